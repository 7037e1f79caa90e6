/*
 * Lists Research items in a RecyclerView, with each row showing a title and body on a background
 * that alternates between grey and white. setItems replaces the contents and addItems appends to
 * them, and both redraw every row. A tap on a row passes its Research to the Listener given to the
 * constructor.
 */
package ru.branerio.fondcinema.adapters;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.network.modules.Research;

public class ResearchAdapter extends RecyclerView.Adapter<ResearchAdapter.ResearchViewHolder> {

    private Listener mListener;
    private List<Research> mItems = new ArrayList<>();

    public ResearchAdapter(Listener listener) {
        this.mListener = listener;
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not change what is shown.
     */
    public void setItems(List<Research> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * notifyDataSetChanged redraws every row, not only the appended range.
     */
    public void addItems(List<Research> items) {
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ResearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_research, parent, false);
        return new ResearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ResearchViewHolder holder, int position) {
        holder.bind(mItems.get(position));
        // A new listener is set on each bind, replacing the one left from the holder's previous
        // item.
        holder.itemView.setOnClickListener(view -> mListener.onItemClick(mItems.get(position)));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }


    /**
     * Looks up its two text views once, when the holder is created, and reuses them on every bind.
     */
    static class ResearchViewHolder extends RecyclerView.ViewHolder {
        TextView mTitleTextView;
        TextView mDescTextView;

        ResearchViewHolder(View view) {
            super(view);
            mTitleTextView = (TextView) view.findViewById(R.id.tv_research_title);
            mDescTextView = (TextView) view.findViewById(R.id.tv_research_desc);
        }


        void bind(Research research) {
            mTitleTextView.setText(research.getTitle());
            mDescTextView.setText(research.getBody());
            // Even positions get light grey and odd positions get white, for example 0 grey and 1
            // white; because the color is set on every bind, a recycled row never keeps its old
            // color.
            if (getAdapterPosition() % 2 == 0){
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.colorLightGrey));
            } else {
                itemView.setBackgroundColor(Color.WHITE);
            }
        }
    }

    public interface Listener{

        void onItemClick(Research research);
    }
}
