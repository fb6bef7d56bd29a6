/*
 * Runs lager.setLinjeTilPlukket with its second argument set to true for each merchandise line
 * selected in a bean table, then updates the stored merchandise status of the affected lines. A
 * selected line with a positive not-reserved quantity is sent with an amount equal to not-reserved
 * plus reserved storage. That line is queued, along with every line in the supplied list that has
 * the same vareid. A line with a negative not-reserved quantity is sent with lager._ALLE instead
 * and is not queued. All queued lines go to ProjectStructureDatabaseUtil.setMerchandisestatus in a
 * single call after the loop.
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

public class ReserveMerchandiseFromPurchaseAction extends AbstractAction {

    private static final String TITLE = "Reserver varer mot lager og innkjøp";
    private static final String TOOLTIP = "Reserver varer mot lager og innkjøp";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/shoppingcart_full.png");
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = 0;
    /**
     * The selection is read from this table on every actionPerformed, not at construction.
     */
    private BeanTable<ProjectStructureMerchandiseLine> tableToLoadSelectedObjectFrom;
    /**
     * Lines searched for entries that share a selected line's vareid. The list is held by
     * reference, so later changes to it are seen by the next run.
     */
    private List<ProjectStructureMerchandiseLine> lines;

    /**
     * Only non-null presentation values are registered, so with ACCELERATOR null no key binding is
     * set.
     */
    public ReserveMerchandiseFromPurchaseAction(BeanTable<ProjectStructureMerchandiseLine> tableToLoadSelectedObjectFrom, List<ProjectStructureMerchandiseLine> lines) {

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

        // With an empty selection nothing runs, not even the status update.
        if (!selectedObjects.isEmpty()) {
            for (ProjectStructureMerchandiseLine projectStructureMerchandiseLine : selectedObjects) {

                // Taken only for a strictly positive not-reserved quantity. Zero matches neither
                // branch and leaves the line untouched.
                if (projectStructureMerchandiseLine.getNotReserved().compareTo(BigDecimal.ZERO) != 0 && projectStructureMerchandiseLine.getNotReserved().compareTo(BigDecimal.ZERO) == 1) {

                    // The amount is outstanding plus what storage already holds. For example,
                    // not-reserved 3 and reserved storage 2 pass 5.
                    lager.setLinjeTilPlukket(projectStructureMerchandiseLine.getRealLine(), true, 0,
                            false, projectStructureMerchandiseLine.getNotReserved().add(projectStructureMerchandiseLine.getReservedStorage()));

                    update.add(projectStructureMerchandiseLine);
                    
                    // Vareid is compared null-safely, so two null ids match. If the selected line
                    // is also in lines, it is added to update a second time.
                    for (ProjectStructureMerchandiseLine line : lines) {
                        
                        if (line.getVareid() == null ? projectStructureMerchandiseLine.getVareid() == null : line.getVareid().equals(projectStructureMerchandiseLine.getVareid()))
                        {
                            update.add(line);
                        }

                    }

                } else if (projectStructureMerchandiseLine.getNotReserved().compareTo(BigDecimal.ZERO) == -1) {

                    // Uses the overload without an amount, passing lager._ALLE; the line is not
                    // added to update.
                    lager.setLinjeTilPlukket(projectStructureMerchandiseLine.getRealLine(), true,
                            lager._ALLE, false);
                }

            }

            // One call for the whole action. Lines handled by the negative branch are not in this
            // list.
            ProjectStructureDatabaseUtil.setMerchandisestatus(update);
        }

    }

}
