/*
 * Shows films as checkable rows and keeps its own list of the films the user has ticked.
 * onBindViewHolder draws each row from a copied data set and hooks the row's checkbox so that
 * ticking puts the film at the front of checkedFilm and unticking removes it. bind reads that same
 * list to restore each checkbox when a recycled row shows another film. Tapping the row area
 * reports the film to an optional listener, and getCheckedFilm hands out the live selection list.
 */
package ru.branerio.fondcinema.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.network.modules.Film;
import ru.branerio.fondcinema.utils.TypefaceProvider;
import ru.branerio.fondcinema.views.RightCheckBox;

/**
 * Адаптер
 */

public class AddAnalogAdapter extends RecyclerView.Adapter<AddAnalogAdapter.ViewHolder> {

    private final Context context;
    private List<Film> mDataset;
    Typeface light;
    Typeface medium;

    /**
     * Selection ordered newest tick first; contains and remove compare entries with Film.equals.
     */
    private ArrayList<Film> checkedFilm = new ArrayList<>();

    public void setDataSet(ArrayList<Film> mDataset) {
        // Copies the list, so later additions or removals in the caller's list do not change the
        // rows until setDataSet is called again.
        this.mDataset = new ArrayList<>(mDataset);
        notifyDataSetChanged();
    }

    public AddAnalogAdapter(Context context) {
        this.context = context;
        mDataset = new ArrayList<>();
        light = TypefaceProvider.getLight();
        medium = TypefaceProvider.getMedium();
    }

    private IMyViewHolderClicks mListener;

    public void setListener(IMyViewHolderClicks mListener) {
        this.mListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_add_analog, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.bind(mDataset.get(position));
        final Film film = mDataset.get(position);
        // The callback captures this position's film, so a recycled holder always reports ticks
        // for the film it now shows; the contains check keeps a film from being added twice.
        holder.rchb.setCurrentCaller((rightCheckBox, isChecked) -> {
            if(isChecked){
                if(!checkedFilm.contains(film)) {
                    checkedFilm.add(0, film);
                }
            } else
                checkedFilm.remove(film);
        });
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.title)
        TextView filmTitle;

        @BindView(R.id.rlAddAnalog)
        RelativeLayout rlAddAnalog;

        @BindView(R.id.rchb)
        RightCheckBox rchb;

        @Nullable
        @BindView(R.id.poster)
        ImageView poster;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            filmTitle.setTypeface(medium);
            // Only the row layout reports to the listener; the checkbox changes the selection
            // through its own caller.
            rlAddAnalog.setOnClickListener(this);
        }

        public void bind(Film p) {
            // Sets the check state from checkedFilm rather than trusting the view, which may still
            // show a previous film's state after recycling.
            if (checkedFilm.contains(p))
                rchb.setChecked(true);
            else
                rchb.setChecked(false);
            filmTitle.setText(p.title);
            if (poster != null) {
                Picasso.with(context)
                        .load(p.posterSmall)
                        .placeholder(R.drawable.place)
                        .error(R.drawable.place)
                        .into(poster);
            }
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns -1 while the row is being removed or the data is
            // changing, and the range check ignores such taps.
            int position = getAdapterPosition();
            if (mListener != null && position >= 0 && position < mDataset.size()) {
                mListener.call(mDataset.get(position));
            }
        }
    }

    public interface IMyViewHolderClicks {
        void call(Film p);
    }

    /**
     * Copies the given selection; rows already on screen keep their checkbox state until they are
     * bound again, since nothing is notified here.
     */
    public void setCheckedFilm(ArrayList<Film> checkedFilm) {
        this.checkedFilm = new ArrayList<>(checkedFilm);
    }

    public ArrayList<Film> getCheckedFilm(){
        return checkedFilm;
    }
}
