/*
 * Builds one editable posting line for an incoming invoice in the approval editor. The line holds
 * a selection box, the account and VAT code, the enabled booking dimensions, net and gross amount
 * fields, and buttons for adding, removing and extra actions. Each widget writes straight into the
 * shared wf_att_user_dataObject, and the caller's net amount holder and a local gross holder are
 * kept in step through the VAT rate of the chosen code. Choosing an account runs accountChanged,
 * which recreates every dimension combo from CachedValues, applies the account's defaults and
 * requirements, lays the row out with build and rebuilds the split-button menu. Adding, removing,
 * distributing and refreshing rows are handed to the RowController, and row selection is broadcast
 * to the registered RowSelectionListeners.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor;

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
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.project.gui.NewProjectDialog;
import com.garrevex.olfi.modules.project.reports.projectbalance.ProperProjectBalanceBuilder;
import com.garrevex.olfi.modules.project.structure.ui.chooser.ActivityChooser;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.services.cache.VatTreatmentCodeToVatCodeCache;
import com.garrevex.olfi.tool.Calc;
import com.garrevex.workflow.flows.incominginvoice.distribution.DistributionModel;
import com.garrevex.workflow.flows.incominginvoice.distribution.DistributionService;
import com.garrevex.workflow.flows.incominginvoice.distribution.DistributionType;
import com.garrevex.workflow.flows.incominginvoice.distribution.ui.DistributionEditorDialog;
import com.garrevex.workflow.flows.incominginvoice.distribution.ui.DistributionTypeRenderer;
import com.garrevex.workflow.flows.incominginvoice.options.general.GeneralWorkflowOptionsPage;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.apache.commons.beanutils.PropertyUtils;

public class VoucherDetailRow extends ZPanel
{

	/**
	 * Total row width in pixels that calculateComponentSize shares out among the visible fields.
	 */
	public static final int WIDTH = 950;
	/**
	 * Horizontal gap of the FlowLayout; calculateComponentSize also subtracts it from each field's
	 * width.
	 */
	public static final int HGAP = 2;
	/**
	 * Shared "Ny" entry that is inserted into the department, project and dimension combos. The
	 * item listeners recognise it by identity (==) and open a create dialog instead of storing an
	 * id.
	 */
	private final DefaultIdNameRow newRowRow = new DefaultIdNameRow("", "", "Ny");
	private JCheckBox selected = new JCheckBox();
    /**
     * Net amount holder supplied by the caller, so the caller sees every change made here; the
     * gross holder below is local to this row.
     */
    protected ValueModel amount;
    protected ValueModel amountWithVat;

	protected AccountsComboBox konto;
    protected IdNameComboTable vatCode;
    protected IdNameComboTable avdeling;
    protected IdNameComboTable prosjekt;
    protected IdNameComboTable avsnitt;
    protected IdNameComboTable aktivitet;
    protected IdNameComboTable dimensjon1;
    protected IdNameComboTable dimensjon2;
    protected IdNameComboTable anleggsmiddel;
    protected IdNameComboTable ansatt;
	
    protected final JFormattedTextField belop;
    protected final JFormattedTextField belopWithVat;
    
    private ActivityChooser activityChooser;
    /**
     * Read-only here: it holds the amount still to be allocated, and is used by setRestAmount and
     * by the last-line Enter check.
     */
    private final ValueModel remainingHolder;

    /**
     * Source of the combo row lists and of the feature flags (isProject, isDepartment and so on)
     * that decide which fields build() adds.
     */
    protected final CachedValues cache;
    /**
     * Booking line that every listener in this row writes into; the caller and
     * RowController.refreshModelAndRows see the same instance.
     */
    private final wf_att_user_dataObject model;
    private ToolbarBorder amountWithoutToolbarBorder;
    private ToolbarBorder amountWithToolbarBorder;
    private boolean editable = true;
    private final LastLineEnterListener lastLineEnterListener = new LastLineEnterListener();
    private final RowController rowController;
    private boolean projectFirstInput = false;
    private String currentFocusedField = null;
    /**
     * Invoice that supplies the invoice date for the VAT code list and the percentages that
     * getVatPercentageForCode and the VAT calculators use.
     */
    private final wf_invoiceObject row;
    /**
     * Account currently selected in konto. It stays null until the constructor's first
     * accountChanged call sets it.
     */
    private kontoObject account = null;

	public VoucherDetailRow(final wf_invoiceObject row, final ValueModel amountHolder, final ValueModel remainingHolder, final CachedValues cache, final wf_att_user_dataObject model, final RowController rowControoller)
    {
		// Left-aligned FlowLayout with no vertical gap, so the fields follow each other in the
		// order build() adds them.
		super(new FlowLayout(FlowLayout.LEFT,HGAP,0));
		
		// Forwards every click on the selection box to all registered RowSelectionListeners,
		// together with the new checked state.
		selected.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent e)
			{
				for(RowSelectionListener s: listeners)
					s.rowSelected(VoucherDetailRow.this, selected.isSelected());
			}
		});
		JideSwingUtilities.setOpaqueRecursively(this, false);

		// Field initialisers, including listeners, addLine, removeLine and jideSplitButton, have
		// already run at this point, so the code below can use them even though they are declared
		// further down.
		this.amount = amountHolder;
		this.amountWithVat = new ValueHolder(BigDecimal.ZERO);
		this.remainingHolder = remainingHolder;
        this.cache = cache;
        this.model = model;
        this.row = row;
	    this.rowController = rowControoller;
        
		// Sets the starting gross amount from the net amount before either listener exists, so
		// nothing is recalculated back.
		updateAmountWithVat();
		
		// A net change recomputes the gross amount. The flag stops the gross listener from
		// recomputing the net in turn, which would otherwise bounce between the two holders and
		// let rounding drift the value the user typed.
		amount.addValueChangeListener(new PropertyChangeListener()
		{

			@Override
			public void propertyChange(PropertyChangeEvent evt)
			{
				if(!stopAmountUpdateLisetner)
				{
					stopAmountUpdateLisetner = true;
					try
					{
						updateAmountWithVat();
					}
					finally
					{
						stopAmountUpdateLisetner = false;
					}
				}
			}
		});
		
		// Mirror of the net listener: a gross change recomputes the net amount under the same
		// guard flag.
		amountWithVat.addValueChangeListener(new PropertyChangeListener()
		{

			@Override
			public void propertyChange(PropertyChangeEvent evt)
			{
				if(!stopAmountUpdateLisetner)
				{
					stopAmountUpdateLisetner = true;
					try
					{
						updateAmountWithoutVat();
					}
					finally
					{
						stopAmountUpdateLisetner = false;
					}
				}
			}
		});

	    // Read before accountChanged overwrites model's kontoid, so this still tells whether the
	    // line arrived with no account (0). In that case the project's account is applied at the
	    // end of the constructor.
	    final int selectedAccount = model.getKontoid();
        konto = new AccountsComboBox(cache, VoucherDetailRow.this, row.getLeverandorid(), model);
        // The VAT code list depends on the invoice date's year and month (Calendar.MONTH is
        // zero-based). Without an invoice date, the current date is used.
        Calendar c = Calendar.getInstance();
        if(row.getFakturadato() != null)
        	c.setTime(row.getFakturadato());
        vatCode = VatTypeFactory.createVatTypeComponent(c.get(Calendar.YEAR), c.get(Calendar.MONTH));
        vatCode.setName("vatCode");
	    // When the stored VAT code is not in the list, the first code is chosen and written to the
	    // model. The gross amount is then kept, the net is recomputed with the new rate, and the
	    // gross is recomputed from that net.
	    if(!vatCode.selectValue(Integer.toString(model.getMvakodeid())))
	    {
		    vatCode.setSelectedIndex(0);
		    try
		    {
			    model.setMvakodeid(Integer.parseInt(vatCode.getSelectedId()));
			    updateAmountWithoutVat();
			    updateAmountWithVat();
		    }
		    catch(NotFoundException e)
		    {
			    e.printStackTrace();
		    }
	    }
	    // On a VAT code change the gross amount is kept and the net re-derived. For example, a
	    // gross of 125.00 that moves from a 25 % code to a 0 % code gives a net of 125.00.
	    vatCode.addActionListener(new ActionListener()
	    {

		    @Override
		    public void actionPerformed(ActionEvent e)
		    {
			    try
			    {
				    model.setMvakodeid(Integer.parseInt(vatCode.getSelectedId()));
				    updateAmountWithoutVat();
				    updateAmountWithVat();
			    }
			    catch(NotFoundException e1)
			    {
				    e1.printStackTrace();
			    }
		    }
	    });
        
        // Picking an account rebuilds all dimension fields and also moves the VAT code to the
        // account's default treatment code (updateVat = true).
        konto.addActionListener(new ActionListener()
		{
			
			@Override
			public void actionPerformed(ActionEvent e)
			{
				accountChanged(true);
			}
		});
        
        // Both fields are bound to their value holders, so typing in a field updates the holder,
        // and that holder's listener updates the other amount.
        belop = CustomComponentFactory.createBigDecimalField(amountHolder, false);
        belopWithVat = CustomComponentFactory.createBigDecimalField(amountWithVat, false);
        // Must come after the two amount fields exist, because build() adds belop and belopWithVat
        // to the panel.
        accountChanged(false); //installs the booking components

        // Each ToolbarBorder carries the popup menu that the install methods below fill with
        // actions.
        amountWithoutToolbarBorder = new ToolbarBorder(belop);
		amountWithToolbarBorder = new ToolbarBorder(belopWithVat);
		belop.setBorder(amountWithoutToolbarBorder);
		belopWithVat.setBorder(amountWithToolbarBorder);

		// Moving from the net field into the gross field opens the quantity dialog when the
		// account tracks quantity (getMengde).
		belopWithVat.addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusGained(FocusEvent e)
			{
				if(e.getOppositeComponent()==belop && account != null && account.getMengde())
					setMengde();
			}
		});
	    
        EnterNextFocus.applyFocusAdapter(belopWithVat);
        installCalculator();
        // Ctrl+N, Ctrl+F and Ctrl+T run CalculateAmountBeforeVatAction with the invoice's first,
        // second and third VAT percentages; the same three keys are installed on both amount
        // fields.
        installVatCalculator(belop, amountWithoutToolbarBorder, row.getMva_1_prosent(), KeyEvent.VK_N);
	    installVatCalculator(belop, amountWithoutToolbarBorder, row.getMva_2_prosent(), KeyEvent.VK_F);
	    installVatCalculator(belop, amountWithoutToolbarBorder, row.getMva_3_prosent(), KeyEvent.VK_T);
        installVatCalculator(belopWithVat, amountWithToolbarBorder, row.getMva_1_prosent(), KeyEvent.VK_N);
	    installVatCalculator(belopWithVat, amountWithToolbarBorder, row.getMva_2_prosent(), KeyEvent.VK_F);
	    installVatCalculator(belopWithVat, amountWithToolbarBorder, row.getMva_3_prosent(), KeyEvent.VK_T);

        // F12 in the project combo or either amount field opens the project balance dialog.
        installProsjektKey(prosjekt);
        installProsjektKey(belop);
	    installProsjektKey(belopWithVat);

        amountWithToolbarBorder.getMenu().addSeparator();
        amountWithoutToolbarBorder.getMenu().addSeparator();
        
        // These installers add entries to the amount field menus in order: calculator, remaining
        // amount, new line, delete.
        installRemainingCalcualtor();
        installInsertRow();
        installRemoveRow();
        
        // The menus are shown both from the border and as right-click popups; setEditable(false)
        // removes the popups.
        belop.setComponentPopupMenu(this.amountWithoutToolbarBorder.getMenu());
        belopWithVat.setComponentPopupMenu(this.amountWithToolbarBorder.getMenu());

        // For a line with no stored account, the project's order head values and the project's own
        // account are applied, because init = true.
        if(selectedAccount == 0)
        	selectAccountFromProject(true);

		// The buttons and the selection box stay out of the focus cycle, so Enter and Tab move
		// only between input fields.
		addLine.setFocusable(false);
		removeLine.setFocusable(false);
		selected.setFocusable(false);
    }

	public IdNameComboTable getVatCode()
	{
		return vatCode;
	}
	public AccountsComboBox getKonto()
	{
		return konto;
	}

	public void addRowSelectionListener(RowSelectionListener pl)
	{
		listeners.add(pl);
	}

	public ValueModel getAmount()
	{
		return amount;
	}
	public ValueModel getAmountWithVat()
	{
		return amountWithVat;
	}

	public void removeRowSelectionListener(RowSelectionListener pl)
	{
		listeners.remove(pl);
	}

	public void setSelected(boolean selected)
	{
		this.selected.setSelected(selected);
	}
	
	/**
	 * Maps a VAT code id to a percentage through its code type from
	 * VatTreatmentCodeToVatCodeCache: types 1, 2, 3 and 6 use the invoice's matching rate, types 4
	 * and 5 give zero, and any other type is logged and gives zero. The switch unboxes the cached
	 * Integer, so the cache must return a value for the id.
	 */
	private BigDecimal getVatPercentageForCode(int mvakodeid)
	{
		final Integer vatCodeType = VatTreatmentCodeToVatCodeCache.getInstance().get(mvakodeid);
		switch(vatCodeType)
		{
			case 1:
				return row.getMva_1_prosent();
			case 2:
				return row.getMva_2_prosent();
			case 3:
				return row.getMva_3_prosent();
			case 4:
				return BigDecimal.ZERO; //No Vat
			case 5:
				return BigDecimal.ZERO;
			case 6:
				return row.getMva_6_prosent();
			default:
				System.err.println("Ukjent mvakdoe: " + mvakodeid);
				return BigDecimal.ZERO;
		
		}
	}

	/**
	 * gross = net × (1 + percent / 100), rounded half-up to 2 decimals. For example, 100.00 at 25
	 * % gives 100.00 × 1.25 = 125.00. Dividing by 100 always ends, so the exact BigDecimal divide
	 * cannot throw.
	 */
	public void updateAmountWithVat() {
		final BigDecimal without = (BigDecimal) amount.getValue();
		final int mvakodeid = model.getMvakodeid();
		final BigDecimal hundredplus = getVatPercentageForCode(mvakodeid);
		BigDecimal with = without.multiply(hundredplus.divide(new BigDecimal("100")).add(BigDecimal.ONE)).setScale(2, BigDecimal.ROUND_HALF_UP);
		amountWithVat.setValue(with);
	}
	
	/**
	 * net = gross ÷ (1 + percent / 100), rounded half-up to 2 decimals. For example, 99.99 at 25 %
	 * gives 79.992, stored as 79.99.
	 */
	private void updateAmountWithoutVat()
	{
		final BigDecimal with = (BigDecimal) amountWithVat.getValue();
		final int mvakodeid = model.getMvakodeid();
		final BigDecimal hundredplus = getVatPercentageForCode(mvakodeid);
		
		BigDecimal withOut = with.divide(hundredplus.divide(new BigDecimal("100")).add(BigDecimal.ONE), 2, BigDecimal.ROUND_HALF_UP);
		amount.setValue(withOut);
	}

	/**
	 * Returns the next enabled sibling after the given child in this panel, skipping disabled
	 * children recursively. If the search reaches the last child, that child itself is returned; a
	 * component that is not a direct child gives null.
	 */
	private Component getNextFocusedComponent(final Component component)
	{
		if(component == null)
			return null;
		
		for(int i = 0; i < getComponentCount(); i++)
		{
			final Component child = getComponent(i);
			if(child == component)
			{
				if(i < getComponentCount() - 1)
				{
					final Component nextChild = getComponent(i+1);
					if(nextChild.isEnabled())
						return nextChild;
					else
						return getNextFocusedComponent(nextChild);
				}
				else
					return child;
			}
		}
		
		return null;
	}

	public boolean isProjectFirstInput()
	{
		return projectFirstInput;
	}

	public void setProjectFirstInput(boolean projectFirstInput)
	{
		this.projectFirstInput = projectFirstInput;
		accountChanged(false);
	}

	
	public wf_att_user_dataObject getModel() {
		return model;
	}
	
	/**
	 * On the last row, Enter in the gross field no longer just moves focus: LastLineEnterListener
	 * takes over and may append a new row. For every other row, the normal Enter-to-next-field
	 * adapter is restored.
	 */
	public void setLastRow(boolean lastRow) {
		if(lastRow) {
			EnterNextFocus.removeFocusAdapter(belopWithVat);
			belopWithVat.addKeyListener(lastLineEnterListener);
		}
		else {
			EnterNextFocus.applyFocusAdapter(belopWithVat);
			belopWithVat.removeKeyListener(lastLineEnterListener);
		}
	}

	/**
	 * Binds one VAT percentage to Ctrl+hotkey on the field and adds the same action to the field's
	 * menu. The key is consumed so nothing else reacts to the shortcut.
	 */
	private void installVatCalculator(JTextField field, final ToolbarBorder border, BigDecimal vatPercent, final int hotkey) {
		final CalculateAmountBeforeVatAction calcVatAction = new CalculateAmountBeforeVatAction(field, vatPercent, amount);
		calcVatAction.putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(hotkey, InputEvent.CTRL_DOWN_MASK));


		field.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if(e.isControlDown() && e.getKeyCode() == hotkey) {
					calcVatAction.actionPerformed(null);
					e.consume();
				}
			}
		});
		border.getMenu().add(calcVatAction);
	}

	private void installProsjektKey(Component field)
	{
		field.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				if(e.getKeyCode() == KeyEvent.VK_F12)
				{
					System.out.println("F12");
					showProjectBalanceDialog();
					e.consume();
				}
			}
		});
	}

	
	/**
	 * Returns the selected id, or null when the combo is null or has no valid selection, so the
	 * model setters receive null rather than an exception.
	 */
	private String getValueFrom(IdNameComboTable component)
	{
		if(component != null)
		{
			try
			{
				return component.getSelectedId();
			}
			catch(NotFoundException ex)
			{
				return null;
			}
		}
		else
			return null;
	}

	/**
	 * Doubles single quotes so a value can be placed inside an SQL string literal
	 */
	private static String escapeSql(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Position of the component among its parent's children, or -1 when it has no parent or is not
	 * found. RowController.refreshModelAndRows receives it to know which field triggered the
	 * refresh.
	 */
	public static final int getComponentIndex(Component component)
	{
		if(component != null && component.getParent() != null)
		{
			Container c = component.getParent();
			for(int i = 0; i < c.getComponentCount(); i++)
			{
				if(c.getComponent(i) == component)
					return i;
			}
		}
		return -1;
	}

	/**
	 * Rebuilds the whole row for the account currently in konto. Each dimension combo and the
	 * ActivityChooser are created anew, so listeners attached to earlier instances stay with the
	 * discarded ones. For each field, the value already in the model wins; otherwise the account's
	 * default is used, and when the account's Tv flag for that field is set, the first row is
	 * forced. A konto entry whose source is not a kontoObject raises a RuntimeException that this
	 * method does not catch.
	 */
	private void accountChanged(boolean updateVat)
	{
		try
		{
		    final IdNameRow selectedIdNameRow = konto.getSelectedIdNameRow();
		    final Object source = selectedIdNameRow.getSource();
			if(!(source instanceof kontoObject)) {
				throw new RuntimeException("Konto " + selectedIdNameRow.getId() +" finnes ikke i garrevex!");
			}
		    account = (kontoObject) konto.getSelectedIdNameRow().getSource();
			konto.setName("konto");

			model.setKontoid(account.getKontoid());

		    // With updateVat, the VAT code follows the account's treatment code, and the amounts
		    // are recomputed the same way as in the VAT code listener.
		    if(updateVat)
		    {
			    final int mvabehandlingskode = account.getMvabehandlingskode();
			    vatCode.selectValue(Integer.toString(mvabehandlingskode));
			    try
			    {
				    model.setMvakodeid(Integer.parseInt(vatCode.getSelectedId()));
				    updateAmountWithoutVat();
				    updateAmountWithVat();
			    }
			    catch(Exception e)
			    {
				    e.printStackTrace();
			    }
		    }

			avdeling = new IdNameComboTable(cache.getDepartments(), true)
			{
				@Override
				protected void customizeButton(AbstractButton ab)
				{
					ab.setVisible(false);
					ab.setPreferredSize(new Dimension(0, 0));
					ab.setFocusable(false);
				}
			};
			// The model's id wins. If it is not in the list, the account's default department is
			// used, and when getTvavdeling is set the first row is forced.
			avdeling.selectValue(model.getAvdelingid());
			try
			{
				model.setAvdelingid(avdeling.getSelectedId());
			}
			catch(NotFoundException ex)
			{
				final String defaultavdeling = account.getDefaultavdeling();
				avdeling.selectValue(defaultavdeling);
				if(account.getTvavdeling())
				{
					try
					{
						avdeling.getSelectedId();
					}
					catch(NotFoundException e)
					{
						avdeling.setSelectedIndex(0);
					}
				}
			}
			((IdNameComboTableModel) avdeling.getTableModel()).addRow(newRowRow, account.getTvprosjekt() ? 0 : 1);
			// Selecting "Ny" prompts for a new department, stores its id (null if cancelled) and
			// asks the controller to refresh all rows, passing this combo's position. Any other
			// selection just stores the id.
			avdeling.addItemListener(new ItemListener()
			{
				@Override
				public void itemStateChanged(ItemEvent e)
				{
					if(e.getStateChange() == ItemEvent.SELECTED)
					{
						final Object item = e.getItem();
						if(item == newRowRow)
						{
							final String create = createDepartment();
							model.setAvdelingid(create);
							rowController.refreshModelAndRows(model,getComponentIndex(avdeling));
						}
						else
							model.setAvdelingid(getValueFrom(avdeling));
					}
				}
			});

			// Builds linked project, section and activity combos from the model's ids; the first
			// boolean is true unless the account's getTvprosjekt flag is set. The where-fragments
			// exclude rows with tilbud set and, unless GeneralWorkflowOptionsPage allows passive
			// projects, rows with passiv set. The other two fragments require inngbilag = 1.
			activityChooser = new ActivityChooser(model.getProsjektid(), model.getAvsnittid(),
					model.getAktivitetid(), !account.getTvprosjekt(), true, true, " tilbud=0 " + (GeneralWorkflowOptionsPage.isAllowPassiveProjects() ? " " : " and passiv = 0"), " inngbilag = 1 ", " inngbilag = 1 ")
			{
				@Override
				protected void customizeButton(AbstractButton ab)
				{
					ab.setVisible(false);
					ab.setPreferredSize(new Dimension(0, 0));
					ab.setFocusable(false);
				}
			};

			prosjekt = activityChooser.getProjects();
			((IdNameComboTableModel) prosjekt.getTableModel()).addRow(newRowRow, account.getTvprosjekt() ? 0 : 1);
			// Choosing a real project stores its id and copies department and dimensions from the
			// project's order head. In project-first mode it also applies the project's account.
			prosjekt.addItemListener(new ItemListener()
			{
				@Override
				public void itemStateChanged(ItemEvent e)
				{
					if(e.getStateChange() == ItemEvent.SELECTED)
					{
						final Object item = e.getItem();
						if(item == newRowRow)
						{
							final String createProject = createProject();
							model.setProsjektid(createProject);
							rowController.refreshModelAndRows(model,getComponentIndex(prosjekt));
						}
						else
						{
							model.setProsjektid(getValueFrom(prosjekt));
							selectAccountFromProject(false);
						}
					}
				}
			});
			prosjekt.setName("prosjekt");
			//Select default and/or first
			try
			{
				prosjekt.getSelectedId();
			}
			catch(NotFoundException e)
			{
				final String defaultValue = account.getDefaultprosjekt();
				prosjekt.selectValue(defaultValue);
				if(account.getTvprosjekt())
				{
					try
					{
						prosjekt.getSelectedId();
					}
					catch(NotFoundException e1)
					{
						try
						{
							prosjekt.setSelectedIndex(0);
						}
						catch(Exception e2)
						{
							//ignore, nothing to select
						}
					}
				}
			}

			avsnitt = activityChooser.getSections();
			// In project-first mode, picking a section looks up that section's account for the
			// selected project and moves konto to it. If several rows match, the last one read
			// wins, and 0 (none found) leaves konto alone.
			avsnitt.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					model.setAvsnittid(getValueFrom(avsnitt));
					if(projectFirstInput)
					{
						try
                        {
                            final String selectedId = avsnitt.getSelectedId();
                            int kontoid = 0;
                            final jData sql = new jData();
                            try{
                                // Values are passed through escapeSql before being concatenated
                                // into the literal.
                                sql.query("select kontoid from avsnitt where prosjektid = '"+escapeSql(prosjekt.getSelectedId())+"' and avsnittid = '"+escapeSql(selectedId)+"'");
                                if(sql.gotoFirst())
                                {
                                    do{
                                        kontoid = sql.getPropertyint("kontoid");
                                    }while(sql.gotoNext());
                                }

                            }finally {sql.close();}
                            // A kontoid of 0 means no row matched, so konto keeps its current
                            // account.
                            if(kontoid != 0)
                            {
                                konto.selectValue(Integer.toString(kontoid));
                            }
                        }
						catch(NotFoundException ex){}
					}
				}
			});
			avsnitt.setName("avsnitt");

			aktivitet = activityChooser.getActivities();
			// Same account lookup as for sections, but it also matches the selected section,
			// because activity rows are keyed by project, section and activity.
			aktivitet.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					model.setAktivitetid(getValueFrom(aktivitet));
					if(projectFirstInput)
					{
						try
                        {
                            final String selectedId = aktivitet.getSelectedId();
                            int kontoid = 0;
                            final jData sql = new jData();
                            try{
                                sql.query("select kontoid from aktivitet where prosjektid = '"+escapeSql(prosjekt.getSelectedId())+"' and aktivitetid = '"+escapeSql(selectedId)+"' and avsnittid = '"+escapeSql(avsnitt.getSelectedId())+"'");
                                if(sql.gotoFirst())
                                {
                                    do{
                                        kontoid = sql.getPropertyint("kontoid");
                                    }while(sql.gotoNext());
                                }

                            }finally {sql.close();}
                            if(kontoid != 0)
                            {
                                konto.selectValue(Integer.toString(kontoid));
                            }
                        }
						catch(NotFoundException ex){}
					}
				}
			});
			aktivitet.setName("aktivitet");

			//Dimensjon
			dimensjon1 = new IdNameComboTable(cache.getDimension1(), true)
			{
				@Override
				protected void customizeButton(AbstractButton ab)
				{
					ab.setVisible(false);
					ab.setPreferredSize(new Dimension(0, 0));
					ab.setFocusable(false);
				}
			};
			dimensjon1.selectValue(model.getDimensjon1id());
			try
			{
				dimensjon1.getSelectedId();
			}
			catch(NotFoundException ex)
			{
				final String defaultValue = account.getDefaultdimensjon1();
				dimensjon1.selectValue(defaultValue);
				if(account.getTvdimensjon1())
				{
					try
					{
						dimensjon1.getSelectedId();
					}
					catch(NotFoundException e)
					{
						try
						{
							dimensjon1.setSelectedIndex(0);
						}
						catch(Exception e2)
						{
							//ignore, nothing to select
						}
					}
				}
			}

			((IdNameComboTableModel) dimensjon1.getTableModel()).addRow(newRowRow, account.getTvavdeling() ? 0 : 1);
			// Selecting "Ny" creates a dimension 1 value and asks the controller to refresh all
			// rows while keeping this model.
			dimensjon1.addItemListener(new ItemListener()
			{
				@Override
				public void itemStateChanged(ItemEvent e)
				{
					if(e.getStateChange() == ItemEvent.SELECTED)
					{
						final Object item = e.getItem();
						if(item == newRowRow)
						{
							final String create = createDim1();
							model.setDimensjon1id(create); //Refresh all rows, but keep model
							rowController.refreshModelAndRows(model,getComponentIndex(dimensjon1));

						}
						else
							model.setDimensjon1id(getValueFrom(dimensjon1));
					}
				}
			});

			// Same selection rule as dimension 1, using the account's dimension 2 default and its
			// getTvdimensjon2 flag.
			dimensjon2 = new IdNameComboTable(cache.getDimension2(), true)
			{
				@Override
				protected void customizeButton(AbstractButton ab)
				{
					ab.setVisible(false);
					ab.setPreferredSize(new Dimension(0, 0));
					ab.setFocusable(false);
				}
			};
			dimensjon2.selectValue(model.getDimensjon2id());
			try
			{
				dimensjon2.getSelectedId();
			}
			catch(NotFoundException ex)
			{
				final String defaultValue = account.getDefaultdimensjon2();
				dimensjon2.selectValue(defaultValue);
				if(account.getTvdimensjon2())
				{
					try
					{
						dimensjon2.getSelectedId();
					}
					catch(NotFoundException e)
					{
						try
						{
							dimensjon2.setSelectedIndex(0);
						}
						catch(Exception e2)
						{
							//ignore, nothing to select
						}
					}
				}
			}

			((IdNameComboTableModel) dimensjon2.getTableModel()).addRow(newRowRow, account.getTvprosjekt() ? 0 : 1);
			dimensjon2.addItemListener(new ItemListener()
			{
				@Override
				public void itemStateChanged(ItemEvent e)
				{
					if(e.getStateChange() == ItemEvent.SELECTED)
					{
						final Object item = e.getItem();
						if(item == newRowRow)
						{
							final String create = createDim2();
							model.setDimensjon2id(create); //Refresh all rows, but keep model
							rowController.refreshModelAndRows(model,getComponentIndex(dimensjon2));

						}
						else
							model.setDimensjon2id(getValueFrom(dimensjon2));
					}
				}
			});

			anleggsmiddel = new IdNameComboTable(cache.getAssets(), true)
			{
				@Override
				protected void customizeButton(AbstractButton ab)
				{
					ab.setVisible(false);
					ab.setPreferredSize(new Dimension(0, 0));
					ab.setFocusable(false);
				}
			};
			// Assets have no account default: only the model's value is tried, and when
			// getTvanleggsmiddel is set, an empty selection falls back to the first row.
			anleggsmiddel.selectValue(model.getAnleggsmiddelid());
			if(account.getTvanleggsmiddel())
			{
				try
				{
					anleggsmiddel.getSelectedId();
				}
				catch(NotFoundException ex)
				{
					try
					{
						anleggsmiddel.setSelectedIndex(0);
					}
					catch(Exception e2)
					{
						//ignore, nothing to select
					}
				}
			}
			anleggsmiddel.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					model.setAnleggsmiddelid(getValueFrom(anleggsmiddel));
				}
			});

			ansatt = new IdNameComboTable(cache.getSalesPerson(), true)
			{
				@Override
				protected void customizeButton(AbstractButton ab)
				{
					ab.setVisible(false);
					ab.setPreferredSize(new Dimension(0, 0));
					ab.setFocusable(false);
				}
			};
			// Same rule as assets, driven by the account's getTvselger flag.
			ansatt.selectValue(model.getSelgerid());
			if(account.getTvselger())
			{
				try
				{
					ansatt.getSelectedId();
				}
				catch(NotFoundException ex)
				{
					try
					{
						ansatt.setSelectedIndex(0);
					}
					catch(Exception e2)
					{
						//ignore, nothing to select
					}
				}
			}
			ansatt.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					model.setSelgerid(getValueFrom(ansatt));
				}
			});
			// Section and activity depend on the project, so a disabled project disables the
			// section, and a disabled section disables the activity.
			if(!prosjekt.isEnabled())
				avsnitt.setEnabled(false);
			if(!avsnitt.isEnabled())
				aktivitet.setEnabled(false);
			
			// A field is in use when the account has its plain flag or its Tv flag set. Project,
			// section and activity are also in use in project-first mode, and section and activity
			// only while their parent is enabled.
			setUsing(avdeling, account.getAvdeling() || account.getTvavdeling());
			setUsing(dimensjon1, account.getDimensjon1() || account.getTvdimensjon1());
			setUsing(dimensjon2, account.getDimensjon2() || account.getTvdimensjon2());
			setUsing(anleggsmiddel, account.getAnleggsmiddel() || account.getTvanleggsmiddel());
			setUsing(ansatt, account.getSelger() || account.getTvselger());
			setUsing(prosjekt, account.getProsjekt() || account.getTvprosjekt() || isProjectFirstInput());
			setUsing(avsnitt, prosjekt.isEnabled() &&  (account.getAvsnitt() || account.getTvavsnitt() || isProjectFirstInput()));
			setUsing(aktivitet, avsnitt.isEnabled() && (account.getAktivitet() || account.getTvaktivitet() || isProjectFirstInput()));

			//update model with data
			model.setProsjektid(getValueFrom(prosjekt));
			model.setAvsnittid(getValueFrom(avsnitt));
			model.setAktivitetid(getValueFrom(aktivitet));

			model.setDimensjon1id(getValueFrom(dimensjon1));
			model.setDimensjon2id(getValueFrom(dimensjon2));
			model.setAvdelingid(getValueFrom(avdeling));
			model.setAnleggsmiddelid(getValueFrom(anleggsmiddel));
			model.setSelgerid(getValueFrom(ansatt));

			jideSplitButton.setFocusable(false);
			jideSplitButton.setToolTipText("Tilleggsrutiner (Alt + R)");
			// Enter moves focus along these fields in this order, ending at the net amount field.
			UiUtils.enterNextFocus(avdeling, vatCode, prosjekt, avsnitt, aktivitet, dimensjon1, dimensjon2, anleggsmiddel, ansatt, belop);
			
			// Alt+R on any child opens the split-button menu. It runs before build(), so it
			// reaches only the children present from an earlier build().
			final KeyAdapter keyAdapter = new KeyAdapter()
			{
				@Override
				public void keyPressed(KeyEvent e)
				{
					if(KeyEvent.VK_R == e.getKeyCode() && e.isAltDown()) {
						jideSplitButton.doClickOnMenu();
					}

				}
			};
			for(Component c: getComponents()) {
				c.addKeyListener(keyAdapter);
			}
			
			// build() must run after every combo exists, because it adds and sizes them. A
			// read-only row is then disabled again, since the new combos start enabled.
			this.build();
			if(!editable)
				this.setEditable(false);

			// The split-button menu depends on the account (quantity, project details), so it is
			// rebuilt for every account change.
			buildSplitbutton(jideSplitButton, account);
		}
		catch(NotFoundException ex)
		{
			// A NotFoundException from any of the lookups above is only logged, and the rebuild
			// stops at the step that threw.
			Logger.getLogger(VoucherDetailRow.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Copies department, dimension 1 and dimension 2 from the order head of the selected project,
	 * skipping empty values. The project's account is applied only in project-first mode or when
	 * called from the constructor (init), and only when it is non-zero. Nothing happens when no
	 * project is selected.
	 */
	private void selectAccountFromProject(boolean init)
	{
        final String projectId = getValueFrom(prosjekt);
        if(projectId == null || projectId.isEmpty())
			return;
		DBService<prosjektObject> db = new DBService<>(prosjektObject.class);
		prosjektObject objectbyId = db.getObjectbyId(projectId);
		hodeObject hode = ProjectUtil.getOrderObjectForProject(objectbyId).getHodeModel();
		final String avdelingid = hode.getAvdelingid();
		if(avdelingid != null && !avdelingid.isEmpty())
			avdeling.selectValue(avdelingid);

		final String dimensjon1id = hode.getDimensjon1id();
		if(dimensjon1id != null && !dimensjon1id.isEmpty())
			dimensjon1.selectValue(dimensjon1id);

		final String dimensjon2id = hode.getDimensjon2id();
		if(dimensjon2id != null && !dimensjon2id.isEmpty())
			dimensjon2.selectValue(dimensjon2id);

		if(projectFirstInput || init)
		{
			int kontoid = objectbyId.getKontoid();
			if(kontoid != 0)
			{
				konto.selectValue(Integer.toString(kontoid));
			}
		}
	}

	/**
	 * For example, 10 components give (950 − 9 × 3) / 10.5 = 87.9, truncated to 87, minus HGAP 2 =
	 * 85 pixels.
	 */
	public static int calculateComponentSize(int components)
	{
        // This is the global size for every component, if no preferred width is specified
        // Space = Total space - padding - gap
		double size = (int) ((WIDTH-(components-1)*3)/(components+0.5)) - HGAP;

		return (int) size;
	}
	
	/**
	 * Lays out the row from scratch. Normally konto and VAT follow the selection box; in
	 * project-first mode they come after the project, section, activity and asset fields. Fields
	 * whose feature is off in CachedValues are disabled and left out, even if setUsing enabled
	 * them.
	 */
	protected void build()
	{
		requestFocusInWindow();
		removeAll(); //Just for adding/removing items
		add(selected);
		if(!projectFirstInput)
		{
			add(konto);
			add(vatCode);
		}
		if(cache.isProject())
		{
			add(prosjekt);
			if(cache.isSection())
			{
				add(avsnitt);
				if(cache.isActivty())
					add(aktivitet);
				else
					aktivitet.setEnabled(false);
			}
			else
			{
				avsnitt.setEnabled(false);
				aktivitet.setEnabled(false);
			}
		}
		else
		{
			prosjekt.setEnabled(false);
			avsnitt.setEnabled(false);
			aktivitet.setEnabled(false);
		}
		if(cache.isAssets())
			add(anleggsmiddel);
		else
			anleggsmiddel.setEnabled(false);
		
		if(projectFirstInput)
		{
			add(konto);
			add(vatCode);
		}

		if(cache.isDepartment())
			add(avdeling);
		else
			avdeling.setEnabled(false);
		
		if(cache.isSalesPerson())
			add(ansatt);
		else
			ansatt.setEnabled(false);

		if(cache.isDimensionOne())
			add(dimensjon1);
		else
			dimensjon1.setEnabled(false);
		if(cache.isDimensionTwo())
			add(dimensjon2);
		else
			dimensjon2.setEnabled(false);

        add(belop);
        add(belopWithVat);
		// The selection box is excluded from the count, and the buttons are added only after
		// sizing, so neither reduces the field width.
		int componentCount = getComponentCount()-1; //selected is not included
		int size = calculateComponentSize(componentCount);

		// Whichever field the user fills first (account normally, project in project-first mode)
		// gets 1.5 times the common width.
		if(!projectFirstInput)
		{
			konto.setPreferredSize(new Dimension((int) (size * 1.5), 22));
			prosjekt.setPreferredSize(new Dimension(size, 22));
		}
		else
		{
			prosjekt.setPreferredSize(new Dimension((int) (size * 1.5), 22));
			konto.setPreferredSize(new Dimension(size, 22));
		}
		vatCode.setPreferredSize(new Dimension(size, 22));
		avsnitt.setPreferredSize(new Dimension(size, 22));
		aktivitet.setPreferredSize(new Dimension(size, 22));
		anleggsmiddel.setPreferredSize(new Dimension(size, 22));
		avdeling.setPreferredSize(new Dimension(size, 22));
		
		ansatt.setPreferredSize(new Dimension(size, 22));
		dimensjon1.setPreferredSize(new Dimension(size, 22));
		dimensjon2.setPreferredSize(new Dimension(size, 22));
		
		belop.setPreferredSize(new Dimension(size, 22));
		belopWithVat.setPreferredSize(new Dimension(size, 22));
		add(addLine);
		add(removeLine);

		jideSplitButton.setAlwaysDropdown(true);

		jideSplitButton.setIcon(GarrevexIcons.getIcon("images/16/gears.png"));
		add(jideSplitButton);
		
		revalidate();
		repaint();
		// fixFocus renames the new children and restores focus near the field that had it before
		// the rebuild.
		fixFocus();
	}
	
	/**
	 * Deferred to the event queue so the request happens after pending layout work. It focuses the
	 * project field in project-first mode, otherwise the account field.
	 */
	public void takeFocus()
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				if(projectFirstInput)
					prosjekt.requestFocusInWindow();
				else
					konto.requestFocusInWindow();
			}
		});
	}
	
	/**
	 * Ctrl+K or Alt+K opens a calculator under the field and bound to its holder; the menu entry
	 * does the same.
	 */
	private void installCalculator()
	{
		belop.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				if(e.getKeyCode() == KeyEvent.VK_K && (e.isControlDown() || e.isAltDown()))
				{
					Calc calc = new Calc(belop, amount, false);
					calc.showBelowField();
				}
			}
		});
		belopWithVat.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				if(e.getKeyCode() == KeyEvent.VK_K && (e.isControlDown() || e.isAltDown()))
				{
					Calc calc = new Calc(belopWithVat, amountWithVat, false);
					calc.showBelowField();
				}
			}
		});
		amountWithoutToolbarBorder.getMenu().add(new AbstractAction("Vis kalkulator", GarrevexIcons.getIcon("images/16/pda2.png"))
		{
			{
				putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.CTRL_DOWN_MASK));
			}
			@Override
			public void actionPerformed(ActionEvent e)
			{
				Calc calc = new Calc(belop, amount, false);
				calc.showBelowField();
			}
		});		
		amountWithToolbarBorder.getMenu().add(new AbstractAction("Vis kalkulator", GarrevexIcons.getIcon("images/16/pda2.png"))
		{
			{
				putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.CTRL_DOWN_MASK));
			}
			@Override
			public void actionPerformed(ActionEvent e)
			{
				Calc calc = new Calc(belopWithVat, amountWithVat, false);
				calc.showBelowField();
			}
		});	
	}
	
    /**
     * Ctrl+R or End (End needs no modifier, because && binds tighter than ||) adds the remaining
     * amount to the current gross amount.
     */
    private void installRemainingCalcualtor() {
    	KeyAdapter restAdapter = new KeyAdapter() {
    		
    		@Override
    		public void keyPressed(KeyEvent e) {
				if(KeyEvent.VK_R == e.getKeyCode() && e.isControlDown() || KeyEvent.VK_END == e.getKeyCode()) {
					// حساب الفرق
					setRestAmount();
				}
			}
    	};
    	belop.addKeyListener(restAdapter);
    	belopWithVat.addKeyListener(restAdapter);
    	
    	amountWithToolbarBorder.getMenu().add(new AbstractAction("Resterende beløp",GarrevexIcons.getIcon("images/16/deprecation.png")) {
			{
				putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK));
			}
			@Override
			public void actionPerformed(ActionEvent e) {
				// حساب الفرق
				setRestAmount();
			}
		});
    	amountWithoutToolbarBorder.getMenu().add(new AbstractAction("Resterende beløp",GarrevexIcons.getIcon("images/16/deprecation.png")) {
			{
				putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK));
			}
			@Override
			public void actionPerformed(ActionEvent e) {
				// حساب الفرق
				setRestAmount();
				
				
			}
		});
    	
    }
    /**
     * For example, remaining 200.00 and gross 50.00 give a gross of 250.00, and the gross listener
     * then recomputes the net.
     */
    private void setRestAmount()
    {
        amountWithVat.setValue(((BigDecimal) remainingHolder.getValue()).add((BigDecimal) amountWithVat.getValue()));
    }
    /**
     * Installs addLine to the components
     */
    private void installInsertRow()
    {
        KeyAdapter removeAdapter = new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                // Ctrl+Enter moves focus out of the gross field before asking the controller for a
                // new row after this one, so the field's focus-lost handling runs first.
                if(KeyEvent.VK_ENTER == e.getKeyCode() && e.isControlDown()) {
                    belopWithVat.transferFocus();
                    rowController.addRowAfter(VoucherDetailRow.this);

                }
            }
        };
        belopWithVat.addKeyListener(removeAdapter);
        belop.addKeyListener(removeAdapter);
        
        JideSwingUtilities.addSeparatorIfNecessary(amountWithToolbarBorder.getMenu());
        JideSwingUtilities.addSeparatorIfNecessary(amountWithoutToolbarBorder.getMenu());
        
        amountWithToolbarBorder.getMenu().add(new AbstractAction("Ny linje", GarrevexIcons.getIcon("images/16/add.png"))
		{
			{
				putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK));
			}
			@Override
			public void actionPerformed(ActionEvent e)
			{
                rowController.addRowAfter(VoucherDetailRow.this);
			}
		});
        amountWithoutToolbarBorder.getMenu().add(new AbstractAction("Ny linje", GarrevexIcons.getIcon("images/16/add.png"))
		{
			{
				putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK));
			}
			@Override
			public void actionPerformed(ActionEvent e)
			{
                rowController.addRowAfter(VoucherDetailRow.this);
			}
		});
    }

    /**
     * Installs the removeLine to the components
     */
    private void installRemoveRow()
    {
        KeyAdapter removeAdapter = new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                // Ctrl+Delete moves focus off the pressed field before the controller removes this
                // row.
                if(KeyEvent.VK_DELETE == e.getKeyCode() && e.isControlDown()) {
                    e.getComponent().transferFocus();
                    rowController.removeRow(VoucherDetailRow.this);

                }
            }
        };
        belop.addKeyListener(removeAdapter);
        belopWithVat.addKeyListener(removeAdapter);
        amountWithoutToolbarBorder.getMenu().add(new AbstractAction("Slett", GarrevexIcons.getIcon("images/16/garbage.png"))
        {
            {
                putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.CTRL_DOWN_MASK));
            }
            @Override
            public void actionPerformed(ActionEvent e)
            {
                rowController.removeRow(VoucherDetailRow.this);
            }
        });
        amountWithToolbarBorder.getMenu().add(new AbstractAction("Slett", GarrevexIcons.getIcon("images/16/garbage.png"))
        {
            {
                putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.CTRL_DOWN_MASK));
            }
            @Override
            public void actionPerformed(ActionEvent e)
            {
                rowController.removeRow(VoucherDetailRow.this);
            }
        });
    }
	/**
	 * Names each child after its position and records the focused child's name in
	 * currentFocusedField, which replaces names such as "konto" or "vatCode" set earlier. After a
	 * rebuild, the child at the recorded position passes focus, on the event queue, to the next
	 * enabled sibling, or keeps it when there is none.
	 */
	void fixFocus()
	{
		int i =0;
		final FocusAdapter focusAdapter = new FocusAdapter()
		{
			@Override
			public void focusGained(FocusEvent e)
			{
				currentFocusedField = ((Component) e.getSource()).getName();
			}
		};
		for(Component c : getComponents())
		{
			c.setName(Integer.toString(i++));
			c.addFocusListener(focusAdapter);
			// Focus goes to the editor inside a combo table, so the recorder is attached there as
			// well.
			if(c instanceof IdNameComboTable)
			{
				IdNameComboTable comboTable = (IdNameComboTable) c;
				comboTable.setName(c.getName());
				comboTable.getEditor().getEditorComponent().addFocusListener(focusAdapter);
			}

			if(c.getName().equals(currentFocusedField))
			{
				SwingUtilities.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						Component nextFocus = c;
						Component nextFocusedComponent = getNextFocusedComponent(c);
						if(nextFocusedComponent != null)
							nextFocus = nextFocusedComponent;

						if(nextFocus != null)
							nextFocus.requestFocusInWindow();
					}
				});
			}
		}
	}
	/**
	 * Besides enabling, an unused field gets the alwaysDisable client property, and its disabled
	 * text colour is set to its disabled background, which makes any value blend into the
	 * background. A used field keeps its normal text colour when disabled.
	 */
	private void setUsing(IdNameComboTable component, boolean usingField) {
    	component.setEnabled(usingField);
    	component.putClientProperty("alwaysDisable", !usingField);
    	if(!usingField) {
    		component.setDisabledForeground(component.getDisabledBackground());
    	}
    	else {
    		component.setDisabledForeground(component.getForeground());
    	}    	
    }
    private final JideButton addLine = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/add.png")) {

		@Override
		public void actionPerformed(ActionEvent e)
		{
			rowController.addRowAfter(VoucherDetailRow.this);
		}
	});

    private final JideButton removeLine = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/garbage.png")) {

        @Override
        public void actionPerformed(ActionEvent e)
        {
            rowController.removeRow(VoucherDetailRow.this);
        }
    });

    private final JideSplitButton jideSplitButton = new JideSplitButton();
    /**
     * Clears and refills the split-button menu: voucher text, quantity (only for accounts with
     * getMengde), the Periodiser checkbox, project details (only for accounts with getProsjekt)
     * and the distribution submenu. Actions that change what the menu shows call this method
     * again, so icons and tooltips match the model.
     */
    private void buildSplitbutton(JideSplitButton jideSplitButton, kontoObject account) {
		jideSplitButton.removeAll();
    	final String bilagstekst = model.getBilagstekst();
		// The icon shows whether voucher text exists, and the tooltip shows the text itself. A
		// cancelled input box (null) leaves the text unchanged.
		jideSplitButton.add(new AbstractAction("Bilagstekst", (bilagstekst == null || bilagstekst.isEmpty() ? GarrevexIcons.getIcon("images/16/note_new.png") : GarrevexIcons.getIcon("images/16/note.png"))) {
			{
				putValue(SHORT_DESCRIPTION, bilagstekst);
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				final String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine(UiUtils.findWindow(vatCode), "Bilagstekst", "Skriv inn din tekst (Max 50 tegn)", null, model.getBilagstekst());
				if(showTextInputBoxSingleLine != null) {
					model.setBilagstekst(showTextInputBoxSingleLine);
					buildSplitbutton(jideSplitButton, account);
				}
			}
		});
    	
    	//Mengde
		if(account.getMengde())
		{
			// True when no quantity is recorded (null or zero), which selects the package icon; a
			// recorded quantity shows the box_add icon.
			final boolean amountSet = model.getMengde() == null || model.getMengde().compareTo(BigDecimal.ZERO) == 0;
			jideSplitButton.add(new AbstractAction("Mengde", (amountSet ? GarrevexIcons.getIcon("images/16/package.png") : GarrevexIcons.getIcon("images/16/box_add.png")))
			{
				{
					putValue(SHORT_DESCRIPTION, FormatHelper.formatDecimal(NotNull.notNull(model.getMengde(), BigDecimal.ZERO)));
				}
				@Override
				public void actionPerformed(ActionEvent e)
				{
					setMengde();
				}
			});
		}
    
    	//Periodiser
    	final JCheckBox jCheckBox = new JCheckBox("Periodiser", model.getPeriodiseres());
		jCheckBox.setFocusable(false);
    	jCheckBox.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				model.setPeriodiseres(jCheckBox.isSelected());
			}
		});
		jCheckBox.setOpaque(false);
		// The checkbox is wrapped in a white panel so it can sit in the split-button menu as an
		// ordinary component.
		final JPanel wrapper = new JPanel(new BorderLayout());
		wrapper.setBackground(Color.white);
    	wrapper.add(jCheckBox);
    	jideSplitButton.add(wrapper);
    	
    	if(account.getProsjekt())
			jideSplitButton.add(prosjektdetaljer);
    	
    	JMenu jMenu = new JMenu("Fordel");
    	final List<DistributionModel> allDistributions = DistributionService.getAllDistributions();
    	// One entry per stored distribution, labelled with its name and the short name of its
    	// type.
    	for(final DistributionModel d : allDistributions)
    	{
			final regnskapfordelinghodeObject hode = d.getHode();
			final DistributionType distributionTypeFromId = DistributionType.getDistributionTypeFromId(hode.getDimensjontype());
			jMenu.add(new AbstractAction(hode.getNavn() + " (" + DistributionTypeRenderer.getShortName(distributionTypeFromId) + ")")
			{

				@Override
				public void actionPerformed(ActionEvent e)
				{
					// Splits this line's amount with DistributionService.distributeAmount. For
					// each share, the line is copied property by property into a new object that
					// gets the share's amount and the share's dimension, and the copy is added
					// after this row. This row is removed once all copies are added.
					try
					{
						BigDecimal amountToDistribute = getModel().getBelop();
						Map<regnskapfordelinglinjeObject, BigDecimal> distributeAmount = DistributionService.distributeAmount(d, amountToDistribute);

						for(Map.Entry<regnskapfordelinglinjeObject, BigDecimal> entrySet: distributeAmount.entrySet())
						{
							final wf_att_user_dataObject newUserData = EntityService.newObject(wf_att_user_dataObject.class);

							final regnskapfordelinglinjeObject key = entrySet.getKey();
							final BigDecimal value = entrySet.getValue();

							PropertyUtils.copyProperties(newUserData, getModel());
							newUserData.setBelop(value);
							setDimension(newUserData, key, distributionTypeFromId);

							rowController.addRowAfter(VoucherDetailRow.this, newUserData, true);
						}
						rowController.removeRow(VoucherDetailRow.this);
					}
					catch(IllegalAccessException ex)
					{
						Logger.getLogger(VoucherDetailRow.class.getName()).log(Level.SEVERE, null, ex);
					}
					catch(InvocationTargetException ex)
					{
						Logger.getLogger(VoucherDetailRow.class.getName()).log(Level.SEVERE, null, ex);
					}
					catch(NoSuchMethodException ex)
					{
						Logger.getLogger(VoucherDetailRow.class.getName()).log(Level.SEVERE, null, ex);
					}
				}

				// Writes the line's dim_id into the model field for the distribution type. For
				// ACCOUNT the id is parsed as an int, so a non-numeric id throws
				// NumberFormatException; an unknown type throws IllegalArgumentException, which
				// the reflection catches do not handle.
				private void setDimension(wf_att_user_dataObject userData, regnskapfordelinglinjeObject key, DistributionType dimensjontype)
				{
					switch(dimensjontype)
					{
						case DEPARTMENT:
							userData.setAvdelingid(key.getDim_id());
							return;
						case PROJECT:
							userData.setProsjektid(key.getDim_id());
							return;
						case DIMENSION1:
							userData.setDimensjon1id(key.getDim_id());
							return;
						case DIMENSION2:
							userData.setDimensjon2id(key.getDim_id());
							return;
						case EMPLOYEE:
							userData.setSelgerid(key.getDim_id());
							return;
						case ASSET:
							userData.setAnleggsmiddelid(key.getDim_id());
							return;
						case ACCOUNT:
							userData.setKontoid(Integer.parseInt(key.getDim_id()));
							return;
						default:
							throw new IllegalArgumentException("Unknown distribution '" + dimensjontype + "'");
					}
				}
			});
		}
		if(!allDistributions.isEmpty())
			jMenu.addSeparator();
    	// Opens the editor on the first distribution, or on a new model when none exist, then
    	// rebuilds the menu so the list is read again.
    	jMenu.add(new AbstractAction("Endre / Ny", GarrevexIcons.getIcon("images/16/edit.png"))
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if(allDistributions.isEmpty())
					new DistributionEditorDialog(jideSplitButton, DistributionService.createModel()).showDialogInCenter();
				else
					new DistributionEditorDialog(jideSplitButton, allDistributions.get(0)).showDialogInCenter();

				buildSplitbutton(jideSplitButton, account);
			}
		});
    	jideSplitButton.add(jMenu);
    }
    
    /**
     * Stores the quantity and refreshes the menu only when the selector reports confirmation
     * (first value true).
     */
    private void setMengde()
    {
		final Pair<Boolean, BigDecimal> showAmountSelector = RememberingDecimalSelector.showAmountSelector(VoucherDetailRow.this, "Mengde", "Registrer mengde for linjen", null, null, model.getMengde());
		if(showAmountSelector.getFirst())
		{
			model.setMengde(showAmountSelector.getSecond());
			buildSplitbutton(jideSplitButton, account);
		}
    }

    /**
     * Copy-on-write, so a listener may register or unregister during the notification loop without
     * a ConcurrentModificationException.
     */
    private final List<RowSelectionListener> listeners = new CopyOnWriteArrayList<>();


	/**
	 * Set while one amount holder updates the other, so the second holder's listener does not
	 * answer back.
	 */
	private boolean stopAmountUpdateLisetner = false;
	
	private final AbstractAction prosjektdetaljer = new AbstractAction("Prosjektdetaljer", GarrevexIcons.getIcon("images/16/project.png"))
	{
		{
			putValue(SHORT_DESCRIPTION, "Prosjektdetaljer");
		}
		@Override
		public void actionPerformed(ActionEvent e)
		{
			showProjectBalanceDialog();
		}
	};

	/**
	 * Looks up the model's project and shows its balance, as of now, in a modal 750 × 500 dialog.
	 * Without a matching project, a message is only printed to stderr.
	 */
	private void showProjectBalanceDialog()
	{
		final prosjektObject prosjektObj = EntityService.get(prosjektObject.class, model.getProsjektid());
		if(prosjektObj != null)
		{
			final GarrevexTable projectBalanceTable = ProperProjectBalanceBuilder.getProjectBalanceTable(prosjektObj, new Date(), true, "projectBalanceVoucher");
			projectBalanceTable.setExportTitle("Prosjektbalanse : " + model.getProsjektid());
			final StandardDialog standardDialog = new StandardDialog("Prosjektid : " + model.getProsjektid(), null, GarrevexIcons.getIcon("images/16/project.png"));
			standardDialog.setPreferredSize(new Dimension(750, 500));
			standardDialog.setModal(true);

			standardDialog.setView(projectBalanceTable.getView());
			standardDialog.showDialog();

		}
		else
			System.err.println("Ikke valgt prosjekt");
	}

	/**
	 * Enter (without Ctrl) on the last row's gross field moves focus on, then, on the event queue
	 * after the focus change, appends a row. This happens only when the net amount is non-zero
	 * and, in rounding-buffer mode, only while a remaining amount is left. For example, with a
	 * remaining amount of 0 in that mode, no row is added.
	 */
	private class LastLineEnterListener extends KeyAdapter {
		@Override
		public void keyPressed(KeyEvent e) {
			if(e.getKeyCode() == KeyEvent.VK_ENTER && !e.isControlDown()) {
				belopWithVat.transferFocus();
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						if(((BigDecimal) amount.getValue()).compareTo(BigDecimal.ZERO)!=0 && (!rowController.isRoundingAmountBufferMode() || ((BigDecimal) remainingHolder.getValue()).compareTo(BigDecimal.ZERO) != 0))
							rowController.addRowAfter(VoucherDetailRow.this);
					}
				});

			}
		}
	}

	
	/**
	 * Prompts for the id and name of a new department. An existing id shows an error and prompts
	 * again, and the new department is saved and its id returned. Cancelling returns null, which
	 * the caller stores in the model.
	 */
	private String createDepartment()
	{
		final Pair<String, String> showIdNameInputBox = InputBox.showIdNameInputBox("Ny Avdeling", "Fyll inn id og navn for avdelingen", false);
		if(showIdNameInputBox != null)
		{
			if(EntityService.exist(avdelingObject.class, showIdNameInputBox.getFirst()))
			{
				MessageBox.createMessageBox(avdeling, "Feil", "Avdeling " + showIdNameInputBox.getFirst() + " eksisterer").showDialog();
				return createDepartment();
			}
			avdelingObject dim = new avdelingObject();
			dim.setAvdelingid(showIdNameInputBox.getFirst());
			dim.setNavn(showIdNameInputBox.getSecond());
			EntityService.save(dim);
			return dim.getAvdelingid();
		}
		return null;
	}
	/**
	 * Same flow as createDepartment, for dimension 2 values.
	 */
	private String createDim2()
	{
		final Pair<String, String> showIdNameInputBox = InputBox.showIdNameInputBox("Ny Dimensjon2", "Fyll inn id og navn for dimensjonen", false);
		if(showIdNameInputBox != null)
		{
			if(EntityService.exist(dimensjon2Object.class, showIdNameInputBox.getFirst()))
			{
				MessageBox.createMessageBox(dimensjon2, "Feil", "Dimensjon " + showIdNameInputBox.getFirst() + " eksisterer").showDialog();
				return createDim2();
			}
			dimensjon2Object dim = new dimensjon2Object();
			dim.setDimensjon2id(showIdNameInputBox.getFirst());
			dim.setNavn(showIdNameInputBox.getSecond());
			EntityService.save(dim);
			return dim.getDimensjon2id();
		}
		return null;
	}


	/**
	 * Same flow as createDepartment, for dimension 1 values.
	 */
	private String createDim1()
	{
		final Pair<String, String> showIdNameInputBox = InputBox.showIdNameInputBox("Ny Dimensjon1", "Fyll inn id og navn for dimensjonen", false);
		if(showIdNameInputBox != null)
		{
			if(EntityService.exist(dimensjon1Object.class, showIdNameInputBox.getFirst()))
			{
				MessageBox.createMessageBox(dimensjon1, "Feil", "Dimensjon " + showIdNameInputBox.getFirst() + " eksisterer").showDialog();
				return createDim1();
			}
            dimensjon1Object dim = new dimensjon1Object();
			dim.setDimensjon1id(showIdNameInputBox.getFirst());
			dim.setNavn(showIdNameInputBox.getSecond());
			EntityService.save(dim);
			return dim.getDimensjon1id();
		}
		return null;
	}
	
	/**
	 * Returns the new project's id only when the dialog returns 1337; any other result gives null.
	 */
	private String createProject()
	{
		final NewProjectDialog newProjectDialog = new NewProjectDialog(prosjekt);
		newProjectDialog.init();
		final int showDialog = newProjectDialog.showDialog();
		if(showDialog == 1337)
		{
			final prosjektObject createdProject = newProjectDialog.getCreatedProject();
			return createdProject.getProsjektid();
		}
		return null;
	}
    public boolean isEditable()
    {
        return editable;
    }
    
    /**
     * Enabling runs accountChanged again, which recreates the combos and restores the popup menus.
     * Disabling only removes the popups and disables the fields. accountChanged calls this method
     * with false when the row is read-only, so both paths stay consistent.
     */
    public void setEditable(boolean editable)
    {
        this.editable = editable;
        if(editable)
        {
            accountChanged(false); //Re-install components
            belop.setComponentPopupMenu(this.amountWithoutToolbarBorder.getMenu());
            belopWithVat.setComponentPopupMenu(this.amountWithToolbarBorder.getMenu());
        }  
        else
        {
            belop.setComponentPopupMenu(null);
            belopWithVat.setComponentPopupMenu(null);
        }
        addLine.setEnabled(editable);
        removeLine.setEnabled(editable);
        jideSplitButton.setEnabled(editable);
        UiUtils.setEnabled(editable, konto,vatCode,avdeling,prosjekt,avsnitt,aktivitet,dimensjon1,dimensjon2,anleggsmiddel,ansatt,belop,belopWithVat);
    }
}
