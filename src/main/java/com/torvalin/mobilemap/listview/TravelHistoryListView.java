/*
 * Shows a travel history as a list with sticky date headers, built from TravelDataListItem
 * objects. The caller passes a list to updateList, which stores it and tells the inner adapter to
 * rebind. The list view then asks the adapter for counts, row types, row views and header views.
 * Each item's type picks one of three layouts: a header row, a travel or stop row, or a status bar
 * with totals. Rows are grouped under sticky headers built by getHeaderView, one per header id
 * taken from the item's date.
 */
package com.torvalin.mobilemap.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.utils.StringUtils;
import com.torvalin.mobilemap.web_socket.models.traveldata.TravelDataListItem;
import com.xfinity.dahdit.DashedLine;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class TravelHistoryListView extends StickyListHeadersListView {


    private static final String TAG = "TravelHistoryListView";

    private Context mContext;
    private int color;

    private List<TravelDataListItem> mTravelDataListItems;
    private LayoutInflater inflater;
    private CustomAdapter mCustomAdapter;

    public TravelHistoryListView(Context context) {
        super(context);
        init(context);
    }

    public TravelHistoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TravelHistoryListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor ends here, so the adapter is created and attached once per view. After
     * that, only the list reference changes.
     */
    private void init(Context context) {
        mContext = context;

        inflater = LayoutInflater.from(context);

        color = getResources().getColor(R.color.colorPrimary);

        mCustomAdapter = new CustomAdapter();
        setAdapter(mCustomAdapter);
    }

    /**
     * Keeps the given list itself, not a copy, so later changes the caller makes show up on the
     * next notify or refreshViews. The list is null until the first call, and getCount reports
     * that as 0 rows.
     */
    public void updateList(List<TravelDataListItem> tmpList) {
        mTravelDataListItems = tmpList;
        mCustomAdapter.notifyDataSetChanged();
    }

    /**
     * invalidateViews also forces the rows already on screen to be rebuilt, not just the ones
     * scrolled in later.
     */
    public void refreshViews() {
        mCustomAdapter.notifyDataSetChanged();
        invalidateViews();
    }

    private class CustomAdapter extends BaseAdapter implements StickyListHeadersAdapter {

        @Override
        public int getCount() {
            if (mTravelDataListItems != null)
                return mTravelDataListItems.size();
            else return 0;
        }

        @Override
        public Object getItem(int position) {
            // There is no null check here; the list view only asks for positions below getCount,
            // which is 0 while the list is null.
            return mTravelDataListItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Maps the item type to a view type in the range 0..2 allowed by getViewTypeCount. Type 0
         * stays 0 (header), 100 becomes 2 (totals), and any other value, for example 5, becomes 1
         * (travel row).
         */
        @Override
        public int getItemViewType(int position) {
            // item type 0 is a header row, 100 is the status bar with totals
            switch (mTravelDataListItems.get(position).type) {
                case 0: {
                    return 0;
                }
                case 100: {
                    return 2;
                }
                default: {
                    return 1;
                }
            }
        }

        @Override
        public int getViewTypeCount() {
            // Must match the three values getItemViewType can return, or the recycler can hand
            // back a view of the wrong layout.
            return 3;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final int itemViewType = getItemViewType(position);

            // INFO Inflating layouts
            if (convertView == null) {
                // The list view only recycles a view of the same view type, so the layout is
                // picked by type once, when no view is given. Each binding below must reset every
                // field, since a recycled row still shows the previous item's state.
                LayoutInflater inflater = LayoutInflater.from(getContext());
                if (itemViewType == 0) {
                    // header
                    convertView = inflater.inflate(R.layout.travel_history_header_view, parent, false);
                } else if (itemViewType == 2) {
                    // status bar with totals
                    convertView = inflater.inflate(R.layout.travel_history_statusbar_total_view, parent, false);
                } else {
                    // row
                    convertView = inflater.inflate(R.layout.travel_history_item_view, parent, false);
                }
            }

            // INFO get item from list by specified position
            final TravelDataListItem item = (TravelDataListItem) getItem(position);

            // INFO set visibility to the items depending on view type

            if (itemViewType == 1) {
                // INFO all except header
                TextView txtTime = (TextView) convertView.findViewById(R.id.txtTime);
                if (!StringUtils.isNullOrEmpty(item.time)) {
                    txtTime.setText(item.time);
                } else {
                    txtTime.setText("");
                }

                TextView txtAddress = (TextView) convertView.findViewById(R.id.txtAddress);
                if (!StringUtils.isNullOrEmpty(item.address)) {
                    txtAddress.setText(item.address.trim());
                } else {
                    // An empty or missing address shows the address_unknown text; a present
                    // address is trimmed first.
                    txtAddress.setText(getResources().getString(R.string.address_unknown));
                }

                TextView txtDriven = (TextView) convertView.findViewById(R.id.txtDriven);
                // Reset to visible because a recycled row may still have it hidden by hidePath.
                txtDriven.setVisibility(View.VISIBLE);
                if (!StringUtils.isNullOrEmpty(item.driven)) {
                    txtDriven.setText(item.driven);
                } else {
                    txtDriven.setText("");
                }

                TextView txtDrivingTime = (TextView) convertView.findViewById(R.id.txtDrivingTime);
                TextView txtDrivingTimeText = (TextView) convertView.findViewById(R.id.txtDrivingTimeText);
                // Only when a driving time is present are the label and both texts set to the
                // driving_time wording and the line color; the stop check below can change them
                // again.
                if (!StringUtils.isNullOrEmpty(item.drivingTime)) {
                    txtDrivingTime.setText(item.drivingTime);
                    txtDrivingTime.setTextColor(getResources().getColor(R.color.colorLineTravelData));
                    txtDrivingTimeText.setTextColor(getResources().getColor(R.color.colorLineTravelData));
                    txtDrivingTimeText.setText(getResources().getString(R.string.driving_time));
                } else {
                    txtDrivingTime.setText("");
                }


                TextView txtAverageTime = (TextView) convertView.findViewById(R.id.txtAverageTime);
                TextView txtAverageTimeText = (TextView) convertView.findViewById(R.id.txtAverageTimeText);
                if (!StringUtils.isNullOrEmpty(item.averageSpeed)) {
                    txtAverageTime.setText(item.averageSpeed);
                    txtAverageTime.setVisibility(View.VISIBLE);
                    txtAverageTimeText.setVisibility(View.VISIBLE);
                } else {
                    txtAverageTime.setText("");
                    txtAverageTime.setVisibility(View.GONE);
                    txtAverageTimeText.setVisibility(View.GONE);
                }

                ImageView imgLine = (ImageView) convertView.findViewById(R.id.imgLine);
                DashedLine dashedLine = (DashedLine) convertView.findViewById(R.id.dashedLine);

                // Shows all four driving fields first, so the checks below start from a known
                // state on recycled rows.
                setDrivingDataVisible(convertView, true);

                // A row with neither average speed nor distance is a stop: the label reads
                // stop_time, both time texts take the stop color, the speed fields hide and the
                // dashed line replaces the solid one. For example, driven "" with averageSpeed
                // null gives a stop row, while driven "12 km" gives a travel row.
                if (StringUtils.isNullOrEmpty(item.averageSpeed) && StringUtils.isNullOrEmpty(item.driven)) {
                    txtDrivingTimeText.setText(getResources().getString(R.string.stop_time));
                    txtDrivingTimeText.setTextColor(getResources().getColor(R.color.colorStopTimeTravelData));
                    txtDrivingTime.setTextColor(getResources().getColor(R.color.colorStopTimeTravelData));

                    txtAverageTime.setVisibility(View.GONE);
                    txtAverageTimeText.setVisibility(View.GONE);
                    dashedLine.setVisibility(View.VISIBLE);
                    imgLine.setVisibility(View.GONE);
                } else {
                    txtAverageTime.setVisibility(View.VISIBLE);
                    txtAverageTimeText.setVisibility(View.VISIBLE);
                    dashedLine.setVisibility(View.GONE);
                    imgLine.setVisibility(View.VISIBLE);
                }


                // Runs last so it overrides every visibility set above: distance, both lines and
                // the four driving fields all become GONE and take no space.
                if (item.hidePath) {
                    txtDriven.setVisibility(View.GONE);
                    imgLine.setVisibility(View.GONE);
                    dashedLine.setVisibility(View.GONE);
                    setDrivingDataVisible(convertView, false);
                }
            } else if (itemViewType == 2) {

                TextView v1 = (TextView) convertView.findViewById(R.id.total_time_value);
                TextView v2 = (TextView) convertView.findViewById(R.id.total_distance_value);
                TextView v3 = (TextView) convertView.findViewById(R.id.total_avg_speed_value);
                // Totals test only for null: a null value shows "/", while an empty string is
                // shown as empty text.
                v1.setText(item.drivingTime != null ? item.drivingTime : "/");
                v2.setText(item.driven != null ? item.driven : "/");
                v3.setText(item.averageSpeed != null ? item.averageSpeed : "/");
            } else {
                // INFO header
                TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
                txtTitle.setText(item.time);
                // Header rows inside the list are set GONE and take no space; the date titles on
                // screen come from the sticky headers built in getHeaderView.
                convertView.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Gives the driving time and average speed labels and values the same visibility, so they
         * are shown or hidden together.
         */
        private void setDrivingDataVisible(View convertView, boolean isVisible) {
            int[] viewIds = { R.id.txtDrivingTimeText,
                    R.id.txtDrivingTime,
                    R.id.txtAverageTimeText,
                    R.id.txtAverageTime
            };

            for(int id: viewIds) {
                convertView.findViewById(id).setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {

            TravelHistoryListView.CustomAdapter.HeaderViewHolder holder;
            // Holder pattern: the title TextView is looked up once and kept in the view's tag, so
            // reused header views skip findViewById.
            if (convertView == null) {
                holder = new TravelHistoryListView.CustomAdapter.HeaderViewHolder();
                convertView = inflater.inflate(R.layout.travel_history_header_view, parent, false);
                holder.text = (TextView) convertView.findViewById(R.id.txtTitle);
                convertView.setTag(holder);
            } else {
                holder = (TravelHistoryListView.CustomAdapter.HeaderViewHolder) convertView.getTag();
            }

            // set header text to the item's date
            if (mTravelDataListItems != null && mTravelDataListItems.size() > 0) {
                TravelDataListItem item = mTravelDataListItems.get(position);
                // Concatenating with an empty string turns a null dateString into the text "null"
                // instead of failing.
                holder.text.setText("" + item.dateString);
            }

            return convertView;
        }

        /**
         * The library shows consecutive rows with equal header ids under one header. The id is the
         * item's date in milliseconds, so two items whose dates hold the same instant share a
         * header; an empty or null list gives 0.
         */
        @Override
        public long getHeaderId(int position) {
            if (mTravelDataListItems != null && mTravelDataListItems.size() > 0) {
                TravelDataListItem item = mTravelDataListItems.get(position);
                return item.date.getTime();
            } else {
                return 0;
            }
        }

        class HeaderViewHolder {
            TextView text;
        }
    }
}
