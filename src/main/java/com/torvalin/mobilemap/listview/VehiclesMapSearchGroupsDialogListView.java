/*
 * Lists vehicle rows through an inner adapter over a list handed in by updateList. Each row shows
 * its title, and an image looked up by drawable name in the application's package. It also has two
 * buttons that pass the row's vehicle to the registered ClickListener. The list is kept by
 * reference; a null list shows no rows.
 */
package com.torvalin.mobilemap.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvalin.mobilemap.MobileMapApplication;
import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.dialogs.vehiclegroups.GroupVehicleListItem;
import com.torvalin.mobilemap.utils.StringUtils;
import com.torvalin.mobilemap.web_socket.models.vehicles.Vehicle;

import java.util.List;

public class VehiclesMapSearchGroupsDialogListView extends ListView {

    private static final String TAG = "VehiclesMapSearchGroupsDialogListView";

    private List<GroupVehicleListItem> mGroupVehicleListItems;
    private CustomAdapter mCustomAdapter;
    private ClickListener mListener;

    /**
     * Both callbacks receive the tapped row's vehicle field as stored in its GroupVehicleListItem.
     */
    public interface ClickListener {
        void pathClicked(Vehicle vehicle);
        void infoClicked(Vehicle vehicle);
    }

    public VehiclesMapSearchGroupsDialogListView(Context context) {
        super(context);
        init(context);
    }

    public VehiclesMapSearchGroupsDialogListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VehiclesMapSearchGroupsDialogListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor ends here, so the adapter is always attached once the view exists.
     */
    private void init(Context context) {
        mCustomAdapter = new CustomAdapter();
        setAdapter(mCustomAdapter);
    }

    public void setListener(ClickListener listener) {
        mListener = listener;
    }

    public void updateList(List<GroupVehicleListItem> tmpList) {
        // The caller's list is kept as is; later changes to it show only after another updateList
        // or notify.
        mGroupVehicleListItems = tmpList;
        mCustomAdapter.notifyDataSetChanged();
    }

    private class CustomAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (mGroupVehicleListItems != null)
                return mGroupVehicleListItems.size();
            else return 0;
        }

        @Override
        public Object getItem(int position) {
            // No bounds check; ListView only asks for positions below getCount.
            return mGroupVehicleListItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled, so every binding below sets the title, image and both
                // listeners again, leaving nothing from the previous row.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.vehicle_map_search_item_view, parent, false);
            }

            final GroupVehicleListItem item = (GroupVehicleListItem) getItem(position);

            ((TextView) convertView.findViewById(R.id.txtTitle)).setText(item.title);
            ((ImageView) convertView.findViewById(R.id.imgVehicle)).setImageDrawable(getDrawableResourceByName(item.drawableName));

            // Each binding installs new listeners that capture this row's item, replacing those of
            // the row previously shown in this view.
            convertView.findViewById(R.id.btnPath).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while no listener is set.
                    if (mListener != null)
                        mListener.pathClicked(item.vehicle);
                }
            });
            convertView.findViewById(R.id.btnInfo).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null)
                        mListener.infoClicked(item.vehicle);
                }
            });
            return convertView;
        }

        /**
         * Returns null for a null or empty name, which leaves the row's image empty.
         */
        private Drawable getDrawableResourceByName(String drawableName) {
            Drawable drawable = null;
            if (!StringUtils.isNullOrEmpty(drawableName)) {
                int drawableResourceId;
                String packageName = MobileMapApplication.sCntx.getPackageName();
                // The name must match a drawable resource in the application's package for the
                // lookup below to give a drawable.
                drawableResourceId = getResources().getIdentifier(drawableName, "drawable", packageName);
                drawable = getResources().getDrawable(drawableResourceId);
            }
            return drawable;
        }
    }
}
