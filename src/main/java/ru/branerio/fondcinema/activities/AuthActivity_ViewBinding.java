/*
 * Binds AuthActivity's views by id and wires ru and en taps to onRU and onEN through debouncing
 * listeners. Any id missing from the layout makes the constructor throw. The one-argument form
 * binds against the window's decor view, so it must run after setContentView. unbind clears every
 * bound field and both listeners, and can succeed only once.
 */
package ru.branerio.fondcinema.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.branerio.fondcinema.R;

public class AuthActivity_ViewBinding implements Unbinder {
    private AuthActivity target;
    /**
     * The ru and en views are kept so unbind can detach their click listeners.
     */
    private View view2131296603;
    private View view2131296371;

    @UiThread public AuthActivity_ViewBinding(AuthActivity target) {
        // The decor view spans the whole window, so views anywhere in the activity's content are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread public AuthActivity_ViewBinding(AuthActivity target, View source) {
        this.target = target;
        View view;
        target.pass = Utils.findRequiredViewAsType(source, R.id.pass, "field 'pass'", TextView.class);
        target.pass2 = Utils.findRequiredViewAsType(source, R.id.pass2, "field 'pass2'", EditText.class);
        target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", TextView.class);
        target.login2 = Utils.findRequiredViewAsType(source, R.id.login2, "field 'login2'", EditText.class);
        target.enter = Utils.findRequiredViewAsType(source, R.id.enter, "field 'enter'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'",
                FrameLayout.class);
        // ru and en are each looked up once as a plain View, kept, given a click listener, and
        // then cast into the typed field.
        view = Utils.findRequiredView(source, R.id.ru, "field 'ru' and method 'onRU'");
        target.ru = Utils.castView(view, R.id.ru, "field 'ru'", TextView.class);
        view2131296603 = view;
        // The debouncing listener ignores a further tap until the current one has been handled,
        // which limits double taps that would launch MainActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onRU();
            }
        });
        view = Utils.findRequiredView(source, R.id.en, "field 'en' and method 'onEN'");
        target.en = Utils.castView(view, R.id.en, "field 'en'", TextView.class);
        view2131296371 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onEN();
            }
        });
    }

    @CallSuper @Override public void unbind() {
        // target is nulled first, so a second unbind hits the check and throws instead of clearing
        // the fields again.
        AuthActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.pass = null;
        target.pass2 = null;
        target.login = null;
        target.login2 = null;
        target.enter = null;
        target.progressBar = null;
        target.ru = null;
        target.en = null;

        // Removing the listeners stops the kept views from calling back into the released
        // activity.
        view2131296603.setOnClickListener(null);
        view2131296603 = null;
        view2131296371.setOnClickListener(null);
        view2131296371 = null;
    }
}
