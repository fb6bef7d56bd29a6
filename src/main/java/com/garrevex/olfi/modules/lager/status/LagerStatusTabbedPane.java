/*
 * Shows storage status rows for one merchandise item as tabs, and rebuilds them through build
 * whenever the item or the effective warehouse changes. build puts all raw rows in an "Alle" tab,
 * then adds one tab per active unit with the quantities swapped into that unit. For timber pack
 * goods it also adds a "Trelast" tab that merges pack-converted rows with order rows. The
 * setvarenr overloads all lead into setMerchandise, which resolves the warehouse id, rebuilds only
 * on change and then selects the requested unit tab. After each build the preferred first tab is
 * read back from the config property store, first for the item and then for all items.
 */
package com.garrevex.olfi.modules.lager.status;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.TableScrollPane;
import com.jidesoft.swing.JideButton;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.gui.adapters.PopupTrigger;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.view.table.interfaces.TableScrollPaneCustomizer;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.ziriusview.GarrevexView;
import com.garrevex.olfi.modules.lager.status.listeners.AutoResizeProgressListener;
import com.garrevex.olfi.modules.lager.status.model.StorageStatusMultiRow;
import com.garrevex.olfi.modules.lager.status.options.StorageStatusOptionsController;
import com.garrevex.olfi.modules.lager.status.ordrelager.model.OrdreLager;
import com.garrevex.olfi.modules.lager.status.utils.StorageStatusRowsUtil;
import com.garrevex.olfi.modules.lager.status.utils.StorageStatusType;
import com.garrevex.olfi.modules.lager.status.utils.StorageStatusUtil;
import com.garrevex.olfi.modules.lager.status.utils.predicates.InnkjopOrdreTypeIdPredicate;
import com.garrevex.olfi.modules.lager.varestatus;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingWorker;
import javax.swing.plaf.UIResource;

public class LagerStatusTabbedPane extends TabbedPane implements GarrevexView {

	/**
	 * currentMerchandise is the item id every lookup in build uses. batchnr, when not null,
	 * narrows the raw rows to that batch.
	 */
	private String currentMerchandise,
	batchnr;

	/**
	 * Effective warehouse id passed to the row queries; 0 is used when no single warehouse
	 * applies.
	 */
	private int currentLagerid = 0;
	/**
	 * What the caller asked for, null when no warehouse was given; kept so that every build can
	 * recompute the effective id from it.
	 */
	private Integer requestedLagerid;

	private final Overlayable parent;
	/**
	 * Second source of an order DAO, consulted only when parent is not an OrdreForm; may be null.
	 */
	private final Supplier<OrdreDAO> orderContext;
	private varerObject currentMerchandiseObject;
	private String currentDefaultTab;

	/**
	 * Remembered so that build applies removeHeader again to the freshly created tables.
	 */
	private boolean removeHeaders = false;
	/**
	 * While true, build returns at once and leaves the current tabs untouched.
	 */
	private boolean pauseUpdating = false;


	public LagerStatusTabbedPane(Overlayable parent) {
		this(parent, null);
	}

	public LagerStatusTabbedPane(Overlayable parent, final Supplier<OrdreDAO> orderContext) {
		super(null);
		this.parent = parent;
		this.orderContext = orderContext;
		setHideOneTab(false);
		// Runs with no item set, so the "Alle" tab starts from an empty row list.
		build();
		addMouseListener(new PopupTrigger() {

			public void triggerPopup(MouseEvent e) {
				JPopupMenu jPopupMenu = new JPopupMenu();
				// Index and title are captured when the popup opens, so both actions act on the
				// tab that was selected at that moment.
				final int selectedIndex = getSelectedIndex();
				final String titleAt = getTitleAt(selectedIndex);

				jPopupMenu.add(new AbstractAction("Vis " + titleAt + " først på denne varen") {
					@Override
					public void actionPerformed(ActionEvent e) {
						ConfigManager.getPropertyStore().putValue(false, false, "FirstTab" + currentMerchandise,
								titleAt, "storagestatusFirstTab");
						selectTab(titleAt);
					}
				});

				jPopupMenu.add(new AbstractAction("Vis " + titleAt + " først på alle varer") {
					@Override
					public void actionPerformed(ActionEvent e) {
						// The per-item key must be removed because build reads it before the
						// all-items key, and it would otherwise keep overriding this choice for
						// the current item.
						ConfigManager.getPropertyStore().removeValue(false, false,
								"FirstTab" + currentMerchandise, "storagestatusFirstTab");
						ConfigManager.getPropertyStore().putValue(false, false, "FirstTabForAll", titleAt,
								"storagestatusFirstTab");
						selectTab(titleAt);
					}
				});

				jPopupMenu.show(LagerStatusTabbedPane.this, e.getX(), e.getY());
			}
		});
		this.setFocusable(false);
	}

	/**
	 * Returnerer riktig lagerid. Er lagerstatus koblet til en ordre, utføres samme
	 * logikk som for ordrevisning (henter lagerid fra ordreobjektet).
	 */
	private int getEffectiveLagerid(Integer lagerid) {
		// The checks run in a fixed order. Without an order the requested id is used, or 0 when
		// none is given. With an order and the option unticked the result is 0, even if an id was
		// requested. Otherwise an explicit id wins, and after that the order line's warehouse,
		// falling back to the order header's.
		OrdreDAO dao = null;
		if (parent instanceof OrdreForm) {
			dao = ((OrdreForm) parent).getOrdreDao();
		} else if (orderContext != null) {
			dao = orderContext.get();
		}
		if (dao == null) {
			return lagerid == null ? 0 : lagerid;
		}
		if (!StorageStatusOptionsController.visKunforGjeldendeLager.isSelected()) {
			return 0;
		}
		if (lagerid != null) {
			return lagerid;
		}
		// The line object is read only when a line presentation model exists; otherwise the
		// header's lagerid applies.
		linjeObject linje = dao.getOrdreLinjePresentationModel() != null ? dao.getLinjeObject() : null;
		return linje != null ? linje.getLagerid() : dao.getHodeModel().getLagerid();
	}

	public boolean isPauseUpdating() {
		return pauseUpdating;
	}

	public void setPauseUpdating(boolean pauseUpdating) {
		this.pauseUpdating = pauseUpdating;
	}

	private List<StorageStatus> getStorageStatusRawRows(String merchandiseId, String batch,
			int lagerid) {
		// Items without stock control get an empty list, so build still shows an empty "Alle" tab
		// for them.
		if (vareUtil.isLagerstyring(merchandiseId)) {
			if (batch != null) {
				return StorageStatusRowsUtil.getRawRows(merchandiseId, batch, lagerid);
			} else {
				return StorageStatusRowsUtil.getRawRows(merchandiseId, lagerid);
			}
		} else {
			return new ArrayList<>();
		}
	}
	
	public void build() {
		if (pauseUpdating) {
			return;
		}
		// Clears old tabs first so that repeated builds do not stack duplicate tabs.
		removeAllTabs();
		
		final RememberingCheckBox visKunforGjeldendeLager = StorageStatusOptionsController.visKunforGjeldendeLager;

		// Recomputed on every build because the "current warehouse only" checkbox may have changed
		// since the last call.
		currentLagerid = getEffectiveLagerid(requestedLagerid);

		List<StorageStatus> storageStatus;

		if (currentMerchandise != null) {
			storageStatus = getStorageStatusRawRows(currentMerchandise, batchnr, currentLagerid);
		} else {
			storageStatus = new ArrayList<>();
		}		
		addTab("Alle", createTable(storageStatus, false));

		List<StorageStatus> pakRows = new ArrayList<>();
		boolean isTrelastPakkevare = Workbench.isTrelast() && TrelastUtil.isPakkevare(currentMerchandise);

		List<String> salgbarUnits = vareUtil.getAllActiveAndSalgbarUnits(currentMerchandise);

		// Factor from the base unit to PAK, used below to convert Trelast rows into packs.
		BigDecimal pakkFaktor = EnhetUtil.getVEnhetFactorFromBaseUnit(currentMerchandise, "PAK");
		List<String> allUnits = vareUtil.getAllOnlyActiveUnits(currentMerchandise);

		// Unit tabs are only built when the item has active units, and are skipped when the only
		// active unit is the base unit, since "Alle" already shows that case.
		if (!allUnits.isEmpty()) {
			String basisUnit = vareUtil.getBasisUnit(currentMerchandise);
			if (allUnits.size() != 1 || !allUnits.get(0).equals(basisUnit)) {
				boolean exists = false;
				for (String s : allUnits) {
					if (s.equals(basisUnit)) {
						exists = true;
						break;
					}

				}

				// The base unit is put first so that its tab leads. For example, active units
				// [PAK, M] with base STK give the tabs STK, PAK, M.
				if (!exists) {
					if (basisUnit != null) {
						allUnits.add(0, basisUnit);
					}
				}
				for (String s : allUnits) {
					ArrayList<StorageStatus> unitSpecificStorageStatus = new ArrayList<>(storageStatus.size());
					for (StorageStatus ssr : storageStatus) {
						// A row with a null or inactive unit is reassigned to the base unit on the
						// raw row itself, so it lands in the base unit tab.
						if (ssr.getEnhet() == null || !allUnits.contains(ssr.getEnhet())) {
							ssr.setEnhet(basisUnit);
						}

						// Matching ignores case. A row whose unit does not match s is simply left
						// for the tab of its own unit.
						if (s.equalsIgnoreCase(ssr.getEnhet())) {
							try {
								// The swap is made on a clone, so the unit tab's main quantity
								// shows the enhetAntall value while the raw row keeps its own
								// values.
								StorageStatus sst = ssr.clone();
								BigDecimal antall = sst.getAntall();
								sst.setAntall(sst.getEnhetAntall());
								sst.setEnhetAntall(antall);


								// Only sellable units and FIFO or unapproved-reservation rows go
								// to the Trelast tab. The same clone is added to both lists, so
								// later changes to it show in both tabs.
								if (isTrelastPakkevare && salgbarUnits.contains(s) && (ssr.getType() == StorageStatusType.VAREFIFO
										|| ssr.getType() == StorageStatusType.RESERVERTLAGER_IKKEGOGKJENTORDRE)) {
									pakRows.add(sst);
								}
								unitSpecificStorageStatus.add(sst);
							} catch (CloneNotSupportedException ex) {
								Logger.getLogger(LagerStatusTabbedPane.class.getName()).log(Level.SEVERE, null, ex);
							}
						}
					}
					unitSpecificStorageStatus.trimToSize();
					// A unit with no matching rows gets no tab.
					if (!unitSpecificStorageStatus.isEmpty()) {
						addTab(s, createTable(unitSpecificStorageStatus, false));
					}

				}
			}
		}

		if (isTrelastPakkevare) {
			for (StorageStatus ssr : pakRows) {
				// Converts valid purchase order rows not already in packs to packs by dividing the
				// unit amount by the pack factor, rounded half up to two decimals. With a unit
				// amount of 12 and a factor of 4 this gives 3.00. The change also shows in the
				// unit tab that holds the same clone. Without a usable pack factor (zero) rows are
				// left unconverted.
				if (!"pak".equalsIgnoreCase(ssr.getEnhet()) && pakkFaktor.signum() != 0
						&& ssr.getType() != StorageStatusType.RESERVERTLAGER_IKKEGOGKJENTORDRE) {
					// Only rows with a positive purchase order type id that the predicate accepts
					// are converted.
					if (ssr.getInnkjopordretypeid() > 0 && InnkjopOrdreTypeIdPredicate.isValidInnkjopOrdreStatus(ssr.getInnkjopordretypeid())) {
						BigDecimal antall = ssr.getEnhetAntall();
						antall = antall.divide(pakkFaktor, 2, BigDecimal.ROUND_HALF_UP);
						ssr.setAntall(antall);
					}
				}
			}

			List<StorageStatus> statusRowsTrelast = new ArrayList<>(pakRows);
			// Order rows for timber are added after the pack rows. On these, antall is overwritten
			// with enhetAntall, one way only.
			List<StorageStatus> trelastRows = StorageStatusUtil.getStorageStatusOrdreForTrelast(currentMerchandise, currentLagerid);

			if (trelastRows != null) {
				// A failure on one row is printed and that row is skipped, so the remaining rows
				// are still added.
				for (StorageStatus trelastInfoRow : trelastRows) try {
					trelastInfoRow.setAntall(trelastInfoRow.getEnhetAntall());				
					statusRowsTrelast.add(trelastInfoRow);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			if (!statusRowsTrelast.isEmpty()) {
				addTab("Trelast", createTable(statusRowsTrelast, true));
			}
		}

		// Headers are removed again on the new tables whenever removeHeader was called earlier.
		if (removeHeaders) {
			removeHeader();
		}

		JLabel jLabel = new LabelUIResource("Lagerstatus");
		jLabel.setToolTipText(currentMerchandise);
		

		// ordreDao here only decides whether the order-specific entries appear in the menu;
		// orderContext is not consulted.
		OrdreDAO ordreDao = null;
		if (parent instanceof OrdreForm) {
			System.out.println("Kommer fra ordreForm");
			ordreDao = ((OrdreForm) parent).getOrdreDao();
		}

		AbstractAction refreshPanelAction = new AbstractAction("Oppdater",
				GarrevexIcons.getIcon("images/16/refresh.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				build();
			}
		};

		AbstractAction showCurrentLagerAction = new AbstractAction("vis for gjeldende lager", GarrevexIcons.getIcon("images/16/storage.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				final OrdreForm ordreForm = (OrdreForm) parent;
				hodeObject hodeModel = ordreForm.getOrdreDao().getHodeModel();
				currentLagerid = hodeModel.getLagerid();
				build();
			}
		};
		AbstractAction showAllLagerAction = new AbstractAction("Bruk alle lager", GarrevexIcons.getIcon("images/16/refresh.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				currentLagerid = 0;
				build();
			}
		};
		// Added to the menu only when parent is an OrdreForm, so the cast in actionPerformed
		// holds.
		AbstractAction showLagerWindowAction = new AbstractAction("Vis lagerstatus", GarrevexIcons.getIcon("images/16/column-chart.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				final OrdreDAO dao = ((OrdreForm) parent).getOrdreDao();
				new OrdreLager(dao);
			}
		};

		final JideButton button = new JideButton("Lagerstatus");		
		final JPopupMenu menu = new JPopupMenu();
		menu.setBackground(Color.white);
		menu.add(refreshPanelAction);
		menu.add(StorageStatusOptionsController.visEksterneLagerFromView);
		
		if (ordreDao != null) {
			menu.add(visKunforGjeldendeLager);
		}
		if (ordreDao != null) {
			menu.add(showLagerWindowAction);
		}
		
		// Any mouse press opens the menu at the pointer position on the button.
		button.addMouseListener(new MouseAdapter() {

			@Override
			public void mousePressed(MouseEvent e) {
				menu.show(e.getComponent(), e.getX(), e.getY());
			}
		});

		this.setTabLeadingComponent(button);

		// The per-item preference is tried first, then the all-items one. A stored title with no
		// matching tab leaves the selection unchanged.
		final String cur = currentMerchandise;
		String value = ConfigManager.getPropertyStore().getValue(false, false,
				"FirstTab" + cur, "storagestatusFirstTab");
		if (value != null && !value.isEmpty()) {
			selectTab(value);
		} else {
			value = ConfigManager.getPropertyStore().getValue(false, false, "FirstTabForAll",
					"storagestatusFirstTab");
			if (value != null && !value.isEmpty()) {
				selectTab(value);
			}
		}

		// Width is 380 plus any extra width from the options, e.g. 380 + 120 = 500; the current
		// height is kept.
		final int mainTableWidth = 380;
		final Dimension size = new Dimension(mainTableWidth + StorageStatusOptionsController.getExtendedLagerStatusPaneWidth(), this.getSize().height);
		this.setPreferredSize(size);
	}

	public void setvarenr(String varenummer) {
		setvarenr(varenummer, null);
	}

	public void setvarenr(varerObject vare) {
		currentMerchandiseObject = vare;
		setvarenr(vare.getVareid());
	}

	/**
	 * The worker calls setvarenr from done, on the event thread, as that call rebuilds the Swing
	 * components.
	 */
	public SwingWorker getSwingWorker(final varerObject v) {
		return new SwingWorker<Void, Void>() {

			@Override
			protected Void doInBackground() throws Exception {
				return null;
			}

			@Override
			protected void done() {
				setvarenr(v);
			}
		};
	}

	public synchronized void setvarenr(String varenummer, String unitToShow) {
		setMerchandise(varenummer, unitToShow, null);
	}

	/**
	 * Sett lagerstatus for en vare med gitt lagerid.
	 */
	public synchronized void setvarenr(String varenummer, String unitToShow, int lagerid) {
		setMerchandise(varenummer, unitToShow, lagerid);
	}

	/**
	 * Rebuilds only when there is no item yet, the item id differs, or the effective warehouse
	 * differs. Calling it again with the same values just reselects the tab.
	 */
	private void setMerchandise(String varenummer, String unitToShow, Integer lagerid) {
		requestedLagerid = lagerid;
		int effectiveLagerid = getEffectiveLagerid(requestedLagerid);
		if (currentMerchandise == null
				|| !currentMerchandise.equals(varenummer)
				|| currentLagerid != effectiveLagerid) {
			// Kun oppdater hvis noe er endret
			currentMerchandise = varenummer;
			currentLagerid = effectiveLagerid;
			build();
			try {
				RememberingCheckBox next = StorageStatusOptionsController.visNextDeliveryDate;
				if (next.isSelected() && currentMerchandise != null) {
					// Delivery dates are split on ";" into a combo box; an empty result puts a
					// blank label there instead. The trailing component is only replaced while the
					// option is ticked.
					String txt = StorageStatusUtil.getDeliveryDate(currentMerchandise, currentLagerid);
					if (!txt.isEmpty()) {
						String[] split = txt.split(";");
						final JComboBox<String> comobo = new JComboBox<>(split);
						this.setTabTrailingComponent(comobo);
					} else {
						setTabTrailingComponent(new JLabel());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Tab selection runs even when nothing was rebuilt, except on the timber workbench. A null
		// unitToShow matches no title, so the selection stays as it is.
		currentDefaultTab = unitToShow;
		if (!Workbench.isTrelast()) {
			selectTab(currentDefaultTab);
		}
	}

    public synchronized void setBatchnr(String batchnr) {
        this.batchnr = batchnr;
    }

    public void setvarenr(varerObject vare, String unitToShow) {
		currentMerchandiseObject = vare;
		setvarenr(vare.getVareid(), unitToShow);
	}

	/**
	 * Sets the flag first so that later builds repeat this. Each storage table gets a customizer
	 * that drops the headers of its row header, main and row footer tables, and its toolbar and
	 * filter field are hidden.
	 */
	public void removeHeader() {
		removeHeaders = true;
		for (int i = 0; i < getTabCount(); i++) {
			final Component componentAt = getComponentAt(i);
			if (componentAt instanceof varestatus) {
				((varestatus) componentAt).removeHeader();
			} else if (componentAt instanceof StorageStatusTable) {
				final StorageStatusTable storageStatusTable = (StorageStatusTable) componentAt;
				storageStatusTable.addTableScrollPaneCustomizer(new TableScrollPaneCustomizer() {
					public void customizeTableScrollPane(TableScrollPane scrollPane) {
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
	 * Titles are compared ignoring case. After a removal j is stepped back because later tabs
	 * shift left. For example, with tabs Alle, STK, PAK and keeping PAK, Alle and STK are both
	 * removed at index 0 and PAK stays.
	 */
	public void hideAllTabsBut(String tabToKeep) {
		for (int j = 0; j < getTabCount(); j++) {
			if (getTabCount() > j) {
				final String titleAt = getTitleAt(j);
				if (!titleAt.equalsIgnoreCase(tabToKeep)) {
					removeTabAt(j--);
				}
			}
		}
	}

	public Icon getIcon() {
		return null;
	}

	@Override
	public void activate() {
	}

	@Override
	public void deactivate() {
	}

	@Override
	public void close() {
	}

	@Override
	public JComponent getComponent() {
		return this;
	}

	@Override
	public String getTitle() {
		return "Lagerstatus";
	}

    /**
     * Each table shows the complete rows built from statusdata. A row whose trimmed name is "Resv.
     * ikke-godkjent ordre" gets the reservation style. Any exception while fetching the row falls
     * through to null, the default style.
     */
    public StorageStatusTable createTable(List<StorageStatus> statusdata, final boolean isTrelastInfo) {
		final StorageStatusTable storageStatusTable = new StorageStatusTable(parent,
				StorageStatusRowsUtil.createCompleteStorageStatusRows(statusdata, isTrelastInfo), currentMerchandise) {
			@Override
			public CellStyle getLocalCellStyleAtMain(int rowIndex, int columnIndex) {
				try {
					final StorageStatusMultiRow row = getRowAt(rowIndex);
					if (row != null && row.getName().trim().equals("Resv. ikke-godkjent ordre")) {
						return StorageStatusModel.RESERVERTLAGER_IKKEGOGKJENTORDRE_STYLE;
					}
				} catch (Exception ex) {
				}
				return null;
			}

		};
		// The progress listener is tied to this table so it can resize the table as loading
		// progresses.
		storageStatusTable.addProgressListener(new AutoResizeProgressListener(storageStatusTable));
		return storageStatusTable;
	}

	/**
	 * Selects the first tab whose title matches ignoring case. An unknown or null title changes
	 * nothing.
	 */
	private void selectTab(String currentDefaultTab) {
		for (int i = 0; i < getTabCount(); i++) {
			final String titleAt = getTitleAt(i);
			if (titleAt.equalsIgnoreCase(currentDefaultTab)) {
				setSelectedIndex(i);
				break;
			}
		}
	}

	private boolean isSpecialTrelastLmRow(StorageStatus row) {
		return row.getType() == StorageStatusType.ORDRE;
	}

	/**
	 * A JLabel marked with the Swing UIResource marker interface, which tags components as
	 * installed by the look and feel.
	 */
	class LabelUIResource extends JLabel implements UIResource {

		public LabelUIResource(String text) {
			super(text);
		}

		public LabelUIResource(Icon image) {
			super(image);
		}
	}
}
