/*
 * A marker view interface that adds nothing to IBaseView.
 */
package app.session;

import com.m3839.sdk.common.interfaces.IBaseView;

public interface IMStatusView extends IBaseView {
}
