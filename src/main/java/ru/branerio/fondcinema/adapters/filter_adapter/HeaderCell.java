/*
 * Renders each Header as a single-TextView row inflated from item_header. is() claims any Header,
 * and holder() inflates the layout without attaching it to the parent. bind() sets the title text,
 * and type() reuses the layout id as the view type.
 */
package ru.branerio.fondcinema.adapters.filter_adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.views.clean_adapter.ArbitraryCellHolder;
import ru.branerio.fondcinema.views.clean_adapter.ArbitraryCellSelector;

public class HeaderCell implements ArbitraryCellSelector.Cell {

    @Override
    public boolean is(Object object) {
        return object instanceof Header;
    }

    @Override
    public RecyclerView.ViewHolder holder(ViewGroup parent) {
        return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false));
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, Object c) {
        // A holder or item of the wrong type throws ClassCastException, which is caught, so the
        // row is simply left as it was.
        try {
            ((HeaderViewHolder) holder).bind((Header) c);
        } catch (ClassCastException ignored) {
        }
    }

    @Override
    public int type() {
        return R.layout.item_header;
    }

    protected class HeaderViewHolder extends ArbitraryCellHolder<Header> {

        @BindView(R.id.header)
        TextView tvHeader;

        @Override
        public void bind(Header item) {
            tvHeader.setText(item.title);
        }

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
