/*
 * Single-pane container that creates one child fragment by reflection from a class name and
 * argument bundle held in its own arguments. newInstance packs those values; onViewCreated builds
 * the child only when there is no saved state, then shows whatever fragment sits in the content
 * container. It extends Fragment directly, so it gets neither BaseFragment's injection nor its
 * keyboard hiding. replaceContent lets callers swap the child later.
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

import ru.branerio.fondcinema.R;

public class TabletFragment extends Fragment {

    private static final String KEY_CLAZZ_1 = "CLAZZ_1";
    private static final String KEY_BUNDLE_1 = "BUNDLE_1";
    private static final String KEY_TOOLBAR = "TOOLBAR";

    View v;
    private Toolbar toolbar;

    public static Bundle newBundle(@NonNull String clazz1, @Nullable Bundle bundle1, int toolbar) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CLAZZ_1, clazz1);
        bundle.putBundle(KEY_BUNDLE_1, bundle1);
        bundle.putInt(KEY_TOOLBAR, toolbar);
        return bundle;
    }

    public static TabletFragment newInstance(@NonNull String clazz1, @Nullable Bundle bundle1, int toolbar) {
        TabletFragment tabletFragment = new TabletFragment();
        tabletFragment.setArguments(newBundle(clazz1, bundle1, toolbar));
        return tabletFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated directly from R.layout.fragment_tablet, which must provide the R.id.content
        // container.
        v = inflater.inflate(R.layout.fragment_tablet, container, false);

        getArguments();
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle extras = getArguments();

        // Unlike SplitViewFragment there is no first-creation flag, so if the view is recreated
        // without saved state the child is replaced by a new instance built from the arguments.
        if (extras != null && savedInstanceState == null) {

            String clazz1 = extras.getString(KEY_CLAZZ_1);
            Bundle bundle1 = extras.getBundle(KEY_BUNDLE_1);
            initFragment(clazz1, bundle1, R.id.content);
        }

        Fragment contentFragment = getChildFragmentManager().findFragmentById(R.id.content);

        // Runs for both a new and a restored child, and does nothing when creation failed and the
        // container is empty.
        if (contentFragment != null) {

            getChildFragmentManager()
                    .beginTransaction()
                    .show(contentFragment)
                    .commitNow();
        }
    }

    /**
     * Any failure in class lookup, instantiation, casting or the commit is swallowed without
     * logging, and the container keeps its earlier content.
     */
    private void initFragment(String clazz, Bundle bundle, @IdRes int id) {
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
                    .commitNow();
        } catch (Exception ignore) {}
    }

    /**
     * Synchronous like initial creation and not on the back stack, so Back does not bring the old
     * content back.
     */
    public void replaceContent(@NonNull String clazz, @Nullable Bundle bundle) {
        initFragment(clazz, bundle, R.id.content);
    }
}
