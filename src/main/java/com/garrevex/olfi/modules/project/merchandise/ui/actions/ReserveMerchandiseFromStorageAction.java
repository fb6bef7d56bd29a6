/*
 * Runs lager.setLinjeTilPlukket with its second argument set to false for each merchandise line
 * selected in a bean table, then updates the stored merchandise status of the affected lines. This
 * is the same flow as ReserveMerchandiseFromPurchaseAction, differing only in that flag, the title
 * and the icon. A positive not-reserved quantity sends not-reserved plus reserved storage and
 * queues the line together with all listed lines that share its vareid. A negative quantity sends
 * lager._ALLE without queueing. The queued lines are passed to
 * ProjectStructureDatabaseUtil.setMerchandisestatus once, after the loop.
 */
package com.garrevex.olfi.modules.project.merchandise.ui.actions;

import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.project.merchandise.ProjectStructureMerchandiseLine;
import com.garrevex.olfi.modules.project.structure.ProjectStructureDatabaseUtil;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class ReserveMerchandiseFromStorageAction extends AbstractAction {

    private static final String TITLE = "Reserver varer mot lager";
    private static final String TOOLTIP = "Reserver varer mot lager";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/storage.png");
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = 0;
    /**
     * Source of the selection, read again on each invocation.
     */
    private BeanTable<ProjectStructureMerchandiseLine> tableToLoadSelectedObjectFrom;
    /**
     * Kept by reference and scanned for lines whose vareid equals a selected line's vareid.
     */
    private List<ProjectStructureMerchandiseLine> lines;

    /**
     * ACCELERATOR is null, so no accelerator key is registered; the other values are set.
     */
    public ReserveMerchandiseFromStorageAction(BeanTable<ProjectStructureMerchandiseLine> tableToLoadSelectedObjectFrom, List<ProjectStructureMerchandiseLine> lines) {

        if (TITLE != null) {
            this.putValue(Action.NAME, TITLE);
        }
        if (ICON != null) {
            this.putValue(Action.SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            this.putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
        }
        if (ACCELERATOR != null) {
            this.putValue(Action.ACCELERATOR_KEY, ACCELERATOR);
        }

        this.tableToLoadSelectedObjectFrom = tableToLoadSelectedObjectFrom;

        this.lines = lines;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {

        final List<ProjectStructureMerchandiseLine> selectedObjects = tableToLoadSelectedObjectFrom.getSelectedObjects();
        List<ProjectStructureMerchandiseLine> update = new ArrayList<>();

        // No selection means no lager call and no status update.
        if (!selectedObjects.isEmpty()) {
            for (ProjectStructureMerchandiseLine projectStructureMerchandiseLine : selectedObjects) {

                // Only a value above zero enters here. Exactly zero skips both branches.
                if (projectStructureMerchandiseLine.getNotReserved().compareTo(BigDecimal.ZERO) != 0 && projectStructureMerchandiseLine.getNotReserved().compareTo(BigDecimal.ZERO) == 1) {

                    // Example: not-reserved 4 plus reserved storage 1 passes 5 as the amount.
                    lager.setLinjeTilPlukket(projectStructureMerchandiseLine.getRealLine(), false, 0,
                            false, projectStructureMerchandiseLine.getNotReserved().add(projectStructureMerchandiseLine.getReservedStorage()));

                    update.add(projectStructureMerchandiseLine);
                    
                    // A null vareid matches other null vareids. The selected line itself is queued
                    // again if lines contains it.
                    for (ProjectStructureMerchandiseLine line : lines) {
                        
                        if (line.getVareid() == null ? projectStructureMerchandiseLine.getVareid() == null : line.getVareid().equals(projectStructureMerchandiseLine.getVareid()))
                        {
                            update.add(line);
                        }

                    }

                } else if (projectStructureMerchandiseLine.getNotReserved().compareTo(BigDecimal.ZERO) == -1) {

                    // The overload without an amount, with lager._ALLE; the line is not queued for
                    // the status update.
                    lager.setLinjeTilPlukket(projectStructureMerchandiseLine.getRealLine(), false,
                            lager._ALLE, false);
                }

            }

            // A single status update covering every queued line, which may include duplicates.
            ProjectStructureDatabaseUtil.setMerchandisestatus(update);
        }

    }

}
