/*
 * Builds an input filter that strips disallowed characters from each edit.
 */
package com.m3839.sdk.common.util;

import android.text.InputFilter;

/**
 * Input filters.
 */
public class InputFilterUtils {

    /** Lets through letters, digits, CJK characters, '_' and '-' only. */
    public static InputFilter getUserNameFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (Character.isLetterOrDigit(c) || c == '_' || c == '-') kept.append(c);
            }
            // Null keeps the inserted text as is; otherwise only the kept characters go in, so
            // pasting "a b!" inserts "ab".
            return kept.length() == end - start ? null : kept;
        };
    }
}
