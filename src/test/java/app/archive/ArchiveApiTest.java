/*
 * Exercises ArchiveApi end to end against a BackendServer started once for the class. The tests
 * cover saving, listing and reading archives, the client-side rejections that answer before any
 * request is sent, and the toast shown when the feature's config file cannot be found in assets.
 * Before each test the API is initialized again with the test application and game id "10001". The
 * Result recorder notes whichever callback arrives, so Await can poll its done flag.
 */
package app.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.archive2.ArchiveInfo;
import app.listener.ArchiveCallback;
import app.listener.ArchiveListCallback;
import app.listener.ResultCallback;
import backend.BackendServer;
import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class ArchiveApiTest {

    /**
     * One server for the class: ArchiveController is a process singleton whose model keeps the
     * archive host it was built with.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void initialize() {
        // Puts the real application back as the context before every test, since one test
        // initializes with a context whose assets lack the config file.
        ArchiveApi.initialize(RuntimeEnvironment.getApplication(), "10001");
    }

    @Test
    public void savesListsAndReadsThroughTheStandIn() {
        // The two saves are awaited one at a time, so both are stored before listing, and the list
        // is expected back in this same order.
        save(archive(1, "Forest gate", "{\"hp\":3}", "lv1"));
        save(archive(2, "Castle", "{\"hp\":7}", "lv9"));

        Result listed = new Result();
        ArchiveApi.listArchives(new ArchiveInfo(), listed);
        Await.until(() -> listed.done);
        assertEquals(2, listed.list.size());
        assertEquals("Forest gate", listed.list.get(0).getTitle());
        assertEquals("Castle", listed.list.get(1).getTitle());

        Result read = new Result();
        // The query sets only the id, and the reply's content and ext compare equal to the plain
        // strings that were passed to the setters.
        ArchiveApi.readArchive(archive(2, null, null, null), read);
        Await.until(() -> read.done);
        assertEquals(2, read.archive.getId());
        assertEquals("{\"hp\":7}", read.archive.getContent());
        assertEquals("lv9", read.archive.getExt());

        // no title and no ext: the save goes through and both read back empty
        save(archive(9, null, "{\"hp\":1}", null));
        Result bare = new Result();
        ArchiveApi.readArchive(archive(9, null, null, null), bare);
        Await.until(() -> bare.done);
        assertEquals("", bare.archive.getTitle());
        assertEquals("", bare.archive.getExt());
    }

    @Test
    public void rejectsLongTitleRepeatedSaveAndNoNetworkBeforeSending() {
        Result tooLong = new Result();
        // A title of 31 characters is refused with 101 inside the call itself, because the code is
        // asserted at once with no Await.
        ArchiveApi.saveArchive(archive(3, "x".repeat(31), "c", "e"), tooLong);
        assertEquals(101, tooLong.code);

        ArchiveApi.saveArchive(archive(5, "first", "c", "e"), new Result());
        Result again = new Result();
        // This second save of id 5 is made before the first one's reply has arrived, and it is
        // refused at once with 103.
        ArchiveApi.saveArchive(archive(5, "again", "c", "e"), again);
        assertEquals(103, again.code);
        // the first save's reply goes to the latest callback; let it land before going on
        Await.until(() -> again.saved);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network through the Robolectric shadow makes the next save fail at
        // once with 102.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Result offline = new Result();
        ArchiveApi.saveArchive(archive(4, "t", "c", "e"), offline);
        assertEquals(102, offline.code);
    }

    @Test
    public void missingIniShowsToastAndNoCallback() {
        // The wrapper serves the system AssetManager instead of the app's own, so the app's
        // assets, including the feature's config file, are not found.
        Context noIni = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        ArchiveApi.initialize(noIni, "10001");
        Result result = new Result();
        ArchiveApi.saveArchive(archive(6, "t", "c", "e"), result);
        // Runs pending main-looper work so the toast is recorded before its text is read; done
        // stays false because no callback was invoked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("找不到该功能的配置文件，请查看SDK的接入文档", ShadowToast.getTextOfLatestToast());
        assertFalse(result.done);
    }

    /**
     * Saves the archive, blocks until a callback arrives and fails the test unless that callback
     * was onSuccess.
     */
    private static void save(ArchiveInfo info) {
        Result saved = new Result();
        ArchiveApi.saveArchive(info, saved);
        Await.until(() -> saved.done);
        assertTrue(saved.saved);
    }

    /** Title, content and ext go through the setters, which store them Base64-encoded. */
    private static ArchiveInfo archive(int id, String title, String content, String ext) {
        ArchiveInfo info = new ArchiveInfo();
        info.setId(id);
        if (title != null) info.setTitle(title);
        if (content != null) info.setContent(content);
        if (ext != null) info.setExt(ext);
        return info;
    }

    /**
     * One recorder for all three callback kinds: done marks that any callback came, saved is set
     * only by onSuccess, and code stays 0 unless onFailed ran.
     */
    private static final class Result implements ResultCallback, ArchiveCallback, ArchiveListCallback {
        boolean done;
        boolean saved;
        int code;
        ArchiveInfo archive;
        List<ArchiveInfo> list;

        @Override
        public void onSuccess() {
            saved = true;
            done = true;
        }

        @Override
        public void onLoaded(ArchiveInfo archive) {
            this.archive = archive;
            done = true;
        }

        @Override
        public void onListLoaded(List<ArchiveInfo> archives) {
            list = archives;
            done = true;
        }

        @Override
        public void onFailed(int code, String message) {
            this.code = code;
            done = true;
        }
    }
}
