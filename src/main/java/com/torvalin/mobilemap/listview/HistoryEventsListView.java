/*
 * Displays a history as one list that mixes header rows and event rows, chosen per element by its
 * type field. Callers pass items through updateList, and the private adapter reports two view
 * types so the list reuses header rows only as headers and event rows only as events. getView
 * binds each row. A header gets a label and colour from a one-character category code, plus an
 * image. An event gets its text fields and an optional severity icon. The list is shared with the
 * adapter by reference and is empty until updateList is called.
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
import com.torvalin.mobilemap.utils.StringUtils;
import com.torvalin.mobilemap.web_socket.models.traveldata.HistoryEventsDataListItem;

import java.util.List;

public class HistoryEventsListView extends ListView {
    private static final String TAG = "HistoryEventsListView";
    private Context mContext;
    private List<HistoryEventsDataListItem> mTravelDataListItems;

    private CustomAdapter mCustomAdapter;
    private int color;
    private LayoutInflater inflater;

    public HistoryEventsListView(Context context) {
        super(context);
        init(context);
    }


    public HistoryEventsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public HistoryEventsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    /**
     * All constructors share this, so the adapter is attached however the view is created.
     */
    private void init(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        color = getResources().getColor(R.color.colorPrimary);

        mCustomAdapter = new CustomAdapter();
        this.setAdapter(mCustomAdapter);
    }


    public void updateList(List<HistoryEventsDataListItem> items) {
        // Stores the caller's list itself, then tells the adapter to rebind its rows.
        this.mTravelDataListItems = items;
        this.mCustomAdapter.notifyDataSetChanged();
    }


    private class CustomAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list gives zero rows, so getItem and getItemViewType are not called before
            // data arrives.
            if (mTravelDataListItems != null) {
                return mTravelDataListItems.size();
            } else return 0;
        }


        @Override
        public Object getItem(int position) {
            return mTravelDataListItems.get(position);
        }


        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public int getViewTypeCount() {
            // This must equal the number of distinct values getItemViewType returns, here 0 and 1,
            // or getView could receive a recycled row with the wrong layout.
            return 2;
        }


        @Override
        public int getItemViewType(int position) {
            // Type 0 marks a header; any other value, for example 2 or -1, is treated as an event
            // row.
            return (mTravelDataListItems.get(position).type == 0) ? 0 : 1;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            // Because recycling keeps view types apart, a non-null convertView already has the
            // layout for this type, so inflating only when it is null is enough.
            if (convertView == null) {
                LayoutInflater mInflater = LayoutInflater.from(getContext());
                if (type == 0) {
                    convertView = mInflater.inflate(R.layout.history_events_header_view, parent, false);
                } else {
                    convertView = mInflater.inflate(R.layout.history_events_item_view, parent, false);
                }
            }

            HistoryEventsDataListItem item = (HistoryEventsDataListItem) getItem(position);
            if (type == 1) {
                TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
                // A null or empty title is cleared and hidden, so a recycled row does not show the
                // previous event's title.
                if (!StringUtils.isNullOrEmpty(item.title)) {
                    txtTitle.setText(item.title);
                    txtTitle.setVisibility(View.VISIBLE);
                } else {
                    txtTitle.setText("");
                    txtTitle.setVisibility(View.GONE);
                }

                TextView txtSubTitle = (TextView) convertView.findViewById(R.id.txtSubTitle);
                if (!StringUtils.isNullOrEmpty(item.subTitle)) {
                    txtSubTitle.setText(item.subTitle);
                    txtSubTitle.setVisibility(View.VISIBLE);
                } else {
                    txtSubTitle.setText("");
                    txtSubTitle.setVisibility(View.GONE);
                }
                txtSubTitle.setVisibility(View.GONE);


                TextView txtDate = (TextView) convertView.findViewById(R.id.txtDate);
                // Date and time stay visible but are set to empty text when missing, so recycled
                // rows carry no leftover values.
                if (!StringUtils.isNullOrEmpty(item.date)) {
                    txtDate.setText(item.date);
                } else txtDate.setText("");

                TextView txtTime = (TextView) convertView.findViewById(R.id.txtTime);
                if (!StringUtils.isNullOrEmpty(item.time)) {
                    txtTime.setText(item.time);
                } else txtTime.setText("");

                ImageView imgEvent = (ImageView) convertView.findViewById(R.id.eventIcon);
                // The icon appears only for the codes 9, B and A, each with its own drawable; any
                // other code, and a null or empty one, hides it.
                if (!StringUtils.isNullOrEmpty(item.typeInfo)) {
                    imgEvent.setVisibility(View.VISIBLE);

                    switch (item.typeInfo) {
                        case "9":
                            imgEvent.setImageResource(R.drawable.car_event_problem);
                            break;
                        case "B":
                            imgEvent.setImageResource(R.drawable.car_event_info);
                            break;
                        case "A":
                            imgEvent.setImageResource(R.drawable.car_event_warning);
                            break;
                        default:
                            imgEvent.setVisibility(View.GONE);
                    }
                } else imgEvent.setVisibility(View.GONE);
            } else {
                TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);

                // Codes 1 and 3 both map to the start label and colour, 2 and 4 to stop, and
                // single letters to the other categories. An unlisted code leaves the text and
                // colour as they already were on this row. typeData must not be null here, because
                // a switch on a null String throws NullPointerException.
                switch (item.typeData) {
                    case "1":
                    case "3":
                        txtTitle.setText(getResources().getString(R.string.start));
                        txtTitle.setTextColor(getResources().getColor(R.color.colorStart));
                        break;
                    case "2":
                    case "4":
                        txtTitle.setText(getResources().getString(R.string.stop));
                        txtTitle.setTextColor(getResources().getColor(R.color.colorStop));
                        break;
                    case "a":
                        txtTitle.setText(getResources().getString(R.string.alarms));
                        txtTitle.setTextColor(getResources().getColor(R.color.colorAlarms));
                        break;
                    case "e":
                        txtTitle.setText(getResources().getString(R.string.sensors));
                        txtTitle.setTextColor(getResources().getColor(R.color.colorSensors));
                        break;
                    case "f":
                        txtTitle.setText(getResources().getString(R.string.fueling));
                        txtTitle.setTextColor(getResources().getColor(R.color.colorFueling));
                        break;
                    case "m":
                        txtTitle.setText(getResources().getString(R.string.messages));
                        txtTitle.setTextColor(getResources().getColor(R.color.colorMessages));
                        break;
                    case "n":
                        txtTitle.setText(getResources().getString(R.string.notes));
                        txtTitle.setTextColor(getResources().getColor(R.color.colorNotes));
                        break;
                    case "r":
                        txtTitle.setText(getResources().getString(R.string.parking));
                        txtTitle.setTextColor(getResources().getColor(R.color.colorParking));
                        break;
                    case "t":
                        txtTitle.setText(getResources().getString(R.string.tell_tale_status));
                        txtTitle.setTextColor(getResources().getColor(R.color.colorTelltale));
                        break;
                    default:
                        break;
                }
                ImageView imgMain = (ImageView) convertView.findViewById(R.id.imgMain);
                // The header image comes straight from the item's resource id, with no fallback.
                imgMain.setImageResource(item.imageRes);
            }

            return convertView;
        }
    }


    public void refreshViews() {
        // Notifying and then invalidating redraws visible rows even when the same list object was
        // changed in place.
        mCustomAdapter.notifyDataSetChanged();
        invalidateViews();
    }
}
