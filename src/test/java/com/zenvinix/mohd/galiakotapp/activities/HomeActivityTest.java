package com.zenvinix.mohd.galiakotapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.fragments.RecentFragment;
import com.zenvinix.mohd.galiakotapp.utils.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void homeShowsTheDrawerMenuAndTheFeed() {
        // what SplashActivity stores on sign-in
        PrefUtil.putString("prefUsername", "Test User");
        PrefUtil.putString("prefProfilePic", "http://127.0.0.1/photo.png");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Test User", ((TextView) home.findViewById(R.id.txtName)).getText().toString());
        RecyclerView menu = home.findViewById(R.id.rvMenu);
        String[] names = home.getResources().getStringArray(R.array.menuNamesWithOutOffer);
        assertEquals(names.length, menu.getAdapter().getItemCount());
        menu.measure(0, 0);
        menu.layout(0, 0, 600, 2000);
        TextView first = menu.getChildAt(1).findViewById(R.id.txtMenuName);
        assertEquals(names[1], first.getText().toString());

        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof RecentFragment);
    }
}
