/*
 * Opens a Swing window titled "PurchaseAnalyze" whose content pane is the view of a new
 * ReportController.
 */
package com.garrevex.olfi.modules.innkjop.jgroup.report.ui;

import com.garrevex.olfi.modules.innkjop.jgroup.report.analyze.PurchaseAnanlyzeMain;

import java.awt.Dimension;
import java.awt.HeadlessException;

import javax.swing.JFrame;

public class MainDialog extends JFrame {
    public MainDialog() throws HeadlessException {
        super("PurchaseAnalyze");
        ReportController controller = new ReportController();
        this.setContentPane(controller.getView());
        // Closing releases this frame instead of exiting the JVM.
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.setSize(new Dimension(640, 480));
    }

    public static void main(String[] args) {
        // Runs before the dialog, and so before its ReportController, is built.
        PurchaseAnanlyzeMain.init();
        MainDialog mainDialog = new MainDialog();
        mainDialog.setVisible(true);
    }
}
