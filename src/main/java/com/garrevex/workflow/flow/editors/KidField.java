/*
 * Edits a row's KID text in one text field. A document listener rechecks the text after every edit
 * and recolours the field through checkInput, using isInvalidKid as the rule. Enter fires the
 * field's action, which closes the dialog, writes the text to the row's property, saves the row
 * and revalidates it in the grid.
 */
package com.garrevex.workflow.flow.editors;

import com.garrevex.core.util.ModulusUtil;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.Color;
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

/**
 * Editor for the KID column: colours the field while the KID is neither modulus 10 nor modulus
 * 11, and saves the typed text to the invoice row on Enter.
 */
public class KidField extends AbstractFieldEditor {

    /**
     * The column names are passed through unchanged to the base editor.
     */
    public KidField(String... fieldName) {
        super(fieldName);
    }

    /**
     * A KID is invalid when it is not empty and neither modulus 10 nor modulus 11.
     */
    public static boolean isInvalidKid(String kid) {
        // Null and empty text both count as valid, so a KID can be cleared without the field
        // turning red.
        return kid != null && kid.length() > 0 && !ModulusUtil.isMod10(kid) && !ModulusUtil.isMod11(kid);
    }

    public void checkInput(JTextField tf) {
        if (isInvalidKid(tf.getText())) {
            // Dark red with white text marks an invalid KID; any other text resets to black on
            // white.
            tf.setBackground(new Color(128, 0, 0));
            tf.setForeground(Color.WHITE);
        } else {
            tf.setBackground(Color.WHITE);
            tf.setForeground(Color.BLACK);
        }
    }

    @Override
    public Component createEditorComponent(final InvoiceStandardAbstractGrid parent, wf_documentObject document, final InvoiceRow row, String translatedColumnName, final String realColumnName, final StandardDialog dialog, String documentLockId) {
        try {
            // The field starts from the row's current value, read as a string through its bean
            // getter.
            final JTextField tf = new JTextField(BeanUtils.getProperty(row, realColumnName));
            tf.selectAll();
            tf.requestFocusInWindow();
            dialog.setDefaultFocusComponent(tf);

            // Insertions, removals and attribute changes all trigger the same recheck.
            tf.getDocument().addDocumentListener(new DocumentListener() {

                @Override
                public void insertUpdate(DocumentEvent e) {
                    recheck();
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    recheck();
                }

                @Override
                public void changedUpdate(DocumentEvent e) {
                    recheck();
                }

                private void recheck() {
                    // Defers the check until the current document event has finished dispatching.
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            checkInput(tf);
                        }
                    });
                }
            });

            // A JTextField fires its action on Enter, so this runs once per Enter press.
            tf.setAction(new AbstractAction("") {

                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        dialog.dispose();
                        // The text is stored whether or not isInvalidKid flags it; the colour is
                        // only a visual cue.
                        BeanUtils.setProperty(row, realColumnName, tf.getText());
                        new DBService<wf_invoiceObject>(wf_invoiceObject.class).lagre(row);
                        parent.validateRow(row);
                    } catch (IllegalAccessException ex) {
                        Logger.getLogger(KidField.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (InvocationTargetException ex) {
                        Logger.getLogger(KidField.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });
            // Colours the field for its starting value before any edit happens.
            checkInput(tf);
            // Fixed preferred size of 100 by 22 pixels, independent of the text length.
            tf.setPreferredSize(new Dimension(100, 22));

            return tf;
        } catch (IllegalAccessException ex) {
            Logger.getLogger(KidField.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(KidField.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(KidField.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Shown in place of the editor when the property could not be read.
        return new JLabel("Noe gikk galt");
    }
}
