/*
 * Tablet container that shows two child fragments side by side, a required left pane and an
 * optional right one, named by class name in its arguments. newInstance or newBundle pack the
 * class names and their argument bundles; onViewCreated creates each pane by reflection on first
 * creation, then shows both panes if both exist. Its layout comes from BaseFragment, so injection
 * and keyboard hiding apply here too. replaceLeft, replaceRight and replaceRightWithBS let callers
 * swap panes later, the last one adding the change to the back stack.
 */
package ru.branerio.fondcinema.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.branerio.fondcinema.R;

public final class SplitViewFragment extends BaseFragment {

    private static final String KEY_CLAZZ_1 = "CLAZZ_1";
    private static final String KEY_CLAZZ_2 = "CLAZZ_2";
    private static final String KEY_BUNDLE_1 = "BUNDLE_1";
    private static final String KEY_BUNDLE_2 = "BUNDLE_2";
    private static final String KEY_TOOLBAR = "TOOLBAR";

    private Toolbar toolbar;
    /**
     * Stays true until the first onViewCreated finishes; it keeps the panes from being rebuilt
     * when the view is recreated for the same instance, where savedInstanceState is null yet the
     * child fragments are still held.
     */
    private boolean firstCreate = true;

    /**
     * Root view kept for setToolbarTitle; it is null before onCreateView runs.
     */
    View v;

    /**
     * The framework re-creates fragments through a public no-argument constructor, so one must
     * exist; all state comes in through the arguments bundle.
     */
    public SplitViewFragment() {

    }

    /**
     * A null clazz2 means no right pane; a null bundle is stored as null and later leaves that
     * pane's fragment without arguments.
     */
    public static Bundle newBundle(
            @NonNull String clazz1,
            @Nullable Bundle bundle1,
            @Nullable String clazz2,
            @Nullable Bundle bundle2,
            int toolbar) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CLAZZ_1, clazz1);
        bundle.putString(KEY_CLAZZ_2, clazz2);
        bundle.putBundle(KEY_BUNDLE_1, bundle1);
        bundle.putBundle(KEY_BUNDLE_2, bundle2);
        bundle.putInt(KEY_TOOLBAR, toolbar);
        return bundle;
    }

    public static SplitViewFragment newInstance(
            @NonNull String clazz1,
            @Nullable Bundle bundle1,
            @Nullable String clazz2,
            @Nullable Bundle bundle2,
            int toolbar) {
        SplitViewFragment splitViewFragment = new SplitViewFragment();
        splitViewFragment.setArguments(newBundle(clazz1, bundle1, clazz2, bundle2, toolbar));

        return splitViewFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates R.layout.split_view through BaseFragment, which also attaches the
        // keyboard-hiding listeners.
        v = super.onCreateView(inflater, container, savedInstanceState);

        getArguments();

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle extras = getArguments();
        // Panes are built only on a fresh start; after a state restore the child fragment manager
        // brings back the old panes, and building them again would put duplicates in the
        // containers.
        if (extras != null && savedInstanceState == null && firstCreate) {

            String clazz1 = extras.getString(KEY_CLAZZ_1);
            Bundle bundle1 = extras.getBundle(KEY_BUNDLE_1);
            initFragment(clazz1, bundle1, R.id.left);

            String clazz2 = extras.getString(KEY_CLAZZ_2);
            Bundle bundle2 = extras.getBundle(KEY_BUNDLE_2);
            if (clazz2 != null) {
                initFragment(clazz2, bundle2, R.id.right);
            }
        }

        // Looked up in both the fresh and the restored case, after the synchronous commits above
        // have finished.
        Fragment headerFragment = getChildFragmentManager().findFragmentById(R.id.left);
        Fragment footerFragment = getChildFragmentManager().findFragmentById(R.id.right);

        if (headerFragment != null
                && footerFragment != null) {

            // Shown only when both panes exist; with a left pane alone nothing is run here.
            getChildFragmentManager()
                    .beginTransaction()
                    .show(headerFragment)
                    .show(footerFragment)
                    .commitNow();
        }
        firstCreate = false;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.split_view;
    }

    /**
     * The commit is synchronous, so the pane is in place when this returns and findFragmentById
     * sees it right away.
     */
    private void initFragment(String clazz, Bundle bundle, @IdRes int id) {
        if (clazz == null) {
            return;
        }

        try {
            // The class must be a Fragment with a public no-argument constructor. Any failure is
            // logged and the pane keeps its current content.
            Fragment fragment = (Fragment) Class.forName(clazz).newInstance();
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(id, fragment)
                    .commitNow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike initFragment, the replace goes on the back stack and is committed later, so Back
     * brings back the previous right pane and the new one is not yet findable when this returns.
     */
    private void initFragmentWithBS(String clazz, Bundle bundle, @IdRes int id) {
        if (clazz == null) {
            return;
        }

        try {
            Fragment fragment = (Fragment) Class.forName(clazz).newInstance();
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(id, fragment)
                    .addToBackStack(null)
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void replaceLeft(@NonNull String clazz, @Nullable Bundle bundle) {
        initFragment(clazz, bundle, R.id.left);
    }

    /**
     * A null class name returns early and leaves the right pane unchanged.
     */
    public void replaceRight(@Nullable String clazz, @Nullable Bundle bundle) {
        initFragment(clazz, bundle, R.id.right);
    }

    /**
     * Needs the split_view layout to contain R.id.tvheader and must be called after onCreateView,
     * since it reads the saved root view.
     */
    public void setToolbarTitle(String text) {
        TextView textView = (TextView) v.findViewById(R.id.tvheader);
        textView.setText(text);
    }

    public void replaceRightWithBS(String clazz, Bundle bundle) {
        initFragmentWithBS(clazz, bundle, R.id.right);
    }
}
