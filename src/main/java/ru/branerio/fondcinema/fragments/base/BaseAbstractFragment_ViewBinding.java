/*
 * Binds and clears the optional loading container of a BaseAbstractFragment. The constructor looks
 * the view up under the given root, and unbind nulls the field so the fragment no longer holds the
 * view.
 */
package ru.branerio.fondcinema.fragments.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.branerio.fondcinema.R;

public class BaseAbstractFragment_ViewBinding implements Unbinder {

    private BaseAbstractFragment target;

    @UiThread public BaseAbstractFragment_ViewBinding(BaseAbstractFragment target, View source) {
        this.target = target;

        // Optional lookup: a layout without loading_container leaves the field null instead of
        // failing.
        target.mLoadingContainer = Utils.findOptionalViewAsType(source, R.id.loading_container,
                "field 'mLoadingContainer'", ViewGroup.class);
    }

    @Override @CallSuper public void unbind() {
        BaseAbstractFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadingContainer = null;
    }
}
