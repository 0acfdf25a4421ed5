/*
 * Fixed result codes with their user-facing Chinese messages, each built fresh by a static factory
 * so callers never share or change one instance. The codes fall into groups: 2001–2004 for general
 * failures, 2011–2016 for bad payment parameters, and 21xx for payment dialogs and maintenance.
 */
package com.m3839.sdk.common.bean;

/**
 * A result code with its message, as the SDK reports it to the game.
 */
public class CommonRespCodeBean extends BaseBean {

    public CommonRespCodeBean(int code, String msg) {
        setCode(code);
        setMsg(msg);
    }

    /**
     * The general failures: a bad parameter (2001), no network (2002), SDK not initialised (2003)
     * and no logged-in user (2004).
     */
    public static CommonRespCodeBean errorParam() {
        return new CommonRespCodeBean(2001, "参数错误");
    }

    public static CommonRespCodeBean errorNetwork() {
        return new CommonRespCodeBean(2002, "网络异常，请检查网络设置");
    }

    public static CommonRespCodeBean errorInitNot() {
        return new CommonRespCodeBean(2003, "SDK未初始化");
    }

    public static CommonRespCodeBean errorNotLogin() {
        return new CommonRespCodeBean(2004, "用户未登录");
    }

    /**
     * The payment parameter checks come in pairs, one code for an empty or invalid value and the
     * next for one that is too long or too large: goods 2011/2012, money 2013/2014, order id
     * 2015/2016.
     */
    public static CommonRespCodeBean errorPayParamGood() {
        return new CommonRespCodeBean(2011, "商品名称不能为空");
    }

    public static CommonRespCodeBean errorPayParamGoodLong() {
        return new CommonRespCodeBean(2012, "商品名称过长");
    }

    public static CommonRespCodeBean errorPayParamMoney() {
        return new CommonRespCodeBean(2013, "支付金额错误");
    }

    public static CommonRespCodeBean errorPayParamMoneyLong() {
        return new CommonRespCodeBean(2014, "支付金额过大");
    }

    public static CommonRespCodeBean errorPayParamOrderId() {
        return new CommonRespCodeBean(2015, "订单号不能为空");
    }

    public static CommonRespCodeBean errorPayParamOrderIdLong() {
        return new CommonRespCodeBean(2016, "订单号过长");
    }

    /**
     * Dialog-closed codes sit at 2151, 2153 and 2154, while maintenance uses 2102.
     */
    public static CommonRespCodeBean errorPayDialogClose() {
        return new CommonRespCodeBean(2151, "支付弹窗已关闭");
    }

    public static CommonRespCodeBean errorMaintenance() {
        return new CommonRespCodeBean(2102, "支付维护中，请稍后再试");
    }

    public static CommonRespCodeBean errorPayLimitDialogClose() {
        return new CommonRespCodeBean(2153, "支付限制弹窗已关闭");
    }

    public static CommonRespCodeBean errorPayRetryDialogClose() {
        return new CommonRespCodeBean(2154, "支付重试弹窗已关闭");
    }
}
