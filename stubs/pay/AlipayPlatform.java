/*
 * Stand-in for the Alipay app payment (the wallet SDK paying in process): opens the order's pay page and reports
 * it pending (see com.m3839.sdk.pay.CashierPlatform).
 */
package pay;

import com.m3839.sdk.pay.CashierPlatform;

public final class AlipayPlatform extends CashierPlatform {
}
