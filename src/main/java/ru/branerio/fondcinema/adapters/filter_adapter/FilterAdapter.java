/*
 * Adapter for the filter list. It registers its four cell kinds with the inherited selector and
 * shows the mixed list of Header, OwnType, FilterMultiSlider and SupportFK objects it is given.
 */
package ru.branerio.fondcinema.adapters.filter_adapter;

import java.util.ArrayList;

import ru.branerio.fondcinema.views.clean_adapter.ArbitraryCellAdapter;

public class FilterAdapter extends ArbitraryCellAdapter {
    private CheckBoxCell checkBoxCell = new CheckBoxCell();
    private HeaderCell headerCell = new HeaderCell();
    private SupportFKCell supportFKCell = new SupportFKCell();
    private MultiSliderCell multiSliderCell = new MultiSliderCell();

    public FilterAdapter() {
        arbitraryCellSelector.addCell(headerCell);
        arbitraryCellSelector.addCell(checkBoxCell);
        arbitraryCellSelector.addCell(multiSliderCell);
        arbitraryCellSelector.addCell(supportFKCell);
    }

    public void setDataSet(ArrayList<Object> data) {
        // The caller's list is stored by reference, not copied, and the call below makes every row
        // rebind.
        itemList = data;
        notifyDataSetChanged();
    }
}
