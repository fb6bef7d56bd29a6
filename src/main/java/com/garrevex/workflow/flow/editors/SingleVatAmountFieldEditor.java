/*
 * Builds a three-row form for one invoice row: the user enters one amount, picks one VAT treatment
 * from a database list and sets a rounding value, and the row's five VAT basis slots are rewritten
 * from these inputs. The constructor flag decides whether the entered amount is the basis itself
 * or a gross amount from which the basis is worked out. Each change to the amount, the selection
 * or the rounding runs calculateAndSetamounts, which clears all five slots, fills the one matching
 * the combo position, stores the rounding, saves the row and repaints the grid. Key handlers move
 * focus between the fields and dispose the owning dialog on certain Enter combinations.
 */
package com.garrevex.workflow.flow.editors;

import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.swing.SearchableUtils;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.SpringLayout;

public class SingleVatAmountFieldEditor extends AbstractFieldEditor {

    /**
     * When true, the entered amount is stored unchanged as the VAT basis. When false, it is
     * treated as gross and divided down by the selected rate. The flag also picks the label and
     * the value that seeds the field.
     */
    private final boolean netAmount;

    public SingleVatAmountFieldEditor(boolean netAmount, String... realColumnNamesToHandle) {
        super(realColumnNamesToHandle);
        this.netAmount = netAmount;
    }

    @Override
    public Component createEditorComponent(final InvoiceStandardAbstractGrid parent, wf_documentObject document, final InvoiceRow row, String translatedColumnName, String realColumnName, final StandardDialog dialog, final String documentLockId) {
        ZPanel zPanel = new ZPanel(new SpringLayout());
        Component amountLabel = zPanel.add(new JLabel(!netAmount ? "Bruttobeløp" : "Nettobeløp"));
        // In net mode the field is seeded from the row's basis sum, and in gross mode from the
        // invoice amount.
        final ValueHolder amount = new ValueHolder(netAmount ? row.getMva_grl_sum() : row.getFakturabelop());
        final JFormattedTextField amountField = (JFormattedTextField) zPanel.add(CustomComponentFactory.createBigDecimalField(amount, false));
        amountField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    if (!e.isControlDown()) {
                        amountField.transferFocus();
                    } else {
                        // On Ctrl+Enter the field is made unfocusable and focus is moved away from
                        // it before the dialog is disposed, so the field loses focus, and its
                        // focus-lost handling runs, before the window closes.
                        amountField.setFocusable(false);
                        amountField.transferFocusBackward();
                        amountField.transferFocus();
                        dialog.dispose();
                    }
                } else if (e.getKeyCode() == KeyEvent.VK_UP) {
                    amountField.transferFocusBackward();
                } else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                    amountField.transferFocus();
                }
            }
        });
        Component vatRateLabel = zPanel.add(new JLabel("Momssats"));
        // Preselects by position: the first non-zero basis among slots 2 to 5 gives index 1 to 4,
        // and if all four are zero the index stays 0. Slot 1 is never checked. For example, slot 2
        // = 0 and slot 3 = 500 gives index 2.
        int index = 0;
        if (row.getMva_2_grl().compareTo(BigDecimal.ZERO) != 0) {
            index = 1;
        } else if (row.getMva_3_grl().compareTo(BigDecimal.ZERO) != 0) {
            index = 2;
        } else if (row.getMva_4_grl().compareTo(BigDecimal.ZERO) != 0) {
            index = 3;
        } else if (row.getMva_5_grl().compareTo(BigDecimal.ZERO) != 0) {
            index = 4;
        }

        // Entries are built as "id - name" in query order. Their position is what counts, because
        // the combo index picks both the rate and the basis slot.
        List<String> vatTypesSorted = new ArrayList<>();
        jData sql = new jData();
        try {
            sql.query("SELECT MVABEHANDLINGSKODEID,NAVN FROM mvabehandlingskode " +
                    "WHERE (MVATYPEID = 1 AND FORHFRADRAG =0 AND MVAKODEID <> 0) or MVABEHANDLINGSKODEID=9 order by MVATYPEID desc, MVAKODEID");
            if (sql.gotoFirst()) {
                do {
                    vatTypesSorted.add(sql.getPropertyint("MVABEHANDLINGSKODEID") + " - " + sql.getPropertyString("NAVN"));
                } while (sql.gotoNext());
            }
        } finally {
            // Closed in finally so the query handle is released even when reading a row fails.
            sql.close();
        }
        final JComboBox vatType = new JComboBox(vatTypesSorted.toArray());
        SearchableUtils.installSearchable(vatType);
        zPanel.add(vatType);
        // Needs at least index + 1 entries from the query, otherwise JComboBox throws
        // IllegalArgumentException. This runs before the action listener is attached, so the
        // preselection does not start a recalculation or a save.
        vatType.setSelectedIndex(index);
        vatType.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    if (!e.isControlDown()) {
                        vatType.transferFocus();
                    } else {
                        vatType.setFocusable(false);
                        vatType.transferFocusBackward();
                        vatType.transferFocus();
                        dialog.dispose();
                    }
                }
            }
        });

        UiUtils.deriveAndSetFontStyle(Font.BOLD, new Component[]{amountLabel, vatRateLabel});
        zPanel.add(new JLabel("Øresavrunding"));
        final ValueHolder roundingHolder = new ValueHolder(row.getOresavrunding());
        final JFormattedTextField roundingField = CustomComponentFactory.createBigDecimalField(roundingHolder, false);
        // This listener only stores the rounding, saves and repaints. A second listener attached
        // further down also recalculates the basis, so both run on every rounding change.
        roundingHolder.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                row.setOresavrunding((BigDecimal) roundingHolder.getValue());
                new DBService<wf_invoiceObject>(wf_invoiceObject.class).lagre(row);
                parent.getSwingComponent().revalidate();
                parent.getSwingComponent().repaint();
            }
        });
        roundingField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    if (e.isControlDown()) {
                        roundingField.transferFocus();
                    } else {
                        roundingField.setFocusable(false);
                        roundingField.transferFocusBackward();
                        roundingField.transferFocus();
                        dialog.dispose();
                    }
                } else if (e.getKeyCode() == KeyEvent.VK_UP) {
                    // The key is consumed so the field's own key bindings do not also act on the
                    // arrow press.
                    e.consume();
                    roundingField.transferFocusBackward();
                } else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                    e.consume();
                    roundingField.transferFocus();
                }
            }
        });
        roundingField.setPreferredSize(new Dimension(100, 22));
        zPanel.add(roundingField);
        // The recalculation listeners are attached only after all three controls exist, because
        // calculateAndSetamounts reads all of them.
        amount.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                calculateAndSetamounts(parent, row, amount, vatType, roundingHolder);
            }
        });
        vatType.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                calculateAndSetamounts(parent, row, amount, vatType, roundingHolder);
            }
        });
        roundingHolder.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                calculateAndSetamounts(parent, row, amount, vatType, roundingHolder);
            }
        });

        // The 3 x 2 grid pairs each label with its control, so exactly six components must have
        // been added in label, control order, which they are above.
        SpringUtilities.makeCompactGrid(zPanel, 3, 2, 2, 2, 3, 3);
        return zPanel;
    }

    /**
     * Derives the basis from the current inputs, puts it into the single VAT slot chosen by the
     * combo position, then saves the row and refreshes the grid. It runs on every amount,
     * selection or rounding change.
     */
    private void calculateAndSetamounts(final InvoiceStandardAbstractGrid parent, final InvoiceRow row, ValueHolder amount, JComboBox vatType, ValueHolder roundingHolder) {
        int selectedIndex = vatType.getSelectedIndex();
        BigDecimal basis = null;
        // In net mode the rounding value does not affect the basis.
        if (netAmount) {
            basis = (BigDecimal) amount.getValue();
        } else {
            BigDecimal percentage;
            // Indexes 0 to 2 use the row's first three stored percentages. Any other index,
            // including -1 when nothing is selected, uses 0%, so the basis equals gross minus
            // rounding.
            if (selectedIndex == 0) {
                percentage = row.getMva_1_prosent();
            } else if (selectedIndex == 1) {
                percentage = row.getMva_2_prosent();
            } else if (selectedIndex == 2) {
                percentage = row.getMva_3_prosent();
            } else {
                percentage = BigDecimal.ZERO;
            }
            // Turns a percentage into a divisor. For example, 25 becomes 0.25 + 1 = 1.25.
            percentage = percentage.divide(new BigDecimal("100")).add(BigDecimal.ONE);
            BigDecimal value = (BigDecimal) amount.getValue();
            value = value.subtract((BigDecimal) roundingHolder.getValue());
            // The basis is rounded to 2 decimals, half up. For example, gross 1250.40 with
            // rounding 0.40 at 25% gives 1250.00 / 1.25 = 1000.00.
            basis = value.divide(percentage, 2, BigDecimal.ROUND_HALF_UP);
        }
        //reset gl values
        row.setMva_1_grl(BigDecimal.ZERO);
        // All slots are cleared first so that only the chosen one holds a basis afterwards.
        row.setMva_2_grl(BigDecimal.ZERO);
        row.setMva_3_grl(BigDecimal.ZERO);
        row.setMva_4_grl(BigDecimal.ZERO);
        row.setMva_5_grl(BigDecimal.ZERO);
        if (selectedIndex == 0) {
            row.setMva_1_grl(basis);
        } else if (selectedIndex == 1) {
            row.setMva_2_grl(basis);
        } else if (selectedIndex == 2) {
            row.setMva_3_grl(basis);
        } else if (selectedIndex == 3) {
            row.setMva_4_grl(basis);
        } else {
            // Indexes 4 and above, and -1, all land in slot 5.
            row.setMva_5_grl(basis);
        }
        row.setOresavrunding((BigDecimal) roundingHolder.getValue());
        new DBService<wf_invoiceObject>(wf_invoiceObject.class).lagre(row);
        // Revalidating and repainting the grid lets it show the updated row values.
        parent.getSwingComponent().revalidate();
        parent.getSwingComponent().repaint();
    }
}
