/*
 * Dagger subcomponent that fills the injected fields of the three advert campaign fragments;
 * bindings marked AdvertScope live as long as one instance of this subcomponent.
 */
package ru.branerio.fondcinema.di.advert;

import dagger.Subcomponent;

import ru.branerio.fondcinema.fragments.advert.detail.AdvertCampaignsDetailsRootFragment;
import ru.branerio.fondcinema.fragments.advert.root.AdvertCampaignsRootFragment;
import ru.branerio.fondcinema.fragments.advert.search.SearchCampaignsFragment;

@AdvertScope
@Subcomponent()
public interface AdvertComponent {

    void inject(AdvertCampaignsRootFragment fragment);

    void inject(AdvertCampaignsDetailsRootFragment fragment);

    void inject(SearchCampaignsFragment fragment);
}
