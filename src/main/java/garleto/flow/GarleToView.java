package garleto.flow;

import com.m3839.sdk.common.interfaces.IBaseView;

/**
 * VerifyFlow implements this; GarleToCallback casts it back to VerifyFlow.
 */
public interface GarleToView extends IBaseView {
}
