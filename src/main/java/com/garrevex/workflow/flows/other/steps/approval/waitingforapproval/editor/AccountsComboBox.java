/*
 * An account combo box whose rows come from the CachedValues account list and whose dropdown
 * button is hidden. Enter moves focus onward, and F9 or Ctrl/Alt+Space opens an
 * AccountPickerDialog bound back to this combo. The constructor preselects the data object's
 * account and adds a row for it when the account is not already in the list.
 */
package com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.editor;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.wf_att_user_dataObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.idnamecombotable.DefaultIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTableModel;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public class AccountsComboBox extends IdNameComboTable
{
	private final CachedValues cache;
	/**
	 * Kept so that a second shortcut press while the picker is visible does not open another one.
	 */
	private AccountPickerDialog dialog;
	private final JComponent component;
	private final int supplier;
	private wf_att_user_dataObject dataObject;
	
	public AccountsComboBox(CachedValues cache, JComponent component, int supplier, wf_att_user_dataObject dataObject)
	{
		super(createIdNameRows(cache));
		this.cache = cache;
		this.component = component;
		this.supplier = supplier;
		this.dataObject = dataObject;
		addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyTyped(KeyEvent e)
			{
				char c = e.getKeyChar();
				// Plain Enter is consumed and focus moves on after the current event finishes.
				// Enter with Ctrl, Alt or AltGr is passed through.
				if (c == '\n' && !e.isControlDown() && !e.isAltDown() && !e.isAltGraphDown())
				{
					e.consume();
					SwingUtilities.invokeLater(new Runnable()
					{
						@Override
						public void run()
						{
							AccountsComboBox.this.transferFocus();
						}
					});
				}
			}
			
			@Override
			public void keyPressed(KeyEvent e)
			{
				if ((e.isControlDown() || e.isAltDown()) && e.getKeyCode() == KeyEvent.VK_SPACE)
				{
					showAdvancedPopup();
				}
				else if (e.getKeyCode() == KeyEvent.VK_F9)
				{
					showAdvancedPopup();
				}
				
			}
		});
		
		// Viser en melding om avansert søk én gang; valget lagres globalt.
		boolean parseBoolean = Boolean.parseBoolean(ConfigManager.getPropertyStore().getGlobalValue("notifyAboutSearch", "InvoiceWorkflow", "false"));
		if (!parseBoolean)
		{
			addFocusListener(new FocusAdapter()
			{
				@Override
				public void focusGained(FocusEvent e)
				{
					// The listener removes itself on first focus, so each combo shows the hint at
					// most once, even before the global flag is saved. The background turns green
					// while the message box is up and is restored afterwards.
					removeFocusListener(this);
					
					SwingUtilities.invokeLater(new Runnable()
					{
						@Override
						public void run()
						{
							Color background = getBackground();
							setBackground(Color.GREEN);
							MessageBox.createMessageBox(UiUtils.findWindow(AccountsComboBox.this), "Avansert søk", "For å få liste over kontoer brukt på leverandøren eller konter som er ofte brukte trykk 'f9' eller 'ctrl+mellomrom' i kontofeltet!").showDialog();
							ConfigManager.getPropertyStore().putGlobalValue("notifyAboutSearch", "true", "InvoiceWorkflow");
							setBackground(background);
						}
					});
				}
			});
		}
		boolean selectValue = this.selectValue(Integer.toString(dataObject.getKontoid()));
		if (!selectValue)
		{
			// If the account is missing from the list, it is loaded by id. A found entity is also
			// added to the shared all-accounts list, so the picker tables include it. Without an
			// entity, the row uses the raw id and the name "UKJENT".
			IdNameComboTableModel t = (IdNameComboTableModel) this.getTableModel();
			kontoObject get = EntityService.get(kontoObject.class, dataObject.getKontoid());
			if (get != null)
			{
				cache.getAllAccounts().add(get);
			}
			t.addRow(new DefaultIdNameRow(get != null ? get : dataObject.getKontoid(), Integer.toString(dataObject.getKontoid()), get != null ? get.getNavn() : "UKJENT", null, false, true));
			selectValue = this.selectValue(Integer.toString(dataObject.getKontoid()));
			if (!selectValue)
			{
				// Falls back to the first row if even the added row cannot be selected.
				this.setSelectedIndex(0);
			}
		}
	}
	
	public void showAdvancedPopup()
	{
		// A new dialog is built each time, so the VAT tab follows the data object's current VAT
		// code.
		if (dialog == null || !dialog.isVisible())
		{
			dialog = new AccountPickerDialog(supplier, cache, this, component);
			dialog.buildVatTypeTable(dataObject.getMvakodeid());
			dialog.setLocation(UiUtils.setLocationRelativeToComponentInsideGraphicsDevice(dialog.getPreferredSize(), this));
			dialog.showDialog();
		}
	}
	
	/**
	 * One row per account, with the account number as its id text. Every row starts as not a
	 * favorite.
	 */
	private static List<IdNameRow> createIdNameRows(CachedValues cache)
	{
		List<IdNameRow> rows = new ArrayList<>(cache.getAllAccounts().size());
		for (kontoObject k : cache.getAllAccounts())
		{
			boolean favorite = false;
			rows.add(new DefaultIdNameRow(k, Integer.toString(k.getKontoid()), k.getNavn(), null, favorite, true));
		}
		return rows;
	}
	
	@Override
	protected void customizeButton(AbstractButton ab)
	{
		// Zero size and no focus keep the hidden button from taking layout space or tab stops.
		ab.setVisible(false);
		ab.setPreferredSize(new Dimension(0, 0));
		ab.setFocusable(false);
	}
}
