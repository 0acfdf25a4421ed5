/*
 * Builds one dialog with an edit field and an OK label in the constructor and reuses it on each
 * show. show copies the target field's text and filters in, docks the dialog full width at the
 * bottom with the keyboard forced visible, and the dismiss listener writes the typed text back
 * into the target.
 */
package com.m3839.sdk.common.view.floatedit;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A floating input bar above the keyboard, for screens where the field itself can't take focus;
 * what is typed goes back into the target field.
 */
public class HykbFloatInput {

    private final Dialog dialog;
    private final EditText input;

    public HykbFloatInput(Activity activity) {
        dialog = new Dialog(activity);
        LinearLayout bar = new LinearLayout(activity);
        input = new EditText(activity);
        TextView done = new TextView(activity);
        done.setText(android.R.string.ok);
        done.setPadding(24, 0, 24, 0);
        done.setOnClickListener(v -> dialog.dismiss());
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(done);
        dialog.setContentView(bar);
    }

    public void show(Activity activity, View helpView, EditText target) {
        input.setText(target.getText());
        // Sharing the target's filters keeps its length and character limits while typing here.
        input.setFilters(target.getFilters());
        // The cursor starts after the copied text.
        input.setSelection(input.length());
        // Set on every show so the latest target receives the text; any dismissal, by OK or by
        // back, writes it back.
        dialog.setOnDismissListener(d -> target.setText(input.getText()));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        // A finishing activity gets no dialog, but focus is still requested on the field.
        if (!activity.isFinishing()) dialog.show();
        input.requestFocus();
    }
}
