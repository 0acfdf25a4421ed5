package app.bean;

/**
 * The result of a friend operation for one user; result code 0 means done.
 */
public class FriendOperationResult {
    private final String userId;
    private final int resultCode;
    private final String resultInfo;

    public FriendOperationResult(String userId, int resultCode, String resultInfo) {
        this.userId = userId;
        this.resultCode = resultCode;
        this.resultInfo = resultInfo;
    }

    public String getUserId() {
        return userId;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }
}
