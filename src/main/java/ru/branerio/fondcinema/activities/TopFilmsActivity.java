/*
 * Hosts a TrendFragment configured from Intent extras: a TicketSales parcelable, a period code
 * from DateType, a metric code from Type, and start and finish timestamps. Callers put these under
 * the string keys declared here. Absent extras fall back to DAY, GENERAL_SALES and timestamps of
 * 0.
 */
package ru.branerio.fondcinema.activities;

import android.os.Bundle;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.base.BaseActivity;
import ru.branerio.fondcinema.fragments.TrendFragment;
import ru.branerio.fondcinema.network.modules.TicketSales;

public class TopFilmsActivity extends BaseActivity {
    public static final String TICKET_SALE_EXTRA = "ticket_sale_extra";
    public static final String DATE_TYPE_EXTRA = "date_type_extra";
    public static final String TYPE_EXTRA = "type_extra";
    public static final String START_TIMESTAMP_EXTRA = "start_timestamp_extra";
    public static final String FINISH_TIMESTAMP_EXTRA = "finish_timestamp_extra";
    public static final String DIAPASON_EXTRA = "diapason_extra";

    /**
     * Integer codes passed under DATE_TYPE_EXTRA; the numbers do not follow period length, since
     * MONTH is 5 and comes after YEAR.
     */
    public interface DateType {
        int NOT_SELECTED = -1;
        int DAY = 1;
        int WEEKEND = 2;
        int WEEK = 3;
        int YEAR = 4;
        int MONTH = 5;
        int ALL_TIME = 6;
    }

    /**
     * Integer codes passed under TYPE_EXTRA.
     */
    public interface Type {
        int GENERAL_SALES = 1;
        int QUANTITIES = 2;
        int SESSIONS = 3;
        int PROGRESS_SALES = 4;
        int PROGRESS_TICKETS = 5;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_films);
        TicketSales ticketSales = getIntent().getParcelableExtra(TICKET_SALE_EXTRA);
        int dateType = getIntent().getIntExtra(DATE_TYPE_EXTRA, DateType.DAY);
        int type = getIntent().getIntExtra(TYPE_EXTRA, Type.GENERAL_SALES);
        // A timestamp of 0 means none was supplied; it is passed on to the fragment unchanged.
        long startTimestamp = getIntent().getLongExtra(START_TIMESTAMP_EXTRA, 0);
        long finishTimestamp = getIntent().getLongExtra(FINISH_TIMESTAMP_EXTRA, 0);

        // On recreation the fragment manager restores the existing fragment, so adding a new one
        // only on first creation avoids a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, TrendFragment.newInstance(ticketSales, dateType, type, startTimestamp, finishTimestamp)).commit();
        }
    }
}
