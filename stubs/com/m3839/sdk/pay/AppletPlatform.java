/*
 * Stand-in for the WeChat mini-program payment: opens the order's pay page and reports it pending (see CashierPlatform).
 */
package com.m3839.sdk.pay;

public final class AppletPlatform extends CashierPlatform {
}
