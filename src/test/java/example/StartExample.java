package example;

import android.os.Looper;

import backend.BackendServer;

import com.cocos.game.AppActivity;
import com.cocos.lib.ScriptBridge;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The host's part (README, Start): starts AppActivity under Robolectric with the backend stand-in
 * running, feeds it the script calls read from standard input, one a line
 * ({@code sdkName method data callbackId}, e.g. {@code Tap login {} cb2}), and prints every reply
 * that reaches the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
  public static void main(String[] args) {
    Result result = JUnitCore.runClasses(StartExample.class);
    result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void run() throws Exception {
    // The backend gets its settings (compliance.idcard.<account> ...) from the command line's -D options.
    BackendServer backend = BackendServer.start(System.getProperties());
    AtomicLong lastReply = new AtomicLong();
    ScriptBridge.attach((callbackId, value) -> {
      System.out.println("reply " + callbackId + " " + value);
      lastReply.set(System.currentTimeMillis());
    });
    try {
      Robolectric.buildActivity(AppActivity.class).setup();
      BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
      for (String line; (line = in.readLine()) != null; ) {
        line = line.trim();
        int method = line.indexOf(' ') + 1;
        int data = line.indexOf(' ', method) + 1;
        int callbackId = line.lastIndexOf(' ') + 1;
        if (line.isEmpty() || data == 0 || callbackId <= data) {
          System.out.println("expected: sdkName method data callbackId");
          continue;
        }
        System.out.println("call " + line);
        AppActivity.callNative(line.substring(0, method - 1), line.substring(method, data - 1),
            line.substring(data, callbackId - 1), line.substring(callbackId));
        // Replies arrive on the main thread: run it until none has come for a second.
        lastReply.set(System.currentTimeMillis());
        while (System.currentTimeMillis() - lastReply.get() < 1000) {
          Shadows.shadowOf(Looper.getMainLooper()).idle();
          Thread.sleep(10);
        }
      }
    } finally {
      backend.stop();
    }
  }
}
