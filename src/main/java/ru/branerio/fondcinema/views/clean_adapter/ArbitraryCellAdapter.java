/*
 * RecyclerView adapter that hands view types, holder creation and binding to cells registered in
 * arbitraryCellSelector, choosing by each item in itemList; subclasses fill both.
 */
package ru.branerio.fondcinema.views.clean_adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class ArbitraryCellAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    protected ArbitraryCellSelector arbitraryCellSelector = new ArbitraryCellSelector();
    protected ArrayList<Object> itemList = new ArrayList<>();

    @Override
    final public int getItemViewType(int position) {
        // An item that no cell accepts throws NoSuchRecyclerRowException. Cells should have
        // distinct types, since onCreateViewHolder picks the first cell whose type matches.
        return arbitraryCellSelector.getCell(itemList.get(position)).type();
    }

    @Override
    final public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return arbitraryCellSelector.getCell(viewType).holder(parent);
    }

    @Override
    final public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Object item = itemList.get(position);
        arbitraryCellSelector.getCell(item).bind(holder, item);
    }

    @Override
    final public int getItemCount() {
        return itemList.size();
    }

}
