/*
 * Lists the lines of one order head as stacked PlukkeLinje rows and writes the user's entries
 * back, either as order picking or as a purchase receipt. setOrdre must be called before
 * updateList. updateList loads the lines from the database, builds one row per line and adds the
 * rows to the panel, sorted when KlargjoringUtils.sortByLokasjon() says so. Text fields named
 * LEVERT and SERIENR are registered through addTextField, so getNextTextField can move focus down
 * each column. commit then picks a path from the innkjop flag: order lines are committed and saved
 * and the head totals recalculated, while a receipt also books stock, queues a receiving list
 * report and may print it.
 */
package com.garrevex.olfi.modules.klargjoring;

import com.garrevex.config.ConfigUtil;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDateUtil;
import com.garrevex.olfi.modules.innkjop.options.InnkjopSettings;
import com.garrevex.olfi.modules.innkjop.util.InnkjopUtils;
import com.garrevex.olfi.modules.klargjoring.util.KlargjoringUtils;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.regnskap.innkjop.PreBeholdingFactory;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.parameters;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PlukkePanel extends JPanel {
	private hodeObject hode;
	/**
	 * LEVERT fields in the order they were registered; getNextTextField walks this list, and the
	 * last entry hands focus to the form's OK button.
	 */
	private List levertFelter;
	/**
	 * SERIENR fields in registration order; after the last one, focus wraps to the first LEVERT
	 * field.
	 */
	private List serienrFelter;
	private List<linjeObject> linjer;
	/**
	 * Filled by updateList so that ordreLinjer[i] is the row built from linjer.get(i); commitOrdre
	 * relies on this pairing.
	 */
	private PlukkeLinje[] ordreLinjer;

	public List getLinjePanels() {
		return linjePanels;
	}

	public void setLinjePanels(List linjePanels) {
		this.linjePanels = linjePanels;
	}

	/**
	 * Chooses between order picking and purchase receiving, and also decides in getOrdreLinjer
	 * whether non-stock lines may be hidden.
	 */
	private boolean innkjop = false;
	private List linjePanels = new ArrayList();

	public PlukkePanel(boolean innkjop) {
		this.innkjop = innkjop;
		setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.PAGE_AXIS));
		levertFelter = new Vector();
		serienrFelter = new Vector();
	}

	public void setOrdre(hodeObject hode) {
		this.hode = hode;

	}

	/**
	 * Fields with any other name are not kept, so they take no part in focus movement.
	 */
	public void addTextField(JTextField field) {
		if (field.getName().equals("LEVERT")) {
			levertFelter.add(field);
		} else if (field.getName().equals("SERIENR")) {
			serienrFelter.add(field);
		}
	}

	/**
	 * Returns null when focus goes to the OK button instead, or when the field is of neither kind.
	 * A field that was never registered gives indexOf -1, so the next index is 0 and the first
	 * field of that column is returned.
	 */
	public JTextField getNextTextField(JTextField field) {

		JTextField ret = null;
		if (field.getName().equals("LEVERT")) {
			int nextIndex = levertFelter.indexOf(field) + 1;
			if (nextIndex < levertFelter.size()) {
				ret = (JTextField) levertFelter.get(nextIndex);
			} else {
				PlukkeLinjerForm.getButton().requestFocusInWindow();
			}
		} else if (field.getName().equals("SERIENR")) {
			int nextIndex = serienrFelter.indexOf(field) + 1;
			if (nextIndex < serienrFelter.size()) {
				ret = (JTextField) serienrFelter.get(nextIndex);

			} else {
				ret = (JTextField) levertFelter.get(0);
			}
		}

		return ret;
	}

	public void velgAlle() {
	}

	public void velgIngen() {
	}

	/**
	 * Loads every line of the head ordered by linjenr. Lines whose lagerstyring is not 1 are left
	 * out only when the company hides non-stock items on picking and this is not a purchase.
	 */
	private List getOrdreLinjer(int hodeid) {
		DBService ld = new DBService(linjeObject.class);

		ld.addWhere("hodeid", "" + hodeid, "=");
		if (Workbench.getFirma().getSkjulikkelagervarerplukk() && !isInnkjop()) {
			ld.addWhere("lagerstyring", "1", "=");
		}

		ld.setOrderBy("linjenr");
		ModelList ml = ld.getAll(false, 0);

		return ml.getLinjer();
	}

	/**
	 * Rebuilds from scratch: old components and rows are dropped first, so a repeated call shows
	 * only the current head's lines. hode must already be set, because its id is read here.
	 */
	public void updateList() {
		this.removeAll();
		getLinjePanels().clear();

		linjer = getOrdreLinjer(hode.getHodeid());
		ordreLinjer = new PlukkeLinje[linjer.size()];

		for (int i = 0; i < linjer.size(); i++) {
			linjeObject lin = (linjeObject) linjer.get(i);
			PlukkeLinje ol = new PlukkeLinje(this, hode, lin);
			ordreLinjer[i] = ol;

			getLinjePanels().add(ol);
		}

		// Set default focus
		if (levertFelter.size() > 0) {
			((JTextField) levertFelter.get(0)).requestFocusInWindow();
		}

		sortAndAddLinjePanels();
	}

	/**
	 * The sorted order is kept in linjePanels and also fixes the on-screen order, because
	 * components are added afterwards in list order.
	 */
	private void sortAndAddLinjePanels() {
		List panels = getLinjePanels();
		if (KlargjoringUtils.sortByLokasjon()) {
			Collections.sort(panels);
		}

		JComponent pp;
		for (int i = 0; i < panels.size(); i++) {
			pp = (JComponent) panels.get(i);
			add(pp);
		}
	}

	/**
	 * Each row first pushes its entered values into its linjeObject, and only then is every line
	 * saved. Head totals are recalculated after all lines are stored.
	 */
	private void commitOrdre() {
		for (int i = 0; i < ordreLinjer.length; i++) {
			ordreLinjer[i].commit();
		}

		DBService ld = new DBService(linjeObject.class);
		for (int i = 0; i < linjer.size(); i++) {
			linjeObject l = (linjeObject) linjer.get(i);
			ld.lagre(l);
		}
		OrdreUtils.calcOrdreSummer(hode);
	}

	public void commit() {
		if (!innkjop) {
			commitOrdre();
		} else {
			commitInnkjop();
		}
	}

	/**
	 * Fills two maps, each keyed both by vareid+varenavn and by "l:"+linjeid: fra holds the
	 * quantity received now and til the quantity held before. For stock-controlled lines, til is
	 * the sum of the line's varefifo rows with innkjopstatus below 2, or zero when there are none.
	 * Other lines use antalllevert, which is read before the row commits.
	 */
	@SuppressWarnings("unchecked")
	private void commitInnkjop() {
		System.out.println("Kjører committ innkjøp");
		Hashtable fra = new Hashtable();
		Hashtable til = new Hashtable();

		PreBeholdingFactory preBeholding = new PreBeholdingFactory();
		preBeholding.setH(hode);

		boolean utskrift = false;
		jData jdata = new jData();
		try {
			for (int i = 0; i < ordreLinjer.length; i++) {
				try {
					// Only non-zero quantities are booked to stock, and any such line makes the
					// receipt eligible for printing.
					if (ordreLinjer[i].getAntallLevert().compareTo(BigDecimal.ZERO) != 0) {
						utskrift = true;
						preBeholding.addLinje(ordreLinjer[i].linje, ordreLinjer[i].getAntallLevert());
					}
					fra.put(ordreLinjer[i].linje.getVareid() + ordreLinjer[i].linje.getVarenavn(), ordreLinjer[i].getAntallLevert());
					fra.put("l:" + ordreLinjer[i].linje.getLinjeid(), ordreLinjer[i].getAntallLevert());
					if (ordreLinjer[i].linje.getLagerstyring()) {

						jdata.query("SELECT sum(antall) antall FROM varefifo where innkjoplinjeid=" + ordreLinjer[i].linje.getLinjeid() + " and innkjopstatus < 2" + " "
								+ " group by innkjoplinjeid");

						if (jdata.gotoFirst()) {
							til.put(ordreLinjer[i].linje.getVareid() + ordreLinjer[i].linje.getVarenavn(), (BigDecimal) jdata.getPropertyBigDecimalNotNull("antall"));
							til.put("l:" + ordreLinjer[i].linje.getLinjeid(), (BigDecimal) jdata.getPropertyBigDecimalNotNull("antall"));
						} else {
							til.put(ordreLinjer[i].linje.getVareid() + ordreLinjer[i].linje.getVarenavn(), BigDecimal.ZERO);
							til.put("l:" + ordreLinjer[i].linje.getLinjeid(), BigDecimal.ZERO);
						}
					} else {
						til.put(ordreLinjer[i].linje.getVareid() + ordreLinjer[i].linje.getVarenavn(), ordreLinjer[i].linje.getAntalllevert());
						til.put("l:" + ordreLinjer[i].linje.getLinjeid(), ordreLinjer[i].linje.getAntalllevert());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The row commits even when the map or stock step above threw, because that
				// exception is caught per line.
				ordreLinjer[i].commit();
			}
		} finally {
			// Closes the query object even if a row's commit throws.
			jdata.close();
		}

		// The id returned by the stock booking is stored together with the receiving list.
		int oppdateringsid = preBeholding.committ();
		reportQue reportQueue = new reportQue();
		try {

			parameters parms = new parameters();
			parms.setFra(fra);
			parms.setTil(til);
			// The receiving list report for this head gets fra and til as parameters. A failure
			// here or while saving it is printed and does not stop the delivery date update below.
			reportQueue.addReport(reportUtil.mottaksliste, "hode.hodeid", hode.getHodeid(), parms);

			InnkjopUtils.saveMottakslisteToCms(hode, reportQueue.getReport(), oppdateringsid);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// oppdaterer estimert dato på ordre fra innkjopsordre
		DeliveryDateUtil.updateEstimatedDateOnOrdreFromInnkjop(hode.getHodeid());

		// Printing needs both a non-zero received line and the client's print-after-receipt
		// setting. A config error only skips the print.
		if (utskrift) {
			try {
				//Er Utskrift etter mottak avhuket
				InnkjopSettings purchaseSettings = ConfigUtil.getClientConfig(false, false, "purchaseSettings", InnkjopSettings.class);
				boolean printAfterReceipt = purchaseSettings.isPrintAfterMottak();

				if (printAfterReceipt) {
					reportQueue.printReport();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setInnkjop(boolean innkjop) {
		this.innkjop = innkjop;
	}

	public boolean isInnkjop() {
		return innkjop;
	}

	public PlukkeLinje[] getOrdreLinjer() {
		return ordreLinjer;
	}

	public List<linjeObject> getLinjer() {
		return linjer;
	}

}
