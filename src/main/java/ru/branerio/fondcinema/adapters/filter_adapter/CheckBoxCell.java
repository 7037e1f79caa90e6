/*
 * Shows each OwnType in the filter list as a row holding one RightCheckBox. The selector asks is()
 * whether this cell handles an object, holder() to inflate item_check_box, and bind() to fill a
 * recycled holder. type() returns the same layout id as the view type. Ticking the box writes the
 * new state back into the bound OwnType.
 */
package ru.branerio.fondcinema.adapters.filter_adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.network.modules.OwnType;
import ru.branerio.fondcinema.views.RightCheckBox;
import ru.branerio.fondcinema.views.clean_adapter.ArbitraryCellHolder;
import ru.branerio.fondcinema.views.clean_adapter.ArbitraryCellSelector;

public class CheckBoxCell implements ArbitraryCellSelector.Cell {

    @Override
    public boolean is(Object object) {
        return object instanceof OwnType;
    }

    @Override
    public RecyclerView.ViewHolder holder(ViewGroup parent) {
        return new OwnTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check_box, parent, false));
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, Object c) {
        // If either cast fails, the exception is swallowed and the row keeps its previous content.
        try {
            ((OwnTypeViewHolder) holder).bind((OwnType) c);
        } catch (ClassCastException ignored) {
        }
    }

    @Override
    public int type() {
        return R.layout.item_check_box;
    }

    protected class OwnTypeViewHolder extends ArbitraryCellHolder<OwnType> {

        OwnType item;
        @BindView(R.id.rchb)
        RightCheckBox rchb;


        @Override
        public void bind(OwnType item) {
            this.item = item;
            rchb.setChecked(item.isChecked());
            rchb.setTitleText(item.getTitle());
            rchb.setTextSize(16);
            rchb.setPaddingLeft(16);
            rchb.setPaddingRight(8);
            rchb.setTextAlpha(0.87f);
        }

        public OwnTypeViewHolder(View itemView) {
            super(itemView);
            // rchb must already be non-null when super returns. The listener reads item only when
            // it fires, so it updates whichever OwnType was bound most recently.
            rchb.setCurrentCaller((checkBox, isChecked) -> item.setChecked(isChecked));
        }
    }
}
