/*
 * Holds the force-update settings and passes them between components as a Parcelable.
 * HomeDataListener creates it from the "forceUpdate" object and calls parseJson. The Parcel
 * constructor and writeToParcel must keep the same field order for an object to survive a round
 * trip.
 */
package garleto.flow;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 强制更新首页信息
 */
public final class ForceUpdateInfo implements Parcelable {

    public String gameId;          //游戏id
    public int state;              //模块开关状态
    public int status;             //强更状态
    public String btnLeftDesc;     //左按钮文字
    public String btnRightDesc;    //右按钮文字
    public String btnRightKbLink;  //右按钮打开快爆地址链接
    public String btnRightLink;    //右按钮打开外链地址链接
    public String popContent;      //弹出文案

    public ForceUpdateInfo() {

    }

    /**
     * Field order mirrors writeToParcel: gameId, state, status, the three button strings, then
     * popContent. A mismatch would shift values into the wrong fields.
     */
    public ForceUpdateInfo(Parcel in) {
        gameId = in.readString();
        state = in.readInt();
        status = in.readInt();
        btnLeftDesc = in.readString();
        btnRightDesc = in.readString();
        btnRightKbLink = in.readString();
        btnRightLink = in.readString();
        popContent = in.readString();
    }

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Creator<ForceUpdateInfo> CREATOR = new Creator<ForceUpdateInfo>() {
        @Override
        public ForceUpdateInfo createFromParcel(Parcel in) {
            return new ForceUpdateInfo(in);
        }

        @Override
        public ForceUpdateInfo[] newArray(int size) {
            return new ForceUpdateInfo[size];
        }
    };

    /**
     * A null object, as when the response has no "forceUpdate" key, leaves the defaults: null
     * strings and zero ints. Otherwise absent keys become "" or 0, so a state or status of 0 can
     * mean either "sent as 0" or "not sent".
     */
    public void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        gameId = json.optString("gameId");
        state = json.optInt("state");
        status = json.optInt("status");
        btnLeftDesc = json.optString("btnLeftDesc");
        btnRightDesc = json.optString("btnRightDesc");
        btnRightKbLink = json.optString("btnRightKbLink");
        btnRightLink = json.optString("btnRightLink");
        popContent = json.optString("popContent");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gameId);
        dest.writeInt(state);
        dest.writeInt(status);
        dest.writeString(btnLeftDesc);
        dest.writeString(btnRightDesc);
        dest.writeString(btnRightKbLink);
        dest.writeString(btnRightLink);
        dest.writeString(popContent);
    }

    /**
     * Prints every field, nulls included, under the label "UpdateBean", for logging.
     */
    @Override
    public String toString() {
        return "UpdateBean{" +
                "gameId='" + gameId + '\'' +
                ", state=" + state +
                ", status=" + status +
                ", btnLeftDesc='" + btnLeftDesc + '\'' +
                ", btnRightDesc='" + btnRightDesc + '\'' +
                ", btnRightKbLink='" + btnRightKbLink + '\'' +
                ", btnRightLink='" + btnRightLink + '\'' +
                ", popContent='" + popContent + '\'' +
                '}';
    }
}
