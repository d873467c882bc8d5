/*
 * Shows vehicles in a scrolling list whose rows are grouped under sticky section headers. The
 * grouping comes from the sort mode stored on each vehicle. The owner supplies a list through
 * updateList, and the view keeps that list by reference. The inner adapter reads it for row
 * counts, rows and headers, and updateView swaps one vehicle in by id and re-sorts the same list
 * in place. Each row colours its name and speed by vehicle status and fills four configurable
 * slots once settings arrive from the settings singleton, building each slot's child view once and
 * reusing it afterwards. getHeaderId and getHeaderView must agree, because rows with the same id
 * are drawn under one header.
 */
package com.torvalin.mobilemap.listview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.activity.MainActivity;
import com.torvalin.mobilemap.staticobject.settings.SettingsSingelton;
import com.torvalin.mobilemap.dialogs.SortDialog;
import com.torvalin.mobilemap.utils.ComperatorUtils;
import com.torvalin.mobilemap.utils.StringUtils;
import com.torvalin.mobilemap.views.DriverView;
import com.torvalin.mobilemap.views.FuelView;
import com.torvalin.mobilemap.views.StringView;
import com.torvalin.mobilemap.views.WeatherView;
import com.torvalin.mobilemap.web_socket.models.vehicles.Vehicle;

import java.util.Collections;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Owns one adapter for its whole life; every constructor funnels into init, so the adapter is
 * attached before any data arrives.
 */
public class VehiclesListView extends StickyListHeadersListView {

    private static final String TAG = "VehiclesListView";

    /**
     * Used only for sticky headers; row layouts are inflated through a system-service inflater in
     * getView instead.
     */
    private LayoutInflater inflater;

    /**
     * Also used as the activity that posts settings callbacks to the UI thread, so it must be a
     * MainActivity by the time rows are bound.
     */
    private Context mContext;
    public CustomAdapter mCustomAdapter;

    /**
     * Held by reference, not copied, so sorting in the adapter reorders the caller's list too. It
     * stays null until updateList is first called.
     */
    private List<Vehicle> mItemsList;

    public VehiclesListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public VehiclesListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VehiclesListView(Context context) {
        super(context);
        init(context);
    }

    /**
     * setAdapter runs last, so the inflater and adapter both exist before the list can request any
     * row or header.
     */
    private void init(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        mCustomAdapter = new CustomAdapter();
        setAdapter(mCustomAdapter);
    }

    /**
     * Replaces the whole data set; passing null makes getCount report zero rows.
     */
    public void updateList(List<Vehicle> list) {
        mItemsList = list;
        mCustomAdapter.notifyDataSetChanged();
    }

    /**
     * Null vehicles are ignored. This path does not notify the adapter, so the change shows only
     * after refreshViews or another updateList.
     */
    public void updateView(Vehicle vehicle, int sort) {
        if (vehicle == null) return;
        mCustomAdapter.setItem(vehicle, sort);
    }

    /**
     * Rebinds visible rows and headers from the current list without changing its order.
     */
    public void refreshViews() {
        mCustomAdapter.notifyDataSetChanged();
    }

    /**
     * Serves both rows and sticky headers from mItemsList; the header id of a row decides which
     * group it is drawn under.
     */
    public class CustomAdapter extends BaseAdapter implements StickyListHeadersAdapter {

        @Override
        public int getCount() {
            // Zero rows while no list has been supplied, so the list asks for no positions before
            // updateList.
            return mItemsList != null ? mItemsList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Only called for positions below getCount, so a null list is not reached here by the
            // list view.
            return mItemsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as the id, so an id follows the slot, not the vehicle, whenever the
            // list is re-sorted.
            return position;
        }

        // sort modes: 0 country, 1 driven today, 2 vehicle name, 3 driver name, 4 co-driver name, 5 status
        private void sort(int sort){
            // A mode matching no case leaves the order unchanged. Sorting happens in place on the
            // shared list.
            switch (sort){
                case SortDialog.SORT_TODAY_DRIVEN:
                    Collections.sort(mItemsList, new ComperatorUtils.TodayDrivenComperator());
                    break;
                case SortDialog.SORT_VEHICLE_NAME:
                    Collections.sort(mItemsList, new ComperatorUtils.VehicleNameComperator());
                    break;
                case SortDialog.SORT_DRIVER_NAME:
                    Collections.sort(mItemsList, new ComperatorUtils.DriverNameComperator());
                    break;
                case SortDialog.SORT_COUNTRIES:
                    Collections.sort(mItemsList, new ComperatorUtils.CountryComperator());
                    break;
                case SortDialog.SORT_CODRIVER_NAME:
                    Collections.sort(mItemsList, new ComperatorUtils.CoDriverNameComperator());
                    break;
                case SortDialog.SORT_VEHICLE_STATUS:
                    Collections.sort(mItemsList, new ComperatorUtils.VehicleStatusComperator());
                    break;
            }
        }

        /**
         * Matches by id ignoring case and replaces only the first match. The new sort mode is
         * stamped only on that vehicle, and the header methods read this per-vehicle mode.
         */
        private void setItem(Vehicle vehicle, int sort) {
            if (mItemsList == null || mItemsList.size() == 0) return;

            for (int i = 0; i < mItemsList.size(); i++) {
                Vehicle listedVehicle = mItemsList.get(i);
                if (listedVehicle.getId().equalsIgnoreCase(vehicle.getId())) {
                    vehicle.setSort(sort);
                    // The incoming object takes the old one's slot, so later binds read its fresh
                    // data.
                    mItemsList.set(i, vehicle);

                    break;
                }
            }

            // Runs even when no id matched, so the list is still reordered by the given mode.
            sort(sort);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Vehicle vehicle = (Vehicle) getItem(position);

            ViewHolder holder;
            // A new row fills its holder with all child views once; recycled rows reuse the holder
            // stored in the tag and skip the lookups.
            if (convertView == null) {
                // The layout is inflated against the parent but not attached; the list view
                // attaches the returned row itself.
                LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.vehicles_list_view_item, parent, false);

                holder = new ViewHolder();
                // Records only the first binding; setData overwrites vehicle and position on every
                // bind.
                holder.vehicle = vehicle;
                holder.position = position;

                holder.imgVehicle = convertView.findViewById(R.id.imgVehicle);
                holder.txtRegistrationNumber = convertView.findViewById(R.id.txtRegistrationNumber);
                holder.txtSpeed = convertView.findViewById(R.id.txtSpeed);

                holder.ll1 = convertView.findViewById(R.id.ll1);
                holder.ll2 = convertView.findViewById(R.id.ll2);
                holder.ll3 = convertView.findViewById(R.id.ll3);
                holder.ll4 = convertView.findViewById(R.id.ll4);

                convertView.setTag(holder);
            } else {
                holder = ((ViewHolder) convertView.getTag());
            }

            // A null vehicle leaves a recycled row showing its previous content.
            if (vehicle != null) {
                setData(vehicle, holder, position);
            }

            return convertView;
        }

        /**
         * Binds the icon and texts synchronously, then fills the four slots once the settings
         * request calls back.
         */
        public void setData(Vehicle vehicle, ViewHolder viewHolder, int position) {
            if (vehicle != null && viewHolder != null) {
                viewHolder.vehicle = vehicle;

                viewHolder.imgVehicle.setImageDrawable(vehicle.getListIconDrawableForList());

                // Default colour used when the status matches none of the cases below.
                int color = R.color.status_disconnected;

                // status: 0 disconnected, 1 parked, 2 alarm, 3 moving, 4 idling
                switch (vehicle.getVehicleStatus(false)) {
                    case Vehicle.STATUS_PARKED:
                        color = R.color.status_parked;
                        break;

                    case Vehicle.STATUS_MOVING:
                        color = R.color.status_moving;
                        break;

                    case Vehicle.STATUS_ALARM:
                        color = R.color.status_alarm;
                        break;

                    case Vehicle.STATUS_DISCONNECTED:
                        color = R.color.status_disconnected;
                        break;

                    case Vehicle.STATUS_IDLING:
                        color = R.color.status_idling;
                        break;
                }

                // A null or empty description falls back to the no-data string.
                if (!StringUtils.isNullOrEmpty(vehicle.getDescription())) {
                    viewHolder.txtRegistrationNumber.setText(vehicle.getDescription());
                } else {
                    viewHolder.txtRegistrationNumber.setText(getResources().getString(R.string.no_data));
                }

                viewHolder.txtRegistrationNumber.setTextColor(getResources().getColor(color));

                // An empty value shows a dash; the speed text takes the same status colour as the
                // name.
                String speedOrTime = vehicle.getSpeedHmhOrStopTime();
                if (!StringUtils.isNullOrEmpty(speedOrTime)) {
                    viewHolder.txtSpeed.setText(speedOrTime);
                } else {
                    viewHolder.txtSpeed.setText("-");
                }

                viewHolder.txtSpeed.setTextColor(getResources().getColor(color));

                // Slot contents depend on settings from the web, so they are filled inside the
                // callback. The callback is posted through the activity so views are touched on
                // the UI thread. On error nothing is drawn and the slots keep whatever they held.
                SettingsSingelton.getInstance().getSettingsFromWeb(new SettingsSingelton.RequestListener() {
                    @Override
                    public void settingsLoaded() {
                        ((MainActivity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Left-column slots are left-aligned and right-column slots
                                // right-aligned; each ddLine value names the datum its slot shows.
                                setDynamicView(viewHolder.ll1, SettingsSingelton.getInstance().getSettings().ddLine21, vehicle, Gravity.LEFT);
                                setDynamicView(viewHolder.ll2, SettingsSingelton.getInstance().getSettings().ddLine22, vehicle, Gravity.RIGHT);
                                setDynamicView(viewHolder.ll3, SettingsSingelton.getInstance().getSettings().ddLine31, vehicle, Gravity.LEFT);
                                setDynamicView(viewHolder.ll4, SettingsSingelton.getInstance().getSettings().ddLine32, vehicle, Gravity.RIGHT);
                            }
                        });
                    }

                    @Override
                    public void error() {

                    }
                });

                // Recorded right after the settings request is issued, not when it completes.
                viewHolder.position = position;
            }
        }

        /**
         * Builds the slot's view on first use and updates it in place afterwards, so each call
         * adds at most one child, and only to an empty layout. The update branch casts child 0 to
         * the class the type builds, so a slot's type is expected to stay the same for a given
         * layout. A type matching no case adds nothing, and a null type throws
         * NullPointerException from the string switch.
         */
        private void setDynamicView(LinearLayout ll, String type, Vehicle vehicle, int gravity) {
            if (ll.getChildCount() == 0) {
                switch (type) {
                    case "driven":
                        // Most types share this text view and differ only in which vehicle getter
                        // supplies the string.
                        StringView sv = new StringView(mContext, R.color.colorTextLight, 0, type);
                        sv.setData(vehicle.getDrivenKmOrHour(), gravity);
                        ll.setGravity(gravity);
                        ll.addView(sv);
                        break;

                    case "country":
                        sv = new StringView(mContext, R.color.colorTextLight, 0, type);
                        sv.setData(vehicle.getCountry(), gravity);
                        ll.setGravity(gravity);
                        ll.addView(sv);
                        break;

                    case "drivername":
                        DriverView dv = new DriverView(mContext);
                        dv.setData(vehicle,
                                getResources().getColor(R.color.colorTextLight),
                                0);
                        ll.setGravity(gravity);
                        ll.addView(dv);
                        break;

                    case "fuellevel":
                        FuelView fv = new FuelView(mContext);
                        fv.setData(vehicle.getFuellevel(), 0, vehicle.getHasSonda());
                        ll.setGravity(gravity);
                        ll.addView(fv);
                        break;
                    case "fmscounter":
                        sv = new StringView(mContext, R.color.colorTextLight, 0, type);
                        sv.setData(vehicle.getFmsKm(), gravity);
                        ll.setGravity(gravity);
                        ll.addView(sv);
                        break;
                    case "arrival":
                        sv = new StringView(mContext, R.color.colorTextLight, 0, type);
                        sv.setData(vehicle.getArrivalKmHours(), gravity);
                        ll.setGravity(gravity);
                        ll.addView(sv);
                        break;

                    case "memo":
                        sv = new StringView(mContext, R.color.colorTextLight, 0, type);
                        sv.setData(vehicle.getMemo(), gravity);
                        ll.setGravity(gravity);
                        ll.addView(sv);
                        break;

                    case "drivenUDS":
                        sv = new StringView(mContext, R.color.colorTextLight, 0, type);
                        sv.setData(vehicle.getDrivenUDS(), gravity);
                        ll.setGravity(gravity);
                        ll.addView(sv);
                        break;

                    case "drivertel":
                        sv = new StringView(mContext, R.color.colorTextLight, 0, type);
                        sv.setData(vehicle.getDrivertel(), gravity);
                        ll.setGravity(gravity);
                        ll.addView(sv);
                        break;

                    case "vehstatus":
                        sv = new StringView(mContext, R.color.colorTextLight, 0, type);
                        // The status value is turned into text by string concatenation.
                        sv.setData(vehicle.getVehStatus()+"", gravity);
                        ll.setGravity(gravity);
                        ll.addView(sv);
                        break;

                    case "trailer":
                        sv = new StringView(mContext, R.color.colorTextLight, 0, type);
                        sv.setData(vehicle.getTrailer(), gravity);
                        ll.setGravity(gravity);
                        ll.addView(sv);
                        break;

                    case "temp":
                        sv = new StringView(mContext, R.color.colorTextLight, 0, type);
                        // Temperature items are read only when a temperature object is present;
                        // otherwise the slot shows an empty string.
                        sv.setData(vehicle.getTemp() != null ? vehicle.getTempItems() : "", gravity);
                        ll.setGravity(gravity);
                        ll.addView(sv);
                        break;

                    case "sensors":
                        sv = new StringView(mContext, R.color.colorTextLight, 0, type);
                        sv.setData(vehicle.getSensors(), gravity);
                        ll.setGravity(gravity);
                        ll.addView(sv);
                        break;

                    case "weather":
                        WeatherView wv = new WeatherView(mContext);
                        wv.setData(vehicle.getWeather(),
                                getResources().getColor(R.color.colorTextLight), 0);
                        ll.setGravity(gravity);
                        ll.addView(wv);
                        break;
                }
            } else {
                // Gravity is passed to the child again, but the layout's own gravity stays as it
                // was set on creation.
                switch (type) {
                    case "driven":
                        ((StringView) ll.getChildAt(0)).setData(vehicle.getDrivenKmOrHour(), gravity);
                        break;

                    case "country":
                        ((StringView) ll.getChildAt(0)).setData(vehicle.getCountry(), gravity);
                        break;

                    case "memo":
                        ((StringView) ll.getChildAt(0)).setData(vehicle.getMemo(), gravity);
                        break;

                    case "drivername":
                        ((DriverView) ll.getChildAt(0)).setData(vehicle,
                                getResources().getColor(R.color.colorTextLight),
                                0);
                        break;

                    case "fuellevel":
                        ((FuelView) ll.getChildAt(0)).setData(vehicle.getFuellevel(), 0, vehicle.getHasSonda());
                        break;
                    case "fmscounter":
                        ((StringView) ll.getChildAt(0)).setData(vehicle.getFmsKm(), gravity);
                        break;

                    case "drivenUDS":
                        ((StringView) ll.getChildAt(0)).setData(vehicle.getDrivenUDS(), gravity);
                        break;

                    case "drivertel":
                        ((StringView) ll.getChildAt(0)).setData(vehicle.getDrivertel(), gravity);
                        break;

                    case "arrival":
                        ((StringView) ll.getChildAt(0)).setData(vehicle.getArrivalKmHours(), gravity);
                        break;

                    case "vehstatus":
                        ((StringView) ll.getChildAt(0)).setData(vehicle.getVehStatus()+"", gravity);
                        break;

                    case "trailer":
                        ((StringView) ll.getChildAt(0)).setData(vehicle.getTrailer(), gravity);
                        break;

                    case "temp":
                        ((StringView) ll.getChildAt(0)).setData(vehicle.getTemp() != null ? vehicle.getTempItems() : "", gravity);
                        break;

                    case "weather":
                        ((WeatherView) ll.getChildAt(0)).setData(vehicle.getWeather(),
                                getResources().getColor(R.color.colorTextLight),
                                0);
                        break;

                    case "sensors":
                        ((StringView) ll.getChildAt(0)).setData(vehicle.getSensors(), gravity);
                        break;
                }
            }
        }

        /**
         * Rows that share an id from getHeaderId share the header built here, so the labels below
         * follow the same buckets.
         */
        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            HeaderViewHolder holder;
            if (convertView == null) {
                holder = new HeaderViewHolder();
                // Headers use the inflater cached in init.
                convertView = inflater.inflate(R.layout.sticky_header, parent, false);
                holder.text = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (HeaderViewHolder) convertView.getTag();
            }
            if (mItemsList != null && mItemsList.size() > 0) {
                // Reads the sort mode stored on the vehicle at this position, not a list-wide
                // mode.
                Vehicle vehicle = mItemsList.get(position);
                switch (vehicle.getSort()) {
                    case SortDialog.SORT_TODAY_DRIVEN:
                        if (!StringUtils.isNullOrEmpty(vehicle.getDriven())) {
                            // Example: a driven value of 250 fails the first test and passes the
                            // second, giving the 100 to 300 label; any value of 1000 or more gets
                            // the last label.
                            if (vehicle.getDrivenDouble() < 100) {
                                holder.text.setText(getResources().getString(R.string.sort_0_100));
                            } else if (vehicle.getDrivenDouble() < 300) {
                                holder.text.setText(getResources().getString(R.string.sort_100_300));
                            } else if (vehicle.getDrivenDouble() < 500) {
                                holder.text.setText(getResources().getString(R.string.sort_300_500));
                            } else if (vehicle.getDrivenDouble() < 1000) {
                                holder.text.setText(getResources().getString(R.string.sort_500_1000));
                            } else {
                                holder.text.setText(getResources().getString(R.string.sort_1000));
                            }
                        }
                        break;

                    case SortDialog.SORT_VEHICLE_NAME:
                        if (!StringUtils.isNullOrEmpty(vehicle.getDescription()) &&
                                !vehicle.getDescription().equals("\u03a9")) {
                            // Only the first character, upper-cased, is shown; "truck" gives "T".
                            holder.text.setText(vehicle.getDescription().toUpperCase().charAt(0) + "");
                        } else {
                            holder.text.setText(getResources().getString(R.string.sort_no_name));
                        }
                        break;

                    case SortDialog.SORT_DRIVER_NAME:
                        if (!StringUtils.isNullOrEmpty(vehicle.getDrivername()) &&
                                !vehicle.getDrivername().equals("\u03a9")) {
                            holder.text.setText(vehicle.getDrivername().toUpperCase().charAt(0) + "");
                        } else {
                            holder.text.setText(getResources().getString(R.string.sort_no_name));
                        }
                        break;

                    case SortDialog.SORT_COUNTRIES:
                        if (!StringUtils.isNullOrEmpty(vehicle.getCountry()) &&
                                !vehicle.getCountry().equals("ZZZZZZ")) {
                            holder.text.setText(vehicle.getCountry() + "");
                        } else {
                            holder.text.setText(getResources().getString(R.string.no_country));
                        }
                        break;

                    // Co-driver mode groups by the driver name, the same field the driver mode
                    // uses.
                    case SortDialog.SORT_CODRIVER_NAME:
                        if (!StringUtils.isNullOrEmpty(vehicle.getDrivername()) &&
                                !vehicle.getDrivername().equals("\u03a9")) {
                            holder.text.setText(vehicle.getDrivername().toUpperCase().charAt(0) + "");
                        } else {
                            holder.text.setText(getResources().getString(R.string.sort_no_name));
                        }
                        break;

                    case SortDialog.SORT_VEHICLE_STATUS:
                        if (vehicle.getVehicleStatus(false) == Vehicle.STATUS_MOVING) {
                            holder.text.setText(getResources().getString(R.string.sort_moving));
                        } else if (vehicle.getVehicleStatus(false) == Vehicle.STATUS_PARKED) {
                            // Parked vehicles get the idle label. Any status outside these four,
                            // such as alarm, falls through to the no-country label.
                            holder.text.setText(getResources().getString(R.string.sort_idle));
                        } else if (vehicle.getVehicleStatus(false) == Vehicle.STATUS_DISCONNECTED) {
                            holder.text.setText(getResources().getString(R.string.no_connection));
                        } else if (vehicle.getVehicleStatus(false) == Vehicle.STATUS_IDLING) {
                            holder.text.setText(getResources().getString(R.string.sort_idling));
                        } else {
                            holder.text.setText(getResources().getString(R.string.no_country));
                        }
                        break;
                }
            }
            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            if (mItemsList != null && mItemsList.size() > 0) {
                Vehicle vehicle = mItemsList.get(position);
                switch (vehicle.getSort()) {
                    case SortDialog.SORT_TODAY_DRIVEN:
                        if (!StringUtils.isNullOrEmpty(vehicle.getDriven())) {
                            // Bucket ids are the lower bounds of the ranges: 250 returns 100, 999
                            // returns 500 and 1200 returns 1000.
                            if (vehicle.getDrivenDouble() < 100) {
                                return 0;
                            } else if (vehicle.getDrivenDouble() < 300) {
                                return 100;
                            } else if (vehicle.getDrivenDouble() < 500) {
                                return 300;
                            } else if (vehicle.getDrivenDouble() < 1000) {
                                return 500;
                            } else {
                                return 1000;
                            }
                        }

                        // An empty driven value leaves the switch and reaches the final return 0,
                        // the same bucket as values under 100.
                        break;
                    case SortDialog.SORT_VEHICLE_NAME:
                        if (!StringUtils.isNullOrEmpty(vehicle.getDescription())) {
                            // The char widens to its code: "bus" upper-cases to "B" and returns
                            // 66.
                            return vehicle.getDescription().toUpperCase().charAt(0);
                        } else {
                            return 0;
                        }

                    case SortDialog.SORT_DRIVER_NAME:
                        if (!StringUtils.isNullOrEmpty(vehicle.getDrivername())) {
                            return vehicle.getDrivername().toUpperCase().charAt(0);
                        } else {
                            return 0;
                        }

                    case SortDialog.SORT_COUNTRIES:
                        if (!StringUtils.isNullOrEmpty(vehicle.getCountry())) {
                            // Sums the codes of the upper-cased country's characters: "DE" gives
                            // 68 + 69 = 137.
                            String str = vehicle.getCountry().toUpperCase();
                            int countVal = 0;
                            for (int y = 0; y < str.length(); y++) {
                                countVal += str.charAt(y);
                            }
                            return countVal;
                        } else {
                            return 0;
                        }
                    case SortDialog.SORT_CODRIVER_NAME:
                        if (!StringUtils.isNullOrEmpty(vehicle.getDrivername())) {
                            return vehicle.getDrivername().toUpperCase().charAt(0);
                        } else {
                            return 0;
                        }
                    case SortDialog.SORT_VEHICLE_STATUS:
                        // The status value itself is the group id.
                        return vehicle.getVehicleStatus(false);
                }
            }
            // Reached when the list is empty or null, when the mode matches no case, or when the
            // driven value is empty.
            return 0;
        }

        /**
         * Cached child views of one row, plus the vehicle and position last bound to it; ll1 to
         * ll4 are the configurable slots filled by setDynamicView.
         */
        public class ViewHolder {
            TextView txtRegistrationNumber;
            TextView txtSpeed;
            ImageView imgVehicle;

            Vehicle vehicle;

            int position;

            LinearLayout ll1, ll2, ll3, ll4;
        }

        /**
         * Caches the header's single label so recycled headers skip the lookup.
         */
        class HeaderViewHolder {
            TextView text;
        }
    }

    /**
     * Ignores the requested mode. On API 26 and above it always excludes this list and its
     * descendants from autofill; on older versions it does nothing.
     */
    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public void setImportantForAutofill(int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            super.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }
}
