/*
 * Shows an undecorated popup for choosing an account for an IdNameComboTable. It has up to three
 * tabs: accounts already used on the supplier, accounts matching a VAT treatment code, and all
 * accounts. Each table gets the same "Bruk konto" open action, which writes the chosen account's
 * key into the combo and closes the dialog. On the used-accounts table, "Glem konto" tells
 * AccountNumberUtil to ignore that account for the supplier and drops it from the table.
 * AccountsComboBox creates the dialog, calls buildVatTypeTable to fill the VAT tab, and then shows
 * it.
 */
package com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.editor;

import com.jidesoft.swing.JideButton;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.regnskap.util.AccountNumberUtil;
import com.garrevex.workflow.flow.renderers.StringAsNoteComponentRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.plaf.UIResource;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class AccountPickerDialog extends StandardDialog
{
	private final GarrevexTable<kontoObject> supplierTable;
	private final GarrevexTable<kontoObject> allAccountsTable;
	private final ZPanel vatTypeWrapper = new ZPanel();
	private final int supplier;
	private final CachedValues values;
	private final IdNameComboTable comboBox;
	private final TabbedPane tabbedPane = new TabbedPane("AccountPickerDialog");
	
	@SuppressWarnings("unchecked")
	public AccountPickerDialog(int supplier, CachedValues values, IdNameComboTable comboBox, JComponent parent)
	{
		// Includes the VAT-code tab by default.
		this(supplier, values, comboBox, parent, true);
	}
	
	@SuppressWarnings("unchecked")
	public AccountPickerDialog(int supplier, CachedValues values, IdNameComboTable comboBox, JComponent parent, boolean addVatTypeWrapper)
	{
		super(parent, "Velg konto", null, GarrevexIcons.getIcon("images/logos/logo_64x64.png"), false);
		this.supplier = supplier;
		this.values = values;
		this.comboBox = comboBox;
		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("wf_accountsused");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("kontoid", "navn", "notat", "avdeling", "prosjekt", "avsnitt", "aktivitet", "dimensjon1", "dimensjon2", "anleggsmiddel", "selger"));
		// Rows come straight from the shared CachedValues used-accounts list.
		supplierTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, values.getUsedAccounts(), new kontoObject());
		supplierTable.getFunctionManager().setDefaultDeleteActionFactory(new GarrevexTableDefaultActionFactory<kontoObject>()
		{
			// This action does nothing when run. It only supplies the label and icon that getValue
			// exposes to the table's function manager.
			final Action template = new AbstractAction("Glem konto", GarrevexIcons.getIcon("images/16/garbage.png"))
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
				}
			};
			
			@Override
			public Object getValue(String key)
			{
				return template.getValue(key);
			}
			
			@Override
			public boolean isWithProgress()
			{
				return false;
			}
			
			@Override
			public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<kontoObject> selectionData)
			{
				// All the delete work happens here: getRunnableForRows yields null and
				// afterRunnable is empty. Removing rows from the table is posted to the event
				// thread and does not happen synchronously.
				List<kontoObject> selectedObjects = selectionData.getSelectedObjects();
				for (kontoObject k : selectedObjects)
				{
					AccountNumberUtil.setIgnoreCurrentNumberOfPostsForResko(supplier, k.getKontoid());
					SwingUtilities.invokeLater(new Runnable()
					{
						@Override
						public void run()
						{
							supplierTable.getRowManager().removeRows(selectedObjects);
						}
					});
				}
				return false;
			}
			
			@Override
			public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<kontoObject> selectionData, ProgressWorker worker)
			{
				return null;
			}
			
			@Override
			public void afterRunnable(GarrevexTableFunctionManagerSelectionData<kontoObject> selectionData, Runnable runnable)
			{
			}
		});
		garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("wf_allaccounts");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("kontoid", "navn", "notat", "avdeling", "prosjekt", "avsnitt", "aktivitet", "dimensjon1", "dimensjon2", "anleggsmiddel", "selger"));
		allAccountsTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, values.getAllAccounts(), new kontoObject());
		configureTable(supplierTable);
		configureTable(allAccountsTable);
		tabbedPane.enableOneNoteColors();
		tabbedPane.setTabTrailingComponent(new TrailingComponent());
		// The used-accounts tab is left out when the list is empty, so tab positions depend on the
		// data. Because of this, buildVatTypeTable counts tabs from the end.
		if (!values.getUsedAccounts().isEmpty())
		{
			tabbedPane.addTab("Brukt p\u00e5 leverand\u00f8r", supplierTable.getView());
		}
		if (addVatTypeWrapper)
		{
			tabbedPane.addTab("Denne momskoden", vatTypeWrapper);
		}
		tabbedPane.addTab("Alle", allAccountsTable.getView());
		// The Down arrow moves focus from the tab strip to the next component, so the keyboard can
		// reach the table.
		tabbedPane.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				if (e.getKeyCode() == KeyEvent.VK_DOWN)
				{
					tabbedPane.transferFocus();
				}
			}
		});
		this.setView(tabbedPane);
		this.setPreferredSize(new Dimension(900, 400));
		// Without buttons, banner or decoration, the dialog works as a dropdown. It closes through
		// the trailing X, Escape, a click outside, or choosing an account.
		this.getButtonPanel().setVisible(false);
		this.getBanner().setVisible(false);
		this.setUndecorated(true);
		((JComponent) this.getContentPane()).setBorder(new LineBorder(Color.DARK_GRAY, 1));
		this.setCloseOnClickOutside(true);
		this.setEscapeEnabled(true);
	}
	
	private void configureTable(GarrevexTable<kontoObject> table)
	{
		// Single selection keeps one focused row as the choice the open action reads.
		table.getMainTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<kontoObject>()
		{
			Action template = new AbstractAction("Bruk konto", GarrevexIcons.getIcon("images/16/check.png"))
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
				}
			};
			
			public Object getValue(String key)
			{
				return template.getValue(key);
			}
			
			@Override
			public boolean isWithProgress()
			{
				return false;
			}
			
			@Override
			public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<kontoObject> selectionData)
			{
				// The combo is updated before dispose, so the selection is in place when the
				// dialog closes.
				kontoObject selectedObject = selectionData.getFocusedRow();
				comboBox.selectValue(selectedObject.getDbkey());
				AccountPickerDialog.this.dispose();
				return false;
			}
			
			@Override
			public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<kontoObject> selectionData, ProgressWorker worker)
			{
				return null;
			}
			
			@Override
			public void afterRunnable(GarrevexTableFunctionManagerSelectionData<kontoObject> selectionData, Runnable runnable)
			{
			}
		});
		// Setting up renderers is deferred to a later event-thread turn. It then visits every view
		// column, maps it to its model column name and applies setCustomRenderer before resizing
		// the columns.
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				TableColumnModel columnModel = table.getMainTable().getColumnModel();
				Enumeration<TableColumn> it = columnModel.getColumns();
				while (it.hasMoreElements())
				{
					TableColumn object = it.nextElement();
					String realColumnName = table.getTranslatedModel().getRealColumnName(object.getModelIndex());
					setCustomRenderer(object, realColumnName);
				}
				table.resizeColumns();
			}
		});
	}
	
	/**
	 * Only the column whose real name is NOTAT, in any letter case, gets a note renderer. Every
	 * other column keeps its default.
	 */
	protected void setCustomRenderer(TableColumn column, String title)
	{
		if (title.equalsIgnoreCase("NOTAT"))
		{
			column.setCellRenderer(new StringAsNoteComponentRenderer("Notat"));
		}
	}
	
	/**
	 * removeAll first, so calling this again replaces the VAT table instead of stacking a second
	 * one.
	 */
	public void buildVatTypeTable(int treatmentCode)
	{
		vatTypeWrapper.removeAll();
		List<kontoObject> accountsToDisplay = new ArrayList<>();
		for (kontoObject k : values.getAllAccounts())
		{
			// An account is kept if its treatment code equals the requested one, or if its code is
			// 0 and the requested code is not 9. Example: code 3 keeps accounts coded 3 or 0,
			// while code 9 keeps only accounts coded 9.
			if ((treatmentCode == k.getMvabehandlingskode()) || (k.getMvabehandlingskode() == 0 && treatmentCode != 9))
			{
				accountsToDisplay.add(k);
			}
		}
		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("wf_accountsused");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("kontoid", "navn", "notat", "avdeling", "prosjekt", "avsnitt", "aktivitet", "dimensjon1", "dimensjon2", "anleggsmiddel", "selger"));
		@SuppressWarnings("unchecked")
		GarrevexTable<kontoObject> accountsTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, accountsToDisplay, new kontoObject());
		vatTypeWrapper.add(accountsTable.getView());
		configureTable(accountsTable);
		// Renames the second-to-last tab, which is the VAT tab only when the dialog was built with
		// it. In that case it sits just before "Alle".
		tabbedPane.setTitleAt(tabbedPane.getTabCount() - 2, "Momskode " + treatmentCode);
	}
	
	/**
	 * A close button in the tab strip's trailing area. It is not focusable, so clicking it does
	 * not pull focus away from the tables.
	 */
	class TrailingComponent extends JideButton implements UIResource
	{
		
		public TrailingComponent()
		{
			super(new AbstractAction("X")
			{
				{
					this.putValue(AbstractAction.SHORT_DESCRIPTION, "Lukk (Esc)");
				}
				
				@Override
				public void actionPerformed(ActionEvent e)
				{
					AccountPickerDialog.this.dispose();
					
				}
			});
			this.setFocusable(false);
			this.setButtonStyle(JideButton.HYPERLINK_STYLE);
		}
		
	}
}
