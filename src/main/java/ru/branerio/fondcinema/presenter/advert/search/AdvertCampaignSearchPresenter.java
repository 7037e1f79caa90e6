/*
 * Runs a paged campaign search for a bound view and lets the user create an order from a result.
 * onTextChange starts a fresh search at offset zero and cancels any earlier search subscription,
 * while onTextChangePagination repeats the stored query at whatever offset changeOffset has
 * reached. Each response passes through the network composer and the loading transformer into
 * handleCampaignsResponse, which keeps the list and chooses between the empty-result and list
 * display. No request is sent until bindView has created the composite subscription, and
 * setContext supplies the Context used for the order toasts.
 */
package ru.branerio.fondcinema.presenter.advert.search;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.data.models.CampaignResponse;
import ru.branerio.fondcinema.data.models.CreateOrderResponse;
import ru.branerio.fondcinema.data.repository.IAdvertCampaignsRepository;
import ru.branerio.fondcinema.network.NetworkFabric;
import ru.branerio.fondcinema.presenter.base.BasePresenter;
import ru.branerio.fondcinema.utils.ListUtils;

public class AdvertCampaignSearchPresenter extends BasePresenter<IAdvertCampaignSearchView> {
    private IAdvertCampaignsRepository mAdvertCampaignsRepository;
    /**
     * Holds the last list delivered to handleCampaignsResponse.
     */
    private List<CampaignResponse> mCampaignResponses  = new ArrayList<>();
    private String mLastQuery;
    /**
     * Both text-change methods set this to false before loading, so each of their calls sends a
     * request; it becomes true once a response is handled.
     */
    private boolean isDataLoaded;
    /**
     * Page size sent as the limit; changeOffset moves the offset forward by this amount.
     */
    private static final int LIMIT = 10;
    private int offset = 0;
    /**
     * Offset of the most recently handled page; for example, after two changeOffset calls and one
     * response it is 20.
     */
    private int lastOffset = 0;
    private Context context;
    /**
     * Last query passed to loadSearchData; onTextChangePagination reuses it.
     */
    private String query;
    /**
     * Kept on its own so onTextChange can cancel a search that is still running.
     */
    private Subscription mSearchSubscription;

    @Inject
    public AdvertCampaignSearchPresenter(NetworkFabric networkFabric, IAdvertCampaignsRepository repository) {
        super(networkFabric);
        mAdvertCampaignsRepository = repository;
    }

    @Override
    public void bindView(IAdvertCampaignSearchView advertCampaignSearchView) {
        super.bindView(advertCampaignSearchView);
    }

    public void onTextChange(String query) {
        // Queries of fewer than two characters are ignored, and the offset and running search stay
        // as they are.
        if(query.length() < 2) {
            return;
        }
        clearOffset();
        isDataLoaded = false;
        if (mSearchSubscription != null) {
            // Cancelling first stops an older query's late response from reaching
            // handleCampaignsResponse after the new one.
            mSearchSubscription.unsubscribe();
        }
        loadSearchData(query);
        // showNothingFound reports this value.
        mLastQuery = query;
    }

    /**
     * Uses the stored query, not an argument, and keeps the offset; after one changeOffset call it
     * asks for offset 10, the second page of 10.
     */
    public void onTextChangePagination() {
        if(query.length() < 2){
            return;
        }
        isDataLoaded = false;
        loadSearchData(query);
        this.mLastQuery = query;
    }

    public void clearOffset() {
        offset = 0;
    }

    public void changeOffset() {
        offset += LIMIT;
    }

    public int getOffset() {
        return this.offset;
    }

    public int getLastOffset(){
        return this.lastOffset;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    private void loadSearchData(String query) {
        this.query = query;
        if (isDataLoaded) {
            handleCampaignsResponse(mCampaignResponses);
            return;
        }
        // A null composite means no view has been bound yet, so no request is made.
        if (getCompositeSubscription() == null) {
            return;
        }
        // The loading transformer shows loading on subscribe and hides it on each item or on an
        // error; errors go to NetworkFabric.processError.
        mSearchSubscription =
                mAdvertCampaignsRepository.searchCampaign(query, LIMIT, offset)
                        .compose(getNetworkFabric().composer())
                        .compose(loadingObservableCompose())
                        .subscribe(this::handleCampaignsResponse,
                                getNetworkFabric()::processError);
        // Added to the composite so that unbindView cancels it.
        getCompositeSubscription().add(mSearchSubscription);
    }

    private void handleCampaignsResponse(List<CampaignResponse> campaignResponses) {
        // A null list leaves the cached list, lastOffset and isDataLoaded unchanged.
        if (campaignResponses == null) {
            return;
        }
        lastOffset = offset;
        // Only an empty first page counts as nothing found; an empty page at offset 10 is still
        // passed to showCampaigns.
        if (ListUtils.isEmpty(campaignResponses) && offset == 0) {
            // The view is null after unbindView, so each callback checks it first.
            if (getView() != null) {
                getView().showNothingFound(mLastQuery);
            }
        } else {
            if (getView() != null) {
                getView().showCampaigns(campaignResponses);
            }
        }
        isDataLoaded = true;
        mCampaignResponses = campaignResponses;
    }

    public void createOrder(String companyId) {
        if (getCompositeSubscription() == null) {
            return;
        }
        // The second argument is null, and the loading transformer is not applied, so the view
        // shows no loading state for orders.
        getCompositeSubscription().add(
                mAdvertCampaignsRepository.createOrder(companyId, null)
                        .compose(getNetworkFabric().composer())
                        .subscribe(this::handleOrderResponse,
                                getNetworkFabric()::processError));
    }

    private void handleOrderResponse(CreateOrderResponse orderResponse){
        if(orderResponse == null){
            return;
        }
        // A result of "ok" in any letter case counts as success; a missing result or any other
        // value shows the error toast.
        if(orderResponse.getResult()!=null && orderResponse.getResult().equalsIgnoreCase("ok")){
            Toast.makeText(context, context.getString(R.string.create_order_success), Toast.LENGTH_LONG).show();
        }else {
            Toast.makeText(context, context.getString(R.string.ads_error_download_report), Toast.LENGTH_LONG).show();
        }
    }
}
