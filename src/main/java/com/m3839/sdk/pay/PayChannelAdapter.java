/*
 * List adapter over the caller's channel list that keeps the selection in each item's selected
 * flag: select sets it on exactly the given position and redraws, and tapping a row calls select.
 * Rows are built in code, reused, and rebound by child index on each call.
 */
package com.m3839.sdk.pay;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.m3839.sdk.common.util.ResourcesUtils;

import java.util.ArrayList;

import pay.PayRequestParams;

/**
 * Single-choice list of pay channels. Each row holds the icon named by the row's iconName, the
 * label and a mark that is on for the row that is selected.
 */
public final class PayChannelAdapter extends BaseAdapter {

    public final Context context;
    public final ArrayList<PayRequestParams> channels;

    public PayChannelAdapter(Context context, ArrayList<PayRequestParams> channels) {
        this.context = context;
        this.channels = channels;
    }

    public PayRequestParams getSelectedChannel() {
        for (PayRequestParams channel : channels) {
            if (channel.selected) {
                return channel;
            }
        }
        // With no flag set the first channel counts as selected; null comes back only for an empty
        // list.
        return channels.isEmpty() ? null : channels.get(0);
    }

    public void select(int position) {
        for (int i = 0; i < channels.size(); i++) {
            // A position outside the list clears every flag, after which getSelectedChannel falls
            // back to the first channel.
            channels.get(i).selected = i == position;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public PayRequestParams getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is taken to be one built below, with icon, label and mark at children 0,
        // 1 and 2.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(16, 16, 16, 16);
            row.addView(new ImageView(context), new LinearLayout.LayoutParams(64, 64));
            TextView label = new TextView(context);
            label.setPadding(16, 0, 16, 0);
            row.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            RadioButton mark = new RadioButton(context);
            // The mark ignores touches so a tap reaches the row's click listener instead.
            mark.setClickable(false);
            mark.setFocusable(false);
            row.addView(mark);
        }
        // Every child is rebound on each call, since a reused row still shows its previous
        // channel; an unknown iconName gives resource id 0.
        PayRequestParams channel = channels.get(position);
        ((ImageView) row.getChildAt(0)).setImageResource(
                ResourcesUtils.getDrawableId(context, channel.iconName));
        ((TextView) row.getChildAt(1)).setText(channel.label);
        ((RadioButton) row.getChildAt(2)).setChecked(channel.selected);
        // Replaced on each bind so a reused row selects its current position, not an old one.
        row.setOnClickListener(v -> select(position));
        return row;
    }
}
