/*
 * Binds SearchCampaignsFragment's views and wires the query field and the close button to the
 * fragment's handlers. The query EditText gets both an editor-action listener and a text watcher.
 * The view and the watcher are kept in fields so unbind can remove both. Base bindings are made
 * first and released last.
 */
package ru.branerio.fondcinema.fragments.advert.search;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.fragments.base.BaseAbstractFragment_ViewBinding;

public class SearchCampaignsFragment_ViewBinding extends BaseAbstractFragment_ViewBinding {
  private SearchCampaignsFragment target;

  private View view2131296377;

  /**
   * Kept separately because removeTextChangedListener has to receive the very instance that was
   * added.
   */
  private TextWatcher view2131296377TextWatcher;

  private View view2131296308;

  @UiThread
  public SearchCampaignsFragment_ViewBinding(final SearchCampaignsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mAdvertCampaignsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_advert_campaigns, "field 'mAdvertCampaignsRecyclerView'", RecyclerView.class);
    target.mEmptyResultContainer = Utils.findRequiredViewAsType(source, R.id.empty_result_container, "field 'mEmptyResultContainer'", ViewGroup.class);
    // A single lookup serves the field and both handlers. castView throws if the view with this id
    // is not an EditText.
    view = Utils.findRequiredView(source, R.id.et_search_query, "field 'mSearchQueryEditText', method 'onEditorActionClick', and method 'onTextChange'");
    target.mSearchQueryEditText = Utils.castView(view, R.id.et_search_query, "field 'mSearchQueryEditText'", EditText.class);
    view2131296377 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The fragment's return value is passed straight through, so its false leaves the action
        // unconsumed.
        return target.onEditorActionClick(p0, p1, p2);
      }
    });
    // Only afterTextChanged forwards to the fragment. The other two callbacks do nothing.
    view2131296377TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextChange(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131296377TextWatcher);
    target.mSearchQieryTextView = Utils.findRequiredViewAsType(source, R.id.tv_search_query, "field 'mSearchQieryTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bn_close, "method 'onCloseClick'");
    view2131296308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchCampaignsFragment target = this.target;
    // A second unbind throws here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdvertCampaignsRecyclerView = null;
    target.mEmptyResultContainer = null;
    target.mSearchQueryEditText = null;
    target.mSearchQieryTextView = null;

    ((TextView) view2131296377).setOnEditorActionListener(null);
    ((TextView) view2131296377).removeTextChangedListener(view2131296377TextWatcher);
    view2131296377TextWatcher = null;
    view2131296377 = null;
    // The close button's listener captures target, so it is removed before the view reference is
    // dropped.
    view2131296308.setOnClickListener(null);
    view2131296308 = null;

    super.unbind();
  }
}
