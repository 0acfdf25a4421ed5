/*
 * Handles the right button of a tip dialog whose info carries the force-update button links.
 */
package garleto.flow;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.WebUtils;

import app.prompt.ActionTipDialog;

public final class OpenLinkListener implements View.OnClickListener {
    public final ActionTipDialog dialog;

    public OpenLinkListener(ActionTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The kb link is tried through ACTION_VIEW only when it is non-empty and
        // checkHykbVersionCode passes. An empty link, a failed check or an exception from
        // startActivity falls through to btnRightLink, opened with WebUtils and the fixed fallback
        // address.
        if (!TextUtils.isEmpty(ActionTipDialog.getInfo(dialog).btnRightKbLink) && AppUtils.checkHykbVersionCode(dialog.getActivity())) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ActionTipDialog.getInfo(dialog).btnRightKbLink));
                dialog.getActivity().startActivity(intent);
                return;
            } catch (Exception ignored) {
            }
        }
        WebUtils.openWeb(dialog.getActivity(), ActionTipDialog.getInfo(dialog).btnRightLink, "http://www.gameportal.example");
    }
}
