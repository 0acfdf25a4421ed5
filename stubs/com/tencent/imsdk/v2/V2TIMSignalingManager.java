/*
 * Stand-in for the IM SDK: the signaling manager (invitation listeners only; nothing here sends invitations).
 */
package com.tencent.imsdk.v2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMSignalingManager {
    final List<V2TIMSignalingListener> listeners = new CopyOnWriteArrayList<>();

    public void addSignalingListener(V2TIMSignalingListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeSignalingListener(V2TIMSignalingListener listener) {
        listeners.remove(listener);
    }
}
