package garleto.flow;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The parsed home config: force-update tip, activation and gift code configs, popups by page id and
 * the home popups (evaPopup).
 */
public final class HomeData {
    public final ForceUpdateInfo forceUpdateInfo;
    public final ActivationInfo activationInfo;
    public final ActivationInfo giftBagInfo;
    public final int fastCheck;
    public final HashMap<Integer, PopupPage> popupPages;
    public final ArrayList<PopupPage> homePopups;

    public HomeData(ForceUpdateInfo forceUpdateInfo, ActivationInfo activationInfo, ActivationInfo giftBagInfo,
                    int fastCheck, HashMap<Integer, PopupPage> popupPages, ArrayList<PopupPage> homePopups) {
        this.forceUpdateInfo = forceUpdateInfo;
        this.activationInfo = activationInfo;
        this.giftBagInfo = giftBagInfo;
        this.fastCheck = fastCheck;
        this.popupPages = popupPages;
        this.homePopups = homePopups;
    }
}
