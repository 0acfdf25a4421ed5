/*
 * Groups two single-method callbacks: Poster accepts a Runnable, Checker returns a boolean.
 */
package garleto.util;

public class CallbackHolder {

    public interface Poster {
        void post(Runnable runnable);
    }

    public interface Checker {
        boolean check();
    }
}
