package app.session;

import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.util.VerifyUtils;

import java.util.HashMap;

public final class RequestParams {
    public static HashMap getCommonHeaders() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("packageName", CommonMananger.getInstance().getContext().getPackageName());
        hashMap.put("sdkVersion", "1.0.1.0");  
        // Runs after the two fixed entries, so the global handler sees them and may add to the
        // map.
        GlobalManager.getInstance().handlerApiHeader(hashMap);
        return hashMap;
    }

    public static HashMap getUserParams(String str, String str2) {
        String gameId = CommonMananger.getInstance().getGameId();
        // One reading feeds both the signature and the "time" field, so the two always match.
        // Example: time 1700000000000 is signed as the string "1700000000000".
        long currentTimeMillis = System.currentTimeMillis();
        String verifySign = VerifyUtils.getVerifySign(gameId, str, "config/user/init", String.valueOf(currentTimeMillis), "YOUR_SIGN_KEY");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", str);        
        hashMap.put("gameId", gameId);     
        hashMap.put("time", Long.valueOf(currentTimeMillis));   
        hashMap.put("sign", verifySign);   
        hashMap.put("type", CommonMananger.getInstance().getChannelType());          
        // "state" is sent only when str2 is non-empty. Null and "" both leave it out.
        if (!TextUtils.isEmpty(str2)) {
            hashMap.put("state", str2);   
        }
        return hashMap;
    }

    public static HashMap getGameParams() {
        String gameId = CommonMananger.getInstance().getGameId();
        long currentTimeMillis = System.currentTimeMillis();
        // Signed like the user request, but with "0" in the user-id position and the game path.
        String verifySign = VerifyUtils.getVerifySign(gameId, "0", "config/game/init", String.valueOf(currentTimeMillis), "YOUR_SIGN_KEY");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("gameId", gameId);
        hashMap.put("time", Long.valueOf(currentTimeMillis)); 
        hashMap.put("sign", verifySign);  
        hashMap.put("type", CommonMananger.getInstance().getChannelType());
        return hashMap;
    }
    
}
