/*
 * Holds the rows of the new purchase in a merge of purchases; the table starts empty and is filled
 * only through addNewLine. addNewLine keeps at most one row per source OrginalPurchaseLine,
 * matched by object identity, and updates that row in place. Removing rows, through the delete
 * action, the delete key or moveAllLeft, first sets each row's antall to zero and then takes the
 * rows out.
 */
package com.garrevex.olfi.modules.innkjop.mergepurchase;

import com.jidesoft.grid.TableUtils;
import com.garrevex.gui.components.progress.ProgressAdapter;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

public class NewPurchaseTable extends BeanTable<NewPurchaseLine> {

    public NewPurchaseTable() {
        super("mergePurchaseNewPurchaseTable", new NewPurchaseLine());

        addProgressListener(new ProgressAdapter() {

            @Override
            public void progressFinished() {
                // Makes the antall column editable each time the table's load progress finishes.
                getTableModel().addEditableColumn("antall");
            }
        });
        setDefaultDeleteAction(new AbstractAction("Fjern", GarrevexIcons.getIcon("images/16/media_step_back.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The delete action and the default delete key both end here.
                moveSelectedLeft();
            }
        });
        setAddDefaultDeleteKeyListener(true);
        setAddDefaultMenuGroupsToMousePopup(true);
        setShouldRequestFocus(false);
    }

    @Override
    public List<NewPurchaseLine> initializeRows() {
        return new ArrayList<NewPurchaseLine>();
    }

    void moveSelectedLeft() {
        // Works on a copy of the selection, so removing rows cannot change the list while it is
        // being looped over.
        List<NewPurchaseLine> selectedObjects = new ArrayList<NewPurchaseLine>(getSelectedObjects());

        for (NewPurchaseLine line : selectedObjects) {
            line.setAntall(BigDecimal.ZERO);
        }
        removeRows(selectedObjects);
    }

    void addNewLine(OrginalPurchaseLine selectedObject, BigDecimal quantity, BigDecimal enhetspris, BigDecimal rabattprosent) {

        List<NewPurchaseLine> rows = getRows();
        NewPurchaseLine lineToModify = null;
        boolean alreadyAdded = false;

        for (NewPurchaseLine line : rows) {
            // Compares by reference, so a different object built from the same data counts as a
            // new source.
            if (line.getSource() == selectedObject) {
                lineToModify = line;
                alreadyAdded = true;
                break;
            }
        }
        if (lineToModify == null) {
            lineToModify = new NewPurchaseLine(selectedObject);
        }

        // A row is added only when none was found; an existing row is updated in place below.
        if (!alreadyAdded) {
            addRows(new NewPurchaseLine[]{lineToModify});
        }

        // The values replace what the row held before; they are not added to it. Adding the same
        // source with quantity 3 and then 5 leaves one row with antall 5, not 8.
        lineToModify.setEnhetspris(enhetspris);
        lineToModify.setRabattprosent(rabattprosent);
        // Reset to null first so that a change event fires even if the count is unchanged
        lineToModify.setAntall(null);
        lineToModify.setAntall(quantity);
        // Deferred to the event thread, so the columns are resized after the changed values are in
        // the row.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                TableUtils.autoResizeAllColumns(tableToExportToXLS);
            }
        });
    }

    /**
     * Does the same as moveSelectedLeft, but for every row instead of only the selection.
     */
    void moveAllLeft() {
        List<NewPurchaseLine> selectedObjects = new ArrayList<NewPurchaseLine>(getRows());
        if (selectedObjects != null) {

            for (NewPurchaseLine line : selectedObjects) {
                line.setAntall(BigDecimal.ZERO);
            }
            removeRows(selectedObjects);
        }
    }
}
