/*
 * Checks that a built share opens a view intent and returns -1 when no app accepts a multi-item
 * send, then sends through the installed package and returns 0 once one does. The test first
 * shares with nothing installed, then repeats with a share made from a null builder. It then
 * registers a package with an activity that accepts the send and shares again, expecting an intent
 * aimed at that package whose text extra carries the title as JSON.
 */
package com.taptap.sdk.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class TapTapShareTest {

    @Test
    public void sharesThroughTapTapOnlyWhenItIsInstalled() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TapTapSdk.init(activity, new TapTapSdkOptions("client-1", "token-1", 0));
        TapTapShare share = new TapTapShareBuilder().addTitle("title").addContents("contents").build();

        assertEquals(-1, share.share(activity));
        // getNextStartedActivity removes the intent it returns, so the next check sees only the
        // intent started by the following share.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        // Without a builder the fallback page opens all the same.
        assertEquals(-1, new TapTapShare(null).share(activity));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        // The package, its activity and a filter for ACTION_SEND_MULTIPLE with the default
        // category and an image type are registered. With these in place, the same share object
        // returns 0.
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        PackageInfo app = new PackageInfo();
        app.packageName = "com.taptap";
        packages.installPackage(app);
        ComponentName sharer = new ComponentName("com.taptap", "com.taptap.ShareActivity");
        packages.addActivityIfNotPresent(sharer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND_MULTIPLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        packages.addIntentFilterForActivity(sharer, filter);

        assertEquals(0, share.share(activity));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        assertEquals("com.taptap", sent.getPackage());
        // Only the title pair is checked, as a JSON fragment inside EXTRA_TEXT.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("\"title\":\"title\""));
    }
}
