/*
 * Supplies a NetworkFabric, which NetworkModule.provideNetworkFabric assembles from a ServerAPI,
 * the Preferences and the Application. The factory holds only providers, so every get() resolves
 * all three inputs afresh and calls the module method again. A null NetworkFabric is turned into a
 * NullPointerException.
 */
package ru.branerio.fondcinema.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.branerio.fondcinema.network.NetworkFabric;
import ru.branerio.fondcinema.network.api.ServerAPI;
import ru.branerio.fondcinema.utils.Preferences;

public final class NetworkModule_ProvideNetworkFabricFactory implements Factory<NetworkFabric> {
  private final NetworkModule module;

  private final Provider<ServerAPI> serverAPIProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<Application> applicationProvider;

  public NetworkModule_ProvideNetworkFabricFactory(NetworkModule module,
      Provider<ServerAPI> serverAPIProvider, Provider<Preferences> preferencesProvider,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.serverAPIProvider = serverAPIProvider;
    this.preferencesProvider = preferencesProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NetworkFabric get() {
    // Java evaluates the arguments left to right, so ServerAPI is requested first, then
    // Preferences, then Application. If an earlier provider throws, the later ones are never
    // called.
    return Preconditions.checkNotNull(
        module.provideNetworkFabric(serverAPIProvider.get(), preferencesProvider.get(), applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NetworkFabric> create(NetworkModule module,
      Provider<ServerAPI> serverAPIProvider, Provider<Preferences> preferencesProvider,
      Provider<Application> applicationProvider) {
    return new NetworkModule_ProvideNetworkFabricFactory(module, serverAPIProvider, preferencesProvider, applicationProvider);
  }
}
