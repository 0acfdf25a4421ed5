package com.m3839.sdk.common.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A dialog made of its own layout alone.
 */
public abstract class AbstractNoneDialog extends BaseDialog {

    public abstract int getLayoutId();

    @Override
    View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getLayoutId(), container, false);
    }
}
