/*
 * Walks the first start through Launcher: launch to the splash, submit the location dialog, then
 * follow the started Home activity and check its feed, fragment and drawer. At each step show()
 * lays out the root view if it is still unmeasured, prints its visible text found by a recursive
 * walk in collect(), and writes a PNG of it. The native graphics mode is what lets draw() produce
 * real pixels for those images. The second test sets a system property for the sign-in photo and
 * always clears it in finally.
 */
package com.zenvinix.mohd.galiakotapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvinix.mohd.galiakotapp.activities.HomeActivity;
import com.zenvinix.mohd.galiakotapp.fragments.LocationDialogFragment;
import com.zenvinix.mohd.galiakotapp.fragments.RecentFragment;
import com.zenvinix.mohd.galiakotapp.splash.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start: the back-end stand-in serves, the app starts from its launcher, signs in,
 * asks for the notification location on the first run, then opens Home with the server's feed.
 * Each screen's visible text is printed, and a PNG of it written under target/screens/. Home has
 * the recent feed in its container and the drawer's menu from the arrays.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Rule
    public final TestRule standIns = Launcher.rule();

    @Test
    public void startsFromTheLauncherToHomeWithTheFeed() throws IOException {
        SplashActivity splash = Launcher.launch();
        show("0-splash", splash.getWindow().getDecorView());
        LocationDialogFragment dialog = Launcher.locationDialog(splash);
        show("1-location", dialog.getDialog().getWindow().getDecorView());
        // Submits the dialog with the location that is preselected; the tap is what lets the
        // splash start Home.
        dialog.getDialog().findViewById(R.id.btnSubmit).performClick();

        // Fails unless the splash's last started activity is HomeActivity, and builds that
        // activity from the same intent.
        final HomeActivity home = Launcher.follow(splash, HomeActivity.class);
        final RecyclerView feed = home.findViewById(R.id.rvRecent);
        Launcher.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1);
        String text = show("2-home", home.getWindow().getDecorView());
        // the newest post of the server's data
        assertTrue(text, text.contains("Ramadaan preparations"));

        // the recent feed in Home's container, and the drawer's entries (the seed's config has
        // offers on) from the arrays
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof RecentFragment);
        RecyclerView menu = home.findViewById(R.id.rvMenu);
        String[] names = home.getResources().getStringArray(R.array.menuNames);
        // The adapter's count must match the menuNames array, so no drawer entry is hidden or
        // added.
        assertEquals(names.length, menu.getAdapter().getItemCount());
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // Waits until the opened drawer has bound rows, since its text is read from child views.
        Launcher.waitFor(() -> menu.getChildCount() > 0);
        text = show("3-drawer", home.getWindow().getDecorView());
        // The drawer must show the menu entry at index 5 and the signed-in email.
        assertTrue(text, text.contains(names[5]) && text.contains("test.user@example.com"));
    }

    @Test
    public void anAccountWithoutAPhotoStartsToHome() {
        System.setProperty("signin.photo", "");
        try {
            SplashActivity splash = Launcher.launch();
            Launcher.locationDialog(splash).getDialog().findViewById(R.id.btnSubmit).performClick();
            HomeActivity home = Launcher.follow(splash, HomeActivity.class);
            assertEquals("Test User", ((TextView) home.findViewById(R.id.txtName)).getText().toString());
        } finally {
            // Cleared in finally so a failed assertion still leaves later tests with the default
            // photo.
            System.clearProperty("signin.photo");
        }
    }

    /**
     * Returns the visible text in depth-first order, one TextView per line, for use in assertion
     * messages.
     */
    private static String show(String name, View root) throws IOException {
        // A zero width means the view has never been laid out, for example a dialog's decor view.
        // It is then measured at exactly 1080 wide and at most 1920 high.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("== screen " + name + " ==\n" + text);
        // The bitmap takes the root's laid-out size, so the PNG matches the rendered screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result of mkdirs is ignored; it returns false when the folder already exists, and
        // the write below still works.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // An invisible or gone view skips its whole subtree, so hidden children never add text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text are left out, which avoids blank lines in the output.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
