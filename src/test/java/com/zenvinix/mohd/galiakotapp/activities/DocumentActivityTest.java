/*
 * Opens Documents from Home's drawer. The first test checks the year's file list in the category
 * dialog, then opens Moharram's day grid, where only days with files are enabled. It opens day
 * 10's dialog and plays the system DownloadManager's part by hand, stepping the request through
 * pending, half done and successful while watching the button text. It ends when the PDF viewer
 * logs the opened file. The second test opens a month with no files and expects the empty message
 * and no dialog. The static row and texts helpers are public for use from other tests.
 */
package com.zenvinix.mohd.galiakotapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvinix.mohd.galiakotapp.Launcher;
import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.fragments.DocumentDialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Documents, from Home's drawer: the months from the server, the whole year's files, a month's day
 * grid, a day's files, and a file downloaded and opened in the PDF viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentActivityTest {

    /**
     * Wraps every test in this class with the environment Launcher.rule() returns.
     */
    @Rule
    public final TestRule standIns = Launcher.rule();

    @Test
    public void aDaysFileDownloadsAndOpensInTheViewer() throws Exception {
        DocumentActivity documents = Launcher.openFromDrawer(Launcher.startHome(), "Documents", DocumentActivity.class);
        RecyclerView months = documents.findViewById(R.id.rvDaysOfMonths);
        // The months come from the server; the test waits for all twelve before tapping any of
        // them.
        Launcher.waitFor(() -> months.getAdapter().getItemCount() == 12);

        // The category button on the months screen opens the dialog with the whole year's files.
        documents.findViewById(R.id.btnCategory).performClick();
        assertEquals(Arrays.asList("Daily Tasbeeh", "Yearly Duas"), files(dialog(documents)));
        // Dismissed so the later lookup by the same tag finds the day's dialog rather than this
        // one.
        dialog(documents).dismiss();

        // Moharram has files on days 1 and 10
        row(months, 0).performClick();
        RecyclerView days = monthScreen(documents).findViewById(R.id.rvDaysOfMonths);
        // Positions are zero-based: 0 is day 1 and 9 is day 10, the two days with files; day 2 at
        // position 1 stays disabled.
        assertTrue(row(days, 0).findViewById(R.id.fabDate).isEnabled());
        assertFalse(row(days, 1).findViewById(R.id.fabDate).isEnabled());
        row(days, 9).findViewById(R.id.fabDate).performClick();
        DialogFragment day = dialog(documents);
        assertEquals(Arrays.asList("Moharram 10th day"), files(day));

        // the download runs as the system runs it: half, then the served file in place
        TextView button = row(day.getDialog().findViewById(R.id.rvFileDetails), 0).findViewById(R.id.btnDownloadPdf);
        button.performClick();
        // The shadow only records requests and never transfers anything, so the test sets each
        // status, size and byte count itself.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) documents.getSystemService(DownloadManager.class));
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        File file = new File(request.getDestination().getPath());
        // The destination is named after the document in the app's external cache directory.
        assertEquals(new File(documents.getExternalCacheDir(), "doc_6.pdf"), file);
        // pending, before the server has told the size
        request.setStatus(DownloadManager.STATUS_PENDING);
        // Advances the looper's clock by half a second so any progress update the screen has
        // posted with a delay runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("0 %", button.getText().toString());
        byte[] pdf;
        // Fetches the request's own URL so the bytes written later are exactly what the server
        // serves.
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            pdf = in.readAllBytes();
        }
        request.setTotalSize(pdf.length);
        request.setBytesSoFar(pdf.length / 2);
        request.setStatus(DownloadManager.STATUS_RUNNING);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Expected text uses the same integer arithmetic. For 1001 bytes, 500 * 100 / 1001 = 49,
        // giving "49 %".
        assertEquals(pdf.length / 2 * 100 / pdf.length + " %", button.getText().toString());
        // The file is written before the status turns successful, so the viewer finds a complete
        // PDF when it opens.
        Files.write(file.toPath(), pdf);
        request.setBytesSoFar(pdf.length);
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Launcher.follow(documents, PDFViewerActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The viewer's first log line under the PDFView tag ends with the file name and the page
        // it shows.
        assertTrue(ShadowLog.getLogsForTag("PDFView").get(0).msg.endsWith("doc_6.pdf: 2 pages, showing page 0"));
    }

    @Test
    public void aMonthWithoutFilesShowsTheEmptyMessage() {
        DocumentActivity documents = Launcher.openFromDrawer(Launcher.startHome(), "Documents", DocumentActivity.class);
        RecyclerView months = documents.findViewById(R.id.rvDaysOfMonths);
        Launcher.waitFor(() -> months.getAdapter().getItemCount() == 12);
        // Safar al-Muzaffar
        row(months, 1).performClick();
        View month = monthScreen(documents);
        // The month screen has its own category button; for a month without files it shows the
        // empty message instead of opening the dialog.
        month.findViewById(R.id.btnCategory).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Searches every TextView in the window, so the message passes wherever in the hierarchy
        // it is shown.
        assertTrue(texts(documents.getWindow().getDecorView()).contains(documents.getString(R.string.txt_msg_no_doc)));
        assertTrue(documents.getSupportFragmentManager().findFragmentByTag(DocumentDialogFragment.TAG) == null);
    }

    /** The row at the position, once the list has laid it out. */
    public static View row(RecyclerView list, int position) {
        // Waits until the list has bound the position rather than forcing a layout; it fails
        // through Launcher.waitFor if the position never appears.
        Launcher.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The visible text under the view. */
    public static List<String> texts(View view) {
        // Depth first: a view's own text comes before its children's. Views that are neither
        // TextViews nor groups add nothing.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // The instanceof check inside the loop condition ends the loop at once for a leaf view.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static View monthScreen(FragmentActivity documents) {
        // A second of looper time lets the month fragment's transaction and its list load finish;
        // with no fragment in the container, getView throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return documents.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView();
    }

    private static DialogFragment dialog(FragmentActivity documents) {
        // Idles first so a dialog whose show was just requested is committed and findable by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when no dialog with this tag is showing.
        return (DialogFragment) documents.getSupportFragmentManager().findFragmentByTag(DocumentDialogFragment.TAG);
    }

    private static List<String> files(DialogFragment dialog) {
        // The file list lives in the dialog's own window, not in the activity's layout.
        RecyclerView list = dialog.getDialog().findViewById(R.id.rvFileDetails);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row waits for its own binding, so files beyond the first screenful are read
            // too.
            names.add(((TextView) row(list, i).findViewById(R.id.txtFileName)).getText().toString());
        }
        return names;
    }
}
