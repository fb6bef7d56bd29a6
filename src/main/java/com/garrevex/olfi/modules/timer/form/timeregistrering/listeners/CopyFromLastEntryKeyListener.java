/*
 * When F6 is pressed in a named text field of the time registration form, fills that field with
 * the matching value from a previous time entry and then moves focus to the next component. The
 * source entry is the LinjePanel's last saved entry when there is one; otherwise it is taken from
 * the grid's object array at the index that convertRowIndexToView returns for the last model row.
 * Only keyPressed acts. Any exception raised while doing this is caught and ignored, so a failed
 * copy leaves the field unchanged.
 */
package com.garrevex.olfi.modules.timer.form.timeregistrering.listeners;

import com.garrevex.dataObjects.timerObject;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.timer.form.timeregistrering.TimeRegistreringForm;
import com.garrevex.olfi.tool.linjeform.LinjePanel;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.text.JTextComponent;

public class CopyFromLastEntryKeyListener implements KeyListener {

    /**
     * Supplies the LinjePanel whose last saved entry takes priority over the grid row.
     */
    private final TimeRegistreringForm parentForm;
    private final dataGrid dataGrid;

    public CopyFromLastEntryKeyListener(
            TimeRegistreringForm parentForm,
            com.garrevex.olfi.modules.grid.dataGrid dataGrid) {
        this.parentForm = parentForm;
        this.dataGrid = dataGrid;
    }

    @Override
    public void keyTyped(KeyEvent e) {
        // only act on keypressed
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_F6) {
            // Consumed so the F6 press is not handled further by other listeners or default key
            // handling.
            e.consume();
            try {
                Component component = (Component) e.getSource();
                // A component without a name gets no value and does not transfer focus.
                if (component.getName() != null) {
                    LinjePanel linjePanel = parentForm.getLinjePanel();
                    // get last row, either from std grid or since lastsaved
                    timerObject timer = (timerObject) dataGrid.t.getAllObjects()[dataGrid.t.convertRowIndexToView(dataGrid.t.getAllObjects().length - 1)];
                    // A null lastSaved means nothing has been saved from the panel, so the grid
                    // row is used instead.
                    if (linjePanel.getLastSaved() == null) {
                        timer = (timerObject) dataGrid.t.getAllObjects()[dataGrid.t.convertRowIndexToView(dataGrid.t.getAllObjects().length - 1)];
                    } else {
                        timer = (timerObject) linjePanel.getLastSaved();
                    }

                    // REGDATO never receives a copied value but still passes focus on below, as
                    // does any name not listed here.
                    if (!component.getName().equals("REGDATO")) {
                        // Each field name maps to one getter; KOSTPRIS and ANTALL are numeric
                        // values turned into text with toString.
                        if (component.getName().equals("SELGERID")) {
                            ((JTextComponent) component).setText(timer.getSelgerid());
                        } else if (component.getName().equals("LONNSARTID")) {
                            ((JTextComponent) component).setText(timer.getLonnsartid());
                        } else if (component.getName().equals("DIMENSJON1ID")) {
                            ((JTextComponent) component).setText(timer.getDimensjon1id());
                        } else if (component.getName().equals("KOSTPRIS")) {
                            ((JTextComponent) component).setText(timer.getKostpris().toString());
                        } else if (component.getName().equals("ANTALL")) {
                            ((JTextComponent) component).setText(timer.getAntall().toString());
                        } else if (component.getName().equals("INFO")) {
                            ((JTextComponent) component).setText(timer.getInfo());
                        }
                    }

                    ((JTextComponent) component).transferFocus();
                }
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
        //no action on key release
    }

}
