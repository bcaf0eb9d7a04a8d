package com.lormetor.paintartdrawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /** J1: launcher, permission, home screen with the local catalogue. */
    @Test
    public void launcherOpensHomeWithLocalPicturesOnceStorageIsGranted() {
        AppRun.newProcess(false);
        HomeActivity home = AppRun.launch(true);
        TabLayout tabs = home.findViewById(R.id.tablayout);
        assertEquals(1, tabs.getTabCount());
        assertEquals("Editor Choice", tabs.getTabAt(0).getText().toString());
        ViewPager pager = home.findViewById(R.id.pager);
        RecyclerView grid = pager.getChildAt(0).findViewById(R.id.recyclerView);
        assertEquals(95, grid.getAdapter().getItemCount());
    }

    @Test
    public void refusedPermissionIsSaidAndOpensNoHome() {
        AppRun.newProcess(false);
        assertNull(AppRun.launch(false));
        assertEquals("Storage permission is needed to save your artwork.", ShadowToast.getTextOfLatestToast());
    }
}
