/*
 * Runs the app against CatalogueServer on a free loopback port. It prints each start's tab names
 * and the item count of the pager's first grid, then draws the second start's window into a PNG.
 * The server lives only for this method and is stopped in finally.
 */
package com.lormetor.paintartdrawing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import catalogue.CatalogueServer;

/**
 * The README's start command (not a test: surefire runs it only when named): starts the catalogue
 * stand-in, points the app at it, starts the app from the launcher twice (the first start fetches
 * and caches the catalogue, the second reads it from the cache), prints the home screen and writes
 * target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 takes any free port, which is read back into catalogue.url before the app starts.
        HttpServer server = CatalogueServer.start(0);
        System.setProperty("catalogue.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            AppRun.newProcess(true);
            HomeActivity first = AppRun.launch(true);
            AppRun.waitFor(() -> ((TabLayout) first.findViewById(R.id.tablayout)).getTabCount() > 0);
            print("First start (catalogue fetched, shown and cached)", first);
            AppRun.newProcess(true);
            HomeActivity home = AppRun.launch(true);
            print("Second start (catalogue read from the cache)", home);
            View screen = home.getWindow().getDecorView();
            // Native graphics mode makes draw paint real pixels, and the class qualifiers fix the
            // screen at 360 by 640 dp at xhdpi.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and FileOutputStream fails if target
            // does not exist.
            File png = new File("target/home.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            // The server is stopped even when a step throws, so the port is released.
            server.stop(0);
        }
    }

    private static void print(String title, HomeActivity home) {
        TabLayout tabs = home.findViewById(R.id.tablayout);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Names are joined with commas, with no comma before the first.
            names.append(i > 0 ? ", " : "").append(tabs.getTabAt(i).getText());
        }
        ViewPager pager = home.findViewById(R.id.pager);
        // The grid is taken from the pager's first child view, and its adapter's item count is
        // printed.
        RecyclerView grid = pager.getChildAt(0).findViewById(R.id.recyclerView);
        System.out.println(title + ":\n  tabs: " + names + "\n  shown tab \"" + tabs.getTabAt(tabs.getSelectedTabPosition()).getText()
                + "\": " + grid.getAdapter().getItemCount() + " items");
    }
}
