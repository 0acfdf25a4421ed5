package garleto.flow;

import com.m3839.sdk.common.interfaces.IBaseView;

/**
 * GarleToFlow implements this; callbacks cast it back to GarleToFlow.
 */
public interface GarleToView2 extends IBaseView {
}
