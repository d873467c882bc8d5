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

import java.util.List;

public class VehiclesGroupsDialogListView extends ListView {


    private static final String TAG = "VehiclesGroupsDialogListView";

    private Context mContext;
    private int color;

    private List<GroupVehicleListItem> mGroupVehicleListItems;
    private LayoutInflater inflater;
    private CustomAdapter mCustomAdapter;

    public VehiclesGroupsDialogListView(Context context) {
        super(context);
        init(context);
    }

    public VehiclesGroupsDialogListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VehiclesGroupsDialogListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        inflater = LayoutInflater.from(context);

        // Tint for the check mark and vehicle icon of selected rows.
        color = getResources().getColor(R.color.colorPrimary);

        mCustomAdapter = new CustomAdapter();
        setAdapter(mCustomAdapter);
    }

    public void updateList(List<GroupVehicleListItem> tmpList) {
        mGroupVehicleListItems = tmpList;
        mCustomAdapter.notifyDataSetChanged();
    }

    public void refreshViews() {
        mCustomAdapter.notifyDataSetChanged();
        invalidateViews();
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
            return mGroupVehicleListItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        // INFO Postavljanje tipa liste u adapteru
        public int getItemViewType(int position) {
            // A vehiclePosId of -1 marks a group row; any other value, 0 included, is a vehicle
            // row.
            if (mGroupVehicleListItems.get(position).vehiclePosId == -1)
                return 0; // countries
            else return 1; // vehicles
        }

        @Override
        // INFO Unutar adaptera postavljamo koliko razlicitih tipova cemo koristiti u listi
        public int getViewTypeCount() {
            return 2; // countries and vehicles
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final int itemViewType = getItemViewType(position);

            // INFO Inflating layouts
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                if (itemViewType == 0) {
                    // countries
                    convertView = inflater.inflate(R.layout.country_dialog_item_view, parent, false);
                } else {
                    // vehicles
                    convertView = inflater.inflate(R.layout.vehicle_dialog_item_view, parent, false);
                }
            }

            // INFO get item from list by specified position
            GroupVehicleListItem item = (GroupVehicleListItem) getItem(position);


            // Both layouts hold txtTitle and imgCheck, so the title and selection are bound for
            // every row. The vehicle icon is bound only for view type 1.
            TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            txtTitle.setText(item.title);
            ImageView imgCheck = (ImageView) convertView.findViewById(R.id.imgCheck);
            if (item.selected) {
                imgCheck.setImageDrawable(getResources().getDrawable(R.drawable.check_pressed));
                txtTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
                imgCheck.setColorFilter(color);
            } else {
                // Clearing the drawable and filter matters because a recycled row may still show
                // the previous item's selected state.
                imgCheck.setImageDrawable(null);
                txtTitle.setTextColor(getResources().getColor(R.color.colorTextLight));
                imgCheck.setColorFilter(null);

            }


            if (itemViewType == 1) {
                // INFO vehicles
                ImageView imgVehicle = (ImageView) convertView.findViewById(R.id.imgVehicle);
                // The icon is looked up by name each time the row is bound. A null or empty name
                // gives a null drawable, which clears the image.
                imgVehicle.setImageDrawable(getDrawableResourceByName(item.drawableName));
                if (item.selected) {
                    imgVehicle.setColorFilter(color);
                } else {
                    imgVehicle.setColorFilter(null);
                }

            }
            return convertView;
        }

        /**
         * Turns a drawable name into a resource id with getIdentifier, using the package name from
         * MobileMapApplication.sCntx, then loads that drawable. With no name it returns null and
         * does no lookup.
         */
        private Drawable getDrawableResourceByName(String drawableName) {
            Drawable drawable = null;
            if (!StringUtils.isNullOrEmpty(drawableName)) {
                int drawableResourceId;
                String packageName = MobileMapApplication.sCntx.getPackageName();
                drawableResourceId = getResources().getIdentifier(drawableName, "drawable", packageName);
                drawable = getResources().getDrawable(drawableResourceId);
            }
            return drawable;
        }


    }
}
