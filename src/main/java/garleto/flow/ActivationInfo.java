/*
 * Holds one code-feature configuration, used for both activation codes and gift codes, and carries
 * it between Android components as a Parcelable. parseJson fills it from JSON, and isBlank decides
 * whether there is anything to show. The Parcel constructor and writeToParcel must use the same
 * field order.
 */
package garleto.flow;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public final class ActivationInfo implements Parcelable {
    public String gameId;
    public int state;
    public String giftCodeLink;
    public int btnStatus;
    public String btnKbLink;
    public String popContent;
    public String btnDesc;

    public ActivationInfo() {

    }

    /**
     * Reads fields in the order writeToParcel writes them: gameId, state, giftCodeLink, btnStatus,
     * btnKbLink, popContent, btnDesc. Adding a field means changing both.
     */
    public ActivationInfo(Parcel in) {
        gameId = in.readString();
        state = in.readInt();
        giftCodeLink = in.readString();
        btnStatus = in.readInt();
        btnKbLink = in.readString();
        popContent = in.readString();
        btnDesc = in.readString();
    }

    public static final Creator<ActivationInfo> CREATOR = new Creator<ActivationInfo>() {
        @Override
        public ActivationInfo createFromParcel(Parcel in) {
            return new ActivationInfo(in);
        }

        @Override
        public ActivationInfo[] newArray(int size) {
            return new ActivationInfo[size];
        }
    };

    /**
     * Null input leaves all fields unchanged. Otherwise missing keys become "" or 0, so no string
     * is null after this call.
     */
    public void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        gameId = json.optString("gameId");
        state = json.optInt("state");
        giftCodeLink = json.optString("giftCodeLink");
        btnKbLink = json.optString("btnKbLink");
        btnDesc = json.optString("btnDesc");
        btnStatus = json.optInt("btnStatus");
        popContent = json.optString("popContent");
    }

    /**
     * True only when all four text and link strings are null or empty; gameId, state and btnStatus
     * are ignored. Callers treat a blank config as the feature being off.
     */
    public boolean isBlank() {
        return TextUtils.isEmpty(popContent) && TextUtils.isEmpty(btnDesc) && TextUtils.isEmpty(giftCodeLink) && TextUtils.isEmpty(btnKbLink);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gameId);
        dest.writeInt(state);
        dest.writeString(giftCodeLink);
        dest.writeInt(btnStatus);
        dest.writeString(btnKbLink);
        dest.writeString(popContent);
        dest.writeString(btnDesc);
    }
}
