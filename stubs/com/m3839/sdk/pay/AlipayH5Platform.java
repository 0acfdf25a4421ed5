/*
 * Stand-in for the Alipay H5 payment: opens the order's pay page and reports it pending (see CashierPlatform).
 */
package com.m3839.sdk.pay;

public final class AlipayH5Platform extends CashierPlatform {
}
