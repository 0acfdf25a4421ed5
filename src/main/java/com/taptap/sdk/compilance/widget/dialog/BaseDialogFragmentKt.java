package com.taptap.sdk.compilance.widget.dialog;

import kotlin.Metadata;

@Metadata(
   d1 = {"\0\n\n\0\n\u0002\u0010\u0007\n\u0002\b\u0002\"\u000e\u0010\0\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0002\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0003"},
   d2 = {"DIALOG_HEIGHT", "", "DIALOG_WIDTH", "tap-compliance_release"},
   k = 2,
   mv = {1, 5, 1},
   xi = 48
)
public final class BaseDialogFragmentKt {
   public static final float DIALOG_HEIGHT = 320.0F;
   public static final float DIALOG_WIDTH = 335.0F;
}
