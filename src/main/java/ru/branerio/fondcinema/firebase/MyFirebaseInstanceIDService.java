package ru.branerio.fondcinema.firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import javax.inject.Inject;

import ru.branerio.fondcinema.App;
import ru.branerio.fondcinema.network.NetworkFabric;
import ru.branerio.fondcinema.network.api.OurServerAPI;
import ru.branerio.fondcinema.utils.NetworkAvailability;
import ru.branerio.fondcinema.utils.Preferences;
import ru.branerio.fondcinema.utils.RetryWithDelay;
import ru.branerio.fondcinema.utils.Utils;

import rx.functions.Action1;

/**
 * Данный класс будет в сервисе прослушивать изменения push-токена
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Inject
    protected OurServerAPI           ourServerAPI;
    @Inject
    protected NetworkAvailability    networkAvailability;
    @Inject
    protected NetworkFabric          networkFabric;
    @Inject
    protected Preferences            preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        // Fields are injected here, before onTokenRefresh can use ourServerAPI or preferences.
        App.getHolder().inject(this);
    }

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Only the event is logged, never the token value.
        Log.d("FCM", "Refreshed token received");

        sendRegistrationToServer(refreshedToken);
    }

    /**
     * Метод, сохраняющий Firebase push token на сервере
     */
    private void sendRegistrationToServer(String token) {
        // Sends the device UUID, new token, platform and language. A successful response is
        // discarded, and only an error that survives RetryWithDelay is printed. The service stops
        // as soon as onTokenRefresh returns, so the upload is left to finish on its own.
        ourServerAPI.setPushToken(preferences.getUUID(), token, "android", Utils.getLang())
                .retryWhen(new RetryWithDelay(100, 100 * 1000))
                .compose(networkFabric.composer())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {

                    }
                }, Throwable::printStackTrace);
    }
}
