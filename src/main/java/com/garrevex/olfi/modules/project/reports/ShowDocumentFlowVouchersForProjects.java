/*
 * An Action, labelled "Dokumentflyt bilag" with mnemonic D, that shows the approval report for one
 * project id in the given overlay. The report rows are built by ApprovalReportBuilder each time
 * the action runs.
 */
package com.garrevex.olfi.modules.project.reports;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.gui.approvalreport.ApprovalReportBuilder;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ShowDocumentFlowVouchersForProjects extends AbstractAction {

    private final String projectId;
    private final Overlayable overlayable;

    public ShowDocumentFlowVouchersForProjects(String projectId, Overlayable overlayable) {
        super("Dokumentflyt bilag", GarrevexIcons.getIcon("images/16/folder_cubes.png"));
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_D);
        this.projectId = projectId;
        this.overlayable = overlayable;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The rows are fetched on every click, so the overlay shows current data. The title puts
        // the project id first, in parentheses.
        overlayable.showOverlay(ApprovalReportBuilder.createApprovalReport(
            ApprovalReportBuilder.createReportRowsForProject(projectId)).getView(),
                "(" + projectId + ") Ikke bokførte bilag i dokumentflyten");
    }
}
