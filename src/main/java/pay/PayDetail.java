package pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The order the game hands to PayManager.pay: goods name (1 to 16 characters), amount in yuan
 * (1 to 50000), the game's own order id (1 to 128 characters), its server and an extra value
 * sent back as "ext".
 */
public final class PayDetail implements Parcelable {
    public String goodsName;
    public int amount;
    public String orderId;
    public String server;
    public String extra;

    public PayDetail() { }

    public PayDetail(String goodsName, int amount, String orderId, String server, String extra) {
        this.goodsName = goodsName;
        this.amount = amount;
        this.orderId = orderId;
        this.server = server;
        this.extra = extra;
    }

    /**
     * Reads fields in the order writeToParcel writes them.
     */
    public PayDetail(Parcel in) {
        goodsName = in.readString();
        amount = in.readInt();
        orderId = in.readString();
        server = in.readString();
        extra = in.readString();
    }

    public static final Creator<PayDetail> CREATOR = new Creator<PayDetail>() {
        @Override
        public PayDetail createFromParcel(Parcel in) {
            return new PayDetail(in);
        }

        @Override
        public PayDetail[] newArray(int size) {
            return new PayDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goodsName);
        dest.writeInt(amount);
        dest.writeString(orderId);
        dest.writeString(server);
        dest.writeString(extra);
    }

    @Override
    public String toString() {
        return "PayDetail{goodsName='" + goodsName + "', amount=" + amount + ", orderId='" + orderId
                + "', server='" + server + "', extra='" + extra + "'}";
    }
}
