/*
 * Fills a fragment's mPresenter field with a presenter taken from a Provider, calling the
 * provider's get on each injection.
 */
package ru.branerio.fondcinema.fragments.advert.root;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.branerio.fondcinema.presenter.advert.root.AdvertCampaignsRootPresenter;

public final class AdvertCampaignsRootFragment_MembersInjector implements MembersInjector<AdvertCampaignsRootFragment> {
  private final Provider<AdvertCampaignsRootPresenter> mPresenterProvider;

  public AdvertCampaignsRootFragment_MembersInjector(Provider<AdvertCampaignsRootPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AdvertCampaignsRootFragment> create(Provider<AdvertCampaignsRootPresenter> mPresenterProvider) {
    return new AdvertCampaignsRootFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AdvertCampaignsRootFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A null instance fails just above with a message; the static injectMPresenter below makes no
    // such check before assigning.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(AdvertCampaignsRootFragment instance, Provider<AdvertCampaignsRootPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
