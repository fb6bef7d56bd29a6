/*
 * Editor for one invoice line. It copies the line's stored values into JGoodies ValueHolders bound
 * to text fields, recomputes the derived unit and total amounts while the user edits, and writes
 * the values back to the line only when a save passes validation. initSelectionValue loads the
 * values before addValueListeners attaches the recompute listeners, so the stored amounts show
 * unchanged until something is edited. Changes to antall, enhetspris, rabatt or the VAT code run
 * through updateTotalPriceInfo, which fills the invoice-currency fields, their local-currency
 * copies (the holders ending in L) and the unmatched rest amount. Choosing a vareid or a seller
 * item number pulls the account, VAT code, unit, basis factor and frakt/toll defaults from the
 * varer and varelev records. Saving writes every field back with the line's autosave listeners
 * detached, may release matched purchase lines and sets exit value 1; Avbryt or the window's close
 * button leave exit value 0.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.InvoiceMatching;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.ToolbarBorder;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.remembering.RememberingDecimalSelector;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.Messages;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.AccountsComboBox;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.InvoiceMatching.Forms.FormInvoiceItem;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.VatTypeFactory;

import java.awt.Font;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Edits the InvoiceItemListObject handed to the constructor in place. The caller learns the
 * outcome from the exit value: 1 only after updateChanges succeeds, 0 for Avbryt, for the close
 * button and as the initial value.
 */
public class InvoiceItemEditDialog extends IntegerStandardDialog {

    /**
     * Used only during a save, to release the matched purchase lines when isErrorForMatchingInfo
     * reports a conflict.
     */
    InvoiceItemListPanel parent;
    /**
     * Read only in init, to pick the year and month for the VAT type component; a null date falls
     * back to the current date from Calendar.getInstance.
     */
    Date invoiceDate; 
    /**
     * Key for the cached account list, the default account, the varelev lookups and the varelev
     * records created or updated on save.
     */
    int leverandorid = 0;

    boolean isNewInvoiceLine = false;
    /**
     * Formats the basis factor, the currency kurs and the quantities in the warning label, with
     * two to three fraction digits.
     */
    DecimalFormat df = new DecimalFormat("#,###0.00#");

    /**
     * The line being edited. Besides being written on save, its getters are the baseline for
     * checkChanges and the fallback values when rabatt, prisrabatt or totalrabatt are entered out
     * of range.
     */
    private InvoiceItemListObject currentEditingInvoiceItemObj;
    private final FormInvoiceItem layout = new FormInvoiceItem();

    private final ValueHolder sellersvareidVH = new ValueHolder("");
    private final ValueHolder sellersvarenavnVH = new ValueHolder("");
    private final JTextField sellersvareidTF = CustomComponentFactory.createTextField(sellersvareidVH);
    private final JTextField sellersvarenavnTF = CustomComponentFactory.createTextField(sellersvarenavnVH);

    JButton copyVareInfoBtn;

    private final ValueHolder vareidVH = new ValueHolder("");
    private final ValueHolder varenavnVH = new ValueHolder("");
    private final JTextField vareidTF = CustomComponentFactory.createTextField(vareidVH);
    private final JTextField varenavnTF = CustomComponentFactory.createTextField(varenavnVH);

    AccountsComboBox hovedbokTF;
    IdNameComboTable mvaTF;
    /**
     * Percentage applied to every VAT amount in updateTotalPriceInfo. It is loaded from the line's
     * stored vat percent, replaced by updateMVA whenever a VAT code is selected, and saved back as
     * the line's vat percent.
     */
    private BigDecimal mvaPercent = BigDecimal.ZERO;;

    private final ValueHolder antallVH = new ValueHolder(BigDecimal.ZERO);
    private final ValueModel enhetVH = new ValueHolder(0);
    private final JTextField antallTF = CustomComponentFactory.createBigDecimalField(antallVH);
    private final zCombo enhetTF = new zCombo(enhetVH, zCombo.basisenhet, null, false);

    /**
     * Multiplier from antall in the chosen enhet to antallbasis. setBasisInfo replaces it,
     * updateBasisInfo_Antall reuses it without querying, and updateChanges saves it as the line's
     * basic adj faktor.
     */
    BigDecimal invoiceLineBasisAdjFaktor = BigDecimal.ONE;
    private final JLabel faktorlbasisLb = new JLabel("");
    private final ValueHolder antallbasisVH = new ValueHolder(BigDecimal.ZERO);
    private final ValueHolder enhetbasisVH = new ValueHolder("");
    private final JTextField antallbasisTF = CustomComponentFactory.createBigDecimalField(antallbasisVH);
    private final JTextField enhetbasisTF = CustomComponentFactory.createTextField(enhetbasisVH);

    private final ValueHolder enhetsprisVH = new ValueHolder(BigDecimal.ZERO);
    private final JTextField enhetsprisTF = CustomComponentFactory.createBigDecimalField(enhetsprisVH);

    private final ValueHolder rabattVH = new ValueHolder(BigDecimal.ZERO);
    private final JTextField rabattTF = CustomComponentFactory.createBigDecimalField(rabattVH);

    /**
     * Per-unit derived amounts, always rewritten by updateTotalPriceInfo. Of these only prisrabatt
     * is editable, and its listener turns an edited value back into a rabatt percent.
     */
    private final ValueHolder prisrabattVH = new ValueHolder(BigDecimal.ZERO);
    private final ValueHolder priseksmvaVH = new ValueHolder(BigDecimal.ZERO);
    private final ValueHolder prismvabelopVH = new ValueHolder(BigDecimal.ZERO);
    private final ValueHolder prisinkmvaVH = new ValueHolder(BigDecimal.ZERO);

    private final JTextField prisrabattTF = CustomComponentFactory.createBigDecimalField(prisrabattVH);
    private final JTextField priseksmvaTF = CustomComponentFactory.createBigDecimalField(priseksmvaVH);
    private final JTextField prismvabelopTF = CustomComponentFactory.createBigDecimalField(prismvabelopVH);
    private final JTextField prisinkmvaTF = CustomComponentFactory.createBigDecimalField(prisinkmvaVH);

    /**
     * Line totals, each a per-unit amount times antall. totalrabatt is editable and its listener
     * derives rabatt from it; the other three are read-only.
     */
    private final ValueHolder totalrabattVH = new ValueHolder(BigDecimal.ZERO);;
    private final ValueHolder totaleksmvaVH = new ValueHolder(BigDecimal.ZERO);
    private final ValueHolder totalmvabelopVH = new ValueHolder(BigDecimal.ZERO);
    private final ValueHolder totalinkmvaVH = new ValueHolder(BigDecimal.ZERO);

    private final JTextField totalrabattTF = CustomComponentFactory.createBigDecimalField(totalrabattVH);
    private final JTextField totaleksmvaTF = CustomComponentFactory.createBigDecimalField(totaleksmvaVH);
    private final JTextField totalmvabelopTF = CustomComponentFactory.createBigDecimalField(totalmvabelopVH);
    private final JTextField totalinkmvaTF = CustomComponentFactory.createBigDecimalField(totalinkmvaVH);


    /**
     * Local-currency copies of the price fields, all read-only. Each is its invoice-currency
     * counterpart times the line's basic valuta kurs factor, rounded to two decimals.
     */
    private final ValueHolder enhetsprisLVH = new ValueHolder(BigDecimal.ZERO);
    private final JTextField enhetsprisLTF = CustomComponentFactory.createBigDecimalField(enhetsprisLVH);

    private final ValueHolder rabattLVH = new ValueHolder(BigDecimal.ZERO);
    private final JTextField rabattLTF = CustomComponentFactory.createBigDecimalField(rabattLVH);

    private final ValueHolder prisrabattLVH = new ValueHolder(BigDecimal.ZERO);
    private final ValueHolder priseksmvaLVH = new ValueHolder(BigDecimal.ZERO);
    private final ValueHolder prismvabelopLVH = new ValueHolder(BigDecimal.ZERO);
    private final ValueHolder prisinkmvaLVH = new ValueHolder(BigDecimal.ZERO);

    private final JTextField prisrabattLTF = CustomComponentFactory.createBigDecimalField(prisrabattLVH);
    private final JTextField priseksmvaLTF = CustomComponentFactory.createBigDecimalField(priseksmvaLVH);
    private final JTextField prismvabelopLTF = CustomComponentFactory.createBigDecimalField(prismvabelopLVH);
    private final JTextField prisinkmvaLTF = CustomComponentFactory.createBigDecimalField(prisinkmvaLVH);

    private final ValueHolder totalrabattLVH = new ValueHolder(BigDecimal.ZERO);;
    private final ValueHolder totaleksmvaLVH = new ValueHolder(BigDecimal.ZERO);
    private final ValueHolder totalmvabelopLVH = new ValueHolder(BigDecimal.ZERO);
    private final ValueHolder totalinkmvaLVH = new ValueHolder(BigDecimal.ZERO);

    private final JTextField totalrabattLTF = CustomComponentFactory.createBigDecimalField(totalrabattLVH);
    private final JTextField totaleksmvaLTF = CustomComponentFactory.createBigDecimalField(totaleksmvaLVH);
    private final JTextField totalmvabelopLTF = CustomComponentFactory.createBigDecimalField(totalmvabelopLVH);
    private final JTextField totalinkmvaLTF = CustomComponentFactory.createBigDecimalField(totalinkmvaLVH);


    /**
     * frakt and toll hold amounts, not percentages. The popup menus and setFraktTollInfo convert a
     * percentage of totaleksmva into these amounts.
     */
    private final ValueHolder fraktVH = new ValueHolder(BigDecimal.ZERO);
    private final JTextField fraktTF = CustomComponentFactory.createBigDecimalField(fraktVH);

    private final ValueHolder tollVH = new ValueHolder(BigDecimal.ZERO);
    private final JTextField tollTF = CustomComponentFactory.createBigDecimalField(tollVH);

    /**
     * Matched quantity and amount taken from the line. initMatchedInfo fills them only when the
     * line has purchase lines; otherwise they stay zero.
     */
    private final ValueHolder kobledeantallVH = new ValueHolder(BigDecimal.ZERO);
    private final JLabel kobledeenhetLb = new JLabel("");

    private final ValueHolder kobledeeksmvaVH = new ValueHolder(BigDecimal.ZERO);
    private final JTextField kobledeantallTF = CustomComponentFactory.createBigDecimalField(kobledeantallVH);
    private final JTextField kobledeeksmvaTF = CustomComponentFactory.createBigDecimalField(kobledeeksmvaVH);
    private final JLabel kobledevalutatLb = new JLabel("");

    /**
     * Remaining quantity and amount after matching. resteksmva is recomputed by
     * updateMatchedePriceInfo on every total recalculation.
     */
    private final ValueHolder restantallVH = new ValueHolder(BigDecimal.ZERO);
    private final JLabel restenhetLb = new JLabel("");

    private final ValueHolder resteksmvaVH = new ValueHolder(BigDecimal.ZERO);

    private final JTextField restantallTF = CustomComponentFactory.createBigDecimalField(restantallVH);
    private final JTextField resteksmvaTF = CustomComponentFactory.createBigDecimalField(resteksmvaVH);
    private final JLabel restvalutatLb = new JLabel("");

    /**
     * True when the line had purchase lines at load. Only then does isErrorForMatchingInfo report
     * conflicts, so a line without matches can never trigger their release on save.
     */
    boolean hasMatchedInfo = false;

    /**
     * Resolved once here from leverandorid and reused each time setLeverandorDefaultKontoInfo
     * resets the account after a vareid change.
     */
    int defaultAccount;

    public InvoiceItemEditDialog(InvoiceItemListPanel parent, InvoiceItemListObject currentEditingInvoiceItemObj, Date invoiceDate, int leverandorid, final String editingInfo) {
        // The title is the trimmed editingInfo, so a null editingInfo throws before the dialog is
        // built.
        super(editingInfo.trim(), "", GarrevexIcons.getIcon("images/16/text_code.png"));
        this.parent = parent;
        this.invoiceDate = invoiceDate;
        this.leverandorid = leverandorid;
        this.currentEditingInvoiceItemObj = currentEditingInvoiceItemObj;
        // Must run before init, because the listeners that init attaches can call
        // setLeverandorDefaultKontoInfo, which reads defaultAccount.
        this.defaultAccount = PurchaseMatchingSystemUtil.getDefaultKontoInfo(leverandorid).getKontoid() ;
        init();
    }

    // ---------------------------------------------------------------------
    // Initializing
    // ---------------------------------------------------------------------
    private void init() {

        copyVareInfoBtn = getCopyVareInfoBtn();
        // Built with the line's current konto and mvakode ids. It stays disabled unless the line
        // is an ekstrakostnadsvare, so for ordinary lines the account changes only through
        // setLeverandorDefaultKontoInfo and setVaretKontoInfo.
        hovedbokTF = new AccountsComboBox(InvoiceItemListUtil.getAccountListCached(leverandorid), layout, leverandorid, currentEditingInvoiceItemObj.getKontoid(), currentEditingInvoiceItemObj.getMvakodeid());
        hovedbokTF.setEnabled(false);

        Calendar c = Calendar.getInstance();
        if (invoiceDate != null) {
            c.setTime(invoiceDate);
        }
        // The VAT choices depend on the invoice period; Calendar.MONTH is zero-based, so January
        // is passed as 0.
        mvaTF = VatTypeFactory.createVatTypeComponent(c.get(Calendar.YEAR), c.get(Calendar.MONTH));
        // Runs after copyVareInfoBtn, hovedbokTF and mvaTF are assigned, so none of the dialog
        // fields handed over with this is still null at this point.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);

        setView(layout);
        addSearch();

        this.addDefaultAbortButton("Avbryt");
        // Starts at 0 so that any way of closing other than a successful save reports 0.
        this.setExitValue(0);

        this.addAffirmativeButton(new AbstractOkAction("Lagre") {

            // Handle a call from <code>OkAction</code>.
            @Override
            public void actionPerformed(ActionEvent e) {
                // Stays open when updateChanges fails or the user declines a confirmation; only a
                // successful save disposes the dialog.
                saveAndCloseEditingDialog();
            }

        });

        // Only the seller item fields, vareid, antall, enhet, enhetspris, rabatt, prisrabatt,
        // totalrabatt, frakt and toll remain editable; every other field shows derived values.
        this.varenavnTF.setEditable(false);
        this.antallbasisTF.setEditable(false);
        this.enhetbasisTF.setEditable(false);
        this.priseksmvaTF.setEditable(false);
        this.prismvabelopTF.setEditable(false);
        this.prisinkmvaTF.setEditable(false);
        this.totaleksmvaTF.setEditable(false);
        this.totalmvabelopTF.setEditable(false);
        this.totalinkmvaTF.setEditable(false);

        this.enhetsprisLTF.setEditable(false);
        this.rabattLTF.setEditable(false);
        this.prisrabattLTF.setEditable(false);
        this.priseksmvaLTF.setEditable(false);
        this.prismvabelopLTF.setEditable(false);
        this.prisinkmvaLTF.setEditable(false);
        this.totalrabattLTF.setEditable(false);
        this.totaleksmvaLTF.setEditable(false);
        this.totalmvabelopLTF.setEditable(false);
        this.totalinkmvaLTF.setEditable(false);

        this.kobledeantallTF.setEditable(false);
        this.kobledeantallTF.setFont(this.kobledeantallTF.getFont().deriveFont(Font.BOLD));
        this.kobledeeksmvaTF.setEditable(false);

        this.restantallTF.setEditable(false);
        this.resteksmvaTF.setEditable(false);

        // Loading before listeners are attached keeps the stored amounts from being recomputed and
        // overwritten while the dialog opens.
        initSelectionValue();
        addValueListeners();

        // An ekstrakostnadsvare line has no vare: the vare, basis and ekstrakostnad panels are
        // hidden and the account becomes the user's choice. Other lines instead get the frakt/toll
        // percentage menus.
        if (this.currentEditingInvoiceItemObj.isEkstrakostnadsvare()) {
            copyVareInfoBtn.setVisible(false);
            vareidTF.setEditable(false);
            this.layout.vareInfoPanel.setVisible(false);

            this.layout.basisInfoPanel.setVisible(false);

            this.hovedbokTF.setEnabled(true);
            // Each account selection re-derives the VAT code through kontoChanged, which in turn
            // recomputes the totals through the mvaTF item listener.
            this.hovedbokTF.addActionListener(e -> kontoChanged());

            this.layout.ekstrakostnadsPn.setVisible(false);

        } else {
            setEkstrakostnadsActions();
        }

        // The window manager no longer closes the dialog directly; the listener below decides
        // whether to ask to save, save or dispose.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        this.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                setExitValue(0);
                // Clearing focus makes a field still being edited give up focus before the values
                // are compared.
                KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner();
                // Deferred so that the focus change above is processed before closeByXButton reads
                // the holders.
                SwingUtilities.invokeLater(() -> closeByXButton());
            }
        });

    }

    /**
     * Adds a percentage action to the frakt and toll fields. Both compute from totaleksmvaVH, so
     * they use the current invoice-currency total before VAT, not the stored one.
     */
    private void setEkstrakostnadsActions() {
        //============================================================================
        // add button for fraktTF
        //============================================================================

        AbstractAction setFreightPercentageLine = new AbstractAction("Sett fraktprosent") {

            public void actionPerformed(ActionEvent e) {
                // The new frakt is applied only when the first value of the returned pair is true;
                // 10 is the suggested percentage.
                Pair<Boolean, BigDecimal> showAmountSelector = RememberingDecimalSelector.showAmountSelector(InvoiceItemEditDialog.this.fraktTF, "Endre frakt prosentvis", "Fyll inn prosentsats (10 betyr 10%)", null, null, new BigDecimal("10"));
                if (showAmountSelector.getFirst()) {
                    // set new cost
                    BigDecimal percentage = showAmountSelector.getSecond();
                    BigDecimal vbelopeksrabatt = (BigDecimal) InvoiceItemEditDialog.this.totaleksmvaVH.getValue();
                    // Example: totaleksmva 540.00 and 10 give 540.00 × 10 / 100 = 54.00, rounded
                    // half up to two decimals.
                    InvoiceItemEditDialog.this.fraktVH.setValue(vbelopeksrabatt.multiply(percentage).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP));
                }
            }
        };

        // The same menu is reachable from the field's border and from its right-click popup.
        ToolbarBorder freightToolbarBorder = new ToolbarBorder(this.fraktTF);
        freightToolbarBorder.getMenu().add(setFreightPercentageLine);
        this.fraktTF.setBorder(freightToolbarBorder);
        this.fraktTF.setComponentPopupMenu(freightToolbarBorder.getMenu());

        //============================================================================
        // add button for tollTF
        //============================================================================
        AbstractAction setTollPercentageLine = new AbstractAction("Sett tollprosent") {

            public void actionPerformed(ActionEvent e) {
                Pair<Boolean, BigDecimal> showAmountSelector = RememberingDecimalSelector.showAmountSelector(InvoiceItemEditDialog.this.tollTF, "Endre toll prosentvis", "Fyll inn prosentsats (10 betyr 10%)", null, null, new BigDecimal("10"));
                if (showAmountSelector.getFirst()) {
                    BigDecimal percentage = showAmountSelector.getSecond();
                    BigDecimal vbelopeksrabatt = (BigDecimal) InvoiceItemEditDialog.this.totaleksmvaVH.getValue();
                    // Same computation as frakt: a totaleksmva of 540.00 and 5 give a toll of
                    // 27.00.
                    InvoiceItemEditDialog.this.tollVH.setValue(vbelopeksrabatt.multiply(percentage).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP));
                }
            }
        };
        ToolbarBorder tollToolbarBorder = new ToolbarBorder(this.tollTF);
        tollToolbarBorder.getMenu().add(setTollPercentageLine);
        this.tollTF.setBorder(tollToolbarBorder);
        this.tollTF.setComponentPopupMenu(tollToolbarBorder.getMenu());

    }

    /**
     * Asks about saving only when checkChanges finds a difference. If the user chooses to save but
     * the save fails, the dialog stays open; answering no disposes it with exit value 0.
     */
    private void closeByXButton() {

        // Any exception inside checkChanges makes it report no change, so the dialog then closes
        // without asking.
        boolean isChanged = checkChanges();
        if (isChanged && Messages.showQuestionMessageBox(this, null, "Lagre endringer", "", "Du har gjort endringer."
                + "\nVil du lagre?")) {
            saveAndCloseEditingDialog();
            return;
        }

        dispose();
    }
    /**
     * Compares each editable value with the line's stored one and returns true at the first
     * difference. Derived amounts are not compared, since they follow from the compared inputs.
     */
    private boolean checkChanges() {

        try {
            // Only the stored side is trimmed, so a seller item id typed with a trailing space
            // counts as a change.
            if (!get_NotNull(currentEditingInvoiceItemObj.getSeller_item_id()).toString().trim().equals(get_NotNull(sellersvareidVH.getValue()).toString())) {
                return true;
            }

            if (!get_NotNull(currentEditingInvoiceItemObj.getSeller_item_name()).toString().trim().equals(get_NotNull(sellersvarenavnVH.getValue()).toString())) {
                return true;
            }

            if (!get_NotNull(currentEditingInvoiceItemObj.getVareid()).toString().trim().equals(get_NotNull(vareidVH.getValue()).toString())) {
                return true;
            }
            if (!get_NotNull(currentEditingInvoiceItemObj.getVarenavn()).toString().trim().equals(get_NotNull(varenavnVH.getValue()).toString())) {
                return true;
            }
            // With no selected account, or one whose id does not parse, kontoid is 0, which
            // matches a line stored with konto 0.
            int kontoid = 0;
            try {
                kontoid = Integer.parseInt(this.hovedbokTF.getSelectedIdNameRow().getId());
            } catch (Exception ex) {
                kontoid = 0;
            }
            if (((Integer) get_NotNull(currentEditingInvoiceItemObj.getKontoid()) != kontoid)) {
                return true;
            }
            int mvakodeid = 0;
            try {
                mvakodeid = Integer.parseInt(this.mvaTF.getSelectedIdNameRow().getId());
            } catch (Exception ex) {
                mvakodeid = 0;
            }
            if (((Integer) get_NotNull(currentEditingInvoiceItemObj.getMvakodeid()) != mvakodeid)) {
                return true;
            }

            // compareTo ignores scale, so a stored 2.0 and an entered 2.00 count as equal.
            if (((BigDecimal) get_NotNull(currentEditingInvoiceItemObj.getQuantity())).compareTo((BigDecimal) get_NotNull(antallVH.getValue())) != 0) {
                return true;
            }

            String enhet = "";
            try {
                enhet = get_NotNull(enhetVH.getValue()).toString();
            } catch (Exception ex) {
                enhet = "";
            }
            // Both sides are trimmed here, unlike the text fields above.
            if (!get_NotNull(currentEditingInvoiceItemObj.getUnit_code()).toString().trim().equals(enhet.trim())) {
                return true;
            }

            if (((BigDecimal) get_NotNull(currentEditingInvoiceItemObj.getUnit_price())).compareTo((BigDecimal) get_NotNull(enhetsprisVH.getValue())) != 0) {
                return true;
            }

            if (((BigDecimal) get_NotNull(currentEditingInvoiceItemObj.getLine_rabatt_percent())).compareTo((BigDecimal) get_NotNull(rabattVH.getValue())) != 0) {
                return true;
            }

            if (((BigDecimal) get_NotNull(currentEditingInvoiceItemObj.getVare_frakt())).compareTo((BigDecimal) get_NotNull(fraktVH.getValue())) != 0) {
                return true;
            }

            if (((BigDecimal) get_NotNull(currentEditingInvoiceItemObj.getVare_toll())).compareTo((BigDecimal) get_NotNull(tollVH.getValue())) != 0) {
                return true;
            }

            return false;

        } catch (java.lang.Exception ex) {
            ex.printStackTrace();
        }
        return false;

    }

    public void saveAndCloseEditingDialog() {

        // Clearing focus lets the field being edited give up focus before updateChanges reads the
        // holders.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner();

        if (!updateChanges()) {
            return;
        }

        // Exit value 1 is set only after updateChanges returns true.
        this.setExitValue(1);
        dispose();
    }

    /**
     * Builds a flat icon button that copies vareid and varenavn into the seller item fields.
     */
    public JButton getCopyVareInfoBtn() {
        JButton button = new JButton("", GarrevexIcons.getIcon("images/16/copy.png"));
        button.setBorder(null);
        button.setContentAreaFilled(false);
        button.setFocusPainted(false);
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setToolTipText("set Leverandørsvare info fra Inkjøpsvare");
        button.addActionListener(e -> {
            String vareid = get_NotNull(vareidVH.getValue()).toString();
            // A blank vareid leaves the seller fields untouched. Setting sellersvareid triggers
            // setVareFromSellerid, which does nothing because vareid is already filled.
            if (!vareid.trim().equals("")) {
                sellersvareidVH.setValue(vareid);
                sellersvarenavnVH.setValue(get_NotNull(varenavnVH.getValue()).toString());
            }
        });
        return button;
    }

    // Class private methods ---------------------------------------------------------------
    private void addSearch() {

        // Varer ----------
        DBService dbdatain = new DBService(varerObject.class);
        // Attaches the varer search to vareidTF, with results written to vareidVH.
        sokObject.addSearch(dbdatain, vareidTF, "varer", vareidVH);
        // Keeps varenavn in step with vareid. It is attached before initSelectionValue, so loading
        // a vareid also triggers a name lookup.
        vareidVH.addValueChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                varenavnVH.setValue(RecordNameUtil.getVareNavn((String) evt.getNewValue()));
            }

        });

    }

    /**
     * Copies the stored line into the holders while the recompute listeners from addValueListeners
     * are not yet attached.
     */
    private void initSelectionValue() {
        sellersvareidVH.setValue(get_NotNull(currentEditingInvoiceItemObj.getSeller_item_id()));
        sellersvarenavnVH.setValue(get_NotNull(currentEditingInvoiceItemObj.getSeller_item_name()));
        vareidVH.setValue(get_NotNull(currentEditingInvoiceItemObj.getVareid()));
        // Set after vareid, so the stored name overwrites the one looked up by the vareid listener
        // added in addSearch.
        varenavnVH.setValue(get_NotNull(currentEditingInvoiceItemObj.getVarenavn()));
        // The mvaTF item listener is not attached yet, so this selection does not trigger
        // updateMVA; the stored vat percent is taken directly on the next line instead.
        mvaTF.selectValue(get_NotNull(currentEditingInvoiceItemObj.getMvakodeid()) + "");
        mvaPercent = currentEditingInvoiceItemObj.getVat_percent();

        antallVH.setValue(currentEditingInvoiceItemObj.getQuantity());
        enhetVH.setValue(get_NotNull(currentEditingInvoiceItemObj.getUnit_code()));

        // Also decides whether the basis panel is shown, so enhet must already be loaded at this
        // point.
        setBasisInfo(currentEditingInvoiceItemObj.getBasic_adj_faktor(), currentEditingInvoiceItemObj.getBasic_quantity(), currentEditingInvoiceItemObj.getBasic_unit_code());

        enhetsprisVH.setValue(currentEditingInvoiceItemObj.getUnit_price());
        // Labels the price fields with the invoice currency code.
        layout.invoicePrisEnhetLb.setText(currentEditingInvoiceItemObj.getFaktura_valuta_code());

        rabattVH.setValue(currentEditingInvoiceItemObj.getLine_rabatt_percent());

        // Valuta info
        rabattLVH.setValue((BigDecimal) rabattVH.getValue());
        prisrabattVH.setValue(currentEditingInvoiceItemObj.getLine_amount_enhet_rabatt());
        priseksmvaVH.setValue(currentEditingInvoiceItemObj.getLine_amount_enhet_mva_eks());
        prismvabelopVH.setValue(currentEditingInvoiceItemObj.getLine_amount_enhet_mva());
        prisinkmvaVH.setValue(currentEditingInvoiceItemObj.getLine_amount_enhet_mva_ink());

        totalrabattVH.setValue(currentEditingInvoiceItemObj.getDiscount_amount());
        totaleksmvaVH.setValue(currentEditingInvoiceItemObj.getLine_amount());
        totalmvabelopVH.setValue(currentEditingInvoiceItemObj.getLine_amount_mva());
        totalinkmvaVH.setValue(currentEditingInvoiceItemObj.getLine_amount_mva_ink());

        // ----- lokal valuta
        enhetsprisLVH.setValue(currentEditingInvoiceItemObj.getUnit_price_local());
        // Labels the local-currency fields with the basic currency code and shows the conversion
        // kurs.
        layout.invoicePrisEnhetLbL.setText(currentEditingInvoiceItemObj.getBasic_valuta_code());
        layout.basic_valuta_kursLb.setText("( kurs:  " + df.format(currentEditingInvoiceItemObj.getBasic_valuta_kurs()) + " )");

        prisrabattLVH.setValue(currentEditingInvoiceItemObj.getLine_amount_enhet_rabatt_local());
        priseksmvaLVH.setValue(currentEditingInvoiceItemObj.getLine_amount_enhet_mva_eks_local());
        prismvabelopLVH.setValue(currentEditingInvoiceItemObj.getLine_amount_enhet_mva_local());
        prisinkmvaLVH.setValue(currentEditingInvoiceItemObj.getLine_amount_enhet_mva_ink_local());

        totalrabattLVH.setValue(currentEditingInvoiceItemObj.getLine_amount_rabatt_local());
        totaleksmvaLVH.setValue(currentEditingInvoiceItemObj.getLine_amount_mva_eks_local());
        totalmvabelopLVH.setValue(currentEditingInvoiceItemObj.getLine_amount_mva_local());
        totalinkmvaLVH.setValue(currentEditingInvoiceItemObj.getLine_amount_mva_ink_local());

        // When the invoice and basic currency codes match after trimming and ignoring case, the
        // local-currency panel is hidden, since it would repeat the same figures.
        if (currentEditingInvoiceItemObj.getFaktura_valuta_code().trim().toUpperCase().equals(currentEditingInvoiceItemObj.getBasic_valuta_code().trim().toUpperCase())) {
            layout.invoicelinePriceInfoPnL.setVisible(false);
        }

        // Frakt
        fraktVH.setValue(currentEditingInvoiceItemObj.getVare_frakt());
        // Loaded as amounts; no percentage is recomputed at load.
        tollVH.setValue(currentEditingInvoiceItemObj.getVare_toll());

        // Beløp koblede fakturaer
        initMatchedInfo();

    }

    /**
     * Stores the factor and the basis quantity and unit, then shows the basis panel only for a
     * line that is not an ekstrakostnadsvare and whose basis unit differs from enhet, ignoring
     * case and whitespace.
     */
    public void setBasisInfo(BigDecimal adjFaktor, BigDecimal basisAntall, String basisEnhet) {
        try {
            invoiceLineBasisAdjFaktor = adjFaktor;
            faktorlbasisLb.setText("basis ( " + df.format(invoiceLineBasisAdjFaktor) + " )");
            antallbasisVH.setValue(basisAntall);
            enhetbasisVH.setValue(basisEnhet);
            // If basisEnhet is null, trim throws, the exception is swallowed, and the panel
            // visibility keeps its previous state while the values above are already set.
            boolean isBasisEnhetTheSameAsInInvoice = basisEnhet.trim().toUpperCase().equals(get_NotNull(enhetVH.getValue()).toString().trim().toUpperCase());
            layout.basisInfoPanel.setVisible(!this.currentEditingInvoiceItemObj.isEkstrakostnadsvare() && !isBasisEnhetTheSameAsInInvoice);
        } catch (java.lang.Exception ex) {
        }
    }

    /**
     * Called once at load. Fills the matched and rest values and shows the matched panel only when
     * the line has purchase lines.
     */
    public void initMatchedInfo() {
        // Fixed at load; later edits never change it within this dialog.
        hasMatchedInfo = !currentEditingInvoiceItemObj.findPurchaseLineList().isEmpty();
        if (hasMatchedInfo) {
            kobledeantallVH.setValue(currentEditingInvoiceItemObj.getAntall_matched());
            kobledeenhetLb.setText(currentEditingInvoiceItemObj.getBasic_unit_code());
            kobledeeksmvaVH.setValue(currentEditingInvoiceItemObj.getPris_matched());
            kobledevalutatLb.setText(currentEditingInvoiceItemObj.getBasic_valuta_code().trim().toUpperCase());

            restantallVH.setValue(currentEditingInvoiceItemObj.getAntall_rest());
            restenhetLb.setText(currentEditingInvoiceItemObj.getBasic_unit_code());
            resteksmvaVH.setValue(currentEditingInvoiceItemObj.getPris_rest());
            restvalutatLb.setText(currentEditingInvoiceItemObj.getBasic_valuta_code().trim().toUpperCase());
        }
        layout.kobledeInfoPanel.setVisible(hasMatchedInfo);
    }

    /**
     * Returns true, and shows a warning in matchedremoveLb, when saving would have to release
     * matched purchase lines. That happens when the vareid changed, or when the basis quantity
     * falls below the matched quantity. Without matched lines it always returns false and leaves
     * the label alone.
     */
    public boolean isErrorForMatchingInfo() {
        if (!hasMatchedInfo) {
            return false;
        }
        String newVareid = vareidVH.getValue().toString().trim();
        String oldVareid = currentEditingInvoiceItemObj.getVareid();
        // Both sides are trimmed, so only a real change of vareid counts.
        if (newVareid.trim().equals(oldVareid.trim())) {
            BigDecimal newAntall = (BigDecimal) antallbasisVH.getValue();

            // Example: a matched quantity of 10 and an antallbasis of 8 trigger the warning and
            // return true; a basis of 10 or more clears the label.
            if (newAntall.compareTo(currentEditingInvoiceItemObj.getAntall_matched()) < 0) {
                layout.matchedremoveLb.setText("<HTML><B><span style=\"color:red\"> NB ! </span></B>&nbsp;"
                        + "Tilknyttede innkjøpslinjer skal<B><U> frigjøres: </U></B> "
                        + " - fakturaantall: " + df.format(antallbasisVH.getValue())
                        + " " + kobledeenhetLb.getText().toString().trim()
                        + " er <B><U>mindre</U></B> enn innkjøpsantall: " + df.format(currentEditingInvoiceItemObj.getAntall_matched()) + " "
                        + restenhetLb.getText().toString().trim()
                        + " !</HTML>");
                return true;
            }
            // A single space rather than an empty string, which keeps the label's height.
            layout.matchedremoveLb.setText(" ");
            return false;
        }
        // Any change of vareid releases the matched lines, whatever the quantity.
        layout.matchedremoveLb.setText("<HTML><B><span style=\"color:red\"> NB ! </span></B>&nbsp;"
                + "Tilknyttede innkjøpslinjer skal<B><U> frigjøres ved endring av vare</U></B> !</HTML>");
        return true;
    }

    /**
     * Looks up the percentage for the selected VAT code and recomputes all totals. If no code is
     * selected, or the lookup fails, the percentage is 0, so the VAT amounts become 0.00.
     */
    public void updateMVA() {
        mvaPercent = BigDecimal.ZERO;
        try {
            mvaPercent = InvoiceItemListUtil.getPercentForMvabehandlingskodeid(Integer.parseInt(mvaTF.getSelectedId()));
        } catch (java.lang.Exception ex) {
            ex.printStackTrace();
            mvaPercent = BigDecimal.ZERO;
        }
        updateTotalPriceInfo();
    }

    /**
     * Fills vareid from the seller item number only when the seller number is filled and vareid is
     * blank, so it never overwrites a chosen vare.
     */
    private void setVareFromSellerid() {
        // Audo chose vareid from Sellerid
        String sellerid = get_NotNull(this.sellersvareidVH.getValue()).toString();
        if (sellerid.trim().equals("")) {
            return;
        } else if (vareidVH.getValue().toString().trim().equals("")) {
            // Finds the vare number registered for this seller number under leverandorid; a blank
            // result leaves vareid empty.
            String vareid = get_NotNull(vareUtil.getVarenrFromVarelev(sellerid, leverandorid)).toString();
            if (!vareid.trim().equals("")) {
                // Setting vareid starts the full vareid listener chain: account, VAT, unit, basis
                // and frakt/toll defaults.
                vareidVH.setValue(vareUtil.getVare(vareid).getVareid());
            }
        }
    }

    /**
     * Replaces frakt and toll with the varelev record's fraktkost and tollkost percentages of the
     * current totaleksmva. Without a vareid, a varer record or a varelev record, both keep their
     * current amounts.
     */
    public void setFraktTollInfo() {
        try {
            //default frakt og toll info fra varelev
            String vareid = get_NotNull(vareidVH.getValue()).toString();
            if (vareid.trim().equals("")) {
                return;
            }

            varerObject vareObj = vareUtil.getVare(vareid);
            if (vareObj == null) {
                return;
            }
            varelevObject varelevObj = vareUtil.getVareLevForVare(vareObj.getVareid(), leverandorid);
            if (varelevObj == null) {
                return;
            }

            if (varelevObj != null) {
                try {
                    // Example: a fraktkost of 5 on a totaleksmva of 540.00 gives 540.00 × 5 / 100
                    // = 27.00.
                    BigDecimal percentage = varelevObj.getFraktkost();
                    BigDecimal vbelopeksrabatt = (BigDecimal) this.totaleksmvaVH.getValue();
                    fraktVH.setValue(vbelopeksrabatt.multiply(percentage).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP));
                } catch (java.lang.Exception ex) {
                    ex.printStackTrace();
                }

                // Guarded separately, so a missing tollkost does not prevent the frakt amount from
                // being set.
                try {
                    BigDecimal percentage = varelevObj.getTollkost();
                    BigDecimal vbelopeksrabatt = (BigDecimal) this.totaleksmvaVH.getValue();
                    tollVH.setValue(vbelopeksrabatt.multiply(percentage).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP));
                } catch (java.lang.Exception ex) {
                    ex.printStackTrace();
                }
                return;
            }

        } catch (java.lang.Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Applies defaults after a vareid change. It returns true only when it filled a blank enhet
     * from the vare, in which case the caller skips updateBasisInfo_FULL.
     */
    private boolean setDefaultInfoFromVare() {
        boolean isInfoChanged = false;
        // The account is reset to the default for leverandorid first, even when vareid is blank,
        // so clearing the vare also resets the account.
        setLeverandorDefaultKontoInfo();

        String vareid = get_NotNull(vareidVH.getValue()).toString();

        if (vareid.trim().equals("")) {
            return isInfoChanged;
        }

        varerObject vareObj = vareUtil.getVare(vareid);
        if (vareObj == null) {
            return isInfoChanged;
        }

        String sellersvareid = get_NotNull(sellersvareidVH.getValue()).toString();
        // The seller item fields are filled from varelev only when the seller id is blank; a
        // seller id the user typed is kept. Setting it triggers setVareFromSellerid, which returns
        // at once because vareid is filled.
        if (sellersvareid.trim().equals("")) {
            varelevObject varelevObj = vareUtil.getVareLevForVare(vareObj.getVareid(), leverandorid);
            if (varelevObj != null) {
                sellersvareidVH.setValue(get_NotNull(varelevObj.getLeverandorvarenr()).toString());
                sellersvarenavnVH.setValue(get_NotNull(varelevObj.getLeverandorvarenavn()).toString());
            }
        }

        String enhet = get_NotNull(this.enhetVH.getValue()).toString();
        // Only a blank enhet is replaced by the vare's enhetsalg; an enhet that is already chosen
        // is kept.
        if (enhet.trim().equals("")) {
            this.enhetVH.setValue(vareObj.getEnhetsalg());
            isInfoChanged = true;
        }

        // Runs after the default account is set, so an account found for the vare overrides it.
        setVaretKontoInfo(vareObj);

        return isInfoChanged;
    }

    public void setLeverandorDefaultKontoInfo() {
        try {
        	// Adds the default account to the combo if needed, selects it, and then derives the
        	// VAT code from it. Failures are printed and leave the selection as it was.
        	hovedbokTF.addKontoidAndSelect(defaultAccount);
        	kontoChanged();
        } catch (java.lang.Exception ex) {
            ex.printStackTrace();
        }
    }

    // Fill in konto information from vare
    public void setVaretKontoInfo(varerObject vareObj) {

        // A kontoid of 0 or less means no account was found for the vare, and the current
        // selection is kept.
        int kontoid = PurchaseMatchingSystemUtil.getKontoInfoForVare(null, vareObj, leverandorid);

        if (kontoid > 0) {
            hovedbokTF.addKontoidAndSelect(kontoid);
            kontoChanged();
        }
        
    }
    
    /**
     * Derives the VAT code from the selected account's mvabehandlingskode combined with the
     * country code for leverandorid, then selects it. The mvaTF item listener then recomputes the
     * totals when the selection changes. Any failure, such as no selected account, leaves the VAT
     * code unchanged.
     */
    private void kontoChanged() {
    	try {
    		kontoObject account = (kontoObject)hovedbokTF.getSelectedIdNameRow().getSource();
    		int mvabehandlingskodeid = PurchaseMatchingSystemUtil.getMVAbehandlingskodeMedLeverandorsLandskode(
    				account.getMvabehandlingskode(), 
    				PurchaseMatchingSystemUtil.getLeverandorslandskode());
            mvaTF.selectValue(Integer.toString(mvabehandlingskodeid));
        } catch (Exception ex) {
        	
        }    	
    }

    /**
     * Attaches all recompute listeners. Several of them write holders that have listeners of their
     * own, so one edit can run through more than one of the handlers below.
     */
    private void addValueListeners() {

        // Typing a seller item number can choose the vare automatically.
        sellersvareidVH.addPropertyChangeListener(e -> setVareFromSellerid());
        vareidVH.addPropertyChangeListener(e -> {
            // When setDefaultInfoFromVare has just filled enhet, the basis refresh is skipped.
            if (!setDefaultInfoFromVare()) {
                updateBasisInfo_FULL();
            }
            // Runs after the defaults, so frakt and toll use the totaleksmva that is current at
            // that point.
            setFraktTollInfo();
        });

        mvaTF.addItemListener(e -> {
            // ItemListener also reports the deselection of the old item; only the SELECTED event
            // recomputes, so one change runs updateMVA once.
            if (e.getStateChange() == ItemEvent.SELECTED) {
                updateMVA();
            }
        });
        // Changing the unit re-queries the basis factor and unit for the vare.
        enhetTF.addActionListener(e -> {
            updateBasisInfo_FULL();
        });
        antallVH.addPropertyChangeListener(e -> {
        	BigDecimal antallCurrent = (BigDecimal) antallVH.getValue();
            // A negative value is replaced by its negation and the handler returns. The setValue
            // call runs this listener again with the positive value, so the updates below still
            // run once. For example, -5 becomes 5.
            if (antallCurrent.compareTo(BigDecimal.ZERO) < 0) {
            	antallVH.setValue(antallCurrent.negate());
                return;
            }
        	updateBasisInfo_Antall();
            updateTotalPriceInfo();
        });

        // Same negation rule as antall. The local unit price is updated before the totals so that
        // both follow the new price.
        enhetsprisVH.addPropertyChangeListener(e -> {
        	BigDecimal enhetsprisCurrent = (BigDecimal) enhetsprisVH.getValue();
            if (enhetsprisCurrent.compareTo(BigDecimal.ZERO) < 0) {
            	enhetsprisVH.setValue(enhetsprisCurrent.negate());
                return;
            }
        	updateLocalEnhetsPris();
            updateTotalPriceInfo();
        });

        // Negative percentages are negated. Values above 100 revert to the line's stored percent
        // rather than being capped, so 150 turns back into, for example, 10.
        rabattVH.addPropertyChangeListener(e -> {
        	BigDecimal rabattCurrent = (BigDecimal) rabattVH.getValue();
            if (rabattCurrent.compareTo(BigDecimal.ZERO) < 0) {
            	rabattVH.setValue(rabattCurrent.negate());
                return;
            }
            // Each setValue here runs this listener again, and the second pass then reaches
            // updateTotalPriceInfo.
            if (rabattCurrent.compareTo(BigDecimal.valueOf(100.0)) > 0) {
            	rabattVH.setValue(currentEditingInvoiceItemObj.getLine_rabatt_percent());
                return;
            }
            updateTotalPriceInfo();
        });

        // Turns an edited per-unit discount into a rabatt percent, and the rabatt listener then
        // recomputes every amount. updateTotalPriceInfo also writes this holder, so this handler
        // runs again after each recompute with the rounded amount.
        prisrabattVH.addPropertyChangeListener(e -> {
        	BigDecimal prisRabattCurrent = (BigDecimal) prisrabattVH.getValue();
            if (prisRabattCurrent.compareTo(BigDecimal.ZERO) < 0) {
            	prisrabattVH.setValue(prisRabattCurrent.negate());
                return;
            }
        	BigDecimal enhetspris = (BigDecimal) enhetsprisVH.getValue();
            // A per-unit discount above enhetspris reverts to the line's stored per-unit discount.
            if (prisRabattCurrent.compareTo(enhetspris) > 0) {
            	prisrabattVH.setValue(currentEditingInvoiceItemObj.getLine_amount_enhet_rabatt());
                return;
            }
            // A zero unit price leaves rabatt unchanged rather than dividing by zero.
            if (enhetspris.signum() == 0) {
                return;
            }
            // Example: a prisrabatt of 20 on an enhetspris of 200 gives 20 × 100 / 200 = 10.00. A
            // rounded amount round-trips too: 1.00 on 3 gives 33.33.
            BigDecimal rabattPercent = prisRabattCurrent.multiply( new BigDecimal("100") ).divide(enhetspris, 2, BigDecimal.ROUND_HALF_UP);
            rabattVH.setValue(rabattPercent);
        });

        // Turns an edited line discount into a rabatt percent against enhetspris × antall, with
        // the same negation rule as the other amounts.
        totalrabattVH.addPropertyChangeListener(e -> {
        	BigDecimal totalrabattCurrent = (BigDecimal) totalrabattVH.getValue();
            if (totalrabattCurrent.compareTo(BigDecimal.ZERO) < 0) {
            	totalrabattVH.setValue(totalrabattCurrent.negate());
                return;
            }
            BigDecimal antall = (BigDecimal) antallVH.getValue();
            BigDecimal totalPris = (BigDecimal) enhetsprisVH.getValue();
            totalPris = totalPris.multiply(antall);
            // A discount above the undiscounted line total reverts to the line's stored discount
            // amount.
            if (totalrabattCurrent.compareTo(totalPris) > 0) {
            	totalrabattVH.setValue(currentEditingInvoiceItemObj.getDiscount_amount());
                return;
            }
            BigDecimal rabattPercent = BigDecimal.ZERO;
            try{
            	// Example: a totalrabatt of 60 on 200 × 3 = 600 gives 10.00. When the total is
            	// zero, the division throws, the exception is swallowed, and rabatt is set to 0.
            	rabattPercent = totalrabattCurrent.multiply( new BigDecimal("100") ).divide(totalPris, 2, BigDecimal.ROUND_HALF_UP);
            } catch( Exception ex ){            	
            }
            rabattVH.setValue(rabattPercent);
        });

    }

    /**
     * Example: an enhetspris of 200 with a kurs factor of 10 gives an enhetsprisL of 2000.00. It
     * does not touch the other local fields; updateTotalPriceInfo refreshes those.
     */
    public void updateLocalEnhetsPris() {
        BigDecimal valuta_kurs_factor = currentEditingInvoiceItemObj.getBasic_valuta_kurs_factor();
        enhetsprisLVH.setValue(((BigDecimal) enhetsprisVH.getValue()).multiply(valuta_kurs_factor).setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    /**
     * All null-to-default conversion in this dialog goes through PurchaseMatchingSystemUtil, so
     * its fallback decides what empty holders compare and save as.
     */
    public Object get_NotNull(Object object) {
        return PurchaseMatchingSystemUtil.get_NotNull(object);
    }

    // Escapes a value for use inside a quoted SQL literal
    private static String sqlEscape(String value) {
        // Backslashes are doubled first and then single quotes, so a value such as O'Brien becomes
        // O''Brien inside the quoted literal.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Re-derives the basis factor and unit from the database for the current vareid and enhet,
     * then recomputes antallbasis and the matching warning.
     */
    public void updateBasisInfo_FULL() {
        BigDecimal adjFaktor = BigDecimal.ONE;
        String basisEnhet = get_NotNull(this.enhetVH.getValue()).toString();
        jData jd = new jData();
        try {
            String vareid = vareidVH.getValue().toString().trim();
            // For the vare row, the factor comes from the v_enhet entry whose ENHETID equals the
            // chosen enhet, or 1 when there is none. The basis unit is the vare's ENHETSALG, or
            // the chosen enhet when that is null.
            String qr = "" 
                    + " select ifnull(v_enhet.FAKTOR, 1) as adjFaktor, ifnull( varer.ENHETSALG, '" + sqlEscape(basisEnhet) + "') as basisenhet "
                    + " from varer left join v_enhet on ( varer.vareid = v_enhet.vareid and v_enhet.ENHETID = '" + sqlEscape(basisEnhet) + "' ) "
                    + " where varer.vareid = '" + sqlEscape(vareid) + "' ";
            jd.query(qr);
            // When no varer row matches, for example because vareid is blank, the factor stays 1
            // and the basis unit stays the chosen enhet. Query failures are swallowed with the
            // same result.
            if (jd.gotoFirst()) {
                adjFaktor = jd.getPropertyBigDecimal("adjFaktor");
                basisEnhet = jd.getPropertyString("basisenhet");
            }
        } catch (java.lang.Exception ex) {
        } finally {
            jd.close();
        }
        // Example: an antall of 3 with a factor of 12 gives an antallbasis of 36. Unlike
        // updateBasisInfo_Antall, this product is not rounded to two decimals.
        setBasisInfo(adjFaktor, ((BigDecimal) antallVH.getValue()).multiply(adjFaktor), basisEnhet);
        // Called only to refresh the warning label; the result is not needed here.
        isErrorForMatchingInfo();
    }

    /**
     * Recomputes antallbasis with the stored factor, without a database query. Example: a factor
     * of 12 and an antall of 2.5 give 30.00.
     */
    public void updateBasisInfo_Antall() {
        BigDecimal antall = (BigDecimal) antallVH.getValue();
        this.antallbasisVH.setValue(this.invoiceLineBasisAdjFaktor.multiply(antall).setScale(2, BigDecimal.ROUND_HALF_UP));
        isErrorForMatchingInfo();
    }

    /**
     * Derives all per-unit and total amounts from enhetspris, antall, rabatt and mvaPercent, in
     * both currencies. Example: enhetspris 200, rabatt 10, antall 3 and 25 percent give prisrabatt
     * 20.00, eks 180.00, VAT 45.00 and ink 225.00 per unit, and totals of 60.00, 540.00, 135.00
     * and 675.00.
     */
    private void updateTotalPriceInfo() {
        try {
            BigDecimal enhetspris = (BigDecimal) enhetsprisVH.getValue();
            BigDecimal antall = (BigDecimal) antallVH.getValue();

            BigDecimal rabattpersent = (BigDecimal) rabattVH.getValue();

            BigDecimal prisRabatt = BigDecimal.ZERO;
            BigDecimal totalrabatt = BigDecimal.ZERO;
            BigDecimal eksmva = enhetspris;

            // A rabatt of zero skips the discount, so eksmva stays the unrounded unit price until
            // it is rounded for display below.
            if (rabattpersent.compareTo(BigDecimal.ZERO) > 0) {
                prisRabatt = enhetspris.multiply(rabattpersent).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
                totalrabatt = prisRabatt.multiply(antall).setScale(2, BigDecimal.ROUND_HALF_UP);
                eksmva = enhetspris.subtract(prisRabatt).setScale(2, BigDecimal.ROUND_HALF_UP);
            }

            // VAT is computed per unit and then multiplied by antall, so the total VAT is the
            // rounded unit VAT times the quantity, not a rounding of the line total.
            BigDecimal mvabelop = eksmva.multiply(mvaPercent).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
            BigDecimal inkmva = eksmva.add(mvabelop);

            // unit price
            prisrabattVH.setValue(prisRabatt.setScale(2, BigDecimal.ROUND_HALF_UP));
            // Writing prisrabatt here runs its listener, which derives rabatt again from this
            // rounded amount.
            priseksmvaVH.setValue(eksmva.setScale(2, BigDecimal.ROUND_HALF_UP));
            prismvabelopVH.setValue(mvabelop.setScale(2, BigDecimal.ROUND_HALF_UP));
            prisinkmvaVH.setValue(inkmva.setScale(2, BigDecimal.ROUND_HALF_UP));

            // total price
            totalrabattVH.setValue(totalrabatt.setScale( 2, BigDecimal.ROUND_HALF_UP));
            // Writing totalrabatt above likewise runs its listener, which recomputes rabatt from
            // the rounded total discount.
            totaleksmvaVH.setValue(eksmva.multiply(antall).setScale(2, BigDecimal.ROUND_HALF_UP));
            totalmvabelopVH.setValue(mvabelop.multiply(antall).setScale(2, BigDecimal.ROUND_HALF_UP));
            totalinkmvaVH.setValue(inkmva.multiply(antall).setScale(2, BigDecimal.ROUND_HALF_UP));

            // -------------  lokal valuta
            BigDecimal valuta_kurs_factor = currentEditingInvoiceItemObj.getBasic_valuta_kurs_factor();

            // The percentage is the same in both currencies and is copied, not converted.
            rabattLVH.setValue( (BigDecimal) rabattVH.getValue());

            prisrabattLVH.setValue(prisRabatt.multiply(valuta_kurs_factor).setScale(2, BigDecimal.ROUND_HALF_UP));
            priseksmvaLVH.setValue(eksmva.multiply(valuta_kurs_factor).setScale(2, BigDecimal.ROUND_HALF_UP));
            prismvabelopLVH.setValue(mvabelop.multiply(valuta_kurs_factor).setScale(2, BigDecimal.ROUND_HALF_UP));
            prisinkmvaLVH.setValue(inkmva.multiply(valuta_kurs_factor).setScale(2, BigDecimal.ROUND_HALF_UP));

            // Hele beløpet
            totalrabattLVH.setValue(totalrabatt.multiply(valuta_kurs_factor).setScale(2, BigDecimal.ROUND_HALF_UP));
            // Example: a kurs factor of 10 turns the totals above into 5400.00, 1350.00 and
            // 6750.00. Each local value is rounded once after both multiplications.
            totaleksmvaLVH.setValue(eksmva.multiply(antall).multiply(valuta_kurs_factor).setScale(2, BigDecimal.ROUND_HALF_UP));
            totalmvabelopLVH.setValue(mvabelop.multiply(antall).multiply(valuta_kurs_factor).setScale(2, BigDecimal.ROUND_HALF_UP));
            totalinkmvaLVH.setValue(inkmva.multiply(antall).multiply(valuta_kurs_factor).setScale(2, BigDecimal.ROUND_HALF_UP));

            // Failures, such as a null antall, are caught below; the fields not yet written keep
            // their previous values.
            updateMatchedePriceInfo();

        } catch (java.lang.Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only the rest amount is recomputed here; restantall keeps its loaded value.
     */
    private void updateMatchedePriceInfo() {
        try {
            // Example: a local total of 5400.00 minus a matched 4000.00 leaves 1400.00. Without
            // matched lines, kobledeeksma is 0 and the rest equals the whole local total.
            resteksmvaVH.setValue(((BigDecimal) totaleksmvaLVH.getValue()).subtract((BigDecimal) kobledeeksmvaVH.getValue()));
        } catch (java.lang.Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Validates and then writes the dialog's values into the line, returning true only when
     * everything ran. The line's autosave listeners are detached for the whole method and
     * reattached in the finally block on every path, including early returns and failures.
     */
    private boolean updateChanges() {

        boolean isUpdated = false;
        // Detaching stops each setter call below from triggering an autosave on its own.
        List<PropertyChangeListener> autoSaveListeners = InvoiceItemListUtil.removeAutoSaveListeners(currentEditingInvoiceItemObj);
        try {
            try {

                // Evaluated before any prompt or write, with the vareid and quantity as they are
                // entered.
                boolean isRemovePOconnection = isErrorForMatchingInfo();

                // Lev.vare
                String sellersvareid = get_NotNull(this.sellersvareidVH.getValue()).toString();
                // A blank seller item id blocks the save, whatever else was entered.
                if (sellersvareid.trim().equals("")) {
                    MessageBox.createErrorMessageBox(InvoiceItemEditDialog.this, "Feil", "Lev.vare er ikke definert!").showDialog();
                    return false;
                }

                // Vareid
                boolean isGenerateVarelevInfo = false;
                varelevObject varelevObj = null;
                String vareid = get_NotNull(this.vareidVH.getValue()).toString();
                // A blank vareid skips all varelev checks and is saved as entered.
                if (!vareid.trim().equals("")) {
                    if (!vareUtil.vareExist(vareid)) {
                        MessageBox.createErrorMessageBox(InvoiceItemEditDialog.this, "Feil vareid", "Vareid: " + vareid.trim() + " eksisterer ikke i systemet!" + "\nEndre vareid og prøv igjen ... ").showDialog();
                        return false;
                    }
                    // If a varelev record with a seller number exists and differs from the one
                    // entered, the user must confirm that it will be overwritten; declining aborts
                    // the save.
                    varelevObj = vareUtil.getVareLevForVare(vareid, leverandorid);
                    if (varelevObj != null && !get_NotNull(varelevObj.getLeverandorvarenr()).toString().trim().equals("")) {
                        if (!sellersvareid.trim().equals(varelevObj.getLeverandorvarenr().trim())) {
                            if (!Messages.showQuestionMessageBox(InvoiceItemEditDialog.this, null, "Leverandørvare", "", "Angitt Leverandørvarenr: " + sellersvareid.trim() + "   avviker fra det registrerte Leverandørvarenr: " + varelevObj.getLeverandorvarenr().trim() + "   for varenr: " + varelevObj.getVareid().trim() + "\n\nnLeverandørvarenr vil bli oppdatert fra " + varelevObj.getLeverandorvarenr().trim() + "    til " + sellersvareid.trim() + "." + "\nVil du fortsette ?")) {
                                return false;
                            }
                            isGenerateVarelevInfo = true;
                        }
                    } else {
                        // With no varelev record, or one without a seller number, the user must
                        // confirm that the seller number will be stored on this vare.
                        if (!Messages.showQuestionMessageBox(InvoiceItemEditDialog.this, null, "Leverandørvare", "", "Leverandørvarenr " + " \"" + sellersvareid.trim() + "\" lagres på varenr \"" + vareid + "\"." + "\nVil du fortsette ?")) {
                            return false;
                        }
                        isGenerateVarelevInfo = true;
                    }
                }
                // Nothing is written to the line before this point, so an aborted confirmation
                // leaves the line unchanged.
                currentEditingInvoiceItemObj.setSeller_item_id(sellersvareid);

                String sellersvarenavn = get_NotNull(this.sellersvarenavnVH.getValue()).toString();
                currentEditingInvoiceItemObj.setSeller_item_name(sellersvarenavn);
                currentEditingInvoiceItemObj.setVareid(vareid);
                currentEditingInvoiceItemObj.setVarenavn(get_NotNull(this.varenavnVH.getValue()).toString());


                try {
                    // With no selected account, or an id that does not parse, konto 0 and an empty
                    // name are saved.
                    currentEditingInvoiceItemObj.setKontoid(Integer.parseInt(this.hovedbokTF.getSelectedIdNameRow().getId()));
                    currentEditingInvoiceItemObj.setKontonavn(this.hovedbokTF.getSelectedIdNameRow().getName());
                } catch (Exception ex) {
                    currentEditingInvoiceItemObj.setKontoid(0);
                    currentEditingInvoiceItemObj.setKontonavn("");
                }

                int mvakodeid = 0;
                String mvakodeName = "";
                try {
                    mvakodeid = Integer.parseInt(this.mvaTF.getSelectedIdNameRow().getId());
                    mvakodeName = this.mvaTF.getSelectedIdNameRow().getName();
                } catch (Exception ex) {
                    mvakodeid = 0;
                    mvakodeName = "";
                }
                currentEditingInvoiceItemObj.setMvakodeid(mvakodeid);
                currentEditingInvoiceItemObj.setMvakodenavn(mvakodeName);

                try {
                    currentEditingInvoiceItemObj.setVat_percent(mvaPercent);
                } catch (java.lang.Exception ex) {
                    ex.printStackTrace();
                }

                currentEditingInvoiceItemObj.setQuantity((BigDecimal) antallVH.getValue());
                try {
                    currentEditingInvoiceItemObj.setUnit_code(get_NotNull(enhetVH.getValue()).toString());
                } catch (java.lang.Exception ex) {
                    ex.printStackTrace();
                }

                // The basis factor, quantity and unit are saved as last derived, so they follow
                // the latest antall and enhet edits.
                currentEditingInvoiceItemObj.setBasic_adj_faktor(invoiceLineBasisAdjFaktor);
                currentEditingInvoiceItemObj.setBasic_quantity((BigDecimal) antallbasisVH.getValue());
                currentEditingInvoiceItemObj.setBasic_unit_code(get_NotNull(enhetbasisVH.getValue()).toString().trim());

                BigDecimal unitPrice = (BigDecimal) this.enhetsprisVH.getValue();
                currentEditingInvoiceItemObj.setUnit_price(unitPrice);

                currentEditingInvoiceItemObj.setLine_rabatt_percent((BigDecimal) rabattVH.getValue());
                currentEditingInvoiceItemObj.setDiscount_amount((BigDecimal) totalrabattVH.getValue());
                currentEditingInvoiceItemObj.setLine_amount((BigDecimal) totaleksmvaVH.getValue());

                currentEditingInvoiceItemObj.setVare_frakt((BigDecimal) fraktVH.getValue());
                currentEditingInvoiceItemObj.setVare_toll((BigDecimal) tollVH.getValue());

                // Called after every input field is written, so the line recomputes its own
                // derived amounts from the saved inputs.
                currentEditingInvoiceItemObj.setCalculatedInfoValues();
                if (isRemovePOconnection) {
                    // Matched purchase lines are released only after the line is fully updated.
                    parent.removeAllPurchaseLineListFromMatchInvoiceLine(false);
                }

                // Creates a varelev record when none exists, and otherwise updates the existing
                // one with the new seller number and name. It runs last, after the line has been
                // updated.
                if (isGenerateVarelevInfo) {
                    if (varelevObj == null) {
                        vareUtil.generateVareLevForVare(leverandorid, vareid, sellersvareid, sellersvarenavn, get_NotNull(this.currentEditingInvoiceItemObj.getFaktura_valuta_code()).toString(), this.currentEditingInvoiceItemObj.getUnit_price());
                    } else {
                        vareUtil.updateVareLevForVare(varelevObj, sellersvareid, sellersvarenavn);
                    }
                }

            } catch (java.lang.Exception ex) {
                ex.printStackTrace();
                // An exception anywhere in the writes shows its message and returns false, so the
                // dialog stays open; fields written before the failure stay written to the line.
                MessageBox.createErrorMessageBox(InvoiceItemEditDialog.this, "Endre Fakturalinje feilet", ex.getMessage()).showDialog();
                return isUpdated;
            }
            isUpdated = true;
        } finally {
            // Reattached even after a failure or an abort, so the line keeps its autosave behavior
            // after the dialog closes.
            InvoiceItemListUtil.addPropertyChangeListeners(currentEditingInvoiceItemObj, autoSaveListeners);
        }
        return isUpdated;
    }


}
