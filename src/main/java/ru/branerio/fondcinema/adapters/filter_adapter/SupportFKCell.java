/*
 * Renders a SupportFK as a titled row of three tabs: all, supported and not supported. bind()
 * marks the tab that matches the item's type. Each tab's click handler marks its own tab and
 * writes its code into the bound item, so item.type tracks the last tab tapped. The codes are -1
 * for all, 1 for supported and 0 for not supported.
 */
package ru.branerio.fondcinema.adapters.filter_adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.views.clean_adapter.ArbitraryCellHolder;
import ru.branerio.fondcinema.views.clean_adapter.ArbitraryCellSelector;

public class SupportFKCell implements ArbitraryCellSelector.Cell {

    @Override
    public boolean is(Object object) {
        return object instanceof SupportFK;
    }

    @Override
    public RecyclerView.ViewHolder holder(ViewGroup parent) {
        return new SupportFKViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_support_fk, parent, false));
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, Object c) {
        try {
            ((SupportFKViewHolder) holder).bind((SupportFK) c);
        } catch (ClassCastException ignored) {
        }
    }

    @Override
    public int type() {
        return R.layout.item_support_fk;
    }

    protected class SupportFKViewHolder extends ArbitraryCellHolder<SupportFK> {

        /**
         * Must be bound before any tab is clicked, since the click handlers write to it.
         */
        SupportFK item;
        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.tab_all)
        TextView tab_all;
        @BindView(R.id.tab_supported)
        TextView tab_supported;
        @BindView(R.id.tab_not_supported)
        TextView tab_not_supported;


        @OnClick(R.id.tab_not_supported)
        public void onCl() {
            // Disabling tab_not_supported shows it as selected. For example, tapping it on an item
            // of type -1 sets type 0 and leaves only the other two tabs enabled.
            setEnabled(true, true, false);
            item.type = 0;
        }

        @OnClick(R.id.tab_supported)
        public void onCli() {
            setEnabled(true, false, true);
            item.type = 1;
        }

        @OnClick(R.id.tab_all)
        public void onClic() {
            setEnabled(false, true, true);
            item.type = -1;
        }

        @Override
        public void bind(SupportFK item) {
            this.item = item;

            // A type outside -1, 0 and 1 matches no case, so the tabs keep the states left by the
            // previous item bound to this holder.
            switch (item.type) {
                case -1:
                    setEnabled(false, true, true);
                    break;

                case 0:
                    setEnabled(true, true, false);
                    break;

                case 1:
                    setEnabled(true, false, true);
                    break;
            }
        }

        // The selected tab is the one shown disabled
        private void setEnabled(boolean tabAll, boolean isToMobile, boolean isToComputer) {
            tab_all.setEnabled(tabAll);
            tab_supported.setEnabled(isToMobile);
            tab_not_supported.setEnabled(isToComputer);
        }

        public SupportFKViewHolder(View itemView) {
            super(itemView);
        }
    }
}
