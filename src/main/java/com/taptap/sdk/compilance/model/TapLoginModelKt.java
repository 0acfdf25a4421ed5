package com.taptap.sdk.compilance.model;

import kotlin.Metadata;

import annotations.NotNull;

@Metadata(
   d1 = {"\0\n\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\"\u000e\u0010\0\u001a\u00020\u0001X\u0080T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0002\u001a\u00020\u0001X\u0080T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0003"},
   d2 = {"COMPLIANCE_BASIC_SCOPE", "", "COMPLIANCE_SCOPE", "tap-compliance_release"},
   k = 2,
   mv = {1, 5, 1},
   xi = 48
)
public final class TapLoginModelKt {
   @NotNull
   public static final String COMPLIANCE_BASIC_SCOPE = "compliance_basic";
   @NotNull
   public static final String COMPLIANCE_SCOPE = "compliance";
}
