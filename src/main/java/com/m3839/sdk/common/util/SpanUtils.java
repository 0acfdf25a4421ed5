/*
 * Restyles links in a spanned text: it copies the text into a builder and swaps each URLSpan for
 * one with the same URL and range that draws in the given colour without underline.
 */
package com.m3839.sdk.common.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * Span styling.
 */
public class SpanUtils {

    /** The text with each link drawn in the given colour, without underline. */
    public static Spanned getHtmlUrlSpanStyle(Spanned text, int color) {
        // Works on a copy, so the caller's text keeps its original spans.
        SpannableStringBuilder styled = new SpannableStringBuilder(text);
        for (URLSpan span : styled.getSpans(0, styled.length(), URLSpan.class)) {
            int start = styled.getSpanStart(span);
            int end = styled.getSpanEnd(span);
            // The old span is removed before the new one is set so its own underline styling no
            // longer applies to the range.
            styled.removeSpan(span);
            styled.setSpan(new URLSpan(span.getURL()) {
                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setColor(color);
                    paint.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return styled;
    }
}
