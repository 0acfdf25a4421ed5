package com.m3839.sdk.common.view.richtext;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Handles the HTML tags Html.fromHtml leaves over; it only asks a delegate, when one is given.
 */
public class HtmlTagHandler implements Html.TagHandler {

    private final Html.TagHandler delegate;

    public HtmlTagHandler(Html.TagHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (delegate != null) delegate.handleTag(opening, tag, output, xmlReader);
    }
}
