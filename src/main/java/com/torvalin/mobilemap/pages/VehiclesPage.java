/*
 * Shows the vehicle list held by VehiclesSingelton, filtered by selected vehicle groups and a
 * search text and sorted by a criterion picked in SortDialog. Each change of groups, search text
 * or sort order calls loadData, which rebuilds mSelectedVehicles from the singleton's current
 * list, sorts it and hands it to the list view on the UI thread. updateVehicle pushes a changed
 * vehicle into the list view and redraws only if its row is on screen. The search field stays
 * non-focusable until touched, and a touch elsewhere on the page closes the search and keyboard.
 * The context must be a MainActivity.
 */
package com.torvalin.mobilemap.pages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.activity.AbstractActivity;
import com.torvalin.mobilemap.activity.MainActivity;
import com.torvalin.mobilemap.activity.VehicleDetailActivity;
import com.torvalin.mobilemap.dialogs.SortDialog;
import com.torvalin.mobilemap.dialogs.VehicleGroupsDialog;
import com.torvalin.mobilemap.listview.VehiclesListView;
import com.torvalin.mobilemap.staticobject.VehiclesSingelton;
import com.torvalin.mobilemap.utils.ComperatorUtils;
import com.torvalin.mobilemap.utils.L;
import com.torvalin.mobilemap.utils.StringUtils;
import com.torvalin.mobilemap.web_socket.models.vehicles.Vehicle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class VehiclesPage extends AbstractPage {

    private static final String TAG = "VehiclesPage";

    /**
     * mVehicleList is the last list read from VehiclesSingelton; mSelectedVehicles is the filtered
     * and sorted subset given to the list view.
     */
    private List<Vehicle> mVehicleList, mSelectedVehicles;
    private VehiclesListView mVehiclesListView;
    private ImageView imgSearch;
    private LinearLayout llSort, llvehicleGroups;
    /**
     * Starts empty so the first loadData pass applies no search text.
     */
    private String mSearch = "";
    private EditText editSearch;
    /**
     * Sort criterion passed to SortDialog and to the list view's updateView; it defaults to
     * sorting by country.
     */
    private int mSort = SortDialog.SORT_COUNTRIES;
    /**
     * Set by loadData to the group selection it filtered with; this is the same list object as
     * mSelectedItems, not a copy.
     */
    public List<String>lastSelectedItems = null;

    public VehiclesPage(Context context) {
        super(context);
        init(context);
    }

    public VehiclesPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VehiclesPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.vehicle_list);
    }

    @Override
    public void show() {
        L.e(TAG, "VEhicle page: show");
        // Shows the cached vehicle list without a server request.
        refreshData(false);
    }

    @Override
    public void refreshData(boolean requestFromServer) {
        L.e(TAG, "Vehicle page: refreshData");
        // A server request reloads the singleton's list and filters it once vehiclesLoaded fires;
        // the delivered list is not used directly, because loadData reads the singleton again.
        if (requestFromServer) {
            VehiclesSingelton.getInstance().loadVehicle(new VehiclesSingelton.VehicleRequestListener() {
                @Override
                public void vehiclesLoaded(List<Vehicle> vehicles) {
                    loadData();
                }
            });
        } else {
            loadData();
        }
    }

    @Override
    public void hide() {
        L.e(TAG, "Vehicle page: hide");
        ((MainActivity) mContext).hideProgressDialog();
    }

    private void init(Context context) {
        L.e(TAG, "Vehicle page: init");
        LayoutInflater.from(context).inflate(R.layout.page_vehicles, this, true);
        mContext = context;
        mSelectedItems = new ArrayList<>();

        mVehiclesListView = (VehiclesListView) findViewById(R.id.vehiclesList);
        mVehiclesListView.setImportantForAutofill(IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        mVehiclesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Any open search is closed, with its text kept, before the detail screen opens.
                closeSearch(false);
                Intent intent = new Intent((MainActivity) mContext, VehicleDetailActivity.class);
                Vehicle vehicleClicked = null;
                // Looks up the tapped row's vehicle in the singleton's current list by id,
                // ignoring case, so the detail screen gets that entry; if the list is null or no
                // id matches, nothing opens.
                List<Vehicle> vehicles = VehiclesSingelton.getInstance().getVehicleList();
                if (vehicles != null) {
                    for (int i = 0; i < vehicles.size(); i++) {
                        if (vehicles.get(i).getId().equalsIgnoreCase(((Vehicle) mVehiclesListView.getItemAtPosition(position)).getId())) {
                            vehicleClicked = vehicles.get(i);
                            break;
                        }
                    }
                }
                if (vehicleClicked != null) {
                    // Sent as JSON under the key "vehicle", with request code 10.
                    intent.putExtra("vehicle", GsonUtils.toJson(vehicleClicked));
                    ((AbstractActivity) mContext).startActivityForResult(intent, 10);
                }
            }
        });

        mVehiclesListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });

        llSort = (LinearLayout) findViewById(R.id.llSort);
        llSort.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                closeSearch(false);

                SortDialog sortDialog = new SortDialog();
                sortDialog.showDialog((MainActivity) mContext, mSort, new SortDialog.ItemClickedListener() {
                    @Override
                    public void itemClicked(int sort) {
                        // The new criterion takes effect by re-filtering and re-sorting, then the
                        // list scrolls back to the top.
                        mSort = sort;
                        loadData();
                        mVehiclesListView.setSelection(0);
                    }
                });

            }
        });

        llvehicleGroups = (LinearLayout) findViewById(R.id.llVehicleGroups);
        llvehicleGroups.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                closeSearch(false);
                VehicleGroupsDialog groupsDialog = new VehicleGroupsDialog();
                // The dialog gets the current group selection, and its result replaces it; the
                // list is rebuilt and scrolled to the top, and MainActivity's reloadGroups flag is
                // set after loadData has cleared it.
                groupsDialog.showDialog((MainActivity) mContext,
                        getResources().getString(R.string.select_vehicles_vehicle_groups),
                        VehicleGroupsDialog.MULTI_SELECT, mSelectedItems,
                        new VehicleGroupsDialog.ClickListener() {
                            @Override
                            public void selected(List<String> selectedItems) {
                                mSelectedItems = selectedItems;
                                loadData();
                                mVehiclesListView.setSelection(0);
                                ((MainActivity) mContext).reloadGroups = true;
                            }
                        });
            }
        });

        editSearch = (EditText) findViewById(R.id.editSearch);

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every keystroke rebuilds the list, including the change made when closeSearch
                // empties the field.
                mSearch = editSearch.getText().toString();
                loadData();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Touching the field makes it focusable, so the touch, passed on by returning false, can
        // focus it; the icon becomes the close icon. imgSearch is read at touch time, after init
        // has assigned it below.
        editSearch.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                editSearch.setFocusable(true);
                editSearch.setFocusableInTouchMode(true);

                imgSearch.setImageDrawable(getResources().getDrawable(R.drawable.close));
                return false;
            }
        });
        // The field starts non-focusable, so it takes no focus until it is touched.
        editSearch.setFocusable(false);
        editSearch.setFocusableInTouchMode(false);

        imgSearch = (ImageView) findViewById(R.id.imgSearch);
        // The first tap with text in the field only clears it; a tap on an empty field hides the
        // keyboard and resets the icon. loadData runs after either case.
        imgSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                closeSearch(true);
                loadData();
            }
        });

        mSelectedItems = new ArrayList<>();
        // Runs last, once the layout is inflated, so every view then in the page gets the
        // close-search touch listener.
        setupUI(this);
    }

    /**
     * Example: with "abc" in the field, closeSearch(true) only empties the field and mSearch,
     * leaving focus, keyboard and icon as they are; a second call on the empty field takes the
     * else branch. closeSearch(false) always takes the else branch: it hides the keyboard, shows
     * the search icon and makes the field non-focusable, keeping the text.
     */
    private void closeSearch(boolean isClear) {
        if (isClear && !StringUtils.isNullOrEmpty(editSearch.getText().toString())) {
            // Emptying the field fires onTextChanged, which reloads the list with no search text.
            editSearch.setText("");
            mSearch = "";
        } else {
            hideSoftKeyboard((AbstractActivity) mContext);

            if (isClear) {
                editSearch.setText("");
                mSearch = "";
            }

            imgSearch.setImageDrawable(getResources().getDrawable(R.drawable.search));
            editSearch.setFocusable(false);
            editSearch.setFocusableInTouchMode(false);
        }
    }

    /**
     * Recursively gives each view in the tree except EditText fields a touch listener that closes
     * the search without clearing it; returning false lets the view handle the touch as usual.
     * Only views present at call time are reached.
     */
    public void setupUI(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    closeSearch(false);
                    return false;
                }
            });
        }

        //If a layout container, iterate over children
        if (view instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);

                setupUI(innerView);
            }
        }
    }

    /**
     * Hides the soft keyboard through the focused view's window token; it does nothing when no
     * view in the activity has focus.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        View focusedView = activity.getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    focusedView.getWindowToken(), 0);
        }
    }

    /**
     * Callers on any thread can use this: showing the dialog and updating the list are posted to
     * the UI thread, and runOnUiThread runs them at once when already on it.
     */
    public void loadData() {
        ((MainActivity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) mContext).showProgressDialog(mContext, true, true);
            }
        });
        long startTime = System.currentTimeMillis();
        mVehicleList = VehiclesSingelton.getInstance().getVehicleList();
        ((MainActivity) mContext).reloadGroups = false;
        // If the singleton has no list, mSelectedVehicles keeps its last value, so the list view
        // gets the previous result, or null before the first successful pass.
        if (mVehicleList != null) {
            mSelectedVehicles = new ArrayList<>();
            for (int i = 0; i < mVehicleList.size(); i++) {
                // An empty group selection keeps every vehicle; otherwise a vehicle passes only if
                // its id is in mSelectedItems.
                if (mSelectedItems.size() != 0 && !mSelectedItems.contains(mVehicleList.get(i).getId())) {
                    continue;
                }
                Vehicle vehicle = mVehicleList.get(i);
                // Case-insensitive substring match on description, country or driver name; a null
                // or empty field cannot match. Example: search "ab" matches description "Cab 12",
                // since "CAB 12" contains "AB". With an empty search a vehicle passes if any of
                // the three fields is non-empty.
                if (vehicle != null && (!StringUtils.isNullOrEmpty(vehicle.getDescription()) && vehicle.getDescription().toUpperCase().contains(mSearch.toUpperCase())
                        || !StringUtils.isNullOrEmpty(vehicle.getCountry()) && vehicle.getCountry().toUpperCase().contains(mSearch.toUpperCase())
                        || !StringUtils.isNullOrEmpty(vehicle.getDrivername()) && vehicle.getDrivername().toUpperCase().contains(mSearch.toUpperCase()))) {
                    mSelectedVehicles.add(vehicle);
                }
            }
            sort();

            lastSelectedItems = mSelectedItems;
            // Milliseconds spent filtering and sorting, written to the log for timing.
            long difference = System.currentTimeMillis() - startTime;
            L.e(TAG, "loadData() Difference: " + difference);
        }
        ((MainActivity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mVehiclesListView.updateList(mSelectedVehicles);
                ((MainActivity) mContext).hideProgressDialog();
            }
        });
    }

    /**
     * Runs on a background thread through AsyncTask.execute. It finds the vehicle with the given
     * id, ignoring case, in the singleton's list and passes it with the current sort to the list
     * view's updateView; only the first match is used.
     */
    public void updateVehicle(final String id, final boolean refreshViews) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                Timber.e("updateVehicle: %s", id);
                mVehicleList = VehiclesSingelton.getInstance().getVehicleList();
                if (mVehicleList != null) {
                    for (int i = 0; i < mVehicleList.size(); i++) {
                        String vehicleId = mVehicleList.get(i).getId();
                        if (vehicleId.equalsIgnoreCase(id)) {
                            mVehiclesListView.updateView(mVehicleList.get(i), mSort);

                            // The redraw is posted to the UI thread and skipped when the vehicle's
                            // row is not on screen.
                            if (refreshViews) {
                                ((AbstractActivity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isVehicleVisible(id)) return;
                                        mVehiclesListView.refreshViews();
                                        Log.e(TAG, "refreshViews: " + id);
                                    }
                                });
                            }
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Checks the rows from the first to the last visible position, with the last index clamped to
     * count − 1. Example: last visible 7 with 5 items gives 4; with no items it gives −1, the loop
     * does not run and the result is false.
     */
    private boolean isVehicleVisible(String id) {
        int last = Math.min(mVehiclesListView.getLastVisiblePosition(), mVehiclesListView.getCount() - 1);
        for (int p = mVehiclesListView.getFirstVisiblePosition(); p <= last; p++) {
            Object item = mVehiclesListView.getItemAtPosition(p);
            if (item instanceof Vehicle && id.equalsIgnoreCase(((Vehicle) item).getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sorts mSelectedVehicles in place with the comparator matching mSort; an unknown value leaves
     * the order produced by filtering. Collections.sort is stable, so vehicles that compare equal
     * keep that order.
     */
    private void sort() {
        switch (mSort) {
            case SortDialog.SORT_COUNTRIES:
                Collections.sort(mSelectedVehicles, new ComperatorUtils.CountryComperator());
                break;
            case SortDialog.SORT_TODAY_DRIVEN:
                Collections.sort(mSelectedVehicles, new ComperatorUtils.TodayDrivenComperator());
                break;
            case SortDialog.SORT_VEHICLE_NAME:
                Collections.sort(mSelectedVehicles, new ComperatorUtils.VehicleNameComperator());
                break;
            case SortDialog.SORT_DRIVER_NAME:
                Collections.sort(mSelectedVehicles, new ComperatorUtils.DriverNameComperator());
                break;
            case SortDialog.SORT_CODRIVER_NAME:
                Collections.sort(mSelectedVehicles, new ComperatorUtils.CoDriverNameComperator());
                break;
            case SortDialog.SORT_VEHICLE_STATUS:
                Collections.sort(mSelectedVehicles, new ComperatorUtils.VehicleStatusComperator());
                break;
        }
        updateSortAllVehicle(mSort);
    }

    /**
     * Writes the sort code into every vehicle in mSelectedVehicles, so each shown vehicle carries
     * the criterion it was sorted by.
     */
    private void updateSortAllVehicle(int sort) {
        for (int i = 0; i < mSelectedVehicles.size(); i++) {
            mSelectedVehicles.get(i).setSort(sort);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
