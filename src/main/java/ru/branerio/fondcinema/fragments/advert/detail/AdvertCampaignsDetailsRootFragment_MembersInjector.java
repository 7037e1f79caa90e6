/*
 * Supplies the fragment's presenter field from a Provider. injectMembers rejects a null fragment
 * and takes a value from the provider on each call; the static injectMPresenter does the same
 * assignment for a given fragment without the null check.
 */
package ru.branerio.fondcinema.fragments.advert.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.branerio.fondcinema.presenter.advert.detail.AdvertDetailCampaignsRootPresenter;

public final class AdvertCampaignsDetailsRootFragment_MembersInjector
    implements MembersInjector<AdvertCampaignsDetailsRootFragment> {
  private final Provider<AdvertDetailCampaignsRootPresenter> mPresenterProvider;

  public AdvertCampaignsDetailsRootFragment_MembersInjector(
      Provider<AdvertDetailCampaignsRootPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AdvertCampaignsDetailsRootFragment> create(
      Provider<AdvertDetailCampaignsRootPresenter> mPresenterProvider) {
    return new AdvertCampaignsDetailsRootFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AdvertCampaignsDetailsRootFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // mPresenter has package access in the fragment, so this class in the same package can assign
    // it directly.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(
      AdvertCampaignsDetailsRootFragment instance,
      Provider<AdvertDetailCampaignsRootPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
