/*
 * Base view holder that binds ButterKnife-annotated fields from the item view on construction;
 * subclasses fill those views in bind.
 */
package ru.branerio.fondcinema.views.clean_adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public abstract class ArbitraryCellHolder<T> extends RecyclerView.ViewHolder {

    public ArbitraryCellHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public abstract void bind(T item);

}
