/*
 * Callback for two item actions: a click and a report-download request.
 */
package ru.branerio.fondcinema.utils;

public interface OnCampaignClickListener<Item> {
    void onItemClick(Item item);

    void campaignDownloadReport(Item item);
}
