/*
 * Connects each view field of AdvertCampaignsAdapter.CampaignViewHolder to its view in the item
 * layout, and clears them again later. The constructor looks up eight views by id in the source
 * view and checks that each is present and is a TextView. unbind drops the holder reference and
 * nulls the same eight fields, so the holder cannot reach the views after unbinding.
 */
package ru.branerio.fondcinema.fragments.advert;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.branerio.fondcinema.R;

public class AdvertCampaignsAdapter$CampaignViewHolder_ViewBinding implements Unbinder {
  private AdvertCampaignsAdapter.CampaignViewHolder target;

  @UiThread
  public AdvertCampaignsAdapter$CampaignViewHolder_ViewBinding(
      AdvertCampaignsAdapter.CampaignViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view is not a TextView. A layout change that drops or retypes one of these ids therefore
    // fails here, when the holder is created.
    target.bn_download_order = Utils.findRequiredViewAsType(source, R.id.bn_download_order, "field 'bn_download_order'", TextView.class);
    target.mCampaignNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_campaign_name, "field 'mCampaignNameTextView'", TextView.class);
    target.mCampaignStatusTextView = Utils.findRequiredViewAsType(source, R.id.tv_campaign_status, "field 'mCampaignStatusTextView'", TextView.class);
    target.mCampaignSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_campaign_subtitle, "field 'mCampaignSubtitleTextView'", TextView.class);
    target.mCampaignViewersCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_campaign_viewers_count, "field 'mCampaignViewersCountTextView'", TextView.class);
    target.mCampaignViewersByAllTimeTextView = Utils.findRequiredViewAsType(source, R.id.tv_campaign_viewers_by_all_time, "field 'mCampaignViewersByAllTimeTextView'", TextView.class);
    target.mCampaignViewersPerSessionCountTimeTextView = Utils.findRequiredViewAsType(source, R.id.tv_campaign_viewers_per_session_count, "field 'mCampaignViewersPerSessionCountTimeTextView'", TextView.class);
    target.mCampaignViewersPerSessionByAllTimeTextView = Utils.findRequiredViewAsType(source, R.id.tv_campaign_viewers_per_session_count_by_all_time, "field 'mCampaignViewersPerSessionByAllTimeTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertCampaignsAdapter.CampaignViewHolder target = this.target;
    // A second call to unbind throws rather than silently doing nothing, because the first call
    // already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These assignments must mirror the constructor's list; a field added there but not here would
    // keep its view after unbinding.
    target.bn_download_order = null;
    target.mCampaignNameTextView = null;
    target.mCampaignStatusTextView = null;
    target.mCampaignSubtitleTextView = null;
    target.mCampaignViewersCountTextView = null;
    target.mCampaignViewersByAllTimeTextView = null;
    target.mCampaignViewersPerSessionCountTimeTextView = null;
    target.mCampaignViewersPerSessionByAllTimeTextView = null;
  }
}
