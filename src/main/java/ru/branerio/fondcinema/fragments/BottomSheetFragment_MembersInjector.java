/*
 * Fills the injected preferences field of a BottomSheetFragment from a Provider. create wraps a
 * provider in a new injector, and injectMembers assigns the provider's result to the given
 * fragment.
 */
package ru.branerio.fondcinema.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.branerio.fondcinema.utils.Preferences;

public final class BottomSheetFragment_MembersInjector implements MembersInjector<BottomSheetFragment> {
  private final Provider<Preferences> preferencesProvider;

  public BottomSheetFragment_MembersInjector(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<BottomSheetFragment> create(
      Provider<Preferences> preferencesProvider) {
    return new BottomSheetFragment_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(BottomSheetFragment instance) {
    // A null fragment is rejected with a NullPointerException that carries a clear message, before
    // any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferences = preferencesProvider.get();
  }

  /**
   * Does the same assignment without the null check, for callers that hold a provider rather than
   * an injector.
   */
  public static void injectPreferences(BottomSheetFragment instance,
      Provider<Preferences> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }
}
