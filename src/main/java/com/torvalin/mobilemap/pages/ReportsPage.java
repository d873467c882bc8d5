/*
 * Lists reports in a searchable list and opens a report's detail screen when one is tapped.
 * refreshData either fetches the report list through ReportsSingelton or reuses the list already
 * held in mReportItems. loadData then pushes that list, with the current search text, to the list
 * view on the UI thread. Typing in the search field or tapping the search icon changes mSearch and
 * calls loadData again, so filtering works on the cached list without another request. The context
 * must be a MainActivity, which supplies the progress dialog and the UI thread.
 */
package com.torvalin.mobilemap.pages;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.activity.AbstractActivity;
import com.torvalin.mobilemap.activity.MainActivity;
import com.torvalin.mobilemap.activity.ReportActivity;
import com.torvalin.mobilemap.listview.ReportsListView;
import com.torvalin.mobilemap.staticobject.ReportsSingelton;
import com.torvalin.mobilemap.utils.StringUtils;
import com.torvalin.mobilemap.web_socket.models.reports.ReportDataAliasItem;
import com.torvalin.mobilemap.web_socket.models.reports.ReportItem;
import com.torvalin.mobilemap.web_socket.models.reports.ReportItemExport;

import java.util.List;

public class ReportsPage extends AbstractPage {

    private static final String TAG = "ReportsPage";
    private ReportsListView mReportsListView;
    /**
     * Search text handed to the list view; it stays null until the field is first edited or the
     * icon is tapped.
     */
    private String mSearch;
    private EditText editSearch;
    private ImageView imgSearch;
    /**
     * Last list delivered by ReportsSingelton; it stays null until the first server load finishes,
     * and loadData changes nothing while it is null.
     */
    private List<ReportItem> mReportItems;

    public ReportsPage(Context context) {
        super(context);
        init(context);
    }

    public ReportsPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReportsPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.reports);
    }

    @Override
    public void show() {
        refreshData(true);
    }

    @Override
    public void refreshData(boolean requestFromServer) {
        ((MainActivity) mContext).showProgressDialog(mContext, true, true);
        // With a server request the progress dialog stays open until reportsLoaded runs; otherwise
        // the cached list is shown and the dialog is closed at once.
        if(requestFromServer) {
            ReportsSingelton.getInstance().getAllReports(new ReportsSingelton.RequestListener() {
                @Override
                public void reportsLoaded(List<ReportItem> reportItems) {
                    // Stored before loadData so the posted list update sees the new items; the
                    // dialog close is posted after it, so on the UI thread the list is updated
                    // first.
                    mReportItems = reportItems;
                    loadData();
                    ((MainActivity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((MainActivity) mContext).hideProgressDialog();
                        }
                    });

                }

                @Override
                public void dataAliasLoaded(List<ReportDataAliasItem> dataAliasItemList) {

                }

                @Override
                public void reportFilters(ReportItemExport reportItemExport) {

                }

                @Override
                public void reportPdfData(byte[] data) {

                }
            });
        } else {
            loadData();
            ((MainActivity) mContext).hideProgressDialog();
        }
    }

    @Override
    public void hide() {
        ((MainActivity) mContext).hideProgressDialog();
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.page_reports, this, true);
        mContext = context;

        imgSearch = (ImageView) findViewById(R.id.imgSearch);
        // The handler reads editSearch at click time, after init has assigned it below. Setting
        // the text to empty also fires afterTextChanged, which sets mSearch to empty, swaps the
        // icon back and calls loadData, so one tap reloads twice.
        imgSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                editSearch.setText("");
                mSearch = "";
                loadData();
            }
        });

        editSearch = (EditText) findViewById(R.id.editSearch);
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mSearch = editSearch.getText().toString();
                // An empty field shows the search icon and any text shows the close icon, which
                // the click handler above uses to clear the field.
                if(StringUtils.isNullOrEmpty(editSearch.getText().toString())) {
                    imgSearch.setImageDrawable(mContext.getResources().getDrawable(R.drawable.search));
                }else {
                    imgSearch.setImageDrawable(mContext.getResources().getDrawable(R.drawable.close));
                }
                loadData();
            }
        });


        mReportsListView = (ReportsListView) findViewById(R.id.reportsList);
        mReportsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped report is sent as JSON under the key "item", and ReportActivity is
                // started with request code 10.
                ReportItem selectedReport = (ReportItem) mReportsListView.getItemAtPosition(position);
                Intent intent = new Intent(mContext, ReportActivity.class);
                intent.putExtra("item", GsonUtils.toJson(selectedReport));
                ((AbstractActivity) mContext).startActivityForResult(intent, 10);
            }
        });

    }

    /**
     * Posting to the UI thread lets callers on any thread use this; with no report list loaded yet
     * it leaves the list view unchanged.
     */
    public void loadData(){
        ((MainActivity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
           if(mReportItems != null){
                mReportsListView.updateList(mReportItems, mSearch);
            }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
