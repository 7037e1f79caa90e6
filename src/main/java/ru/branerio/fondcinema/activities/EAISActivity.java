/*
 * Shows an information screen with the app's version name and four tappable items, each of which
 * hands off to another app: the dialer, an email chooser, and a browser for two pages. ButterKnife
 * fills versionName and wires the click handlers through EAISActivity_ViewBinding.
 */
package ru.branerio.fondcinema.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.base.BaseActivity;

public class EAISActivity extends BaseActivity {

  @BindView(R.id.versionName)
  TextView versionName;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_eais);
    // Must follow setContentView, because the views are looked up in the inflated layout.
    ButterKnife.bind(this);
    try {
      // The version comes from the package manager entry for this app's own package, e.g.
      // versionName "1.2" is shown as the prefix followed by 1.2; if the lookup fails, the error
      // is only logged and the layout's default text stays.
      versionName.setText(
          "Версия " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }

  @OnClick(R.id.phoneText)
  public void onClick(View view) {
    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:80000000000"));
    // The dial intent is started only when some app can handle it, so a device without a dialer
    // does nothing instead of throwing.
    if (intent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
      startActivity(intent);
    }
  }

  @OnClick(R.id.emailButton)
  public void onClick2(View view) {

    // ACTION_SENDTO with a mailto URI limits the targets to email apps; the chooser asks the user
    // to pick one each time.
    Intent Email = new Intent(Intent.ACTION_SENDTO);
    Uri uri = Uri.fromParts("mailto", "support@tickets.example", null);
    Email.setData(uri);
    startActivity(Intent.createChooser(Email, "Send email..."));
  }

  @OnClick(R.id.siteText)
  public void onClick3(View view) {
    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://tickets.example/")));
  }

    /**
     * Takes no View argument, so the binding calls it with none.
     */
    @OnClick(R.id.policy)
    void onPrivacyPolicyClick() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://tickets.example/about/Privacy_Policy/")));
    }

}
