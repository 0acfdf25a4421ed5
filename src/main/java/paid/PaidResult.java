package paid;

/**
 * The decoded reply of the paid check. The short form holds only the first part or the whole
 * decoded text; the full form holds parts 0 (result code), 1 (sdk user id), 4 (timestamp) and 6.
 */
public final class PaidResult {

    public final String code;
    public final String sdkUid;
    public final String timestamp;
    public final String message;

    public PaidResult(String code) {
        this(code, null, null, null);
    }

    public PaidResult(String code, String sdkUid, String timestamp, String message) {
        this.code = code;
        this.sdkUid = sdkUid;
        this.timestamp = timestamp;
        this.message = message;
    }

}
