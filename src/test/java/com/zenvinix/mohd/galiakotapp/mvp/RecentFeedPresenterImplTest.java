package com.zenvinix.mohd.galiakotapp.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenvinix.mohd.galiakotapp.Launcher;
import com.zenvinix.mohd.galiakotapp.models.recentFeedModel.RecentUpdates;
import com.zenvinix.mohd.galiakotapp.utils.PrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;
import io.realm.RealmResults;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** The rules under Home's feed: the update banner's once a day, and which cached posts page 1 drops. */
@RunWith(RobolectricTestRunner.class)
public class RecentFeedPresenterImplTest implements RecentFeedPresenter {

    /**
     * One hour in milliseconds, 3,600,000; the L suffix keeps products such as 24 * HOUR in long
     * arithmetic.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    /**
     * Version name from the last showUpdateDialog call; JUnit builds a new instance per test, so
     * it starts null, and null means no banner was asked for.
     */
    private String updateShown;

    @Before
    public void setUp() {
        Launcher.standIns();
        // the calls run on the test's thread, so each answer is in once the main looper idles
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        // Puts the latest version code back to 501, the value under which the first test expects
        // no banner, so later tests start from it.
        Launcher.standIns().setLatestVersionCode(501);
        Launcher.tearDown();
    }

    @Test
    public void updateBannerShowsForANewerVersionAtMostOnceADay() {
        RecentFeedPresenterImpl presenter = new RecentFeedPresenterImpl(this);
        Launcher.standIns().setLatestVersionCode(502);
        // A reminder 23 hours old is under a day, so the newer version must not show a banner yet.
        PrefUtil.putLong("reminderTime", System.currentTimeMillis() - 23 * HOUR);
        presenter.checkAnyUpdates();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(updateShown);
        // Exactly 24 hours old is enough, so the once-a-day limit includes its boundary.
        PrefUtil.putLong("reminderTime", System.currentTimeMillis() - 24 * HOUR);
        presenter.checkAnyUpdates();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5.0.1", updateShown);

        // once the installed version is the latest, no banner, and the snooze is forgotten
        updateShown = null;
        Launcher.standIns().setLatestVersionCode(501);
        presenter.checkAnyUpdates();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(updateShown);
        // Reading back the default -1 shows the stored snooze time was removed, not just left as
        // it was.
        assertEquals(-1, PrefUtil.getLong("reminderTime", -1));
    }

    @Test
    public void pageOneDropsPostsTheServerNoLongerHasWhileOnlyOnePageIsCached() {
        RecentFeedPresenterImpl presenter = new RecentFeedPresenterImpl(this);
        Realm realm = Realm.getDefaultInstance();
        // Post 99 is cached before page 1 loads; the server's answer does not hold it.
        store(realm, 99);
        presenter.getRecentData(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Page 1 leaves exactly the five posts the server returned and drops the stale one.
        assertEquals(5, realm.where(RecentUpdates.class).findAll().size());
        assertNull(realm.where(RecentUpdates.class).equalTo("id", 99).findFirst());

        // With page 2 loaded, more than one page is cached, so reloading page 1 must keep the
        // re-stored post 99; the total of 11 includes it.
        presenter.getRecentData(2);
        shadowOf(Looper.getMainLooper()).idle();
        store(realm, 99);
        presenter.getRecentData(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(11, realm.where(RecentUpdates.class).findAll().size());
        realm.close();
    }

    /**
     * Writes a post with only its id set, in its own transaction; copyToRealmOrUpdate replaces a
     * row with the same primary key, so storing 99 twice leaves one row.
     */
    private static void store(Realm realm, int id) {
        RecentUpdates post = new RecentUpdates();
        post.setId(id);
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(post);
        realm.commitTransaction();
    }

    /**
     * The remaining callbacks are left empty because the tests check Realm or updateShown instead.
     */
    @Override
    public void showRecentFeedData(RealmResults<RecentUpdates> recentFeedModelArrayList) {
    }

    @Override
    public void showUpdateDialog(String versionName) {
        updateShown = versionName;
    }

    @Override
    public void showErrorMessage(String errorMessage) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoadingStatus() {
    }
}
