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
import ru.branerio.fondcinema.network.modules.Interval;
import ru.branerio.fondcinema.utils.TypefaceProvider;

/**
 * Lets the user pick the interval the analog films are compared over.
 * <p>
 * Arguments: "date" (the current Interval), "dates" (every Interval of the film, as a Parcelable
 * array) and "enum" (the current AnalogViewPagerFragment.DatesChoseEnum). btShow reports the choice
 * to the target fragment through onActivityResult with the target request code, RESULT_OK and the
 * extras "result" (the Interval) and "enum" (the DatesChoseEnum of its position), then closes.
 * Nothing is reported when nothing is chosen.
 */
public class ChoseAnalogDateDialog extends DialogFragment {

    public static final String DATE_ARG = "date";
    public static final String DATES_ARG = "dates";
    public static final String ENUM_ARG = "enum";
    public static final String RESULT_EXTRA = "result";
    public static final String ENUM_EXTRA = "enum";

    @BindView(R.id.rvChoseDate)
    RecyclerView rvChoseDate;
    @BindView(R.id.btShow)
    Button btShow;

    private Unbinder unbinder;
    private SingleChoiceAdapter<Interval> mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_chose_analog_date, container, false);
        unbinder = ButterKnife.bind(this, view);

        ArrayList<Interval> intervals = new ArrayList<>();
        Interval current = null;
        AnalogViewPagerFragment.DatesChoseEnum currentEnum = null;
        Bundle args = getArguments();
        if (args != null) {
            // After the Bundle is unparcelled the array is a Parcelable[], not an Interval[], so
            // it is copied item by item.
            Parcelable[] dates = args.getParcelableArray(DATES_ARG);
            if (dates != null) {
                for (Parcelable date : dates) {
                    if (date instanceof Interval) intervals.add((Interval) date);
                }
            }
            current = args.getParcelable(DATE_ARG);
            currentEnum = (AnalogViewPagerFragment.DatesChoseEnum) args.getSerializable(ENUM_ARG);
        }

        mAdapter = new SingleChoiceAdapter<>(R.layout.item_analog_date,
                item -> item.desc == null ? "" : item.desc);
        rvChoseDate.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvChoseDate.setAdapter(mAdapter);
        mAdapter.setDataSet(intervals);

        int selected = indexOf(intervals, current);
        if (selected < 0 && currentEnum != null && currentEnum.ordinal() < intervals.size())
            selected = currentEnum.ordinal();
        mAdapter.setSelectedPosition(selected);
        if (selected >= 0) rvChoseDate.scrollToPosition(selected);

        btShow.setTypeface(TypefaceProvider.getMedium());
        btShow.setOnClickListener(v -> onShowClick());

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Interval equality compares ids, so entries without an id are matched by identity only.
     */
    private static int indexOf(ArrayList<Interval> intervals, Interval interval) {
        if (interval == null) return -1;
        for (int i = 0; i < intervals.size(); i++) {
            Interval item = intervals.get(i);
            if (item == interval) return i;
            if (item.id != null && interval.id != null && item.id.equals(interval.id)) return i;
        }
        return -1;
    }

    void onShowClick() {
        int position = mAdapter.getSelectedPosition();
        Interval chosen = mAdapter.getSelectedItem();
        Fragment target = getTargetFragment();
        if (chosen != null && target != null) {
            AnalogViewPagerFragment.DatesChoseEnum[] values = AnalogViewPagerFragment.DatesChoseEnum.values();
            AnalogViewPagerFragment.DatesChoseEnum chosenEnum = values[Math.min(position, values.length - 1)];
            Intent data = new Intent()
                    .putExtra(RESULT_EXTRA, chosen)
                    .putExtra(ENUM_EXTRA, chosenEnum);
            target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        }
        dismiss();
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
