/*
 * Presenter type that PayModel is bound to; it adds nothing to IBasePresenter.
 */
package pay;

import com.m3839.sdk.common.interfaces.IBasePresenter;

public interface PayPresenter extends IBasePresenter {
}
