/*
 * A dialog built from one subclass layout with no button bar of its own. Once the window exists,
 * onStart sets its width, its background colour and how it resizes for the soft keyboard.
 * Subclasses choose the layout and can override the width and the colour.
 */
package com.m3839.sdk.common.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A free-layout dialog whose window width and background the subclass chooses.
 */
public abstract class AbstractBlankDialog extends BaseDialog {

    /**
     * The layout resource that createView inflates as the whole content.
     */
    public abstract int getBlankLayoutId();

    @Override
    View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getBlankLayoutId(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog or its window can still be missing at this point, and then every window
        // setting is skipped.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) return;
        // The width comes from getDialogWidth, which is WRAP_CONTENT unless overridden; the height
        // always wraps the content.
        window.setLayout(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(getBackground()));
        // Runs after the layout and background so that the resize mode is applied to the window
        // that has just been set up.
        softInputAttribute();
    }

    /** Keeps the input field above the soft keyboard. */
    public void softInputAttribute() {
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public int getDialogWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public int getBackground() {
        return Color.WHITE;
    }
}
