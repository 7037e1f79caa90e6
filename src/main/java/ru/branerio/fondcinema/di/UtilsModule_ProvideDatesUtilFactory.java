/*
 * Supplies DatesUtil by asking its provider for an IWeekendsRepository and passing it to
 * UtilsModule.provideDatesUtil, which constructs a new DatesUtil on every get().
 */
package ru.branerio.fondcinema.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.branerio.fondcinema.data.repository.IWeekendsRepository;
import ru.branerio.fondcinema.utils.dates.DatesUtil;

public final class UtilsModule_ProvideDatesUtilFactory implements Factory<DatesUtil> {
  private final UtilsModule module;

  private final Provider<IWeekendsRepository> weekendsRepositoryProvider;

  public UtilsModule_ProvideDatesUtilFactory(UtilsModule module,
      Provider<IWeekendsRepository> weekendsRepositoryProvider) {
    this.module = module;
    this.weekendsRepositoryProvider = weekendsRepositoryProvider;
  }

  @Override
  public DatesUtil get() {
    // Since provideDatesUtil returns the result of a constructor, this null check cannot trip for
    // it, but it still enforces the non-null contract.
    return Preconditions.checkNotNull(
        module.provideDatesUtil(weekendsRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DatesUtil> create(UtilsModule module,
      Provider<IWeekendsRepository> weekendsRepositoryProvider) {
    return new UtilsModule_ProvideDatesUtilFactory(module, weekendsRepositoryProvider);
  }
}
