/*
 * A tip dialog that fills its message and two buttons from public fields during initUI, so the
 * fields have to be set before show. The left button disappears when its text is empty, the right
 * one always shows, and the back key is blocked, so only a button's listener can close it.
 */
package com.m3839.sdk.common.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.common.R;

/**
 * A tip: a message with a left and a right button; an empty left text hides the left button.
 */
public class TipDialog extends AbstractNoneDialog {

    public String content;
    public String leftText;
    public String rightText;
    public View.OnClickListener leftListener;
    public View.OnClickListener rightListener;

    @Override
    public int getLayoutId() {
        return R.layout.hykb_common_tip_dialog;
    }

    @Override
    public void initUI() {
        ((TextView) findViewById(R.id.hykb_common_tip_content)).setText(content);
        TextView left = (TextView) findViewById(R.id.hykb_common_tip_left);
        TextView right = (TextView) findViewById(R.id.hykb_common_tip_right);
        left.setText(leftText);
        // Both null and "" hide the left button, which leaves a single-button tip.
        left.setVisibility(TextUtils.isEmpty(leftText) ? View.GONE : View.VISIBLE);
        left.setOnClickListener(leftListener);
        right.setText(rightText);
        // A null listener leaves the right button doing nothing, which makes the tip impossible to
        // close.
        right.setOnClickListener(rightListener);
    }

    @Override
    public boolean isBanKeyCodeBack() {
        // Consumed through BaseDialog's key listener.
        return true;
    }
}
