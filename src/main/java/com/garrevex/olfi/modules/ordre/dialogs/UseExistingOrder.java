/*
 * Shows a customer's existing orders in a read-only, single-selection grid and lets the user pick
 * one or cancel. The Ok button, the grid's own action and the Enter key all lead to saveAndClose,
 * which loads the selected order's head through the DAO and closes with OK. Cancelling, or showing
 * the dialog with no rows, closes it with CANCEL, so the caller can check the result before using
 * what the DAO holds.
 */
package com.garrevex.olfi.modules.ordre.dialogs;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.ordre.OrdreDAO;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

public class UseExistingOrder extends Dialog {

    /**
     * Rows handed straight to the grid; saveAndClose casts the selection to hodeObject, so each
     * row must be one.
     */
    private Object[] orders = null;
    /**
     * Receives the chosen order in saveAndClose; the dialog keeps no other record of the choice.
     */
    private OrdreDAO hodedata = null;
    private dataGrid grid = null;
    /**
     * Shared by the Ok button and the grid table so that both paths run the same saveAndClose.
     */
    private Action okAction = new AbstractAction() {

        {
            putValue(Action.NAME, "Ok");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            saveAndClose();
        }
    };

    public UseExistingOrder(Object[] orders, OrdreDAO hodedata) {
        super(Workbench.getMainFrame());
        setTitle("Det finnes eksisterende ordre på denne kunden");
        setSubTitle("Velg en ordre fra listen, eller trykk Avbryt for å opprette ny.");
        setBannerIcon(GarrevexIcons.getIcon("images/32/edit.png"));
        setIconImage(GarrevexIcons.getIcon("images/16/edit.png").getImage());
        // Both fields must be set before createContents, which builds the grid from orders.
        this.orders = orders;
        this.hodedata = hodedata;
        createContents();
        createButtons();
    }

    public void createContents() {
        grid = new dataGrid(hodeObject.class);
        grid.setColumnProfile("exordre");
        // Column keys shown in the grid, in this order.
        grid.setFormat("ordretypeid,ordrenr,navn,ordredato,leveringsdato,selgerid,dellevering,restordre,belopeks,fakturabelop");
        grid.UpdateGridCustomData(orders);
        grid.setReadOnly(true);
        grid.UseFooterConfig(false);
        grid.formatGrid();
        grid.t.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Enter confirms the selected order just like the Ok button.
        grid.t.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    saveAndClose();
                }
                super.keyPressed(evt);
            }
        });
        grid.t.setAction(okAction);
        setView(grid);
        grid.setPreferredSize(new Dimension(768, 256));
    }

    public void createButtons() {
        addCancelButton("Avbryt", ZDialog.CANCEL);
        JButton okButton = new JButton(okAction);
        // Making this the default button lets Enter confirm even when focus is outside the grid.
        addButton(okButton, "AFFIRMATIVE");
        getRootPane().setDefaultButton(okButton);
    }

    private void saveAndClose() {
        hodeObject head = (hodeObject) grid.t.getSelectedObject();
        if (head != null) {
            // Loads the chosen order through the DAO; with nothing selected no order is loaded but
            // the dialog still closes with result 3.
            hodedata.hente(ModelObject.DATA_EQUAL, head.getHodeid());
        }
        setResult(ZDialog.OK);
        dispose();
    }

    @Override
    public void setVisible(boolean show) {
        if (show) {
            // Deferred until the dialog is shown so focus and selection apply to the visible grid.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    // An empty list gives the same CANCEL result as pressing Avbryt, without
                    // waiting for the user.
                    if (grid.t.getRowCount() != 0) {
                        grid.t.setRowSelectionAllowed(true);
                        grid.t.requestFocus();
                        grid.t.setRowSelectionInterval(0, 0);
                    } else {
                        setResult(ZDialog.CANCEL);
                        dispose();
                    }
                }
            });
        }
        // The selection task is queued first, so it runs after the dialog is on screen even if
        // this call blocks while the dialog is open.
        super.setVisible(show);
    }
}
