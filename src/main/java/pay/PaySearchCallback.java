package pay;

import com.m3839.sdk.common.interfaces.OnRequestListener;

/**
 * Callback type that PaySearchListener reports to.
 */
public interface PaySearchCallback extends OnRequestListener {
}
