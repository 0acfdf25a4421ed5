/*
 * Callbacks the presenter calls on the screen, one success and one error method per operation; the
 * int given to onActivateSuccess and onSearchSuccess is the decrypted barrier number.
 */
package dlc.api;

import com.m3839.sdk.common.interfaces.IBaseView;

import dlc.bean.InitConfig;

public interface IDlcView extends IBaseView {
    void onActivateError(int code, String message);
    void onActivateSuccess(int barrier);
    void onInitError(int code, String message);
    void onInitSuccess(InitConfig data);
    void onOrderError(int code, String message);
    void onOrderCreated(int barrier, String orderId, OrderData orderBean);
    void onSearchError(int code, String message);
    void onSearchSuccess(int barrier);
}
