/*
 * Shows a list of Cinema records in a RecyclerView, one row per record, with alternating row
 * colours and a click callback. setDataSet and clearData replace the whole list and trigger a full
 * rebind. onCreateViewHolder picks a layout from getItemViewType, and onBindViewHolder fills the
 * inner ViewHolder through bind, which formats counts with a grouping pattern and shortens sales
 * with truncateNumber. The ViewHolder is an inner class, so it reads the adapter's context, list
 * and listener directly.
 */
package ru.branerio.fondcinema.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.network.modules.Cinema;
import ru.branerio.fondcinema.utils.TypefaceProvider;
import ru.branerio.fondcinema.utils.Utils;

public class CinemaAdapter extends RecyclerView.Adapter<CinemaAdapter.ViewHolder> {

    /**
     * Replaced as a whole and never edited in place; after setDataSet it is a fixed-size list
     * backed by the caller's array.
     */
    private List<Cinema> mDataset;

    private final Context context;

    private static final int FOOTER = 0;
    private static final int ITEM = 1;

    private CinemaAdapter.IMyViewHolderClicks mListener;

    public CinemaAdapter(Context context) {
        this.context = context;
        mDataset = new ArrayList<>();
    }

    public void setDataSet(Cinema[] dataSet) {
        this.mDataset = Arrays.asList(dataSet);
        // The RecyclerView caches the item count and bound rows, so every swap has to be followed
        // by this notify.
        notifyDataSetChanged();
    }

    public void clearData() {
        this.mDataset = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setListener(IMyViewHolderClicks listener) {
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Row 0 gets the footer layout and every other row gets item_cinema. Both go through the
        // same ViewHolder constructor, so the footer layout has to contain every view id that
        // constructor looks up.
        if (viewType == ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_cinema, parent, false);
            return new ViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_cinema_footer, parent, false);
            ViewHolder holder = new ViewHolder(v);
            return holder;
        }

    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Every row is bound to the record at its own index, including row 0 with the footer
        // layout.
        holder.bind(mDataset.get(position));

        // Even positions are light grey and odd ones white; both branches set a colour because a
        // recycled holder keeps its old one.
        if (position % 2 == 0) {
            holder.rlTheaterItem.setBackgroundColor(ContextCompat
                    .getColor(context, R.color.colorLightGrey));
        } else {
            holder.rlTheaterItem.setBackgroundColor(Color.WHITE);
        }
        // The number shown is the zero-based position, so the first row shows 0.
        holder.cinemaNum.setText(String.valueOf(position));
    }


    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Looks up each view once per inflated row and applies the regular typeface; bind refreshes
     * the contents each time the holder is reused.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvTheater;
        public TextView tvNum;
        public TextView tvNum2;
        public TextView tvMoney;
        public TextView cinemaNum;
        public TextView tvId;
        public TextView tvCity;
        public RelativeLayout rlTheaterItem;

        public ViewHolder(View view) {
            super(view);
            tvTheater = (TextView) view.findViewById(R.id.tvTheater);
            tvNum = (TextView) view.findViewById(R.id.tvNum);
            tvNum2 = (TextView) view.findViewById(R.id.tvNum2);
            tvMoney = (TextView) view.findViewById(R.id.tvMoney);
            cinemaNum = (TextView) view.findViewById(R.id.cinemaNum);
            tvId = (TextView) view.findViewById(R.id.tvId);
            tvCity = (TextView) view.findViewById(R.id.tvCity);
            cinemaNum.setTypeface(TypefaceProvider.getRegular());
            rlTheaterItem = (RelativeLayout) view.findViewById(R.id.rlTheaterItem);
            tvTheater.setTypeface(TypefaceProvider.getRegular());
            tvNum.setTypeface(TypefaceProvider.getRegular());
            tvNum2.setTypeface(TypefaceProvider.getRegular());
            tvMoney.setTypeface(TypefaceProvider.getRegular());

            // A click anywhere on the row container goes to onClick.
            rlTheaterItem.setOnClickListener(this);
        }

        public void bind(Cinema cinema) {
            // Groups thousands with the locale's separator and shows at most two decimals, so
            // 12345 becomes "12,345" in an English locale.
            DecimalFormat df = new DecimalFormat("###,###.##");
            tvTheater.setText(cinema.name);
            tvNum.setText(df.format(cinema.quantity) + "");
            tvNum2.setText(df.format(cinema.sessions) + "");
            tvMoney.setText(truncateNumber(cinema.sales));
            // This runs on every bind, so the theatre name always ends up medium even though the
            // constructor set regular.
            tvTheater.setTypeface(TypefaceProvider.getMedium());
            // A null id or city clears the text. Tablets show the bare
            // value; other devices prefix a label.
            if (cinema.id != null)
                tvId.setText(Utils.isTablet(context) ? cinema.id : context.getString(R.string.id) + ": " + cinema.id);
            else
                tvId.setText("");
            if (cinema.city != null)
                tvCity.setText(Utils.isTablet(context) ? cinema.city : context.getString(R.string.city) + ": " + cinema.city);
            else
                tvCity.setText("");
        }

        /**
         * Shortens a sales total to one decimal plus a localized suffix for the divisor 1000,
         * 1000000 or 1000000000. For example, 1234 gives 1.2, 999949 gives 999.9 and 999950 gives
         * 1.0, each with the suffix of its band. Values below 1000, including negatives, come back
         * as plain integer text.
         */
        public String truncateNumber(float floatNumber) {
            // Rounding goes through double so that the result is a long and large totals are kept.
            long number = Math.round((double) floatNumber);
            long result = number;

            // Band limits sit where the one-decimal value would reach 1000.0, so such values
            // move to the next suffix.
            if (number >= 1000 && number < 999950) {

                // Traced for 1234: calculateFraction returns 1.2, round keeps it at one decimal,
                // and Float.toString prints "1.2" before the suffix.
                float roundFractNum = calculateFraction(number, 1000);

                roundFractNum = round(roundFractNum, 1);

                return Float.toString(roundFractNum) +
                        context.getString(R.string.thouthand_very_small_abr);
            }
            if (number >= 999950 && number < 999950000) {
                float roundFractNum = calculateFraction(number, 1000000);

                roundFractNum = round(roundFractNum, 1);

                return Float.toString(roundFractNum) +
                        context.getString(R.string.million_very_small_abr);
            }
            // From 999950000 upward, values are expressed in units of 1000000000.
            if (number >= 999950000) {
                float roundFractNum = calculateFraction(number, 1000000000);

                roundFractNum = round(roundFractNum, 1);

                return Float.toString(roundFractNum) +
                        context.getString(R.string.milliard_very_small_abr);
            }

            return Long.toString(result);
        }

        // number / devideBy, rounded to one decimal place
        public float calculateFraction(long number, long devideBy) {
            // Scaling by 10 first keeps one decimal through integer division, and adding half the
            // divisor rounds half up. For 1250 with divisor 1000: 12500 + 500 = 13000, divided by
            // 1000 is 13, and 13 × 0.1f gives 1.3.
            number *= 10;
            number += devideBy / 2;
            number /= devideBy;
            return ((float) number) * 0.1f;
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns NO_POSITION while the holder is not tied to a current
            // row, for example during a pending data change; such clicks are ignored.
            int position = getAdapterPosition();
            if (mListener != null && position != RecyclerView.NO_POSITION) {
                mListener.call(mDataset.get(position));
            }
        }
    }

    /**
     * Callback for row clicks; it receives the Cinema record at the clicked position.
     */
    public interface IMyViewHolderClicks {
        void call(Cinema item);
    }

    /**
     * Multiplies by 10 once per decimal (at least once), truncates toward zero and adds one when
     * the dropped part is at least 0.5. For round(2.46f, 1): 24.6 truncates to 24, the remainder
     * 0.6 rounds up, giving 2.5.
     */
    private float round(float d, int decimal) {
        int multiplier = 10;
        for (int i = 1; i < decimal; i++) {
            multiplier *= 10;
        }
        d *= multiplier;
        int i = (int) d;
        if (d - i >= 0.5f)
            return (i + 1.0f) / multiplier;
        else
            return (float) i / multiplier;
    }

    // the first row uses the footer layout
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? CinemaAdapter.FOOTER : ITEM;
    }
}
