package dlc.api;

import org.json.JSONObject;

/**
 * The server time; it is sent and signed as the server wrote it.
 */
public final class TimeData {
    public String time;

    public void parse(final JSONObject jsonObject) {
        this.time = jsonObject.optString("time");
    }

    public String getTime() {
        return this.time;
    }
}
