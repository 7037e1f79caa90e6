/*
 * Puts a fragment into the single container whose id the subclass returns from
 * getFragmentContainerId, replacing whatever that container held, in one support-library
 * transaction. The one-argument showFragment uses the open transition and adds the change to the
 * back stack, named after the fragment's simple class name, so Back returns to the previous
 * fragment. A container id of 0 throws IllegalArgumentException before any transaction starts.
 */
package ru.branerio.fondcinema.activities.base;

import android.support.v4.app.FragmentTransaction;

import ru.branerio.fondcinema.base.BaseActivity;
import ru.branerio.fondcinema.fragments.base.BaseAbstractFragment;

public abstract class BaseAbstractActivity extends BaseActivity {

    private static final int FRAGMENT_CONTAINER_NOT_SET = 0;

    public abstract int getFragmentContainerId();

    protected void showFragment(BaseAbstractFragment fragment) {
        showFragment(fragment, true, true);
    }

    protected void showFragment(BaseAbstractFragment fragment, boolean withTransition, boolean addToBackStack) {
        if (getFragmentContainerId() == FRAGMENT_CONTAINER_NOT_SET) {
            throw new IllegalArgumentException("You must set fragment container id");
        }
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        if (withTransition)
            fragmentManager.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentManager.replace(getFragmentContainerId(), fragment);
        if (addToBackStack) {
            fragmentManager.addToBackStack(fragment.getClass().getSimpleName());
        }
        fragmentManager.commit();
    }
}
