/*
 * Result callbacks that the search presenter drives, added on top of showing and hiding loading.
 */
package ru.branerio.fondcinema.presenter.advert.search;

import java.util.List;

import ru.branerio.fondcinema.data.models.CampaignResponse;
import ru.branerio.fondcinema.presenter.base.IBaseView;

public interface IAdvertCampaignSearchView extends IBaseView {
    void showNothingFound(String query);

    void showCampaigns(List<CampaignResponse> items);
}
