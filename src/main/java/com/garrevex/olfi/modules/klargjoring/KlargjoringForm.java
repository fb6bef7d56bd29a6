/*
 * Builds a Swing panel with one tab for each top-level order type the user may see, where group
 * types hold their member types as sub-tabs, and shows a per-type row count in each tab title. It
 * also moves selected orders from the active type to a target type. The active tab's ordretypeid
 * lives in activeStatus, which is shared with the tab pane and read whenever the selected rows or
 * the transfer source are needed. A transfer goes from OverforeButtonListener (lock and reread the
 * orders) to overforOrdre (customer-centre checks), then to transferOrder inside a progress dialog
 * (set dates, call OrdreKlargjoring, print queued reports). It ends by refreshing the table and
 * the counts on the event thread. Every constructor sets ordretyper and where before calling
 * buildForeground, which reads both.
 */
package com.garrevex.olfi.modules.klargjoring;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.klargjoring.util.KlargjoringUtils;
import com.garrevex.olfi.modules.kundesenter.CustomerCenterUtil;
import com.garrevex.olfi.modules.kundesenter.option.CustomerCenterOptionsController;
import com.garrevex.olfi.modules.ordre.OrderLockerUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.regnskap.util.MvaPeriodeObject;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.tilbud.TilbudUtils;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.options.pages.controller.orders.OrderVisualController;
import com.garrevex.options.pages.controller.subscription.AboSettingsController;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.rowset.CachedRowSet;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public final class KlargjoringForm extends JPanel {
	/**
	 * Field initializers run before the constructor body, so this default list always exists
	 * first, and the other constructors replace it before buildForeground reads it.
	 */
	private List<Ordretype> ordretyper = KlargjoringUtils.createOrdretypeList();
	private boolean tilbudForm = false;

	public List<Ordretype> getOrdretyper() {
		return ordretyper;
	}

	/**
	 * buildForeground fills this only with types whose member_of_group is 0. getOrdretypeTab
	 * searches only this list.
	 */
	private List<OrdretypeTab> tabs = null;
	/**
	 * Holds the ordretypeid of the selected top-level tab and starts at 0. It is handed to the tab
	 * pane, and getActiveStatus casts its value to Integer.
	 */
	private final ValueModel activeStatus = new ValueHolder(0);
	/**
	 * The bottom panel supplies the target status (getOverforTilStatus) and the chosen invoice
	 * date (getFakturadato) used during transfers.
	 */
	public KlargjoringBottom kb = new KlargjoringBottom(this);
	private dataForm parent = null;
	/**
	 * Raw list that buildForeground fills with the same tabs as the tabs list.
	 */
	private List typene = new ArrayList();
	private final ValueModel pageSum = new ValueHolder(BigDecimal.ZERO);
	/**
	 * Declared after kb and pageSum because field initializers run in order, and this pane is
	 * built with both of them.
	 */
	public KlargjoringTabPane tabPanel = new KlargjoringTabPane("KlargjoringForm", pageSum, kb, activeStatus);
	/**
	 * Optional SQL condition, or null. updateCountOnTab adds it to the count query after " and ",
	 * and each OrdretypeTab receives it too.
	 */
	private String where = null;

	public KlargjoringForm(dataForm parent, String where) {
		super(false);
		this.parent = parent;
		this.where = where;
		this.setLayout(new BorderLayout());
		buildForeground();
	}

	/**
	 * When tilbudForm is true, the type list comes from TilbudUtils, and buildForeground shows
	 * every top-level type whatever its visibility flag or the user's rights.
	 */
	public KlargjoringForm(dataForm parent, String where, boolean tilbudForm) {
		super(false);
		this.parent = parent;
		this.where = where;
		this.setLayout(new BorderLayout());
		this.tilbudForm = tilbudForm;

		if (tilbudForm)
			ordretyper = TilbudUtils.createTilbudtypeList();

		buildForeground();
	}

	/**
	 * Limits the tabs to the order types CustomerCenterUtil returns for the given id range, and
	 * never uses the offer mode.
	 */
	public KlargjoringForm(dataForm parent, String where, int ordrtypeid_start, int ordrtypeid_end) {
		super(false);
		this.parent = parent;
		this.where = where;
		this.setLayout(new BorderLayout());
		tilbudForm = false;

		ordretyper = CustomerCenterUtil.createOrderTypeList(ordrtypeid_start, ordrtypeid_end);

		buildForeground();
	}

	public boolean isTilbudForm() {
		return tilbudForm;
	}

	public void setTilbudForm(boolean tilbudForm) {
		this.tilbudForm = tilbudForm;
	}

	public dataForm getParentForm() {
		return parent;
	}

	public List<OrdretypeTab> getTabs() {
		return tabs;
	}

	public List getTypene() {
		return typene;
	}

	/**
	 * Adds one tab per top-level type that is visible and permitted (or every top-level type in
	 * offer mode), then sets the initial active status. It builds the group tabs and the selected
	 * tab, and starts the asynchronous count update.
	 */
	private void buildForeground() {
		List<OrdretypeTab> groups = new ArrayList<OrdretypeTab>();

		typene.clear();
		tabs = new ArrayList<OrdretypeTab>();

		for (int i = 0; i < ordretyper.size(); i++) {
			Ordretype ot = ordretyper.get(i);
			if (ot.getMember_of_group() == 0) {
				boolean rights = SecurityUtils.haveOrderRights(SystemProperties.getUser(), ot.getOrdretypeid());
				boolean synlig = ot.isSynlig();

				if (tilbudForm) {
					synlig = true;
					rights = true;
				}

				if (tilbudForm) {
					OrdretypeTab otab = new OrdretypeTab(ot, this, where, tilbudForm);
					typene.add(otab);
					tabs.add(otab);
					otab.setName(ot.getNavn());
					// The " (0)" suffix is only a placeholder. updateCountOnTab rebuilds each
					// title from getName, which is why setName is called just before.
					tabPanel.addTab(ot.getNavn() + " (0)", otab);

					try {
						if (ot.isIs_group()) {
							groups.add(otab);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (synlig && rights) {
					OrdretypeTab otab = new OrdretypeTab(ot, this, where);
					typene.add(otab);
					tabs.add(otab);
					otab.setName(ot.getNavn());
					tabPanel.addTab(ot.getNavn() + " (0)", otab);

					try {
						if (ot.isIs_group()) {
							groups.add(otab);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		// With no permitted tab, the form shows an error and stops, so the tab pane and bottom
		// panel are never added and no counts are requested.
		if (tabPanel.getTabCount() == 0) {
			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Rettigheter", "Du har ikke rettigheter til noen av ordrestatusene.").showDialog();
			return;
		}

		tabPanel.setPreferredSize(null);
		this.add(tabPanel, BorderLayout.CENTER);

		try {
			// The first tab added is selected, so its ordretypeid becomes the starting active
			// status.
			OrdretypeTab ot = (OrdretypeTab) tabPanel.getComponentAt(tabPanel.getSelectedIndex());
			activeStatus.setValue(ot.getOrdretype().getOrdretypeid());
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.add(kb, BorderLayout.SOUTH);

		// Group tabs are built here, after the panel layout is in place and before the count
		// update is queued.
		for (OrdretypeTab group : groups) {
			group.buildForeground(group);
		}

		// The count update runs on a SwingWorker, so titles may still show (0) when this method
		// returns.
		updateCountOnTab();
		OrdretypeTab comp = (OrdretypeTab) tabPanel.getComponentAt(tabPanel.getSelectedIndex());
		comp.buildForeground(comp);
		kb.addTotalSum();
	}

	// konvertere fra nummer til et ordrestatus objekt
	public Ordretype getordreStatus(int status) {
		for (int i = 0; i < ordretyper.size(); i++) {
			Ordretype ot = ordretyper.get(i);
			if (ot.getOrdretypeid() == status)
				return ot;
		}
		return null;
	}

	public void updateTable(JideTabbedPane pane) {
		tabPanel.updateTable(pane);
	}

	public ValueModel getActiveStatusValueModel() {
		return activeStatus;
	}

	public Ordretype getOrdretype(int ordretypeid) {
		Ordretype tmp = null;

		for (int i = 0; i < ordretyper.size(); i++) {
			if (ordretyper.get(i).getOrdretypeid() == ordretypeid) {
				tmp = ordretyper.get(i);
				break;
			}
		}

		return tmp;
	}

	/**
	 * A member type lives inside its group's own pane. This selects the group tab in the main pane
	 * and returns the inner pane; top-level types get the main pane.
	 */
	private KlargjoringTabPane getTabWithPane(OrdretypeTab bx) {
		int member_of_group = bx.getOrdretype().getMember_of_group();
		if (member_of_group == 0) {
			return tabPanel;
		}

		OrdretypeTab ordretypeTab = getOrdretypeTab(member_of_group);
		tabPanel.setSelectedComponent(ordretypeTab);
		return ordretypeTab.getKlargjoringTabPane();
	}

	/**
	 * Returns null when no top-level tab has the id, so callers check for null before use.
	 */
	public OrdretypeTab getOrdretypeTab(int ordretypeid) {
		OrdretypeTab tmp = null;

		for (int i = 0; i < tabs.size(); i++) {
			if (tabs.get(i).getOrdretype().getOrdretypeid() == ordretypeid) {
				tmp = tabs.get(i);
				break;
			}
		}

		return tmp;
	}

	/**
	 * Returns the order type list, the same object as getOrdretyper, not the tab components.
	 */
	public List getOrdretypeTabs() {
		return ordretyper;
	}

	public int getActiveStatus() {
		return (Integer) activeStatus.getValue();
	}

	/**
	 * Reloads only the active tab's grid, then recounts every tab.
	 */
	public void refreshTable() {
		getOrdretypeTab((Integer) activeStatus.getValue()).updateTable();
		updateCountOnTab();
	}

	/**
	 * Counts hode rows per ordretypeid (only ids below 10000, narrowed by where) in the
	 * background, then rewrites the titles on the event thread in three passes: top-level tabs,
	 * sub-tabs inside group panes, and group totals.
	 */
	public void updateCountOnTab() {
		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {

			CachedRowSet cachedRowSet = null;

			@Override
			protected Void doInBackground() throws Exception {

				jData jdata = new jData();
				try {
					String w = "";
					if (where != null) {
						w = " and " + where;
					}

					jdata.query(
							"select hode.ordretypeid,ordretype.MEMBER_OF_GROUP, count(hode.hodeid) as antall from hode,ordretype where hode.ordretypeid=ordretype.ordretypeid and hode.ordretypeid < 10000 "
									+ w + " group by hode.ordretypeid");

					// The copy is kept so the rows stay readable after jdata.close in the finally
					// block.
					cachedRowSet = jdata.getCachedRowSet().createCopy();
				} finally {
					jdata.close();
				}
				return null;

			}

			@Override
			protected void done() {
				// done already runs on the event thread; invokeLater queues the title changes as a
				// later event.
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						// Types with no rows are absent from the grouped result, so every
						// main-pane title is reset to zero first.
						for (int i = 0; i < tabPanel.getTabCount(); i++) {
							OrdretypeTab tab = (OrdretypeTab) tabPanel.getComponentAt(i);
							tabPanel.setTitleAt(i, tab.getName() + " (0)");
						}

						try {

							// An empty result skips all three passes, leaving the reset zero
							// titles.
							if (cachedRowSet.first()) {
								do {
									int ordretypeid = cachedRowSet.getInt("ordretypeid");
									for (OrdretypeTab tab : tabs) {
										if (tab.getOrdretype().getOrdretypeid() == ordretypeid) {
											int indexOfComponent = tabPanel.indexOfComponent(tab);
											if (indexOfComponent != -1) {
												tabPanel.setTitleAt(indexOfComponent,
														tab.getName() + " (" + cachedRowSet.getInt("antall") + ")");
											}
										}
									}

									// Sjekker gruppene
									for (OrdretypeTab tab : tabs) {
										if (tab.getOrdretype().isIs_group()) {
											List<OrdretypeTab> subtabs = tab.getSubtabs();
											for (OrdretypeTab subtab : subtabs) {
												if (subtab.getOrdretype().getOrdretypeid() == ordretypeid) {
													int indexOfComponent = tab.getKlargjoringTabPane()
															.indexOfComponent(subtab);
													if (indexOfComponent != -1) {
														tab.getKlargjoringTabPane().setTitleAt(indexOfComponent,
																subtab.getName() + " (" + cachedRowSet.getInt("antall")
																		+ ")");
													}
												}
											}
										}
									}

								} while (cachedRowSet.next());

								// Oppdatere gruppe tallet
								for (OrdretypeTab tab : tabs) {
									if (tab.getOrdretype().isIs_group()) {

										// Sums the rows whose MEMBER_OF_GROUP is this group's id.
										// For example, members with 4 and 2 rows give the title
										// "Name (6)", which replaces any count the first pass
										// wrote for the group itself.
										int ant = 0;
										// The rowset is rescanned from its first row for each
										// group, which is possible because the per-row pass above
										// has finished with the cursor.
										if (cachedRowSet.first()) {
											do {

												if (cachedRowSet.getInt("MEMBER_OF_GROUP") == tab.getOrdretype()
														.getOrdretypeid())
													ant += cachedRowSet.getInt("antall");

											} while ((cachedRowSet.next()));

										}
										int indexOfComponent = tabPanel.indexOfComponent(tab);
										if (indexOfComponent != -1) {
											tabPanel.setTitleAt(indexOfComponent, tab.getName() + " (" + ant + ")");
										}
									}
								}

							}

						} catch (Exception er) {
							er.printStackTrace();
						}
					}
				});

			}

		};

		sw.execute();

	}

	/**
	 * Replaces the parent's main panel with a picking form for this order. Its transfertoNext
	 * moves the order from its current type to that type's getNesteid. Returns false when the form
	 * opened and true when an exception was caught.
	 */
	public boolean showKlargjoringsForm(hodeObject hode) {
		try {

			PlukkeLinjerForm klf = new PlukkeLinjerForm(false) {

				@Override
				public void transfertoNext(hodeObject hode) {
					Ordretype x = getordreStatus(hode.getOrdretypeid());
					overforOrdre(new Model[] { hode }, x.getOrdretypeid(), x.getNesteid());
				}

			};

			klf.setOrdre(hode);
			klf.setSuperForm(parent, "hodeid"); // sette dette laget
			klf.activate();
			parent.setNewMainPanel(null, klf);

			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public ValueModel getPageSum() {
		return pageSum;
	}

	/**
	 * Rows selected in the grid of the tab whose id is in activeStatus.
	 */
	public Model[] getSelectedObjects() {
		return getOrdretypeTab((Integer) activeStatus.getValue()).getDataGrid().t.getSelectedObjects();
	}

	/**************************
	 * Til overfoere ordre ,
	 ************************************/
	class OverforeButtonListener implements ActionListener {

		/**
		 * Claims a lock on every selected order before moving any. In customer-centre mode it also
		 * locks the master of each non-master child. The first failed claim stops the loop and
		 * shows who holds the lock. Every lock taken so far is released in the finally block,
		 * whatever the outcome.
		 */
		@Override
		public void actionPerformed(ActionEvent evt) {
			Model ob[] = getSelectedObjects();
			if (ob == null || ob.length == 0) {
				return;
			}

			List<hodeObject> selected = new ArrayList(Arrays.asList(ob));
			Map<hodeObject, String> lockIdMap = new HashMap<>();
			Map<hodeObject, ResourceLockerUtil.DefaultLockMaintainer> lockMaintainerMap = new HashMap<>();
			hodeObject lockedOrder = null;

			try {
				boolean lockOk = true;

				for (hodeObject h : selected) {
					// The lock-lost callbacks are empty, so losing a lock during the transfer
					// triggers nothing here.
					ResourceLockerUtil.DefaultLockMaintainer defaultLockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer() {

						@Override
						public void lockLostUnexpectedly() {
						}

						@Override
						public void lockLostGracefully() {
						}
					};

					String claimOrder = OrderLockerUtil.claimOrder(h, defaultLockMaintainer);
					// A null lock id means the order could not be claimed, and lockedOrder records
					// it for the error dialog.
					if (claimOrder == null) {
						lockOk = false;
						lockedOrder = h;
						break;
					} else {
						lockIdMap.put(h, claimOrder);
						lockMaintainerMap.put(h, defaultLockMaintainer);
					}

					if (Workbench.isKundesenter() && h.getParent_master_id() > 0) {
						if (!h.getMaster()) { // Forelder
							System.err.println("Need to lock master order hodeid : " + h.getParent_master_id());
							DBService<hodeObject> dbService = new DBService<>(hodeObject.class);
							hodeObject masterHode = dbService.getObjectbyId(h.getParent_master_id());
							// The master lock reuses the child's maintainer and is stored under
							// the master object, so the finally block releases it separately.
							String claimMasterOrder = OrderLockerUtil.claimOrder(masterHode, defaultLockMaintainer);
							if (claimMasterOrder == null) {
								lockOk = false;
								lockedOrder = masterHode;
								break;
							} else {
								lockIdMap.put(masterHode, claimMasterOrder);
								lockMaintainerMap.put(masterHode, defaultLockMaintainer);
							}
						}

					}

				}

				if (lockOk) { // Vi har fiknest lock på alle.

					/**
					 * Check here if one or more of our orders are outdated. This is e.g. the case
					 * if si in different order grid has opened the same order twice. Hint : 1. A
					 * check for parent/child is not needed, since changes is committed untill a
					 * read/lock/update is being done, assuming we have a change in hode/hodelinje
					 * for these orders. 2. Simplest solution then is the recreate the object and
					 * read it from database to propagate all changes.
					 */

					List<hodeObject> newHeads = new ArrayList<>();
					// Each order is reread by hodeid. Orders that are gone, or whose ordretypeid
					// no longer matches the grid copy, are left out of the transfer without a
					// message.
					for (Model o : ob) {
						hodeObject org = (hodeObject) o;
						DBService<hodeObject> dbService = new DBService<>(hodeObject.class);
						dbService.addPersistentWhere("hodeid = " + org.getHodeid());
						List<hodeObject> result = dbService.getResult();
						if (result.size() == 1) {
							hodeObject newHead = result.get(0);
							if (result.get(0).getOrdretypeid() == org.getOrdretypeid()) {
								newHeads.add(newHead); // Rebuild
							}
						}
					}

					// Source is the active tab's type, and target is what the bottom panel
					// selects.
					overforOrdre(newHeads.toArray(new Model[newHeads.size()]), getActiveStatus(),
							KlargjoringForm.this.kb.getOverforTilStatus());
				} else {
					// Show context loss message dialog
					OrderLockerUtil.createLockedErrorMessage(lockedOrder).showDialog();
				}
			} finally {
				// Release all locks correctly
				for (hodeObject h : lockIdMap.keySet()) {
					String lockId = lockIdMap.get(h);
					ResourceLockerUtil.DefaultLockMaintainer maintainer = lockMaintainerMap.get(h);
					// The maintainer is marked inactive before its lock is released.
					maintainer.setDocumentActive(false);
					OrderLockerUtil.releaseOrder(lockId, h);
				}
			}

		}

	}

	/**
	 * Applies the customer-centre rules before starting the transfer. Moving to the end type is
	 * refused, and from the end type only 700 is allowed. A move backward from a type above the
	 * end type is redirected to the rest order type after the user agrees. For example, with end
	 * type 600, moving from 650 to 620 meets 620 < 650 and 650 > 600, so the target becomes
	 * getRestOrderType.
	 */
	public void overforOrdre(final Model currmodels[], final int fromstatus, int tilstatus) {

		// The dialog title shows the numeric target id unless a matching type supplies a name
		// below.
		String tilNavn = tilstatus + "";

		if (Workbench.isKundesenter() && tilstatus == CustomerCenterOptionsController.getCustomerCenterOrdertypeIdEnd()) {
			// Kan ikke flytte ordre til denne ordretypen
			MessageBox.createErrorMessageBox("Kundesenter ordre", "Kan ikke flytte til denne ordretypen")
					.showDialog();
			return;
		}
		// Godkjent ordre kan bare overføre til fakturagrunnlag
		else if (Workbench.isKundesenter() && fromstatus == CustomerCenterOptionsController.getCustomerCenterOrdertypeIdEnd()
					&& tilstatus == 700) {

			System.err.println(
					" OK kan lage fakturagrunnlag på aktiverte ordre.. NB skulle vi hatt mere sjekk her");
			tilNavn = "Fakturagrunnlag";
		} else if (Workbench.isKundesenter() && fromstatus == CustomerCenterOptionsController.getCustomerCenterOrdertypeIdEnd()
				&& tilstatus != 700) {

			MessageBox.createErrorMessageBox("Kundesenter ordre", "Kan ikke flytte denne ordren, Kun mulig å lage fakturagrunnlag")
					.showDialog();
			return;

		}

		// Hvis status endre seg tilbake til f.eks avlutet pga endring,må den flyttes til ordre status
		// Sjekker om noe av ordrene er Godkjent ordre
		if (Workbench.isKundesenter() && tilstatus < fromstatus
				&& fromstatus > CustomerCenterOptionsController.getCustomerCenterOrdertypeIdEnd()) {
			tilstatus = OrderVisualController.getRestOrderType();
			Ordretype restOrdretype = getordreStatus(tilstatus);

			if (!QuestionDialogHelper.showQuestionMessageBox("Kundesenter ordre",
					"Aktive ordre kan kun flyttes tilbake til fane " + restOrdretype.getNavn()
							+ ". Ønsker du flytte den dit?")) {
				return;
			}
		}

		// fra must be found, since its name is read for the progress dialog title.
		final Ordretype fra = getordreStatus(fromstatus);
		final Ordretype til = getordreStatus(tilstatus);

		if (til != null) {
			tilNavn = til.getNavn();
		}

		ZProgressDialog pd = MessageBox.createProgressBar(Workbench.getMainFrame(),
				"Flytter ordre fra " + fra.getNavn() + " til " + tilNavn);
		// The transfer runs as a task of the progress dialog, which reports its progress and
		// messages.
		transferOrder t = new transferOrder(currmodels, fromstatus, tilstatus, pd);
		pd.addTask(t);

		pd.showDialog();
	}

	/**
	 * For a member type, selects its group tab in the main pane, then the member inside the group
	 * pane if that pane has it. Exceptions are printed and the selection is left as it was.
	 */
	public void setActiveTab(int ordretypeid) {
		OrdretypeTab bx = getOrdretypeTab(ordretypeid);
		if (bx != null) {
			try {
				if (bx.getOrdretype().getMember_of_group() != 0) {
					for (OrdretypeTab tab : tabs) {
						if (tab.getOrdretype().getOrdretypeid() == bx.getOrdretype().getMember_of_group()) {
							tabPanel.setSelectedComponent(tab);
						}

					}
					if (bx != null && bx.getKlargjoringTabPane() != null
							&& bx.getKlargjoringTabPane().indexOfTabComponent(bx) != -1) {
						bx.getKlargjoringTabPane().setSelectedComponent(bx);
					}
				} else {
					if (bx != null) {
						tabPanel.setSelectedComponent(bx);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Ignores id 0, loads the order by id, and selects it if found.
	 */
	public void setSelectedHode(int hodeid) {
		if (hodeid == 0) {
			return;
		}

		DBService<hodeObject> dd = new DBService<>(hodeObject.class);
		dd.hente(ModelObject.DATA_EQUAL, hodeid + "");
		List<hodeObject> result = dd.getResult();
		if (!result.isEmpty()) {
			setSelectedHode(result.get(0));
		}
	}

	/**
	 * Finds the order's current type in the database, selects that tab, then selects and scrolls
	 * to the grid row with this hodeid. It does nothing when the type is 0, no tab has that type,
	 * or the grid is empty.
	 */
	public void setSelectedHodeId(int hodeid) {

		int ordretypeid = OrdreUtils.getordreStatusForHode(hodeid);
		if (ordretypeid == 0) {
			return;
		}

		OrdretypeTab bx = getOrdretypeTab(ordretypeid);
		if (bx == null) {
			System.out.println(hodeid + "  " + ordretypeid + " ");
			return;
		}

		try {
			KlargjoringTabPane tabWithPane = getTabWithPane(bx);

			tabWithPane.setSelectedComponent(bx);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (bx == null) {
			return;
		}

		Model[] m = bx.getGrid().getAllObjects();
		if (m == null || m.length == 0) {
			return;
		}

		for (int i = 0; i < m.length; i++) {
			hodeObject h = (hodeObject) m[i];
			if (h.getHodeid() == hodeid) {

				bx.getGrid().getSelectionModel().setSelectionInterval(i, i);
				bx.getGrid().scrollRowToVisible(i);
				break;
			}
		}

	}

	/**
	 * Same selection as setSelectedHodeId, but uses the object's own ordretypeid instead of
	 * querying the database.
	 */
	public void setSelectedHode(hodeObject hode) {
		if (hode == null) {
			return;
		}

		if (hode.getOrdretypeid() == 0) {
			return;
		}

		OrdretypeTab bx = getOrdretypeTab(hode.getOrdretypeid());
		if (bx == null) {
			System.out.println(hode.getHodeid() + "  " + hode.getOrdretypeid() + " ");
			return;
		}

		try {
			KlargjoringTabPane tabWithPane = getTabWithPane(bx);

			tabWithPane.setSelectedComponent(bx);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (bx == null) {
			return;
		}

		Model[] m = bx.getGrid().getAllObjects();
		if (m == null || m.length == 0) {
			return;
		}

		for (int i = 0; i < m.length; i++) {
			hodeObject h = (hodeObject) m[i];
			if (h.getHodeid() == hode.getHodeid()) {
				bx.getGrid().getSelectionModel().setSelectionInterval(i, i);
				bx.getGrid().scrollRowToVisible(i);
				break;
			}
		}

	}

	/**
	 * klasse for å kjøre selve overføringen som en prosses.
	 */
	private class transferOrder extends ProgressRunnable {

		Model currmodels[] = null;
		int fromstatus = 0;
		int tilstatus = 0;

		/**
		 * The progress total equals the number of orders, advanced once per order in run.
		 */
		transferOrder(Model[] currmodels, int fromstatus, int tilstatus, ZProgressDialog... dialog) {
			super("Overfør ordre", currmodels.length, dialog);
			this.currmodels = currmodels;
			this.fromstatus = fromstatus;
			this.tilstatus = tilstatus;
		}

		@Override
		public void run() {
			setProgressText("Overfører ordre...");
			try {

				if (currmodels == null)
					return;

				// With fewer than three orders, the bar is indeterminate rather than counting.
				if (currmodels.length < 3) {
					resetProgress();
					setIndeterminate(true);
				}

				// Every property change listener is removed first, so the setter calls below
				// notify none of the listeners that were attached before.
				for (int i = 0; i < currmodels.length; i++) {
					PropertyChangeListener pcl[] = currmodels[i].getPropertyChangeListeners();
					for (int j = 0; j < pcl.length; j++)
						currmodels[i].removePropertyChangeListener(pcl[j]);
				}

				reportQue reportQueue = new reportQue();
				StringBuffer error = new StringBuffer();
				// The last approved VAT period is fetched once and used for every order.
				MvaPeriodeObject sisteGodkjenteMomsperiode = regnskapUtil.getSisteGodkjenteMomsperiode();

				for (int i = 0; i < currmodels.length; i++) {
					hodeObject hode = (hodeObject) currmodels[i];
					boolean ok = true;

					setProgressText("Overfører ordre nr: " + hode.getOrdrenr() + "...");

					// Orders without a customer id are skipped and reported, but still count
					// toward progress.
					if (hode.getKundeid() != 0) {
						Date fakturaDato = hode.getFakturadato();
						Date forfallsDato = hode.getForfallsdato();
						// The current invoice-to-due gap in days is kept and passed to
						// OrdreUtils.getForfallDato with the new invoice date.
						int dager = DateUtil.getElapsedDays(fakturaDato,forfallsDato);

						if (fromstatus == 500){
							hode.setLeveringsdato(new Date());
						}
						
						// Java binds && tighter than ||, so this branch runs unless the order
						// comes from 700 or 800 and the target status is 900; only that 700/800
						// to 900 case uses the chosen invoice date and the closed VAT period
						// check.
						if (fromstatus != 700 && fromstatus != 800
								|| tilstatus != 900) {
							if (!Workbench.isServer() || Workbench.isAutoFakturadato()) {
								if (!hode.getAbofra().equals(hode.getAbotil()) && AboSettingsController.isUseAboPeriodeAsInvoiceDate()) {
									hode.setFakturadato(hode.getAbofra()); // Nb  kan evt fjerne på server
								} else {
									hode.setFakturadato(new Date());
								}
							}

							// The due date is recomputed only when the payment term id is 0, the
							// amount is zero or more (compareTo returns -1 only for negatives),
							// and manual due dates are not locked.
							if (hode.getBetalingsbetid() == 0 && hode.getFakturabelop().compareTo(BigDecimal.ZERO) != -1
									&& !OrderVisualController.isLockManualDueDate())
								hode.setForfallsdato(OrdreUtils.getForfallDato(hode.getFakturadato(), 0, dager));
						} else {
							// Fra 700/800 til 900 brukes valgt fakturadato, som ikke kan ligge i avsluttet mva periode
							if (!Workbench.isServer() || Workbench.isAutoFakturadato()) {
								if (!hode.getAbofra().equals(hode.getAbotil()) && AboSettingsController.isUseAboPeriodeAsInvoiceDate()) {
									hode.setFakturadato(hode.getAbofra()); // Nb  kan evt fjerne på server
								} else {
									// Sjekke datoen her..
									Date fakturadato = kb.getFakturadato();

									Calendar c = Calendar.getInstance();
									c.setTime(fakturadato);
									int aar = c.get(Calendar.YEAR);
									int mnd = c.get(Calendar.MONTH) + 1;

									// An invoice date in the last approved period's month and
									// year, or in an earlier month, sets ok to false. For example,
									// with period 3, m is set to month index 2 (zero-based), so
									// any invoice in month 2 of that year falls before m and is
									// rejected.
									if (aar == sisteGodkjenteMomsperiode.getAar() && mnd == sisteGodkjenteMomsperiode.getPeriode()) {
										// Vi kan ikke oppdatere en avsluttet periode
										ok = false;
									} else {
										Calendar m = Calendar.getInstance();
										m.set(Calendar.YEAR, sisteGodkjenteMomsperiode.getAar());
										m.set(Calendar.MONTH, sisteGodkjenteMomsperiode.getPeriode() - 1);

										if (m.after(c)) {
											ok = false;
										}

									}

									// The chosen date is written even when ok is false, but that
									// order then never reaches klargjor.
									hode.setFakturadato(kb.getFakturadato());

									// Cash invoices ("K", any case) fall due on the invoice date.
									if (hode.getFakturatype() != null && hode.getFakturatype().equalsIgnoreCase("K")) // Kontant faktura
										hode.setForfallsdato(hode.getFakturadato());
								}
							}

							// This setting clears the closed-period rejection for the 700/800 to
							// 900 case.
							boolean kan_fakturere_selv_om_avsluttet_peride = OrderVisualController.isAllowClosedVATPeriode();

							if (kan_fakturere_selv_om_avsluttet_peride) {
								ok = true;
							}

							if (ok) {
								if(hode.getBetalingsbetid() == 0 && hode.getFakturabelop().compareTo(BigDecimal.ZERO) != -1 
										&& !OrderVisualController.isLockManualDueDate())
									hode.setForfallsdato(OrdreUtils.getForfallDato(hode.getFakturadato(), 0,dager));
							}

						}

						if (ok) {
							// OrdreKlargjoring moves the order to tilstatus, adding reports to the
							// shared queue and text to error. It is then detached from hode.
							OrdreKlargjoring oks = new OrdreKlargjoring(hode, reportQueue, error, true);

							oks.klargjor(tilstatus, hode);
							hode.removePropertyChangeListener(oks);
						} else {
							// Each rejected order is reported both as a completion message and as
							// an error.
							addCompletionMessage("Ordrenr: " + hode.getOrdrenr()
									+ ", Fakturadato er i avsluttet mva periode. Sist avsluttet periode er "
									+ sisteGodkjenteMomsperiode.getPeriode() + " - " + sisteGodkjenteMomsperiode.getAar());
							addErrorMessage("Ordrenr: " + hode.getOrdrenr()
									+ ", Fakturadato er i avsluttet mva periode. Sist avsluttet periode er "
									+ sisteGodkjenteMomsperiode.getPeriode() + " - " + sisteGodkjenteMomsperiode.getAar());
						}
					} else {
						addCompletionMessage("Ordrenr: " + hode.getOrdrenr() + ", Ordren inneholder ikke kundeid");
						addErrorMessage("Ordrenr: " + hode.getOrdrenr() + ", Ordren inneholder ikke kundeid");
					}
					addProgress();
				}

				// Queued reports are printed once, after every order has been handled.
				if (reportQueue.getReportCount() > 0) {
					for (int i = 0; i < reportQueue.getReportCount(); i++) {
					}
					reportQueue.printReport();
					reportQueue = null;
				}

				
				// Errors collected by OrdreKlargjoring across all orders are shown as a single
				// completion message.
				if(error != null && error.length() > 0)
					addCompletionMessage(error.toString());
			} catch (Exception e) {
				// Any exception stops the loop, so the remaining orders are not transferred.
				addErrorMessage("Overføring av ordre feilet!", "Det oppstod en feil under overføring av ordre.\r\nDet er anbefalt å avslutte prosessen.");
				e.printStackTrace();
			}
			// The table and counts are refreshed on the event thread even after a failure. The
			// early return for null models skips this.
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					refreshTable();
					updateCountOnTab();
				}
			});
		}
	}

}
