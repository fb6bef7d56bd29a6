/*
 * Bean table of shipment jobs whose rows are the same list passed in, which initializeRows
 * returns. Its delete action asks for confirmation, then handles each selected row that has an
 * export job. For each such row it deletes the export job, removes the row from the list, and
 * finally refreshes the table.
 */
package com.garrevex.olfi.modules.export.forsendelse.report.ui.report;

import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.report.ShipmentJob;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

public class ShipmentTable extends BeanTable<ShipmentJob> {

    private final List<ShipmentJob> jobs;

    public ShipmentTable(List<ShipmentJob> jobs) {
        super("ShipmentTable", new ShipmentJob());
        this.jobs = jobs;
        setDefaultDeleteAction(new AbstractAction("Slett", GarrevexIcons.getIcon("images/16/garbage.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                List<ShipmentJob> selectedObjects = getSelectedObjects();
                if (QuestionDialogHelper.showQuestionMessageBox("Slette " + selectedObjects.size() + " kundeforsendelser", "NB! dette sletter forsendelsene permanent.")) {
                    // Rows without an export job stay in the list and remain visible, even though
                    // the confirmation counted them.
                    for (ShipmentJob sj : selectedObjects) {
                        if (sj.getExportJob() != null) {
                            System.err.println(sj.getJobName());
                            JobUtil.deleteExportJob(sj.getExportJob());
                            jobs.remove(sj);
                        }
                    }
                    ShipmentTable.this.refresh();
                }
            }
        });
    }

    @Override
    public List<ShipmentJob> initializeRows() {
        return jobs;
    }
}
