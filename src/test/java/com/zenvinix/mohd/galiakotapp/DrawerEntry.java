package com.zenvinix.mohd.galiakotapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvinix.mohd.galiakotapp.activities.HomeActivity;

import java.time.Duration;

/** Test support: opens a drawer entry of Home as a user does, by tapping its row. */
public final class DrawerEntry {

    private DrawerEntry() {
    }

    /** Taps the row named name (scrolled into view) and starts the screen it opens. */
    public static <T extends Activity> T open(HomeActivity home, String name, Class<T> type) {
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        final RecyclerView menu = home.findViewById(R.id.rvMenu);
        for (int position = 0; position < menu.getAdapter().getItemCount(); position++) {
            final int row = position;
            menu.scrollToPosition(row);
            Launcher.waitFor(() -> menu.findViewHolderForAdapterPosition(row) != null);
            RecyclerView.ViewHolder holder = menu.findViewHolderForAdapterPosition(row);
            if (name.contentEquals(((TextView) holder.itemView.findViewById(R.id.txtMenuName)).getText())) {
                holder.itemView.performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                return Launcher.follow(home, type);
            }
        }
        throw new AssertionError("no drawer entry " + name);
    }
}
