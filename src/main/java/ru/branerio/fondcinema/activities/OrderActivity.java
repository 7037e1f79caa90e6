/*
 * Shows the user's orders in a pull-to-refresh list, saves a tapped order's PDF to the public
 * Downloads folder, and draws a bottom tab bar whose taps close the screen with a numeric result.
 * onCreate binds views, injects dependencies, sets tab visibility from the stored authorization
 * type and calls getOrders, which fetches the list, sorts it and hands it to OrderAdapter. Tapping
 * an order stores it in the order field and calls downloadFile. That method either downloads at
 * once or requests storage permissions, and onRequestPermissionsResult then resumes with the same
 * stored order. download builds a DownloadManager request from the order's thumbnail URL fields,
 * chosen by app language.
 */
package ru.branerio.fondcinema.activities;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

import okhttp3.Call;

import ru.branerio.fondcinema.App;
import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.adapters.OrderAdapter;
import ru.branerio.fondcinema.base.BaseActivity;
import ru.branerio.fondcinema.network.api.OrdersServerAPI;
import ru.branerio.fondcinema.network.modules.Order;
import ru.branerio.fondcinema.network.modules.OrdersResponse;
import ru.branerio.fondcinema.utils.Utils;

import rx.Observable;

/**
 * Implements OnClickListener so every tab image shares the single onClick switch below.
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swl;
    @BindView(R.id.my_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tabmain)
    ImageView tabmain;
    @BindView(R.id.tabsearch_film)
    ImageView tabsearch_film;
    @BindView(R.id.taborders)
    ImageView taborders;
    @BindView(R.id.tabtheaters)
    ImageView tabtheaters;
    @BindView(R.id.tabfilms)
    ImageView tabfilms;
    @BindView(R.id.tabanalog)
    ImageView tabAnalog;
    @BindView(R.id.tab_advert_campaigns)
    ImageView tabCampaign;

    @Inject
    OrdersServerAPI ordersServerAPI;

    @BindView(R.id.progressBar)
    FrameLayout progressBar;

    private Call call;
    /**
     * Null until the first request ends, then either the sorted response items or an empty list
     * after an error; this field, not the emitted value, is what the adapter receives.
     */
    private ArrayList<Order> orders;
    private OrderAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * One Intent reused for whichever tab is tapped; onClick overwrites its data URI each time
     * before setResult.
     */
    Intent data = new Intent();

    /**
     * Tab number from the launching Intent; it only chooses which icon gets the active drawable.
     */
    int tab;
    /**
     * Authorization type read from preferences; it decides which optional tabs are visible and is
     * also sent back unchanged when the theaters tab is tapped.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in the
        // window's decor view.
        setContentView(R.layout.activity_order);
        initBackToolbar();
        ButterKnife.bind(this);
        // Injection has to run before the preference read below and before getOrders, because both
        // use fields the injector fills (preferences, networkAvailability, networkFabric,
        // ordersServerAPI).
        App.getHolder().inject(this);

        swl.setColorSchemeResources(R.color.colorAccent);
        // Each pull starts another request through the same getOrders path.
        swl.setOnRefreshListener(this::getOrders);

        type = preferences.getAutorizedType();
        // Types 11, 13 and 14 show the theaters tab, 12 and 13 the films tab, and 31 the campaign
        // tab, so 13 shows both theaters and films; other values leave these tabs as the layout
        // sets them.
        if (type == 11 || type == 14 || type == 13) {
            tabtheaters.setVisibility(View.VISIBLE);
        }
        if (type == 12 || type == 13) {
            tabfilms.setVisibility(View.VISIBLE);
        }
        if (type == 31) {
            tabCampaign.setVisibility(View.VISIBLE);
        }
        tabmain.setOnClickListener(this);
        tabsearch_film.setOnClickListener(this);
        taborders.setOnClickListener(this);
        tabtheaters.setOnClickListener(this);
        tabfilms.setOnClickListener(this);
        tabAnalog.setOnClickListener(this);
        tabCampaign.setOnClickListener(this);

        // Defaults to 3, so an Intent without the extra highlights the orders tab; a value other
        // than 1, 2, 3, 11 or 12 highlights none.
        tab = getIntent().getIntExtra("TAB", 3);
        switch (tab) {
            case 1:
                tabmain.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_1active));
                break;
            case 2:
                tabsearch_film.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_2active));
                break;
            case 3:
                taborders.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_3active));
                break;
            case 11:
                tabtheaters.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_4active));
                break;
            case 12:
                tabfilms.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_5active));
                break;
        }

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new OrderAdapter(this);
        // The tapped order goes into a field because the permission flow may finish later in
        // onRequestPermissionsResult, which downloads that same field.
        mAdapter.setListener(order -> {
            this.order = order;
            downloadFile();
        });
        mRecyclerView.setAdapter(mAdapter);
        // First load; later loads come only from the swipe listener.
        getOrders();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the refresh spinner when the screen is paused.
        closeswl();
    }

    protected void closeswl() {
        // Checks swl for null first, so a call while the field is unset does nothing.
        if (swl != null) {
            swl.setRefreshing(false);
            swl.destroyDrawingCache();
            swl.clearAnimation();
        }
    }

    private void showLoading(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Only shows the connection error and stops the refresh spinner when offline. The English endpoint is used only
     * when the language is exactly "en".
     */
    private void getOrders() {
        if (!networkAvailability.isInternetAvailable()) {
            showConnectionError();
            closeswl();
            return;
        }
        // The overlay is shown only after the connectivity check passes; doAfterTerminate below is
        // the place that hides it again.
        showLoading(true);

        Observable<OrdersResponse> ordersResponseObservable;
        if (Utils.getLang().equals("en")) {
            ordersResponseObservable = ordersServerAPI.getOrdersEnglish();
        } else {
            ordersResponseObservable = ordersServerAPI.getOrders();
        }

        // On success the subscriber stores and sorts the list, and on error the field becomes an
        // empty list. doAfterTerminate then hands the field, not the emitted value, to the adapter
        // and hides both loading indicators either way.
        addSub(ordersResponseObservable.compose(networkFabric.composer())
                .doAfterTerminate(() -> {
                    showLoading(false);
                    closeswl();
                    mAdapter.setDataSet(orders);
                })
                .map(response -> response.items)
                .subscribe(orders -> {
                    this.orders = orders;
                    // Sorts in place by Order's own natural ordering, so the adapter receives the
                    // list already ordered.
                    Collections.sort(this.orders);
                }, e -> {
                    showToast(networkFabric.logError(e));
                    orders = new ArrayList<>();
                }));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Code 1 is the one downloadFile passes to requestPermissions; any other request code is
        // ignored.
        switch (requestCode) {
            case 1: {
                // Only the first result decides, which is WRITE_EXTERNAL_STORAGE by its place in
                // the request array; an empty array counts as denied.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("FK", "permission was granted");
                    // Connectivity is checked again because time may have passed since the tap;
                    // the download uses the order stored by the adapter listener.
                    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
                    if (isConnected) {
                        download(order);
                    } else {
                        Toast.makeText(OrderActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Log.d("FK", "permission denied, boo");
                }
                return;
            }
        }
    }

    Order order;

    private void downloadFile() {
        // Both storage permissions must already be granted to download at once; otherwise both are
        // requested together with code 1 and the flow continues in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
            if (isConnected) {
                download(order);
            } else {
                Toast.makeText(OrderActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
            }
        } else {
            Log.d("FK", "no permissions yet");
            // Permission is not granted; show an explanation if the system suggests it
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Log.d("FK", "explanation");
                Toast.makeText(OrderActivity.this, R.string.explanation_order, Toast.LENGTH_LONG).show();
                // Permissions are requested only on API 16 and above; on older versions this
                // branch only logs and shows the toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            1);
                }
                Log.d("FK", "requestPermissions");
            } else {
                // No explanation needed, we can request the permission.
                Log.d("FK", "requestPermissions");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            1);
                }
            }
        }
    }

    private void download(Order order) {
        // Both URLs are built before validation, so a null part becomes the text "null"; each is
        // used only when its matching check below passes.
        String urlDef = order.thumbnail_base_url + "/" + order.thumbnail_path;
        String urlEN = order.thumbnail_base_url + "/" + order.thumbnail_path_en;

        boolean isCorrectEN = order.thumbnail_base_url != null && order.thumbnail_path_en != null &&
                !order.thumbnail_base_url.isEmpty() && !order.thumbnail_path_en.isEmpty();
        boolean isCorrectDefault = order.thumbnail_base_url != null && order.thumbnail_path != null &&
                !order.thumbnail_base_url.isEmpty() && !order.thumbnail_path.isEmpty();

        // Language picks the preferred path and the other is the fallback: with language "fr", an
        // empty thumbnail_path and thumbnail_path_en "a.pdf", isCorrectDefault is false, so urlEN
        // is used.
        if (isCorrectEN || isCorrectDefault) {
            String url = "";
            if (Utils.getLang().equals("en")) {
                url = isCorrectEN ? urlEN : urlDef;
            } else {
                url = isCorrectDefault ? urlDef : urlEN;
            }
            Log.d("FK", "url: " + url);
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setDescription(order.films);
            request.setTitle(order.title);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Saved as the order title plus ".pdf" in the public Downloads folder, with the title
            // used unchanged as the file name.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, order.title + ".pdf");
            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            // If the service lookup returns null, nothing is queued and an error toast appears
            // instead.
            if (manager != null) {
                manager.enqueue(request);
                Toast.makeText(OrderActivity.this, R.string.begin_download, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(OrderActivity.this, R.string.error_download, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(OrderActivity.this, R.string.no_valid_url, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Every tab writes a number into the result Intent's data URI, sets RESULT_OK and
        // finishes, leaving the caller to switch screens; for example films sends "12", analog
        // "20" and campaigns "31".
        switch (v.getId()) {
            case R.id.tabmain:
                data.setData(Uri.parse(String.valueOf(1)));
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.tabsearch_film:
                data.setData(Uri.parse(String.valueOf(2)));
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.taborders:
                data.setData(Uri.parse(String.valueOf(3)));
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.tabtheaters:
                // Unlike the other tabs this one returns the stored authorization type, so a type
                // of 14 sends "14" rather than a fixed number.
                data.setData(Uri.parse(String.valueOf(type)));
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.tabfilms:
                data.setData(Uri.parse(String.valueOf(12)));
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.tabanalog:
                data.setData(Uri.parse(String.valueOf(20)));
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.tab_advert_campaigns:
                data.setData(Uri.parse(String.valueOf(31)));
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}
