/*
 * Shows report entries as a sticky-header list: each row is a child report, and its header shows
 * the parent report's value. updateList reshapes a flat item list. It picks the parentless items
 * as parents, then gives each parent the child items whose key contains the parent key and whose
 * value matches the search text. The children are stored in parent order as the adapter's shared
 * list. The adapter uses each child's parent description as header text and derives a header id
 * from it, so consecutive children of one parent sit under one header.
 */
package com.torvalin.mobilemap.listview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.utils.ComperatorUtils;
import com.torvalin.mobilemap.utils.StringUtils;
import com.torvalin.mobilemap.web_socket.models.reports.ReportItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ReportsListView extends StickyListHeadersListView {
    private static final String TAG = "ReportsListView";
    private Context mContext;
    public CustomAdapter mCustomAdapter;
    private List<ReportItem> mItemsList;
    private LayoutInflater inflater;

    public ReportsListView(Context context) {
        super(context);
        init(context);
    }


    public ReportsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public ReportsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        mCustomAdapter = new CustomAdapter();
        this.setAdapter(mCustomAdapter);
    }


    public void updateList(List<ReportItem> items, String searchText) {
        // A null input leaves the current rows as they are instead of clearing them.
        if (items == null) return;

        ReportItem reportItem;
        List<ReportItem> mainItems = new ArrayList<>();
        List<ReportItem> subItems = new ArrayList<>();

        // Walks the input from the end and keeps one parentless item per key, compared ignoring
        // case, so for duplicate keys the last one in the input wins. For example, parentless
        // items keyed "k" then "K" keep only the second. mainItems ends up in reverse input order.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (StringUtils.isNullOrEmpty(items.get(i).getParent())) {
                reportItem = items.get(i);
                boolean containsItem = false;
                for (int j = 0; j < mainItems.size(); j++) {
                    if (reportItem.getReportObjectKey().equalsIgnoreCase(mainItems.get(j).getReportObjectKey())) {
                        containsItem = true;
                        break;
                    }
                }

                if (!containsItem) mainItems.add(reportItem);
            }
        }

        // Walking mainItems backwards restores the input order of the parents, so children are
        // collected parent by parent and each parent's rows stay next to each other.
        for (int i = mainItems.size() - 1; i >= 0; i--) {
            reportItem = mainItems.get(i);
            for (int j = 0; j < items.size(); j++) {
                ReportItem item = items.get(j);
                if (!StringUtils.isNullOrEmpty(item.getParent())) {
                    // The key test is a case-sensitive substring match. A child whose key contains
                    // several parent keys is added once per matching parent, and since it is the
                    // same object, its parent description ends as the value of the last parent
                    // matched.
                    if (item.getReportObjectKey().contains(reportItem.getReportObjectKey())) {
                        // An empty search keeps every child. Otherwise the child's value must
                        // contain the search text ignoring case, so a child with no value is
                        // dropped while searching; for example, searching "fuel" keeps a child
                        // valued "Daily FUEL".
                        if (StringUtils.isNullOrEmpty(searchText) || (!StringUtils.isNullOrEmpty(searchText) && !StringUtils.isNullOrEmpty(item.getValue()) && item.getValue().toUpperCase().contains(searchText.toUpperCase()))) {
                            item.setParentDesc(reportItem.getValue());
                            subItems.add(item);
                        }
                    }
                }
            }
        }
        // Only children become rows; parents appear only through the parent description copied
        // into each child for its header.
        mItemsList = subItems;

        mCustomAdapter.notifyDataSetChanged();
    }


    public void refreshViews() {
        mCustomAdapter.notifyDataSetChanged();
    }

    @Override
    public void setImportantForAutofill(int mode) {
        // The requested mode is ignored. On API 26 and later the view is always marked not
        // important for autofill, with its descendants excluded, and on older versions the call
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            super.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }

    public class CustomAdapter extends BaseAdapter implements StickyListHeadersAdapter {
        @Override
        public int getCount() {
            if (mItemsList != null) {
                return mItemsList.size();
            } else return 0;
        }

        @Override
        public Object getItem(int position) {
            return mItemsList.get(position);
        }

        private void sort(int position) {
            Collections.sort(mItemsList, new ComperatorUtils.ReportItemAlphabetComperator());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            ReportItem reportItem = (ReportItem) getItem(position);
            ViewHolder viewholder;

            // First let's verify the convertView is not null
            if (v == null) {
                // This a new view we inflate the new layout
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflation and the findViewById lookup happen only for new rows; the holder
                // stored as the tag lets recycled rows skip the lookup.
                v = inflater.inflate(R.layout.report_list_item_view, parent, false);
                viewholder = new ViewHolder();
                viewholder.reportItem = reportItem;

                viewholder.txtTitle = (TextView) v.findViewById(R.id.txtTitle);

                v.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) v.getTag();
            }

            if (reportItem != null) {
                setData(reportItem, viewholder, position);
            }

            return v;
        }

        public void setData(ReportItem item, ViewHolder viewholder, int position) {
            if (item != null && viewholder != null) {
                viewholder.reportItem = item;
                // A missing value shows the no_data string rather than an empty row.
                if (!StringUtils.isNullOrEmpty(item.getValue())) {
                    viewholder.txtTitle.setText(item.getValue());
                } else viewholder.txtTitle.setText(getResources().getString(R.string.no_data));
            }
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            ReportsListView.CustomAdapter.HeaderViewHolder holder;

            if (convertView == null) {
                holder = new ReportsListView.CustomAdapter.HeaderViewHolder();
                convertView = inflater.inflate(R.layout.sticky_header_reports, parent, false);
                holder.text = (TextView) convertView.findViewById(R.id.txtTitle);
                holder.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
                convertView.setTag(holder);
            } else {
                holder = (ReportsListView.CustomAdapter.HeaderViewHolder) convertView.getTag();
            }

            // The size check avoids reading a row from an empty list; the icon is built by the
            // item from the black colour value passed in.
            if (mItemsList != null && mItemsList.size() > 0) {
                ReportItem reportItem = mItemsList.get(position);
                holder.text.setText(reportItem.getParentDesc());
                holder.icon.setImageDrawable(reportItem.getIconResForList(getResources().getColor(R.color.colorBlack)));
            }
            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            if (mItemsList != null && mItemsList.size() > 0) {
                ReportItem reportItem = mItemsList.get(position);
                if (!StringUtils.isNullOrEmpty(reportItem.getParentDesc())) {
                    String name = reportItem.getParentDesc().toUpperCase();

                    // header id is the sum of the parent description's characters
                    int headerId = 0;
                    // For example, "ab" becomes "AB" and sums to 65 + 66 = 131, and "BA" gives the
                    // same id. Two different parents with the same letters therefore share one
                    // header when their rows sit next to each other, while uppercasing makes
                    // "fuel" and "FUEL" share an id.
                    for (int i = 0; i < name.length(); i++) {
                        headerId += name.charAt(i);
                    }

                    return headerId;
                }
            }
            // Rows with no parent description, and any call on an empty list, get header id 0.
            return 0;
        }

        class HeaderViewHolder {
            TextView text;
            ImageView icon;
        }

        public class ViewHolder {
            TextView txtTitle;
            ReportItem reportItem;
        }
    }
}
