/*
 * Lets the user switch push notifications on or off, or remove all followed items, through
 * ourServerAPI calls keyed by the stored UUID and current language. onCreate labels the toggle
 * from the stored push flag, and each click handler disables its button while its request runs. On
 * success the stored flag is flipped, or the screen closes with RESULT_OK; on error a toast
 * appears and the button is enabled again.
 */
package ru.branerio.fondcinema.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.base.BaseActivity;
import ru.branerio.fondcinema.utils.Utils;

public class PushSettingsActivity extends BaseActivity {

    @BindView(R.id.turnOffPush)
    TextView turnOffPush;
    @BindView(R.id.deleteAllFollowed)
    TextView deleteAllFollowed;

    @OnClick(R.id.deleteAllFollowed)
    public void deleteAllFollowed() {
        // Disabled before the call so repeated taps send no duplicate request; it is re-enabled
        // only on error, since success closes the screen.
        deleteAllFollowed.setEnabled(false);

        addSub(ourServerAPI.deleteAllFollowed(preferences.getUUID(), Utils.getLang())
                .compose(networkFabric.<Object>composer())
                .subscribe(o -> {

                    // RESULT_OK with an empty Intent tells the caller that the followed items were
                    // deleted.
                    setResult(RESULT_OK, new Intent());
                    finish();
                }, e -> {
                    showToast(networkFabric.logError(e));
                    deleteAllFollowed.setEnabled(true);
                }));
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        onBackPressed();
    }

    @OnClick(R.id.turnOffPush)
    public void turnOffPush() {
        turnOffPush.setEnabled(false);
        // 1 means push is enabled, 0 means disabled
        if (preferences.getPushEnabled() == 1)
            addSub(ourServerAPI.disablePush(preferences.getUUID(), Utils.getLang())
                    .compose(networkFabric.<Object>composer())
                    .subscribe(o -> {
                        // The stored flag changes only after the server confirms, so a failed call
                        // leaves the flag and the label unchanged.
                        preferences.setPushEnabled(0);
                        onBackPressed();
                    }, e -> {
                        showToast(networkFabric.logError(e));
                        turnOffPush.setEnabled(true);
                    }));
        else addSub(ourServerAPI.enablePush(preferences.getUUID(), Utils.getLang())
                .compose(networkFabric.<Object>composer())
                .subscribe(o -> {
                    preferences.setPushEnabled(1);
                    onBackPressed();
                }, e -> {
                    showToast(networkFabric.logError(e));
                    turnOffPush.setEnabled(true);
                }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_settings);
        ButterKnife.bind(this);

        // The label reflects the flag at creation only; it is never refreshed, because a
        // successful toggle leaves the screen.
        turnOffPush.setText(preferences.getPushEnabled() == 1 ?
                R.string.push_turn_off : R.string.push_turn_on);
    }
}
