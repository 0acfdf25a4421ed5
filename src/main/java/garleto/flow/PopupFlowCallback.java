package garleto.flow;

import java.util.Map;

/**
 * How the page-turn request reports back to PopupFlow.
 */
public interface PopupFlowCallback {
    void notifyFailure(int code, String msg);

    void notifySuccess(Map<Integer, GameLinks> gameLinks);
}
