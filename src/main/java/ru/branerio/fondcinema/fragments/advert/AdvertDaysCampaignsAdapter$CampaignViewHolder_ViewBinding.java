/*
 * Connects each view field of AdvertDaysCampaignsAdapter.CampaignViewHolder to its view in the day
 * row layout, and clears them on unbind. The constructor looks up eight views by id in the source
 * view, requiring each to exist and to be of the declared class. These are the row container, the
 * date and empty-data labels, the counters block and four counter labels. unbind drops the holder
 * reference first, then nulls those eight fields.
 */
package ru.branerio.fondcinema.fragments.advert;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.branerio.fondcinema.R;

public class AdvertDaysCampaignsAdapter$CampaignViewHolder_ViewBinding implements Unbinder {
  private AdvertDaysCampaignsAdapter.CampaignViewHolder target;

  @UiThread
  public AdvertDaysCampaignsAdapter$CampaignViewHolder_ViewBinding(
      AdvertDaysCampaignsAdapter.CampaignViewHolder target, View source) {
    this.target = target;

    // The container is requested as a RelativeLayout and the counters block as a LinearLayout, so
    // changing either element's type in the layout makes its lookup throw.
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.mCampaignDate = Utils.findRequiredViewAsType(source, R.id.tv_days_title, "field 'mCampaignDate'", TextView.class);
    target.mEmptyData = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'mEmptyData'", TextView.class);
    target.filterValues = Utils.findRequiredViewAsType(source, R.id.ll_filter_title, "field 'filterValues'", LinearLayout.class);
    target.mCampaignSeansesTextView = Utils.findRequiredViewAsType(source, R.id.tv_seanses_count, "field 'mCampaignSeansesTextView'", TextView.class);
    target.mCampaignViewersCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_viewers_count, "field 'mCampaignViewersCountTextView'", TextView.class);
    target.mCampaignCinemasTextView = Utils.findRequiredViewAsType(source, R.id.tv_cinemas_count, "field 'mCampaignCinemasTextView'", TextView.class);
    target.mCampaignCitiesCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_cities_count, "field 'mCampaignCitiesCountTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertDaysCampaignsAdapter.CampaignViewHolder target = this.target;
    // Unbinding twice throws, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are the same eight fields as in the constructor, in the same order, so none keeps its
    // view after unbinding.
    target.rlMain = null;
    target.mCampaignDate = null;
    target.mEmptyData = null;
    target.filterValues = null;
    target.mCampaignSeansesTextView = null;
    target.mCampaignViewersCountTextView = null;
    target.mCampaignCinemasTextView = null;
    target.mCampaignCitiesCountTextView = null;
  }
}
