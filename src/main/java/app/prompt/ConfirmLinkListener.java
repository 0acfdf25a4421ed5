/*
 * Handles taps on links in ConfirmDialog's message. It opens only URLs that pass isValidHttpUrl,
 * and it always returns true, so each tap counts as handled even when the URL is ignored.
 */
package app.prompt;

import android.widget.TextView;

import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.StringUtils;
import com.m3839.sdk.common.view.richtext.BetterLinkMovementMethod;

public final class ConfirmLinkListener implements BetterLinkMovementMethod.OnLinkClickListener {
    @Override
    public final boolean onClick(TextView textView, String url) {
        if (StringUtils.isValidHttpUrl(url)) {
            AppUtils.openUrl(textView.getContext(), url);
        }
        return true;
    }
}
