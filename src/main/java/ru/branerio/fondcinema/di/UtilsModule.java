/*
 * Binds DatesUtil for injection by building one around whatever IWeekendsRepository the graph
 * supplies, without caching it here.
 */
package ru.branerio.fondcinema.di;

import dagger.Provides;

import ru.branerio.fondcinema.data.repository.IWeekendsRepository;
import ru.branerio.fondcinema.utils.dates.DatesUtil;

@dagger.Module
public class UtilsModule {

    @Provides
    DatesUtil provideDatesUtil(IWeekendsRepository weekendsRepository) {
        return new DatesUtil(weekendsRepository);
    }

}
