/*
 * Empty view type for the page-turn feature, extending IBaseView.
 */
package garleto.flow;

import com.m3839.sdk.common.interfaces.IBaseView;

public interface PageTurnView extends IBaseView {
}
