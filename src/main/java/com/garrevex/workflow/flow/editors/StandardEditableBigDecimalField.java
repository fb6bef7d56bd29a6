/*
 * Edits one BigDecimal property of an invoice row, named by realColumnName, in a single formatted
 * field. The starting value is read directly from the field declared on wf_invoiceObject by
 * reflection, while the write-back on Enter goes through the bean setter via BeanUtils and is
 * followed by a save. Any exception while building the editor is logged, and a fallback label is
 * returned in place of the field.
 */
package com.garrevex.workflow.flow.editors;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.apache.commons.beanutils.BeanUtils;

public class StandardEditableBigDecimalField extends AbstractFieldEditor {

    public StandardEditableBigDecimalField(String... fieldName) {
        super(fieldName);
    }

    @Override
    public Component createEditorComponent(final InvoiceStandardAbstractGrid parent, wf_documentObject document, final InvoiceRow row, String translatedColumnName, final String realColumnName, final StandardDialog dialog, String documentLockId) {
        try {
            // Requires realColumnName to name a field declared on wf_invoiceObject itself and row
            // to be an instance of it. Otherwise the exception is caught below and the fallback
            // label is returned.
            BigDecimal initalValue = getBigDecimal(row, realColumnName);
            final ValueHolder valueHolder = new ValueHolder(initalValue);
            final JFormattedTextField jTextField = CustomComponentFactory.createBigDecimalField(valueHolder, false);
            // Selecting all the text makes typing replace the old value. Registering the field as
            // the dialog's default focus component puts the caret here when the dialog opens.
            jTextField.selectAll();
            jTextField.requestFocusInWindow();
            dialog.setDefaultFocusComponent(jTextField);
            jTextField.addKeyListener(new KeyListener() {
                public void keyTyped(KeyEvent ke) {
                }

                public void keyPressed(KeyEvent e) {
                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        // The three tasks run later on the event thread in the order they were
                        // posted: dispose, make unfocusable, then write and save. So the value is
                        // read from the holder only after the dialog is gone.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                dialog.dispose();
                            }
                        });
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                jTextField.setFocusable(false);
                            }
                        });
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                try {
                                    // Goes through the row's setter for that name. If the setter
                                    // cannot be reached or throws, the error is logged and the row
                                    // is not saved.
                                    BeanUtils.setProperty(row, realColumnName, valueHolder.getValue());
                                    new DBService<wf_invoiceObject>(wf_invoiceObject.class).lagre(row);
                                } catch (IllegalAccessException ex) {
                                    Logger.getLogger(StandardEditableBigDecimalField.class.getName()).log(Level.SEVERE, null, ex);
                                } catch (InvocationTargetException ex) {
                                    Logger.getLogger(StandardEditableBigDecimalField.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        });
                    }
                }

                public void keyReleased(KeyEvent ke) {
                }
            });
            jTextField.setPreferredSize(new Dimension(100, 22));
            return jTextField;
        } catch (Exception ex) {
            Logger.getLogger(StandardEditableBigDecimalField.class.getName()).log(Level.SEVERE, null, ex);
        }
        return new JLabel("Noe gikk galt");
    }

    /**
     * getDeclaredField sees only fields declared directly in wf_invoiceObject, of any access
     * level, and not inherited ones. setAccessible lifts private access. A null field value comes
     * back as null.
     */
    private BigDecimal getBigDecimal(InvoiceRow row, String realColumnName) throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        Class invoiceClass = wf_invoiceObject.class;
        Field declaredField = invoiceClass.getDeclaredField(realColumnName);
        declaredField.setAccessible(true);
        return (BigDecimal) declaredField.get(row);
    }
}
