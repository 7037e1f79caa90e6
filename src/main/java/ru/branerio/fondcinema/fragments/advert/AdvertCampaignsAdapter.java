/*
 * Lists advertising campaigns, one item per CampaignResponse, on top of BaseAdapter, which
 * supplies item storage, inflation, resources and click dispatch. Each holder is created with two
 * listeners: a tap on the row goes to onItemClick and a tap on the download button goes to
 * campaignDownoladReport. Both receive the holder, so the current position can be resolved at tap
 * time. onBindViewHolder fills in the name, an active or inactive status style, and formatted
 * counters for the current period and for all time.
 */
package ru.branerio.fondcinema.fragments.advert;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.base.BaseAdapter;
import ru.branerio.fondcinema.data.models.CampaignResponse;
import ru.branerio.fondcinema.utils.OnCampaignClickListener;
import ru.branerio.fondcinema.utils.Utils;

public class AdvertCampaignsAdapter extends BaseAdapter<CampaignResponse> {

    /**
     * Kept alongside the base class so colours can be resolved while binding.
     */
    private Context context;

    public AdvertCampaignsAdapter(@NonNull Context context, @Nullable OnCampaignClickListener<CampaignResponse> onItemClickListener) {
        super(context, onItemClickListener);
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CampaignViewHolder campaignViewHolder = new CampaignViewHolder(
                inflate(R.layout.item_campaign, parent));
        // Listeners are set once per holder rather than on each bind, so recycled rows keep them
        // and only the data changes.
        campaignViewHolder.itemView.setOnClickListener(view -> onItemClick(campaignViewHolder));
        campaignViewHolder.bn_download_order.setOnClickListener(view -> campaignDownoladReport(campaignViewHolder));
        return campaignViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CampaignViewHolder campaignViewHolder = (CampaignViewHolder) holder;
        CampaignResponse campaignResponse = getItem(position);
        // A missing item leaves the row untouched, which on a recycled holder means the previous
        // campaign's text stays visible.
        if(campaignResponse == null) return;
        campaignViewHolder.mCampaignNameTextView.setText(campaignResponse.getTitle());
        // Both branches set alpha and colour, since a recycled holder may still carry the other
        // state. Active status uses full opacity in the primary colour; inactive uses half opacity
        // in text_bg.
        if(campaignResponse.isActive()){
            campaignViewHolder.mCampaignStatusTextView.setAlpha(1f);
            campaignViewHolder.mCampaignStatusTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            campaignViewHolder.mCampaignStatusTextView.setAlpha(0.5f);
            campaignViewHolder.mCampaignStatusTextView.setTextColor(ContextCompat.getColor(context, R.color.text_bg));
        }
        campaignViewHolder.mCampaignStatusTextView.setText(campaignResponse.getStatus());
        // The subtitle fills the sessions_by_cinema_mask string with two formatted numbers,
        // sessions first and cinemas second.
        campaignViewHolder.mCampaignSubtitleTextView.setText(getResources().getString(R.string.sessions_by_cinema_mask, Utils.formatInt(campaignResponse.getSeanses()), Utils.formatInt(campaignResponse.getCinemas())));
        campaignViewHolder.mCampaignViewersCountTextView.setText(String.valueOf(Utils.formatInt(campaignResponse.getViewers())));
        campaignViewHolder.mCampaignViewersByAllTimeTextView.setText(String.valueOf(Utils.formatInt(campaignResponse.getViewersAllTime())));

        campaignViewHolder.mCampaignViewersPerSessionCountTimeTextView.setText(String.valueOf(Utils.formatInt(campaignResponse.getViewersPerSeans())));
        campaignViewHolder.mCampaignViewersPerSessionByAllTimeTextView.setText(String.valueOf(Utils.formatInt(campaignResponse.getViewersPerSeansAllTime())));
    }

    /**
     * Fields are package-visible rather than private so the binding class in this package can
     * assign them.
     */
    static class CampaignViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_campaign_name)
        TextView mCampaignNameTextView;
        @BindView(R.id.tv_campaign_status)
        TextView mCampaignStatusTextView;
        @BindView(R.id.tv_campaign_subtitle)
        TextView mCampaignSubtitleTextView;
        @BindView(R.id.tv_campaign_viewers_count)
        TextView mCampaignViewersCountTextView;
        @BindView(R.id.tv_campaign_viewers_by_all_time)
        TextView mCampaignViewersByAllTimeTextView;
        @BindView(R.id.tv_campaign_viewers_per_session_count)
        TextView mCampaignViewersPerSessionCountTimeTextView;
        @BindView(R.id.tv_campaign_viewers_per_session_count_by_all_time)
        TextView mCampaignViewersPerSessionByAllTimeTextView;
        @BindView(R.id.bn_download_order)
        TextView bn_download_order;

        CampaignViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
