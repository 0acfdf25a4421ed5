/*
 * A dialog that places a subclass layout inside a shared frame with a confirm/cancel bar at the
 * bottom. The button texts, the confirm colour and the listeners are stored by setters and copied
 * onto the views only in initAfterUI, which BaseDialog calls after initView and initUI. A value
 * set after the view has been built therefore has no effect until the view is built again.
 */
package com.m3839.sdk.common.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.m3839.sdk.common.R;

/**
 * A dialog with its own layout above a confirm/cancel button bar.
 */
public abstract class AbstractDialog extends BaseDialog {

    protected View bottomLayout;
    private TextView confirmView;
    private TextView cancelView;
    private String confirm;
    private String cancel;
    /**
     * Kept as Integer so that null means the layout's own confirm colour stays.
     */
    private Integer confirmColor;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    /**
     * The layout resource placed inside the frame's content container.
     */
    public abstract int getLayoutId();

    @Override
    View createView(LayoutInflater inflater, ViewGroup container) {
        // The shared frame is inflated first; the subclass layout is then attached inside its
        // content container, and the frame is what the dialog shows.
        View frame = inflater.inflate(R.layout.hykb_common_dialog, container, false);
        inflater.inflate(getLayoutId(), frame.findViewById(R.id.hykb_common_content), true);
        return frame;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bottomLayout = findViewById(R.id.hykb_common_bottom);
        confirmView = (TextView) findViewById(R.id.hykb_common_confirm);
        cancelView = (TextView) findViewById(R.id.hykb_common_cancel);
    }

    /** Applies the button texts, colour and listeners; an empty cancel text hides the cancel button. */
    @Override
    public void initAfterUI() {
        // Without the frame's views, found in initView, none of the buttons are touched.
        if (confirmView == null) return;
        if (confirm != null) confirmView.setText(confirm);
        if (confirmColor != null) confirmView.setTextColor(confirmColor);
        confirmView.setOnClickListener(confirmListener);
        // A cancel text that was never set stays null, so the button gets empty text and the next
        // line hides it.
        cancelView.setText(cancel);
        cancelView.setVisibility(TextUtils.isEmpty(cancel) ? View.GONE : View.VISIBLE);
        cancelView.setOnClickListener(cancelListener);
    }

    // The setters only store: initAfterUI applies them (subclasses set them in initUI or before super.initAfterUI).
    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public void setConfirmColor(int color) {
        this.confirmColor = color;
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }
}
