/*
 * Base pay view: an IBaseView that can also show a text message.
 */
package pay;

import com.m3839.sdk.common.interfaces.IBaseView;

public interface PayView extends IBaseView {

    void showMessage(String text);
}
