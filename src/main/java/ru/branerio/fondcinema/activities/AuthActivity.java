/*
 * Login screen. Login and password must both be filled in, and the network must be up, before the
 * auth request runs; a progress overlay shows until the request ends. On success the user is
 * stored in preferences and MainActivity starts in a cleared task. Errors are shown as a toast.
 * Two language buttons save a locale and relaunch MainActivity the same way, and only the button
 * for the language not currently selected is visible.
 */
package ru.branerio.fondcinema.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.branerio.fondcinema.App;
import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.base.BaseActivity;
import ru.branerio.fondcinema.network.modules.User;
import ru.branerio.fondcinema.utils.Lang;
import ru.branerio.fondcinema.utils.TypefaceProvider;

public class AuthActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.pass) TextView pass;

    @BindView(R.id.pass2) EditText pass2;

    @BindView(R.id.login) TextView login;

    @BindView(R.id.login2) EditText login2;

    @BindView(R.id.enter) TextView enter;

    @BindView(R.id.progressBar) FrameLayout progressBar;

    @BindView(R.id.ru) TextView ru;

    @BindView(R.id.en) TextView en;
    private User user;
    int tab;

    @OnClick(R.id.ru) public void onRU() {
        // Saves the locale, then relaunches MainActivity in a cleared task, so no screen from the
        // old stack remains.
        Lang.create(App.getAppContext()).setStandartLocate("ru");
        startActivity(new Intent(AuthActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @OnClick(R.id.en) public void onEN() {
        Lang.create(App.getAppContext()).setStandartLocate("en");
        startActivity(new Intent(AuthActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        ButterKnife.bind(this);
        tab = getIntent().getIntExtra("TAB", 10);
        pass.setTypeface(TypefaceProvider.getRegular());
        pass2.setTypeface(TypefaceProvider.getRegular());
        login.setTypeface(TypefaceProvider.getRegular());
        login2.setTypeface(TypefaceProvider.getRegular());
        enter.setTypeface(TypefaceProvider.getRegular());

        enter.setOnClickListener(this);
        // With English selected the en button is hidden; with anything else the ru button is
        // hidden, so only the other language is offered.
        if (Lang.create(App.getAppContext()).getSelectedLang().equalsIgnoreCase("en")) {
            en.setVisibility(View.GONE);
        } else {
            ru.setVisibility(View.GONE);
        }
        findViewById(R.id.langs).setVisibility(View.VISIBLE);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enter:
                // Login is checked before password, so with both fields empty only the login
                // prompt appears.
                if (TextUtils.isEmpty(login2.getText().toString())) {
                    Toast.makeText(AuthActivity.this, R.string.enter_login, Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(pass2.getText().toString())) {
                    Toast.makeText(AuthActivity.this, R.string.enter_pass, Toast.LENGTH_SHORT).show();
                } else {
                    auth();
                }
                break;
        }
    }

    private void showLoading(boolean isLoading) {
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    public void auth() {
        // Without a connection nothing is sent and the overlay is never shown.
        if (!networkAvailability.isInternetAvailable()) {
            showConnectionError();
            return;
        }
        showLoading(true);
        addSub(serverAPI.auth(login2.getText().toString(), pass2.getText().toString())
                .compose(networkFabric.composer())
                .doOnTerminate(() -> showLoading(false))
                .subscribe(user -> {
                    AuthActivity.this.user = user;
                    // A role of 21 overwrites type with 21 before saving. Since 21 is neither 1
                    // nor 4, such users never take the authUserOneCinema branch below.
                    if (user.role == 21) {
                        user.type = 21;
                    }
                    // The login is read from the field again when the response arrives, so
                    // whatever the field holds at that moment is what gets saved.
                    preferences.authUser(user, login2.getText().toString());
                    // Only types 1 and 4 get the extra authUserOneCinema call.
                    if (user.type == 1 || user.type == 4) {
                        preferences.authUserOneCinema(user);
                    }
                    // NEW_TASK with CLEAR_TASK removes this screen and everything else in the
                    // task, so Back from MainActivity does not return here.
                    startActivity(new Intent(AuthActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }, throwable -> showToast(networkFabric.logError(throwable))));
    }
}
