/*
 * Starts MainActivity under Robolectric and checks that the launch screen appears as a showing
 * dialog whose content root is a RelativeLayout. It also checks that an ACTION_VIEW intent
 * carrying an item's deep link resolves to MainActivity through the manifest's intent filters.
 */
package com.rentetix.therapydiaries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsLaunchScreenAndReceivesWidgetDeepLink() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Runs posted work, such as showing the dialog, before anything is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The first child of the content view is the root of the inflated launch layout.
        assertTrue(content.getChildAt(0) instanceof RelativeLayout);

        Intent deepLink = new Intent(Intent.ACTION_VIEW,
                new InspirationItem("1", "Breathe", "s", "b").getDeepLink());
        // resolveActivity matches the manifest's filters; null would mean no activity accepts the
        // thera scheme.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(deepLink, 0);
        assertNotNull(target);
        assertEquals(MainActivity.class.getName(), target.activityInfo.name);
    }
}
