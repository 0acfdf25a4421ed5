/*
 * Checks that a FileLoader prepended to Glide's registry for File-to-File loads serves a File
 * request. A RequestManager tied to an always-started lifecycle loads a temp file on a worker
 * thread, and the result must equal that same file.
 */
package fileload;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class FileLoaderTest {

  /** An always-started lifecycle: the host's activity lifecycle is not part of this test. */
  private static final Lifecycle STARTED = new Lifecycle() {
    @Override
    public void addListener(LifecycleListener listener) {
      // Calling onStart at registration puts the RequestManager in the started state at once, so
      // its requests are not held back.
      listener.onStart();
    }

    @Override
    public void removeListener(LifecycleListener listener) {
    }
  };

  @Test
  public void glideLoadsAFileThroughTheRegisteredFileLoader() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    File file = File.createTempFile("save", ".bin");
    Glide glide = Glide.get(app);
    // prepend puts this loader ahead of Glide's built-in loaders for File input with File output.
    glide.getRegistry().prepend(File.class, File.class, new FileLoader());
    RequestManager requests = new RequestManager(glide, STARTED, Collections::emptySet, app);

    // submit().get() blocks until the load finishes, so it runs on another thread while the test
    // waits on isDone.
    Future<File> loaded = Executors.newSingleThreadExecutor()
        .submit(() -> requests.as(File.class).load(file).submit().get());
    Await.until(loaded::isDone);

    assertEquals(file, loaded.get());
  }
}
