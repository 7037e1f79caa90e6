/*
 * Lists films in a RecyclerView ordered by either box-office money or tickets sold, and shows that
 * same figure in each row. The sort mode is shared adapter state: sort() reads it to order the
 * list, and ViewHolder.bind reads it to choose which value goes in the money field, so changing it
 * re-sorts and redraws. Rows bind their views through Butter Knife, load an optional poster with
 * Picasso, and report clicks to the listener.
 */
package ru.branerio.fondcinema.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.network.modules.Film;
import ru.branerio.fondcinema.utils.TypefaceProvider;
import ru.branerio.fondcinema.utils.Utils;

public class FilmSimpleAdapter extends RecyclerView.Adapter<FilmSimpleAdapter.ViewHolder> {

    /**
     * Sort modes stored in mCurrentSort; FEES_SORT is the default chosen in the constructor.
     */
    public static final int FEES_SORT = 0;
    public static final int AUDIENCE_SORT = 1;
    Typeface light, medium;
    private List<Film> mDataset;
    private IMyViewHolderClicks mListener;
    private final Context context;
    private int mCurrentSort;

    public FilmSimpleAdapter(Context context) {
        this.context = context;
        mDataset = new ArrayList<>();

        light = TypefaceProvider.getLight();
        medium = TypefaceProvider.getMedium();
        mCurrentSort = FEES_SORT;
    }

    /**
     * Re-sorts the current list in place and refreshes, so the order and the displayed figure both
     * switch to the new mode.
     */
    public void setSortType(int sortType) {
        mCurrentSort = sortType;
        sort();
    }

    public void setDataSet(Film[] dataset) {
        setDataSetWithSort(dataset, mCurrentSort);
    }

    private void sort() {
        // Both modes sort in descending order by swapping the arguments, largest first. An unknown
        // mode compares all films as equal, and since Collections.sort is stable the input order
        // is kept.
        Collections.sort(mDataset, (o1, o2) -> {
            switch (mCurrentSort) {
                case FEES_SORT:
                    return BigDecimal.valueOf(o2.money).compareTo(BigDecimal.valueOf(o1.money));
                case AUDIENCE_SORT:
                    return Integer.compare(o2.tickets, o1.tickets);
                default:
                    return 0;
            }
        });

        notifyDataSetChanged();
    }

    private void setDataSetWithSort(Film[] dataset, int sort) {
        mCurrentSort = sort;
        // Arrays.asList is backed by the given array, so sorting it also reorders the caller's
        // array.
        mDataset = Arrays.asList(dataset);
        sort();
    }

    public void setListener(IMyViewHolderClicks listener) {
        mListener = listener;
    }

    @Override
    public FilmSimpleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                           int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_simple, parent, false);

        FilmSimpleAdapter.ViewHolder vh = new FilmSimpleAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(FilmSimpleAdapter.ViewHolder holder, int position) {

        holder.bind(mDataset.get(position));
        // Tablets skip the striping and keep the layout's own background; on phones even rows are
        // light grey and odd rows get -1, which as an ARGB int is opaque white.
        if (!Utils.isTablet(context)) {
            if (position % 2 == 0) {
                holder.llitem.setBackgroundColor(ContextCompat.getColor(context, R.color.colorLightGrey));
            } else {
                holder.llitem.setBackgroundColor(-1);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Same rounding as in FilmAdapter: round(1.25f, 1) scales to 12.5, rounds up to 13 and returns
     * 1.3.
     */
    private float round(float d, int decimalPlace) {
        int n = 10;
        for (int i = 1; i < decimalPlace; i++) {
            n *= 10;
        }
        float scaled = d * n;
        return (int) (scaled - (int) scaled >= 0.5F ? scaled + 1.0F : scaled) / (float) n;
    }

    public interface IMyViewHolderClicks {
        void call(Film film);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.filmTitle)
        TextView filmTitle;
        @BindView(R.id.filmId)
        TextView filmId;
        @BindView(R.id.filmMoney)
        TextView filmMoney;
        @BindView(R.id.filmCountryYear)
        TextView filmCountryYear;
        @BindView(R.id.llitem)
        LinearLayout llitem;

        @Nullable
        @BindView(R.id.ivposter)
        ImageView ivposter;

        /**
         * Binding must run before the typeface calls, since until then the annotated fields are
         * null.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            filmTitle.setTypeface(medium);
            filmId.setTypeface(medium);
            filmMoney.setTypeface(medium);
            filmCountryYear.setTypeface(medium);

            llitem.setOnClickListener(this);
        }

        public void bind(Film film) {
            filmTitle.setText(film.title);
            filmId.setText(context.getString(R.string.pu) + film.id);

            // Fee mode shows money with the currency formatter and audience mode shows the ticket
            // count without it; any other mode leaves the previous text.
            switch (mCurrentSort) {
                case FEES_SORT:
                    filmMoney.setText(Utils.format(film.money));
                    break;
                case AUDIENCE_SORT:
                    filmMoney.setText(Utils.formatNoMoney(film.tickets));
                default:
                    break;
            }
            filmMoney.setTextColor(ContextCompat.getColor(context, R.color.colorMoney));
            // Dashes in the country list become commas, with " -" replaced before "-" so "A - B"
            // becomes "A, B" rather than "A , B"; the year follows after " - ". If either value is
            // null the text is cleared so a recycled row shows nothing stale.
            if (film.country != null && film.year != null) {
                filmCountryYear.setText(film.country
                        .replace(" -", ",")
                        .replace("-", ",") + " - " + film.year);
            } else {
                filmCountryYear.setText("");
            }

            // Only layouts that have a poster view load one; the place drawable is shown while
            // loading and on failure.
            if (ivposter != null) {
                Picasso.with(context)
                        .load(film.posterSmall)
                        .placeholder(R.drawable.place)
                        .error(R.drawable.place)
                        .into(ivposter);
            }
        }

        @Override
        public void onClick(View view) {
            int adapterPosition = getAdapterPosition();
            // The position is read once and checked for -1 and against the current list size
            // before the list is indexed.
            if (mListener != null && adapterPosition >= 0 && adapterPosition < mDataset.size()) {
                mListener.call(mDataset.get(adapterPosition));
            }
        }
    }
}
