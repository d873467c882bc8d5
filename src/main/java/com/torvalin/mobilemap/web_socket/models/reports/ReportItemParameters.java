package com.torvalin.mobilemap.web_socket.models.reports;

/**
 * A report's own parameters (ReportItemExport "parameters"); the app reads none of their fields.
 */
public class ReportItemParameters {
}
