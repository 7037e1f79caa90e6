/*
 * Scope annotation marking bindings shared within one advert subcomponent instance.
 */
package ru.branerio.fondcinema.di.advert;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface AdvertScope {
}
