/*
 * Passes list results and failures through to a wrapped listener unchanged; a null wrapped
 * listener drops both.
 */
package app.archive;

import com.m3839.sdk.common.interfaces.OnRequestListener;

import java.util.List;

/**
 * 回调包装
 */
public final class ArchiveListForwarder implements OnRequestListener {

    public final OnRequestListener callback;

    public ArchiveListForwarder(OnRequestListener callback) {
        this.callback = callback;
    }

    @Override
    public final void loadFailure(int code, String msg) {
        if (callback != null) callback.loadFailure(code, msg);
    }

    @Override
    public final void loadSuccess(Object result) {
        // Throws ClassCastException if the result is not a List; element types are not checked
        // here because generics are erased.
        List<ArchiveEntry> list = (List<ArchiveEntry>)result;
        if (callback != null) callback.loadSuccess(list);
    }
}
