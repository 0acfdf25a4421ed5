/*
 * Stands in for the garleTo server (home config, page-turn links, device check, activation and gift codes).
 * Given at start (BackendServer.given): garleto.home = the home reply's data (JSON object),
 * garleto.pageTurn = the links (JSON array of {pageId, categoryId, moduleName, kbLink, h5Link}),
 * garleto.qqKey = the QQ group URL, garleto.gift.<CODE> = the gift bag name of a gift code,
 * garleto.signKey = the page-turn sign key (default the client's). Licence checks stay in force: the device
 * check never passes (never 113) and activation codes (type 1) are always refused; gift codes are accepted once.
 */
package backend;

import static backend.BackendServer.empty;
import static backend.BackendServer.reply;

import com.m3839.sdk.common.util.VerifyUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class GarletoEndpoints {
    private GarletoEndpoints() {
    }

    public static void register(BackendServer s) {
        final Set<String> usedGiftCodes = ConcurrentHashMap.newKeySet();

        s.route("game/garleTo/home", request -> {
            if (empty(request.param("gameId"))) return reply(2001, "缺少游戏id", null);
            return reply(1000, "成功", new JSONObject(s.given.getProperty("garleto.home", "{}")));
        });

        s.route("game/garleTo/pageTurn", request -> {
            String gameId = request.param("gameId");
            String time = request.param("time");
            if (empty(gameId) || empty(time)) return reply(2001, "缺少参数", null);
            String key = s.given.getProperty("garleto.signKey", "YOUR_SIGN_KEY");
            String sign = VerifyUtils.getVerifySign(gameId, "0", request.path, time, key);
            if (!sign.equals(request.param("sign"))) return reply(2002, "签名错误", null);
            JSONObject data = new JSONObject();
            data.put("pageTurn", new JSONArray(s.given.getProperty("garleto.pageTurn", "[]")));
            data.put("qqKey", s.given.getProperty("garleto.qqKey", ""));
            return reply(1000, "成功", data);
        });

        // No device is ever activated, since no activation code is ever accepted.
        s.route("game/garleTo/check", request -> {
            if (empty(request.param("gameId")) || empty(request.param("device"))) return reply(2001, "缺少参数", null);
            return reply(112, "设备未激活", null);
        });

        s.route("game/garleTo/checkCode", request -> {
            String code = request.param("code");
            if (empty(request.param("gameId"))) return reply(2001, "缺少游戏id", null);
            if ("1".equals(request.param("type"))) return reply(101, "激活码无效", null);
            if (!"2".equals(request.param("type"))) return reply(2001, "类型错误", null);
            if (empty(code)) return reply(102, "礼包码不能为空", null);
            String giftBag = s.given.getProperty("garleto.gift." + code);
            if (giftBag == null) return reply(103, "礼包码无效", null);
            if (!usedGiftCodes.add(code)) return reply(104, "礼包码已被使用", null);
            return reply(100, "兑换成功", new JSONObject().put("giftbag_name", giftBag));
        });
    }
}
