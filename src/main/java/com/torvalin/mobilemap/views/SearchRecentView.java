/*
 * Shows a short list of recently searched vehicles, ordered by SearchNumComperator, and forwards
 * taps on a row, its path button or its info button to one ClickListener. reload pulls the
 * recent-search list from RecentSearchSingelton, sorts it, filters it against the caller's
 * selection and keeps at most four rows. It then pushes those rows to the embedded list view and
 * shows the list only when something matched. hasData reports whether the last reload produced
 * rows, and clearData resets that flag without touching the list. The list stays hidden from
 * construction until a reload finds items.
 */
package com.torvalin.mobilemap.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.dialogs.vehiclegroups.GroupItem;
import com.torvalin.mobilemap.dialogs.vehiclegroups.GroupVehicleListItem;
import com.torvalin.mobilemap.listview.VehiclesMapSearchGroupsDialogListView;
import com.torvalin.mobilemap.staticobject.GroupsSingelton;
import com.torvalin.mobilemap.staticobject.RecentSearchSingelton;
import com.torvalin.mobilemap.utils.ComperatorUtils;
import com.torvalin.mobilemap.web_socket.models.vehicles.Vehicle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchRecentView extends LinearLayout {

    private static final String TAG = "SearchRecentView";

    private Context mContext;

    private ClickListener mListener;

    private List<GroupItem> mGroupItems;

    private VehiclesMapSearchGroupsDialogListView mVehiclesSearchGroupsDialogListView;

    /**
     * Static, so every SearchRecentView shares the selection passed to the most recent reload
     * call.
     */
    public static List<String> mSelectedItems;

    private List<String> mUniqueVehicleList = null;

    private boolean hasData = false;

    public interface ClickListener {
        void itemClicked(Vehicle vehicle);
        void pathClicked(Vehicle vehicle);
        void infoClicked(Vehicle vehicle);
    }

    public SearchRecentView(Context context) {
        super(context);
        init(context);
    }

    public SearchRecentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchRecentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // which the findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.search_recent_view, this, true);

        GroupsSingelton.getInstance();
        mGroupItems = GroupsSingelton.getGroups();

        mVehiclesSearchGroupsDialogListView = findViewById(R.id.searchVehiclesList);
        mVehiclesSearchGroupsDialogListView.setVisibility(GONE);
        // Path and info taps from the list rows are relayed to mListener; with no listener set
        // they are dropped.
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
                // The list view holds GroupVehicleListItem rows, so the cast yields the vehicle
                // that is reported to itemClicked.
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

    /**
     * Only resets the flag; the list keeps its items and visibility until the next reload.
     */
    public void clearData() {
        hasData = false;
    }
    public void reload(List<String> selectedVehicleList) {
        // With no recent searches the view is left exactly as it was, including mSelectedItems and
        // hasData.
        if(RecentSearchSingelton.getInstance().getRecentSearch() == null)
            return;

        mSelectedItems = selectedVehicleList;

        List<Vehicle> vehicleList = RecentSearchSingelton.getInstance().getRecentSearch();

        // based on num of searches sort
        Collections.sort(vehicleList, new ComperatorUtils.SearchNumComperator());

        int groupId = 0;
        int count = 0;
        // itemId counts accepted rows only, so shown rows get ids 0 to 3, while groupId stays 0
        // for all of them.
        int itemId = 0;
        int maxNumber = 4;
        List<GroupVehicleListItem> listItems = new ArrayList<GroupVehicleListItem>();
        for(int i = 0;i < vehicleList.size();i++) {
            String icon = "popup_" + vehicleList.get(i).getIconNameByType();
            GroupVehicleListItem listItem = new GroupVehicleListItem(
                    groupId,
                    itemId,
                    vehicleList.get(i).getDescription(),
                    icon,
                    false,
                    vehicleList.get(i)
            );
            // An empty selection accepts every vehicle, a non-empty one accepts only vehicles
            // whose id it contains, and a null one accepts none. Example: sorted ids A, B, C, D,
            // E, F with selection [B, E] give rows B and E; an empty selection gives A to D, and
            // the loop breaks on E.
            if (count < maxNumber) {
                if (mSelectedItems != null && mSelectedItems.size() == 0) {
                    listItems.add(listItem);
                    itemId++;
                    count++;
                } else if (mSelectedItems != null && mSelectedItems.size() > 0 && mSelectedItems.contains(vehicleList.get(i).getId())) {
                    listItems.add(listItem);
                    itemId++;
                    count++;
                }
            } else
                break;
        }

        // hasData and the list's visibility follow the filtered result, so an empty result hides
        // the list.
        if(listItems.size() > 0) {
            hasData = true;
            mVehiclesSearchGroupsDialogListView.setVisibility(VISIBLE);
        } else {
            hasData = false;
            mVehiclesSearchGroupsDialogListView.setVisibility(GONE);
        }
        mVehiclesSearchGroupsDialogListView.updateList(listItems);
    }

    public boolean hasData() {
        return hasData;
    }
}
