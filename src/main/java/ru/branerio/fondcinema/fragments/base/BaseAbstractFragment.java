/*
 * Fragment base that inflates the layout chosen by the subclass through getLayoutId and keeps the
 * host activity from onAttach as a BaseAbstractActivity. It implements the IBaseView loading calls
 * by showing or hiding an optional loading container view. That field is filled by
 * BaseAbstractFragment_ViewBinding, so showLoading and hideLoading do nothing until a binding has
 * run, after it is unbound, or when the layout has no such view.
 */
package ru.branerio.fondcinema.fragments.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.activities.base.BaseAbstractActivity;
import ru.branerio.fondcinema.presenter.base.IBaseView;

public abstract class BaseAbstractFragment extends Fragment implements IBaseView {

    /**
     * Set in onAttach and null before the fragment is first attached, so getBaseActivity must not
     * be relied on earlier.
     */
    private BaseAbstractActivity mBaseActivity;

    @Nullable @BindView(R.id.loading_container) ViewGroup mLoadingContainer;

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a BaseAbstractActivity, so every
        // activity that hosts a subclass must extend it.
        mBaseActivity = (BaseAbstractActivity) context;
    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                                 @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here would add it twice.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @LayoutRes protected abstract int getLayoutId();

    @Override public final void showLoading() {
        if(mLoadingContainer != null) {
            mLoadingContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override public final void hideLoading() {
        if(mLoadingContainer != null) {
            mLoadingContainer.setVisibility(View.GONE);
        }
    }

    protected BaseAbstractActivity getBaseActivity() {
        return mBaseActivity;
    }
}
