/*
 * Dagger module that binds the two repository interfaces to their implementations. Both are
 * @Singleton, so the component caches one instance of each. WeekendsRepositoryImpl gets RxJava's
 * io scheduler for its background loads. The campaigns repository receives both CampaignAPI and
 * ServerAPI.
 */
package ru.branerio.fondcinema.di;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import ru.branerio.fondcinema.data.repository.AdvertCampaignsRepositoryImpl;
import ru.branerio.fondcinema.data.repository.IAdvertCampaignsRepository;
import ru.branerio.fondcinema.data.repository.IWeekendsRepository;
import ru.branerio.fondcinema.data.repository.WeekendsRepositoryImpl;
import ru.branerio.fondcinema.network.api.CampaignAPI;
import ru.branerio.fondcinema.network.api.ServerAPI;

import rx.schedulers.Schedulers;

@Module
public class DataModule {

    @Provides
    @Singleton
    IWeekendsRepository provideWeekendsRepository(
            ServerAPI serverAPI) {
        // Schedulers.io() is RxJava's pool of reusable threads for blocking work, so the
        // repository's year loads run off the caller's thread.
        return new WeekendsRepositoryImpl(serverAPI, Schedulers.io());
    }

    @Provides
    @Singleton
    IAdvertCampaignsRepository provideAdvertCampaignsRepository(
                CampaignAPI campaignAPI,
                ServerAPI serverAPI
    ) {
        // The argument order follows the constructor: CampaignAPI first, then ServerAPI.
        return new AdvertCampaignsRepositoryImpl(campaignAPI, serverAPI);
    }
}
