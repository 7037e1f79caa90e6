/*
 * Qualifier annotation that tells apart injected bindings of one type.
 */
package ru.branerio.fondcinema.network.qualifiers;

import javax.inject.Qualifier;

@Qualifier
public @interface CampaignAPIClient {
}
