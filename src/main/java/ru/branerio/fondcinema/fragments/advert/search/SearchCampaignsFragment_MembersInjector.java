/*
 * Gives SearchCampaignsFragment its AdvertCampaignSearchPresenter by taking one from a Provider
 * and writing it into the fragment's package-visible mPresenter field. injectMembers does this for
 * an injector built by create, and the static injectMPresenter does the same with a Provider
 * passed in directly.
 */
package ru.branerio.fondcinema.fragments.advert.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.branerio.fondcinema.presenter.advert.search.AdvertCampaignSearchPresenter;

public final class SearchCampaignsFragment_MembersInjector
    implements MembersInjector<SearchCampaignsFragment> {
  /**
   * Read on every injection. Whether each get returns a new presenter depends on how the provider
   * is scoped.
   */
  private final Provider<AdvertCampaignSearchPresenter> mPresenterProvider;

  public SearchCampaignsFragment_MembersInjector(
      Provider<AdvertCampaignSearchPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SearchCampaignsFragment> create(
      Provider<AdvertCampaignSearchPresenter> mPresenterProvider) {
    return new SearchCampaignsFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SearchCampaignsFragment instance) {
    // A null fragment is rejected with an explicit message instead of failing at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(SearchCampaignsFragment instance,
      Provider<AdvertCampaignSearchPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
