package com.m3839.sdk.common.interfaces;

import com.m3839.sdk.common.bean.ErrorBean;

/**
 * A view of the MVP parts.
 */
public interface IBaseView {

    boolean isFinishing();

    void showNetworkBadDialog(ErrorBean error);
}
