/*
 * Hosts the campaign list, campaign detail and campaign search fragments in one container and
 * handles their callbacks. The root list is added only on a fresh start; the detail and search
 * fragments are added on top through showFragment(fragment, true, true). A calendar request from
 * any fragment starts AdvertCalendarActivity for result with PICK_PERIOD_DATE. onActivityResult
 * then passes the chosen period, or the all-time flag, to whichever tracked fragment is visible.
 * Each bottom tab finishes this activity with RESULT_OK and a code in the result intent's data
 * Uri, which the caller reads.
 */
package ru.branerio.fondcinema.activities.advert_campaign;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.activities.EAISActivity;
import ru.branerio.fondcinema.activities.base.BaseAbstractActivity;
import ru.branerio.fondcinema.data.models.CampaignResponse;
import ru.branerio.fondcinema.fragments.advert.detail.AdvertCampaignsDetailsRootFragment;
import ru.branerio.fondcinema.fragments.advert.root.AdvertCampaignsRootFragment;
import ru.branerio.fondcinema.fragments.advert.search.SearchCampaignsFragment;

public class AdvertCampaignActivity extends BaseAbstractActivity implements AdvertCampaignsRootFragment.OnCampaignsRootFragmentListener, AdvertCampaignsDetailsRootFragment.OnDetailCampaignsRootFragmentListener, SearchCampaignsFragment.OnSearchFragmentListener {

    @BindView(R.id.tab_advert_campaigns)
    ImageView               tabCampaign;

    public static final int PICK_PERIOD_DATE = 33;                          // request code for the period picker

    /**
     * These fields are filled when fragments are created here and again in onAttachFragment, so
     * they also point at fragments restored after recreation.
     */
    private AdvertCampaignsRootFragment mAdvertCampaignsRootFragment;
    private AdvertCampaignsDetailsRootFragment mAdvertCampaignsDetailRootFragment;
    private SearchCampaignsFragment mSearchCampaignsFragment;

    /**
     * Shared result intent; each tab handler overwrites its data Uri just before finish().
     */
    private Intent data = new Intent();
    /**
     * Authorization type read from preferences in onCreate; it decides whether the campaign tab is
     * shown and is also the value the theaters tab returns.
     */
    private int type;

    public static Intent buildIntent(Context context) {
        return new Intent(context, AdvertCampaignActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_advert_campaign);
        ButterKnife.bind(this);

        // The root fragment is created only on a fresh start. After recreation the restored
        // fragments reach their fields through onAttachFragment.
        if (savedInstanceState == null) {
            mAdvertCampaignsRootFragment = AdvertCampaignsRootFragment.newInstance();
            showFragment(mAdvertCampaignsRootFragment, false, false);
        }

        tabCampaign.setEnabled(false);

        // preferences comes from the base activity, which must have initialised it by the time
        // super.onCreate returns.
        type = preferences.getAutorizedType();

        // In every other case the tab keeps the visibility set in the layout.
        if (type == 31) {
            tabCampaign.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof AdvertCampaignsRootFragment)
            mAdvertCampaignsRootFragment = (AdvertCampaignsRootFragment) fragment;
        else if (fragment instanceof AdvertCampaignsDetailsRootFragment)
            mAdvertCampaignsDetailRootFragment = (AdvertCampaignsDetailsRootFragment) fragment;
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.advert_campaign_fragment_container;
    }

    //Fragment callbacks
    @Override
    public void onSearchClick(List<CampaignResponse> campaignResponses) {
        // The search fragment is built once and reused, so later calls show it with the list it
        // was first created with.
        if(mSearchCampaignsFragment == null)
            mSearchCampaignsFragment = SearchCampaignsFragment.newInstance(campaignResponses);

        showFragment(mSearchCampaignsFragment, true, true);
    }

    @Override
    public void onItemCampaignClick(CampaignResponse campaignResponse, int index, DateTime start, DateTime end, boolean allTime) {
        // A new detail fragment is made on each click and replaces the reference, so calendar
        // results go to the most recent one.
        mAdvertCampaignsDetailRootFragment = AdvertCampaignsDetailsRootFragment.newInstance(campaignResponse, index, start, end, allTime);

        showFragment(mAdvertCampaignsDetailRootFragment, true, true);
    }

    @Override
    public void onInfoClick() {
        startActivity(new Intent(this, EAISActivity.class));
    }

    @Override
    public void onCalendarClick(DateTime dateTimeStart, DateTime dateTimeFinish) {
        Intent intent = AdvertCalendarActivity.buildIntent(this, dateTimeStart, dateTimeFinish);
        startActivityForResult(intent, PICK_PERIOD_DATE);
    }

    @OnClick(R.id.tabmain)
    void clickTabMain() {
        // The tab code travels as the data Uri of the result intent, not as an extra.
        data.setData(Uri.parse("1"));
        setResult(RESULT_OK, data);
        finish();
    }

    @OnClick(R.id.tabsearch_film)
    void clickSearch() {
        data.setData(Uri.parse("2"));
        setResult(RESULT_OK, data);
        finish();
    }

    @OnClick(R.id.taborders)
    void clickOrder() {
        data.setData(Uri.parse("3"));
        setResult(RESULT_OK, data);
        finish();
    }

    @OnClick(R.id.tabtheaters)
    void clickTheaters() {
        // Unlike the other tabs, this one returns the stored authorization type instead of a fixed
        // code.
        data.setData(Uri.parse(String.valueOf(type)));
        setResult(RESULT_OK, data);
        finish();
    }

    @OnClick(R.id.tabfilms)
    void clickFilms() {
        data.setData(Uri.parse("12"));
        setResult(RESULT_OK, data);
        finish();
    }

    @OnClick(R.id.tabanalog)
    void clickAnalog() {
        data.setData(Uri.parse("20"));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored; the calendar returns RESULT_CANCELED on close or when no
        // date is selected.
        if(resultCode == RESULT_OK){
            if(requestCode == PICK_PERIOD_DATE){
                // START and END are absent when ALL_TIME is set, so these are null then; they are
                // passed on only when allTime is false.
                Date start  = (Date) data.getSerializableExtra("START");
                Date end    = (Date) data.getSerializableExtra("END");
                boolean allTime = data.getBooleanExtra("ALL_TIME", false);

                // Only a fragment that exists and is visible receives the new period; a hidden one
                // keeps its old period.
                if(mAdvertCampaignsRootFragment != null && mAdvertCampaignsRootFragment.isVisible()) {
                    if(!allTime)
                        mAdvertCampaignsRootFragment.setNewDate(start, end);
                    else
                        mAdvertCampaignsRootFragment.setAllPeriod(allTime);
                }

                if(mAdvertCampaignsDetailRootFragment != null && mAdvertCampaignsDetailRootFragment.isVisible())
                    if (mAdvertCampaignsDetailRootFragment != null) {
                        if(allTime)
                            mAdvertCampaignsDetailRootFragment.setAllPeriod(allTime);
                        else
                            mAdvertCampaignsDetailRootFragment.setNewDate(start, end);
                    }
            }
        }
    }
}
