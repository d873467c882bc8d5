/*
 * Fetches report lists, report filters, data-alias lists and report PDFs through
 * MapReportsSingleton and hands the parsed results to a RequestListener. Each request method
 * builds a request carrying the auth token from PrefUtils and routes the success callback's raw
 * JSON, or null on an error reply, to a matching save or decode step. The save methods parse with
 * GsonUtils inside AsyncTask.execute, so the listener callbacks for lists, filters and aliases run
 * on a background thread. Reports and filters go through the shared static mListener and cached
 * fields, while data alias and PDF replies go to the listener passed with each call.
 */
package com.torvalin.mobilemap.staticobject;

import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.torvalin.cvs_communication.PrefUtils;
import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.models.request.map.MapGetDataAliasListRequest;
import com.torvalin.cvs_communication.socket.models.request.map.MapGetReportsFiltersRequest;
import com.torvalin.cvs_communication.socket.models.request.map.MapGetReportsListRequest;
import com.torvalin.cvs_communication.socket.singleton.SocketSingleton;
import com.torvalin.cvs_communication.socket.singleton.map.MapReportsSingleton;
import com.torvalin.mobilemap.MobileMapApplication;
import com.torvalin.mobilemap.utils.L;
import com.torvalin.mobilemap.web_socket.models.reports.ReportDataAliasItem;
import com.torvalin.mobilemap.web_socket.models.reports.ReportItem;
import com.torvalin.mobilemap.web_socket.models.reports.ReportItemExport;
import com.torvalin.mobilemap.web_socket.models.reports.ReportsDataAliasResponse;
import com.torvalin.mobilemap.web_socket.models.reports.ReportsFiltersResponse;
import com.torvalin.mobilemap.web_socket.models.reports.ReportsMapResponse;

import org.json.JSONObject;

import java.util.List;

/**
 * Lazily created single instance whose state is held in static fields.
 */
public class ReportsSingelton {

    private static ReportsSingelton mInstance;
    private static final String TAG = ReportsSingelton.class.getSimpleName();

    /**
     * Report list from the most recent reports reply; null before any load, after an error, or
     * when the reply carried no items.
     */
    private static List<ReportItem> mReportItems;
    /**
     * Export entry of the first filter item from the most recent filters reply, or null under the
     * same conditions as the report list.
     */
    private static ReportItemExport mReportItemExport;

    /**
     * Set by the three report-list methods, by getReportFilters and by getReportsPdf; whichever of
     * the first four was called last receives the next reportsLoaded or reportFilters callback,
     * even if the reply belongs to an earlier request.
     */
    private static RequestListener mListener;

    /**
     * Each request fires only its matching callback, and passes null to it when the reply is an
     * error or cannot be parsed.
     */
    public interface RequestListener {
        void reportsLoaded(List<ReportItem> reportItems);

        void reportFilters(ReportItemExport reportItemExport);

        void dataAliasLoaded(List<ReportDataAliasItem> dataAliasItems);

        void reportPdfData(byte[] reportPdfData);
    }

    private ReportsSingelton() {
    }

    /**
     * Synchronized so two threads making the first call cannot each create an instance.
     */
    public static synchronized ReportsSingelton getInstance() {
        if (mInstance == null)
            mInstance = new ReportsSingelton();
        return mInstance;
    }

    /**
     * Requests every report with the scope "ALL"; the error code is dropped and an error becomes
     * saveReports(null), so the listener still gets reportsLoaded(null) instead of waiting
     * forever.
     */
    public void getAllReports(RequestListener listener) {
        mListener = listener;
        MapReportsSingleton.getInstance().fetchReportsList(new MapGetReportsListRequest(PrefUtils.getTokenAuthData(MobileMapApplication.sCntx),
                        new MapGetReportsListRequest.Params("ALL")),
                new MapReportsSingleton.AMapReportsListRequestListener() {

                    @Override
                    public void onReportsListFatched(String data) {
                        saveReports(data);
                    }

                    @Override
                    public void onResponseError(Integer erroCode) {
                        saveReports(null);
                    }
                });
    }

    /**
     * Same flow as getAllReports with the scope "VEHICLE".
     */
    public void getVehicleReports(RequestListener listener) {
        mListener = listener;
        MapReportsSingleton.getInstance().fetchReportsList(new MapGetReportsListRequest(PrefUtils.getTokenAuthData(MobileMapApplication.sCntx),
                        new MapGetReportsListRequest.Params("VEHICLE")),
                new MapReportsSingleton.AMapReportsListRequestListener() {

                    @Override
                    public void onReportsListFatched(String data) {
                        saveReports(data);
                    }

                    @Override
                    public void onResponseError(Integer erroCode) {
                        saveReports(null);
                    }
                });
    }

    /**
     * Same flow as getAllReports with the scope "DRIVER".
     */
    public void getDriverReports(RequestListener listener) {
        mListener = listener;
        MapReportsSingleton.getInstance().fetchReportsList(new MapGetReportsListRequest(PrefUtils.getTokenAuthData(MobileMapApplication.sCntx),
                        new MapGetReportsListRequest.Params("DRIVER")),
                new MapReportsSingleton.AMapReportsListRequestListener() {

                    @Override
                    public void onReportsListFatched(String data) {
                        saveReports(data);
                    }

                    @Override
                    public void onResponseError(Integer erroCode) {
                        saveReports(null);
                    }
                });
    }

    /**
     * Parsing runs on AsyncTask's default executor, so the listener must switch to the main thread
     * before touching views.
     */
    public void saveReports(final String data) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    L.e(TAG, "saveReports");

                    // Cleared first so a reply without items, or one that throws, can never leave
                    // a list from an earlier request in place.
                    mReportItems = null;
                    ReportsMapResponse reportsMapResponse = GsonUtils.fromJson(data, ReportsMapResponse.class);
                    // A reply such as {"data":{}} passes the first two checks but fails the third,
                    // giving reportsLoaded(null) rather than an empty list.
                    if (reportsMapResponse != null && reportsMapResponse.getData() != null
                            && reportsMapResponse.getData().getItems() != null) {
                        mReportItems = reportsMapResponse.getData().getItems();
                    }

                    if (mListener != null) mListener.reportsLoaded(mReportItems);
                } catch (Exception e) {
                    // Any parse failure, including one on a null error payload, is reported as
                    // null rather than propagated.
                    if (mListener != null) mListener.reportsLoaded(null);
                }
            }
        });
    }

    /**
     * The report name is the only request parameter; the reply goes through saveFilters.
     */
    public void getReportFilters(String reportName, RequestListener listener) {
        mListener = listener;
        MapReportsSingleton.getInstance().fetchReportsFilters(new MapGetReportsFiltersRequest(PrefUtils.getTokenAuthData(MobileMapApplication.sCntx),
                        new MapGetReportsFiltersRequest.Params(reportName)),
                new MapReportsSingleton.AMapReportsListRequestListener() {

                    @Override
                    public void onReportsFiltersFatched(String data) {
                        saveFilters(data);
                    }

                    @Override
                    public void onResponseError(Integer erroCode) {
                        saveFilters(null);
                    }
                });
    }

    public void saveFilters(final String data) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    L.e(TAG, "saveFilters");

                    // Reset before parsing so a failed or empty reply reports null, not the
                    // previous report's export.
                    mReportItemExport = null;
                    ReportsFiltersResponse reportsFiltersResponse = GsonUtils.fromJson(data, ReportsFiltersResponse.class);
                    // Only the first filter item is used; an empty item list fails the size check
                    // and yields null.
                    if (reportsFiltersResponse != null && reportsFiltersResponse.getData() != null
                            && reportsFiltersResponse.getData().getItem() != null
                            && reportsFiltersResponse.getData().getItem().size() > 0) {
                        mReportItemExport = reportsFiltersResponse.getData().getItem().get(0).getExport();
                    }

                    if (mListener != null) mListener.reportFilters(mReportItemExport);
                } catch (Exception e) {
                    if (mListener != null) mListener.reportFilters(null);
                }
            }
        });
    }

    /**
     * Unlike the other requests, the listener is not stored in mListener but passed on to
     * saveDataAlias, so overlapping alias requests each reach their own caller; the lifecycle
     * owner is forwarded to the fetch.
     */
    public void getDataAlias(String reportName, String modelCode, RequestListener listener, LifecycleOwner lifecycleOwner) {
        MapReportsSingleton.getInstance().fetchReportsDataAliasList(new MapGetDataAliasListRequest(SocketSingleton.nextRequestID(100), reportName, // above the fixed map ids, never the login confirmation's
                        PrefUtils.getTokenAuthData(MobileMapApplication.sCntx),
                        new MapGetDataAliasListRequest.Params(modelCode)),
                new MapReportsSingleton.AMapReportsListRequestListener() {

                    @Override
                    public void onReportsDataAliasListFatched(String data) {
                        Log.e(TAG, "onReportsDataAliasListFatched");
                        saveDataAlias(data, listener);
                    }

                    @Override
                    public void onResponseError(Integer erroCode) {
                        saveDataAlias(null, listener);
                    }
                }, lifecycleOwner);
    }

    public void saveDataAlias(final String data, RequestListener listener) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    L.e(TAG, "saveDataAlias");

                    ReportsDataAliasResponse reportsDataAliasResponse = GsonUtils.fromJson(data, ReportsDataAliasResponse.class);
                    // Kept local rather than cached, so each reply is delivered only to the
                    // listener of its own request.
                    List<ReportDataAliasItem> dataAliasItems = null;
                    if (reportsDataAliasResponse != null && reportsDataAliasResponse.getData() != null
                            && reportsDataAliasResponse.getData().getItems() != null) {
                        dataAliasItems = reportsDataAliasResponse.getData().getItems();
                    }

                    // A null listener silently drops the result.
                    if (listener != null) listener.dataAliasLoaded(dataAliasItems);
                } catch (Exception e) {
                    if (listener != null) listener.dataAliasLoaded(null);
                }
            }
        });
    }

    /**
     * Stores the listener in mListener, but the callbacks below use the listener argument;
     * decoding runs directly in the fetch callback, not on AsyncTask.
     */
    public void getReportsPdf(String reportData, RequestListener listener) {
        mListener = listener;
        MapReportsSingleton.getInstance().fetchReportsPdf(reportData,
                new MapReportsSingleton.AMapReportsListRequestListener() {

                    @Override
                    public void onReportsPdfFatched(String data) {
                        if (listener != null) {
                            byte[] pdf = null;
                            try {
                                // Expects a reply shaped {"data":{"item":"<Base64 text>"}}; a
                                // missing key, non-JSON text or invalid Base64 throws, which is
                                // logged and leaves pdf null.
                                pdf = Base64.decode(new JSONObject(data).getJSONObject("data").getString("item"), Base64.DEFAULT);
                            } catch (Exception e) {
                                L.e(TAG, "getReportsPdf: no report in the reply");
                            }
                            // Called on every success reply, so a reply that could not be decoded
                            // still reaches the listener as null.
                            listener.reportPdfData(pdf);
                        }
                    }

                    @Override
                    public void onResponseError(Integer erroCode) {
                        if (listener != null) {
                            // An error reply is reported as null PDF bytes, the same as a reply
                            // that cannot be decoded.
                            listener.reportPdfData(null);
                        }
                    }
                });
    }
}
