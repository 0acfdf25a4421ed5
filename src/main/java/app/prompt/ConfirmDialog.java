/*
 * Announcement confirm dialog that renders HTML content with clickable links and builds its
 * buttons from a PopupPage. showConfirm creates the dialog, stores the page in info and shows it,
 * ignoring fast repeated calls. initAfterUI sets button labels and click handlers before calling
 * the base class, then fills the subtitle and the rich text. Each button click goes through
 * handleAction, which chooses between a deep link and a web page. info may be null; the bottom bar
 * then stays visible and no labels or text are set here.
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
import com.m3839.sdk.common.dialog.AbstractDialog;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.ConditionUtils;
import com.m3839.sdk.common.util.SpanUtils;
import com.m3839.sdk.common.util.WebUtils;
import com.m3839.sdk.common.view.richtext.BetterLinkMovementMethod;
import com.m3839.sdk.common.view.richtext.HtmlTagHandler;
import com.m3839.sdk.common.view.richtext.LineSpaceExtraTextView;

import garleto.flow.PopupPage;

/**
 * 后台公告使用的确认弹窗，做了富文本处理
 */
public class ConfirmDialog extends AbstractDialog {
    public ImageView closeButton;
    public TextView subtitle;
    public LineSpaceExtraTextView messageText;
    public PopupPage info;

    public static void showConfirm(Activity activity, PopupPage info) {
        // A fast repeated call returns without creating another dialog.
        if (ConditionUtils.isFastDoubleClick())
            return;

        ConfirmDialog dialog = new ConfirmDialog();
        dialog.info = info;
        dialog.show(activity);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.b;
    }

    @Override
    public final void initAfterUI() {
        setConfirmColor(Color.parseColor("#23c268"));

        // 可空
        if (info != null && info.getButtons().size() == 0) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }

        // With exactly one button, that button becomes the confirm button, and clicking it runs
        // its action and then closes the dialog.
        if (info != null && info.getButtons().size() == 1) {
            setConfirm(info.getButtons().get(0).getContent());
            setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    handleAction(ConfirmDialog.this, info.buttons.get(0));
                    dismiss();
                }
            });
        }

        // With two or more buttons, button 0 becomes cancel and button 1 becomes confirm, and any
        // further buttons are ignored. These two handlers run the action without calling dismiss
        // themselves.
        if (info != null && info.getButtons().size() > 1) {
            setCancel(info.getButtons().get(0).getContent());
            setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    handleAction(ConfirmDialog.this, info.buttons.get(0));
                }
            });
            setConfirm(info.getButtons().get(1).getContent());
            setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    handleAction(ConfirmDialog.this, info.buttons.get(1));
                }
            });
        }

        super.initAfterUI();

        // The subtitle is shown only for a non-empty title; a null info gives GONE and null text.
        subtitle.setVisibility(info != null && !TextUtils.isEmpty(info.getTitle()) ? View.VISIBLE : View.GONE);
        subtitle.setText(info != null ? info.getTitle() : null);

        // A fully transparent highlight, so tapping a link leaves no coloured background behind
        // it.
        messageText.setHighlightColor(Color.parseColor("#00000000"));
        // Links in the HTML become clickable through BetterLinkMovementMethod and are handled by
        // ConfirmLinkListener. URL spans are recoloured with the same green used for the confirm
        // button.
        if (info != null && !TextUtils.isEmpty(info.getContent())) {
            // 内容链接可跳转
            BetterLinkMovementMethod methodLink = BetterLinkMovementMethod.linkifyHtml(messageText);
            methodLink.setOnLinkClickListener(new ConfirmLinkListener());
            methodLink.removeUrlHighlightColor(messageText);
            Spanned fromHtml = Html.fromHtml(info.getContent(), null, new HtmlTagHandler(null));
            Spanned span = SpanUtils.getHtmlUrlSpanStyle(fromHtml, Color.parseColor("#23c268"));
            messageText.setCustomText(span);
            messageText.setMovementMethod(methodLink);
        }
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        // Runs the base setup first, then binds the close icon, subtitle and message views. The
        // close icon only dismisses and never runs a button action.
        super.initView(savedInstanceState);

        closeButton = (ImageView) findViewById(R.id.p);
        subtitle = (TextView) findViewById(R.id.y);
        messageText = (LineSpaceExtraTextView) findViewById(R.id.h);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Opens the button's deep link when getKbLink is non-empty and checkHykbVersionCode passes for
     * 244. If starting it throws, or the check fails, it opens getH5Link as a web page with a
     * fixed fallback address.
     */
    public static void handleAction(ConfirmDialog dialog, PopupPage.PopupButton button) {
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
