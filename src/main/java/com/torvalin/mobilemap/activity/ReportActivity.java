/*
 * Shows one report: it parses the ReportItem received as JSON, asks ReportsSingelton for the
 * report's filters and turns each filter control into a picker view. Every picker change or load
 * calls runReport, which sends the report request only when all pickers are filled. The returned
 * bytes are saved as a PDF, and the top bar then offers sharing. mRequestListener receives the
 * answers, and both of its callbacks hop to the UI thread before touching views. mReportFile and
 * the top bar's mode together track whether a current report file exists.
 */
package com.torvalin.mobilemap.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvalin.cvs_communication.PrefUtils;
import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.models.request.CvsSocketRequest;
import com.torvalin.cvs_communication.socket.singleton.SocketListenerMap;
import com.torvalin.cvs_communication.socket.singleton.SocketSingleton;
import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.staticobject.ReportsSingelton;
import com.torvalin.mobilemap.utils.L;
import com.torvalin.mobilemap.views.ReportPickerView;
import com.torvalin.mobilemap.views.TopNavigationView;
import com.torvalin.mobilemap.web_socket.models.reports.ReportDataAliasItem;
import com.torvalin.mobilemap.web_socket.models.reports.ReportItem;
import com.torvalin.mobilemap.web_socket.models.reports.ReportItemControl;
import com.torvalin.mobilemap.web_socket.models.reports.ReportItemExport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One report (extra "item": the ReportItem as JSON), started for result with request code 10: its filters (69)
 * become one ReportPickerView each; once every picker is filled the report runs (70), its answer is kept as a file
 * and the top bar's share button sends it on.
 */
public class ReportActivity extends AbstractActivity {

    private static final String TAG = "ReportActivity";

    private TopNavigationView topNavigation;
    private LinearLayout llPickers;

    private ReportItem mReportItem;
    private ReportItemExport mReportItemExport;
    private final List<ReportPickerView> mPickers = new ArrayList<>();
    private File mReportFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        // The intent must carry "item"; its value becomes the title, its parentDesc the subtitle
        // and its key both the filter request id and the saved file's name.
        mReportItem = GsonUtils.fromJson(getIntent().getStringExtra("item"), ReportItem.class);

        topNavigation = findViewById(R.id.topNavigation);
        topNavigation.setMode(TopNavigationView.BACK);
        topNavigation.setTitle(mReportItem.getValue());
        topNavigation.setSubTitle(mReportItem.getParentDesc());
        // Back closes the activity; share does nothing until a report file has been saved.
        topNavigation.setListener(new TopNavigationView.ClickListener() {
            @Override
            public void itemClicked(int item) {
                if (item == TopNavigationView.CLICKED_BACK) {
                    finish();
                } else if (item == TopNavigationView.CLICKED_SHARE) {
                    shareReport();
                }
            }
        });

        llPickers = findViewById(R.id.llPickers);

        setSocketListener(); // before the request: onStart would register it after a quick answer came
        // The progress dialog stays up until the filters arrive and loadPickers has built the
        // form.
        showProgressDialog(this, true, true);
        ReportsSingelton.getInstance().getReportFilters(mReportItem.getKey(), mRequestListener);
    }

    /**
     * Only filter and PDF answers are handled; report lists and data aliases are ignored on this
     * screen.
     */
    private final ReportsSingelton.RequestListener mRequestListener = new ReportsSingelton.RequestListener() {
        @Override
        public void reportsLoaded(List<ReportItem> reportItems) {

        }

        @Override
        public void reportFilters(final ReportItemExport reportItemExport) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The export is stored before loadPickers runs, because runReport later reads
                    // its alias.
                    mReportItemExport = reportItemExport;
                    loadPickers();
                    hideProgressDialog();
                }
            });
        }

        @Override
        public void dataAliasLoaded(List<ReportDataAliasItem> dataAliasItems) {

        }

        @Override
        public void reportPdfData(final byte[] reportPdfData) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Saving runs before the dialog hides; null data is ignored, which leaves the
                    // share button hidden.
                    saveReport(reportPdfData);
                    hideProgressDialog();
                }
            });
        }
    };

    private void loadPickers() {
        // Missing filters or controls leave the form empty, so no report is ever requested.
        if (mReportItemExport == null || mReportItemExport.getFilters() == null
                || mReportItemExport.getFilters().getControls() == null)
            return;

        // every picker exists before the first one reports its default, so a half-built form is never sent
        List<ReportItemControl> controls = mReportItemExport.getFilters().getControls();
        for (int i = 0; i < controls.size(); i++) {
            ReportPickerView picker = new ReportPickerView(this);
            mPickers.add(picker);
            llPickers.addView(picker);
        }
        // Listeners are attached before setData, so a picker that loads or defaults its value at
        // once already triggers runReport.
        for (int i = 0; i < controls.size(); i++) {
            mPickers.get(i).setListener(new ReportPickerView.DataClickListener() {
                @Override
                public void dataChanged() {
                    runReport();
                }

                @Override
                public void dataLoaded() {
                    runReport();
                }
            });
            mPickers.get(i).setData(controls.get(i), null);
        }
    }

    /** Sends the report (70) with every picker's value under its control name, once all of them are filled. */
    private void runReport() {
        // Parameters are rebuilt from scratch on every call, so each request reflects the current
        // values of all pickers.
        JsonObject parameters = new JsonObject();
        for (ReportPickerView picker : mPickers) {
            // A single empty picker aborts the whole request; for example, with three pickers of
            // which only two are filled, nothing is sent.
            if (picker.getData() == null || !picker.isFilled())
                return;
            Object value = picker.getStringData();
            // JSON values such as arrays or objects are added as they are; any other value is sent
            // as its string form, and null becomes the string "null".
            if (value instanceof JsonElement) {
                parameters.add(picker.getData().getControlName(), (JsonElement) value);
            } else {
                parameters.addProperty(picker.getData().getControlName(), String.valueOf(value));
            }
        }

        // The previous file is dropped and the share button hidden, so an outdated report cannot
        // be shared while a new one is loading.
        mReportFile = null;
        topNavigation.setMode(TopNavigationView.BACK);
        showProgressDialog(this, true, true);
        // The request carries the stored auth token, the export's alias, the filter parameters and
        // the default timeout.
        ReportsSingelton.getInstance().getReportsPdf(GsonUtils.toJson(new CvsSocketRequest<>(CvsSocketConst.MethodID.REQUEST_MAP_GET_REPORTS_PDF,
                PrefUtils.getTokenAuthData(this), mReportItemExport.getAlias(), parameters,
                CvsSocketRequest.DEFAULT_REQUEST_TIMEOUT)), mRequestListener);
    }

    private void saveReport(byte[] data) {
        if (data == null)
            return;
        try {
            // Files go into a "reports" folder under the app's external files directory; mkdirs
            // has no effect when the folder already exists.
            File dir = new File(getExternalFilesDir(null), "reports");
            dir.mkdirs();
            // The name depends only on the report key, so each new run overwrites the previous
            // file of the same report.
            File file = new File(dir, mReportItem.getKey() + ".pdf");
            FileOutputStream out = new FileOutputStream(file);
            out.write(data);
            out.close();
            // The file is recorded and sharing enabled only after a complete write; on an
            // IOException the error is logged and sharing stays off.
            mReportFile = file;
            topNavigation.setMode(TopNavigationView.BACK_SHARE);
        } catch (IOException e) {
            L.e(TAG, e.getMessage());
        }
    }

    private void shareReport() {
        if (mReportFile == null)
            return;
        // The authority is the package name plus ".provider", which must match a FileProvider
        // entry in the manifest that covers this folder.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", mReportFile);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, mReportItem.getValue());
        // The read grant lets the app that receives the share open the content URI without needing
        // its own file access.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.share_report)));
    }

    @Override
    public void setSocketListener() {
        // Registers this activity and its listener map with the socket singleton, so socket
        // answers reach the report singletons.
        SocketSingleton.getInstance().addSocketListener(socketListenerMap, this);
    }

    @Override
    public void refreshConnectionStatus(final boolean isConnected) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Connection changes can arrive from another thread, so the top bar is updated on
                // the UI thread.
                topNavigation.setConnectionStatus(isConnected);
            }
        });
    }

    // delivers the answers (69, 70 and the data-alias lists) to the singletons while this activity is started
    private final SocketListenerMap socketListenerMap = new SocketListenerMap();
}
