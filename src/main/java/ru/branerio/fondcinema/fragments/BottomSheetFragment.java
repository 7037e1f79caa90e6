/*
 * Shows a bottom-sheet dialog with three actions: toggle push notifications, delete all followed
 * items, or cancel. Preferences is injected in onCreate, before onCreateView reads it to pick the
 * toggle's label. Views are bound with ButterKnife so the click methods fire. Each action reports
 * to an optional callback that the host sets through setCallback, and then dismisses the sheet.
 * The sheet opens fully expanded, and on tablets its window is narrowed.
 */
package ru.branerio.fondcinema.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import javax.inject.Inject;

import ru.branerio.fondcinema.App;
import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.utils.Preferences;
import ru.branerio.fondcinema.utils.Utils;

public class BottomSheetFragment extends BottomSheetDialogFragment {


    /**
     * Releases the view bindings in onDestroyView; it is null until onCreateView has bound them.
     */
    private Unbinder unbinder;

    private BottomSheetBehavior bottomSheetBehavior;

    @BindView(R.id.turnOffPush)
    TextView turnOffPush;

    /**
     * Receives the two actions; if it stays null, the buttons only dismiss the sheet.
     */
    private BasketBottomSheetCallback callback;

    @Inject
    Preferences preferences;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_push_settings, container, false);

        unbinder = ButterKnife.bind(this, view);

        // A stored value of 1 means push is on, so the label offers to turn it off; any other
        // value offers to turn it on.
        turnOffPush.setText(preferences.getPushEnabled() == 1 ? R.string.push_turn_off : R.string.push_turn_on);

        // Runs once the dialog is shown: it finds the sheet container inside the dialog and forces
        // it fully expanded. On tablets it also sets the window to 400 pixels wide and full
        // height.
        getDialog().setOnShowListener(dialogInterface -> {
            bottomSheetBehavior = BottomSheetBehavior.from(ButterKnife.findById(getDialog(), R.id.design_bottom_sheet));
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            if (Utils.isTablet(getContext())) {
                getDialog().getWindow().setLayout(400, WindowManager.LayoutParams.MATCH_PARENT);
            }
        });

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here so that preferences is set before onCreateView uses it.
        App.getHolder().inject(this);
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @OnClick(R.id.cancel)
    protected void onCancelClick() {
        dismiss();
    }

    @OnClick(R.id.turnOffPush)
    protected void onTurnOffPushClick() {
        if (callback != null) {
            callback.onTurnOffPush();
        }
        dismiss();
    }

    @OnClick(R.id.deleteAllFollowed)
    protected void onDeleteAllFollowedClick() {
        if (callback != null) {
            callback.onDeleteAllFollowed();
        }
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // On tablets the window is resized when the dialog shows: 400 pixels wide and full height.
        if (Utils.isTablet(getContext())) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    dialog.getWindow().setLayout(400, WindowManager.LayoutParams.MATCH_PARENT);
                }
            });
        }
        return dialog;
    }

    public void setCallback(BasketBottomSheetCallback callback) {
        this.callback = callback;
    }

    public interface BasketBottomSheetCallback {
        void onDeleteAllFollowed();
        void onTurnOffPush();
    }
}
