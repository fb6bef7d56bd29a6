/*
 * Shows a prepared JasperReports print in a panel and rebuilds its viewer on each refresh,
 * including the first refresh run by the constructor. The old viewer is dropped and a fresh one is
 * made from the same print.
 */
package com.garrevex.olfi.modules.individ.service.dashboard;

import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.olfi.modules.report.reportUtil;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JasperPrint;

public final class ReportGadget extends JPanel implements Refreshable {

    private final JasperPrint jasperPrint;

    public ReportGadget(JasperPrint jasperPrint) {
        super(new BorderLayout());
        this.jasperPrint = jasperPrint;
        refresh();
    }

    @Override
    public boolean isRefreshable() {
        return true;
    }

    @Override
    public void refresh() {
        removeAll();

        final ViewerController reportNew = reportUtil.getReportNew(jasperPrint);
        this.add(reportNew.getViewerComponent());

        // Deferred to a later event so the fit-to-width zoom runs after the new viewer has been
        // added and revalidated.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                reportNew.fireBusCommand("zoomFitToScreen", "width", "service");
            }
        });

        revalidate();
        repaint();
    }
}
