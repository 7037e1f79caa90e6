/*
 * Supplies an IWeekendsRepository by passing the ServerAPI from its provider to
 * DataModule.provideWeekendsRepository on every get() call. The factory holds no repository of its
 * own, so any reuse depends on the provider and the module.
 */
package ru.branerio.fondcinema.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.branerio.fondcinema.data.repository.IWeekendsRepository;
import ru.branerio.fondcinema.network.api.ServerAPI;

public final class DataModule_ProvideWeekendsRepositoryFactory implements Factory<IWeekendsRepository> {
  private final DataModule module;

  private final Provider<ServerAPI> serverAPIProvider;

  public DataModule_ProvideWeekendsRepositoryFactory(DataModule module,
      Provider<ServerAPI> serverAPIProvider) {
    this.module = module;
    this.serverAPIProvider = serverAPIProvider;
  }

  @Override
  public IWeekendsRepository get() {
    // Throws a NullPointerException with the message below if the module returns null.
    return Preconditions.checkNotNull(
        module.provideWeekendsRepository(serverAPIProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IWeekendsRepository> create(DataModule module,
      Provider<ServerAPI> serverAPIProvider) {
    return new DataModule_ProvideWeekendsRepositoryFactory(module, serverAPIProvider);
  }
}
