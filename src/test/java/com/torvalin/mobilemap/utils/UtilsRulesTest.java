/*
 * Checks rules of DateUtils, StringUtils and LocaleManager: day differences counted by calendar
 * date and with a sign, date parsing and formatting, half-up rounding with a decimal comma and
 * optional space grouping, and a stored language that gives the fallback until one has been set.
 */
package com.torvalin.mobilemap.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.torvalin.cvs_login.LocaleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.Date;

/** The rules of the shared utils that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsRulesTest {

    @Test
    public void dayDifferenceCountsCalendarDaysWithSign() {
        Date from = DateUtils.getDateFromString("2024-03-05 00:00", "yyyy-MM-dd HH:mm");
        Date sameDayEnd = DateUtils.getDateFromString("2024-03-05 23:59", "yyyy-MM-dd HH:mm");
        Date nextMorning = DateUtils.getDateFromString("2024-03-06 00:10", "yyyy-MM-dd HH:mm");
        // A span of 23 h 59 min within one day counts as 0 days.
        assertEquals(0, DateUtils.getDayBetweenDate(from, sameDayEnd));
        // Only 11 minutes apart, but across midnight, so this counts as one day.
        assertEquals(1, DateUtils.getDayBetweenDate(sameDayEnd, nextMorning));
        // With the dates in reverse order, the count is negative.
        assertEquals(-1, DateUtils.getDayBetweenDate(nextMorning, from));
    }

    @Test
    public void serverDateTimesParseAndFormatAsTheListsShowThem() {
        Date event = DateUtils.getDateFromString("2024-03-05 14:07", "yyyy-MM-dd HH:mm");
        assertEquals("05.03.2024", DateUtils.getFromattedStringFromDate(event, "dd.MM.yyyy"));
        assertEquals("14:07", DateUtils.getFromattedStringFromDate(event, "HH:mm"));
        // the server time (65) carries milliseconds, vehicle times do not: both read as the same second
        Date withMillis = DateUtils.getDateFromString("2024-03-05 14:07:09.250", "yyyy-MM-dd HH:mm:ss.SSS");
        // getDateTime reads whole seconds, so it matches 14:07:09.250 less its 250 ms.
        assertEquals(withMillis.getTime() - 250, DateUtils.getDateTime("2024-03-05 14:07:09").getTime());
        // Input that cannot be parsed gives null rather than an exception.
        assertNull(DateUtils.getDateTime("not a date"));
    }

    @Test
    public void numbersRoundHalfUpWithDecimalCommaAndOptionalGrouping() {
        // 1234.565 rounds half up to 1234,57, and grouping puts a space before the thousands.
        assertEquals("1 234,57", StringUtils.getFormatedNumber(1234.565, 2, true));
        assertEquals("1234,57", StringUtils.getFormatedNumber(1234.565, 2, false));
        // Vehicle.getFmsKm: metres from the server -> km with two decimals
        BigDecimal metres = StringUtils.getBigDecimalFromString("123456", 2);
        assertEquals("123,46", StringUtils.getFormatedNumber(metres.divide(BigDecimal.valueOf(1000)), 2, true));
        // Text that is not a number gives null.
        assertNull(StringUtils.getBigDecimalFromString("n/a", 2));
    }

    @Test
    public void storedLanguageFallsBackUntilOneIsSetAndIsApplied() {
        Context context = RuntimeEnvironment.getApplication();
        // With nothing stored, the default that was passed in comes back, whether it is null or
        // "en".
        assertNull(LocaleManager.getStoredAppLanguage(context, null));
        assertEquals("en", LocaleManager.getStoredAppLanguage(context, "en"));

        // The call both stores "hu" and applies it to the context's configuration.
        LocaleManager.setNewLocale(context, "hu");

        assertEquals("hu", LocaleManager.getStoredAppLanguage(context, "en"));
        assertEquals("hu", context.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
