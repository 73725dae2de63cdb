/*
 * Checks the view-binding classes for the widget, its preview and the launch screen. Each inflate
 * variant yields a root whose fields are the same objects that findViewById returns. A view is
 * attached to the parent only when asked. bind fails with a NullPointerException naming the id it
 * cannot find.
 */
package com.rentetix.therapydiaries.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentetix.therapydiaries.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final LayoutInflater inflater = LayoutInflater.from(context);

    @Test
    public void bindingsInflateTheirLayoutsAndHoldTheirViews() {
        InspirationAppWidgetBinding widget = InspirationAppWidgetBinding.inflate(inflater);
        assertSame(widget.getRoot().findViewById(R.id.appwidget_text), widget.appwidgetText);
        assertSame(widget.getRoot().findViewById(R.id.imageView), widget.imageView);

        FrameLayout parent = new FrameLayout(context);
        // Passing true attaches the inflated root as the parent's child.
        PreviewInspirationAppWidgetBinding preview = PreviewInspirationAppWidgetBinding.inflate(inflater, parent, true);
        assertSame(preview.getRoot(), parent.getChildAt(0));
        assertSame(preview.getRoot().findViewById(R.id.appwidget_text), preview.appwidgetText);
        assertSame(preview.getRoot().findViewById(R.id.imageView), preview.imageView);

        // Passing false uses the parent only for layout parameters, so the child count stays at
        // the one preview root.
        LaunchScreenBinding launch = LaunchScreenBinding.inflate(inflater, parent, false);
        assertEquals(1, parent.getChildCount());
        assertTrue(launch.getRoot() instanceof RelativeLayout);
    }

    @Test
    public void bindNamesTheFirstMissingView() {
        // The root holds only the text view, so the imageView lookup is the one that fails.
        RelativeLayout root = new RelativeLayout(context);
        TextView text = new TextView(context);
        text.setId(R.id.appwidget_text);
        root.addView(text);
        NullPointerException e = assertThrows(NullPointerException.class, () -> InspirationAppWidgetBinding.bind(root));
        // The message ends with the resource name of the missing id, not the one that is present.
        assertTrue(e.getMessage(), e.getMessage().endsWith("id/imageView"));
    }
}
