/*
 * Builds and maintains one editable line of an invoice approval voucher as a Swing panel: an
 * account picker, a VAT code, optional project, section, activity, asset, department, salesperson
 * and two dimension pickers, and net and gross amount fields. Each picker writes its selection
 * straight into the shared wf_att_user_dataObject model. The two amount ValueModels recompute each
 * other from the rate that the model's VAT code selects among the invoice's rate slots. Choosing
 * an account runs accountChanged, which recreates the pickers, applies the account's required and
 * default fields, and calls build to lay out and refocus the row. Adding, removing and rebuilding
 * rows goes through the RowController, and the gears split button holds the voucher text,
 * quantity, accrual flag and amount distributions.
 */
package com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.editor;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSplitButton;
import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.core.util.NotNull;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.dimensjon1Object;
import com.garrevex.dataObjects.dimensjon2Object;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.regnskapfordelinghodeObject;
import com.garrevex.dataObjects.regnskapfordelinglinjeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.wf_att_user_dataObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.gui.ToolbarBorder;
import com.garrevex.gui.adapters.EnterNextFocus;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.idnamecombotable.DefaultIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTableModel;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.components.remembering.RememberingDecimalSelector;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.project.gui.NewProjectDialog;
import com.garrevex.olfi.modules.project.structure.ui.chooser.ActivityChooser;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.services.cache.VatTreatmentCodeToVatCodeCache;
import com.garrevex.olfi.tool.Calc;
import com.garrevex.workflow.flows.other.distribution.DistributionModel;
import com.garrevex.workflow.flows.other.distribution.DistributionService;
import com.garrevex.workflow.flows.other.distribution.DistributionType;
import com.garrevex.workflow.flows.other.distribution.ui.DistributionEditorDialog;
import com.garrevex.workflow.flows.other.distribution.ui.DistributionTypeRenderer;
import com.garrevex.workflow.flows.other.options.general.GeneralWorkflowOptionsPage;
import com.garrevex.workflow.flows.incominginvoice.steps.inbox.CalculateAmountBeforeVatAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * One editable voucher line: account, VAT code, the optional dimension pickers and two linked
 * amount fields (without and with VAT), rebuilt whenever the account or input mode changes.
 */
public class VoucherDetailRow extends ZPanel {

    /**
     * Total pixel width that the row's fields share; calculateComponentSize divides it among the
     * fields that build() actually adds.
     */
    public static final int WIDTH = 950;
    /**
     * Horizontal gap of the row's FlowLayout, also subtracted once from each width computed by
     * calculateComponentSize.
     */
    public static final int HGAP = 2;
    /**
     * Sentinel "Ny" entry inserted into the department, project and dimension pickers. Their item
     * listeners compare the selected item with it by identity to detect a request to create a new
     * entity, so it must be this exact instance and never an equal copy.
     */
    private final DefaultIdNameRow newRowRow = new DefaultIdNameRow("", "", "Ny");
    /**
     * Row-selection checkbox; always the first child after build(), and its action listener passes
     * its state to every RowSelectionListener.
     */
    private JCheckBox selected = new JCheckBox();
    /**
     * Net amount holder handed in by the caller, so edits here are visible to the caller.
     * amountWithVat is created in the constructor and kept in step with it by two listeners.
     */
    protected ValueModel amount;
    protected ValueModel amountWithVat;
    protected AccountsComboBox konto;
    protected IdNameComboTable vatCode;
    /**
     * Apart from konto and vatCode, these pickers are replaced by new instances on every
     * accountChanged call, so a reference taken before an account change points to a picker that
     * is no longer in the row.
     */
    protected IdNameComboTable avdeling;
    protected IdNameComboTable prosjekt;
    protected IdNameComboTable avsnitt;
    protected IdNameComboTable aktivitet;
    protected IdNameComboTable dimensjon1;
    protected IdNameComboTable dimensjon2;
    protected IdNameComboTable anleggsmiddel;
    protected IdNameComboTable ansatt;
    /**
     * Both fields are bound to the two amount holders, are created once in the constructor, and
     * are kept across rebuilds; build() only adds them again.
     */
    protected final JFormattedTextField belop;
    protected final JFormattedTextField belopWithVat;
    private ActivityChooser activityChooser;
    /**
     * Remaining gross amount of the whole voucher. This row only reads it, in setRestAmount and in
     * the last-row Enter check.
     */
    private final ValueModel remainingHolder;
    /**
     * Source of the picker data and of the company-wide flags that decide which fields build()
     * shows at all.
     */
    protected final CachedValues cache;
    /**
     * The entity behind this line; every picker listener and every amount change writes into it.
     */
    private final wf_att_user_dataObject model;
    private ToolbarBorder amountWithoutToolbarBorder;
    private ToolbarBorder amountWithToolbarBorder;
    /**
     * Kept so that accountChanged, which replaces the pickers with new enabled ones, can lock a
     * read-only row again after rebuilding.
     */
    private boolean editable = true;
    /**
     * A single instance, so setLastRow can remove exactly the listener it added earlier.
     */
    private final LastLineEnterListener lastLineEnterListener = new LastLineEnterListener();
    private final RowController rowController;
    /**
     * When true, build() puts the project before account and VAT code, and choosing a section or
     * activity looks up and selects the matching account.
     */
    private boolean projectFirstInput = false;
    /**
     * Name of the last child that gained focus; fixFocus names children by position, so this holds
     * a position string such as "3".
     */
    private String currentFocusedField = null;
    /**
     * Invoice header that supplies the rate slots read by getVatPercentageForCode and the supplier
     * id passed to the account picker.
     */
    private final wf_invoiceObject row;

    private boolean stopAmountUpdateLisetner = false;
    /**
     * A copy-on-write list lets the checkbox handler iterate over a snapshot, so a listener can
     * add or remove listeners while it is being notified.
     */
    private final List<RowSelectionListener> listeners = new CopyOnWriteArrayList<>();
    private final JideButton addLine = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/add.png")) {
        @Override
        public void actionPerformed(ActionEvent e) {
            rowController.addRowAfter(VoucherDetailRow.this);
        }

    });
    private final JideButton removeLine = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/garbage.png")) {
        @Override
        public void actionPerformed(ActionEvent e) {
            rowController.removeRow(VoucherDetailRow.this);
        }

    });
    /**
     * Gears menu with the voucher text, quantity, accrual and distribution entries;
     * buildSplitbutton empties and refills it after each change it makes.
     */
    private final JideSplitButton jideSplitButton = new JideSplitButton();
    /**
     * Account behind the selected account row. It is null until accountChanged succeeds once,
     * which is why the gross-field focus listener checks it.
     */
    private kontoObject account = null;

    /**
     * The steps run in a fixed order: holders and amount listeners first, then the account and VAT
     * pickers, then the amount fields, then accountChanged, and only then the borders and the
     * menus that install methods add their items to.
     */
    public VoucherDetailRow(final wf_invoiceObject row, ValueModel amountHolder, ValueModel remainingHolder, CachedValues cache, wf_att_user_dataObject model, RowController rowControoller) {
        super(new FlowLayout(FlowLayout.LEFT, HGAP, 0));

        this.selected.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                for (RowSelectionListener s : listeners) {
                    s.rowSelected(VoucherDetailRow.this, VoucherDetailRow.this.selected.isSelected());
                }
            }
        });
        // Runs before this constructor adds any child to the panel.
        JideSwingUtilities.setOpaqueRecursively(this, false);
        this.amount = amountHolder;
        this.amountWithVat = new ValueHolder(BigDecimal.ZERO);
        this.remainingHolder = remainingHolder;
        this.cache = cache;
        this.model = model;
        this.row = row;
        // All collaborators are stored before updateAmountWithVat runs, because that method reads
        // model and row.
        this.rowController = rowControoller;
        // The gross holder starts at zero, so it is derived from the incoming net amount before
        // any listener is attached.
        updateAmountWithVat();

        amount.addValueChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // The guard flag stops the two amount listeners from feeding each other: setting
                // the with-VAT value would otherwise fire the other listener and recompute the net
                // amount, looping and drifting by rounding.
                if (!stopAmountUpdateLisetner) {
                    stopAmountUpdateLisetner = true;
                    try {
                        updateAmountWithVat();
                    } finally {
                        stopAmountUpdateLisetner = false;
                    }
                }
            }
        });
        amountWithVat.addValueChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Same guard as the net-amount listener; only the field the user edited drives the
                // other one.
                if (!stopAmountUpdateLisetner) {
                    stopAmountUpdateLisetner = true;
                    try {
                        updateAmountWithoutVat();
                    } finally {
                        stopAmountUpdateLisetner = false;
                    }
                }
            }
        });

        // Read before accountChanged writes the chosen account back with model.setKontoid, so zero
        // here still means the line had no stored account.
        int selectedAccount = model.getKontoid();
        this.konto = new AccountsComboBox(cache, this, row.getLeverandorid(), model);
        // The VAT picker is created once and survives rebuilds, unlike the dimension pickers, so
        // the listener attached below stays attached.
        this.vatCode = VatTypeFactory.createVatTypeComponent();
        vatCode.setName("vatCode");
        // If the stored VAT code is not among the choices, the first entry is taken and written
        // back so the model and the combo agree before amounts are computed.
        if (!vatCode.selectValue(Integer.toString(model.getMvakodeid()))) {
            vatCode.setSelectedIndex(0);
            try {
                model.setMvakodeid(Integer.parseInt(vatCode.getSelectedId()));
                updateAmountWithoutVat();
                updateAmountWithVat();
            } catch (NotFoundException ex) {
                ex.printStackTrace();
            }
        }

        // The guard flag is not set here, so the net update fires the net listener, which
        // recomputes the gross while the gross listener is blocked. The explicit
        // updateAmountWithVat then runs again. Example: gross 125.00 on a 25 % code gives net
        // 100.00 and gross 125.00.
        vatCode.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    model.setMvakodeid(Integer.parseInt(vatCode.getSelectedId()));
                    updateAmountWithoutVat();
                    updateAmountWithVat();
                } catch (NotFoundException ex) {
                    ex.printStackTrace();
                }
            }
        });
        // Each action event from the account picker rebuilds the row with updateVat set to true,
        // so the new account's VAT code replaces the current one and both amounts are recomputed.
        konto.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                accountChanged(true);
            }
        });
        // The net field is bound to the caller's holder itself, so typing in it fires the net
        // listener registered above.
        belop = CustomComponentFactory.createBigDecimalField(amountHolder, false);
        belopWithVat = CustomComponentFactory.createBigDecimalField(amountWithVat, false);

        // Must run after belop and belopWithVat exist, because it can recompute amounts and
        // build() adds both fields to the row.
        accountChanged(false); // Update all boxes based on the account
        amountWithoutToolbarBorder = new ToolbarBorder(belop);
        amountWithToolbarBorder = new ToolbarBorder(belopWithVat);

        belop.setBorder(amountWithoutToolbarBorder);
        belopWithVat.setBorder(amountWithToolbarBorder);
        // Registered once here; since belopWithVat is never recreated, the listener survives
        // account changes and reads the account field current at the time focus arrives.
        belopWithVat.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                // The quantity dialog opens only when tabbing from the net field into the gross
                // field on an account that tracks quantity, not on every focus.
                if (e.getOppositeComponent() == belop) {
                    if (account != null) {
                        if (account.getMengde()) {
                            setMengde();
                        }
                    }
                }
            }

        });
        // Enter moves focus on from the gross field by default; setLastRow swaps this for
        // LastLineEnterListener on the last row.
        EnterNextFocus.applyFocusAdapter(belopWithVat);

        // Needs both ToolbarBorder menus, because it adds a calculator item to each, so it cannot
        // run before they are created.
        installCalculator();
        // The same three rates are bound to both amount fields, so Ctrl+N, Ctrl+F and Ctrl+T
        // behave the same in either.
        installVatCalculator(belop, amountWithoutToolbarBorder, row.getMva_1_prosent(), KeyEvent.VK_N);
        installVatCalculator(belop, amountWithoutToolbarBorder, row.getMva_2_prosent(), KeyEvent.VK_F);
        installVatCalculator(belop, amountWithoutToolbarBorder, row.getMva_3_prosent(), KeyEvent.VK_T);

        installVatCalculator(belopWithVat, amountWithToolbarBorder, row.getMva_1_prosent(), KeyEvent.VK_N);
        installVatCalculator(belopWithVat, amountWithToolbarBorder, row.getMva_2_prosent(), KeyEvent.VK_F);
        installVatCalculator(belopWithVat, amountWithToolbarBorder, row.getMva_3_prosent(), KeyEvent.VK_T);

        // Separates the calculator and VAT items above from the remaining-amount, new-line and
        // delete items that the next calls add.
        amountWithToolbarBorder.getMenu().addSeparator();
        amountWithoutToolbarBorder.getMenu().addSeparator();
        installRemainingCalcualtor();
        installInsertRow();
        installRemoveRow();
        // Attached after every install method has filled the menus, so the right-click menu and
        // the border menu are the same object.
        this.belop.setComponentPopupMenu(amountWithoutToolbarBorder.getMenu());
        this.belopWithVat.setComponentPopupMenu(amountWithToolbarBorder.getMenu());
        // Make sure that project/account selection works
        if (selectedAccount == 0) {
            // With init set to true the project's own account is taken even outside project-first
            // mode, along with its order's department and dimensions.
            selectAccountFromProject(true);
        }

        // The buttons and checkbox are left out of keyboard focus, so Tab and Enter pass only
        // through the input fields.
        addLine.setFocusable(false);
        removeLine.setFocusable(false);
        this.selected.setFocusable(false);

    }

    public IdNameComboTable getVatCode() {
        return vatCode;
    }

    public AccountsComboBox getKonto() {
        return konto;
    }

    public void addRowSelectionListener(RowSelectionListener pl) {
        this.listeners.add(pl);
    }

    public ValueModel getAmount() {
        return amount;
    }

    public ValueModel getAmountWithVat() {
        return amountWithVat;
    }

    public void removeRowSelectionListener(RowSelectionListener pl) {
        this.listeners.remove(pl);
    }

    /**
     * JCheckBox.setSelected does not fire an ActionEvent, so setting the state this way does not
     * notify the RowSelectionListeners.
     */
    public void setSelected(boolean selected) {
        this.selected.setSelected(selected);
    }

    /**
     * Maps a VAT treatment code to one of the invoice's rate slots; codes that map to 4 or 5 carry
     * no VAT. An unmapped code logs and yields zero, so amounts are then copied unchanged between
     * the two fields.
     */
    private BigDecimal getVatPercentageForCode(int mvakodeid) {
        // Maps the stored treatment code to a rate-slot number; the switch below turns that number
        // into a percentage from the invoice header.
        Integer vatCodeId = VatTreatmentCodeToVatCodeCache.getInstance().get(mvakodeid);
        // Switching on a null Integer throws NullPointerException, so every code reaching here has
        // to be known to the cache.
        switch (vatCodeId) {
            case 1:
                return row.getMva_1_prosent();
            case 2:
                return row.getMva_2_prosent();
            case 3:
                return row.getMva_3_prosent();
            case 4:
            case 5:
                return BigDecimal.ZERO;
            case 6:
                return row.getMva_6_prosent();
        }
        // Should never occur
        System.err.println("Ukjent mvakdoe: " + mvakodeid);
        return BigDecimal.ZERO;
    }

    private void updateAmountWithVat() {
        // Expects a non-null BigDecimal in the net holder; the cast and the multiply fail on
        // anything else.
        BigDecimal without = (BigDecimal) this.amount.getValue();
        int mvakodeid = model.getMvakodeid();
        // Dividing the rate by 100 is always exact for BigDecimal, since 100 has only the prime
        // factors 2 and 5, so this divide never throws for lack of a scale.
        BigDecimal vatPercentageForCode = getVatPercentageForCode(mvakodeid);
        // Gross = net × (1 + rate/100), rounded half-up to 2 decimals. Example: 100.00 at 25 %
        // gives 100 × 1.25 = 125.00.
        BigDecimal with = without.multiply(vatPercentageForCode.divide(new BigDecimal("100")).add(BigDecimal.ONE)).setScale(2, RoundingMode.HALF_UP);
        this.amountWithVat.setValue(with);
    }

    private void updateAmountWithoutVat() {
        // Like the other direction, this needs a non-null BigDecimal in the gross holder. With a
        // zero rate the divisor is 1, so the net equals the gross at scale 2.
        BigDecimal with = (BigDecimal) this.amountWithVat.getValue();
        int mvakodeid = model.getMvakodeid();
        BigDecimal vatPercentageForCode = getVatPercentageForCode(mvakodeid);
        // Net = gross ÷ (1 + rate/100) to 2 decimals half-up. Example: 125.00 at 25 % gives
        // 100.00; 10.00 gives 8.00. Because of the rounding, a round trip can differ by one cent.
        BigDecimal withOut = with.divide(
                vatPercentageForCode.divide(new BigDecimal("100")).add(BigDecimal.ONE), 2, RoundingMode.HALF_UP);
        this.amount.setValue(withOut);
    }

    /**
     * Returns the next enabled sibling after the given component, skipping disabled ones by
     * recursion. The last component returns itself and an unknown one returns null.
     */
    private Component getNextFocusedComponent(Component component) {
        // Receives the component whose successor is wanted and searches only this panel's direct
        // children.
        if (component == null) {
            return null;
        }

        // Example: children checkbox, konto, vatCode, prosjekt with prosjekt disabled and belop
        // next; starting from vatCode, the disabled prosjekt is skipped and belop is returned.
        for (int i = 0; i < getComponentCount(); i++) {

            Component candidate = getComponent(i);
            if (candidate == component) {
                if (i < getComponentCount() - 1) {
                    Component nextComponent = getComponent(i + 1);
                    if (nextComponent.isEnabled()) {
                        return nextComponent;
                    } else {
                        return getNextFocusedComponent(nextComponent);
                    }
                } else {
                    return candidate;
                }
            }

        }
        return null;
    }

    public boolean isProjectFirstInput() {
        return projectFirstInput;
    }

    /**
     * Switching the mode rebuilds the row at once with updateVat false, so the field order and the
     * enabled state of project, section and activity change while the VAT code is kept.
     */
    public void setProjectFirstInput(boolean projectFirstInput) {
        this.projectFirstInput = projectFirstInput;
        accountChanged(false);
    }

    public wf_att_user_dataObject getModel() {
        return model;
    }

    /**
     * On the last row Enter no longer moves focus; LastLineEnterListener may add a new row
     * instead.
     */
    public void setLastRow(boolean lastRow) {
        // Enter on the gross field either moves focus or may add a row, never both, because only
        // one of the two handlers is installed at a time.
        if (lastRow) {
            EnterNextFocus.removeFocusAdapter(belopWithVat);
            this.belopWithVat.addKeyListener(lastLineEnterListener);
        } else {
            EnterNextFocus.applyFocusAdapter(belopWithVat);
            this.belopWithVat.removeKeyListener(lastLineEnterListener);
        }
    }

    /**
     * The action gets the target field, one of the invoice's rates and the net holder, even when
     * it is installed on the gross field; what it computes is defined in
     * CalculateAmountBeforeVatAction.
     */
    private void installVatCalculator(final JTextField field, ToolbarBorder border, BigDecimal vatPercent, int hotkey) {
        // The accelerator set below only shows the shortcut next to the menu item; the key
        // listener does the work while the field has focus.
        final CalculateAmountBeforeVatAction calcVatAction = new CalculateAmountBeforeVatAction(field, vatPercent, amount);
        calcVatAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(hotkey, InputEvent.CTRL_DOWN_MASK));
        field.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // The key listener repeats the accelerator because an accelerator on a popup-menu
                // item fires only while the menu is showing.
                if (e.isControlDown() && e.getKeyCode() == hotkey) {
                    calcVatAction.actionPerformed(null);
                    e.consume();
                }
            }
        });
        border.getMenu().add(calcVatAction);
    }

    /**
     * Turns both "no picker" and "nothing selected" into null, so the model setters that receive
     * it clear the field.
     */
    private String getValueFrom(IdNameComboTable component) {
        if (component != null) {
            try {
                return component.getSelectedId();
            } catch (NotFoundException ex) {
                return null;
            }
        }
        return null;
    }

    // Doubles single quotes so an id can be used inside a quoted SQL literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Position of the component in its parent, or -1 when it has no parent or is absent;
     * refreshModelAndRows receives it to find the field again.
     */
    public static final int getComponentIndex(Component component) {
        // Returns the position within whatever the parent holds at the moment of the call; after a
        // rebuild the same field can sit at another index.
        if (component != null && component.getParent() != null) {
            Container c = component.getParent();
            for (int i = 0; i < c.getComponentCount(); i++) {
                if (c.getComponent(i) == component) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Rebuilds every dimension picker for the selected account: each one's stored value is kept if
     * valid, otherwise the account default, and the first entry when the account requires the
     * field. Then the row is laid out again. updateVat also takes the account's VAT code; the
     * constructor passes false to keep the stored code.
     */
    private void accountChanged(boolean updateVat) {
        try {
            // Update vat from account
            IdNameRow selectedIdNameRow = konto.getSelectedIdNameRow();
            Object source = selectedIdNameRow.getSource();

            // Fails loudly when the chosen row has no account object behind it, because everything
            // below reads account rules.
            if (!(source instanceof kontoObject)) {
                throw new RuntimeException("Konto " + selectedIdNameRow.getId() + " finnes ikke i Nordbok!");
            }

            // Cached for later checks of the account's rules, such as the quantity flag in the
            // focus listener and in buildSplitbutton.
            account = (kontoObject) konto.getSelectedIdNameRow().getSource();
            konto.setName("konto");
            // The model is written first, so the row's account id matches the picker even if a
            // later step fails.
            model.setKontoid(account.getKontoid());
            if (updateVat) {
                // The account's treatment code is looked up among the VAT picker's choices; if it
                // is absent the picker keeps its current value, and that value is written to the
                // model.
                int mvabehandlingskode = account.getMvabehandlingskode();
                vatCode.selectValue(Integer.toString(mvabehandlingskode));
                try {
                    model.setMvakodeid(Integer.parseInt(vatCode.getSelectedId()));
                    updateAmountWithoutVat();
                    updateAmountWithVat();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Each rebuild makes a new department picker from the cached list; the overridden
            // customizeButton hides the drop-down button and gives it zero size, so only the text
            // part takes space.
            avdeling = new IdNameComboTable(cache.getDepartments(), true) {

                @Override
                protected void customizeButton(AbstractButton ab) {
                    ab.setVisible(false);
                    ab.setPreferredSize(new Dimension(0, 0));
                    ab.setFocusable(false);
                }
            };
            // The stored id is kept if it resolves; otherwise the account default is tried. The
            // first entry is forced only when the account requires a department.
            avdeling.selectValue(model.getAvdelingid());
            // getSelectedId throws when nothing valid is selected, and that exception is what
            // triggers the fallback to the account default.
            try {
                model.setAvdelingid(avdeling.getSelectedId());
            } catch (NotFoundException ex) {

                String defaultAvdeling = account.getDefaultavdeling();
                avdeling.selectValue(defaultAvdeling);
                if (account.getTvavdeling()) {
                    try {
                        avdeling.getSelectedId();
                    } catch (NotFoundException e) {
                        avdeling.setSelectedIndex(0);
                    }
                }
            }

            ((IdNameComboTableModel) avdeling.getTableModel()).addRow(newRowRow, account.getTvprosjekt() ? 0 : 1);
            // The item listener acts only on SELECTED events, so the DESELECTED event for the
            // previous item does not change the model a second time.
            avdeling.addItemListener(new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        Object item = e.getItem();
                        // Rows are compared by identity, since newRowRow is this row's single "Ny"
                        // instance. Choosing it creates an entity and has the controller rebuild
                        // rows with focus near this field; a cancelled dialog stores null.
                        if (item == newRowRow) {
                            String create = createDepartment();
                            model.setAvdelingid(create);
                            rowController.refreshModelAndRows(model, getComponentIndex(avdeling));
                        } else {
                            model.setAvdelingid(getValueFrom(avdeling));
                        }
                    }
                }
            });

            // The project list always leaves out rows with tilbud set, and leaves out passive
            // projects unless the workflow options allow them. Sections and activities are limited
            // to inngbilag = 1.
            this.activityChooser = new ActivityChooser(
                    model.getProsjektid(),
                    model.getAvsnittid(),
                    model.getAktivitetid(), !account.getTvprosjekt(), true, true, " tilbud=0 " + (GeneralWorkflowOptionsPage.isAllowPassiveProjects() ? " " : " and passiv = 0"),
                    " inngbilag = 1 ", " inngbilag = 1 ") {

                @Override
                protected void customizeButton(AbstractButton ab) {
                    ab.setVisible(false);
                    ab.setPreferredSize(new Dimension(0, 0));
                    ab.setFocusable(false);
                }

            };

            // Project, section and activity pickers all come from the ActivityChooser just built
            // with the model's three stored ids, so no separate selectValue from the model is
            // needed for them.
            this.prosjekt = activityChooser.getProjects();
            ((IdNameComboTableModel) prosjekt.getTableModel()).addRow(newRowRow, account.getTvprosjekt() ? 0 : 1);
            this.prosjekt.addItemListener(new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        Object item = e.getItem();
                        if (item == newRowRow) {
                            String create = createProject();
                            model.setProsjektid(create);
                            rowController.refreshModelAndRows(model, getComponentIndex(prosjekt));
                        } else {
                            model.setProsjektid(getValueFrom(prosjekt));
                            // Picking an existing project pulls in its order's department and
                            // dimensions, and its account in project-first mode.
                            selectAccountFromProject(false);
                        }
                    }
                }
            });
            prosjekt.setName("prosjekt");
            // The fallback runs only when the stored project does not resolve; the account default
            // is tried next, then the first entry if the account requires a project.
            try {
                prosjekt.getSelectedId();
            } catch (NotFoundException ex) {
                String defaultProsjekt = account.getDefaultprosjekt();
                prosjekt.selectValue(defaultProsjekt);
                if (account.getTvprosjekt()) {
                    try {
                        prosjekt.getSelectedId();
                    } catch (NotFoundException e) {
                        try {
                            // Any exception from forcing the first entry is ignored, and the
                            // picker stays as it is.
                            prosjekt.setSelectedIndex(0);
                        } catch (Exception ex2) {
                        }
                    }
                }
            }
            this.avsnitt = activityChooser.getSections();
            // Sections use an ActionListener rather than an item listener, and they have no "Ny"
            // entry, so every action simply copies the current id into the model.
            this.avsnitt.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    model.setAvsnittid(getValueFrom(avsnitt));
                    // In project-first mode the account follows the chosen section. If the query
                    // returns several rows the last kontoid wins, and 0 leaves the account
                    // unchanged.
                    if (projectFirstInput) {
                        // Update account
                        try {
                            // A NotFoundException from this or from the project lookup skips the
                            // account update, and the model keeps the section id already written.
                            String selectedId = avsnitt.getSelectedId();
                            jData sql = new jData();
                            int kontoid = 0;
                            try {
                                // Ids are spliced into the SQL text, so they go through escapeSql
                                // to keep quotes inside the literal.
                                sql.query("select kontoid from avsnitt where prosjektid = '" + escapeSql(prosjekt.getSelectedId()) + "' and avsnittid = '" + escapeSql(selectedId) + "'");
                                if (sql.gotoFirst()) {
                                    do {
                                        kontoid = sql.getPropertyint("kontoid");
                                    } while (sql.gotoNext());
                                }
                            } finally {
                                sql.close();
                            }
                            // Example: the query yields kontoid 3000, so the account picker is
                            // asked to select "3000"; with no row, kontoid stays 0 and the account
                            // is kept.
                            if (kontoid != 0) {
                                konto.selectValue(Integer.toString(kontoid));
                            }
                        } catch (NotFoundException ex) {

                        }
                    }
                }
            });
            avsnitt.setName("avsnitt");
            this.aktivitet = activityChooser.getActivities();
            // Activities follow the same pattern as sections, and in project-first mode the
            // account lookup needs the project, section and activity to be selected.
            this.aktivitet.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    model.setAktivitetid(getValueFrom(aktivitet));
                    // As for sections, but the activity lookup also matches the project and
                    // section, because activity ids belong to a section.
                    if (projectFirstInput) {
                        // Update account
                        try {
                            String selectedId = aktivitet.getSelectedId();
                            jData sql = new jData();
                            int kontoid = 0;
                            try {
                                sql.query("select kontoid from aktivitet where prosjektid = '" + escapeSql(prosjekt.getSelectedId()) + "' and aktivitetid = '" + escapeSql(selectedId) + "' and avsnittid = '" + escapeSql(avsnitt.getSelectedId()) + "'");
                                if (sql.gotoFirst()) {
                                    do {
                                        kontoid = sql.getPropertyint("kontoid");
                                    } while (sql.gotoNext());
                                }
                            } finally {
                                sql.close();
                            }
                            if (kontoid != 0) {
                                konto.selectValue(Integer.toString(kontoid));
                            }
                        } catch (NotFoundException ex) {

                        }
                    }
                }
            });
            this.aktivitet.setName("aktivitet");
            // Built the same way as the department picker, but its fallback below tries the stored
            // id, then the account default, then the first entry when the account requires
            // dimension 1.
            dimensjon1 = new IdNameComboTable(cache.getDimension1(), true) {

                @Override
                protected void customizeButton(AbstractButton ab) {
                    ab.setVisible(false);
                    ab.setPreferredSize(new Dimension(0, 0));
                    ab.setFocusable(false);
                }
            };
            this.dimensjon1.selectValue(model.getDimensjon1id());

            try {
                // Fall back to the account default when nothing is selected
                this.dimensjon1.getSelectedId();
            } catch (NotFoundException ex) {
                String defaultDimensjon1 = account.getDefaultdimensjon1();
                this.dimensjon1.selectValue(defaultDimensjon1);
                if (account.getTvdimensjon1()) {
                    try {
                        this.dimensjon1.getSelectedId();
                    } catch (NotFoundException e) {
                        try {
                            this.dimensjon1.setSelectedIndex(0);
                        } catch (Exception ex2) {
                        }
                    }
                }
            }

            ((IdNameComboTableModel) dimensjon1.getTableModel()).addRow(newRowRow, account.getTvavdeling() ? 0 : 1);
            // Choosing the "Ny" entry runs createDim1; a cancelled dialog returns null, which is
            // stored before the controller rebuilds the rows.
            dimensjon1.addItemListener(new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        Object item = e.getItem();
                        if (item == newRowRow) {
                            String create = createDim1();
                            model.setDimensjon1id(create);
                            rowController.refreshModelAndRows(model, getComponentIndex(dimensjon1));
                        } else {
                            model.setDimensjon1id(getValueFrom(dimensjon1));
                        }
                    }
                }
            });
            // Same construction and fallback chain as dimension 1, using the account's dimension 2
            // default and requirement flag.
            this.dimensjon2 = new IdNameComboTable(cache.getDimension2(), true) {

                @Override
                protected void customizeButton(AbstractButton ab) {
                    ab.setVisible(false);
                    ab.setPreferredSize(new Dimension(0, 0));
                    ab.setFocusable(false);
                }
            };

            this.dimensjon2.selectValue(model.getDimensjon2id());
            try {

                // Fall back to the account default when nothing is selected
                this.dimensjon2.getSelectedId();
            } catch (NotFoundException ex) {
                String defaultDimensjon2 = account.getDefaultdimensjon2();
                this.dimensjon2.selectValue(defaultDimensjon2);
                if (account.getTvdimensjon2()) {
                    try {
                        this.dimensjon2.getSelectedId();
                    } catch (NotFoundException e) {
                        try {
                            this.dimensjon2.setSelectedIndex(0);
                        } catch (Exception ex2) {
                        }
                    }
                }
            }

            ((IdNameComboTableModel) dimensjon2.getTableModel()).addRow(newRowRow, account.getTvprosjekt() ? 0 : 1);
            dimensjon2.addItemListener(new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        Object item = e.getItem();
                        if (item == newRowRow) {
                            String create = createDim2();
                            model.setDimensjon2id(create);
                            rowController.refreshModelAndRows(model, getComponentIndex(dimensjon2));
                        } else {
                            model.setDimensjon2id(getValueFrom(dimensjon2));
                        }
                    }
                }
            });
            // The asset picker only tries the stored id, with no account default; it is forced to
            // the first entry only when the account requires an asset.
            this.anleggsmiddel = new IdNameComboTable(cache.getAssets(), true) {

                @Override
                protected void customizeButton(AbstractButton ab) {
                    ab.setVisible(false);
                    ab.setPreferredSize(new Dimension(0, 0));
                    ab.setFocusable(false);
                }
            };
            this.anleggsmiddel.selectValue(model.getAnleggsmiddelid());
            // Asset and salesperson get no account default; the first entry is forced only when
            // the account requires the field.
            if (account.getTvanleggsmiddel()) {
                try {
                    this.anleggsmiddel.getSelectedId();
                } catch (NotFoundException ex) {
                    try {
                        this.anleggsmiddel.setSelectedIndex(0);
                    } catch (Exception ex2) {
                    }
                }
            }
            // Assets and salespersons have no "Ny" entry, so a plain ActionListener copies the
            // current id into the model.
            anleggsmiddel.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    model.setAnleggsmiddelid(getValueFrom(anleggsmiddel));
                }
            });

            // Salesperson picker, handled like the asset picker: stored id, then the first entry
            // only when the account requires a salesperson.
            this.ansatt = new IdNameComboTable(cache.getSalesPerson(), true) {

                @Override
                protected void customizeButton(AbstractButton ab) {
                    ab.setVisible(false);
                    ab.setPreferredSize(new Dimension(0, 0));
                    ab.setFocusable(false);
                }
            };

            ansatt.selectValue(model.getSelgerid());
            if (account.getTvselger()) {
                try {
                    ansatt.getSelectedId();
                } catch (NotFoundException ex) {
                    try {
                        ansatt.setSelectedIndex(0);
                    } catch (Exception ex2) {
                    }
                }
            }
            ansatt.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    model.setSelgerid(getValueFrom(ansatt));
                }
            });

            // A disabled parent disables its children, so no section or activity can be chosen
            // without a project.
            if (!prosjekt.isEnabled()) {
                // Reads the chooser's own enabled state before setUsing runs, so a project picker
                // the chooser disabled also locks section and activity.
                avsnitt.setEnabled(false);
            }
            if (!avsnitt.isEnabled()) {
                aktivitet.setEnabled(false);
            }

            // A field is editable when the account allows it or requires it. Project, section and
            // activity are also open in project-first mode.
            setUsing(avdeling, account.getAvdeling() || account.getTvavdeling());
            setUsing(dimensjon1, account.getDimensjon1() || account.getTvdimensjon1());
            setUsing(dimensjon2, account.getDimensjon2() || account.getTvdimensjon2());
            setUsing(anleggsmiddel, account.getAnleggsmiddel() || account.getTvanleggsmiddel());
            setUsing(ansatt, account.getSelger() || account.getTvselger());
            setUsing(prosjekt, account.getProsjekt() || account.getTvprosjekt() || isProjectFirstInput());
            // Must come after the project line, because it reads the enabled state that setUsing
            // has just set on the project picker; activity likewise depends on the section.
            setUsing(avsnitt, prosjekt.isEnabled() && (account.getAvsnitt() || account.getTvavsnitt() || isProjectFirstInput()));
            setUsing(aktivitet, avsnitt.isEnabled() && (account.getAktivitet() || account.getTvaktivitet() || isProjectFirstInput()));

            // Writes back whatever the pickers now show, default or forced, so the model matches
            // the screen and disabled pickers store null.
            model.setProsjektid(getValueFrom(prosjekt));
            model.setAvsnittid(getValueFrom(avsnitt));
            model.setAktivitetid(getValueFrom(aktivitet));
            model.setDimensjon1id(getValueFrom(dimensjon1));
            model.setDimensjon2id(getValueFrom(dimensjon2));
            model.setAvdelingid(getValueFrom(avdeling));
            model.setAnleggsmiddelid(getValueFrom(anleggsmiddel));
            model.setSelgerid(getValueFrom(ansatt));

            jideSplitButton.setFocusable(false);
            // The tooltip names the Alt+R shortcut that the key adapter below implements by
            // opening the split button's menu.
            jideSplitButton.setToolTipText("Tilleggsrutiner (Alt + R)");
            UiUtils.enterNextFocus(avdeling, vatCode, prosjekt, avsnitt, aktivitet, dimensjon1, dimensjon2, anleggsmiddel, ansatt, belop);

            KeyAdapter keyAdapter = new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent e) {
                    if (KeyEvent.VK_R == e.getKeyCode() && e.isAltDown()) {
                        jideSplitButton.doClickOnMenu();
                    }
                }
            };
            // Alt+R reaches the extras menu from any child, so the listener goes on every
            // component present here; build() adds more components later.
            for (Component c : getComponents()) {
                c.addKeyListener(keyAdapter);
            }
            // Lays out the freshly created pickers; the fields that are not shown are disabled
            // inside build().
            build();

            // accountChanged replaces the pickers with new enabled ones, so a read-only row has to
            // be locked again.
            if (!editable) {
                setEditable(false);
            }

            // The split button was added by build() already; only its menu contents are rebuilt
            // here, from the account now selected.
            buildSplitbutton(jideSplitButton, account);

        } catch (NotFoundException ex) {
            Logger.getLogger(VoucherDetailRow.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Copies department and dimensions from the project's order header, skipping blank values. The
     * account is copied only in project-first mode or at first construction, and only when the
     * project has one. A blank project id does nothing.
     */
    private void selectAccountFromProject(boolean init) {
        // Reads the project picker as it is now, so at construction this is the project the
        // chooser selected or the default the account supplied.
        String projectId = getValueFrom(prosjekt);
        if (projectId == null || projectId.isEmpty()) {
            return;
        }
        DBService<prosjektObject> db = new DBService<>(prosjektObject.class);
        // The project is loaded by id, and its order header supplies department and dimensions;
        // the code expects the project to have an order object behind it.
        prosjektObject objectbyId = db.getObjectbyId(projectId);
        hodeObject h = ProjectUtil.getOrderObjectForProject(objectbyId).getHodeModel();

        String avdelingid = h.getAvdelingid();
        if (avdelingid != null && !avdelingid.isEmpty()) {
            avdeling.selectValue(avdelingid);
        }
        String dimensjon1id = h.getDimensjon1id();
        if (dimensjon1id != null && !dimensjon1id.isEmpty()) {
            dimensjon1.selectValue(dimensjon1id);
        }
        String dimensjon2id = h.getDimensjon2id();
        if (dimensjon2id != null && !dimensjon2id.isEmpty()) {
            dimensjon2.selectValue(dimensjon2id);
        }
        // Outside project-first mode a later project change leaves the account alone; only
        // construction, with init true, may take the project's account.
        if (projectFirstInput || init) {
            int kontoid = objectbyId.getKontoid();
            if (kontoid != 0) {
                konto.selectValue(Integer.toString(kontoid));
            }
        }

    }

    /**
     * Width per field when `components` fields share WIDTH, with 3 px between them and half a
     * field extra for the wider lead field. Example: 10 fields give (950 − 27) / 10.5 ≈ 87.9,
     * minus HGAP = 85.
     */
    public static int calculateComponentSize(int components) {
        // The cast truncates, so widths round down; one field gives (950 − 0) / 1.5 = 633.3,
        // truncated to 633, minus 2 = 631.
        return (int) ((VoucherDetailRow.WIDTH - (components - 1) * 3) / (components + 0.5)) - VoucherDetailRow.HGAP;
    }

    /**
     * Lays the row out again. In project-first mode the project comes before account and VAT.
     * Fields switched off company-wide are left out and disabled, so setUsing and the model never
     * see them as active.
     */
    protected void build() {
        // Focus goes to the panel itself before its children are removed; fixFocus at the end
        // moves it back to a field.
        requestFocusInWindow();
        removeAll();
        // The checkbox always comes first, so in normal mode konto gets the position name "1" and
        // vatCode "2" when fixFocus renames the children.
        add(selected);
        if (!projectFirstInput) {
            add(konto);
            add(vatCode);
        }

        // Section requires project and activity requires section; a hidden parent also disables
        // every child that depends on it.
        if (cache.isProject()) {
            add(prosjekt);
            if (cache.isSection()) {
                add(avsnitt);

                if (cache.isActivty()) {
                    add(aktivitet);
                } else {
                    aktivitet.setEnabled(false);
                }
            } else {
                avsnitt.setEnabled(false);
                aktivitet.setEnabled(false);
            }
        } else {
            prosjekt.setEnabled(false);
            avsnitt.setEnabled(false);
            aktivitet.setEnabled(false);
        }

        if (cache.isAssets()) {
            add(anleggsmiddel);
        } else {
            anleggsmiddel.setEnabled(false);
        }
        if (projectFirstInput) {
            add(konto);
            add(vatCode);
        }

        if (cache.isDepartment()) {
            add(avdeling);
        } else {
            avdeling.setEnabled(false);
        }

        if (cache.isSalesPerson()) {
            add(ansatt);
        } else {
            ansatt.setEnabled(false);
        }

        if (cache.isDimensionOne()) {
            add(dimensjon1);
        } else {
            dimensjon1.setEnabled(false);
        }

        if (cache.isDimensionTwo()) {
            add(dimensjon2);
        } else {
            dimensjon2.setEnabled(false);
        }

        // The two amount fields are always shown and always come last among the sized fields.
        add(belop);
        add(belopWithVat);

        // The checkbox is left out of the count; the add, remove and gears buttons are added after
        // sizing, so they are not counted either.
        int componentCount = getComponentCount() - 1;
        // Example with every optional field shown: 12 sized fields give (950 − 33) / 12.5 = 73.36,
        // cast to 73, minus 2 = 71, and the lead field gets 106.
        int size = calculateComponentSize(componentCount);

        // The lead field gets one and a half widths: the account in normal mode, the project in
        // project-first mode.
        if (!projectFirstInput) {
            this.konto.setPreferredSize(new Dimension((int) (size * 1.5), 22));
            this.prosjekt.setPreferredSize(new Dimension(size, 22));
        } else {
            this.prosjekt.setPreferredSize(new Dimension((int) (size * 1.5), 22));
            this.konto.setPreferredSize(new Dimension(size, 22));
        }
        this.vatCode.setPreferredSize(new Dimension(size, 22));

        this.avsnitt.setPreferredSize(new Dimension(size, 22));
        this.aktivitet.setPreferredSize(new Dimension(size, 22));

        this.anleggsmiddel.setPreferredSize(new Dimension(size, 22));
        this.avdeling.setPreferredSize(new Dimension(size, 22));
        this.ansatt.setPreferredSize(new Dimension(size, 22));
        this.dimensjon1.setPreferredSize(new Dimension(size, 22));
        this.dimensjon2.setPreferredSize(new Dimension(size, 22));
        this.belop.setPreferredSize(new Dimension(size, 22));
        this.belopWithVat.setPreferredSize(new Dimension(size, 22));
        // The buttons are added after sizing, so they keep their own preferred size and do not
        // take from the fields' share.
        add(addLine);
        add(removeLine);
        this.jideSplitButton.setAlwaysDropdown(true);
        jideSplitButton.setIcon(GarrevexIcons.getIcon("images/16/gears.png"));
        add(jideSplitButton);

        this.revalidate();
        this.repaint();
        // Must run last: the rebuilt components are renamed by position, and focus returns to the
        // one after the field that had it before.
        fixFocus();
    }

    public void takeFocus() {
        // Deferred with invokeLater so the request runs after pending layout and event work, and
        // it goes to whichever field leads the row in the current mode.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if (projectFirstInput) {
                    VoucherDetailRow.this.prosjekt.requestFocusInWindow();
                } else {
                    VoucherDetailRow.this.konto.requestFocusInWindow();
                }
            }
        });

    }

    /**
     * Ctrl+K or Alt+K opens the calculator under a field, bound to that field's own holder, so the
     * result lands there and the amount listener updates the other field.
     */
    private void installCalculator() {
        belop.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {

                if (e.getKeyCode() == KeyEvent.VK_K && (e.isControlDown() || e.isAltDown())) {
                    Calc calc = new Calc(belop, amount, false);
                    calc.showBelowField();
                }
            }
        });
        belopWithVat.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_K && (e.isControlDown() || e.isAltDown())) {
                    Calc calc = new Calc(belopWithVat, amountWithVat, false);
                    calc.showBelowField();
                }
            }
        });

        // The menu item shows Ctrl+K as its accelerator and runs the same Calc as the key listener
        // on the net field.
        amountWithoutToolbarBorder.getMenu().add(new AbstractAction("Vis kalkulator", GarrevexIcons.getIcon("images/16/pda2.png")) {
            {
                putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.CTRL_DOWN_MASK));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                Calc calc = new Calc(belop, amount, false);
                calc.showBelowField();
            }
        });

        amountWithToolbarBorder.getMenu().add(new AbstractAction("Vis kalkulator", GarrevexIcons.getIcon("images/16/pda2.png")) {
            {
                putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.CTRL_DOWN_MASK));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                Calc calc = new Calc(belopWithVat, amountWithVat, false);
                calc.showBelowField();
            }
        });
    }

    private void installRemainingCalcualtor() {
        // One adapter object is shared by both amount fields, so Ctrl+R or End has the same effect
        // in either.
        KeyAdapter restAdapter = new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {

                // End is a key shortcut for the same action as Ctrl+R.
                if ((KeyEvent.VK_R == e.getKeyCode() && e.isControlDown()) || KeyEvent.VK_END == e.getKeyCode()) {
                    setRestAmount();
                }
            }
        };
        belop.addKeyListener(restAdapter);
        belopWithVat.addKeyListener(restAdapter);

        amountWithToolbarBorder.getMenu().add(new AbstractAction("Resterende beløp", GarrevexIcons.getIcon("images/16/deprecation.png")) {
            {
                putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                setRestAmount();
            }
        });

        amountWithoutToolbarBorder.getMenu().add(new AbstractAction("Resterende beløp", GarrevexIcons.getIcon("images/16/deprecation.png")) {
            {
                putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                setRestAmount();
            }
        });

    }

    /**
     * Adds the voucher's remaining gross amount to this line, so the line absorbs the rest.
     * Example: line 100, remaining 25 gives 125. The net amount follows through the listener.
     */
    private void setRestAmount() {
        // Expects non-null BigDecimals in both holders. Setting the gross holder fires its
        // listener, which recomputes the net from the new gross.
        amountWithVat.setValue(((BigDecimal) remainingHolder.getValue()).add((BigDecimal) amountWithVat.getValue()));
    }

    private void installInsertRow() {
        // Ctrl+Enter asks the controller to insert a new row after this one, from either amount
        // field.
        belopWithVat.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                if (KeyEvent.VK_ENTER == e.getKeyCode() && e.isControlDown()) {
                    // Focus is moved off the field first so the typed value is committed before
                    // the controller copies rows.
                    belopWithVat.transferFocus();
                    rowController.addRowAfter(VoucherDetailRow.this);

                }
            }
        });
        belop.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                if (KeyEvent.VK_ENTER == e.getKeyCode() && e.isControlDown()) {
                    // Either field hands focus on from the gross field before the controller adds
                    // the row.
                    belopWithVat.transferFocus();
                    rowController.addRowAfter(VoucherDetailRow.this);
                }
            }
        });

        // Adds a separator to each menu only when one is needed, between the remaining-amount item
        // and the new-line item.
        JideSwingUtilities.addSeparatorIfNecessary(amountWithToolbarBorder.getMenu());
        JideSwingUtilities.addSeparatorIfNecessary(amountWithoutToolbarBorder.getMenu());

        amountWithToolbarBorder.getMenu().add(new AbstractAction("Ny linje", GarrevexIcons.getIcon("images/16/add.png")) {
            {
                putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                rowController.addRowAfter(VoucherDetailRow.this);
            }
        });
        amountWithoutToolbarBorder.getMenu().add(new AbstractAction("Ny linje", GarrevexIcons.getIcon("images/16/add.png")) {
            {
                putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                rowController.addRowAfter(VoucherDetailRow.this);
            }
        });
    }

    private void installRemoveRow() {
        // Ctrl+Delete removes this row; as with inserting, focus leaves the field before the
        // controller takes the row out.
        belop.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                if (KeyEvent.VK_DELETE == e.getKeyCode() && e.isControlDown()) {
                    belop.transferFocus();
                    rowController.removeRow(VoucherDetailRow.this);
                }
            }
        });
        belopWithVat.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                if (KeyEvent.VK_DELETE == e.getKeyCode() && e.isControlDown()) {
                    belopWithVat.transferFocus();
                    rowController.removeRow(VoucherDetailRow.this);
                }
            }
        });
        amountWithoutToolbarBorder.getMenu().add(new AbstractAction("Slett", GarrevexIcons.getIcon("images/16/garbage.png")) {
            {
                putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.CTRL_DOWN_MASK));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                rowController.removeRow(VoucherDetailRow.this);
            }
        });
        amountWithToolbarBorder.getMenu().add(new AbstractAction("Slett", GarrevexIcons.getIcon("images/16/garbage.png")) {
            {
                putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.CTRL_DOWN_MASK));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                rowController.removeRow(VoucherDetailRow.this);
            }
        });
    }

    /**
     * Names each child by its position so the focused field can be found again after a rebuild. A
     * combo's editor component is the one that really gets focus, so it gets the listener too.
     */
    void fixFocus() {
        // Counter for the position names; it starts at 0 with the checkbox on each call.
        int i = 0;
        // One adapter is shared by all children; it only records the name of whatever gained
        // focus.
        FocusAdapter focusAdapter = new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent e) {
                currentFocusedField = ((Component) e.getSource()).getName();
            }
        };
        for (final Component c : getComponents()) {
            // Position names make focus follow the position rather than the field: when the field
            // order changes, the field at the same index gets focus back.
            c.setName(Integer.toString(i++));
            c.addFocusListener(focusAdapter);
            if (c instanceof IdNameComboTable) {
                IdNameComboTable idNameTable = (IdNameComboTable) c;
                idNameTable.setName(c.getName());
                // The combo's editor component is what actually takes keyboard focus, so without
                // this listener a picker gaining focus would not be recorded.
                idNameTable.getEditor().getEditorComponent().addFocusListener(focusAdapter);

            }
            if (c.getName().equals(currentFocusedField)) {
                // Deferred so the request runs after the rebuilt layout is in place; focus goes to
                // the next enabled sibling, or stays on this field when it is the last.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        Component nextFocus = c;
                        Component nextFocusedComponent = getNextFocusedComponent(c);
                        if (nextFocusedComponent != null) {
                            nextFocus = nextFocusedComponent;
                        }

                        if (nextFocus != null) {
                            nextFocus.requestFocusInWindow();
                        }

                    }
                });
            }
        }
    }

    /**
     * Disabled fields draw their text in the background colour, so unused pickers look empty
     * instead of grey.
     */
    private void setUsing(IdNameComboTable component, boolean usingField) {
        // Enabled state and the alwaysDisable client property are set together, so a picker marked
        // unused keeps reporting it.
        component.setEnabled(usingField);
        component.putClientProperty("alwaysDisable", !usingField); // Make colors -.-
        if (!usingField) {
            component.setDisabledForeground(component.getDisabledBackground());
        } else {
            component.setDisabledForeground(component.getForeground());
        }
    }

    private void buildSplitbutton(final JideSplitButton jideSplitButton, final kontoObject account) {
        // The menu is emptied first, because this method runs again after each change to the text,
        // quantity or distributions.
        jideSplitButton.removeAll();

        // Captured once, so the icon and tooltip reflect the text as it was when the menu was
        // built until the next rebuild.
        final String currentText = model.getBilagstekst();

        jideSplitButton.add(new AbstractAction("Bilagstekst", currentText == null || currentText.isEmpty() ? GarrevexIcons.getIcon("images/16/note_new.png") : GarrevexIcons.getIcon("images/16/note.png")) {
            {
                putValue(Action.SHORT_DESCRIPTION, currentText);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // A null result means the dialog was cancelled and nothing changes; otherwise the
                // text is stored and the menu is rebuilt to update its icon and tooltip.
                String text = InputBox.showTextInputBoxSingleLine(UiUtils.findWindow(vatCode), "Bilagstekst", "Skriv inn din tekst (Max 50 tegn)", null, model.getBilagstekst());
                if (text != null) {
                    model.setBilagstekst(text);
                    buildSplitbutton(jideSplitButton, account);
                }
            }

        });

        // The quantity entry exists only for accounts that track quantity; other accounts show
        // voucher text, accrual and distribution only.
        if (account.getMengde()) {
            // The name amountSet is true when no quantity is set yet (null or zero); it picks the
            // icon.
            boolean amountSet = model.getMengde() == null || model.getMengde().compareTo(BigDecimal.ZERO) == 0;
            jideSplitButton.add(new AbstractAction("Mengde", amountSet ? GarrevexIcons.getIcon("images/16/package.png") : GarrevexIcons.getIcon("images/16/box_add.png")) {
                {
                    // A null quantity is shown as zero in the tooltip through NotNull.notNull.
                    putValue(Action.SHORT_DESCRIPTION, FormatHelper.formatDecimal(NotNull.notNull(model.getMengde(), BigDecimal.ZERO)));
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    setMengde();
                }

            });
        }
        // Starts from the model's accrual flag and writes every toggle straight back; it is
        // transparent and sits on a white panel inside the menu.
        final JCheckBox jCheckBox = new JCheckBox("Periodiser", model.getPeriodiseres());
        jCheckBox.setFocusable(false);
        jCheckBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                model.setPeriodiseres(jCheckBox.isSelected());
            }
        });
        jCheckBox.setOpaque(false);
        JPanel wrapper = new JPanel(new BorderLayout());
        wrapper.setBackground(Color.white);
        wrapper.add(jCheckBox);
        jideSplitButton.add(wrapper);
        JMenu jMenu = new JMenu("Fordel");

        // The list is loaded once per menu build, and both the distribution items and the "Endre /
        // Ny" item use that same list.
        final List<DistributionModel> allDistributions = DistributionService.getAllDistributions();
        for (final DistributionModel d : allDistributions) {
            regnskapfordelinghodeObject hode = d.getHode();
            int dimensjontype = hode.getDimensjontype();
            DistributionType distributionTypeFromId = DistributionType.getDistributionTypeFromId(dimensjontype);
            jMenu.add(new AbstractAction(hode.getNavn() + " (" + DistributionTypeRenderer.getShortName(distributionTypeFromId) + ")") {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Splits this line's net amount over the distribution's lines. Each new row
                    // copies this model and replaces only the amount and one dimension, then this
                    // row is removed.
                    try {
                        // The net amount is read from the model, not from the amount field.
                        BigDecimal amountToDistribute = getModel().getBelop();
                        Map<regnskapfordelinglinjeObject, BigDecimal> distributeAmount = DistributionService.distributeAmount(d, amountToDistribute);
                        for (Map.Entry<regnskapfordelinglinjeObject, BigDecimal> entrySet : distributeAmount.entrySet()) {
                            wf_att_user_dataObject newModel = EntityService.newObject(wf_att_user_dataObject.class);
                            regnskapfordelinglinjeObject key = entrySet.getKey();
                            BigDecimal value = entrySet.getValue();
                            // PropertyUtils.copyProperties copies every readable property from the
                            // current model into the new one, and the next two lines then change
                            // only the amount and one dimension.
                            PropertyUtils.copyProperties(newModel, getModel());
                            newModel.setBelop(value);
                            setDimension(newModel, key, distributionTypeFromId);
                            // Each share becomes its own new row inserted after this row, and this
                            // row is removed only after all shares are added.
                            rowController.addRowAfter(VoucherDetailRow.this, newModel, true);
                        }
                        rowController.removeRow(VoucherDetailRow.this);
                    } catch (IllegalAccessException ex) {
                        Logger.getLogger(VoucherDetailRow.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (InvocationTargetException ex) {
                        Logger.getLogger(VoucherDetailRow.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (NoSuchMethodException ex) {
                        Logger.getLogger(VoucherDetailRow.class.getName()).log(Level.SEVERE, null, ex);
                    }

                }

                // Maps the distribution type to the one model field it sets; every listed case
                // returns, so reaching the throw means a type without a case here.
                private void setDimension(wf_att_user_dataObject newModel, regnskapfordelinglinjeObject key, DistributionType dimensjontype) {
                    // Only ACCOUNT needs an integer id; a non-numeric dim_id there throws
                    // NumberFormatException.
                    switch (dimensjontype) {
                        case ACCOUNT:
                            newModel.setKontoid(Integer.parseInt(key.getDim_id()));
                            return;
                        case ASSET:
                            newModel.setAnleggsmiddelid(key.getDim_id());
                            return;
                        case DEPARTMENT:
                            newModel.setAvdelingid(key.getDim_id());
                            return;
                        case DIMENSION1:
                            newModel.setDimensjon1id(key.getDim_id());
                            return;
                        case DIMENSION2:
                            newModel.setDimensjon2id(key.getDim_id());
                            return;
                        case EMPLOYEE:
                            newModel.setSelgerid(key.getDim_id());
                            return;
                        case PROJECT:
                            newModel.setProsjektid(key.getDim_id());
                            return;
                    }
                    throw new IllegalArgumentException("Unknown distribution '" + dimensjontype + "'");
                }
            });
        }

        // The separator appears only when there are distributions above the "Endre / Ny" item.
        if (!allDistributions.isEmpty()) {
            jMenu.addSeparator();
        }
        jMenu.add(new AbstractAction("Endre / Ny", GarrevexIcons.getIcon("images/16/edit.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {

                // With no distributions a new model is opened in the editor; otherwise the first
                // one in the list is opened.
                if (allDistributions.isEmpty()) {
                    new DistributionEditorDialog(jideSplitButton, DistributionService.createModel()).showDialogInCenter();
                } else {
                    new DistributionEditorDialog(jideSplitButton, allDistributions.get(0)).showDialogInCenter();
                }

                // The menu is rebuilt afterwards, so the distribution list is loaded again.
                buildSplitbutton(jideSplitButton, account);
            }
        });
        jideSplitButton.add(jMenu);
    }

    private void setMengde() {
        // The first element of the pair tells whether the dialog was confirmed; only then is the
        // second element stored as the quantity and the menu rebuilt.
        Pair<Boolean, BigDecimal> amountSelection = RememberingDecimalSelector.showAmountSelector(VoucherDetailRow.this, "Mengde", "Registrer mengde for linjen", null, null, model.getMengde());
        if (amountSelection.getFirst()) {
            model.setMengde(amountSelection.getSecond());
            buildSplitbutton(jideSplitButton, account);
        }
    }

    /**
     * Installed by setLastRow(true) on the gross field only, in place of the usual
     * Enter-to-next-field handling.
     */
    private class LastLineEnterListener extends KeyAdapter {

        @Override
        public void keyPressed(KeyEvent e) {
            // Enter on the last row adds a row only when this line has an amount and, in
            // rounding-buffer mode, something is still left. invokeLater lets the value commit and
            // the remainder update first.
            if (e.getKeyCode() == KeyEvent.VK_ENTER && !e.isControlDown()) {
                belopWithVat.transferFocus();
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // Example: net 0.00 adds no row; in rounding-buffer mode a net of 50.00
                        // with nothing remaining adds no row either; outside that mode any
                        // non-zero net adds one.
                        if (((BigDecimal) amount.getValue()).compareTo(BigDecimal.ZERO) != 0 && (!rowController.isRoundingAmountBufferMode() || ((BigDecimal) remainingHolder.getValue()).compareTo(BigDecimal.ZERO) != 0)) {
                            rowController.addRowAfter(VoucherDetailRow.this);
                        }
                    }
                });
            }
        }

    }

    /**
     * Returns the new department id, or null when the dialog is cancelled; that value is stored by
     * the department listener before the controller rebuilds.
     */
    private String createDepartment() {
        // Ask for id and name and create the department
        Pair<String, String> idName = InputBox.showIdNameInputBox("Ny Avdeling", "Fyll inn id og navn for avdelingen", false);
        if (idName != null) {
            // A taken id shows an error and asks again by recursion, until a free id is given or
            // the dialog is cancelled (null).
            if (EntityService.exist(avdelingObject.class, idName.getFirst())) {
                MessageBox.createMessageBox(dimensjon2, "Feil", "Avdeling " + idName.getFirst() + " eksisterer").showDialog();
                return createDepartment();
            } else {
                avdelingObject dim = new avdelingObject();
                dim.setAvdelingid(idName.getFirst());
                dim.setNavn(idName.getSecond());
                EntityService.save(dim);
                return dim.getAvdelingid();
            }
        } else {
            return null;
        }
    }

    /**
     * Same flow as createDepartment for dimension 2: a taken id shows an error and asks again, a
     * cancel returns null, otherwise the entity is saved and its id returned.
     */
    private String createDim2() {
        // Ask for id and name and create the dimension
        Pair<String, String> idName = InputBox.showIdNameInputBox("Ny Dimensjon2", "Fyll inn id og navn for dimensjonen", false);
        if (idName != null) {
            if (EntityService.exist(dimensjon2Object.class, idName.getFirst())) {
                MessageBox.createMessageBox(dimensjon2, "Feil", "Dimensjon " + idName.getFirst() + " eksisterer").showDialog();
                return createDim2();
            } else {
                dimensjon2Object dim = new dimensjon2Object();
                dim.setDimensjon2id(idName.getFirst());
                dim.setNavn(idName.getSecond());
                EntityService.save(dim);
                return dim.getDimensjon2id();
            }
        } else {
            return null;
        }
    }

    /**
     * Same ask, check and save cycle as createDim2, for dimension 1 and its own entity class.
     */
    private String createDim1() {
        // Ask for id and name and create the dimension
        Pair<String, String> idName = InputBox.showIdNameInputBox("Ny Dimensjon1", "Fyll inn id og navn for dimensjonen", false);
        if (idName != null) {
            if (EntityService.exist(dimensjon1Object.class, idName.getFirst())) {
                MessageBox.createMessageBox(dimensjon1, "Feil", "Dimensjon " + idName.getFirst() + " eksisterer").showDialog();
                return createDim1();
            } else {
                dimensjon1Object dim = new dimensjon1Object();
                dim.setDimensjon1id(idName.getFirst());
                dim.setNavn(idName.getSecond());
                EntityService.save(dim);
                return dim.getDimensjon1id();
            }
        } else {
            return null;
        }
    }

    /**
     * The project dialog is created with the project picker as its parent, set up with init() and
     * shown; the created project's id is read only on a confirmed result.
     */
    private String createProject() {
        NewProjectDialog newProjectDialog = new NewProjectDialog(prosjekt);
        newProjectDialog.init();
        int dialogResult = newProjectDialog.showDialog();
        // Only result code 1337 from NewProjectDialog is handled as a created project; any other
        // result counts as cancelled.
        if (dialogResult == 1337) {
            prosjektObject createdProject = newProjectDialog.getCreatedProject();
            return createdProject.getProsjektid();
        } else {
            return null;
        }
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * The flag is set before accountChanged runs, so its re-lock check sees true and does not call
     * back here; when locking, accountChanged is not called at all, so there is no loop.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        if (editable) {
            // Rebuilding through accountChanged re-applies the account's per-field rules, which
            // the blanket enable below would otherwise override.
            accountChanged(false);
            belop.setComponentPopupMenu(amountWithoutToolbarBorder.getMenu());
            belopWithVat.setComponentPopupMenu(amountWithToolbarBorder.getMenu());
        } else {
            // Removing the popup menus keeps the calculator, remaining-amount, new-line and delete
            // items out of reach on a read-only row.
            belop.setComponentPopupMenu(null);
            belopWithVat.setComponentPopupMenu(null);
        }
        // The add, remove and gears buttons follow the same editable flag as the fields.
        this.addLine.setEnabled(editable);
        this.removeLine.setEnabled(editable);
        this.jideSplitButton.setEnabled(editable);
        UiUtils.setEnabled(
                editable,
                konto,
                vatCode,
                avdeling,
                prosjekt,
                avsnitt,
                aktivitet,
                dimensjon1,
                dimensjon2,
                anleggsmiddel,
                ansatt,
                belop,
                belopWithVat
        );
    }
}
