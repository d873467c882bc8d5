/*
 * Comparators for sorting vehicles and report items. The numeric ones (search count, status,
 * distance driven today) put larger values first and return only -1, 0 or 1. The text ones (driver
 * name, description, country, report value) put null or empty strings before non-empty ones. They
 * then order the remaining strings ascending and case-insensitively, using compareToIgnoreCase's
 * own result. None of the comparators hold state, so one instance can be shared between sorts.
 */
package com.torvalin.mobilemap.utils;

import com.torvalin.mobilemap.web_socket.models.reports.ReportItem;
import com.torvalin.mobilemap.web_socket.models.vehicles.Vehicle;

import java.util.Comparator;

public class ComperatorUtils {


    /**
     * Descending by getNumOfSearch: for counts 5 and 2, rhs 2 is less than lhs 5, so the
     * comparator returns -1 and 5 sorts first.
     */
    public static class SearchNumComperator implements Comparator<Vehicle> {

        @Override
        public int compare(final Vehicle lhs, final Vehicle rhs) {


            // Explicit greater and less tests give 1, -1 or 0 instead of a subtracted difference.
            if (rhs.getNumOfSearch()>lhs.getNumOfSearch()) {
                return 1;
            }

            if (rhs.getNumOfSearch()<lhs.getNumOfSearch()) {
                return -1;
            }

            return 0;

        }

    }

    /**
     * Descending by getVehicleStatus(false), which is evaluated again in each test, so the highest
     * status value comes first.
     */
    public static class VehicleStatusComperator implements Comparator<Vehicle> {

        @Override
        public int compare(final Vehicle lhs, final Vehicle rhs) {

            if (rhs.getVehicleStatus(false)>lhs.getVehicleStatus(false)) {
                return 1;

            }

            if (rhs.getVehicleStatus(false)<lhs.getVehicleStatus(false)) {
                return -1;
            }

            return 0;

        }

    }


    /**
     * Orders by getDrivername, with the same empty-first, case-insensitive rules as
     * DriverNameComperator below.
     */
    public static class CoDriverNameComperator implements Comparator<Vehicle> {

        @Override
        public int compare(final Vehicle lhs, final Vehicle rhs) {




            // A non-empty lhs against an empty rhs returns 1, which places lhs after rhs; for
            // example "" and "Anna" sort as "", then "Anna".
            if (!StringUtils.isNullOrEmpty(lhs.getDrivername()) && StringUtils.isNullOrEmpty(rhs.getDrivername())) {
                return 1;

            }

            if (StringUtils.isNullOrEmpty(lhs.getDrivername()) && !StringUtils.isNullOrEmpty(rhs.getDrivername())) {
                return -1;
            }

            // Both values empty count as equal, and this test also ensures the compare below never
            // runs on a null name.
            if (StringUtils.isNullOrEmpty(lhs.getDrivername()) && StringUtils.isNullOrEmpty(rhs.getDrivername())) {
                return 0;
            }


            // Case is ignored, so "anna" and "ANNA" compare as 0 and keep their input order under
            // a stable sort.
            return lhs.getDrivername().compareToIgnoreCase(rhs.getDrivername());

        }

    }

    /**
     * Vehicles without a driver name come first, followed by the named ones from A to Z.
     */
    public static class DriverNameComperator implements Comparator<Vehicle> {

        @Override
        public int compare(final Vehicle lhs, final Vehicle rhs) {




            if (!StringUtils.isNullOrEmpty(lhs.getDrivername()) && StringUtils.isNullOrEmpty(rhs.getDrivername())) {
                return 1;

            }

            if (StringUtils.isNullOrEmpty(lhs.getDrivername()) && !StringUtils.isNullOrEmpty(rhs.getDrivername())) {
                return -1;
            }

            if (StringUtils.isNullOrEmpty(lhs.getDrivername()) && StringUtils.isNullOrEmpty(rhs.getDrivername())) {
                return 0;
            }


            return lhs.getDrivername().compareToIgnoreCase(rhs.getDrivername());

        }

    }

    /**
     * Orders by getDescription, with vehicles that have no description placed first.
     */
    public static class VehicleNameComperator implements Comparator<Vehicle> {

        @Override
        public int compare(final Vehicle lhs, final Vehicle rhs) {




            if (!StringUtils.isNullOrEmpty(lhs.getDescription()) && StringUtils.isNullOrEmpty(rhs.getDescription())) {
                return 1;

            }

            if (StringUtils.isNullOrEmpty(lhs.getDescription()) && !StringUtils.isNullOrEmpty(rhs.getDescription())) {
                return -1;
            }

            if (StringUtils.isNullOrEmpty(lhs.getDescription()) && StringUtils.isNullOrEmpty(rhs.getDescription())) {
                return 0;
            }


            return lhs.getDescription().compareToIgnoreCase(rhs.getDescription());

        }

    }

    /**
     * Descending by getDrivenDouble. If either value is NaN, both tests are false and the pair
     * counts as equal.
     */
    public static class TodayDrivenComperator implements Comparator<Vehicle> {

        @Override
        public int compare(final Vehicle lhs, final Vehicle rhs) {

            if (rhs.getDrivenDouble()>lhs.getDrivenDouble()) {
                return 1;

            }

            if (rhs.getDrivenDouble()<lhs.getDrivenDouble()) {
                return -1;
            }

            return 0;

        }

    }

    /**
     * Orders by getCountry, with empty countries first and the rest ascending without regard to
     * case.
     */
    public static class CountryComperator implements Comparator<Vehicle> {

        @Override
        public int compare(final Vehicle lhs, final Vehicle rhs) {




            if (!StringUtils.isNullOrEmpty(lhs.getCountry()) && StringUtils.isNullOrEmpty(rhs.getCountry())) {
                return 1;

            }

            if (StringUtils.isNullOrEmpty(lhs.getCountry()) && !StringUtils.isNullOrEmpty(rhs.getCountry())) {
                return -1;
            }

            if (StringUtils.isNullOrEmpty(lhs.getCountry()) && StringUtils.isNullOrEmpty(rhs.getCountry())) {
                return 0;
            }


            return lhs.getCountry().compareToIgnoreCase(rhs.getCountry());

        }

    }

    //////////// SORT REPORTS BY ALPHABET ///////////

    public static class ReportItemAlphabetComperator implements Comparator<ReportItem> {

        /**
         * Orders report items by getValue, with empty values first and the rest ascending
         * case-insensitively.
         */
        @Override
        public int compare(final ReportItem lhs, final ReportItem rhs) {




            if (!StringUtils.isNullOrEmpty(lhs.getValue()) && StringUtils.isNullOrEmpty(rhs.getValue())) {
                return 1;

            }

            if (StringUtils.isNullOrEmpty(lhs.getValue()) && !StringUtils.isNullOrEmpty(rhs.getValue())) {
                return -1;
            }

            if (StringUtils.isNullOrEmpty(lhs.getValue()) && StringUtils.isNullOrEmpty(rhs.getValue())) {
                return 0;
            }


            return lhs.getValue().compareToIgnoreCase(rhs.getValue());

        }

    }

    //////////// SORT REPORTS BY ALPHABET ///////////

}
