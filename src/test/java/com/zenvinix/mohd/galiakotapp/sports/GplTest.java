package com.zenvinix.mohd.galiakotapp.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenvinix.mohd.galiakotapp.Launcher;
import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.models.sports.BatsmenScoreboardModel;
import com.zenvinix.mohd.galiakotapp.models.sports.BowlerScoreboardModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The GPL pages on the database stand-in's GPL node, whose seed holds a second innings in
 * progress: Lions made 142/6 in 20 overs, Falcons are 118/4 after 15.2 overs.
 */
@RunWith(RobolectricTestRunner.class)
public class GplTest {

    /**
     * Launcher's rule wraps every test in this class.
     */
    @Rule
    public final TestRule standIns = Launcher.rule();

    @Test
    public void scorerCountsAndUpdatesTheGplNode() {
        MainScore score = open(R.id.btn_main_score, DialogInterface.BUTTON_POSITIVE, MainScore.class);
        // Waits until the seeded bowler's overs show, so the clicks below act on loaded values and
        // not on blanks.
        Launcher.waitFor(() -> text(score, R.id.tv_bowler_over).equals("3.2"));
        assertEquals("LIONS", text(score, R.id.tv_team1_name));
        assertEquals("HATIM", text(score, R.id.tv_bat1_name));

        // Each button is clicked once: runs 118 → 119, overs 15.2 → 15.3, wickets 4 → 5, batsman's
        // runs 42 → 43 and balls 31 → 32, bowler's overs 3.2 → 3.3.
        for (int id : new int[]{R.id.btn_score_run_add, R.id.btn_score_over_add, R.id.btn_score_wicket_add,
                R.id.btn_bat1_run_add, R.id.btn_bat1_ball_add, R.id.btn_bowler_over_add}) {
            score.findViewById(id).performClick();
        }
        ((EditText) score.findViewById(R.id.et_this_over)).setText("1,4,W");
        // Update writes the edited fields, this over's balls included, to the GPL node.
        score.findViewById(R.id.btn_update).performClick();

        // sorted orders the keys, so the node compares as one fixed string whatever order the map
        // has.
        assertEquals("{OVER=15.3, RUN=119, WICKET=5, ZBALLS=1,4,W}", sorted(valueAt("GPL/SCORE")));
        assertEquals("{BALL=32, NAME=HATIM, RUN=43, STRIKE=*}", sorted(valueAt("GPL/BATSMENONE")));
        assertEquals("{NAME=TAHER, OVER=3.3, RUN=19, WICKET=0}", sorted(valueAt("GPL/BOWLER")));
        // the second innings keeps the first's score
        assertEquals("{INNINGS=SECOND, LASTSCORE=142/6   20.0}", sorted(valueAt("GPL/FLAGS")));

        // After the recreate the node's run count changes to 130, but the old instance's field
        // still reads 119, so it no longer listens.
        recreateThenSet(score, "GPL/SCORE/RUN", "130");
        assertEquals("119", text(score, R.id.tv_score_run));
    }

    @Test
    public void scoreboardsLoadAndSaveTheCards() {
        BatsmenScoreboard batsmen = open(R.id.btn_batsmen, DialogInterface.BUTTON_POSITIVE, BatsmenScoreboard.class);
        View row = firstRow(batsmen);
        assertEquals("Juzer", ((TextView) row.findViewById(R.id.et_name)).getText().toString());
        ((EditText) row.findViewById(R.id.et_run)).setText("30");
        // the scorer's update elsewhere under GPL keeps the edits in progress
        set("GPL/SCORE/RUN", "119");
        batsmen.findViewById(R.id.btn).performClick();
        // The positive button picked SECOND, so the edit lands in the second batting card.
        assertEquals("30", valueAt("GPL/SECONDBATSMEN/batsmenScoreboardModelList1/0/runs"));

        BowlerScoreboard bowler = open(R.id.btn_bowler, DialogInterface.BUTTON_NEGATIVE, BowlerScoreboard.class);
        row = firstRow(bowler);
        assertEquals("Mansoor", ((TextView) row.findViewById(R.id.et_name)).getText().toString());
        ((EditText) row.findViewById(R.id.et_name)).setText("Mansur");
        set("GPL/SECONDBOWLER/bowlerScoreboardModelList1/0/name", "Yusuf Ali");
        bowler.findViewById(R.id.btn).performClick();
        assertEquals("Mansur", valueAt("GPL/FIRSTBOWLER/bowlerScoreboardModelList1/0/name"));
        // The runs field, left untouched, is saved back exactly as it was seeded.
        assertEquals("4-0-31-2", valueAt("GPL/FIRSTBOWLER/bowlerScoreboardModelList1/0/runs"));

        ListView batting = batsmen.findViewById(R.id.listView);
        ListView bowling = bowler.findViewById(R.id.listView);
        // The adapters shown before the recreate are kept so they can be compared afterwards.
        Object[] shown = {batting.getAdapter(), bowling.getAdapter()};
        recreateThenSet(batsmen, "GPL/SECONDBATSMEN", null);
        recreateThenSet(bowler, "GPL/FIRSTBOWLER", null);
        // The old lists keep the same adapters after both nodes are removed, so the recreated
        // screens' predecessors stopped listening.
        assertSame(shown[0], batting.getAdapter());
        assertSame(shown[1], bowling.getAdapter());
    }

    @Test
    public void liveScoreFollowsTheScorerAndSwitchesInnings() {
        Gpl gpl = launch(Gpl.class);
        gpl.findViewById(R.id.btn_start).performClick();
        LiveScoreActivity live = Launcher.follow(gpl, LiveScoreActivity.class);
        // The second innings is under way, so team two shows the live score and team one shows the
        // last score from the flags, both with " OV" added.
        Launcher.waitFor(() -> text(live, R.id.tv_team2_score).equals("118/4   15.2 OV"));
        assertEquals("LIONS", text(live, R.id.tv_team1_name));
        assertEquals("FALCONS", text(live, R.id.tv_team2_name));
        assertEquals("142/6   20.0 OV", text(live, R.id.tv_team1_score));
        // Batsmen read as name, runs, then balls in brackets, matching the batsmen node's fields.
        assertEquals("HATIM 42 (31)", text(live, R.id.tv_batsmen1_name) + " " + text(live, R.id.tv_batsmen1_score));
        assertEquals("QAID 15 (12)", text(live, R.id.tv_batsmen2_name) + " " + text(live, R.id.tv_batsmen2_score));
        // The bowler reads as runs, overs, then wickets, the same fields the scorer test writes.
        assertEquals("TAHER 19 - 3.2 - 0", text(live, R.id.tv_bowler_name) + " " + text(live, R.id.tv_bowler_score));
        // Only the ball views that are visible count, one for each entry in ZBALLS.
        assertEquals("1,4", balls(live));
        assertEquals("Aliasgar", cardName(live, R.id.rv_team1_batsmen));
        assertEquals("Mansoor", cardName(live, R.id.rv_team1_bowler));

        // This button switches the cards to the second innings' lists; the wait lasts until the
        // first batting card changes.
        live.findViewById(R.id.btn_team2_score).performClick();
        Launcher.waitFor(() -> cardName(live, R.id.rv_team1_batsmen).equals("Juzer"));
        assertEquals("Yusuf", cardName(live, R.id.rv_team1_bowler));

        FirebaseDatabase.getInstance().getReference("GPL/SCORE/RUN").setValue("122");
        FirebaseDatabase.getInstance().getReference("GPL/SCORE/ZBALLS").setValue("1,4,4");
        // The scorer's writes show at once: 122 runs with the same wickets and overs, and a third
        // ball appears.
        Launcher.waitFor(() -> text(live, R.id.tv_team2_score).equals("122/4   15.2 OV"));
        assertEquals("1,4,4", balls(live));

        Object cards = ((ListView) live.findViewById(R.id.rv_team1_batsmen)).getAdapter();
        recreateThenSet(live, "GPL/SCORE/RUN", "126");
        // After the recreate the old screen keeps 122 while the node says 126, and its card list
        // keeps the same adapter.
        assertEquals("122/4   15.2 OV", text(live, R.id.tv_team2_score));
        assertSame(cards, ((ListView) live.findViewById(R.id.rv_team1_batsmen)).getAdapter());
    }

    @Test
    public void scoreViewShowsTheGplScore() {
        ScoreView view = launch(ScoreView.class);
        Launcher.waitFor(() -> text(view, R.id.tv_bowler).length() > 0);
        // ScoreView uses its own format: runs-wickets, then the overs after a fixed gap.
        assertEquals("118-4     Overs: 15.2", text(view, R.id.tv_team1_score));
        assertEquals("Hatim      42 (31)", text(view, R.id.tv_bat1));
        assertEquals("Qaid      15 (12)", text(view, R.id.tv_bat2));
        assertEquals("Taher    19 - 3.2 - 0", text(view, R.id.tv_bowler));

        // After the recreate the held view keeps the seeded score, so it stopped listening.
        recreateThenSet(view, "GPL/SCORE/RUN", "122");
        assertEquals("118-4     Overs: 15.2", text(view, R.id.tv_team1_score));
    }

    /**
     * The sixth ball of any over, the eleventh and the last included, rolls to the next, also
     * where the decimal separator is a comma.
     */
    @Test
    @Config(qualifiers = "de")
    public void oversRollOverAfterTheSixthBall() {
        MainScore score = open(R.id.btn_main_score, DialogInterface.BUTTON_NEGATIVE, MainScore.class);
        Launcher.waitFor(() -> text(score, R.id.tv_bowler_over).equals("3.2"));
        // A fifth ball plus one more completes the over: 10.5 becomes 11.0, 19.5 becomes 20.0 and
        // the bowler's 3.5 becomes 4.0, all still written with a dot under the de locale.
        assertEquals("11.0", over(score, R.id.tv_score_over, R.id.btn_score_over_add, "10.5"));
        assertEquals("20.0", over(score, R.id.tv_score_over, R.id.btn_score_over_add, "19.5"));
        assertEquals("4.0", over(score, R.id.tv_bowler_over, R.id.btn_bowler_over_add, "3.5"));
    }

    /**
     * In the first innings the score is team one's, and it is kept as the last score; the second
     * innings' cards, not saved yet, show empty on the live screen and blank in the editors.
     */
    @Test
    public void firstInningsScoreGoesToTeamOne() {
        set("GPL/SECONDBATSMEN", null);
        set("GPL/SECONDBOWLER", null);
        // Both second-innings card nodes are removed first; the negative button picks FIRST.
        MainScore score = open(R.id.btn_main_score, DialogInterface.BUTTON_NEGATIVE, MainScore.class);
        Launcher.waitFor(() -> text(score, R.id.tv_score_run).equals("118"));
        score.findViewById(R.id.btn_update).performClick();
        // Saved in the first innings, the current score itself becomes the last score.
        assertEquals("{INNINGS=FIRST, LASTSCORE=118/4   15.2}", sorted(valueAt("GPL/FLAGS")));

        LiveScoreActivity live = Robolectric.buildActivity(LiveScoreActivity.class).setup().get();
        // In the first innings team one shows the current score and team two stays blank.
        Launcher.waitFor(() -> text(live, R.id.tv_team1_score).equals("118/4   15.2 OV"));
        assertEquals("", text(live, R.id.tv_team2_score));

        live.findViewById(R.id.btn_team2_score).performClick();
        // The second innings' cards are gone, so both lists end up empty.
        Launcher.waitFor(() -> ((ListView) live.findViewById(R.id.rv_team1_bowler)).getCount() == 0);
        assertEquals(0, ((ListView) live.findViewById(R.id.rv_team1_batsmen)).getCount());
        assertEquals(0, ((ListView) live.findViewById(R.id.rv_team1_bowler)).getCount());

        BatsmenScoreboard batsmen = open(R.id.btn_batsmen, DialogInterface.BUTTON_POSITIVE, BatsmenScoreboard.class);
        assertEquals("", ((TextView) firstRow(batsmen).findViewById(R.id.et_name)).getText().toString());
        // The batting editor still shows 11 blank rows and the bowling editor 6, even though
        // nothing is stored yet.
        assertEquals(11, ((ListView) batsmen.findViewById(R.id.listView)).getCount());
        BowlerScoreboard bowler = open(R.id.btn_bowler, DialogInterface.BUTTON_POSITIVE, BowlerScoreboard.class);
        assertEquals("", ((TextView) firstRow(bowler).findViewById(R.id.et_name)).getText().toString());
        assertEquals(6, ((ListView) bowler.findViewById(R.id.listView)).getCount());
    }

    /** Starts the activity from its own launcher entry, as the home screen does. */
    private static <T extends Activity> T launch(Class<T> type) {
        // Resolves every launcher entry in the manifest, so a missing or renamed entry fails here
        // with the list of names.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<String> entries = new ArrayList<>();
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0)) {
            entries.add(info.activityInfo.name);
        }
        assertTrue(entries.toString(), entries.contains(type.getName()));
        // The flag lets the application context start the activity outside any task.
        intent.setClassName(RuntimeEnvironment.getApplication().getPackageName(), type.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** From Gpl's start: a button, then FIRST (negative) or SECOND (positive) in its innings dialog. */
    private static <T extends Activity> T open(int button, int innings, Class<T> type) {
        Gpl gpl = launch(Gpl.class);
        // The button opens the innings dialog; the chosen button starts the target screen, and
        // idling lets that start happen before follow picks it up.
        gpl.findViewById(button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(innings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return Launcher.follow(gpl, type);
    }

    private static void set(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        // Idling lets every listener on the node run before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Recreates the screen, as a turn of the device does, then changes the node at path. */
    private static void recreateThenSet(Activity activity, String path, Object value) {
        activity.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        set(path, value);
    }

    private static View firstRow(Activity activity) {
        ListView list = activity.findViewById(R.id.listView);
        // Waits until the list has an adapter, then builds row 0 with no view to recycle.
        Launcher.waitFor(() -> list.getAdapter() != null);
        return list.getAdapter().getView(0, null, list);
    }

    private static String cardName(Activity activity, int list) {
        // Takes the first card of either list kind, so the list must not be empty.
        Object row = ((ListView) activity.findViewById(list)).getAdapter().getItem(0);
        return row instanceof BatsmenScoreboardModel ? ((BatsmenScoreboardModel) row).getName()
                : ((BowlerScoreboardModel) row).getName();
    }

    private static String balls(Activity live) {
        StringBuilder shown = new StringBuilder();
        // Only the first four ball views are read; hidden ones are skipped and the rest joined
        // with commas.
        for (int id : new int[]{R.id.tv_bowler_1, R.id.tv_bowler_2, R.id.tv_bowler_3, R.id.tv_bowler_4}) {
            if (live.findViewById(id).getVisibility() == View.VISIBLE) {
                shown.append(shown.length() > 0 ? "," : "").append(text(live, id));
            }
        }
        return shown.toString();
    }

    /**
     * Sets the field, clicks its add button and returns what the field then shows.
     */
    private static String over(Activity score, int field, int add, String before) {
        ((EditText) score.findViewById(field)).setText(before);
        score.findViewById(add).performClick();
        return text(score, field);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String sorted(Object node) {
        return new TreeMap<>((Map<?, ?>) node).toString();
    }

    /** The stored value at path, as a listener gets it. */
    private static Object valueAt(String path) {
        // One-element arrays carry the result out of the listener, which can only use effectively
        // final locals.
        final Object[] value = new Object[1];
        final boolean[] read = new boolean[1];
        FirebaseDatabase.getInstance().getReference(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
                read[0] = true;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Waits for the first onDataChange; the value is a map for a node, text for a leaf and
        // null for a missing path.
        Launcher.waitFor(() -> read[0]);
        return value[0];
    }
}
