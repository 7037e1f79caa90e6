/*
 * Shows a ranked list of films in a RecyclerView, where the figure in each row depends on the
 * report type passed to setDataSet: sales, ticket counts, sessions, or per-session averages. The
 * adapter owns the Film array; setDataSet and addDataSet replace it and refresh the list.
 * onBindViewHolder chooses between a title-only header row and a full row that ViewHolder.bind
 * fills in. Clicks go from the row layout back to the adapter's listener with the Film at the
 * clicked position. Typefaces are loaded once in the constructor and applied when each holder is
 * created.
 */
package ru.branerio.fondcinema.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.network.modules.Film;
import ru.branerio.fondcinema.utils.TypefaceProvider;
import ru.branerio.fondcinema.utils.Utils;

public class FilmAdapter extends RecyclerView.Adapter<FilmAdapter.ViewHolder> {

    /**
     * Report-type codes compared against type in ViewHolder.bind; any other value falls to the
     * default branch, which only fills the total-collection text.
     */
    final int GENERAL_SALES = 1;
    final int QUANTITIES = 2;
    final int SESSIONS = 3;
    final int PROGRESS_SALES = 4;
    final int PROGRESS_TICKETS = 5;

    final int DAY = 1;
    final int WEEKEND = 2;
    final int WEEK = 3;
    final int YEAR = 4;
    private final Typeface regular;
    private final Context context;
    Typeface light, medium;
    private Film[] mDataset;
    private IMyViewHolderClicks mListener;
    private String mOtherReleasesTitle;
    /**
     * Current report type, set only through setDataSet; addDataSet reuses it, so appended films
     * show the same figure.
     */
    private int type;

    public FilmAdapter(Context context) {
        this.context = context;
        mDataset = new Film[0];


        light = TypefaceProvider.getLight();
        medium = TypefaceProvider.getMedium();
        regular = TypefaceProvider.getRegular();

        // Cached so bind can skip the report-type switch for the "other releases" header entry
        // without reading the resource on every bind.
        mOtherReleasesTitle = context.getString(R.string.other_releases);
    }

    public void setDataSet(Film[] dataset, int type) {
        mDataset = dataset;
        this.type = type;
        notifyDataSetChanged();
    }

    public void addDataSet(Film[] dataset) {
        // A modifiable copy is needed because Arrays.asList gives a fixed-size list, and addAll
        // would fail on it.
        List<Film> films = new ArrayList<>(Arrays.asList(this.mDataset));
        films.addAll(Arrays.asList(dataset));
        // An array of exactly the combined size is passed in, so toArray fills it in place;
        // setDataSet then stores it and notifies.
        this.mDataset = new Film[films.size()];
        this.setDataSet(films.toArray(this.mDataset), this.type);
    }

    public void setListener(IMyViewHolderClicks listener) {
        mListener = listener;
    }

    @Override
    public FilmAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                     int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item, parent, false);

        FilmAdapter.ViewHolder vh = new FilmAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(FilmAdapter.ViewHolder holder, int position) {

        // the "other releases" header row is shown with a title only
        if (mDataset[position].title.contains(context.getString(R.string.other_releases)) && position == 10) {

            holder.filmTitle.setText(mDataset[position].title);
            holder.llitem.setBackgroundResource(R.color.white);

            // Views are recycled, so every field a normal row may have set is cleared here;
            // otherwise a header could show an old rank, money or icons.
            holder.filmNum.setText("");
            holder.filmMoney.setText("");
            holder.filmDesc.setText("");
            holder.filmCountryYear.setText("");
            holder.colorView.setAlpha(0);
            holder.filmId.setText("");
            holder.man.setVisibility(View.GONE);
            holder.slash.setVisibility(View.GONE);
            holder.session.setVisibility(View.GONE);
        } else {
            holder.bind(mDataset[position]);
            // Rows alternate: even positions (0, 2, 4) get light grey and odd positions white.
            // Both branches set a background so recycled rows don't keep the wrong stripe.
            if (position % 2 == 0) {

                holder.llitem.setBackgroundResource(R.color.colorLightGrey);
            } else {
                holder.llitem.setBackgroundResource(R.color.white);
            }

            // Rank shown is one-based: position 0 shows "1".
            holder.filmNum.setText(String.valueOf(position + 1));
        }

        // Rows after the top ten get the color10 background on the marker; bind or the header
        // branch has already set alpha, and on a header row the alpha of 0 keeps it hidden.
        if (position > 9) {
            holder.colorView.setBackgroundResource(R.color.color10);
        }

    }

    public void clearData() {
        mDataset = new Film[0];
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataset.length;
    }

    /**
     * Rounds to decimalPlace digits by scaling with 10^decimalPlace (at least 10, so 0 and 1 both
     * give one digit), adding one when the fraction is at least 0.5, then truncating. Example:
     * round(1.25f, 1) gives scaled 12.5, fraction 0.5, 13.5 truncates to 13, result 1.3. A
     * negative value such as -1.25 gives a fraction of -0.5, so nothing is added and the result is
     * -1.2.
     */
    private float round(float d, int decimalPlace) {
        int n = 10;
        for (int i = 1; i < decimalPlace; i++) {
            n *= 10;
        }
        float scaled = d * n;
        return (int) (scaled - (int) scaled >= 0.5F ? scaled + 1.0F : scaled) / (float) n;
    }

    /**
     * Receives the Film of a clicked row.
     */
    public interface IMyViewHolderClicks {
        void call(Film film);
    }

    /**
     * Looks up the row's views once and keeps them for reuse; bind fills them for a given film,
     * and clicks on the whole row layout are handled by onClick.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView filmTitle, filmMoney, filmCountryYear, filmId, filmNum, slash;
        public View colorView;
        public ImageView man, session;
        public TextView filmDesc;
        public LinearLayout llitem;

        public ViewHolder(View itemView) {
            super(itemView);
            filmTitle = (TextView) itemView.findViewById(R.id.filmTitle);
            filmId = (TextView) itemView.findViewById(R.id.filmId);
            filmMoney = (TextView) itemView.findViewById(R.id.filmMoney);
            filmCountryYear = (TextView) itemView.findViewById(R.id.filmCountryYear);
            filmNum = (TextView) itemView.findViewById(R.id.filmNum);
            colorView = (View) itemView.findViewById(R.id.colorView);
            llitem = (LinearLayout) itemView.findViewById(R.id.llitem);
            filmDesc = (TextView) itemView.findViewById(R.id.filmDesc);

            slash = (TextView) itemView.findViewById(R.id.slash);
            man = (ImageView) itemView.findViewById(R.id.man);
            session = (ImageView) itemView.findViewById(R.id.session);

            filmTitle.setTypeface(medium);
            filmId.setTypeface(regular);
            filmMoney.setTypeface(medium);
            filmCountryYear.setTypeface(regular);
            // Same regular typeface as the cached field, fetched again from the provider.
            filmNum.setTypeface(TypefaceProvider.getRegular());
            llitem.setOnClickListener(this);
        }

        public void bind(Film film) {

            // The header entry and films with a null title skip the report figures and keep only
            // title, date, color and description.
            if (film.title != null && !film.title.equals(mOtherReleasesTitle)) {
                switch (type) {
                    case GENERAL_SALES: {
                        // The money field is set only when the text form of sum is non-empty; in
                        // every case the icons are hidden because the figure is an amount of
                        // money.
                        if (!TextUtils.isEmpty(String.valueOf(film.sum))) {
                            filmMoney.setText(Utils.format(film.sum));
                        }
                        man.setVisibility(View.GONE);
                        slash.setVisibility(View.GONE);
                        session.setVisibility(View.GONE);

                        filmCountryYear.setText(context.getString(R.string.generalCollection) + ":\n" + Utils.format(film.money));
                        break;
                    }
                    case QUANTITIES: {
                        filmMoney.setText(Utils.formatNoMoney(film.quantity));
                        man.setVisibility(View.VISIBLE);
                        slash.setVisibility(View.GONE);
                        session.setVisibility(View.GONE);

                        filmCountryYear.setText(context.getString(R.string.all_tickets) + ":\n" + Utils.formatInt(film.tickets));
                        break;
                    }
                    case SESSIONS: {
                        // A trailing space separates the count from the session icon that becomes
                        // visible next to it.
                        filmMoney.setText(Utils.formatNoMoney(film.sessions) + " ");
                        man.setVisibility(View.GONE);
                        slash.setVisibility(View.GONE);
                        session.setVisibility(View.VISIBLE);

                        filmCountryYear.setText(context.getString(R.string.all_sessions) + ":\n" + Utils.formatInt(film.seances));
                        break;
                    }
                    case PROGRESS_SALES: {
                        // The slash string sits between the per-session amount and the session
                        // icon, and the slash view is shown to match.
                        filmMoney.setText(Utils.format(film.moneyPerSession) + context.getString(R.string.slash));
                        man.setVisibility(View.GONE);
                        slash.setVisibility(View.VISIBLE);
                        session.setVisibility(View.VISIBLE);
                        filmCountryYear.setText(context.getString(R.string.generalCollection) + ":\n" + Utils.format(film.money));
                        break;
                    }
                    case PROGRESS_TICKETS: {
                        filmMoney.setText(Utils.formatNoMoney(film.ticketsPerSession));
                        man.setVisibility(View.VISIBLE);
                        slash.setVisibility(View.VISIBLE);
                        session.setVisibility(View.VISIBLE);
                        filmCountryYear.setText(context.getString(R.string.generalCollection) + ":\n" + Utils.format(film.money));
                        break;
                    }
                    default: {
                        filmCountryYear.setText(context.getString(R.string.generalCollection) + ":\n" + Utils.format(film.money));
                        break;
                    }
                }
            }
            filmTitle.setText(film.title);

            // With no launch date the view is hidden through the utility helper, and the recycled
            // text stays but is not seen.
            if (TextUtils.isEmpty(film.launch_date)) {
                Utils.invisibleIfNeeded(filmId);
            } else {
                Utils.visibleIfNeeded(filmId);
                filmId.setText(context.getString(R.string.start_day) + ":\n" + stringDate(film.launch_date));
            }
            // A color of 0 means the film has no marker, so the strip is made fully transparent;
            // any other value is used as a color resource id.
            if (film.color == 0) {
                colorView.setBackgroundColor(0);
                colorView.setAlpha(0);
            } else {
                colorView.setBackgroundColor(ContextCompat.getColor(context, film.color));
                colorView.setAlpha(1);
            }
            filmMoney.setTextColor(ContextCompat.getColor(context, R.color.colorMoney));
            filmDesc.setText(film.description);

        }

        /**
         * Turns a dotted date such as yyyy.MM.dd into the ISO form yyyy-MM-dd, parses it with
         * Joda-Time, and prints day, short month name and year. Any parse failure gives an empty
         * string instead of an exception.
         */
        private String stringDate(String date) {
            try {
                DateTime jdt = DateTime.parse(date.replace(".", "-"));
                return jdt.toString("dd MMM yyyy");
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be -1 while the layout is pending, and the array may have
            // been replaced since binding, so the index is checked against the current array
            // before calling the listener.
            if (mListener != null && getAdapterPosition() >= 0 && getAdapterPosition() < mDataset.length) {
                mListener.call(mDataset[getAdapterPosition()]);
            }
        }


    }
}
