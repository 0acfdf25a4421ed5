package com.taptap.sdk.compilance.model;

import kotlin.Metadata;

@Metadata(
   d1 = {"\0\u0010\n\0\n\u0002\u0010\t\n\0\n\u0002\u0010\b\n\u0002\b\u0006\"\u000e\u0010\0\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0002\u001a\u00020\u0003X\u0080T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0004\u001a\u00020\u0003X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0005\u001a\u00020\u0003X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0006\u001a\u00020\u0003X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0007\u001a\u00020\u0003X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\b\u001a\u00020\u0003X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\t"},
   d2 = {"COUNT_DOWN_PERIOD", "", "HEARTBEAT_INTERVAL", "", "MESSAGE_CHILD_TIME_RUN_OUT", "MESSAGE_COUNT_DOWN", "MESSAGE_COUNT_TIME", "MESSAGE_EXIT", "MESSAGE_UPLOAD_FAILED", "tap-compliance_release"},
   k = 2,
   mv = {1, 5, 1},
   xi = 48
)
public final class TimingModelKt {
   private static final long COUNT_DOWN_PERIOD = 1000L;
   public static final int HEARTBEAT_INTERVAL = 120;
   private static final int MESSAGE_CHILD_TIME_RUN_OUT = 3;
   private static final int MESSAGE_COUNT_DOWN = 1;
   private static final int MESSAGE_COUNT_TIME = 0;
   private static final int MESSAGE_EXIT = 5;
   private static final int MESSAGE_UPLOAD_FAILED = 6;
}
