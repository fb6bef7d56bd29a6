/*
 * Shows and changes stock coverage for one order as a Swing form with two tabs: a stock status tab
 * with a header form, a grid of one lagerstatusObject per stock line, and a footer of action
 * buttons, and a delivery date tab. All actions work on the lines held by the shared OrdreDAO.
 * Each button follows the same order: collapse the grid, run the action (reserve, reserve from
 * purchases only, free, adjust in, order from supplier or delete the rest), save the DAO, then
 * rebuild the grid. The grid component is replaced on every refresh, and the adjustment logic is
 * also offered statically for use without the panel.
 */
package com.garrevex.olfi.modules.lager;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varejusteringObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDateUtil;
import com.garrevex.olfi.modules.innkjop.deliverydate.controller.DeliveryDateController;
import com.garrevex.olfi.modules.lager.util.LagerStatusTable;
import com.garrevex.olfi.modules.lager.util.lagerstatusObject;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.forms_2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LagerStatusPanel extends dataForm {

	private OrdreDAO dao;
	private LagerStatusTable lagerstatusgrid;
	private JideTabbedPane tabs;
	/**
	 * Holds the header, the grid in the centre and the buttons; refreshTableEvent swaps only the
	 * centre component.
	 */
	private ZPanel lagerStatus = new ZPanel();

	public LagerStatusPanel(int hodeid) {
		super(forms_2.form_ordrelagerstatus, forms_2.form_ordrelagerstatus,
				null);
		hovedpanel.removeAll();
		this.dao = new OrdreDAO();
		// Only orders whose ordretypeid is below 900 are loaded by this constructor.
		dao.addPersistentWhere("ordretypeid", "900", "<");
		dao.hente(ModelObject.DATA_EQUAL, hodeid);
		initialize(true);
		// Both constructors build the grid here, so lagerstatusgrid is set before any button can
		// call kolapsGrid.
		refreshTableEvent();
	}

	public LagerStatusPanel(hodeObject hode) {
		this(hode.getHodeid());
	}

	public LagerStatusPanel(OrdreDAO dao) {
		super(forms_2.form_ordrelagerstatus, forms_2.form_ordrelagerstatus,
				null);
		hovedpanel.removeAll();
		this.dao = dao;
		// Here the grid is built before the tabs exist; it is added to lagerStatus, which
		// initialize then puts into a tab.
		refreshTableEvent();
		initialize(false);
		dao.getPresentation().getModel("leveringsgrad").addPropertyChangeListener(
				new PropertyChangeListener() {
					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						Integer i = (Integer) evt.getNewValue();
					}
				});
	}

	/**
	 * Creates the header form of the stock status tab.
	 */
	private Component createLagerHeader(OrdreDAO dao, boolean hideMenu) {
		dataForm f = new dataForm("forms/LAGERSTATUSHEADER.jfrm", dao, "mm", "mm",
				hideMenu);
		// With the menu hidden, an empty panel takes the menu's north slot in the header form.
		if (hideMenu) {
			f.tpanel.add(new ZPanel(), "North");
		}
		f.setPreferredSize(null);

		return f;
	}

	public void lagreDao() {
		// resetChanged clears the presentation's change flag so the saved order is not treated as
		// edited.
		dao.lagre(dao.getHodeModel());
		dao.getPresentation().resetChanged();
	}

	/**
	 * Creates the footer form with the action buttons.
	 */
	private Component createLagerStatusBody() {
		dataForm form = new dataForm("bunn", "bunn", "forms/LAGERSTATUSBUNN.jfrm");
		form.setPreferredSize(null);
		form.getJButton("AVSLUTT").addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				kolapsGrid();
				// Goes back to the main panel that was shown before this one.
				getSuperForm().setOldMainPanel();

			}
		});
		form.getJButton("RESERVER").addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				kolapsGrid();
				reserver(true);
				lagreDao();
				refreshTableEvent();
			}
		});
		form.getJButton("RINNKJOP").addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				kolapsGrid();
				// The second argument limits reservation to the purchase source (lager._INNKJOP)
				// instead of all sources.
				reserver(true, true);
				lagreDao();
				refreshTableEvent();
			}
		});
		form.getJButton("FRI").addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				kolapsGrid();
				free();
				lagreDao();
				refreshTableEvent();
			}
		});
		form.getJButton("JUSTER").addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (QuestionDialogHelper.showQuestionMessageBox(
						"Juster inn rest",
						"Er du sikker du ønsker å justere inn restvarene?")) {
					kolapsGrid();
					juster();
					lagreDao();
				}

			}
		});

		form.getJButton("INNKJOP").addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				kolapsGrid();
				innkjop();
				lagreDao();
			}
		});
		form.getJButton("SLETT").addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				kolapsGrid();
				slettVarer();
				lagreDao();
				refreshTableEvent();
			}
		});
		// In this mode only the exit button stays usable.
		if (Workbench.isTrelast()) {
			form.getJButton("RESERVER").setEnabled(false);
			form.getJButton("RINNKJOP").setEnabled(false);
			form.getJButton("FRI").setEnabled(false);
			form.getJButton("JUSTER").setEnabled(false);
			form.getJButton("INNKJOP").setEnabled(false);
			form.getJButton("SLETT").setEnabled(false);
		}
		return form;
	}

	private DeliveryDateController createDeliveryDate() {
		hodeObject hode = (hodeObject) dao.getModel();
		// The lines are queried by hodeid through a separate DBService instead of being taken from
		// the DAO.
		DBService db = new DBService(linjeObject.class);
		db.addPersistentWhere("hodeid", hode.getHodeid(), "=");
		Model[] ms = db.getListFromModel();
		List<linjeObject> list = new ArrayList<linjeObject>();
		for (Model m : ms) {
			list.add((linjeObject) m);
		}
		return new DeliveryDateController(
				list, hode.getHodeid());
	}

	/**
	 * Builds the stock status and delivery date tabs.
	 */
	private void initialize(boolean hideMenu) {
		tabs = new TabbedPane(null);
		lagerStatus.add(createLagerHeader(dao, hideMenu),
				BorderLayout.NORTH);
		lagerStatus.add(createLagerStatusBody(), BorderLayout.SOUTH);
		tabs.add("Lagerstatus", lagerStatus);
		tabs.add("Leveringsdato", createDeliveryDate());
		hovedpanel.add(tabs);
	}

	private void kolapsGrid() {
		this.lagerstatusgrid.getTable().collapseAllRows();
	}

	public void slettVarer() {
		StringBuffer melding = new StringBuffer();
		// Reserving first makes antallrest reflect current stock, so only the part that cannot be
		// covered is deleted.
		reserver(false);
		List linjer = dao.getOrdreLinjer().getLinjer();
		Iterator iterator = linjer.iterator();
		while (iterator.hasNext()) {
			linjeObject x = (linjeObject) iterator.next();
			if (x.getAntallrest().compareTo(BigDecimal.ZERO) != 0) {
				melding.append("Slettet " + x.getAntallrest()
						+ " enheter av typen " + x.getVareid() + " - "
						+ x.getVarenavn() + "\n, fra linje nr "
						+ x.getLinjenr() + "\n");
				// The order shrinks to what can be delivered, e.g. ordered 10 with rest 3 becomes
				// ordered 7, antall 7, rest 0.
				x.setAntallbestilt(x.getAntallbestilt()
						.subtract(x.getAntallrest()));
				x.setAntall(x.getAntallbestilt());
				x.setAntallrest(BigDecimal.ZERO);
			}
			if (x.getAntallrest().compareTo(BigDecimal.ZERO) != 0
					&& x.getLagerstyring()) {
				try {
					fifo.addVareTilFifoIBestillingFraOrdre(x,
							x.getAntallrest(), true);
				} catch (Exception e) {
					MessageBox.createErrorMessageBox(
							Workbench.getMainFrame(), "Feilmelding",
							e.getMessage()).showDialog();
				}
			}
		}
		// Lines are saved before the second reservation so it works on the reduced quantities.
		dao.getOrdreLinjer().saveLinjer(dao.getHodeModel().getHodeid());
		reserver(false);
		refreshTableEvent();
		if (melding.length() != 0) {
			MessageBox.createPrintBox("Sletting av vare", "Sletting...",
					melding.toString()).showDialog();
		}
	}

	private void innkjop() {
		StringBuffer melding = new StringBuffer();
		reserver(false);
		List linjer = dao.getOrdreLinjer().getLinjer();
		Iterator iterator = linjer.iterator();
		while (iterator.hasNext()) {
			linjeObject x = (linjeObject) iterator.next();
			if (x.getAntallrest().compareTo(BigDecimal.ZERO) != 0
					&& x.getLagerstyring()) {
				try {
					// A zero unit factor is treated as 1 so the divide below cannot fail.
					if (x.getEnhetsfaktor().compareTo(BigDecimal.ZERO) == 0) {
						x.setEnhetsfaktor(BigDecimal.ONE);
					}

					// The rest is converted to the line's unit before ordering, e.g. 24 with
					// factor 12 gives 2.00.
					fifo.addVareTilFifoIBestillingFraOrdre(x, x.getAntallrest()
							.divide(x.getEnhetsfaktor(), 2,
									BigDecimal.ROUND_HALF_UP), false);
					melding.append("Har generert bestilling av:\n"
							+ x.getAntallrest()
									.divide(x.getEnhetsfaktor(), 2,
											BigDecimal.ROUND_HALF_UP)
							+ " " + x.getEnhet() + " av vare " + x.getVareid()
							+ " - " + x.getVarenavn() + "\n");
				} catch (Exception e) {
					MessageBox.createErrorMessageBox(
							Workbench.getMainFrame(), "Feilmelding",
							e.getMessage()).showDialog();
				}
			}
		}
		reserver(false);
		refreshTableEvent();
		if (melding.length() != 0) {
			MessageBox.createPrintBox("Generering av bestilling",
					"Varebestilling", melding.toString()).showDialog();
		}
	}

	private void free() {
		StringBuffer melding = new StringBuffer();

		List linjer = dao.getOrdreLinjer().getLinjer();
		Iterator iterator = linjer.iterator();
		while (iterator.hasNext()) {
			linjeObject x = (linjeObject) iterator.next();
			if (x.getEnhetsfaktor().compareTo(BigDecimal.ZERO) == 0) {
				x.setEnhetsfaktor(BigDecimal.ONE);
			}
			// The message uses the delivered quantity in the line's unit, read before the line is
			// set to deleted.
			melding.append(
					"Frigjort " + x.getAntalllevert()
							.divide(x.getEnhetsfaktor(), 2,
									BigDecimal.ROUND_HALF_UP)
							+ " " + x.getEnhet() + " av " + x.getVareid()
							+ " - " + x.getVarenavn() + "\n");
			lager.setLinjeTilSlettet(dao.getHodeModel().getHodeid(), x);
		}
		refreshTableEvent();
		if (melding.length() != 0) {
			MessageBox.createPrintBox("Varerefrigjøring", "Frigjøring av vare",
					melding.toString()).showDialog();
		}
	}

	public void juster() {
		juster(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_justering),
				vareUtil.bevegtxtid_autojustering);
	}

	public void juster(String bevegtxt, int beveg_id) {
		juster(bevegtxt, beveg_id, true);
	}

	public void juster(String bevegtxt, int beveg_id, boolean printOkMessage) {
		StringBuilder melding = new StringBuilder();
		// Reserving first updates antallrest, so only the quantity still missing is adjusted in.
		reserver(false);
		boolean error = justerLinjer(dao, bevegtxt, beveg_id, melding);

		refreshTableEvent();
		// A skipped line always shows the message, even when printOkMessage is false.
		if (printOkMessage || error) {
			if (melding.length() != 0) {
				MessageBox.createPrintBox("Varerejustering", "Justering av vare",
						melding.toString()).showDialog();
			}
		}
	}

	/**
	 * Adjusts in the missing stock for the order's lines and marks them as picked, without the
	 * panel, then saves the order. The message shows only when printOkMessage is set or a line was
	 * skipped.
	 */
	public static void justerSilentAndSaveDao(String bevegtxt, int beveg_id, boolean printOkMessage, OrdreDAO dao) {
		StringBuilder melding = new StringBuilder();
		// Each line is reserved first, as reserver(false) does, but no grid is refreshed because
		// there is no panel.
		for (linjeObject x : dao.getOrdreLinjer().getLinjer()) {
			lager.setLinjeTilPlukket(x, false, lager._ALLE, false);
		}
		boolean error = justerLinjer(dao, bevegtxt, beveg_id, melding);
		dao.lagre(dao.getHodeModel());
		dao.getPresentation().resetChanged();
		if ((printOkMessage || error) && melding.length() != 0) {
			MessageBox.createPrintBox("Varerejustering", "Justering av vare",
					melding.toString()).showDialog();
		}
	}

	/**
	 * Returns true when a line was skipped because it needs serial or batch numbers.
	 */
	private static boolean justerLinjer(OrdreDAO dao, String bevegtxt, int beveg_id, StringBuilder melding) {
		List<linjeObject> linjer = dao.getOrdreLinjer().getLinjer();
		Iterator<linjeObject> iterator = linjer.iterator();
		boolean error = false;
		while (iterator.hasNext()) {
			linjeObject line = iterator.next();
			if (line.getAntallrest().compareTo(BigDecimal.ZERO) != 0
					&& line.getLagerstyring()) {
				if (line.getVareid() != null) {
					jData sql = new jData();
					try {
						// serial or batch items can't be adjusted automatically
						sql.query(
								"select 1 from varer where vareid = '"
										+ line.getVareid().replace("'", "''")
										+ "' and (SERIENR > 0 or BATCHNR>0) ");
						if (sql.gotoFirst()) {
							error = true;
							melding.append(
									"Kunne ikke justere vare "
											+ line.getVareid() + " - "
											+ line.getVarenavn()
											+ ", den krever serie eller batchnr\n");
							// Skips the adjustment for this line; later lines are still processed.
							continue;
						}

					} finally {
						sql.close();
					}
				}
				if (line.getEnhetsfaktor() == null
						|| line.getEnhetsfaktor().compareTo(BigDecimal.ZERO) == 0) {
					line.setEnhetsfaktor(BigDecimal.ONE);
				}
				DBService vareJustDbService = new DBService(varejusteringObject.class);
				vareJustDbService.ny();
				if (line.getEnhetsfaktor().compareTo(BigDecimal.ZERO) == 0) {
					line.setEnhetsfaktor(BigDecimal.ONE);
				}
				varejusteringObject vareJust = (varejusteringObject) vareJustDbService.getModel();
				// The rest is booked in the item's base unit with factor 1, at the line's cost
				// price and the item's default location in the order head's warehouse.
				vareJust.setAntall(line.getAntallrest());
				vareJust.setBevegtxtid(beveg_id);
				vareJust.setBevegtxtnavn(bevegtxt);
				vareJust.setEnhet(EnhetUtil.getBasisEnhetForVare(line.getVareid()));
				vareJust.setEnhetsfaktor(BigDecimal.ONE);
				vareJust.setKostpris(line.getKostpris());
				vareJust.setLagerid(line.getLagerid());
				vareJust.setLokasjonid(LagerUtil.getDefaultLokasjon(line.getVareid(),
						dao.getHodeModel().getLagerid()));
				vareJust.setOppdatert(false);
				vareJust.setSkrevet(false);
				vareJust.setVareid(line.getVareid());
				vareJustDbService.lagre(vareJustDbService.getModel());
				// Each adjustment is committed as soon as it is saved, before the line is reserved
				// again, so the new stock is there to reserve.
				LagerJusteringUtil.commitLagerAutoJustering(false);
				lager.setLinjeTilPlukket(line, false, lager._ALLE, false);
				melding.append("Justert inn " + vareJust.getAntall() + " "
						+ line.getEnhet() + " av " + line.getVareid() + " - "
						+ line.getVarenavn() + "\n");
			}
		}

		return error;
	}

	private void reserver(boolean showMessage) {
		reserver(showMessage, false);
	}

	private void reserver(boolean showMessage, boolean onlyInnkjop) {
		StringBuffer melding = new StringBuffer();
		List linjer = dao.getOrdreLinjer().getLinjer();
		Iterator iterator = linjer.iterator();
		while (iterator.hasNext()) {
			linjeObject x = (linjeObject) iterator.next();
			// _INNKJOP limits reservation to the purchase source; _ALLE uses all sources.
			if (onlyInnkjop) {
				lager.setLinjeTilPlukket(x, false, lager._INNKJOP, false);
			} else {
				lager.setLinjeTilPlukket(x, false, lager._ALLE, false);
			}

			if (x.getEnhetsfaktor().compareTo(BigDecimal.ZERO) == 0) {
				x.setEnhetsfaktor(BigDecimal.ONE);
			}
			// Every line is listed, including those where nothing was reserved.
			melding.append(
					"reservert " + x.getAntalllevert()
							.divide(x.getEnhetsfaktor(), 2,
									BigDecimal.ROUND_HALF_UP)
							+ " " + x.getEnhet() + " av " + x.getVareid()
							+ " - " + x.getVarenavn() + "\n");
		}
		refreshTableEvent();
		if (melding.length() != 0 && showMessage) {
			MessageBox.createPrintBox(
					"Varereservering", "Reservering av vare", melding
							.toString()).showDialog();
		}
	}

	private void refreshTableEvent() {
		List<linjeObject> linjelist = dao.getOrdreLinjer().getLagerVarer();
		lagerstatusObject[] lagerStatusList = new lagerstatusObject[linjelist
				.size()];
		// For an order with hodeid 0 the array keeps its length but all entries stay null.
		if (dao.getHodeModel().getHodeid() != 0) {
			for (int i = 0; i < linjelist.size(); i++) {
				linjeObject lx = linjelist.get(i);
				lagerstatusObject o = new lagerstatusObject();
				if (lx.getEnhetsfaktor() == null || lx.getEnhetsfaktor()
						.compareTo(BigDecimal.ZERO) == 0) {
					lx.setEnhetsfaktor(BigDecimal.ONE);
				}
				o.setVarenavn(lx.getVarenavn());
				o.setVarenr(lx.getVareid());
				o.setLagerid(lx.getLagerid());
				o.setLagernavn(dao.getHodeModel().getLagernavn());
				o.setBestilt(lx.getAntallbestilt());
				o.setBatchid(lx.getBatchnr());
				o.setHodeid(dao.getHodeModel().getHodeid());
				o.setEnhetid(lx.getEnhet());
				o.setFactor(lx.getEnhetsfaktor());
				// The ordered quantity is also shown in the line's unit, e.g. 24 with factor 12
				// gives 2.00.
				o.setBestilt_enhet(lx.getAntallbestilt()
						.divide(lx.getEnhetsfaktor(), 2,
								BigDecimal.ROUND_HALF_UP));
				lager.fillInnStatusOnLagerstatusObject(o);
				lagerStatusList[i] = o;
			}
		}
		// The old grid is removed first so the centre holds one table only.
		if (lagerstatusgrid != null) {
			lagerStatus.remove(lagerstatusgrid);
		}
		lagerstatusgrid = new LagerStatusTable(lagerStatusList, dao);
		lagerStatus.add(lagerstatusgrid, BorderLayout.CENTER);
		hovedpanel.updateUI();
	}

	@Override
	public void saveBeforeSubClose() {
		// The estimated delivery date on the order is updated before the superclass saves and
		// closes.
		DeliveryDateUtil
				.fixEstimateddeliverydateOnOrdre(dao.getHodeModel().getHodeid(),
						false);
		super.saveBeforeSubClose();
	}
}
