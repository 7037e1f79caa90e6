/*
 * Lets the user edit a Filters object received under the intent extra "filter" and returns it to
 * the caller. onCreate flattens that object into one mixed list: Header rows, slider entries, the
 * supportFK item and the ownTypes entries, which FilterAdapter displays. OK returns the same
 * Filters instance under the same key with RESULT_OK, while Cancel finishes without setting a
 * result.
 */
package ru.branerio.fondcinema.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.adapters.filter_adapter.FilterAdapter;
import ru.branerio.fondcinema.adapters.filter_adapter.Header;
import ru.branerio.fondcinema.base.BaseActivity;
import ru.branerio.fondcinema.entity.Filters;

public class FilterAllActivity extends BaseActivity implements View.OnClickListener {

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.ok)
  TextView ok;
  @BindView(R.id.cancel)
  TextView cancel;

  /**
   * Created when the field is initialised, so it already exists when onCreate attaches it and
   * hands it the list.
   */
  FilterAdapter mAdapter = new FilterAdapter();

  private Filters filters;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_filter_all);
    ButterKnife.bind(this);

    // isTablet comes from BaseActivity; only non-tablet layouts get the back toolbar.
    if (!isTablet) initBackToolbar();

    ok.setOnClickListener(this);
    cancel.setOnClickListener(this);

    // Null if the caller sent no extra; every later use checks for this.
    filters = getIntent().getParcelableExtra("filter");

    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(mAdapter);

    ArrayList<Object> list = new ArrayList<>();

    // Five or more sliders: indexes 0–1 go under the films header and 2–4 under the cinemas
    // header, and any beyond index 4 are not shown. With four sliders the next branch runs
    // instead: 0–1 under films and 2 under cinemas, with index 3 not shown. With fewer than three,
    // no slider rows appear at all.
    if (filters != null && filters.filterMultiSliders.size() >= 5) {

      list.add(new Header(getString(R.string.films)));
      list.add(filters.filterMultiSliders.get(0));
      list.add(filters.filterMultiSliders.get(1));
      list.add(new Header(getString(R.string.cinemas)));
      list.add(filters.filterMultiSliders.get(2));
      list.add(filters.filterMultiSliders.get(3));
      list.add(filters.filterMultiSliders.get(4));

    } else if (filters != null && filters.filterMultiSliders.size() >= 3) {
      list.add(new Header(getString(R.string.films)));
      list.add(filters.filterMultiSliders.get(0));
      list.add(filters.filterMultiSliders.get(1));
      list.add(new Header(getString(R.string.cinemas)));
      list.add(filters.filterMultiSliders.get(2));
    }

    // supportFK is added before the ownership header only when ownTypes is non-null; supportFK
    // itself is not checked.
    if (filters != null && filters.ownTypes != null) {

      list.add(filters.supportFK);
      list.add(new Header(getString(R.string.owntype)));
      list.addAll(filters.ownTypes);
    }

    // Called even when list is empty, for example when no filter extra arrived.
    mAdapter.setDataSet(list);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ok:
        // Returns the same object that arrived, so the result carries whatever state filters holds
        // when OK is pressed.
        setResult(Activity.RESULT_OK, new Intent().putExtra("filter", filters));
        finish();
        break;
      case R.id.cancel:
        // With no setResult call, the caller receives Android's default RESULT_CANCELED.
        finish();
        break;
    }
  }
}
