/*
 * Shows one row per day of a campaign's statistics, using BaseAdapter for item storage, inflation
 * and click dispatch, with no click listener passed in. onBindViewHolder stripes rows by position
 * and turns the day string into a readable date with convertDate. It then either shows four
 * counters or, when all of them are zero, replaces them with an empty-data label. convertDate
 * builds its own formatters on each call, so it holds no shared state.
 */
package ru.branerio.fondcinema.fragments.advert;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.base.BaseAdapter;
import ru.branerio.fondcinema.data.models.CampaignDaysResponse;
import ru.branerio.fondcinema.utils.Utils;
import ru.branerio.fondcinema.utils.pagination.EndlessParentScrollListener;

public class AdvertDaysCampaignsAdapter extends BaseAdapter<CampaignDaysResponse> {

    private Context context;
    private EndlessParentScrollListener endlessParentScrollListener;

    public AdvertDaysCampaignsAdapter(@NonNull Context context) {
        super(context, null);
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CampaignViewHolder campaignViewHolder = new CampaignViewHolder(
                inflate(R.layout.item_days_campaign, parent));
        campaignViewHolder.itemView.setOnClickListener(view -> onItemClick(campaignViewHolder));
        return campaignViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        CampaignViewHolder campaignViewHolder = (CampaignViewHolder) holder;
        CampaignDaysResponse campaignResponse = getItem(position);

        // Stripes alternate rows: position 0 is white, 1 gets campaign_day_bg, 2 is white again.
        // Both branches set a colour so recycled rows do not keep the wrong stripe.
        if (position % 2 != 0) {
            campaignViewHolder.rlMain.setBackgroundColor(ContextCompat.getColor(context, R.color.campaign_day_bg));
        } else {
            campaignViewHolder.rlMain.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        campaignViewHolder.mCampaignDate.setText(convertDate(campaignResponse.getDay()));

        // A day counts as empty only when cinemas, cities, sessions and viewers are all zero; any
        // single non-zero value shows the full counters block.
        if (campaignResponse.getCinemas() == 0 && campaignResponse.getCities() == 0
                && campaignResponse.getSeanses() == 0 && campaignResponse.getViewers() == 0) {
            // Visibility is set both ways in each branch because holders are recycled between
            // empty and non-empty days.
            campaignViewHolder.filterValues.setVisibility(View.GONE);
            campaignViewHolder.mEmptyData.setVisibility(View.VISIBLE);
        } else {
            campaignViewHolder.filterValues.setVisibility(View.VISIBLE);
            campaignViewHolder.mEmptyData.setVisibility(View.GONE);

            campaignViewHolder.mCampaignSeansesTextView.setText(Utils.formatInt(campaignResponse.getSeanses()));
            campaignViewHolder.mCampaignCinemasTextView.setText(Utils.formatInt(campaignResponse.getCinemas()));
            campaignViewHolder.mCampaignCitiesCountTextView.setText(Utils.formatInt(campaignResponse.getCities()));
            campaignViewHolder.mCampaignViewersCountTextView.setText(Utils.formatInt(campaignResponse.getViewers()));
        }
    }

    static class CampaignViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_cinemas_count)
        TextView mCampaignCinemasTextView;
        @BindView(R.id.tv_cities_count)
        TextView mCampaignCitiesCountTextView;
        @BindView(R.id.tv_viewers_count)
        TextView mCampaignViewersCountTextView;
        @BindView(R.id.tv_seanses_count)
        TextView mCampaignSeansesTextView;
        @BindView(R.id.rl_main)
        RelativeLayout rlMain;
        @BindView(R.id.tv_days_title)
        TextView mCampaignDate;
        @BindView(R.id.tv_empty_data)
        TextView mEmptyData;
        @BindView(R.id.ll_filter_title)
        LinearLayout filterValues;

        CampaignViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Turns a day string in the form year.month.dayThour:minute:second into day, full month name
     * and year, followed by a dash and the short weekday name, both in the device's default
     * locale. Text that does not parse is returned unchanged after its stack trace is printed, so
     * the row still shows something.
     */
    private String convertDate(String dateString){
        SimpleDateFormat input = new SimpleDateFormat("yyyy.MM.dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat output = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        SimpleDateFormat dayOfWeek = new SimpleDateFormat("EE", Locale.getDefault());
        Date d = null;
        try{
            d = input.parse(dateString);
        }catch(ParseException pe){
            pe.printStackTrace();
            return dateString;
        }

        return output.format(d) +" - "+ dayOfWeek.format(d);
    }
}
