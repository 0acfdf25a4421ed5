/*
 * Link movement method that, when a touch is released over a URL span, passes the URL to the
 * listener; the event goes on to the usual link handling unless the listener returns true.
 * linkifyHtml parses the view's current text as HTML and attaches a new instance.
 */
package com.m3839.sdk.common.view.richtext;

import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A link movement method that hands each clicked link's URL to a listener first.
 */
public class BetterLinkMovementMethod extends LinkMovementMethod {

    public interface OnLinkClickListener {
        /** True when the click was handled; false lets the link open as usual. */
        boolean onClick(TextView textView, String url);
    }

    private OnLinkClickListener onLinkClickListener;

    /** Renders the view's text as HTML and attaches a new instance to it. */
    public static BetterLinkMovementMethod linkifyHtml(TextView textView) {
        // The current text is read as a plain string before parsing, so any spans it already had
        // are dropped.
        textView.setText(Html.fromHtml(String.valueOf(textView.getText()), Html.FROM_HTML_MODE_LEGACY));
        BetterLinkMovementMethod method = new BetterLinkMovementMethod();
        textView.setMovementMethod(method);
        return method;
    }

    public BetterLinkMovementMethod setOnLinkClickListener(OnLinkClickListener listener) {
        this.onLinkClickListener = listener;
        return this;
    }

    public void removeUrlHighlightColor(TextView textView) {
        // Highlight colour 0 is fully transparent, so a pressed link shows no background.
        textView.setHighlightColor(0);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && widget.getLayout() != null) {
            // Touch point moved into layout coordinates by removing padding and adding scroll: x
            // 120 with left padding 20 and no scroll is 100.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int line = widget.getLayout().getLineForVertical(y);
            int offset = widget.getLayout().getOffsetForHorizontal(line, x);
            // Only the first clickable span at the offset is offered; clickable spans that are not
            // URL spans go straight to super.
            ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
            if (spans.length > 0 && spans[0] instanceof URLSpan && onLinkClickListener != null
                    && onLinkClickListener.onClick(widget, ((URLSpan) spans[0]).getURL())) {
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
