/*
 * Callbacks that AdvertCampaignsRootPresenter drives: chart bars, summary statistics, a campaign
 * page or the empty state, the period label, and the sort label and sort picker.
 */
package ru.branerio.fondcinema.presenter.advert.root;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

import ru.branerio.fondcinema.data.models.CampaignResponse;
import ru.branerio.fondcinema.presenter.base.IBaseView;

public interface IAdvertCampaignsRootView extends IBaseView {

    void setChartData(List<BarEntry> barChartValues);

    void setCampaigns(List<CampaignResponse> campaigns);

    /**
     * Argument order follows the presenter's call: campaigns, total viewers, viewers per session,
     * sessions, cinemas, viewers.
     */
    void setStatisticsData(int campaignsCount, int totalViewers, double viewersPerSeans, int seanses, int cinemas, int viewers);

    void updateDiapasonText(String dateText);

    void showEmptyCampaigns();

    void updateSortTypeText(int mCurrentSortType);

    void showSelectSortDialog(int mCurrentSortType);
}
