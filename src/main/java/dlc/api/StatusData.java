/*
 * Holds the Base64 status text from a response; optString turns a missing field into an empty
 * string.
 */
package dlc.api;

import org.json.JSONObject;

public final class StatusData {
    public String status;
    
    public void parse(final JSONObject jsonObject) {
        this.status = jsonObject.optString("status");
    }
}
