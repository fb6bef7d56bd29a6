/*
 * Popup editor that shows one bean property of the row as text. The field opens with the
 * property's current string value selected, and subclasses validate the text through checkInput
 * after every edit. Pressing Enter closes the dialog, writes the text into the property and saves
 * the row to the database.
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
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.beanutils.BeanUtils;

public abstract class AbstractEditableStringCheckField extends AbstractFieldEditor {

    public AbstractEditableStringCheckField(String... fieldName) {
        super(fieldName);
    }

    @Override
    public Component createEditorComponent(InvoiceStandardAbstractGrid parent, wf_documentObject documentRow, final InvoiceRow row, String translatedColumnName, final String realColumnName, final StandardDialog dialog, String documentLockId) {
        try {

            // BeanUtils reads the property named by the real column name as a string, so that name
            // must match a bean property of InvoiceRow; reflection failures fall through to the
            // fallback label.
            final JTextField jTextField = new JTextField(BeanUtils.getProperty(row, realColumnName));
            jTextField.selectAll();
            jTextField.requestFocusInWindow();
            dialog.setDefaultFocusComponent(jTextField);
            // Each change queues checkInput on the event thread instead of calling it directly,
            // because Swing rejects changes to a document from inside its own listener callbacks.
            jTextField.getDocument().addDocumentListener(new DocumentListener() {
                @Override
                public void insertUpdate(DocumentEvent e) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            checkInput(jTextField);
                        }
                    });
                }

                @Override
                public void removeUpdate(DocumentEvent e) {

                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            checkInput(jTextField);
                        }
                    });
                }

                @Override
                public void changedUpdate(DocumentEvent e) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            checkInput(jTextField);
                        }
                    });

                }
            });
            // JTextField fires this action on Enter, which saves the current text.
            jTextField.setAction(new AbstractAction("") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    saveValue(row, realColumnName, jTextField.getText(), dialog);
                }
            });
            jTextField.setPreferredSize(new Dimension(100, 22));

            // Checks the initial value once; because it is queued, it runs after editColumn has
            // put the field into the dialog.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    checkInput(jTextField);
                }
            });
            return jTextField;

        } catch (IllegalAccessException ex) {
            Logger.getLogger(AbstractEditableStringCheckField.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(AbstractEditableStringCheckField.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(AbstractEditableStringCheckField.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Returned when the property can't be read, so the dialog still has something to show.
        return new JLabel("Noe gikk galt");
    }

    /**
     * The dialog is disposed before the value is written. BeanUtils converts the text to the
     * property's type, then DBService stores the whole row as a wf_invoiceObject. A reflection
     * failure is only logged, so the text is lost after the dialog has already closed.
     */
    public void saveValue(InvoiceRow row, String columnName, String newValue, StandardDialog dialog) {
        try {
            dialog.dispose();
            BeanUtils.setProperty(row, columnName, newValue);
            new DBService<>(wf_invoiceObject.class).lagre(row);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(AbstractEditableStringCheckField.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(AbstractEditableStringCheckField.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Called on the event thread with the editor field after every change and once at open; what
     * it checks and shows is up to the subclass.
     */
    public abstract void checkInput(JTextField textField);
}
