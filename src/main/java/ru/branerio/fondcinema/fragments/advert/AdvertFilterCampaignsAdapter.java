/*
 * Shows campaign filter results as list rows, one CampaignFilterResponse per row.
 * onCreateViewHolder inflates the row, binds its views through the holder and attaches a click
 * handler. onBindViewHolder then writes an item's name, city and counts whenever a row is shown or
 * reused.
 */
package ru.branerio.fondcinema.fragments.advert;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.base.BaseAdapter;
import ru.branerio.fondcinema.data.models.CampaignFilterResponse;
import ru.branerio.fondcinema.utils.Utils;

public class AdvertFilterCampaignsAdapter extends BaseAdapter<CampaignFilterResponse> {

  public AdvertFilterCampaignsAdapter(@NonNull Context context) {
    super(context, null);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    final CampaignViewHolder holder = new CampaignViewHolder(inflate(R.layout.item_filter_campaign, parent));
    // The listener is set once per created holder and passes the holder itself, so a reused row
    // needs no new listener.
    holder.itemView.setOnClickListener(view -> onItemClick(holder));
    return holder;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    final CampaignViewHolder campaignViewHolder = (CampaignViewHolder) holder;
    final CampaignFilterResponse campaign = getItem(position);

    // A null item returns before any view is touched, so the row keeps its earlier text.
    if (campaign == null) return;

    // Without a title the city is shown as the name
    if (campaign.getTitle() == null) {
      campaignViewHolder.mCampaignNameTextView.setText(campaign.getCity());
    } else {
      campaignViewHolder.mCampaignNameTextView.setText(campaign.getTitle());
    }

    // The separate city line is only needed when the name shows the title
    if (campaign.getCity() != null && campaign.getTitle() != null) {
      // With both title and city set, the name shows the title and this line shows the city; with
      // a null title or a null city, this line is hidden.
      campaignViewHolder.mCampaignCityTextView.setVisibility(View.VISIBLE);
      campaignViewHolder.mCampaignCityTextView.setText(campaign.getCity());
    } else {
      campaignViewHolder.mCampaignCityTextView.setVisibility(View.GONE);
    }

    // Only the session count goes through the sessions_filter_mask string; the two viewer counts
    // below are bare numbers.
    campaignViewHolder.mCampaignSeansesTextView.setText(getResources().getString(R.string.sessions_filter_mask, Utils.formatInt(campaign.getSeanses())));
    campaignViewHolder.mCampaignViewersCountTextView.setText(Utils.formatInt(campaign.getViewers()));
    campaignViewHolder.mCampaignViewersPerSessionCountTimeTextView.setText(Utils.formatInt(campaign.getViewersPerSeans()));
  }

  /**
   * The fields are package-private so the generated binding class can assign them.
   */
  static class CampaignViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_campaign_name)
    TextView mCampaignNameTextView;
    @BindView(R.id.tv_campaign_city)
    TextView mCampaignCityTextView;
    @BindView(R.id.tv_campaign_seanses)
    TextView mCampaignSeansesTextView;
    @BindView(R.id.tv_campaign_viewers_count)
    TextView mCampaignViewersCountTextView;
    @BindView(R.id.tv_campaign_viewers_per_session_count)
    TextView mCampaignViewersPerSessionCountTimeTextView;

    CampaignViewHolder(View itemView) {
      super(itemView);
      // Runs in the constructor so the fields are set before onBindViewHolder reads them.
      ButterKnife.bind(this, itemView);
    }
  }
}
