/*
 * Dialog that asks the user to pick one of several purchase lines sharing a merchandise id, and
 * hands back the chosen line's id through setExitValue. The constructor builds a single-selection
 * BeanTable over the given lines and one affirmative action. That action also fires on the table's
 * default open gesture by mouse or key. The window's close button and Escape do not close the
 * dialog, and the action refuses to close it while no row is selected.
 */
package com.garrevex.olfi.modules.innkjop.reception.linechooser;

import com.jidesoft.grid.TableCustomizer;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.progress.ProgressListener;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.innkjop.reception.model.PurchaseLinje;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class LineChooserDialog extends IntegerStandardDialog {

    private final List<PurchaseLinje> lines;
    private AbstractAction okAction;
    
    public LineChooserDialog(List<PurchaseLinje> dupeMerchandises) {
        super("Velg vare", "Denne vareiden finnes på flere forskjellige varenavn!\nVelg hvilken vare dette mottaket gjelder.", GarrevexIcons.getIcon("images/32/warning.png"));
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setEscapeEnabled(false);
        // createTable assigns okAction, so it must run before addAffirmativeButton, or a null
        // action would be passed.
        BeanTable<PurchaseLinje> createTable = createTable();
        setView(createTable);
        setPreferredSize(new Dimension(640, 480));
        addAffirmativeButton(okAction);
        this.lines = dupeMerchandises;
    }

    private BeanTable<PurchaseLinje> createTable() {
        final BeanTable<PurchaseLinje> beanTable = new BeanTable<PurchaseLinje>("LineChooserDialog", new PurchaseLinje()) {

            @Override
            public List<PurchaseLinje> initializeRows() {
                // Rows come from the lines field, read at the time the table initializes its rows.
                return lines;
            }
        };
        okAction = new AbstractAction("Bruk linje", GarrevexIcons.getIcon("images/16/check.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // getSelectedObject throws NotFoundException when no row is selected; the
                    // handler then shows an error and leaves the dialog open. The exit value is
                    // set before dispose so it is in place once the dialog closes.
                    PurchaseLinje selectedObject = beanTable.getSelectedObject();
                    setExitValue(selectedObject.getLinjeid());
                    dispose();
                } catch (NotFoundException ex) {
                    MessageBox.createErrorMessageBox("Velg linje", "Du kan ikke fortsette uten å velge en linje i tabellen").showDialog();
                }
            }
        };
        beanTable.setDefaultOpenAction(okAction);
        beanTable.setAddDefaultOpenMouseListener(true);
        beanTable.setAddDefaultOpenKeyListener(true);
        beanTable.addTableCustomizer(new TableCustomizer() {

            @Override
            public void customize(final JTable jtable) {
                // Single selection means getSelectedObject always refers to one row.
                jtable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                // Give the table focus initially and again whenever loading finishes
                final Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        jtable.requestFocus();
                    }
                };
                beanTable.addProgressListener(new ProgressListener() {

                    @Override
                    public void progressStarted() {
                    }

                    @Override
                    public void progressFinished() {
                        // invokeLater queues the focus request on the Swing event thread after
                        // pending events, whichever thread reports the finish.
                        SwingUtilities.invokeLater(runnable);
                    }
                });
                SwingUtilities.invokeLater(runnable);
            }
        });
        return beanTable;
    }
}
