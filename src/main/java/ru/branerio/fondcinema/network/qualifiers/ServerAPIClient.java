/*
 * Qualifier annotation so injection can pick this binding by type.
 */
package ru.branerio.fondcinema.network.qualifiers;

import javax.inject.Qualifier;

@Qualifier
public @interface ServerAPIClient {
}
