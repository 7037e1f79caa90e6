/*
 * Callbacks through which the detail campaigns presenter sends chart bars, summary statistics, the
 * period label, campaign lists per cinema and per day, or the empty state to the screen that shows
 * them.
 */
package ru.branerio.fondcinema.presenter.advert.detail;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

import ru.branerio.fondcinema.data.models.CampaignDaysResponse;
import ru.branerio.fondcinema.data.models.CampaignFilterResponse;
import ru.branerio.fondcinema.presenter.base.IBaseView;

public interface IAdvertDetailCampaignsRootView extends IBaseView {

    void setChartData(List<BarEntry> barChartValues);

    void setStatisticsData(int campaignsCount, double totalViewers, int viewersPerSeans, int seanses, int cinemas);

    void updateDiapasonText(String dateText);

    void showEmptyCampaigns();

    void setCinemaCampaigns(List<CampaignFilterResponse> campaignsResult);

    void setDayCampaigns(List<CampaignDaysResponse> dayCampaignsResponses);
}
