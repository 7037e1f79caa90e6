/*
 * Lists TicketSales rows, each with a period label and one figure. setDataSet stores the rows
 * together with two codes: type chooses which figure to show and date chooses how the period is
 * labelled. bind reads both codes at bind time. Each figure case sets tvMoney and the visibility
 * of the man icon, the slash and the session icon. Each period case formats dateStart, plus
 * dateFinish for DAY, through a Joda-Time helper, or shows the localized total text when periodId
 * is "TOTAL". Clicks hand the row's record to the listener.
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
import ru.branerio.fondcinema.network.modules.TicketSales;
import ru.branerio.fondcinema.utils.TypefaceProvider;
import ru.branerio.fondcinema.utils.Utils;

public class DateAdapter extends RecyclerView.Adapter<DateAdapter.ViewHolder> {

    /**
     * Starts as an empty array so getItemCount works before any data arrives; it is replaced as a
     * whole, never edited.
     */
    private TicketSales[] mDataset;

    private final Context context;

    /**
     * Loaded once at construction and applied in every ViewHolder constructor.
     */
    Typeface regular, medium;

    /**
     * Figure codes for the type argument of setDataSet; bind's inner switches match on these
     * values.
     */
    final int GENERAL_SALES = 1;
    final int QUANTITIES = 2;
    final int SESSIONS = 3;
    final int PROGRESS_SALES = 4;
    final int PROGRESS_TICKETS = 5;

    /**
     * Period codes for the date argument of setDataSet; bind's outer switch matches on them.
     */
    final int DAY = 1;
    final int WEEKEND = 2;
    final int WEEK = 3;
    final int YEAR = 4;

    private DateAdapter.IMyViewHolderClicks mListener;

    /**
     * Both are 0 until the first setDataSet. A date of 0 falls to the default branch, which
     * formats like WEEK, and a type of 0 matches no figure case.
     */
    private int type, date;

    public DateAdapter(Context context) {
        this.context = context;
        mDataset = new TicketSales[0];
        regular = TypefaceProvider.getRegular();
        medium = TypefaceProvider.getMedium();
    }

    /**
     * The data and both codes are stored before the single notifyDataSetChanged, so every row
     * rebinds with the new codes.
     */
    public void setDataSet(TicketSales[] dataSet, int type, int date) {
        this.mDataset = dataSet;
        this.type = type;
        this.date = date;
        notifyDataSetChanged();
    }

    public void clearData() {
        // Only the rows are dropped; type and date keep their last values for later binds.
        this.mDataset = new TicketSales[0];
        notifyDataSetChanged();
    }

    public void setListener(IMyViewHolderClicks listener) {
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses item_date; the adapter has a single view type.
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
     * Multiplies by 10 per decimal, truncates, and adds one when the remainder is at least 0.5.
     * For round(0.25f, 1): 2.5 truncates to 2, the 0.5 remainder rounds up, giving 0.3.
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
     * Looks up views once per inflated row. The click target is the dateItem frame, not the whole
     * row.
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
         * The outer switch picks how the label is formatted and the inner switch picks the figure.
         * Every inner case sets all three indicator views explicitly, because a recycled holder
         * keeps the visibility left by its previous row.
         */
        public void bind(TicketSales item) {
            switch (date) {
                // DAY labels read "HH:mm - HH:mm", built from dateStart and dateFinish.
                case DAY:
                    switch (type) {
                        // The plain sum via Utils.format, with no icons.
                        case GENERAL_SALES:
                            tvMoney.setText(Utils.format(item.sum));
                            man.setVisibility(View.GONE);
                            slash.setVisibility(View.GONE);
                            session.setVisibility(View.GONE);
                            break;
                        // The ticket count, with only the man icon shown.
                        case QUANTITIES:
                            tvMoney.setText(Utils.formatNoMoney(item.quantity));
                            man.setVisibility(View.VISIBLE);
                            slash.setVisibility(View.GONE);
                            session.setVisibility(View.GONE);
                            break;
                        // The session count, with a trailing space before the session icon.
                        case SESSIONS:
                            tvMoney.setText(Utils.formatNoMoney(item.sessions) + " ");
                            man.setVisibility(View.GONE);
                            slash.setVisibility(View.GONE);
                            session.setVisibility(View.VISIBLE);
                            break;
                        // Money per session followed by the slash string resource, with the slash
                        // view and the session icon shown.
                        case PROGRESS_SALES:
                            tvMoney.setText(Utils.format(item.moneyPerSession) +
                                    context.getString(R.string.slash) + "");

                            man.setVisibility(View.GONE);
                            slash.setVisibility(View.VISIBLE);
                            session.setVisibility(View.VISIBLE);
                            break;
                        // Tickets per session, with the man icon, the slash and the session icon
                        // all shown.
                        case PROGRESS_TICKETS:
                            tvMoney.setText(Utils.formatNoMoney(item.ticketsPerSession));

                            man.setVisibility(View.VISIBLE);
                            slash.setVisibility(View.VISIBLE);
                            session.setVisibility(View.VISIBLE);
                            break;
                    }
                    // Only rows with a periodId get a label; "TOTAL" marks the summary row, which
                    // shows the localized total text instead of a date.
                    if (item.periodId != null) {
                        if (item.periodId.equals("TOTAL")) {
                            tvDate.setText(Utils.getLocalizedString(R.string.total_in_range));
                        } else {
                            tvDate.setText(stringDateDay(item.dateStart) + " - " + stringDateDay(item.dateFinish));
                        }
                    }
                    break;
                // WEEKEND rows use the same figure cases and label each row with its start date
                // plus weekday through stringDate.
                case WEEKEND:
                    switch (type) {
                        case GENERAL_SALES:
                            tvMoney.setText(Utils.format(item.sum));
                            man.setVisibility(View.GONE);
                            slash.setVisibility(View.GONE);
                            session.setVisibility(View.GONE);
                            break;
                        case QUANTITIES:
                            tvMoney.setText(Utils.formatNoMoney(item.quantity));
                            man.setVisibility(View.VISIBLE);
                            slash.setVisibility(View.GONE);
                            session.setVisibility(View.GONE);
                            break;
                        case SESSIONS:
                            tvMoney.setText(Utils.formatNoMoney(item.sessions) + " ");
                            man.setVisibility(View.GONE);
                            slash.setVisibility(View.GONE);
                            session.setVisibility(View.VISIBLE);
                            break;
                        case PROGRESS_SALES:
                            tvMoney.setText(Utils.format(item.moneyPerSession) +
                                    context.getString(R.string.slash) + "");

                            man.setVisibility(View.GONE);
                            slash.setVisibility(View.VISIBLE);
                            session.setVisibility(View.VISIBLE);
                            break;
                        case PROGRESS_TICKETS:
                            tvMoney.setText(Utils.formatNoMoney(item.ticketsPerSession));

                            man.setVisibility(View.VISIBLE);
                            slash.setVisibility(View.VISIBLE);
                            session.setVisibility(View.VISIBLE);

                            break;
                    }
                    if (item.periodId != null) {
                        if (item.periodId.equals("TOTAL")) {
                            tvDate.setText(Utils.getLocalizedString(R.string.total_in_range));
                        } else {
                            tvDate.setText(stringDate(item.dateStart));
                        }
                    }
                    break;
                // WEEK and any unmatched date code share this branch. default sits among the
                // cases, but YEAR still reaches its own case below.
                case WEEK:
                default:
                    switch (type) {
                        case GENERAL_SALES:
                            tvMoney.setText(Utils.format(item.sum));
                            man.setVisibility(View.GONE);
                            slash.setVisibility(View.GONE);
                            session.setVisibility(View.GONE);
                            break;
                        case QUANTITIES:
                            tvMoney.setText(Utils.formatNoMoney(item.quantity));
                            man.setVisibility(View.VISIBLE);
                            slash.setVisibility(View.GONE);
                            session.setVisibility(View.GONE);
                            break;
                        case SESSIONS:
                            tvMoney.setText(Utils.formatNoMoney(item.sessions) + " ");
                            man.setVisibility(View.GONE);
                            slash.setVisibility(View.GONE);
                            session.setVisibility(View.VISIBLE);
                            break;
                        case PROGRESS_SALES:
                            tvMoney.setText(Utils.format(item.moneyPerSession) +
                                    context.getString(R.string.slash) + "");

                            man.setVisibility(View.GONE);
                            slash.setVisibility(View.VISIBLE);
                            session.setVisibility(View.VISIBLE);
                            break;
                        case PROGRESS_TICKETS:
                            tvMoney.setText(Utils.formatNoMoney(item.ticketsPerSession));

                            man.setVisibility(View.VISIBLE);
                            slash.setVisibility(View.VISIBLE);
                            session.setVisibility(View.VISIBLE);
                            break;
                    }
                    if (item.periodId != null) {
                        if (item.periodId.equals("TOTAL")) {
                            tvDate.setText(Utils.getLocalizedString(R.string.total_in_range));
                        } else {
                            tvDate.setText(stringDate(item.dateStart));
                        }
                    }
                    break;
                // YEAR rows use the same figure cases and label each row with the month name of
                // dateStart.
                case YEAR:
                    switch (type) {
                        case GENERAL_SALES:
                            tvMoney.setText(Utils.format(item.sum));
                            man.setVisibility(View.GONE);
                            slash.setVisibility(View.GONE);
                            session.setVisibility(View.GONE);
                            break;
                        case QUANTITIES:
                            tvMoney.setText(Utils.formatNoMoney(item.quantity));
                            man.setVisibility(View.VISIBLE);
                            slash.setVisibility(View.GONE);
                            session.setVisibility(View.GONE);
                            break;
                        case SESSIONS:
                            tvMoney.setText(Utils.formatNoMoney(item.sessions) + " ");
                            man.setVisibility(View.GONE);
                            slash.setVisibility(View.GONE);
                            session.setVisibility(View.VISIBLE);
                            break;
                        case PROGRESS_SALES:
                            tvMoney.setText(Utils.format(item.moneyPerSession) +
                                    context.getString(R.string.slash) + "");

                            man.setVisibility(View.GONE);
                            slash.setVisibility(View.VISIBLE);
                            session.setVisibility(View.VISIBLE);
                            break;
                        case PROGRESS_TICKETS:
                            tvMoney.setText(Utils.formatNoMoney(item.ticketsPerSession));

                            man.setVisibility(View.VISIBLE);
                            slash.setVisibility(View.VISIBLE);
                            session.setVisibility(View.VISIBLE);
                            break;
                    }
                    if (item.periodId != null) {
                        if (item.periodId.equals("TOTAL")) {
                            tvDate.setText(Utils.getLocalizedString(R.string.total_in_range));
                        } else {
                            tvDate.setText(stringDateYear(item.dateStart));
                        }
                    }
                    break;
            }
        }

        /**
         * Returns the "HH:mm" time of a date string. Dots become hyphens first so that a dotted
         * date parses in ISO form. A null or unparsable string ends in the catch and yields an
         * empty string.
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
         * Returns "dd.MM.yy " followed by weekday text from Utils.hashMap3, keyed by Joda's
         * day-of-week number (1 for Monday to 7 for Sunday). The trailing space in the pattern
         * separates the two parts, and any failure yields "".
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
         * Returns month text from Utils.hashMap, keyed by Joda's month number 1 to 12; parse
         * failures yield "".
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
            // The bounds check rejects NO_POSITION (-1) and any index past the current array, such
            // as after clearData.
            if (mListener != null && getAdapterPosition() >= 0 && getAdapterPosition() < mDataset.length) {
                mListener.call(mDataset[getAdapterPosition()]);
            }
        }
    }

    /**
     * Callback that receives the clicked TicketSales record.
     */
    public interface IMyViewHolderClicks {
        void call(TicketSales model);
    }


}
