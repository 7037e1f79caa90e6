/*
 * Fragment that shows the simple_chart layout and gets a DatesUtil through dependency injection,
 * filled by SimpleChartFragment_MembersInjector.
 */
package ru.branerio.fondcinema.fragments.chart;

import javax.inject.Inject;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.base.BaseFragment;
import ru.branerio.fondcinema.utils.dates.DatesUtil;

public class SimpleChartFragment extends BaseFragment {
    @Inject
    DatesUtil mDateUtils;
    @Override
    protected int setLayoutRes() {
        return R.layout.simple_chart;
    }

}
