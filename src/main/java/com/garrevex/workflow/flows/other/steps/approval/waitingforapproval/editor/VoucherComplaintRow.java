/*
 * Shows one row holding the invoice amount, the complaint amount, the amount to pay and a note
 * button, and keeps amount to pay equal to invoice minus complaint. Changes to the invoice or
 * complaint models recompute the amount to pay. Edits to the amount to pay write the complaint
 * amount back, and the pauseListener flag stops the two listeners from feeding each other. A popup
 * menu on the complaint field offers a calculator, a percentage entry and fixed discount steps,
 * and each of these writes the complaint model, so the same listeners apply. setEditable switches
 * the amounts and note between editing and read-only, and column widths come from the CachedValues
 * flags through VoucherDetailRow.calculateComponentSize.
 */
package com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.editor;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.ToolbarBorder;
import com.garrevex.gui.adapters.EnterNextFocus;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.borders.StippledBorder;
import com.garrevex.gui.components.remembering.RememberingDecimalSelector;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.tool.Calc;
import com.garrevex.workflow.flow.renderers.StringAsNoteComponentRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.Border;

public final class VoucherComplaintRow extends ZPanel {

    private JLabel titleLabel;
    private final JTextField complaintAmountField;
    private final JTextField invoiceAmountField;
    private final JTextField amountToPayField;
    /**
     * Both models are shared with the caller, and this row reads and writes them directly, so
     * values set here are visible through the caller's models.
     */
    private final ValueModel invoiceAmountHolder;
    private final ValueModel complaintAmountHolder;
    /**
     * Local model that starts at zero and is overwritten by calculateAmountToPay in the
     * constructor, so from then on it holds invoice minus complaint.
     */
    private final ValueModel amountToPayHolder = new ValueHolder(BigDecimal.ZERO);
    private ToolbarBorder amountToolbarBorder;
    /**
     * Note button whose icon and tooltip are replaced by updateNotesTooltip and whose visibility
     * setEditable controls.
     */
    private JideButton setComment = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/note.png")) {

        @Override
        public void actionPerformed(ActionEvent e) {
            showComment();
        }
    });
    private static final Border errorBorder = new StippledBorder(Color.RED);
    private final ValueModel complaintNote;
    /**
     * Flags for the active optional dimensions; only build reads them, to size the title label.
     */
    private final CachedValues cache;
    /**
     * Sikre mot rekusive listeners
     */
    private boolean pauseListener = false;

    /**
     * The invoice and complaint models must already hold non-null BigDecimal values, and the note
     * model must hold a String or null. calculateAmountToPay and updateNotesTooltip run inside
     * this constructor and cast and subtract without null checks.
     */
    public VoucherComplaintRow(ValueModel complaintAmount, ValueModel invoiceAmount, ValueModel complaintNote, CachedValues cache) {
        super(new FlowLayout(FlowLayout.LEFT, 2, 0));

        this.complaintNote = complaintNote;
        this.cache = cache;

        invoiceAmountHolder = invoiceAmount;
        complaintAmountHolder = complaintAmount;

        JideSwingUtilities.setOpaqueRecursively(this, false);

        titleLabel = new JLabel("Fakturabeløp / Reklamasjonsbeløp / Å betale");
        invoiceAmountField = CustomComponentFactory.createBigDecimalField(invoiceAmountHolder);
        complaintAmountField = CustomComponentFactory.createBigDecimalField(complaintAmountHolder, false);
        amountToPayField = CustomComponentFactory.createBigDecimalField(amountToPayHolder);
        /*
         * Oppdateter beløpet som skal tilbakebetales ved en endring av
         * fakturabeløpet
         */
        invoiceAmount.addValueChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                calculateAmountToPay();
            }
        });

        /*
         * Oppdateter beløpet som skal tilbakebetales ved en endring av
         * reklamasjonsbeløpet
         */
        complaintAmount.addValueChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                calculateAmountToPay();
            }
        });

        /*
         * Oppdatere reklamasjonsbeløpet ved endring av beløpet som skal betales
         * 100-90=10
         * 100-10=90
         */
        amountToPayHolder.addValueChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Setting the flag before writing the complaint model makes the complaint
                // listener's calculateAmountToPay return at once, so the typed amount to pay is
                // not recomputed while it is being handled. With invoice 100 and pay 90, the
                // complaint becomes 10. The finally block clears the flag even if the cast or
                // subtraction throws.
                pauseListener = true;
                try {
                    // invoice-amount
                    BigDecimal invA = (BigDecimal) invoiceAmountHolder.getValue();
                    BigDecimal payA = (BigDecimal) amountToPayHolder.getValue();
                    complaintAmountHolder.setValue(invA.subtract(payA));
                } finally {
                    pauseListener = false;
                }
            }
        });

        // Only the complaint and amount-to-pay fields can be edited, and setEditable never makes
        // the invoice field editable.
        invoiceAmountField.setEditable(false);

        updateNotesTooltip();

        // Brings the local amount to pay in line with the shared models before the fields are
        // shown.
        calculateAmountToPay();

        /*
         * Bygg rad og sett dimensjoner
         */
        build();

        /*
         * Bygg context menu
         */
        amountToolbarBorder = new ToolbarBorder(complaintAmountField);
        // The toolbar border owns the popup menu that installCalculator and every action below add
        // to, so it must be created first.
        complaintAmountField.setBorder(amountToolbarBorder);
        EnterNextFocus.applyFocusAdapter(new Component[]{complaintAmountField});
        installCalculator();
        /*
         * Reklamasjonsbeløpet kan settes som en rabattprosent
         */
        amountToolbarBorder.getMenu().add(new AbstractAction("Angi prosent") {

            {
                // The accelerator only labels the menu item. The key listener is what makes Ctrl+J
                // or Alt+J work while the field has focus, and only while the field is editable.
                putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_J, InputEvent.CTRL_DOWN_MASK));
                complaintAmountField.addKeyListener(new KeyAdapter() {

                    @Override
                    public void keyPressed(KeyEvent e) {
                        if (complaintAmountField.isEditable() && e.getKeyCode() == KeyEvent.VK_J && (e.isControlDown() || e.isAltDown())) {
                            // actionPerformed does not read its event, so null is passed.
                            actionPerformed(null);
                        }
                    }
                });
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                Pair<Boolean, BigDecimal> showAmountSelector = RememberingDecimalSelector.showAmountSelector(
                        complaintAmountField, "Angi rabattprosent", "100 = 100%, 50 = 50%, 0.1 = 0.1%", null, null, BigDecimal.ZERO);
                // The complaint amount changes only when the selector's first value is true;
                // otherwise it stays as it was.
                if (showAmountSelector.getFirst()) {
                    // The entered number is a percentage of the invoice amount. With invoice 200
                    // and input 25, the complaint becomes 200 × 0.01 × 25 = 50, and the listeners
                    // then set 150 to pay.
                    complaintAmountHolder.setValue(((BigDecimal) invoiceAmountHolder.getValue()).multiply(new BigDecimal("0.01").multiply(showAmountSelector.getSecond())));
                }
            }
        });

        amountToolbarBorder.getMenu().addSeparator();

        // Each fixed step sets the complaint amount to the invoice amount times its fraction; for
        // example, 10% of 1000 gives 100 and leaves 900 to pay. The 0% step sets zero whatever the
        // invoice amount is.
        amountToolbarBorder.getMenu().add(new AbstractAction("0% rabatt") {

            @Override
            public void actionPerformed(ActionEvent e) {
                complaintAmountHolder.setValue(new BigDecimal("0"));
            }
        });
        amountToolbarBorder.getMenu().add(new AbstractAction("10% rabatt") {

            @Override
            public void actionPerformed(ActionEvent e) {
                complaintAmountHolder.setValue(((BigDecimal) invoiceAmountHolder.getValue()).multiply(new BigDecimal("0.1")));
            }
        });
        amountToolbarBorder.getMenu().add(new AbstractAction("25% rabatt") {

            @Override
            public void actionPerformed(ActionEvent e) {
                complaintAmountHolder.setValue(((BigDecimal) invoiceAmountHolder.getValue()).multiply(new BigDecimal("0.25")));
            }
        });
        amountToolbarBorder.getMenu().add(new AbstractAction("33% rabatt") {

            @Override
            public void actionPerformed(ActionEvent e) {
                complaintAmountHolder.setValue(((BigDecimal) invoiceAmountHolder.getValue()).multiply(new BigDecimal("0.33")));
            }
        });
        amountToolbarBorder.getMenu().add(new AbstractAction("50% rabatt") {

            @Override
            public void actionPerformed(ActionEvent e) {
                complaintAmountHolder.setValue(((BigDecimal) invoiceAmountHolder.getValue()).multiply(new BigDecimal("0.5")));
            }
        });
        amountToolbarBorder.getMenu().add(new AbstractAction("66% rabatt") {

            @Override
            public void actionPerformed(ActionEvent e) {
                complaintAmountHolder.setValue(((BigDecimal) invoiceAmountHolder.getValue()).multiply(new BigDecimal("0.66")));
            }
        });
        amountToolbarBorder.getMenu().add(new AbstractAction("67% rabatt") {

            @Override
            public void actionPerformed(ActionEvent e) {
                complaintAmountHolder.setValue(((BigDecimal) invoiceAmountHolder.getValue()).multiply(new BigDecimal("0.67")));
            }
        });
        amountToolbarBorder.getMenu().add(new AbstractAction("75% rabatt") {

            @Override
            public void actionPerformed(ActionEvent e) {
                complaintAmountHolder.setValue(((BigDecimal) invoiceAmountHolder.getValue()).multiply(new BigDecimal("0.75")));
            }
        });
        amountToolbarBorder.getMenu().add(new AbstractAction("90% rabatt") {

            @Override
            public void actionPerformed(ActionEvent e) {
                complaintAmountHolder.setValue(((BigDecimal) invoiceAmountHolder.getValue()).multiply(new BigDecimal("0.90")));
            }
        });
        amountToolbarBorder.getMenu().add(new AbstractAction("100% rabatt") {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Copies the invoice value itself, so the amount to pay becomes exactly zero.
                complaintAmountHolder.setValue((BigDecimal) invoiceAmountHolder.getValue());
            }
        });
        /*
         * sett kontekstmeny på tekstfeltet
         */
        complaintAmountField.setComponentPopupMenu(amountToolbarBorder.getMenu());
    }

    /**
     * Gives the complaint field a calculator in two ways: a key listener for Ctrl+K or Alt+K, and
     * a menu item that shows a Ctrl+K accelerator. Both build a new Calc bound to the complaint
     * field and model. This must run after amountToolbarBorder is assigned, because it adds to its
     * menu.
     */
    private void installCalculator() {
        complaintAmountField.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                Calc calc = new Calc(complaintAmountField, complaintAmountHolder, false);

                if (e.getKeyCode() == KeyEvent.VK_K && (e.isControlDown() || e.isAltDown())) {
                    calc.showBelowField();
                }
            }
        });

        amountToolbarBorder.getMenu().add(new AbstractAction("Vis kalkulator", GarrevexIcons.getIcon("images/16/pda2.png")) {

            {
                putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.CTRL_DOWN_MASK));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                Calc calc = new Calc(complaintAmountField, complaintAmountHolder, false);
                calc.showBelowField();
            }
        });
    }

    /**
     * Sets amount to pay to invoice minus complaint, e.g. 100 − 10 = 90. It is skipped while the
     * amount-to-pay listener is writing the complaint model, and it throws if either value is
     * null.
     */
    private void calculateAmountToPay() {
        if (!pauseListener) {
            BigDecimal invA = (BigDecimal) invoiceAmountHolder.getValue();
            BigDecimal comA = (BigDecimal) complaintAmountHolder.getValue();
            amountToPayHolder.setValue(invA.subtract(comA));
        }
    }

    /**
     * In read-only mode the note button stays visible only when a non-empty note exists, since
     * showComment then only displays it. The popup menu is removed, so the discount and calculator
     * items can't be reached through it.
     */
    public void setEditable(boolean editable) {
        complaintAmountField.setEditable(editable);
        amountToPayField.setEditable(editable);
        if (editable) {
            setComment.setVisible(true);
            complaintAmountField.setComponentPopupMenu(amountToolbarBorder.getMenu());
        } else {
            Object value = complaintNote.getValue();
            setComment.setVisible(value != null && !value.toString().isEmpty());
            updateUI();
            complaintAmountField.setComponentPopupMenu(null);
        }
    }

    /**
     * In edit mode this opens a text input prefilled with the current note and stores the result
     * unless the box returns null. Otherwise it only shows the note. The tooltip and icon are
     * refreshed afterwards in both cases.
     */
    private void showComment() {
        if (complaintAmountField.isEditable()) {
            Object value = complaintNote.getValue();
            String showTextInputBox = InputBox.showTextInputBox(null, "Reklamasjonsnotat",
                    "Skriv inn notat for reklamasjonen", "", value != null ? value.toString() : "");
            if (showTextInputBox != null) {
                complaintNote.setValue(showTextInputBox);
            }
        } else {
            Object value = complaintNote.getValue();
            MessageBox.createMessageBox("Reklamasonsnotat", value != null ? value.toString() : "");
        }

        updateNotesTooltip();
    }

    /**
     * rowsBeforeAmount counts 3 fixed columns plus one per active flag; section counts only under
     * project, and activity only under section. With no flags, it is 3, size comes from
     * calculateComponentSize(4), and the title width is size × 1.5 + 16. With project and section
     * on, it is 5, and the width is size × 2 + size × 1.5 + 4 + 16.
     */
    private void build() {
        add(titleLabel);
        int rowsBeforeAmount = 3;
        if (cache.isProject()) {
            rowsBeforeAmount++;
            if (cache.isSection()) {
                rowsBeforeAmount++;
                if (cache.isActivty()) {
                    rowsBeforeAmount++;
                }
            }
        }
        if (cache.isAssets()) {
            rowsBeforeAmount++;
        }
        if (cache.isDepartment()) {
            rowsBeforeAmount++;
        }
        if (cache.isSalesPerson()) {
            rowsBeforeAmount++;
        }
        if (cache.isDimensionOne()) {
            rowsBeforeAmount++;
        }
        if (cache.isDimensionTwo()) {
            rowsBeforeAmount++;
        }
        if (rowsBeforeAmount < 2) {
            rowsBeforeAmount++;
        }
        add(invoiceAmountField);
        add(complaintAmountField);
        add(amountToPayField);
        add(setComment);

        int size = VoucherDetailRow.calculateComponentSize(rowsBeforeAmount + 1);

        titleLabel.setPreferredSize(new Dimension((int) (size * (rowsBeforeAmount - 3) + size * 1.5 + (rowsBeforeAmount - 3) * 2 + 16), 22));
        invoiceAmountField.setPreferredSize(new Dimension(size, 22));
        complaintAmountField.setPreferredSize(new Dimension(size, 22));
        amountToPayField.setPreferredSize(new Dimension(size, 22));
    }

    /**
     * The note model is cast to String, so it must hold a String or null. The icon shows whether a
     * non-empty note exists: note.png if one does, note_new.png if not.
     */
    private void updateNotesTooltip() {
        String value = (String) complaintNote.getValue();

        setComment.setToolTipText(
                StringAsNoteComponentRenderer.convertStringToHtml(value != null ? value : "", 100));

        if (value != null && !value.isEmpty()) {
            setComment.setIcon(GarrevexIcons.getIcon("images/16/note.png"));
        } else {
            setComment.setIcon(GarrevexIcons.getIcon("images/16/note_new.png"));
        }
    }
}
