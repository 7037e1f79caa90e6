/*
 * Shows a FilterMultiSlider as a titled two-thumb range slider, with text labels for the chosen
 * start and finish. bind() copies the item's bounds and chosen values into the slider and the
 * labels. The listener set up in the holder's constructor copies each thumb move back into the
 * bound item, so the item holds what the user last picked.
 */
package ru.branerio.fondcinema.adapters.filter_adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import io.apptik.widget.MultiSlider;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.entity.FilterMultiSlider;
import ru.branerio.fondcinema.views.clean_adapter.ArbitraryCellHolder;
import ru.branerio.fondcinema.views.clean_adapter.ArbitraryCellSelector;

public class MultiSliderCell implements ArbitraryCellSelector.Cell {

    @Override
    public boolean is(Object object) {
        return object instanceof FilterMultiSlider;
    }

    @Override
    public RecyclerView.ViewHolder holder(ViewGroup parent) {
        return new FilterMultiSliderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multi_slider, parent, false));
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, Object c) {
        try {
            ((FilterMultiSliderViewHolder) holder).bind((FilterMultiSlider) c);
        } catch (ClassCastException ignored) {
        }
    }

    @Override
    public int type() {
        return R.layout.item_multi_slider;
    }

    protected class FilterMultiSliderViewHolder extends ArbitraryCellHolder<FilterMultiSlider> {

        /**
         * Set on each bind and read by the slider listener, which writes into it.
         */
        FilterMultiSlider item;
        @BindView(R.id.seekBar)
        MultiSlider seekBar;
        @BindView(R.id.minValue)
        TextView min;
        @BindView(R.id.maxValue)
        TextView max;
        @BindView(R.id.title)
        TextView title;


        @Override
        public void bind(FilterMultiSlider item) {
            this.item = item;
            title.setText(item.title);
            // Thumb 1 carries the upper value and thumb 0 the lower one, matching the index test
            // in the listener. For example, with start 0, finish 10, chosenStart 3 and
            // chosenFinish 7, the labels read 3 and 7.
            seekBar.setMax(item.finish, true, false);
            seekBar.setMin(item.start, true, false);
            seekBar.getThumb(1).setValue(item.chosenFinish);
            seekBar.getThumb(0).setValue(item.chosenStart);
            seekBar.setStepsThumbsApart(1);

            min.setText(String.valueOf(item.chosenStart));
            max.setText(String.valueOf(item.chosenFinish));
        }

        public FilterMultiSliderViewHolder(View itemView) {
            super(itemView);
            seekBar.setOnThumbValueChangeListener((multiSlider, thumb, thumbIndex, value) -> {
                // Index 0 updates chosenStart and the min label. Any other index is treated as the
                // upper thumb.
                if (thumbIndex == 0) {
                    item.chosenStart = value;
                    min.setText(String.valueOf(value));
                } else {
                    max.setText(String.valueOf(value));
                    item.chosenFinish = value;
                }
            });
        }
    }
}
