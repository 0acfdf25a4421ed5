package garleto.host;

import garleto.flow.ActivationInfo;

/**
 * Holds the activation code prompt config, kept by HykbSdk when the feature is on.
 */
public final class FlowHelper {
    public final ActivationInfo info;

    public FlowHelper(ActivationInfo info) {
        this.info = info;
    }
}
