package com.jaltanex.diag.diagview.report;

/**
 * Handed to the view when the engine starts a diagnosis report (autoReportInit). The report's
 * groups and items are collected by the diagnosis host, which hands them to saveReportFile when
 * the engine asks to save the report.
 */
public interface ReportCallback {
}
