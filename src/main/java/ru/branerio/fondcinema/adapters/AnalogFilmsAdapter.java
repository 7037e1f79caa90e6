/*
 * Lists films with their box-office figures below fixed rows: position 0 is a date-picker card,
 * position 1 a header card, and position 2 becomes a reset row when that entry has no id.
 * getItemViewType picks the layout per position and onCreateViewHolder inflates the matching
 * holder. Each row stands for the array entry at the same index, so entries 0 and 1 sit behind the
 * picker and header cards and are passed to the listener when those cards are tapped. Film, picker
 * and header taps call listener.call with the entry and its position; the reset row calls
 * listener.reset. setChoseDate must run before the picker row is created, since its constructor
 * reads choseDate.
 */
package ru.branerio.fondcinema.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

import org.joda.time.DateTime;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.network.modules.Film;
import ru.branerio.fondcinema.network.modules.Interval;
import ru.branerio.fondcinema.utils.TypefaceProvider;
import ru.branerio.fondcinema.utils.Utils;

/**
 * Адаптер
 */

public class AnalogFilmsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final static int COUNTRY_FILTER = 1;

    public final static int CINEMA_FILTER = 2;

    public final static int CINEMA_GROUP_FILTER = 3;

    /**
     * View-type codes from getItemViewType; onCreateViewHolder inflates the reset row for any
     * value other than DEFAULT, PICKER or HEADER.
     */
    private static final int PICKER = 3;
    private static final int HEADER = 2;
    private static final int DEFAULT = 1;
    private static final int RESET = 4;


    private final Context context;
    private Film[] mDataset = new Film[0];
    Typeface regular;
    Typeface medium;

    private int filter = DEFAULT;

    public int getFilter() {
        return filter;
    }

    /**
     * Date range whose desc text labels the picker card.
     */
    private Interval choseDate;

    /**
     * Keeps the caller's array itself, so later changes to its entries show up on the next bind.
     */
    public void setDataSet(Film[] mDataset) {
        this.mDataset = mDataset;
        notifyDataSetChanged();
    }

    public void setChoseDate(Interval choseDate) {
        // Does not notify; the picker text changes only when position 0 is bound again.
        this.choseDate = choseDate;
    }

    public AnalogFilmsAdapter(Context context) {
        this.context = context;
        mDataset = new Film[0];
        regular = TypefaceProvider.getRegular();
        medium = TypefaceProvider.getMedium();
    }

    /**
     * Drops all rows, including the picker and header, since they are counted from the same array.
     */
    public void clearData() {
        this.mDataset = new Film[0];
        notifyDataSetChanged();
    }

    private IMyViewHolderClicks mListener;

    public void setListener(IMyViewHolderClicks mListener) {
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == DEFAULT) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_analog_film, parent, false);
            return new ViewHolder(v);
        } else if (viewType == PICKER) {
            View vPicker = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_analog_picker, parent, false);
            return new ViewHolderPicker(vPicker);
        } else if (viewType == HEADER) {
            View vHeader = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_analog_header, parent, false);
            return new ViewHolderHeader(vHeader);
        } else {
            View vHeader = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_reset_settings, parent, false);
            return new ViewHolderReset(vHeader);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and reset rows need no per-bind work; their layouts are static.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.bind(mDataset[viewHolder.getAdapterPosition()]);
        } else if (holder instanceof ViewHolderPicker) {
            ViewHolderPicker viewHolderPicker = (ViewHolderPicker) holder;
            viewHolderPicker.bind();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: for a five-entry array whose entry 2 has a null id, the types are PICKER,
        // HEADER, RESET, DEFAULT, DEFAULT; if entry 2 has an id, it is drawn as a film. Reading
        // mDataset[2].id requires that entry to be non-null.
        if(position == 0)
            return PICKER;
        else if(position == 1)
            return HEADER;
        else if(position == 2 && mDataset[position].id == null)
            return RESET;
        else
            return DEFAULT;
    }

    @Override
    public int getItemCount() {
        // A null array yields no rows at all.
        return mDataset == null ? 0 : mDataset.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public RelativeLayout llitem;

        public TextView releaseDate;

        public ImageView poster;

        public TextView title;

        public RelativeLayout rlPreview;

        public TextView previewTitle;

        public TextView feesPreview;

        public TextView feesFirstWeekend;

        public TextView feesSecondWeekend;

        public TextView totalFees;

        public TextView totalMoney;

        public TextView sessionCount;

        public TextView spectatorCount;

        public ViewHolder(View itemView) {
            super(itemView);
            llitem = (RelativeLayout) itemView.findViewById(R.id.llitem);
            releaseDate = (TextView) itemView.findViewById(R.id.releaseDate);
            poster = (ImageView) itemView.findViewById(R.id.poster);
            title = (TextView) itemView.findViewById(R.id.title);
            rlPreview = (RelativeLayout) itemView.findViewById(R.id.rlPreview);
            previewTitle = (TextView) itemView.findViewById(R.id.previewTitle);
            feesPreview = (TextView) itemView.findViewById(R.id.feesPreview);
            feesFirstWeekend = (TextView) itemView.findViewById(R.id.feesFirstWeekend);
            feesSecondWeekend = (TextView) itemView.findViewById(R.id.feesSecondWeekend);
            totalFees = (TextView) itemView.findViewById(R.id.totalFees);
            totalMoney = (TextView) itemView.findViewById(R.id.totalMoney);
            sessionCount = (TextView) itemView.findViewById(R.id.sessionCount);
            spectatorCount = (TextView) itemView.findViewById(R.id.spectatorCount);
            title.setTypeface(medium);
            releaseDate.setTypeface(regular);
            feesFirstWeekend.setTypeface(regular);
            feesSecondWeekend.setTypeface(regular);
            totalFees.setTypeface(regular);
            totalMoney.setTypeface(regular);
            sessionCount.setTypeface(regular);
            spectatorCount.setTypeface(regular);
            llitem.setOnClickListener(this);
        }

        /**
         * A null entry skips all updates, so the holder keeps the values it showed before.
         */
        public void bind(Film p) {
            if (p != null) {
                // The poster is loaded only for a non-empty URL; otherwise the image view keeps
                // its current content.
                if (p.posterSmall != null && !p.posterSmall.isEmpty()) {
                    Picasso.with(context)
                            .load(p.posterSmall)
                            .placeholder(R.drawable.place)
                            .error(R.drawable.place)
                            .into(poster);
                }
                title.setText(p.title);
                releaseDate.setText( stringDate(p.launch_date));
                // Money amounts go through Utils.format with a trailing space, while session and
                // viewer counts use formatNumberWithoutSymbol.
                feesFirstWeekend.setText(String.format("%s ", Utils.format(p.firstWeekendSales)));
                feesSecondWeekend.setText(String.format("%s ", Utils.format(p.secondWeekendSales)));
                totalFees.setText(String.format("%s ", Utils.format(p.money)));
                totalMoney.setText(String.format("%s ", Utils.format(p.sum)));
                sessionCount.setText(String.format("%s", formatNumberWithoutSymbol(p.sessions)));
                spectatorCount.setText(String.format("%s", formatNumberWithoutSymbol(p.quantity)));
                // The preview block is shown only for a positive preview sum, and its title puts
                // the formatted preview start date into R.string.preview_title.
                if (p.previewSumm > 0) {
                    rlPreview.setVisibility(View.VISIBLE);
                    previewTitle.setText(context.getString(R.string.preview_title, stringDate(p.previewFrom)));
                    feesPreview.setText(String.format("%s ", Utils.format(p.previewSumm)));
                } else {
                    rlPreview.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Groups digits in threes using the default locale's separator and adds a trailing space;
         * for example, 1234567 becomes "1,234,567 " in an English locale.
         */
        private String formatNumberWithoutSymbol(int number) {
            //groups digits by thousands
            DecimalFormat decimalFormat = new DecimalFormat("###,###.## ");
            return decimalFormat.format(number);
        }


        /**
         * Turns a yyyy.MM.dd value into yyyy-MM-dd, which DateTime.parse reads as ISO, and prints
         * it as dd.MM.yy with a trailing space. A null or unparseable value throws inside the try
         * and yields an empty string.
         */
        private String stringDate(String launch_date){
            try {
                return DateTime.parse(launch_date.replace(".", "-")).toString("dd.MM.yy ");
            } catch (Exception e){
                return "";
            }
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Skips taps while the position is -1 or past the array's end.
            if (mListener != null && position >= 0 && position < mDataset.length) {
                mListener.call(mDataset[position], getAdapterPosition());
            }
        }
    }

    public class ViewHolderPicker extends RecyclerView.ViewHolder implements View.OnClickListener {


        public CardView cvPicker;

        public TextView titleDate;

        public ViewHolderPicker(View itemView) {
            super(itemView);
            cvPicker = (CardView) itemView.findViewById(R.id.cvPicker);
            titleDate = (TextView) itemView.findViewById(R.id.titleDate);
            // Reads choseDate at creation, so choseDate must already be set.
            titleDate.setText(choseDate.desc);
            cvPicker.setOnClickListener(this);
        }

        public void bind(){
            titleDate.setText(choseDate.desc);
        }

        @Override
        public void onClick(View v) {
            // For the picker this passes entry 0 and position 0, so the listener can tell a picker
            // tap from a film tap by the position.
            if (mListener != null && getAdapterPosition() >= 0 && getAdapterPosition() < mDataset.length) {
                mListener.call(mDataset[getAdapterPosition()], getAdapterPosition());
            }
        }
    }

    public class ViewHolderHeader extends RecyclerView.ViewHolder implements View.OnClickListener {


        public CardView cvHeader;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            cvHeader = (CardView) itemView.findViewById(R.id.cvHeader);

            cvHeader.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null && getAdapterPosition() >= 0 && getAdapterPosition() < mDataset.length) {
                mListener.call(mDataset[getAdapterPosition()], getAdapterPosition());
            }
        }
    }

    public class ViewHolderReset extends RecyclerView.ViewHolder implements View.OnClickListener {


        public RelativeLayout rlReset;

        public ViewHolderReset(View itemView) {
            super(itemView);
            rlReset = (RelativeLayout) itemView.findViewById(R.id.rl_reset);

            rlReset.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reset carries no entry or position; the listener only learns that the reset row was
            // tapped.
            if (mListener != null)
               mListener.reset();
        }
    }

    /**
     * call receives the array entry and its adapter position: 0 for the picker, 1 for the header,
     * and higher positions for films.
     */
    public interface IMyViewHolderClicks {
        void call(Film p, int position);
        void reset();
    }
}
