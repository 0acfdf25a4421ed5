package garleto.flow;

import app.prompt.ActionTipDialog;

/**
 * The force-update tip's listener: proceed() carries on when the update is not forced.
 */
public interface UpdateTipCallback extends ActionTipDialog.ActionListener {
    void proceed();
}
