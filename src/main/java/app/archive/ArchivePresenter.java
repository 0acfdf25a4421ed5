/*
 * Throttles list, read and save requests, forwards the allowed ones to ArchiveRemoteModel, and
 * relays each result to the callback that the ArchiveController view currently holds. Lists share
 * one timestamp across all calls. Reads and saves each keep a timestamp per archive id in separate
 * maps, so a read never blocks a save of the same archive. A request within 3000 ms of the
 * previous allowed one of its kind fails with code 103 and is never sent.
 */
package app.archive;

import com.m3839.sdk.common.interfaces.IBasePresenter;
import com.m3839.sdk.common.interfaces.OnRequestListener;

import java.util.HashMap;
import java.util.List;

import app.archive2.ArchiveInfo;

/**
 * Presenter
 */
public final class ArchivePresenter implements IBasePresenter {

    /**
     * Maps an archive id to the millisecond time of its last allowed save; entries are added and
     * never removed.
     */
    public HashMap saveTimes = new HashMap();
    public HashMap readTimes = new HashMap();
    public final ArchiveView view;
    public final ArchiveRemoteModel model;
    /**
     * Starts at 0, so the first list call always passes, because now minus 0 is far above 3000.
     */
    public long lastRequestTime;

    public ArchivePresenter(ArchiveView view) {
        this.view = view;
        this.model = new ArchiveRemoteModel();
    }

    public final void listArchives(ArchiveInfo archive) {
        long now = System.currentTimeMillis();
        // Example: a call at t=10000 sets lastRequestTime. A call at t=12000 gives 2000 < 3000 and
        // fails with 103, while one at t=13000 gives 3000 and proceeds.
        if (now - lastRequestTime < 3000L) {
            if (view != null && ((ArchiveController)this.view).listCallback != null) {
                ((ArchiveController)this.view).listCallback.onFailed(103, "操作过于频繁");
            }
            return;
        }
        // Recorded before the request is sent, so a request that later fails still starts the 3000
        // ms wait.
        lastRequestTime = now;
        model.listArchives(archive, new OnRequestListener() {
            @Override
            public void loadSuccess(Object r) {
                List<ArchiveInfo> list = (List)r;
                // The callback is read from the controller when the result arrives, so if another
                // list call replaced it meanwhile, the newer callback receives this result.
                if (view != null && ((ArchiveController)view).listCallback != null) {
                    ((ArchiveController)view).listCallback.onListLoaded(list);
                }
            }

            @Override
            public void loadFailure(int code, String msg) {
                if (view != null && ((ArchiveController)view).listCallback != null) {
                    ((ArchiveController)view).listCallback.onFailed(code, msg);
                }
            }
        });
    }

    public final void readArchive(ArchiveInfo archive) {
        long now = System.currentTimeMillis();
        // An id with no entry, or with a null stored value, counts as last read at time 0 and so
        // passes the check.
        long lastRead = 0L;
        if (readTimes.containsKey(archive.getId())) {
            Long val = (Long)readTimes.get(archive.getId());
            if (val != null) {
                lastRead = val.longValue();
            }
        }
        if (now - lastRead < 3000L) {
            if (view != null && ((ArchiveController)view).readCallback != null) {
                ((ArchiveController)view).readCallback.onFailed(103, "操作过于频繁");
            }
            return;
        }
        // Stored before the request, as in listArchives, so a failed read still blocks the same id
        // for 3000 ms.
        readTimes.put(archive.getId(), now);
        model.readArchive(archive, new OnRequestListener() {
            @Override
            public void loadSuccess(Object r) {
                ArchiveInfo result = (ArchiveInfo)r;
                if (view != null && ((ArchiveController)view).readCallback != null) {
                    ((ArchiveController)view).readCallback.onLoaded(result);
                }
            }

            @Override
            public void loadFailure(int code, String msg) {
                if (view != null && ((ArchiveController)view).readCallback != null) {
                    ((ArchiveController)view).readCallback.onFailed(code, msg);
                }
            }
        });
    }

    public final void saveArchive(ArchiveInfo archive) {
        long now = System.currentTimeMillis();
        long lastSave = 0L;
        if (saveTimes.containsKey(archive.getId())) {
            Long val = (Long)saveTimes.get(archive.getId());
            if (val != null) {
                lastSave = val.longValue();
            }
        }
        if (now - lastSave < 3000L) {
            if (view != null && ((ArchiveController)view).saveCallback != null) {
                ((ArchiveController)view).saveCallback.onFailed(103, "操作过于频繁");
            }
            return;
        }
        saveTimes.put(archive.getId(), now);
        model.saveArchive(archive, new OnRequestListener() {
            @Override
            public void loadSuccess(Object r) {
                // The Boolean is not inspected; any success reply is reported as onSuccess.
                Boolean result = (Boolean)r;
                if (view != null && ((ArchiveController)view).saveCallback != null) {
                    ((ArchiveController)view).saveCallback.onSuccess();
                }
            }

            @Override
            public void loadFailure(int code, String msg) {
                if (view != null && ((ArchiveController)view).saveCallback != null) {
                    ((ArchiveController)view).saveCallback.onFailed(code, msg);
                }
            }
        });
    }
}
