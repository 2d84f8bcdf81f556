/*
 * Checks the document queries of DocumentPresenterImpl once it has stored the server's documents.
 * Each test starts after getDocuments has delivered a non-empty month list to the callback, which
 * keeps the latest list in shown. The queries then run on the stored data, and one test changes
 * Realm directly to see a refresh remove a file the server lacks.
 */
package com.zenvinix.mohd.galiakotapp.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenvinix.mohd.galiakotapp.Launcher;
import com.zenvinix.mohd.galiakotapp.models.docModels.DocFiles;
import com.zenvinix.mohd.galiakotapp.models.docModels.Months;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The document queries the screens rest on, on the server's documents as the presenter stores them.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentPresenterImplTest {

    private static final String MOHARRAM = "Moharram al-Haraam";
    private static final String RAMADAAN = "Ramadaan al-Moazzam";
    /**
     * Replaced, not appended, on each setDocuments call.
     */
    private final List<Months> shown = new ArrayList<>();
    private DocumentPresenterImpl presenter;

    @Before
    public void setUp() {
        Launcher.standIns();
        presenter = new DocumentPresenterImpl(new DocumentPresenter() {
            @Override
            public void setDocuments(List<Months> documents) {
                shown.clear();
                shown.addAll(documents);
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
        });
        presenter.getDocuments();
        // getDocuments is asynchronous, and every query below needs its data stored first.
        Launcher.waitFor(() -> !shown.isEmpty());
    }

    @After
    public void tearDown() {
        // Detached before the shared teardown.
        presenter.detachPresenter();
        Launcher.tearDown();
    }

    @Test
    public void filesOfTheYearAMonthAndADay() {
        assertEquals(MOHARRAM, shown.get(0).getMonthName());
        // the year ignores the day and month it is given
        assertEquals(Arrays.asList("Daily Tasbeeh", "Yearly Duas"), names(presenter.getFileDayDetails(10, MOHARRAM, 1)));
        // Called with day 0, it still returns Moharram's month file.
        assertEquals(Arrays.asList("Duas of Moharram"), names(presenter.getFileDayDetails(0, MOHARRAM, 2)));
        assertEquals(Arrays.asList("Ramadaan 23rd night", "Ramadaan 23rd night part 2"), names(presenter.getFileDayDetails(23, RAMADAAN, 3)));
        // A month with no files gives an empty list, not null.
        assertEquals(0, presenter.getFileDayDetails(0, "Safar al-Muzaffar", 2).size());
    }

    @Test
    public void daysWithFilesCountOncePerDay() {
        assertTrue(presenter.checkIfDayExists(10, MOHARRAM));
        // Day 10 has files in Moharram but none in Ramadaan.
        assertFalse(presenter.checkIfDayExists(10, RAMADAAN));
        List<Integer> days = new ArrayList<>();
        for (DocFiles file : presenter.getDocForMonth(RAMADAAN)) {
            days.add(file.getDayNumInEnglish());
        }
        // Day 23 has two files, but each day appears once.
        assertEquals(Arrays.asList(1, 23), days);
    }

    @Test
    public void aRefreshDropsFilesTheServerNoLongerHas() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // A file with id 99 exists only locally.
        realm.copyToRealmOrUpdate(new DocFiles().setId(99).setCategoryId(1).setFileName("Old duas"));
        realm.commitTransaction();
        realm.close();
        // The two files from the server plus the local one make 3. The day and month are empty
        // because the year query ignores them.
        assertEquals(3, presenter.getFileDayDetails(0, "", 1).size());

        presenter.getDocuments();
        // Reloading drops id 99 and leaves 2.
        Launcher.waitFor(() -> presenter.getFileDayDetails(0, "", 1).size() == 2);
    }

    /**
     * Keeps the order of the given files, so the asserts also check order.
     */
    private static List<String> names(List<DocFiles> files) {
        List<String> names = new ArrayList<>();
        for (DocFiles file : files) {
            names.add(file.getFileName());
        }
        return names;
    }
}
