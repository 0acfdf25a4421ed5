package garleto.flow;

/**
 * A checkCode reply: the gift bag name ("" when none), the request type, the server code and message.
 */
public final class CodeCheckResult {
    public final String giftbagName;
    public final int requestType;
    public final int code;
    public final String message;

    public CodeCheckResult(String giftbagName, int requestType, int code, String message) {
        this.giftbagName = giftbagName;
        this.requestType = requestType;
        this.code = code;
        this.message = message;
    }
}
