/*
 * Foreground notice popup showing the app icon, HTML content with clickable links, and an image
 * that acts as the single action button. showNotice stores the PopupPage in notice and shows the
 * dialog, skipping fast repeated calls. initView binds the views and initUI then fills them, so
 * notice must be set before the dialog is shown. Tapping the image runs the first button's link
 * through openLink and closes the dialog; the close text only closes it.
 */
package app.prompt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.m3839.sdk.auxs.R;
import com.m3839.sdk.common.dialog.AbstractBlankDialog;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.ConditionUtils;
import com.m3839.sdk.common.util.ScreenUtils;
import com.m3839.sdk.common.util.SpanUtils;
import com.m3839.sdk.common.util.WebUtils;
import com.m3839.sdk.common.view.richtext.BetterLinkMovementMethod;
import com.m3839.sdk.common.view.richtext.HtmlTagHandler;
import com.m3839.sdk.common.view.richtext.LineSpaceExtraTextView;

import garleto.flow.PopupPage;

/**
 * 前台弹窗公告界面
 */
public class NoticeDialog extends AbstractBlankDialog {
    public ImageView appIcon;
    public LineSpaceExtraTextView contentText;
    public ImageView actionImage;
    /**
     * May be null; initUI then shows only the icon, leaves the content empty and gives the image
     * no click handler.
     */
    public PopupPage notice;
    public TextView closeButton;

    public static void showNotice(Activity activity, PopupPage notice) {
        // A fast repeated call returns before any dialog is created.
        if (ConditionUtils.isFastDoubleClick())
            return;

        NoticeDialog dialog = new NoticeDialog();
        dialog.notice = notice;
        dialog.show(activity);
    }

    @Override
    public final int getBlankLayoutId() {
        return R.layout.a;
    }

    /**
     * Binds the views that initUI fills afterwards.
     */
    @Override
    public final void initView(Bundle savedInstanceState) {
        appIcon = (ImageView) findViewById(R.id.v);
        contentText = (LineSpaceExtraTextView) findViewById(R.id.h);
        actionImage = (ImageView) findViewById(R.id.u);
        closeButton = (TextView) findViewById(R.id.z);
    }

    @Override
    public final int getDialogWidth() {
        // A fixed width of 320 dp, converted to pixels for the current screen density.
        return ScreenUtils.dip2px(getActivity(), 320.0F);
    }

    @Override
    public final int getBackground() {
        return Color.TRANSPARENT;
    }

    @Override
    public final void initUI() {
        appIcon.setImageDrawable(AppUtils.getAppIcon(getActivity()));
        // A transparent highlight so link taps leave no coloured background.
        contentText.setHighlightColor(Color.parseColor("#00000000"));
        // Same rich-text setup as ConfirmDialog: links go to NoticeLinkListener, and URL spans are
        // recoloured green.
        if (notice != null && !TextUtils.isEmpty(notice.getContent())) {
            // 内容链接可跳转
            BetterLinkMovementMethod methodLink = BetterLinkMovementMethod.linkifyHtml(contentText);
            methodLink.setOnLinkClickListener(new NoticeLinkListener());
            methodLink.removeUrlHighlightColor(contentText);
            Spanned fromHtml = Html.fromHtml(notice.getContent(), null, new HtmlTagHandler(null));
            Spanned span = SpanUtils.getHtmlUrlSpanStyle(fromHtml, Color.parseColor("#23c268"));
            contentText.setCustomText(span);
            contentText.setMovementMethod(methodLink);
        }

        // Only the first button is used; with no buttons the image has no click handler here.
        if (notice != null && notice.getButtons().size() > 0) {
            actionImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    openLink(NoticeDialog.this, notice.buttons.get(0));
                    dismiss();
                }
            });
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Opens the deep link when getKbLink is non-empty and checkHykbVersionCode passes for 244. A
     * thrown exception or a failed check falls back to opening getH5Link as a web page with a
     * fixed fallback address.
     */
    public static void openLink(NoticeDialog dialog, PopupPage.PopupButton button) {
        if (!TextUtils.isEmpty(button.getKbLink()) && AppUtils.checkHykbVersionCode(dialog.activity, 244L)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(button.getKbLink()));
                dialog.activity.startActivity(intent);
            } catch (Exception e) {
                WebUtils.openWeb(dialog.activity, button.getH5Link(), "http://www.gamecenter.example");
            }
        } else {
            WebUtils.openWeb(dialog.activity, button.getH5Link(), "http://www.gamecenter.example");
        }
    }
}
