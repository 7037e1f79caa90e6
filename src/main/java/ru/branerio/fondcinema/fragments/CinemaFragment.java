/*
 * Switches between two child screens with a pair of tabs. On view creation it reuses the child
 * fragments that the child fragment manager already holds under the tags "right" and "left", or
 * adds both hidden, and then selects the left tab. Each tab click restyles both tabs and shows one
 * child while hiding the other.
 */
package ru.branerio.fondcinema.fragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.base.BaseFragment;
import ru.branerio.fondcinema.utils.TypefaceProvider;

public class CinemaFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tab_left)
    TextView tab_left;
    @BindView(R.id.tab_right)
    TextView tab_right;

    int whiteColor;
    int greyColor;

    Typeface mediumFont;
    Typeface regularFont;

    /**
     * Each field holds the class of the other name: cinemaRightFragment is a CinemaLeftFragment,
     * added under the tag "right", and the left tab shows it.
     */
    CinemaLeftFragment cinemaRightFragment;
    CinemaRightFragment cinemaLeftFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        initToolbar();

        ButterKnife.bind(this, view);

        tab_left.setOnClickListener(this);
        tab_right.setOnClickListener(this);

        whiteColor = Color.WHITE;
        greyColor = ContextCompat.getColor(getActivity(), R.color.colorSimpleChartLines);

        mediumFont = TypefaceProvider.getMedium();
        regularFont = TypefaceProvider.getRegular();

        // After recreation the child fragment manager already holds the children, so looking them
        // up by tag avoids adding duplicates. Both are created only when the tag "left" is not
        // found.
        cinemaRightFragment = (CinemaLeftFragment) getChildFragmentManager().findFragmentByTag("right");
        cinemaLeftFragment = (CinemaRightFragment) getChildFragmentManager().findFragmentByTag("left");

        if (cinemaLeftFragment == null) {
            cinemaRightFragment = new CinemaLeftFragment();
            cinemaLeftFragment = new CinemaRightFragment();
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.flTheaterMain, cinemaRightFragment, "right").hide(cinemaRightFragment)
                    .add(R.id.flTheaterMain, cinemaLeftFragment, "left").hide(cinemaLeftFragment)
                    .commit();
        }

        // Runs onClick for the left tab, so the first styling and the visible child are set the
        // same way as for a user tap.
        tab_left.performClick();

        return view;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_left: {
                // Disabling the chosen tab keeps it from being clicked again while it is selected.
                tab_left.setEnabled(false);
                tab_right.setEnabled(true);
                tab_left.setTextColor(whiteColor);
                tab_right.setTextColor(greyColor);
                tab_left.setTypeface(mediumFont);
                tab_right.setTypeface(regularFont);
                getChildFragmentManager()
                        .beginTransaction()
                        .hide(cinemaLeftFragment)
                        .show(cinemaRightFragment)
                        .commit();
                break;
            }

            case R.id.tab_right: {
                tab_left.setEnabled(true);
                tab_right.setEnabled(false);
                tab_left.setTextColor(greyColor);
                tab_right.setTextColor(whiteColor);
                tab_left.setTypeface(regularFont);
                tab_right.setTypeface(mediumFont);
                getChildFragmentManager().beginTransaction()
                        .hide(cinemaRightFragment)
                        .show(cinemaLeftFragment)
                        .commit();
                break;
            }
        }
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.fragment_cinema;
    }
}
