/*
 * Lists RospisFilms records and sets only a period label per row, reusing the item_date layout.
 * setDataSet stores the records with the type and date codes and rebinds every row. bind uses only
 * date to choose how dateStart, plus dateFinish for DAY, is rendered by the Joda-Time helpers.
 * Clicks on a row's frame hand its record to the listener.
 */
package ru.branerio.fondcinema.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.joda.time.DateTime;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.network.modules.RospisFilms;
import ru.branerio.fondcinema.utils.TypefaceProvider;
import ru.branerio.fondcinema.utils.Utils;

public class DateBlockAdapter extends RecyclerView.Adapter<DateBlockAdapter.ViewHolder> {

    /**
     * Set here and again in the constructor, so the adapter reports zero rows until setDataSet is
     * called.
     */
    private RospisFilms[] mDataset = new RospisFilms[0];

    private final Context context;

    Typeface regular, medium;

    /**
     * Codes 0 to 7 for the type argument of setDataSet.
     */
    final int ALL_HALL = 0;
    final int FIRST_HALL = 1;
    final int SECOND_HALL = 2;
    final int THREE_HALL = 3;
    final int FIVE_HALL = 4;
    final int SEVEN_HALL = 5;
    final int NINE_HALL = 6;
    final int TWELVE_HALL = 7;

    /**
     * Period codes for the date argument; bind treats any value other than DAY and YEAR the way it
     * treats WEEKEND and WEEK.
     */
    final int DAY = 1;
    final int WEEKEND = 2;
    final int WEEK = 3;
    final int YEAR = 4;

    private IMyViewHolderClicks mListener;

    private int type, date;

    public DateBlockAdapter(Context context) {
        this.context = context;
        mDataset = new RospisFilms[0];
        regular = TypefaceProvider.getRegular();
        medium = TypefaceProvider.getMedium();
    }

    /**
     * The data and codes are stored before notifyDataSetChanged, so every rebound row sees the new
     * date code.
     */
    public void setDataSet(RospisFilms[] dataSet, int type, int date) {
        this.mDataset = dataSet;
        this.type = type;
        this.date = date;
        notifyDataSetChanged();
    }

    public void clearData() {
        this.mDataset = new RospisFilms[0];
        notifyDataSetChanged();
    }

    public void setListener(IMyViewHolderClicks listener) {
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = (View) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_date, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.bind(mDataset[position]);
        // Even positions are light grey and odd ones white; both branches set a colour because
        // holders are recycled.
        if (position % 2 == 0) {
            holder.rldateItem.setBackgroundColor(ContextCompat
                    .getColor(context, R.color.colorLightGrey));
        } else {
            holder.rldateItem.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Multiplies by 10 per decimal, truncates, and adds one at a remainder of 0.5 or more. For
     * round(1.04f, 1): 10.4 truncates to 10, the remainder is below 0.5, giving 1.0.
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


    @Override
    public int getItemCount() {
        return mDataset.length;
    }

    /**
     * Only tvDate changes per bind; tvMoney and the icons keep the state set by the layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvDate, tvMoney, slash;
        public FrameLayout dateItem;
        public RelativeLayout rldateItem;
        public ImageView man, session;

        public ViewHolder(View view) {
            super(view);
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            tvMoney = (TextView) view.findViewById(R.id.tvMoney);
            dateItem = (FrameLayout) view.findViewById(R.id.dateItem);
            rldateItem = (RelativeLayout) view.findViewById(R.id.rldateItem);
            tvDate.setTypeface(medium);
            tvMoney.setTypeface(regular);

            dateItem.setOnClickListener(this);

            slash = (TextView) view.findViewById(R.id.slash);
            man = (ImageView) view.findViewById(R.id.man);
            session = (ImageView) view.findViewById(R.id.session);
        }

        /**
         * DAY gives "HH:mm - HH:mm", YEAR gives a month name, and any other code gives a
         * "dd.MM.yy" date with its weekday. Unlike DateAdapter, there is no special label for a
         * TOTAL row.
         */
        public void bind(RospisFilms item) {
            switch (date) {
                case DAY:
                    tvDate.setText(stringDateDay(item.dateStart) + " - " + stringDateDay(item.dateFinish));
                    break;
                case YEAR:
                    tvDate.setText(stringDateYear(item.dateStart));
                    break;
                default:
                    tvDate.setText(stringDate(item.dateStart));
            }
        }


        /**
         * Dots become hyphens so that a dotted date parses in ISO form; any failure, including a
         * null string, yields "".
         */
        private String stringDateDay(String date) {
            String result = "";

            try {
                DateTime dateFormated = DateTime.parse(date.replace(".", "-"));
                String outputText = dateFormated.toString("HH:mm");
                result = outputText;
            } catch (Exception e) {
                result = "";
            }

            return result;
        }

        /**
         * Returns the date followed by weekday text from Utils.hashMap3, keyed by Joda's day
         * number 1 to 7; failures yield "".
         */
        private String stringDate(String date) {
            String result = "";

            try {
                DateTime dateFormated = DateTime.parse(date.replace(".", "-"));
                String month = dateFormated.toString("dd.MM.yy ");
                String hashMap = (String) Utils.hashMap3().get(dateFormated.getDayOfWeek());
                String outputText = month + hashMap;
                result = outputText;
            } catch (Exception e) {
                result = "";
            }

            return result;
        }

        /**
         * Returns month text from Utils.hashMap, keyed by Joda's month number 1 to 12; failures
         * yield "".
         */
        private String stringDateYear(String date) {
            String result = "";

            try {
                DateTime dateFormated = DateTime.parse(date.replace(".", "-"));
                String month = (String) Utils.hashMap().get(dateFormated.getMonthOfYear());
                String outputText = month;
                result = outputText;
            } catch (Exception e) {
                result = "";
            }
            return result;

        }

        @Override
        public void onClick(View view) {
            // Rejects NO_POSITION and any index past the current array before reading it.
            if (mListener != null && getAdapterPosition() >= 0 && getAdapterPosition() < mDataset.length) {
                mListener.call(mDataset[getAdapterPosition()]);
            }
        }
    }

    /**
     * Callback that receives the clicked RospisFilms record.
     */
    public interface IMyViewHolderClicks {
        void call(RospisFilms model);
    }
}
