/*
 * Shows vehicles in a dialog list, one row per vehicle with its description and a type-specific
 * icon. The view builds its private adapter once in init, and callers push data through
 * updateList. The adapter reads the outer list field directly, so view and adapter share that one
 * reference. Until updateList runs the list is null and no rows are shown.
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
import com.torvalin.mobilemap.utils.StringUtils;
import com.torvalin.mobilemap.web_socket.models.vehicles.Vehicle;

import java.util.List;

public class ClusterDialogListView extends ListView {
    private static final String TAG = "ClusterDialogListView";
    private Context mContext;
    private List<Vehicle> mVehicleListItems;
    private CustomAdapter mCustomAdapter;
    private int color;
    private LayoutInflater inflater;


    public ClusterDialogListView(Context context) {
        super(context);
        init(context);
    }


    public ClusterDialogListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public ClusterDialogListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    /**
     * All three constructors call this, so the adapter is attached whether the view is created in
     * code or from a layout.
     */
    private void init(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        color = getResources().getColor(R.color.colorPrimary);
        mCustomAdapter = new CustomAdapter();
        this.setAdapter(mCustomAdapter);
    }


    public void updateList(List<Vehicle> items) {
        // Keeps the caller's list object itself, so later changes to that list show up on the next
        // refresh.
        this.mVehicleListItems = items;
        this.mCustomAdapter.notifyDataSetChanged();
    }


    private class CustomAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (mVehicleListItems != null) {
                return mVehicleListItems.size();
            } else return 0;
        }


        @Override
        public Object getItem(int position) {
            // There is no null check; the list widget only asks for positions below getCount,
            // which is zero while the list is null.
            return mVehicleListItems.get(position);
        }


        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            // Rows are recycled, so a layout is inflated only for a new row, and every field is
            // rebound below so no earlier vehicle's data remains.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.vehicle_cluster_dialog_item_view, parent, false);
            }
            Vehicle vehicle = (Vehicle) getItem(position);
            ((TextView) convertView.findViewById(R.id.txtTitle)).setText(vehicle.getDescription());
            ((ImageView) convertView.findViewById(R.id.imgCheck)).setVisibility(View.GONE);
            // The prefix is always added, so the name is never empty and the null branch of the
            // lookup is not reached from here; an icon name of x looks up the drawable popup_x.
            String drawableName = "popup_" + vehicle.getIconNameByType();
            ((ImageView) convertView.findViewById(R.id.imgVehicle)).setImageDrawable(getDrawableResourceByName(drawableName));
            return convertView;
        }


        private Drawable getDrawableResourceByName(String drawableName) {
            if (!StringUtils.isNullOrEmpty(drawableName)) {
                String packageName = MobileMapApplication.sCntx.getPackageName();
                // Looks up the drawable by name in the application's package; getIdentifier
                // returns 0 when no drawable has that name.
                int resId = getResources().getIdentifier(drawableName, "drawable", packageName);
                return getResources().getDrawable(resId);
            } else return null;
        }
    }


    public void refreshViews() {
        // Notifying the adapter and then invalidating makes visible rows redraw even when the list
        // reference has not changed.
        mCustomAdapter.notifyDataSetChanged();
        invalidateViews();
    }

}
