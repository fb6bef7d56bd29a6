/*
 * Shows an item's stock rows as a set of table tabs. An "Alle" tab holds every row, one tab per
 * active unit holds clones with their two quantity fields swapped, and pack-goods items get a
 * "Trelast" tab that combines pak rows with rescaled lm order rows. build() recreates every tab
 * from currentMerchandise and batchnr, and setvarenr drives it. A popup menu stores which tab
 * opens first, per item or for all items, and build reads those settings back to pick the selected
 * tab.
 */
package com.garrevex.olfi.modules.lager.status;

import com.jidesoft.grid.TableScrollPane;
import com.jidesoft.swing.JideButton;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.SqlUtil;
import com.garrevex.gui.adapters.PopupTrigger;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.view.table.interfaces.TableScrollPaneCustomizer;
import com.garrevex.gui.ziriusview.GarrevexView;
import com.garrevex.olfi.modules.lager.status.listeners.AutoResizeProgressListener;
import com.garrevex.olfi.modules.lager.status.utils.StorageStatusRowsUtil;
import com.garrevex.olfi.modules.lager.status.utils.StorageStatusType;
import com.garrevex.olfi.modules.lager.varestatus;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.plaf.UIResource;

/**
 * Lagerstatus viewer.
 * 
 */
public class LagerStatusTabbedPane extends TabbedPane implements GarrevexView
{

	/**
	 * Item id whose stock is shown; it is still null during the constructor's build, so the Alle
	 * tab starts with no rows.
	 */
	private String currentMerchandise;
	/**
	 * Optional batch filter for the row query; setting it does not rebuild, so it only takes
	 * effect at the next build.
	 */
	private String batchnr;

	private final Overlayable parent;

	/**
	 * Cached item object that lets getBasisUnit skip a lookup when its id matches the requested
	 * item.
	 */
	private varerObject currentMerchandiseObject;

	private String currentDefaultTab;

	/**
	 * Remembered so that build can reapply removeHeader to the tables it creates anew.
	 */
	private boolean removeHeaders = false;

	/**
	 * While true, build returns at once and keeps the old tabs, but setvarenr still stores the new
	 * id; later calls to setvarenr with that same id do not rebuild, so the caller must call build
	 * after unpausing.
	 */
	private boolean pauseUpdating = false;

	public LagerStatusTabbedPane(Overlayable parent)
	{
		super(null);
		this.parent = parent;
		setHideOneTab(false);

		build();

		// Add popup menu.
		addMouseListener(new PopupTrigger()
		{
			@Override
			public void triggerPopup(MouseEvent e)
			{
				JPopupMenu jPopupMenu = new JPopupMenu();
				int selectedIndex = getSelectedIndex();
				// The title is captured when the menu opens, so both actions act on that tab even
				// if the selection changes later.
				final String titleAt = getTitleAt(selectedIndex);
				jPopupMenu.add(new AbstractAction("Vis " + titleAt + " først på denne varen")
				{
					@Override
					public void actionPerformed(ActionEvent e)
					{
						// This per-item key is what build checks first when it chooses the
						// selected tab.
						ConfigManager.getPropertyStore().putValue(false, false, "FirstTab" + currentMerchandise, titleAt,
								"storagestatusFirstTab");
						selectTab(titleAt);
					}
				});
				jPopupMenu.add(new AbstractAction("Vis " + titleAt + " først på alle varer")
				{
					@Override
					public void actionPerformed(ActionEvent e)
					{
						// The per-item key is removed first, because build would otherwise keep
						// preferring it over the new all-items value.
						ConfigManager.getPropertyStore().removeValue(false, false, "FirstTab" + currentMerchandise,
								"storagestatusFirstTab");
						ConfigManager.getPropertyStore()
								.putValue(false, false, "FirstTabForAll", titleAt, "storagestatusFirstTab");
						selectTab(titleAt);
					}
				});
				jPopupMenu.show(LagerStatusTabbedPane.this, e.getX(), e.getY());

			}
		});
		setFocusable(false);
	}

	public boolean isPauseUpdating()
	{
		return this.pauseUpdating;
	}

	public void setPauseUpdating(boolean pauseUpdating)
	{
		this.pauseUpdating = pauseUpdating;
	}

	/**
	 * Only stock-controlled items get rows, and a non-null batch switches to the batch-specific
	 * query; any other item gets an empty list and so empty tabs.
	 */
	private List<StorageStatus> getStorageStatusRawRows(String merchandiseId, String batch)
	{
		if (vareUtil.isLagerstyring(merchandiseId))
		{
			if (batch != null)
			{
				return StorageStatusRowsUtil.getRawRows(merchandiseId, batch);
			}

			return StorageStatusRowsUtil.getRawRows(merchandiseId);
		}
		return new ArrayList<StorageStatus>();
	}

	public void build()
	{
		if (this.pauseUpdating)
		{
			return;
		}
		// Every call starts from zero tabs, so tables and listeners from the previous item are
		// dropped.
		removeAllTabs();
		List<StorageStatus> storageStatus;
		if (this.currentMerchandise != null)
		{
			storageStatus = getStorageStatusRawRows(this.currentMerchandise, this.batchnr);
		}
		else
		{
			storageStatus = new ArrayList<StorageStatus>();
		}
		addTab("Alle", createTable(storageStatus));

		// For trelast.
		List<StorageStatus> lmRows = new ArrayList<StorageStatus>();
		List<StorageStatus> pakRows = new ArrayList<StorageStatus>();

		List<String> allUnits = vareUtil.getAllActiveUnits(this.currentMerchandise);
		if (!allUnits.isEmpty())
		{
			String basisUnit = getBasisUnit(this.currentMerchandise);

			// Create each unit tab unless the basis unit is the only one in the list.
			if (!(allUnits.size() == 1 && allUnits.get(0).equals(basisUnit)))
			{
				boolean exists = false;
				for (String s : allUnits)
				{
					if (s.equals(basisUnit))
					{
						exists = true;
						break;
					}
				}
				if (!exists && basisUnit != null)
				{
					allUnits.add(0, basisUnit);
				}
				// lm rows are gathered before unit normalization, from the same row objects that
				// the loop below may relabel.
				for (StorageStatus s : storageStatus)
				{
					if ("lm".equalsIgnoreCase(s.getEnhet()))
					{
						// Regular lm rows.
						lmRows.add(s);
					}
				}
				for (String s : allUnits)
				{
					ArrayList<StorageStatus> arrayList = new ArrayList<StorageStatus>(storageStatus.size());

					// Copy/clone rows with the correct unit.
					for (StorageStatus row : storageStatus)
					{
						// Rows without a declared unit fall back to the basis unit.
						if (row.getEnhet() == null || !allUnits.contains(row.getEnhet()))
						{
							row.setEnhet(basisUnit);
						}
						if (s.equalsIgnoreCase(row.getEnhet()))
						{
							try
							{
								// Each clone swaps the two quantities: a row with antall 10 and
								// enhetAntall 2 appears in its unit tab with antall 2 and
								// enhetAntall 10.
								StorageStatus clone = row.clone();
								BigDecimal antall = clone.getAntall();
								clone.setAntall(clone.getEnhetAntall());
								clone.setEnhetAntall(antall);
								// Pak clones are kept, already swapped, for the Trelast tab.
								if ("pak".equalsIgnoreCase(s))
								{
									pakRows.add(clone);
								}
								arrayList.add(clone);
							}
							catch (CloneNotSupportedException ex)
							{
								Logger.getLogger(LagerStatusTabbedPane.class.getName()).log(Level.SEVERE, null, ex);
							}
						}
					}
					arrayList.trimToSize();
					addTab(s, createTable(arrayList));
				}
			}
		}
		if (TrelastUtil.isPakkevare(this.currentMerchandise))
		{
			// The pak conversion factor for this item, read from v_enhet.
			BigDecimal lmFactor = SqlUtil.getBigDecimalFromFirstColumn(
					"select faktor from v_enhet where enhetid='pak' and vareid=?", this.currentMerchandise);
			// Without a usable pak factor (null or zero) the lm rows are left out.
			List<StorageStatus> statusRows = new ArrayList<StorageStatus>(pakRows);
			for (StorageStatus row : lmRows)
			{
				// Only ORDRE lm rows are added, and only with a nonzero factor; antall 12 with
				// factor 4.8 gives 2.50 (two decimals, half up), set into both quantity fields.
				if (isSpecialTrelastLmRow(row) && lmFactor != null && lmFactor.signum() != 0)
				{
					try
					{
						StorageStatus clone = row.clone();
						BigDecimal antall = clone.getAntall().divide(lmFactor, 2, BigDecimal.ROUND_HALF_UP);
						clone.setAntall(antall);
						clone.setEnhetAntall(antall);
						statusRows.add(clone);
					}
					catch (CloneNotSupportedException ex)
					{
						Logger.getLogger(LagerStatusTabbedPane.class.getName()).log(Level.SEVERE, null, ex);
					}
				}
			}
			addTab("Trelast", createTable(statusRows));
		}
		// The tables are new, so header removal has to be applied again.
		if (this.removeHeaders)
		{
			removeHeader();
		}
		LabelUIResource jLabel = new LabelUIResource("Lagerstatus");
		jLabel.setToolTipText(this.currentMerchandise);
		// The leading tab component works as a refresh button that rebuilds every tab from fresh
		// rows.
		JideButton button = new JideButton(new AbstractAction("Lagerstatus")
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				build();
			}
		});
		setTabLeadingComponent(button);

		// Select correct tab.
		String cur = this.currentMerchandise;
		// A non-empty per-item preference wins, and the all-items preference is used otherwise; a
		// title with no matching tab leaves the selection unchanged.
		String value = ConfigManager.getPropertyStore().getValue(false, false, "FirstTab" + cur, "storagestatusFirstTab");
		if (value != null && !value.isEmpty())
		{
			selectTab(value);
		}
		else
		{
			value = ConfigManager.getPropertyStore().getValue(false, false, "FirstTabForAll", "storagestatusFirstTab");
			if (value != null && !value.isEmpty())
			{
				selectTab(value);
			}
		}
	}

	public void setvarenr(String varenummer)
	{
		setvarenr(varenummer, null);
	}

	public void setvarenr(varerObject vare)
	{
		this.currentMerchandiseObject = vare;
		setvarenr(vare.getVareid());
	}

	/**
	 * The pane rebuilds only when the id changes, so the same id keeps the existing tabs even
	 * after setBatchnr. unitToShow then overrides the stored preference unless the workbench is in
	 * trelast mode.
	 */
	public synchronized void setvarenr(String varenummer, String unitToShow)
	{
		if (this.currentMerchandise == null || !this.currentMerchandise.equals(varenummer))
		{
			this.currentMerchandise = varenummer;
			build();
		}

		this.currentDefaultTab = unitToShow;

		if (!Workbench.isTrelast())
		{
			selectTab(this.currentDefaultTab);
		}
	}

	public synchronized void setBatchnr(String batchnr)
	{
		this.batchnr = batchnr;
	}

	public void setvarenr(varerObject vare, String unitToShow)
	{
		this.currentMerchandiseObject = vare;
		setvarenr(vare.getVareid(), unitToShow);
	}

	/**
	 * Sets the flag and strips headers, toolbar and filter field from every table tab currently
	 * shown.
	 */
	public void removeHeader()
	{
		this.removeHeaders = true;
		for (int i = 0; i < getTabCount(); i++)
		{
			Component componentAt = getComponentAt(i);
			if (componentAt instanceof varestatus)
			{
				((varestatus) componentAt).removeHeader();
			}
			else if (componentAt instanceof StorageStatusTable)
			{
				StorageStatusTable storageStatusTable = (StorageStatusTable) componentAt;
				storageStatusTable.addTableScrollPaneCustomizer(new TableScrollPaneCustomizer()
				{
					@Override
					public void customizeTableScrollPane(TableScrollPane scrollPane)
					{
						// All three tables of the scroll pane lose their headers, not only the
						// main one.
						scrollPane.getRowHeaderTable().setTableHeader(null);
						scrollPane.getMainTable().setTableHeader(null);

						scrollPane.getRowFooterTable().setTableHeader(null);

					}
				});

				storageStatusTable.setShowComponentToolBar(false);
				storageStatusTable.setShowFilterField(false);
				storageStatusTable.setExpandFirstLevel(false);
			}

		}
	}

	/**
	 * Hide all tabs but keep particular one!
	 * 
	 * @param tabToKeep
	 */
	public void hideAllTabsBut(String tabToKeep)
	{
		for (int j = 0; j < getTabCount(); j++)
		{
			if (getTabCount() <= j)
			{
				break;
			}
			String titleAt = getTitleAt(j);
			if (!titleAt.equalsIgnoreCase(tabToKeep))
			{
				// After a removal the later tabs shift left, so j is stepped back to examine the
				// same index again; titles are compared ignoring case.
				removeTabAt(j--);
			}
		}

	}

	private String getBasisUnit(String merchandise)
	{
		// Attempt to quickly retrieve the information available
		if (this.currentMerchandiseObject != null && this.currentMerchandiseObject.getVareid().equals(merchandise))
		{
			return this.currentMerchandiseObject.getEnhetsalg();
		}
		return vareUtil.getBasisUnit(merchandise);
	}

	public Icon getIcon()
	{
		return null;
	}

	@Override
	public void activate()
	{
	}

	@Override
	public void deactivate()
	{
	}

	@Override
	public void close()
	{
	}

	@Override
	public JComponent getComponent()
	{
		return this;
	}

	@Override
	public String getTitle()
	{

		return "Lagerstatus";
	}

	/**
	 * Completes the raw rows through StorageStatusRowsUtil and ties the table to the parent
	 * overlay and the current item; the listener resizes the table as loading progresses.
	 */
	public StorageStatusTable createTable(List<StorageStatus> statusdata)
	{

		final StorageStatusTable varestatus = new StorageStatusTable(this.parent, StorageStatusRowsUtil.createCompleteStorageStatusRows(statusdata), this.currentMerchandise);
		varestatus.addProgressListener(new AutoResizeProgressListener(varestatus));
		return varestatus;
	}

	/**
	 * Picks the first title that matches ignoring case; a null or unknown title does nothing,
	 * which is the case for setvarenr(String).
	 */
	private void selectTab(String currentDefaultTab)
	{
		for (int i = 0; i < getTabCount(); i++)
		{
			String titleAt = getTitleAt(i);
			if (titleAt.equalsIgnoreCase(currentDefaultTab))
			{
				setSelectedIndex(i);
				return;
			}
		}
	}

	// Order lm rows that are also shown in the Trelast tab.
	private boolean isSpecialTrelastLmRow(StorageStatus row)
	{
		return row.getType() == StorageStatusType.ORDRE;
	}

	/**
	 * A JLabel marked with Swing's UIResource interface.
	 */
	class LabelUIResource extends JLabel implements UIResource
	{
		public LabelUIResource(String text)
		{
			super(text);
		}

		public LabelUIResource(Icon image)
		{
			super(image);
		}
	}
}
