/*
 * Checks the date gates in Constants and CoursePlayerConstants against days computed from today or
 * fixed in the test. Program gates take "yyyy-MM-dd 00:00:00" strings, and "0" passes both the
 * start and end gate. Course gates compare such a day with a server time in "MM/dd/yyyy h:mm:ss
 * a". Classroom checks return -1, 0 or 1 for before, within and after a window.
 */
package com.excel.mlearn.excelearn.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The date gates that decide whether a program, course or classroom event may be opened. */
@RunWith(RobolectricTestRunner.class)
public class ConstantsDateRulesTest {

    /**
     * Today shifted by offset days, at midnight: day(0) is today, day(1) tomorrow, day(-1)
     * yesterday.
     */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.getTime()) + " 00:00:00";
    }

    @Test
    public void programIsOpenFromItsStartDayThroughItsEndDay() {
        assertTrue(Constants.isProgramStarted(day(0)));
        assertFalse(Constants.isProgramStarted(day(1)));
        assertTrue(Constants.isProgramStarted("0"));
        // isProgramEnded is true while the program is still open, the whole end day included
        assertTrue(Constants.isProgramEnded(day(0)));
        // Yesterday's end day fails while today's passes, so the end day stays open until it is
        // over.
        assertFalse(Constants.isProgramEnded(day(-1)));
        assertTrue(Constants.isProgramEnded("0"));
    }

    @Test
    public void courseGatesUseTheServerTime() {
        // A course starting on a day opens at 9 AM that day but not at 11 PM the evening before.
        assertTrue(Constants.isCourseStarted("2030-01-01 00:00:00", "01/01/2030 9:00:00 AM"));
        assertFalse(Constants.isCourseStarted("2030-01-01 00:00:00", "12/31/2029 11:00:00 PM"));
        // It is still unexpired at 11 PM on its day and expired one second after the following
        // midnight.
        assertTrue(Constants.isCourseExpired("2030-01-01 00:00:00", "01/01/2030 11:00:00 PM"));
        assertFalse(Constants.isCourseExpired("2030-01-01 00:00:00", "01/02/2030 0:00:01 AM"));
    }

    @Test
    public void classroomEventWindow() {
        String start = "06/01/2024 10:00:00 AM", end = "06/01/2024 12:00:00 PM";
        // Worked window from 10:00 to 12:00: 9:59:59 gives -1, 11:00 gives 0, and the end instant
        // 12:00 PM already gives 1.
        assertEquals(-1, Constants.compareDateTime(start, end, "06/01/2024 9:59:59 AM"));
        assertEquals(0, Constants.compareDateTime(start, end, "06/01/2024 11:00:00 AM"));
        assertEquals(1, Constants.compareDateTime(start, end, "06/01/2024 12:00:00 PM"));
        // The start comparison gives 0 from the start instant on. The end comparison gives -1 once
        // the end has passed and 0 before it.
        assertEquals(-1, Constants.compareStartDateTime(start, "06/01/2024 9:00:00 AM"));
        assertEquals(0, Constants.compareStartDateTime(start, "06/01/2024 10:00:00 AM"));
        assertEquals(-1, Constants.compareEndDateTime(end, "06/01/2024 12:00:01 PM"));
        assertEquals(0, Constants.compareEndDateTime(end, "06/01/2024 11:00:00 AM"));
    }

    @Test
    public void aYearFirstDateWithSlashesKeepsItsDay() {
        // The year-first slash date is not read month-first: day 31 survives into the output.
        assertEquals("31 Dec 2030", Constants.changeDateFormat("2030/12/31"));
    }

    @Test
    public void aTestThatStartsTodayIsOpen() {
        // Only the first ten characters, the date parts of today and two days on, are passed with
        // the app code. A window starting today gives 0.
        assertEquals(0, CoursePlayerConstants.compareDateTime(day(0).substring(0, 10), day(2).substring(0, 10), "CORPORATE-PRODUCT"));
    }
}
