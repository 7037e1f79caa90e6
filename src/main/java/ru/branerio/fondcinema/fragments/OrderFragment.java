/*
 * Shows a fixed menu of three categories in a vertical list and opens a different activity for
 * whichever entry is tapped. onCreateView takes the inflated view from the base class, binds its
 * views, attaches a CategoriesAdapter with a click listener, and then fills the adapter with three
 * Category objects. Each object's numeric type (1, 2 or 3) chooses the activity to start.
 * Activities are started through the host activity with request code 10, so any result goes to
 * that activity, not to this fragment.
 */
package ru.branerio.fondcinema.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.activities.OrderActivity;
import ru.branerio.fondcinema.activities.ReleaseWeekActivity;
import ru.branerio.fondcinema.activities.ResearchActivity;
import ru.branerio.fondcinema.adapters.CategoriesAdapter;
import ru.branerio.fondcinema.base.BaseFragment;
import ru.branerio.fondcinema.network.modules.Category;

public class OrderFragment extends BaseFragment {

    @BindView(R.id.my_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.progressBar)
    FrameLayout progressBar;

    private CategoriesAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initToolbar();
        // Binding fills mRecyclerView and progressBar from the inflated view, so it must run
        // before either field is used below.
        ButterKnife.bind(this, view);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new CategoriesAdapter(getActivity());
        // item.type picks the screen: 1 opens OrderActivity, 2 ReleaseWeekActivity and 3
        // ResearchActivity. Any other type leaves intent null, so the tap does nothing.
        mAdapter.setListener(item -> {
            Intent intent = null;
            switch (item.type) {
                case 1:
                    intent = new Intent(getActivity(), OrderActivity.class);
                    break;
                case 2:
                    intent = new Intent(getActivity(), ReleaseWeekActivity.class);
                    break;
                case 3:
                    intent = new Intent(getActivity(), ResearchActivity.class);
                    break;
            }
            if (intent != null)
                getActivity().startActivityForResult(intent, 10);
        });
        mRecyclerView.setAdapter(mAdapter);

        // These type numbers must match the switch cases above. For example, the reports entry has
        // type 1, so tapping it opens OrderActivity.
        Category r = new Category(getString(R.string.reports), 1);
        Category r1 = new Category(getString(R.string.schedule_release), 2);
        Category r2 = new Category(getString(R.string.researches), 3);

        ArrayList<Category> categories = new ArrayList<>();
        categories.add(r);
        categories.add(r1);
        categories.add(r2);
        // The data is handed over after the adapter is already attached to the RecyclerView.
        mAdapter.setDataSet(categories);

        return view;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.fragment_order;
    }
}
