/*
 * Qualifier annotation that separates this binding from others of its type.
 */
package ru.branerio.fondcinema.network.qualifiers;

import javax.inject.Qualifier;

@Qualifier
public @interface OrdersServerAPIClient {
}
