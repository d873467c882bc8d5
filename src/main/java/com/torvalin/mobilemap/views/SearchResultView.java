/*
 * Builds a search-result list of at most five vehicles whose description contains a filter string,
 * drawn from the vehicle groups held by GroupsSingelton, and forwards row, path and info taps to
 * one ClickListener. setData walks every group and every vehicle in it, drops empty and repeated
 * titles, applies the caller's selection and pushes the rows to the embedded list view. When
 * nothing matches, the list and its llMain container are hidden and txtNoData is shown instead.
 * Until the first setData call the list itself stays hidden.
 */
package com.torvalin.mobilemap.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.dialogs.vehiclegroups.GroupItem;
import com.torvalin.mobilemap.dialogs.vehiclegroups.GroupVehicleListItem;
import com.torvalin.mobilemap.dialogs.vehiclegroups.VehicleItem;
import com.torvalin.mobilemap.listview.VehiclesMapSearchGroupsDialogListView;
import com.torvalin.mobilemap.staticobject.GroupsSingelton;
import com.torvalin.mobilemap.utils.StringUtils;
import com.torvalin.mobilemap.web_socket.models.vehicles.Vehicle;

import java.util.ArrayList;
import java.util.List;

//-----------------------------------------------------------------------------
// class SearchResultView
//-----------------------------------------------------------------------------
public class SearchResultView extends LinearLayout {

    private static final String TAG = "SearchResultView";

    private Context mContext;

    private ClickListener mListener;

    private List<GroupItem> mGroupItems;

    private VehiclesMapSearchGroupsDialogListView mVehiclesSearchGroupsDialogListView;

    /**
     * Static, so all SearchResultView instances see the selection from the latest setData call.
     */
    public static List<String> mSelectedItems;

    private List<String> mUniqueVehicleList = null;

    private LinearLayout llMain;
    private TextView txtNoData;

    public interface ClickListener {
        void itemClicked(Vehicle vehicle);
        void pathClicked(Vehicle vehicle);
        void infoClicked(Vehicle vehicle);
    }

    public SearchResultView(Context context) {
        super(context);
        init(context);
    }

    public SearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.search_result_view, this, true);

        GroupsSingelton.getInstance();
        // The group list is fetched once here; setData reads this reference and does not fetch it
        // again.
        mGroupItems = GroupsSingelton.getGroups();

        llMain = findViewById(R.id.llMain);
        txtNoData = findViewById(R.id.txtNoData);

        mVehiclesSearchGroupsDialogListView = findViewById(R.id.searchVehiclesList);
        mVehiclesSearchGroupsDialogListView.setVisibility(GONE);
        // Path and info taps from the list rows are relayed to mListener, and are dropped when no
        // listener is set.
        mVehiclesSearchGroupsDialogListView.setListener(new VehiclesMapSearchGroupsDialogListView.ClickListener() {
            @Override
            public void pathClicked(Vehicle vehicle) {
                if (mListener != null) {
                    mListener.pathClicked(vehicle);
                }
            }

            @Override
            public void infoClicked(Vehicle vehicle) {
                if (mListener != null) {
                    mListener.infoClicked(vehicle);
                }
            }
        });
        mVehiclesSearchGroupsDialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rows are GroupVehicleListItem objects, so the cast gives the vehicle to report
                // through itemClicked.
                GroupVehicleListItem item = (GroupVehicleListItem) mVehiclesSearchGroupsDialogListView.getItemAtPosition(i);
                if (mListener != null) {
                    mListener.itemClicked(item.vehicle);
                }
            }
        });
    }

    public void setListener(ClickListener listener) {
        mListener = listener;
    }

    public void setData(String filter, List<String> selectedVehicleList) {
        // Without groups nothing changes, not even mSelectedItems or the current visibility.
        if(mGroupItems == null)
            return;

        mSelectedItems = selectedVehicleList;

        int count = 0;
        int maxNumber = 5;
        List<GroupVehicleListItem> listItems = new ArrayList<GroupVehicleListItem>();
        // Holds the titles already added, so two vehicles with the same description appear once,
        // as the first one met in group order.
        List<String> uniqueList = new ArrayList<>();
        for(int i = 0;i < mGroupItems.size();i++) {
            GroupItem groupItem = mGroupItems.get(i);
            List<VehicleItem> vehicles = mGroupItems.get(i).vehicleList;
            if(vehicles != null) {
                for(int j = 0;j < vehicles.size();j++) {
                    VehicleItem vehicleItem = vehicles.get(j);
                    String icon = "popup_" + vehicleItem.vehicle.getIconNameByType();
                    GroupVehicleListItem listItem = new GroupVehicleListItem(
                            groupItem.id,
                            vehicleItem.id,
                            vehicleItem.vehicle.getDescription(),
                            icon,
                            vehicleItem.selected,
                            vehicles.get(j).vehicle
                    );
                    // The match is a case-insensitive substring test: filter "ab" matches "Cab 12"
                    // and "ABBA". Reaching five rows stops further adds, but the loops still run
                    // over the remaining vehicles. Example: titles "Cab 1", "", "Cab 1", "Lab 2"
                    // with filter "ab" and an empty selection give rows "Cab 1" and "Lab 2".
                    if (count < maxNumber && (!uniqueList.contains(listItem.title)) && !StringUtils.isNullOrEmpty(listItem.title) && listItem.title.toUpperCase().contains(filter.toUpperCase())) {
                        // An empty selection accepts every match, a non-empty one accepts only
                        // vehicles whose id it lists, and a null selection accepts none.
                        if (mSelectedItems != null && mSelectedItems.size() == 0) {
                            uniqueList.add(listItem.title);
                            listItems.add(listItem);
                            count++;
                        } else if (mSelectedItems != null && mSelectedItems.size() > 0 && mSelectedItems.contains(vehicles.get(j).vehicle.getId())) {
                            uniqueList.add(listItem.title);
                            listItems.add(listItem);
                            count++;
                        }
                    }
                }
            }
        }

        // The list is updated before the visibility changes, so an empty result also clears the
        // previous rows.
        mVehiclesSearchGroupsDialogListView.updateList(listItems);

        // llMain and the list are shown together, and txtNoData is always in the opposite state.
        if(listItems.size() > 0) {
            txtNoData.setVisibility(GONE);
            mVehiclesSearchGroupsDialogListView.setVisibility(VISIBLE);
            llMain.setVisibility(VISIBLE);
        } else {
            txtNoData.setVisibility(VISIBLE);
            mVehiclesSearchGroupsDialogListView.setVisibility(GONE);
            llMain.setVisibility(GONE);
        }
    }
}
