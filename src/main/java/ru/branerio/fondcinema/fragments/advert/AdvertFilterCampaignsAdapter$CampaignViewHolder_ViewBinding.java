/*
 * Binds the five text views of a campaign row holder: the constructor looks each one up by id in
 * the row view and stores it in the holder's fields, and unbind clears them. Binding happens once
 * per holder, and unbind may run only once.
 */
package ru.branerio.fondcinema.fragments.advert;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.branerio.fondcinema.R;

public class AdvertFilterCampaignsAdapter$CampaignViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as cleared.
   */
  private AdvertFilterCampaignsAdapter.CampaignViewHolder target;

  @UiThread
  public AdvertFilterCampaignsAdapter$CampaignViewHolder_ViewBinding(
      AdvertFilterCampaignsAdapter.CampaignViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView; the quoted field name
    // appears in that error.
    target.mCampaignNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_campaign_name, "field 'mCampaignNameTextView'", TextView.class);
    target.mCampaignCityTextView = Utils.findRequiredViewAsType(source, R.id.tv_campaign_city, "field 'mCampaignCityTextView'", TextView.class);
    target.mCampaignSeansesTextView = Utils.findRequiredViewAsType(source, R.id.tv_campaign_seanses, "field 'mCampaignSeansesTextView'", TextView.class);
    target.mCampaignViewersCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_campaign_viewers_count, "field 'mCampaignViewersCountTextView'", TextView.class);
    target.mCampaignViewersPerSessionCountTimeTextView = Utils.findRequiredViewAsType(source, R.id.tv_campaign_viewers_per_session_count, "field 'mCampaignViewersPerSessionCountTimeTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertFilterCampaignsAdapter.CampaignViewHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCampaignNameTextView = null;
    target.mCampaignCityTextView = null;
    target.mCampaignSeansesTextView = null;
    target.mCampaignViewersCountTextView = null;
    target.mCampaignViewersPerSessionCountTimeTextView = null;
  }
}
