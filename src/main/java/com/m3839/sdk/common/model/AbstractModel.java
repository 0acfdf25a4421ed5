/*
 * Base for models: each model keeps the presenter it was built for, and TAG holds the concrete
 * subclass's simple name for logging.
 */
package com.m3839.sdk.common.model;

import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.IBasePresenter;

/**
 * A model that belongs to a presenter.
 */
public abstract class AbstractModel<P extends IBasePresenter> implements IBaseModel {

    protected final String TAG = getClass().getSimpleName();

    protected P presenter;

    public AbstractModel(P presenter) {
        this.presenter = presenter;
    }
}
