/*
 * Builds a one-choice list from the "cinemas" argument in onCreateView, marks the entry whose id
 * matches the "cinema" argument, and keeps the adapter in mAdapter so onShowClick can read the
 * mark later. onShowClick hands the marked cinema straight to the target fragment's
 * onActivityResult rather than going through the activity. onDestroyView releases the bound views.
 */
package ru.branerio.fondcinema.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.adapters.SingleChoiceAdapter;
import ru.branerio.fondcinema.network.modules.Cinema;
import ru.branerio.fondcinema.utils.TypefaceProvider;

/**
 * Dialog twin of ChoseAnalogDateDialog that picks one cinema instead of an interval.
 * <p>
 * Arguments: "cinema" (the current Cinema, may be absent) and "cinemas" (the cinemas to choose
 * from, as a Parcelable array). btShow reports the choice to the target fragment through
 * onActivityResult with the target request code, RESULT_OK and the extra "result" (the Cinema),
 * then closes. Nothing is reported when nothing is chosen.
 */
public class ChoseAnalogCinemaDialog extends DialogFragment {

    public static final String CINEMA_ARG = "cinema";
    public static final String CINEMAS_ARG = "cinemas";
    public static final String RESULT_EXTRA = "result";

    @BindView(R.id.rvChoseDate)
    RecyclerView rvChoseDate;
    @BindView(R.id.btShow)
    Button btShow;

    private Unbinder unbinder;
    private SingleChoiceAdapter<Cinema> mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is dropped here, in onCreate, because the style has to be set before the
        // dialog itself is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_chose_analog_cinema, container, false);
        // The unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);

        ArrayList<Cinema> cinemas = new ArrayList<>();
        Cinema current = null;
        Bundle args = getArguments();
        if (args != null) {
            // Copied item by item: an unparcelled array is a Parcelable[], not a Cinema[].
            Parcelable[] items = args.getParcelableArray(CINEMAS_ARG);
            if (items != null) {
                for (Parcelable item : items) {
                    if (item instanceof Cinema) cinemas.add((Cinema) item);
                }
            }
            // If this argument is absent, current stays null and no row starts out marked.
            current = args.getParcelable(CINEMA_ARG);
        }

        // A row reads the name followed by the city, so name "Star" and city "Tver" give "Star,
        // Tver". A null or empty city leaves the name alone.
        mAdapter = new SingleChoiceAdapter<>(R.layout.item_cinema_filter, item -> {
            if (TextUtils.isEmpty(item.city)) return item.name;
            return item.name + ", " + item.city;
        });
        rvChoseDate.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvChoseDate.setAdapter(mAdapter);
        // setDataSet copies the list and clears any mark, so the matching below has to run after
        // it.
        mAdapter.setDataSet(cinemas);

        // Matching is by id, and the first match wins. Every list entry is a non-null Cinema
        // because of the instanceof filter above. A current cinema without an id marks nothing.
        if (current != null && current.id != null) {
            for (int i = 0; i < cinemas.size(); i++) {
                if (current.id.equals(cinemas.get(i).id)) {
                    mAdapter.setSelectedPosition(i);
                    rvChoseDate.scrollToPosition(i);
                    break;
                }
            }
        }

        btShow.setTypeface(TypefaceProvider.getMedium());
        btShow.setOnClickListener(v -> onShowClick());

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog is shown, which is why the width is set here:
        // full screen width, with the height following the content.
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    void onShowClick() {
        Cinema chosen = mAdapter.getSelectedItem();
        Fragment target = getTargetFragment();
        // With no marked cinema or no target fragment, the dialog still closes but reports
        // nothing.
        if (chosen != null && target != null) {
            target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK,
                    new Intent().putExtra(RESULT_EXTRA, chosen));
        }
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // The unbinder is null if no view was built, and it is reset after use so that a second
        // call does not unbind again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
