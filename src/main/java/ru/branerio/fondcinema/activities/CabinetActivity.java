/*
 * Profile screen that shows the stored company and login, using "-" for missing values. An exit
 * button clears the saved user and calls MainActivity.restart. ru and en buttons save a locale and
 * restart the same way. Its toolbar shows a white title in place of the logo, goes back on
 * navigation taps and calls goAuth for any menu item.
 */
package ru.branerio.fondcinema.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.base.BaseActivity;
import ru.branerio.fondcinema.utils.Lang;
import ru.branerio.fondcinema.utils.TypefaceProvider;

public class CabinetActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.login) TextView login;

    @BindView(R.id.company) TextView company;

    @BindView(R.id.exit) TextView exit;

    @BindView(R.id.ru) TextView ru;

    @BindView(R.id.en) TextView en;

    @OnClick(R.id.ru) public void onRU() {
        Lang.create(this).setStandartLocate("ru");
        MainActivity.restart(CabinetActivity.this);
    }

    @OnClick(R.id.en) public void onEN() {
        Lang.create(this).setStandartLocate("en");
        MainActivity.restart(CabinetActivity.this);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cabinet);
        // Runs before ButterKnife.bind because it looks up its views directly and uses no bound
        // fields.
        initBackAuthToolbar(getString(R.string.my_profile));
        ButterKnife.bind(this);
        // A null or empty company both show "-". For login only empty is mapped, so getLogin must
        // not return null here.
        company.setText(preferences.getCompany() == null || preferences.getCompany().isEmpty() ? "-" : preferences.getCompany());
        login.setText(preferences.getLogin().isEmpty() ? "-" : preferences.getLogin());
        exit.setOnClickListener(this);
        // Hides the button for the language already selected.
        if (Lang.create(this).getSelectedLang().equalsIgnoreCase("en")) {
            en.setVisibility(View.GONE);
        } else {
            ru.setVisibility(View.GONE);
        }
        findViewById(R.id.langs).setVisibility(View.VISIBLE);
    }

    public void initBackAuthToolbar(String name) {
        Toolbar my_toolbar = findViewById(R.id.my_toolbar);
        TextView name_text = findViewById(R.id.tvheader);
        ImageView logo = findViewById(R.id.logo);
        name_text.setText(name);
        name_text.setTextColor(Color.WHITE);
        name_text.setTypeface(TypefaceProvider.getMedium());
        name_text.setText(name);
        name_text.setVisibility(View.VISIBLE);
        logo.setVisibility(View.GONE);

        my_toolbar.setNavigationIcon(R.drawable.ic_back);
        my_toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });
        // Every menu item, whatever its id, calls goAuth and is reported as handled.
        my_toolbar.setOnMenuItemClickListener(menuItem -> {
            goAuth();
            return true;
        });
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit:
                // The user is cleared before the restart, so MainActivity starts with no stored
                // user.
                preferences.clearUser();
                MainActivity.restart(this);
                break;
        }
    }
}
