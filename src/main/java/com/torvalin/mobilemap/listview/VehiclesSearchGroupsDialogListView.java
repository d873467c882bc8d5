/*
 * Lists groups and vehicles as one flat list through an inner adapter over the items given to
 * updateList. Checked rows are marked with a check icon and tinted with the primary colour;
 * unchecked rows use the light text colour and no tint. There is no click handling in this view.
 */
package com.torvalin.mobilemap.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.dialogs.vehiclegroups.GroupVehicleListItem;
import com.torvalin.mobilemap.utils.DrawableUtils;
import com.torvalin.mobilemap.utils.StringUtils;

import java.util.List;

public class VehiclesSearchGroupsDialogListView extends ListView {

    private static final String TAG = "VehiclesSearchGroupsDialogListView";

    /**
     * The primary colour, read once in init and used as the tint for checked rows.
     */
    private int color;

    private List<GroupVehicleListItem> mGroupVehicleListItems;
    private CustomAdapter mCustomAdapter;

    public VehiclesSearchGroupsDialogListView(Context context) {
        super(context);
        init(context);
    }

    public VehiclesSearchGroupsDialogListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VehiclesSearchGroupsDialogListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        color = getResources().getColor(R.color.colorPrimary);

        // Every constructor calls init, so the adapter is attached in all cases.
        mCustomAdapter = new CustomAdapter();
        setAdapter(mCustomAdapter);
    }

    public void updateList(List<GroupVehicleListItem> tmpList) {
        // The list is kept by reference and shown again only through updateList.
        mGroupVehicleListItems = tmpList;
        mCustomAdapter.notifyDataSetChanged();
    }

    private class CustomAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mGroupVehicleListItems != null ? mGroupVehicleListItems.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Called only for positions below getCount, so no bounds check is made here.
            return mGroupVehicleListItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // groups and vehicles in one flat list: a group row simply has no vehicle icon
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.vehicle_dialog_item_view, parent, false);
            }

            GroupVehicleListItem item = (GroupVehicleListItem) getItem(position);

            TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            txtTitle.setText(item.title);
            ImageView imgCheck = (ImageView) convertView.findViewById(R.id.imgCheck);
            ImageView imgVehicle = (ImageView) convertView.findViewById(R.id.imgVehicle);
            // An empty or null name leaves the icon blank, and the row then reads as a group row.
            imgVehicle.setImageDrawable(StringUtils.isNullOrEmpty(item.drawableName) ? null
                    : DrawableUtils.getDrawableResourceByName(getContext(), item.drawableName));
            // Both branches set the icon, text colour and both tints, so a recycled row never
            // keeps the check mark of the row it showed before.
            if (item.selected) {
                imgCheck.setImageDrawable(getResources().getDrawable(R.drawable.check_pressed));
                txtTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
                imgCheck.setColorFilter(color);
                imgVehicle.setColorFilter(color);
            } else {
                imgCheck.setImageDrawable(null);
                txtTitle.setTextColor(getResources().getColor(R.color.colorTextLight));
                imgCheck.setColorFilter(null);
                imgVehicle.setColorFilter(null);
            }
            return convertView;
        }
    }
}
