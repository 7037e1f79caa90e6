/*
 * Shows one film's summary card and shares a screenshot of it as a PNG. onCreate fills the bound
 * views from the Film parcelable and uses the integer "TITLE" extra to choose which revenue figure
 * and date range to show. A tap on the share button checks storage permissions. With both granted,
 * the card layout rlTop is captured, saved to external storage and shared. Otherwise permissions
 * are requested with code 1, and onRequestPermissionsResult either takes the external path or,
 * when refused, saves into app-private storage and shares through a FileProvider content Uri. A
 * tap on the transparent backdrop closes the screen.
 */
package ru.branerio.fondcinema.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.joda.time.DateTime;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.base.BaseActivity;
import ru.branerio.fondcinema.network.modules.Film;
import ru.branerio.fondcinema.utils.TypefaceProvider;
import ru.branerio.fondcinema.utils.Utils;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.shareBtn)
    TextView shareBtn;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.transparent_back)
    RelativeLayout transparent_back;
    @BindView(R.id.tvfilmMoneyRussia2)
    TextView tvfilmMoneyRussia2;
    @BindView(R.id.tvfilmMoneyRussia)
    TextView tvfilmMoneyRussia;
    @BindView(R.id.filmName)
    TextView filmName;
    @BindView(R.id.filmYear)
    TextView filmYear;
    @BindView(R.id.filmYear2)
    TextView filmYear2;
    @BindView(R.id.filmCountry)
    TextView filmCountry;
    @BindView(R.id.filmCountry2)
    TextView filmCountry2;
    @BindView(R.id.filmId)
    TextView filmId;
    @BindView(R.id.filmId2)
    TextView filmId2;
    @BindView(R.id.ivposter)
    ImageView ivposter;
    @BindView(R.id.tvDates)
    TextView tvDates;

    private String selectedLang;
    /**
     * Set once in onCreate and read again by shareImageExt to attach the title as share text.
     */
    private Film film;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);

        // The caller must put a Film under "FILM": every step below reads its fields directly,
        // with no null check.
        film = getIntent().getParcelableExtra("FILM");

        Picasso.with(this)
                .load(film.posterSmall)
                .placeholder(R.drawable.place)
                .error(R.drawable.place)
                .into(ivposter);

        // Selects the metric: 1 presales, 2 start_day, 3 firstWeekend, 4 secondWeekend, 5
        // fees_in_russia. 0, the default when the extra is absent, and any other value leave both
        // money texts and the date range as the layout sets them.
        int enumerator = this.getIntent().getIntExtra("TITLE", 0);

        shareBtn.setOnClickListener(this);
        transparent_back.setOnClickListener(this);

        filmName.setText(film.title);

        filmId2.setText(film.id);
        filmCountry2.setText(film.country );
        filmYear2.setText(film.year);
        getString(R.string.fees_in_russia);
        switch (enumerator) {
            case 1:
                tvfilmMoneyRussia.setText(getString(R.string.presales));
                tvfilmMoneyRussia2.setText(Utils.format(film.presales));
                tvDates.setText(stringDate(film.presalesStart) + " - " + stringDate(film.presalesEnd));
                break;
            case 2:
                tvfilmMoneyRussia.setText(getString(R.string.start_day));
                tvfilmMoneyRussia2.setText(Utils.format(film.launchDateSales));
                tvDates.setText(stringDate(film.launch_date));
                break;
            case 3:
                tvfilmMoneyRussia.setText(getString(R.string.firstWeekend));
                tvfilmMoneyRussia2.setText(Utils.format(film.firstWeekendSales));
                tvDates.setText(stringDate(film.firstWeekendDateStart) + " - " + stringDate(film.firstWeekendDateFinish));
                break;
            case 4:
                tvfilmMoneyRussia.setText(getString(R.string.secondWeekend));
                tvfilmMoneyRussia2.setText(Utils.format(film.secondWeekendSales));
                tvDates.setText(stringDate(film.secondWeekendDateStart) + " - " + stringDate(film.secondWeekendDateFinish));
                break;
            case 5:
                tvfilmMoneyRussia.setText(getString(R.string.fees_in_russia));
                tvfilmMoneyRussia2.setText(Utils.format(film.money));
                // The total range starts at the presales start, not the launch date, and ends at
                // the end of general sales.
                tvDates.setText(stringDate(film.presalesStart) + " - " + stringDate(film.generalSalesDateFinish));
                break;
            default:
                break;
        }
        // Fonts are applied after the switch, so they are set in every case, including the default
        // one.
        tvDates.setTypeface(TypefaceProvider.getLight());
        filmName.setTypeface(TypefaceProvider.getMedium());
        tvfilmMoneyRussia.setTypeface(TypefaceProvider.getRegular());
        tvfilmMoneyRussia2.setTypeface(TypefaceProvider.getMedium());
        filmYear.setTypeface(TypefaceProvider.getLight());
        filmYear2.setTypeface(TypefaceProvider.getLight());
        filmCountry.setTypeface(TypefaceProvider.getLight());
        filmCountry2.setTypeface(TypefaceProvider.getLight());
        filmId.setTypeface(TypefaceProvider.getLight());
        filmId2.setTypeface(TypefaceProvider.getLight());
        shareBtn.setTypeface(TypefaceProvider.getMedium());
    }

    /**
     * Turns dots into dashes so Joda's ISO parser accepts the value, then prints it as dd.MM.yy;
     * for example "yyyy.MM.dd" input becomes "yyyy-MM-dd" and is printed day first with a
     * two-digit year. A null or unparsable value throws inside the try and yields an empty string,
     * so a range can show as " - ".
     */
    private String stringDate(String date) {
        try {
            return DateTime
                    .parse(date.replace(".", "-"))
                    .toString("dd.MM.yy");
        } catch (Exception ex) {
            return "";
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 is the request code share() passes to requestPermissions. Only grantResults[0] is
        // checked, which is WRITE_EXTERNAL_STORAGE because it comes first in the request array.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.d("FK", "permission was granted");
                    // storeExt returns null when writing fails; in that case nothing is shared and
                    // no message is shown.
                    File screenShot = storeExt(getScreenShot(rlTop));
                    if (screenShot != null)
                        shareImageExt(screenShot);


                } else {
                    Log.d("FK", "permission denied, boo");

                    // Without storage permission, share from internal storage instead.
                    Uri screenShotUri = storeInt(getScreenShot(rlTop));
                    // A null Uri means the internal write failed, so the share is skipped.
                    if (screenShotUri != null)
                        shareImageInt(screenShotUri);

                }
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two views registered in onCreate send clicks here.
        switch (v.getId()) {
            case R.id.shareBtn:
                share();
                break;
            case R.id.transparent_back:
                onBackPressed();
                break;
        }
    }

    private void share() {
        // The external path needs both permissions already granted; if either is missing, both are
        // requested together.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            File screenShot = storeExt(getScreenShot(rlTop));
            if (screenShot != null)
                shareImageExt(screenShot);

        } else {
            Log.d("FK", "no permissions yet");

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Log.d("FK", "explanation");
                // Show an explanation to the user, then request the permissions again.
                Toast.makeText(this, R.string.explanation_share, Toast.LENGTH_LONG).show();
                // The request goes out right after the toast, without waiting for the user to read
                // it; the answer arrives in onRequestPermissionsResult with code 1.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        1);
                Log.d("FK", "requestPermissions");
            } else {
                Log.d("FK", "requestPermissions");
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        1);

                // No explanation needed, we can request the permission.
            }
        }
    }

    /**
     * Captures what the view currently draws, at its laid-out size, through the drawing cache.
     */
    public Bitmap getScreenShot(View view) {
        View screenView = view;
        screenView.setDrawingCacheEnabled(true);
        // The copy is taken before the drawing cache is disabled again on the next line.
        Bitmap bitmap = Bitmap.createBitmap(screenView.getDrawingCache());
        screenView.setDrawingCacheEnabled(false);
        return bitmap;
    }


    public File storeExt(Bitmap bm) {
        // Writes under the shared Pictures/Screenshots folder, which is why share() requires the
        // storage permissions first.
        final String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/Screenshots";
        File dir = new File(dirPath);
        if (!dir.exists())
            dir.mkdirs();
        // The name is fixed, so each share overwrites the previous screenshot.
        File file = new File(dirPath, "ScreenShot.png");
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality value 85 has no effect.
            bm.compress(Bitmap.CompressFormat.PNG, 85, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a directory that mkdirs could not create, surfaces as an
            // exception here and yields null.
            return null;
        }
        return file;
    }

    public Uri storeInt(Bitmap bm) {
        // App-private files directory, which needs no storage permission; this is the fallback
        // path when the permission is refused.
        final String dirPath = new File(getFilesDir(), "screenshots").toString();
        File dir = new File(dirPath);
        if (!dir.exists())
            dir.mkdirs();
        File file = new File(dirPath, "ScreenShot.png");
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 85, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Other apps cannot open a private file path, so it is exposed as a content Uri; the
        // authority is the package name plus ".utils", the same one shareImageExt uses.
        return FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".utils", file);
    }


    private void shareImageExt(File file) {
        // The external file is also wrapped in a content Uri rather than passed as a file path.
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".utils", file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/png");
        // setFlags replaces any existing flags, leaving only the read grant for the receiving app.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The film title travels as EXTRA_TEXT alongside the image; receivers may ignore it.
        if (film != null)
            intent.putExtra(Intent.EXTRA_TEXT, film.title);

        List<ResolveInfo> resInfoList = this.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        // Read access is granted to every package that can handle the intent, because the chooser
        // may start any of them.
        for (ResolveInfo resolveInfo : resInfoList) {
            grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivity(Intent.createChooser(intent, this.getString(R.string.share_image)));
    }

    /**
     * Same intent as shareImageExt, but it takes a ready content Uri from storeInt and adds no
     * title text.
     */
    private void shareImageInt(Uri uri) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        List<ResolveInfo> resInfoList = this.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        for (ResolveInfo resolveInfo : resInfoList) {
            grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivity(Intent.createChooser(intent, this.getString(R.string.share_image)));
    }
}
