/*
 * Exports account balances for a given year to a tab-separated text file the user chooses.
 * exportFinaleData shows a save dialog that opens in the directory stored under the FinalePath
 * user preference. It adds a csv extension when the name has none, stores the chosen directory
 * back, and then calls doFinaleExport.
 */
package com.garrevex.olfi.modules.regnskap.util;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.customObjects.saldoregnskapData;
import com.garrevex.customObjects.saldoregnskapObject;

import java.io.File;

import javax.swing.JFileChooser;

public class ExportFinale {

    public static void exportFinaleData(int aar) {

        File f = new File("FinaleExportFile.csv");
        JFileChooser jfc = new JFileChooser();
        File pathx = new File(Workbench.userPreferences().get("FinalePath", ""));
        jfc.setCurrentDirectory(pathx);
        jfc.setSelectedFile(f);
        int returnVal = jfc.showSaveDialog(null);
        if (returnVal != JFileChooser.CANCEL_OPTION) {
            f = jfc.getSelectedFile();
            if (f.getName().length() < 5) {
                f = new File(f.getAbsolutePath() + "");
            }
            String fileExtension = FileUtil.getFileExtension(f);
            if (fileExtension == null || fileExtension.isEmpty()) {
                f = FileUtil.ensureExtension(f, "csv");
            }
            Workbench.userPreferences().put("FinalePath", f.getParent());
            doFinaleExport(f, aar);
        }
    }

    private static void doFinaleExport(File f, int aar) {
        // Fields are appended to the file one at a time, so an existing file is deleted first;
        // otherwise a second export would add to the old content.
        if (f.exists()) {
            f.delete();
        }
        saldoregnskapData s = new saldoregnskapData();

        try {
            s.setParameters(true, true, false);
            s.setPeriod(aar, 1, 12);
            Model[] l = s.getListFromModel();

            // Each entry gives one line: id, name and getUtgaaende, separated by tabs and ended by
            // a newline. An exception in one entry is printed and the loop goes on, so later
            // entries are still written.
            for (int i = 0; i < l.length; i++) {
                try {
                    saldoregnskapObject b = (saldoregnskapObject) l[i];
                    FileUtil.appendToFile(f.getAbsolutePath(), b.getId() + "\t");
                    FileUtil.appendToFile(f.getAbsolutePath(), b.getNavn() + "\t");
                    FileUtil.appendToFile(f.getAbsolutePath(), b.getUtgaaende() + "\n");

                } catch (Exception ef) {
                    System.err.println("Finale: " + ef);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
