/*
 * Presenter type that DlcModel is parameterized with; it adds nothing to IBasePresenter.
 */
package dlc.api;

import com.m3839.sdk.common.interfaces.IBasePresenter;

public interface IDlcPresenter extends IBasePresenter {
}
