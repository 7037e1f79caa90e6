/*
 * Lists Release items in a RecyclerView, one item_release row each, and stores per-row UI state
 * (followed, expanded, total-period tab) on the Release objects themselves. A tap in a row changes
 * a flag on the release at the holder's adapter position and calls notifyItemChanged, which
 * rebinds the row through onBindViewHolder and ViewHolder.bind. Follow taps go to an
 * IMyViewHolderClicks listener, and addToFollow, unFollow and deleteFollow update the list from
 * outside. The onBind flag is shared by the adapter and every holder and is true only while a bind
 * runs.
 */
package ru.branerio.fondcinema.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import java.util.ArrayList;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.network.modules.Release;
import ru.branerio.fondcinema.utils.Utils;

public class ReleaseAdapter extends RecyclerView.Adapter<ReleaseAdapter.ViewHolder> {

    /**
     * Source of strings, colors and the tablet check used in bind.
     */
    private final Context context;
    /**
     * May be null; follow taps are then ignored.
     */
    private IMyViewHolderClicks mListener;
    /**
     * setDataSet stores the caller's list itself, so later edits to that list reach the adapter
     * but are not shown until a notify call.
     */
    private ArrayList<Release> releases;
    /**
     * Set around each bind so setTotalPeriod ignores calls made during binding and cannot notify
     * from inside onBindViewHolder.
     */
    private boolean onBind;

    /**
     * The release is found with indexOf, so matching follows Release.equals; a release not in the
     * list gives -1 and nothing changes.
     */
    public void addToFollow(Release release) {
        int pos = releases.indexOf(release);
        if (pos >= 0 && pos < releases.size()) {
            releases.get(pos).isFollowed = true;
            notifyItemChanged(pos);
        }
    }

    /**
     * Unlike unFollow, the row is taken out of the list, and notifyItemRemoved shifts the rows
     * below it up.
     */
    public void deleteFollow(Release release) {
        int pos = releases.indexOf(release);
        if (pos >= 0 && pos < releases.size()) {
            releases.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    /**
     * Keeps the row and only clears the followed flag, so the row redraws with the unfollowed
     * look.
     */
    public void unFollow(Release release) {
        int pos = releases.indexOf(release);
        if (pos >= 0 && pos < releases.size()) {
            releases.get(pos).isFollowed = false;
            notifyItemChanged(pos);
        }
    }

    public void setDataSet(ArrayList<Release> releases) {
        this.releases = releases;
        notifyDataSetChanged();
    }

    /**
     * A fresh list is used, so the list passed earlier to setDataSet is left as it was.
     */
    public void clearData() {
        this.releases = new ArrayList<>();
        notifyDataSetChanged();
    }

    public ReleaseAdapter(Context context) {
        this.context = context;
        this.releases = new ArrayList<>();
    }

    public void setListener(IMyViewHolderClicks mListener) {
        this.mListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed only for layout parameters; with false the row is not attached,
        // because RecyclerView attaches it itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_release, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The flag wraps bind so any tab handler reached during binding is a no-op.
        onBind = true;
        viewHolder.bind(releases.get(position));
        onBind = false;
    }

    @Override
    public int getItemCount() {
        return releases.size();
    }

    /**
     * call is used when the tapped release is not followed and delete when it is.
     */
    public interface IMyViewHolderClicks {
        void call(Release item);
        void delete(Release item);
    }

    /**
     * Non-static so the holder can read releases, context, mListener and onBind and can call the
     * adapter's notify methods.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.filmTitle)
        TextView filmTitle;
        @BindView(R.id.filmGenre)
        TextView filmGenre;
        @BindView(R.id.filmOwner)
        TextView filmOwner;
        @BindView(R.id.pu)
        TextView filmId;
        @BindView(R.id.age)
        TextView age;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.money1)
        TextView money1;
        @BindView(R.id.money2)
        TextView money2;
        @BindView(R.id.money3)
        TextView money3;
        @BindView(R.id.money4)
        TextView money4;

        @BindView(R.id.forecastFK)
        LinearLayout forecastFK;
        @BindView(R.id.forecastBK)
        LinearLayout forecastBK;
        @BindView(R.id.forecastDIST)
        LinearLayout forecastDIST;
        @BindView(R.id.forecast4)
        LinearLayout forecast4;

        @BindView(R.id.expandablePanel)
        LinearLayout expandablePanel;
        /**
         * Some row layouts have no expand view; bind skips it when null.
         */
        @Nullable
        @BindView(R.id.expand)
        TextView expandText;

        @BindView(R.id.star)
        ImageView star;
        @BindView(R.id.moneyAverage)
        TextView moneyAverage;
        @BindView(R.id.moneyAverageTv)
        TextView moneyAverageTv;

        @BindView(R.id.percents1)
        TextView percents1;

        @BindView(R.id.percents2)
        TextView percents2;

        @BindView(R.id.percents3)
        TextView percents3;

        @BindView(R.id.percents4)
        TextView percents4;

        @BindView(R.id.tab_left)
        TextView firstWeekend;

        @BindView(R.id.tab_right)
        TextView allPeriod;

        /**
         * A null followText selects the simpler follow rendering in bind, which only toggles
         * buttonStar's selected state.
         */
        @Nullable
        @BindView(R.id.followText)
        TextView followText;

        @BindView(R.id.follow)
        FrameLayout follow;

        @BindView(R.id.buttonStar)
        ImageView buttonStar;

        @BindView(R.id.filmDistrbutionWeek)
        TextView filmDistrbutionWeek;

        public ViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.tab_left)
        public void onClickfFirstWeek() {
            setTotalPeriod(false);
        }

        @OnClick(R.id.tab_right)
        public void onClickfTotal() {
            setTotalPeriod(true);
        }

        /**
         * getAdapterPosition is -1 when the holder is not tied to a row, and the range check skips
         * that case. Otherwise the flag is saved on the release and the row is rebound, which
         * swaps the tab states and money values in bind.
         */
        public void setTotalPeriod(boolean totalPeriod) {
            if (!onBind) {
                int pos = getAdapterPosition();
                if (pos >= 0 && pos < releases.size()) {
                    releases.get(pos).isTotalPeriodSetted = totalPeriod;
                    notifyItemChanged(pos);
                }
            }
        }

        @OnClick(R.id.follow)
        public void onClick(View view) {
            // The listener is chosen by the release's current followed flag, so one button both
            // adds and removes.
            if (mListener != null && getAdapterPosition() >= 0 && getAdapterPosition() < releases.size()) {
                if (releases.get(getAdapterPosition()).isFollowed) {
                    mListener.delete(releases.get(getAdapterPosition()));
                } else {
                    mListener.call(releases.get(getAdapterPosition()));
                }
            }
        }

        @OnClick(R.id.llitem)
        @Optional
        public void onClickExpand(View view) {
            // Flips the expanded flag and rebinds; on tablets bind shows the panel regardless of
            // this flag.
            int pos = getAdapterPosition();
            if (pos >= 0 && pos < releases.size()) {
                releases.get(pos).isExpanded = !releases.get(pos).isExpanded;
                notifyItemChanged(pos);
            }
        }

        public void bind(Release release) {

            // The tab for the period already shown is disabled and the other stays enabled, so
            // only a switch can be tapped; e.g. with the total period set, allPeriod is disabled.
            firstWeekend.setEnabled(release.isTotalPeriodSetted);
            allPeriod.setEnabled(!release.isTotalPeriodSetted);
            // A release whose id is "-1" gets no follow button.
            follow.setVisibility(release.id.equals("-1") ? View.GONE : View.VISIBLE);
            filmDistrbutionWeek.setVisibility(release.isRealReleaseSchedule ? View.GONE : View.VISIBLE);
            // For a release 10 days past releaseDate, 864000/604800 + 1 ≈ 2.43, which truncates to
            // week 2. On the release day it is 1, and three days before release it is 1 − 0.43 =
            // 0.57, which truncates to 0.
            if(!release.isRealReleaseSchedule) {
                // Weeks elapsed since the release date (in seconds), counting from 1
                int distributionWeek = (int)( (((float)System.currentTimeMillis()/1000) - release.releaseDate)/(7*24*3600)+1);
                filmDistrbutionWeek.setText(distributionWeek + context.getString(R.string.distribution_week));
            }
            filmTitle.setText(release.title);
            filmOwner.setText(release.distributor);
            filmGenre.setText(release.genre);
            age.setText(release.ageRestrictions);

            // INVISIBLE rather than GONE keeps the empty field's space, so the row layout does not
            // shift.
            filmOwner.setVisibility(release.distributor == null || release.distributor.isEmpty()
                    ? View.INVISIBLE
                    : View.VISIBLE);
            filmGenre.setVisibility(release.genre == null || release.genre.isEmpty()
                    ? View.INVISIBLE
                    : View.VISIBLE);
            age.setVisibility(release.ageRestrictions == null || release.ageRestrictions.isEmpty()
                    ? View.INVISIBLE
                    : View.VISIBLE);
            // A null or empty license shows the pu label followed by the not_published text.
            if (release.rollingLicense == null || release.rollingLicense.isEmpty()) {
                filmId.setText(context.getString(R.string.pu) + context.getString(R.string.not_published));
            } else {
                filmId.setText(context.getString(R.string.pu) + release.rollingLicense);
            }
            date.setText(Utils.formatDate(release.releaseDate));



            // Tablets always show the panel; phones show it only when the release is expanded.
            if (Utils.isTablet(context)) {
                expandablePanel.setVisibility(View.VISIBLE);
            } else {
                expandablePanel.setVisibility(release.isExpanded ? View.VISIBLE : View.GONE);
            }
            moneyAverage.setVisibility(View.VISIBLE);
            moneyAverageTv.setVisibility(View.VISIBLE);
            // The expand hint hides once the panel is open.
            if (expandText != null) {
                expandText.setVisibility(release.isExpanded ? View.INVISIBLE : View.VISIBLE);
            }

            // With followText present, the whole button is restyled: a filled background, white
            // text and a white star when followed, a bordered background and primary-color text
            // when not.
            if (followText != null) {
                star.setVisibility(release.isFollowed ? View.VISIBLE : View.INVISIBLE);
                follow.setBackgroundResource(release.isFollowed ? R.drawable.shape_fiolet_button : R.drawable.fiolet_button_border);
                followText.setText(release.isFollowed ? R.string.delete_from_follow : R.string.add_to_follow);
                followText.setTextColor(release.isFollowed ?
                        ContextCompat.getColor(context,R.color.white) :
                        ContextCompat.getColor(context,R.color.colorPrimary)
                );
                buttonStar.setImageResource(release.isFollowed ? R.drawable.ic_star_white : R.drawable.ic_star);
            } else {
                buttonStar.setSelected(release.isFollowed);
                star.setVisibility(View.INVISIBLE);
            }

            // money1 to money4 hold the FK, BK, DIST and 4 forecasts for the chosen period, each
            // from its _en and plain values via Utils.getPriceByLang.
            if (release.isTotalPeriodSetted) {
                money1.setText(Utils.getPriceByLang(release.forecastFkTotal_en, release.forecastFkTotal));
                money2.setText(Utils.getPriceByLang(release.forecastBkTotal_en, release.forecastBkTotal));
                money3.setText(Utils.getPriceByLang(release.forecastDistTotal_en, release.forecastDistTotal));
                money4.setText(Utils.getPriceByLang(release.forecast4Total_en, release.forecast4Total));
                // For the total period, a statusWeek of 2 or more hides the percent rows and shows
                // the average forecast. Otherwise each percent row gets Utils.tochnost of real
                // sales against that forecast, and the summary shows real sales.
                if (release.statusWeek >= 2) {
                    percents1.setVisibility(View.GONE);
                    percents2.setVisibility(View.GONE);
                    percents3.setVisibility(View.GONE);
                    percents4.setVisibility(View.GONE);
                    moneyAverage.setText(Utils.getAverageForecastTotal(release));
                    moneyAverageTv.setText(R.string.moneyAverage);
                } else {
                    percents1.setText(Utils.tochnost(release.realSalesTotal_en, release.realSalesTotal,
                            release.forecastFkTotal_en, release.forecastFkTotal));
                    percents2.setText(Utils.tochnost(release.realSalesTotal_en, release.realSalesTotal,
                            release.forecastBkTotal_en, release.forecastBkTotal));
                    percents3.setText(Utils.tochnost(release.realSalesTotal_en, release.realSalesTotal,
                            release.forecastDistTotal_en, release.forecastDistTotal));
                    percents4.setText(Utils.tochnost(release.realSalesTotal_en, release.realSalesTotal,
                            release.forecast4Total_en, release.forecast4Total));
                    percents1.setVisibility(View.VISIBLE);
                    percents2.setVisibility(View.VISIBLE);
                    percents3.setVisibility(View.VISIBLE);
                    percents4.setVisibility(View.VISIBLE);
                    moneyAverage.setText(Utils.getPriceByLang(release.realSalesTotal_en, release.realSalesTotal));
                    moneyAverageTv.setText(R.string.realSales);
                }
            } else {
                money1.setText(Utils.getPriceByLang(release.forecastFkWeek_en, release.forecastFkWeek));
                money2.setText(Utils.getPriceByLang(release.forecastBkWeek_en, release.forecastBkWeek));
                money3.setText(Utils.getPriceByLang(release.forecastDistWeek_en, release.forecastDistWeek));
                money4.setText(Utils.getPriceByLang(release.forecast4Week_en, release.forecast4Week));
                // The weekly branch has the same layout as the total one, but the percent rows are
                // hidden from statusWeek 3 instead of 2.
                if (release.statusWeek >= 3) {
                    percents1.setVisibility(View.GONE);
                    percents2.setVisibility(View.GONE);
                    percents3.setVisibility(View.GONE);
                    percents4.setVisibility(View.GONE);
                    moneyAverage.setText(Utils.getAverageForecastWeek(release));
                    moneyAverageTv.setText(R.string.moneyAverage);
                } else {
                    percents1.setText(Utils.tochnost(release.realSalesWeek_en, release.realSalesWeek,
                            release.forecastFkWeek_en, release.forecastFkWeek));
                    percents2.setText(Utils.tochnost(release.realSalesWeek_en, release.realSalesWeek,
                            release.forecastBkWeek_en, release.forecastBkWeek));
                    percents3.setText(Utils.tochnost(release.realSalesWeek_en, release.realSalesWeek,
                            release.forecastDistWeek_en, release.forecastDistWeek));
                    percents4.setText(Utils.tochnost(release.realSalesWeek_en, release.realSalesWeek,
                            release.forecast4Week_en, release.forecast4Week));
                    percents1.setVisibility(View.VISIBLE);
                    percents2.setVisibility(View.VISIBLE);
                    percents3.setVisibility(View.VISIBLE);
                    percents4.setVisibility(View.VISIBLE);
                    moneyAverage.setText(Utils.getPriceByLang(release.realSalesWeek_en, release.realSalesWeek));
                    moneyAverageTv.setText(R.string.realSales);
                }
            }
            // Runs after the money texts are set: a forecast whose formatted price is empty has
            // its whole block hidden.
            boolean fk = money1.getText().toString().isEmpty();
            boolean bk = money2.getText().toString().isEmpty();
            boolean dist = money3.getText().toString().isEmpty();
            boolean _4 = money4.getText().toString().isEmpty();

            forecastFK.setVisibility(fk ? View.GONE : View.VISIBLE);
            forecastBK.setVisibility(bk ? View.GONE : View.VISIBLE);
            forecastDIST.setVisibility(dist ? View.GONE : View.VISIBLE);
            forecast4.setVisibility(_4 ? View.GONE : View.VISIBLE);
        }
    }

}
