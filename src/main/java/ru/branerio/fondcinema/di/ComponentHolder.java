/*
 * Dagger component for the whole app, marked @Singleton and built from four modules. Each inject
 * overload fills the @Inject members of one kind of object. advertComponent opens a child graph
 * for the advertising screens that shares this graph's bindings.
 */
package ru.branerio.fondcinema.di;

import dagger.Component;

import javax.inject.Singleton;

import ru.branerio.fondcinema.App;
import ru.branerio.fondcinema.activities.OrderActivity;
import ru.branerio.fondcinema.activities.ResearchActivity;
import ru.branerio.fondcinema.activities.advert_campaign.AdvertCalendarActivity;
import ru.branerio.fondcinema.base.BaseActivity;
import ru.branerio.fondcinema.base.BaseFragment;
import ru.branerio.fondcinema.di.advert.AdvertComponent;
import ru.branerio.fondcinema.firebase.MyFirebaseInstanceIDService;
import ru.branerio.fondcinema.fragments.BottomSheetFragment;

@Singleton
@Component(modules = {ApplicationModule.class, NetworkModule.class, UtilsModule.class, DataModule.class})
public interface ComponentHolder {

    void inject(App app);

    // Dagger picks the injector by the argument's declared type, so a subclass passed here gets
    // only BaseActivity's members. Subclasses with their own @Inject fields need their own
    // overload, like those that follow.
    void inject(BaseActivity activity);

    void inject(AdvertCalendarActivity activity);

    void inject(OrderActivity activity);

    void inject(BaseFragment fragment);

    void inject(MyFirebaseInstanceIDService service);

    void inject(BottomSheetFragment fragment);

    void inject(ResearchActivity activity);

    // Subcomponent factory method: each call yields a child graph that can use every binding of
    // this component.
    AdvertComponent advertComponent();
}
