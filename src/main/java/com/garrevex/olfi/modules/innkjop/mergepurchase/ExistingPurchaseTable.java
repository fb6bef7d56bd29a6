/*
 * Table of the lines of one existing purchase, from which the user moves lines into a shared
 * new-purchase table. Rows are loaded from the database for a purchase head id, and each is
 * wrapped with a reference back to this table. Moving a single selected row first asks for
 * quantity, unit price and line discount; moving several rows or all rows transfers each with its
 * full quantity, price and discount. When autoMoveAll is set, all rows are moved to the right
 * table without user action.
 */
package com.garrevex.olfi.modules.innkjop.mergepurchase;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

public class ExistingPurchaseTable extends BeanTable<OrginalPurchaseLine> {

    /**
     * Purchase head id whose lines this table lists; it is joined into the row query text.
     */
    private final int hodeId;
    /**
     * Receiving table; every move ends in its addNewLine.
     */
    private final NewPurchaseTable rightTable;
    /**
     * When true, rows are pushed right automatically, both when rows are loaded and at the moment
     * the flag is set.
     */
    private boolean autoMoveAll = false;

    public ExistingPurchaseTable(int hodeId, NewPurchaseTable rightTable) {
        super("mergePurchaseExistingPurchaseTable", new OrginalPurchaseLine());
        this.hodeId = hodeId;
        this.rightTable = rightTable;
        setDefaultOpenAction(new AbstractAction("Overfør", GarrevexIcons.getIcon("images/16/media_step_forward.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                moveSelectedRight();
            }
        });
        setAddDefaultOpenKeyListener(true);
        setAddDefaultOpenMouseListener(true);
        setAddDefaultMenuGroupsToMousePopup(true);
    }

    /**
     * The where clause keeps only lines of this head whose quantity is above zero, so lines with
     * no quantity left never appear.
     */
    public List<OrginalPurchaseLine> initializeRows() {
        DBService<linjeObject> dbService = new DBService<>(linjeObject.class);
        dbService.addPersistentWhere("linje.hodeid = " + hodeId + " and antall > 0");
        List<linjeObject> result = dbService.getResult();
        List<OrginalPurchaseLine> rows = createRows(result);
        // The move is started from a separate thread that waits 333 ms and then queues
        // moveAllRight on the event thread, so it runs later and not within this call.
        if (autoMoveAll) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(333);
                    } catch (InterruptedException ex) {
                        // An interrupt is only logged; the move is still queued.
                        Logger.getLogger(ExistingPurchaseTable.class.getName()).log(Level.SEVERE, null, ex);
                    }

                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            moveAllRight();
                        }
                    });
                }
            }).start();
        }
        return rows;
    }

    private List<OrginalPurchaseLine> createRows(List<linjeObject> result) {
        ArrayList<OrginalPurchaseLine> arrayList = new ArrayList<>();
        for (linjeObject o : result) {
            arrayList.add(new OrginalPurchaseLine(o, this));
        }
        return arrayList;
    }

    public void moveSelectedRight() {
        // The selection is copied before use. One selected row goes through the editing dialog,
        // two or more move with their own values, and none does nothing.
        List<OrginalPurchaseLine> selectedObjects = new ArrayList<>(getSelectedObjects());
        if (selectedObjects.size() == 1) {
            moveSingleRowRight(selectedObjects.get(0));
        } else if (selectedObjects.size() > 1) {
            moveMultipleRowRight(selectedObjects);
        }
    }

    public boolean isAutoMoveAll() {
        return autoMoveAll;
    }

    public void setAutoMoveAll(boolean autoMoveAll) {
        // Setting true also queues moveAllRight on the event thread at once. getTable is called
        // first; if it throws IllegalAccessException the move is not queued and the exception is
        // dropped.
        this.autoMoveAll = autoMoveAll;
        if (autoMoveAll) {
            try {
                getTable();
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        moveAllRight();
                    }
                });
            } catch (IllegalAccessException ex) {
            }
        }
    }

    /**
     * Shows a dialog prefilled with the line's quantity, unit price and discount; only OK goes on,
     * and cancelling moves nothing.
     */
    private void moveSingleRowRight(OrginalPurchaseLine selectedObject) {
        InputDialog inputBox = InputBox.createInputBox(UiUtils.findWindow(this), "Fyll inn");
        ValueHolder count = new ValueHolder(selectedObject.getAntall());
        inputBox.addInputField("Antall", CustomComponentFactory.createBigDecimalField(count));
        ValueHolder price = new ValueHolder(selectedObject.getEnhetspris());
        inputBox.addInputField("Enhetspris", CustomComponentFactory.createBigDecimalField(price));
        ValueHolder discount = new ValueHolder(selectedObject.getRabattprosent());
        inputBox.addInputField("Linjerabatt", CustomComponentFactory.createBigDecimalField(discount));
        if (inputBox.showDialog() == ZDialog.OK) {
            BigDecimal c = (BigDecimal) count.getValue();
            // The entered quantity must lie between 0 and the line's quantity, both included. For
            // a line of 5, values 0 to 5 pass, while 6 shows an error and reopens the dialog; this
            // repeats until a valid quantity is entered or the dialog is cancelled.
            if (c.compareTo(BigDecimal.ZERO) >= 0 && c.compareTo(selectedObject.getAntall()) <= 0) {
                System.out.println("flytter til høyre!");
                moveRight(selectedObject, (BigDecimal) count.getValue(), (BigDecimal)price.getValue(), (BigDecimal)discount.getValue());
            } else {
                MessageBox.createErrorMessageBox(UiUtils.findWindow(this), "Ugyldig antall", "Du kan maks overføre " + selectedObject.getAntall() + " og minimum 0.00").showDialog();
                moveSingleRowRight(selectedObject);
            }
        }
    }

    /**
     * Moves each given line with its full quantity, price and discount, without asking.
     */
    private void moveMultipleRowRight(List<OrginalPurchaseLine> selectedObjects) {
        for (OrginalPurchaseLine o : selectedObjects) {
            moveRight(o, o.getAntall(), o.getEnhetspris(), o.getRabattprosent());
        }
    }

    private void moveRight(OrginalPurchaseLine selectedObject, BigDecimal count, BigDecimal ePrice, BigDecimal discount) {
        rightTable.addNewLine(selectedObject, count, ePrice, discount);
    }

    /**
     * Moves every row of this table; a null row list is ignored.
     */
    public void moveAllRight() {
        List<OrginalPurchaseLine> rows = getRows();
        if (rows != null) {
            moveMultipleRowRight(rows);
        }
    }
}
