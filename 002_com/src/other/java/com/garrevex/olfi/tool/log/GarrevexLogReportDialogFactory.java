/*
 * Builds a dialog that shows the log report table for one record, with a close button and a window
 * location and size remembered under one preference key. The two shorter overloads pass a null
 * owner, and the first one also builds its own title. The report is queried from the database when
 * the dialog is built, not when it is shown.
 */
package com.garrevex.olfi.tool.log;

import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.olfi.tool.log.translators.GarrevexLogTranslator;

import java.awt.Dimension;
import java.awt.Window;

public class GarrevexLogReportDialogFactory {

    public static StandardDialog createGarrevexLogReportDialog(String targetTable, String targetId) {
        // A null targetId appears as the text null in the title, because it is concatenated
        // directly.
        return createGarrevexLogReportDialog(null, targetTable, targetId, "Logg for " + GarrevexLogTranslator.translateTable(targetTable) + " med id: " + targetId);
    }

    public static StandardDialog createGarrevexLogReportDialog(String targetTable, String targetId, String customTitle) {
        return createGarrevexLogReportDialog(null, targetTable, targetId, customTitle);
    }

    public static StandardDialog createGarrevexLogReportDialog(Window owner, String targetTable, String targetId, String customTitle) {
        StandardDialog standardDialog = new StandardDialog(owner, customTitle, "Oversikt over viktige hendelser", GarrevexIcons.getIcon("images/16/text_code.png"), true);
        standardDialog.addDefaultAbortButton("Lukk");
        standardDialog.setRememberWindowPreferences("LogReportDialog");
        standardDialog.setRememberLocation(true);
        standardDialog.setRememberSize(true);
        GarrevexTable createReport = GarrevexLogReportBuilder.createReport(targetTable, targetId);
        standardDialog.setView(createReport.getView());
        standardDialog.setPreferredSize(new Dimension(800, 600));
        return standardDialog;
    }
}
