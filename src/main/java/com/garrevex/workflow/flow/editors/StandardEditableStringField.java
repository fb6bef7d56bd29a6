/*
 * Edits one text property of an invoice row in a single-line field. The value is read and written
 * through the bean getter and setter via BeanUtils, and the row is saved when the user presses
 * Enter. A reflection failure while reading is logged and a fallback label is returned.
 */
package com.garrevex.workflow.flow.editors;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.apache.commons.beanutils.BeanUtils;

public class StandardEditableStringField extends AbstractFieldEditor {

    public StandardEditableStringField(String... fieldName) {
        super(fieldName);
    }

    @Override
    public Component createEditorComponent(final InvoiceStandardAbstractGrid parent, wf_documentObject document, final InvoiceRow row, String translatedColumnName, final String realColumnName, final StandardDialog dialog, String documentLockId) {
        try {
            // The initial text is the property converted to a String by BeanUtils.
            final JTextField jTextField = new JTextField(BeanUtils.getProperty(row, realColumnName));
            jTextField.selectAll();

            jTextField.requestFocusInWindow();
            dialog.setDefaultFocusComponent(jTextField);
            // The text field fires its action when Enter is pressed, so this action is the commit
            // path.
            jTextField.setAction(new AbstractAction("") {
                public void actionPerformed(ActionEvent e) {
                    try {
                        // The dialog is disposed first. If the setter fails, the error is logged
                        // and the row is not saved.
                        dialog.dispose();
                        BeanUtils.setProperty(row, realColumnName, jTextField.getText());
                        new DBService<wf_invoiceObject>(wf_invoiceObject.class).lagre(row);
                    } catch (IllegalAccessException ex) {
                        Logger.getLogger(StandardEditableStringField.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (InvocationTargetException ex) {
                        Logger.getLogger(StandardEditableStringField.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });
            jTextField.setPreferredSize(new Dimension(100, 22));

            return jTextField;
        } catch (IllegalAccessException ex) {
            Logger.getLogger(StandardEditableStringField.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(StandardEditableStringField.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(StandardEditableStringField.class.getName()).log(Level.SEVERE, null, ex);
        }
        return new JLabel("Noe gikk galt");
    }
}
