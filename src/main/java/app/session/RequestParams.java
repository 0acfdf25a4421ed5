/*
 * Builds the header map and the signed parameter maps for the user and game config requests. Both
 * parameter builders read the game ID and channel type from CommonMananger. Each signs with a
 * millisecond timestamp that is also sent as the time field.
 */
package app.session;

import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.util.VerifyUtils;

import java.util.HashMap;

public final class RequestParams {
    /**
     * Puts the package name and SDK version into the map first, then passes the same map to
     * GlobalManager.handlerApiHeader.
     */
    public static HashMap getCommonHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("packageName", CommonMananger.getInstance().getContext().getPackageName());
        headers.put("sdkVersion", "1.0.1.0");  
        GlobalManager.getInstance().handlerApiHeader(headers);
        return headers;
    }

    public static HashMap getUserParams(String userId, String state) {
        String gameId = CommonMananger.getInstance().getGameId();
        // The same timestamp feeds both the sign and the time field, so the two always match. For
        // example, 12345 is signed as the string "12345" and sent as the Long 12345.
        long currentTimeMillis = System.currentTimeMillis();
        String verifySign = VerifyUtils.getVerifySign(gameId, userId, "config/user/init", String.valueOf(currentTimeMillis), "YOUR_SIGN_KEY");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);        
        params.put("gameId", gameId);     
        params.put("time", Long.valueOf(currentTimeMillis));   
        params.put("sign", verifySign);   
        // The channel type is the value last stored in CommonMananger, for example by
        // IMManager.initialize.
        params.put("type", CommonMananger.getInstance().getChannelType());          
        // "state" is sent only when state is non-empty. Null and "" both leave it out.
        if (!TextUtils.isEmpty(state)) {
            params.put("state", state);   
        }
        return params;
    }

    public static HashMap getGameParams() {
        String gameId = CommonMananger.getInstance().getGameId();
        long currentTimeMillis = System.currentTimeMillis();
        // Game requests sign with "0" in the user ID position and the path "config/game/init".
        // Apart from that, signing matches getUserParams.
        String verifySign = VerifyUtils.getVerifySign(gameId, "0", "config/game/init", String.valueOf(currentTimeMillis), "YOUR_SIGN_KEY");
        HashMap<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("time", Long.valueOf(currentTimeMillis)); 
        params.put("sign", verifySign);  
        params.put("type", CommonMananger.getInstance().getChannelType());
        return params;
    }
    
}
