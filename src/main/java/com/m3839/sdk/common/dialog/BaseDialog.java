/*
 * The base of the SDK dialogs, built on the platform DialogFragment. show adds the fragment to the
 * given Activity. onCreateView inflates the content through createView and then calls initView,
 * initUI and initAfterUI in that order, so finding views comes before filling them and before the
 * final touches. The back key and touches outside the dialog are handled through isBanKeyCodeBack
 * and the stored cancel-outside flag.
 */
package com.m3839.sdk.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * What the SDK's dialogs share: shown on an Activity, content inflated, then initView, initUI and initAfterUI.
 */
abstract class BaseDialog extends DialogFragment {

    protected final String TAG = getClass().getSimpleName();
    protected Activity activity;
    protected View view;
    private boolean canceledOnTouchOutside;

    public void show(Activity activity) {
        this.activity = activity;
        // Committing with state loss allowed keeps show from throwing when the Activity has
        // already saved its state.
        activity.getFragmentManager().beginTransaction().add(this, TAG).commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        // A fragment that was never added has no FragmentManager, and then dismiss does nothing.
        if (getFragmentManager() != null) dismissAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Returning true consumes the back key, so the dialog stays open when isBanKeyCodeBack is
        // true; any other key passes through.
        dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && isBanKeyCodeBack());
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fills in the activity when show was bypassed, for example when the platform rebuilds the
        // fragment.
        if (activity == null) activity = getActivity();
        view = createView(inflater, container);
        initView(savedInstanceState);
        initUI();
        initAfterUI();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applies the flag stored by setCanceledOnTouchOutside, which may have been set before the
        // dialog existed.
        if (getDialog() != null) getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    abstract View createView(LayoutInflater inflater, ViewGroup container);

    void initAfterUI() {
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initUI() {
    }

    public boolean isBanKeyCodeBack() {
        return false;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        // Takes effect at once if the dialog is already built; otherwise onStart applies it.
        if (getDialog() != null) getDialog().setCanceledOnTouchOutside(cancel);
    }

    public View findViewById(int id) {
        return view == null ? null : view.findViewById(id);
    }
}
