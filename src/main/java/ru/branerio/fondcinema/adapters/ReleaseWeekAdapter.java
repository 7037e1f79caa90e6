/*
 * Shows release weeks in a RecyclerView that grows page by page, with a loading row at the end
 * while more pages may follow. addNewItems places each page before a placeholder ReleaseWeek whose
 * id is -1. getItemViewType maps that placeholder to type 1, and onCreateViewHolder gives it the
 * loading layout; every other item gets a ViewHolder, whose bind fills one row from a ReleaseWeek.
 * Once a page comes back empty or holds fewer than 100 items, the last entry is removed and
 * allItemsLoaded is set. Row taps go to the listener passed to setListener.
 */
package ru.branerio.fondcinema.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.network.modules.Release;
import ru.branerio.fondcinema.network.modules.ReleaseWeek;
import ru.branerio.fondcinema.utils.Utils;

public class ReleaseWeekAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The backing list; while more pages may follow, its last element is the id -1 placeholder.
     */
    private ArrayList<ReleaseWeek> mDataset;
    private final Context context;
    private IMyViewHolderClicks mListener;
    /**
     * Only addNewItems assigns this flag, and only ever to true.
     */
    private boolean allItemsLoaded;

    public boolean isAllItemsLoaded() {
        return allItemsLoaded;
    }

    public void addNewItems(ArrayList<ReleaseWeek> items) {
        // An empty page ends paging: the flag is set, and the current last entry is removed
        // together with a matching notifyItemRemoved.
        if (items.size() == 0) {
            allItemsLoaded = true;

            // position is -1 when the list is empty, so the isEmpty check must run before remove.
            int position = mDataset.size() - 1;
            if (!mDataset.isEmpty()) {
                mDataset.remove(position);
                notifyItemRemoved(position);
            }
            return;
        }
        // First page: the items go in, followed by a new placeholder, and the inserted range
        // counts the items plus that placeholder. For example, 100 items on an empty list insert
        // positions 0..100.
        if (mDataset.isEmpty()) {
            int size = mDataset.size();
            mDataset.addAll(items);
            // item with id -1 is the loading footer
            mDataset.add(new ReleaseWeek(-1));
            notifyItemRangeInserted(size, items.size() + 1);
        } else {
            // Later pages: size is the placeholder's index, so new items go in before it and it
            // stays last. For example, with 101 entries size is 100, and a page of 40 fills
            // positions 100..139, which moves the placeholder to 140.
            int size = mDataset.size() - 1;
            mDataset.addAll(size, items);
            notifyItemRangeInserted(size, items.size());
        }
        // A page of fewer than 100 items is treated as the last one, and the final entry is
        // removed. For example, a first page of 30 gives 31 entries, and the placeholder at index
        // 30 is dropped.
        if (items.size() < 100) {
            allItemsLoaded = true;
            int position = mDataset.size() - 1;
            if (!mDataset.isEmpty()) {
                mDataset.remove(position);
                notifyItemRemoved(position);

            }
        }
    }

    /**
     * Returns the live backing list, so any change a caller makes needs a matching notify call.
     */
    public ArrayList<ReleaseWeek> getDataSet() {
        return mDataset;
    }

    /**
     * Adopts the caller's list as the backing list without copying it, then redraws all rows.
     */
    public void setDataSet(ArrayList<ReleaseWeek> mDataset) {
        this.mDataset = mDataset;
        notifyDataSetChanged();
    }

    /**
     * Starts a new empty list, so the next addNewItems call takes the first-page path.
     */
    public void clearData() {
        mDataset = new ArrayList<>();
        notifyDataSetChanged();
    }

    public ReleaseWeekAdapter(Context context) {
        this.context = context;
        mDataset = new ArrayList<>();
    }

    public void setListener(IMyViewHolderClicks mListener) {
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 comes from getItemViewType, which gives it to the id -1 placeholder.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_loading, parent, false);
            return new ReleaseWeekAdapter.LoadingViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_release_week, parent, false);
        return new ReleaseWeekAdapter.ViewHolder(view);

    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The placeholder row has nothing to bind; the cast holds because only id -1 items get the
        // loading holder.
        if (mDataset.get(position).id != -1) {
            ((ReleaseWeekAdapter.ViewHolder) holder).bind(mDataset.get(position));
        }
    }


    @Override
    public int getItemViewType(int position) {
        return mDataset.get(position).id == -1 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Callback for a tapped row; it receives that row's ReleaseWeek.
     */
    public interface IMyViewHolderClicks {
        void call(ReleaseWeek parent);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.newTv)
        TextView newTv;
        @BindView(R.id.forecastFeesTv)
        TextView forecastFeesTv;
        @BindView(R.id.period)
        TextView period;
        @BindView(R.id.numberOfWeek)
        TextView numberOfWeek;
        @BindView(R.id.star1)
        ImageView star1;
        @BindView(R.id.film1)
        TextView film1;
        @BindView(R.id.star2)
        ImageView star2;
        @BindView(R.id.film2)
        TextView film2;
        @BindView(R.id.star3)
        ImageView star3;
        @BindView(R.id.film3)
        TextView film3;
        @BindView(R.id.star4)
        ImageView star4;
        @BindView(R.id.film4)
        TextView film4;
        @BindView(R.id.star5)
        ImageView star5;
        @BindView(R.id.film5)
        TextView film5;
        @BindView(R.id.releasesOnWeek)
        TextView releasesOnWeek;
        @BindView(R.id.forecastFees)
        TextView forecastFees;

        /**
         * The five star and title views in slot order, so that bind can fill them by index.
         */
        private List<ImageView> stars;
        private List<TextView> films;

        @OnClick(R.id.item)
        public void click() {
            // getAdapterPosition() can be -1 or out of range while rows are changing, so the check
            // keeps a missing item from being passed on.
            if (mListener != null && getAdapterPosition() >= 0 && getAdapterPosition() < mDataset.size()) {
                mListener.call(mDataset.get(getAdapterPosition()));
            }
        }

        public ViewHolder(View view) {
            super(view);
            // Must run before the lists below are built, because Arrays.asList captures the field
            // values as they are at that moment.
            ButterKnife.bind(this, view);

            stars = Arrays.asList(star1, star2, star3, star4, star5);
            films = Arrays.asList(film1, film2, film3, film4, film5);
        }

        public void bind(ReleaseWeek item) {
            // A statusWeek of 3 or more shows the new marker and the forecast label; lower values
            // show the week-fees label.
            if (item.statusWeek >= 3) {
                newTv.setVisibility(View.VISIBLE);
            } else {
                newTv.setVisibility(View.GONE);
            }
            if (item.statusWeek >= 3) {
                forecastFeesTv.setText(context.getString(R.string.forecast_fees));
            } else {
                forecastFeesTv.setText(context.getString(R.string.week_fees));
            }

            // Only releases flagged isRealReleaseSchedule are shown and summed.
            ArrayList<Release> arrayList = new ArrayList<>();
            for (Release release : item.releases) {
                if (release.isRealReleaseSchedule) {
                    arrayList.add(release);
                }
            }
            // Fills up to five slots. For example, with 2 scheduled releases, slots 0 and 1 show
            // titles and slots 2 to 4 are set to GONE.
            for (int i = 0; i < 5; i++) {
                if (i < arrayList.size()) {
                    // INVISIBLE keeps the star's space, so titles stay aligned whether or not the
                    // release is followed.
                    stars.get(i).setVisibility(arrayList.get(i).isFollowed ? View.VISIBLE : View.INVISIBLE);
                    films.get(i).setVisibility(View.VISIBLE);
                    films.get(i).setText(arrayList.get(i).title);
                    if (arrayList.get(i).rollingLicense != null && !arrayList.get(i).rollingLicense.isEmpty()) {
                        films.get(i).setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black));
                    } else {
                        films.get(i).setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.colorGreyButton));
                    }
                } else {
                    stars.get(i).setVisibility(View.GONE);
                    films.get(i).setVisibility(View.GONE);
                }
            }
            period.setText(Utils.formatDate(item.dateStart) + " - " + Utils.formatDate(item.dateEnd));
            numberOfWeek.setText(item.title.toUpperCase());
            releasesOnWeek.setText(Utils.formatNoMoney(item.quantity));
            // Sums the per-release averages in both the En and Ru variants, over all scheduled
            // releases, including those beyond the fifth slot.
            float forecastFees = 0;
            float forecastFeesRu = 0;
            for (Release release : arrayList) {
                forecastFees += Utils.getAverageForecastTotalEn(release);
                forecastFeesRu += Utils.getAverageForecastTotalRu(release);
            }
            // Forecast weeks show the summed averages, and other weeks show the week's real sales;
            // both amounts are passed to getPriceByLang.
            this.forecastFees.setText(item.statusWeek >= 3 ? Utils.getPriceByLang(forecastFees, forecastFeesRu) : Utils.getPriceByLang(item.realSalesWeek_en, item.realSalesWeek));

        }
    }

    /**
     * Holder for the placeholder row; it has no fields because nothing is bound to it.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View view) {
            super(view);
        }
    }
}
