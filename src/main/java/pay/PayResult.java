/*
 * Parcelable outcome of a payment: a code, message, goods, order id and extra. isSuccess is true
 * only for code 9000.
 */
package pay;

import android.os.Parcel;
import android.os.Parcelable;

public final class PayResult implements Parcelable {
    public int code;
    public String message;
    public PayDetail goods;
    public String orderId;
    public String extra;

    public PayResult() { }

    /**
     * Fields are read in the same order writeToParcel writes them. Changing one order without the
     * other would mix up the fields.
     */
    public PayResult(Parcel in) {
        code = in.readInt();
        message = in.readString();
        // PayDetail's class loader is passed so the nested parcelable can be rebuilt.
        goods = in.readParcelable(PayDetail.class.getClassLoader());
        orderId = in.readString();
        extra = in.readString();
    }

    public static final Creator<PayResult> CREATOR = new Creator<PayResult>() {
        @Override
        public PayResult createFromParcel(Parcel in) {
            return new PayResult(in);
        }

        @Override
        public PayResult[] newArray(int size) {
            return new PayResult[size];
        }
    };

    public boolean isSuccess() {
        return code == 9000;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
        dest.writeParcelable(goods, flags);
        dest.writeString(orderId);
        dest.writeString(extra);
    }
}
