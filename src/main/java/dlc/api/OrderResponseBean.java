/*
 * The order id reply's bean, with an OrderData as its data.
 */
package dlc.api;

import com.m3839.sdk.common.bean.BaseBean;

public final class OrderResponseBean extends BaseBean<OrderData> {
}
