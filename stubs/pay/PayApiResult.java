/*
 * Stand-in for the wallet SDK's payment result: what the wallet app reports on its return.
 */
package pay;

public final class PayApiResult {
    public String apiName;
    public String serialNumber;
    public String retMsg;
    public String apiMark;
    public int retCode = -1;

    public boolean isSuccess() {
        return retCode == 0;
    }
}
