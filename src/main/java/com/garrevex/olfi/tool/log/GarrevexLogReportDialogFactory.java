/*
 * Builds a dialog that shows a log report table for one target id or for a list of ids. The
 * shorter overloads fill in defaults (no owner, a title built from the translated table name and
 * id, and no code filter) before reaching one of the two full builders. Both full builders set up
 * the same close button, remembered location and size under the key "LogReportDialog", and an 800
 * by 600 preferred size. They differ only in which createReport overload fills the view.
 */
package com.garrevex.olfi.tool.log;

import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.olfi.tool.log.translators.GarrevexLogTranslator;

import java.awt.Dimension;
import java.awt.Window;
import java.util.List;

public class GarrevexLogReportDialogFactory {

    public static StandardDialog createGarrevexLogReportDialog(String targetTable, String targetId) {
        // The default title joins a fixed prefix, the translated table name and the raw id, so
        // translateTable is called here before any query runs.
        return createGarrevexLogReportDialog(null, targetTable, targetId, "Logg for " + GarrevexLogTranslator.translateTable(targetTable) + " med id: " + targetId);
    }

    public static StandardDialog createGarrevexLogReportDialog(String targetTable, String targetId, String customTitle) {
        return createGarrevexLogReportDialog(null, targetTable, targetId, customTitle);
    }

    public static StandardDialog createGarrevexLogReportDialog(Window owner, String targetTable, String targetId, String customTitle) {
        // Passing null as the code means getRowsForReport adds no code condition.
        return createGarrevexLogReportDialog(owner, targetTable, targetId, customTitle, null);
    }

    public static StandardDialog createGarrevexLogReportDialog(Window owner, String targetTable, String targetId, String customTitle, String code) {
        StandardDialog standardDialog = new StandardDialog(owner, customTitle, "Oversikt over viktige hendelser", GarrevexIcons.getIcon("images/16/text_code.png"), true);
        standardDialog.addDefaultAbortButton("Lukk");
        // The list overload below uses the same key, so both kinds of dialog share one set of
        // remembered preferences.
        standardDialog.setRememberWindowPreferences("LogReportDialog");
        standardDialog.setRememberLocation(true);
        standardDialog.setRememberSize(true);
        // The log query runs synchronously here, inside the factory call, before the view is
        // attached.
        GarrevexTable createReport = GarrevexLogReportBuilder.createReport(targetTable, targetId, code);
        standardDialog.setView(createReport.getView());
        standardDialog.setPreferredSize(new Dimension(800, 600));

        return standardDialog;
    }

    public static StandardDialog createGarrevexLogReportDialog(Window owner, String targetTable, List<String> targetIds, String customTitle, String code) {
        StandardDialog standardDialog = new StandardDialog(owner, customTitle, "Oversikt over viktige hendelser", GarrevexIcons.getIcon("images/16/text_code.png"), true);
        standardDialog.addDefaultAbortButton("Lukk");
        standardDialog.setRememberWindowPreferences("LogReportDialog");
        standardDialog.setRememberLocation(true);
        standardDialog.setRememberSize(true);
        GarrevexTable createReport = GarrevexLogReportBuilder.createReport(targetTable, targetIds, code);
        standardDialog.setView(createReport.getView());
        standardDialog.setPreferredSize(new Dimension(800, 600));

        return standardDialog;
    }

}
