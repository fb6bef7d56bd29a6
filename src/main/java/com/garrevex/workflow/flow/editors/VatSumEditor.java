/*
 * Edits an invoice's VAT bases and rounding in a small two-column form, or opens voucher line
 * registration instead once approval results exist for the document. Each base field is bound to a
 * value holder whose change listener writes the value back into the row by column name and saves
 * the row at once, so there is no separate confirm step. Initial values are read by reflection
 * from the invoice data class. Enter, Ctrl+Enter and the arrow keys move between fields or close
 * the dialog.
 */
package com.garrevex.workflow.flow.editors;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.wf_att_user_dataObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.other.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.SpringLayout;

import org.apache.commons.beanutils.PropertyUtils;

public class VatSumEditor extends AbstractFieldEditor {

    public VatSumEditor(String... realColumnNamesToHandle) {
        super(realColumnNamesToHandle);
    }

    /**
     * Opens voucher line registration when the document already has saved
     * approval results, otherwise the regular editor.
     */
    @Override
    public void editColumn(final InvoiceStandardAbstractGrid parent, final InvoiceRow row, final String translatedColumnName, final String realColumnName) {
        List<wf_att_user_dataObject> lastResultForDocument = InvoiceApprovalUtil.getLastResultForDocument(row.getWf_document_id());
        // A single saved result is enough to route editing to voucher lines instead of this form.
        boolean savedLines = lastResultForDocument.size() > 0;
        if (savedLines) {
            parent.registerVoucherLinesForSelectedRow();
        } else {
            super.editColumn(parent, row, translatedColumnName, realColumnName);
        }

    }

    @Override
    public Component createEditorComponent(final InvoiceStandardAbstractGrid parent, wf_documentObject document, final InvoiceRow row, String translatedColumnName, String realColumnName, final StandardDialog dialog, String documentLockId) {
        ZPanel zPanel = new ZPanel(new SpringLayout());
        try {
            Component labelFelt = zPanel.add(new JLabel("Felt"));
            Component labelGrunnlag = zPanel.add(new JLabel("Grunnlag"));
            UiUtils.deriveAndSetFontStyle(Font.BOLD, new Component[]{labelFelt, labelGrunnlag});
            // Indices 1 to 5 map to the columns mva_1_grl to mva_5_grl. Only indices 1 to 3 also
            // read a rate column; 4 and 5 get fixed labels.
            for (int i = 1; i < 6; i++) {
                // Copied to an effectively final variable so that the listeners below can use the
                // loop index.
                final int j = i;
                if (i < 4) {
                    // The rate is shown without trailing zeros, so a rate such as 12.5 keeps its
                    // fraction; a null rate is shown without a number.
                    BigDecimal prosent = getBigDecimal(row, "mva_" + i + "_prosent");
                    zPanel.add(new JLabel("MVA " + (prosent == null ? "" : prosent.stripTrailingZeros().toPlainString()) + "%"));
                } else if (i == 4) {
                    zPanel.add(new JLabel("Fritt kjøp"));
                } else {
                    zPanel.add(new JLabel("Avgiftsfritt        "));
                }

                BigDecimal initalValue = getBigDecimal(row, "mva_" + i + "_grl");
                final ValueHolder valueHolder = new ValueHolder(initalValue);
                final JFormattedTextField jTextField = CustomComponentFactory.createBigDecimalField(valueHolder, false);
                jTextField.selectAll();
                // The first base field gets the initial focus and is registered as the dialog's
                // default focus component.
                if (j == 1) {
                    jTextField.requestFocusInWindow();
                    dialog.setDefaultFocusComponent(jTextField);
                }

                // Every committed change is written into the row and saved immediately, and then
                // the grid is repainted. If the reflective setter fails, the error is logged and
                // the save is skipped.
                valueHolder.addPropertyChangeListener(new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        try {
                            System.out.println("setter: mva_" + j + "_grl:" + valueHolder.getValue());
                            PropertyUtils.setProperty(row, "mva_" + j + "_grl", valueHolder.getValue());
                            new DBService(wf_invoiceObject.class).lagre(row);
                            System.out.println("lagrer i valueHolder!");
                            parent.getSwingComponent().revalidate();
                            parent.getSwingComponent().repaint();
                        } catch (IllegalAccessException ex) {
                            Logger.getLogger(VatSumEditor.class.getName()).log(Level.SEVERE, null, ex);
                        } catch (InvocationTargetException ex) {
                            Logger.getLogger(VatSumEditor.class.getName()).log(Level.SEVERE, null, ex);
                        } catch (NoSuchMethodException ex) {
                            Logger.getLogger(VatSumEditor.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                });
                // Enter moves to the next field, while Ctrl+Enter closes the dialog. The focus is
                // moved off the field before the dialog is disposed, because losing focus is where
                // a formatted field normally commits its text.
                jTextField.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent e) {
                        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                            if (!e.isControlDown()) {
                                jTextField.transferFocus();
                            } else {
                                jTextField.setFocusable(false);
                                jTextField.transferFocusBackward();
                                jTextField.transferFocus();
                                dialog.dispose();
                            }
                        } else if (e.getKeyCode() == KeyEvent.VK_UP) {
                            jTextField.transferFocusBackward();
                        } else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                            jTextField.transferFocus();
                        }
                    }
                });

                jTextField.setPreferredSize(new Dimension(100, 22));
                zPanel.add(jTextField);
            }
            zPanel.add(new JLabel("Øresavrunding"));
            BigDecimal roundingValue = getBigDecimal(row, "oresavrunding");
            final ValueHolder roundingHolder = new ValueHolder(roundingValue);
            final JFormattedTextField jTextField = CustomComponentFactory.createBigDecimalField(roundingHolder, false);
            // Uses the typed setter instead of reflection. It saves and repaints the same way as
            // the base fields.
            roundingHolder.addPropertyChangeListener(new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    row.setOresavrunding((BigDecimal) roundingHolder.getValue());
                    new DBService(wf_invoiceObject.class).lagre(row);
                    System.out.println("lagrer i roundingHolder!");
                    parent.getSwingComponent().revalidate();
                    parent.getSwingComponent().repaint();
                }
            });
            // The keys here are the reverse of the base fields: plain Enter closes the dialog and
            // Ctrl+Enter only moves focus.
            jTextField.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent e) {
                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        if (e.isControlDown()) {
                            jTextField.transferFocus();
                        } else {
                            jTextField.setFocusable(false);
                            jTextField.transferFocusBackward();
                            jTextField.transferFocus();
                            dialog.dispose();
                        }
                    } else if (e.getKeyCode() == KeyEvent.VK_UP) {
                        jTextField.transferFocusBackward();
                    } else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                        jTextField.transferFocus();
                    }
                }
            });
            jTextField.setPreferredSize(new Dimension(100, 22));
            zPanel.add(jTextField);

            // Seven rows: the header, the five bases and the rounding row, with a label and a
            // field in each. The number of components added above must match this grid exactly.
            SpringUtilities.makeCompactGrid(zPanel,
                    7, 2, //rows, cols
                    2, 2, //initX, initY
                    3, 3);//xPad, yPad
            return zPanel;
        } catch (NoSuchFieldException ex) {
            Logger.getLogger(VatSumEditor.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalArgumentException ex) {
            Logger.getLogger(VatSumEditor.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(VatSumEditor.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Shown instead of the form when a column is missing or cannot be read by reflection.
        return new JLabel("Noe gikk galt");
    }

    /**
     * Reads the named field directly from the declared fields of wf_invoiceObject. The row must
     * therefore be an instance of that class, and the name must match a declared field exactly, or
     * one of the declared exceptions is thrown.
     */
    private BigDecimal getBigDecimal(InvoiceRow row, String realColumnName) throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        Class<? extends Object> dataClass = wf_invoiceObject.class;
        Field declaredField = dataClass.getDeclaredField(realColumnName);
        declaredField.setAccessible(true);
        return (BigDecimal) declaredField.get(row);
    }

}
