/*
 * Shows a searchable, paged list of advert campaigns and passes item taps to the hosting activity.
 * Typed text and the keyboard's search action go to the injected presenter, which answers through
 * showCampaigns or showNothingFound. The presenter is injected and the adapter built in onAttach,
 * and views are bound in onViewCreated. The presenter is bound to this view only between onResume
 * and onPause, and view bindings are released in onDestroyView. Results build up in
 * campaignResponses across pages, and the presenter's offset decides when the list starts over and
 * when scrolling asks for another page.
 */
package ru.branerio.fondcinema.fragments.advert.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;

import ru.branerio.fondcinema.App;
import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.data.models.CampaignResponse;
import ru.branerio.fondcinema.fragments.advert.AdvertCampaignsAdapter;
import ru.branerio.fondcinema.fragments.base.BaseAbstractFragment;
import ru.branerio.fondcinema.presenter.advert.search.AdvertCampaignSearchPresenter;
import ru.branerio.fondcinema.presenter.advert.search.IAdvertCampaignSearchView;
import ru.branerio.fondcinema.utils.OnCampaignClickListener;
import ru.branerio.fondcinema.utils.Utils;

public class SearchCampaignsFragment extends BaseAbstractFragment implements IAdvertCampaignSearchView {


    /**
     * Bundle key under which newInstance stores the campaign list in the fragment arguments.
     */
    public static final String CAMPAIGNS_EXTRA = "campaigns_extra";

    @BindView(R.id.rv_advert_campaigns)
    RecyclerView mAdvertCampaignsRecyclerView;

    @BindView(R.id.empty_result_container)
    ViewGroup mEmptyResultContainer;

    @BindView(R.id.et_search_query)
    EditText mSearchQueryEditText;

    @BindView(R.id.tv_search_query)
    TextView mSearchQieryTextView;

    @Inject
    AdvertCampaignSearchPresenter mPresenter;

    private Unbinder mUnbinder;
    private AdvertCampaignsAdapter mAdvertCampaignsAdapter;
    private Context context;
    private ArrayList<CampaignResponse> campaignResponses = new ArrayList<>();
    /**
     * Set only when the attached context implements OnSearchFragmentListener. Otherwise an item
     * tap only hides the keyboard.
     */
    private OnSearchFragmentListener listener;

    private LinearLayoutManager layoutManager;

    /**
     * Implemented by the host to open a tapped campaign. This fragment always passes screen mode
     * 1, null start and end dates, and false.
     */
    public interface OnSearchFragmentListener {
        void onItemCampaignClick(CampaignResponse campaignResponse, int screenMode, DateTime start, DateTime end, boolean selected);
    }


    public static SearchCampaignsFragment newInstance(List<CampaignResponse> responses) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(CAMPAIGNS_EXTRA, (ArrayList<? extends Parcelable>) responses);
        SearchCampaignsFragment fragment = new SearchCampaignsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Injection happens here, before onViewCreated, because mPresenter is used there and in
        // the adapter callbacks.
        App.getAdvertComponent().inject(this);
        if (context instanceof OnSearchFragmentListener)
            listener = ((OnSearchFragmentListener) context);
        // A new adapter is built on each attach and handed to the list in onViewCreated, so it
        // outlives the bound views.
        mAdvertCampaignsAdapter = new AdvertCampaignsAdapter(context, new OnCampaignClickListener<CampaignResponse>() {
            @Override
            public void onItemClick(CampaignResponse data) {
                Utils.hideSoftKeyboard2(getActivity());
                if (listener != null)
                    listener.onItemCampaignClick(data, 1, null, null, false);
            }

            @Override
            public void campaignDownloadReport(CampaignResponse data) {

                // A report request goes straight to the presenter by campaign id, without hiding
                // the keyboard.
                mPresenter.createOrder(data.getId());
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        mPresenter.setContext(context);
        layoutManager = new LinearLayoutManager(getBaseActivity());

        mAdvertCampaignsRecyclerView.setLayoutManager(layoutManager);
        mAdvertCampaignsRecyclerView.setAdapter(mAdvertCampaignsAdapter);
        mAdvertCampaignsRecyclerView.addOnScrollListener(recyclerViewOnScrollListener);
        // The empty-result panel stays hidden until the presenter reports no match.
        mEmptyResultContainer.setVisibility(View.GONE);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Binding in onResume and unbinding in onPause means presenter callbacks reach this view
        // only while it is in the foreground.
        mPresenter.bindView(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        mPresenter.unbindView();
    }

    @Override
    public void onDestroyView() {
        // mUnbinder is still null if onViewCreated never ran, and this check skips unbinding in
        // that case.
        if (mUnbinder != null)
            mUnbinder.unbind();
        mPresenter.destroyView();
        super.onDestroyView();
    }

    @OnTextChanged(value = R.id.et_search_query, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTextChange(Editable editable) {
        // This runs after every edit, so each keystroke sends the whole current query to the
        // presenter.
        mPresenter.onTextChange(editable.toString());
    }

    @OnEditorAction(R.id.et_search_query)
    boolean onEditorActionClick(TextView textView, int i, KeyEvent keyEvent) {
        // The search key sends the current text again and closes the keyboard. Returning false in
        // every case leaves the action to the EditText's default handling.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            mPresenter.onTextChange(mSearchQueryEditText.getText().toString());
            Utils.hideSoftKeyboard2(getActivity());
        }
        return false;
    }

    @OnClick(R.id.bn_close)
    void onCloseClick() {
        Utils.hideSoftKeyboard2(getActivity());
        getBaseActivity().onBackPressed();
    }

    @Override
    public void showCampaigns(List<CampaignResponse> response) {
        Utils.invisibleIfNeeded(mEmptyResultContainer);
        Utils.visibleIfNeeded(mAdvertCampaignsRecyclerView);
        if (mPresenter.getOffset() == 0) {
            campaignResponses.clear();
        }

        if (response != null && response.size() > 0) {
            mPresenter.changeOffset();
            campaignResponses.addAll(response);
            mAdvertCampaignsAdapter.setItems(campaignResponses);
        }

    }

    /**
     * Asks for the next page once the last item is on screen. For example, with 5 children shown,
     * first visible position 15 and 20 items, 5 + 15 >= 20, so a page is requested. Nothing is
     * requested once getOffset equals getLastOffset, or when the first visible position is -1
     * because no item is laid out.
     */
    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

            if (mPresenter.getOffset() != mPresenter.getLastOffset())
                if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                    if (pastVisibleItems >= 0) {
                        mPresenter.onTextChangePagination();
                    }
                }

        }
    };


    /**
     * Hides the list and shows the empty panel with the query filled into the search_query_mask
     * string.
     */
    @Override
    public void showNothingFound(String query) {
        Utils.invisibleIfNeeded(mAdvertCampaignsRecyclerView);
        Utils.visibleIfNeeded(mEmptyResultContainer);
        Utils.visibleIfNeeded(mSearchQieryTextView, true);
        mSearchQieryTextView.setText(getString(R.string.search_query_mask, query));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_advert_campaigns_search;
    }


}
