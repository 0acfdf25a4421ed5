/*
 * Operations DlcModel performs for the presenter: four server requests that each report through an
 * OnRequestListener, plus storing game id and key and reading the key back.
 */
package dlc.api;

import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.OnRequestListener;

public interface IDlcModel extends IBaseModel {
    void activate(int barrier, String code, OnRequestListener activateCallback);
    void createOrder(int barrier, String price, OnRequestListener orderCallback);
    void requestInit(OnRequestListener initCallback);
    void searchBarrier(int barrier, OnRequestListener search);
    void setGameInfo(String gameId, String key);
    String getKey();
}
