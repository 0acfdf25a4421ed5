/*
 * Tip dialog holding the update info and a listener. Its static getters let ActionClickListener
 * read both fields when the dialog is clicked.
 */
package app.prompt;

import com.m3839.sdk.common.dialog.TipDialog;

import garleto.flow.ForceUpdateInfo;

/**
 * 强更提示弹窗
 */
public class ActionTipDialog extends TipDialog {
    public ForceUpdateInfo info;
    public ActionListener listener;

    public static ForceUpdateInfo getInfo(ActionTipDialog dialog) {
        return dialog.info;
    }

    public static ActionListener getListener(ActionTipDialog dialog) {
        return dialog.listener;
    }

    public interface ActionListener {
    }

}
