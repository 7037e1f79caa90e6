/*
 * Supplies one AnalogPageFragment per film to a ViewPager, each built from the film, its index,
 * the current cinema and the country filter. getItemPosition always returns POSITION_NONE, so the
 * notifyDataSetChanged in setFilms makes the pager rebuild every page. setCinema and
 * setCountryFilter affect only pages created afterwards. setPrimaryItem records the page currently
 * on screen so callers can reach it through getCurrentFragment.
 */
package ru.branerio.fondcinema.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import ru.branerio.fondcinema.fragments.AnalogPageFragment;
import ru.branerio.fondcinema.network.modules.Cinema;
import ru.branerio.fondcinema.network.modules.Film;

/**
 * Адаптер ViewPager для аналогов
 */

public class AnalogViewPagerAdapter extends FragmentStatePagerAdapter {

    private Film[] films;

    private Cinema cinema;

    private int countryFilter;

    /**
     * This class only hands out the map; whoever holds it fills it.
     */
    public SparseArray<View> views = new SparseArray<>();

    private Fragment mCurrentFragment;

    public AnalogViewPagerAdapter(FragmentManager fragmentManager, Film[] films, Cinema cinema, int countryFilter) {
        super(fragmentManager);
        this.films = films;
        this.cinema = cinema;
        this.countryFilter = countryFilter;
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

    @Override
    public Fragment getItem(int position) {
        return AnalogPageFragment.newInstance(films[position], position, cinema, countryFilter);
    }

    @Override
    public int getCount() {
        // A null films array gives a pager with no pages.
        return films == null ? 0 : films.length;
    }

    public void setFilms(Film[] films) {
        this.films = films;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object){
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Replaces the stored page only when the pager reports a different one, and still lets the
        // superclass update its menu and visibility state.
        if (getCurrentFragment() != object) {
            mCurrentFragment = (Fragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    public SparseArray<View> getViews() {
        return views;
    }

    public void setCinema(Cinema cinema) {
        this.cinema = cinema;
    }

    public void setCountryFilter(int countryFilter) {
        this.countryFilter = countryFilter;
    }
}
