package garleto.host;

import garleto.flow.ActivationInfo;

/**
 * Holds the gift code prompt config, kept by HykbSdk when it is not blank.
 */
public final class FlowHost {
    public final ActivationInfo info;

    public FlowHost(ActivationInfo info) {
        this.info = info;
    }
}
