/*
 * Robolectric test of BgActivity's grid of bundled backgrounds and its two ways out: opening one
 * background in FullBg, or going to the online list.
 */
package com.ixtelin.livewallpaper.fireworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BgActivityTest {
    @Test
    public void gridOpensTheTappedBackgroundOrTheOnlineList() {
        BgActivity activity = Robolectric.buildActivity(BgActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id._grdvw);
        // Ten bundled backgrounds. Each item is a drawable id, and each cell is a RoundImage.
        assertEquals(10, grid.getAdapter().getCount());
        assertEquals(R.drawable.r10s, grid.getAdapter().getItem(9));
        assertTrue(grid.getAdapter().getView(9, null, grid) instanceof RoundImage);

        // Tapping position 4 starts FullBg with _bg 4 and isurl false, the extras FullBgTest uses
        // for a bundled background.
        grid.performItemClick(null, 4, 4);
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullBg.class.getName(), full.getComponent().getClassName());
        assertEquals(4, full.getIntExtra("_bg", -1));
        assertFalse(full.getBooleanExtra("isurl", true));

        // The more-backgrounds button starts SawThmbActivity.
        activity.findViewById(R.id.more_bg).performClick();
        assertEquals(SawThmbActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // This screen finishes as well.
        assertTrue(activity.isFinishing());
    }
}
