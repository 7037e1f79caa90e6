package ru.branerio.fondcinema.adapters;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.utils.TypefaceProvider;

/**
 * Lists items with a radio mark, of which at most one is chosen. Used by the cinema filter screen
 * and the analog interval and cinema pickers. The row layout must hold a TextView tvChoiceTitle,
 * a RadioButton rbChoice and a clickable root.
 */
public class SingleChoiceAdapter<T> extends RecyclerView.Adapter<SingleChoiceAdapter<T>.ViewHolder> {

    /**
     * Turns an item into the text of its row.
     */
    public interface Labeler<T> {
        String label(T item);
    }

    public interface IMyViewHolderClicks<T> {
        void call(T item, int position);
    }

    @LayoutRes
    private final int rowLayout;
    private final Labeler<T> labeler;
    private List<T> mDataset = new ArrayList<>();
    /**
     * -1 while nothing is chosen.
     */
    private int selectedPosition = -1;
    private IMyViewHolderClicks<T> mListener;

    public SingleChoiceAdapter(@LayoutRes int rowLayout, Labeler<T> labeler) {
        this.rowLayout = rowLayout;
        this.labeler = labeler;
    }

    /**
     * A null list empties the adapter. The choice is dropped, since positions change with the data.
     */
    public void setDataSet(List<T> dataSet) {
        mDataset = dataSet == null ? new ArrayList<>() : new ArrayList<>(dataSet);
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public List<T> getDataSet() {
        return mDataset;
    }

    public void setListener(IMyViewHolderClicks<T> listener) {
        mListener = listener;
    }

    /**
     * A position outside the list clears the choice.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = (position >= 0 && position < mDataset.size()) ? position : -1;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Null while nothing is chosen.
     */
    public T getSelectedItem() {
        return selectedPosition >= 0 && selectedPosition < mDataset.size()
                ? mDataset.get(selectedPosition) : null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(labeler.label(mDataset.get(position)));
        holder.radio.setChecked(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView title;
        public RadioButton radio;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvChoiceTitle);
            radio = (RadioButton) itemView.findViewById(R.id.rbChoice);
            title.setTypeface(TypefaceProvider.getRegular());
            // The whole row takes the tap, so the radio button itself must not consume it.
            radio.setClickable(false);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // getAdapterPosition is -1 during a pending change, and such taps are ignored.
            if (position < 0 || position >= mDataset.size()) return;
            setSelectedPosition(position);
            if (mListener != null) mListener.call(mDataset.get(position), position);
        }
    }
}
