/*
 * Turns 1-based channel ids into array indexes and copies a prefix of the six channel ids.
 */
package pay;

public final class PayArrayUtils {
    public static final int[] CHANNEL_IDS = {1, 2, 3, 4, 5, 6};

    // 渠道id从1开始，转成从0开始的下标
    public static int toIndex(int id) {
        if (id == 0) {
            throw new NullPointerException();
        }
        // For example, id 1 gives index 0.
        return id - 1;
    }

    public static int[] copyFirst(int length) {
        int[] target = new int[length];
        System.arraycopy(CHANNEL_IDS, 0, target, 0, length);
        return target;
    }
}
