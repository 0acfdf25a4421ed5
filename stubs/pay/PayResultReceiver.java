/*
 * Stand-in for the wallet SDK's result receiver: the screen the wallet app returns to gets the result here.
 */
package pay;

public interface PayResultReceiver {
    void logResponse(PayApiResult response);
}
