/*
 * Maps the six numeric pay channel ids to the channel names sent to the server.
 */
package pay;

public final class PayChannels {

    public static int[] getChannelIds() {
       // Returns a new array on every call, so callers can change it without touching CHANNEL_IDS.
       return PayArrayUtils.copyFirst(6);
    }

    /**
     * 通过渠道id判断具体的渠道
     * @param id 渠道id
     * @return 渠道名
     */
    public static String getChannelName(int id) {
        // Ids outside 1 to 6 throw NullPointerException.
        switch (id) {
            case 1:
                return "wechatH5";
            case 2:
                return "alipay";
            case 3:
                return "applet";
            case 4:
                return "alipayH5";
            case 5:
                return "qqWallet";
            case 6:
                return "";
            default:
                throw new NullPointerException();
        }
    }
}
