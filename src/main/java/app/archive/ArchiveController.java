/*
 * Singleton that takes the public API calls, stores each caller's callback in a field, rejects
 * some requests locally (offline, over-long title) and passes the rest to its ArchivePresenter.
 * The presenter later reads those stored callback fields to report results, so controller and
 * presenter share that state. A new call of the same kind replaces the callback that any
 * still-pending request will report to.
 */
package app.archive;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.EncryptHelper;
import com.m3839.sdk.common.bean.ErrorBean;
import com.m3839.sdk.common.util.NetworkUtils;

import app.archive2.ArchiveInfo;
import app.listener.ArchiveCallback;
import app.listener.ArchiveListCallback;
import app.listener.ResultCallback;

/**
 * 存档列表、读档、存档的实现
 */
public final class ArchiveController implements ArchiveView {
    /**
     * The holder class defers creation until getInstance first runs, and JVM class initialization
     * makes that creation happen once.
     */
    public static final class InstanceHolder {
        public static final ArchiveController INSTANCE = new ArchiveController();
    }

    public static ArchiveController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public ArchiveListCallback listCallback;
    public ResultCallback saveCallback;
    public ArchiveCallback readCallback;
    public final ArchivePresenter presenter = new ArchivePresenter(this);

    public final void listArchives(ArchiveInfo info, ArchiveListCallback cb) {
        // Set before the checks so that both the local failures here and the presenter's later
        // async results reach this callback.
        this.listCallback = cb;
        if (!NetworkUtils.isConnected(CommonMananger.getInstance().getContext())) {
            // 102 is the local offline code; no request is sent.
            cb.onFailed(102, "网络异常");
        } else {
            this.presenter.listArchives(info);
        }
    }

    public final void readArchive(ArchiveInfo info, ArchiveCallback cb) {
        this.readCallback = cb;
        if (!NetworkUtils.isConnected(CommonMananger.getInstance().getContext())) {
            cb.onFailed(102, "网络异常");
        } else {
            this.presenter.readArchive(info);
        }
    }

    public final void saveArchive(ArchiveInfo info, ResultCallback cb) {
        this.saveCallback = cb;
        // The title arrives Base64-encoded, so the limit is checked on the decoded text: a
        // 31-character title fails with 101, while a 30-character title passes. This check runs
        // before the network check, so an over-long title fails even when offline.
        String title = EncryptHelper.b64Decode(info.getTitle());
        if (title.length() > 30) {
            cb.onFailed(101, "存档标题超出30字符");
        } else {
            if (!NetworkUtils.isConnected(CommonMananger.getInstance().getContext())) {
                cb.onFailed(102, "网络异常");
            } else {
                presenter.saveArchive(info);
            }
        }
    }

    /**
     * No dialog is shown; network problems reach callers only through their callbacks.
     */
    @Override
    public final void showNetworkBadDialog(final ErrorBean err) {}

    @Override
    public final boolean isFinishing() {
        return false;
    }
}
