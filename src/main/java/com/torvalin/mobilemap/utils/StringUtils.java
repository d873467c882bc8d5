package com.torvalin.mobilemap.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class StringUtils {

    /** Decimal comma and a space between thousands, as the app writes its numbers ("0,00 km"). */
    private static final char DECIMAL_SEPARATOR = ',';
    private static final char GROUPING_SEPARATOR = ' ';

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static String getFormatedNumber(double value, int decimals, boolean grouping) {
        return getFormatedNumber(BigDecimal.valueOf(value), decimals, grouping);
    }

    /**
     * Formats the number rounded half up to exactly {@code decimals} places,
     * with thousands separated when {@code grouping} is set.
     */
    public static String getFormatedNumber(BigDecimal value, int decimals, boolean grouping) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(DECIMAL_SEPARATOR);
        symbols.setGroupingSeparator(GROUPING_SEPARATOR);
        DecimalFormat format = new DecimalFormat("#,##0", symbols);
        format.setGroupingUsed(grouping);
        format.setMinimumFractionDigits(decimals);
        format.setMaximumFractionDigits(decimals);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    /** The number in the string with {@code scale} decimals, or null when it holds no number. */
    public static BigDecimal getBigDecimalFromString(String value, int scale) {
        if (isNullOrEmpty(value)) {
            return null;
        }
        try {
            return new BigDecimal(value.trim().replace(',', '.')).setScale(scale, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
