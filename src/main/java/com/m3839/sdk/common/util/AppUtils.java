/*
 * Answers questions about the host app and other installed packages through the PackageManager;
 * packageInfo turns any lookup failure into null, so each presence check is a null test. It also
 * finds whether an activity tops its task, opens URLs and ends the app's processes.
 */
package com.m3839.sdk.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Process;

import java.util.List;

/**
 * Questions about the host app and the apps installed beside it.
 */
public class AppUtils {

    /** The companion client app that real-name checks, links and group joins go through. */
    public static final String HYKB_PACKAGE = "com.xmcy.hykb";
    /**
     * Minimum version code used by the one-argument checkHykbVersionCode.
     */
    public static final long HYKB_MIN_VERSION_CODE = 200;

    public static boolean checkHykbVersionCode(Context context) {
        return checkHykbVersionCode(context, HYKB_MIN_VERSION_CODE);
    }

    /** True when the companion client is installed at the given version code or later. */
    public static boolean checkHykbVersionCode(Context context, long minVersionCode) {
        PackageInfo info = packageInfo(context, HYKB_PACKAGE);
        // A missing package gives null and so false; an installed version code of 199 against the
        // minimum 200 is false too.
        return info != null && info.getLongVersionCode() >= minVersionCode;
    }

    public static Drawable getAppIcon(Context context) {
        return context.getApplicationInfo().loadIcon(context.getPackageManager());
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context, context.getPackageName());
        // Gives 0 when the app's own package info can't be read, and narrows the long version code
        // to int otherwise.
        return info == null ? 0 : (int) info.getLongVersionCode();
    }

    /** True when the activity is the top one of its task. */
    public static boolean isActivityOnTop(Activity activity) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        // With no task or no top activity to compare against, any activity that is not finishing
        // counts as on top.
        if (tasks == null || tasks.isEmpty() || tasks.get(0).getTaskInfo().topActivity == null) {
            return !activity.isFinishing();
        }
        // Only the first app task is checked, by comparing its top component with this activity's
        // component.
        return activity.getComponentName().equals(tasks.get(0).getTaskInfo().topActivity);
    }

    public static boolean isWeChatAvailable(Context context) {
        return packageInfo(context, "com.tencent.mm") != null;
    }

    public static boolean isAliPayAvailable(Context context) {
        return packageInfo(context, "com.eg.android.AlipayGphone") != null;
    }

    public static boolean isQQAvailable(Context context) {
        return packageInfo(context, "com.tencent.mobileqq") != null;
    }

    /** Ends every process of this app. */
    public static void killAllProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Other processes of this app are killed first, because killing the own pid ends
                // this loop.
                if (process.pid != Process.myPid()) Process.killProcess(process.pid);
            }
        }
        // The own process goes last; nothing after this call runs.
        Process.killProcess(Process.myPid());
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the start succeed from a non-activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Any failure, including a package that isn't installed, comes back as null rather than an
     * exception.
     */
    private static PackageInfo packageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }
}
