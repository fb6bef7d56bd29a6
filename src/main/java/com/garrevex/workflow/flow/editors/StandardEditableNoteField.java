/*
 * Edits one text property of an invoice row in a scrollable multi-line area. The initial text
 * comes from the bean getter via BeanUtils. Plain Enter disposes the dialog, writes the text
 * through the setter and saves the row, while Ctrl+Enter is kept for line breaks, which a one-time
 * hint explains. A reflection failure while reading is logged and a fallback label is returned.
 */
package com.garrevex.workflow.flow.editors;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.apache.commons.beanutils.BeanUtils;

public class StandardEditableNoteField extends AbstractFieldEditor {

    public StandardEditableNoteField(String... fieldName) {
        super(fieldName);
    }

    @Override
    public Component createEditorComponent(final InvoiceStandardAbstractGrid parent, wf_documentObject document, final InvoiceRow row, String translatedColumnName, final String realColumnName, final StandardDialog dialog, String documentLockId) {
        try {
            // BeanUtils returns the property converted to a String. A null property gives a null
            // text, which the area shows as empty.
            final JTextArea jTextArea = new JTextArea(BeanUtils.getProperty(row, realColumnName));
            jTextArea.selectAll();
            jTextArea.requestFocusInWindow();
            dialog.setDefaultFocusComponent(jTextArea);
            jTextArea.addKeyListener(new KeyListener() {
                public void keyTyped(KeyEvent ke) {
                }

                public void keyPressed(KeyEvent e) {
                    // The dialog is disposed before the write. If the setter fails, the error is
                    // logged and the save is skipped.
                    if (e.getKeyCode() == KeyEvent.VK_ENTER && !e.isControlDown()) {
                        try {
                            dialog.dispose();
                            BeanUtils.setProperty(row, realColumnName, jTextArea.getText());
                            new DBService<wf_invoiceObject>(wf_invoiceObject.class).lagre(row);
                        } catch (IllegalAccessException ex) {
                            Logger.getLogger(StandardEditableNoteField.class.getName()).log(Level.SEVERE, null, ex);
                        } catch (InvocationTargetException ex) {
                            Logger.getLogger(StandardEditableNoteField.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    } else if (e.getKeyCode() == KeyEvent.VK_ENTER && e.isControlDown()) {
                        // Key listeners run before the component's key bindings, so clearing the
                        // modifiers lets the area's own binding see a plain Enter, which inserts a
                        // line break.
                        e.setModifiers(0);
                    }
                }

                public void keyReleased(KeyEvent ke) {
                }
            });

            JScrollPane jScrollPane = new JScrollPane(jTextArea) {
                // The flag belongs to this scroll pane, so the hint is shown once, on its first
                // paint, anchored to the pane, and not on later repaints.
                boolean firstPaint = true;

                @Override
                protected void paintComponent(Graphics g) {
                    super.paintComponent(g);
                    if (firstPaint) {
                        firstPaint = false;
                        SimpleAlert.showAlert("CTRL+Enter for linjeskift", this);
                    }
                }
            };
            jScrollPane.setPreferredSize(new Dimension(200, 80));
            return jScrollPane;
        } catch (IllegalAccessException ex) {
            Logger.getLogger(StandardEditableNoteField.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(StandardEditableNoteField.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(StandardEditableNoteField.class.getName()).log(Level.SEVERE, null, ex);
        }
        return new JLabel("Noe gikk galt");
    }
}
