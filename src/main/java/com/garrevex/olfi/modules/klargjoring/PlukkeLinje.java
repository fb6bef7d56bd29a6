/*
 * A Swing row panel for one order line on a picking screen, or on a purchase-receipt screen when
 * olPanel.isInnkjop() is true. Construction reads the unit factor, builds a list of Lokasjon
 * entries from varefifo queries or from the line's own fields, and lays them out in a FormLayout
 * grid. The first entry fills the header row, and in picking mode each further entry gets a row of
 * its own. The quantity getters sum over that list, and commit writes the sums back into linje,
 * saves it, and then either releases reserved rest or books received goods into fifo. Instances
 * sort by standard location name.
 */
package com.garrevex.olfi.modules.klargjoring;

import com.jeta.forms.components.line.HorizontalLineComponent;
import com.jgoodies.binding.PresentationModel;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.garrevex.config.ConfigUtil;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.olfi.modules.innkjop.options.InnkjopSettings;
import com.garrevex.olfi.modules.klargjoring.util.KlargjoringUtils;
import com.garrevex.olfi.modules.lager.LagerUtil;
import com.garrevex.olfi.modules.lager.fifo;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.project.util.ProjectReservationUtil;
import com.garrevex.olfi.modules.varer.trelast.actions.KlargjoringReservePakke;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.options.pages.controller.orders.OrderVisualController;
import com.garrevex.server.utils.ExistUtils;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.List;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Ordering uses the raw Comparable type, so compareTo casts its argument to PlukkeLinje.
 */
public class PlukkeLinje extends JPanel implements Comparable {

	private hodeObject hode;
	/**
	 * The line being picked or received; commit changes its quantities in place and saves it.
	 */
	public linjeObject linje;

	private PlukkePanel olPanel;
	/**
	 * Null until buildForeground fills it from getLokasjonsliste. Only getAntallLevert guards
	 * against null; the other summing methods assume it is filled.
	 */
	private List<Lokasjon> lokasjoner = null;

	/**
	 * Set while building the list when the item has varer.serienr above zero or is a trelast
	 * package item; it decides whether a serial or package field is shown.
	 */
	public boolean harSerienr = false;
	private boolean trelast = false;

	/**
	 * Last Lokasjon created by getLokasjonsliste. In purchase mode it is the single entry, and
	 * commit reads it directly.
	 */
	private Lokasjon lokasjon = null;

	JTextField serienrfield = null;

	/**
	 * No setter is shown, so it stays true: a negative rest is clamped to zero, and an over-pick
	 * in commit raises the line quantities.
	 */
	private boolean kanlevereover = true;

	/**
	 * Stays zero unless the unit is stock-controlled. In that case it is the line's own factor for
	 * trelast package items, or otherwise the factor from the base unit.
	 */
	private BigDecimal factor = BigDecimal.ZERO;
	private boolean lagerfortEnhet = false;
	private JScrollPane scrollPane;

	public String getStdlokasjon() {
		return stdlokasjon;
	}

	public void setStdlokasjon(String stdlokasjon) {
		this.stdlokasjon = stdlokasjon;
	}

	/**
	 * Binding wrapper around linje; the trelast package field binds to its pakkenr model.
	 */
	PresentationModel linjep = null;

	/**
	 * Empty unless KlargjoringUtils.sortByLokasjon() is on; it is the only sort key compareTo
	 * uses.
	 */
	private String stdlokasjon = "";

	/**
	 * Fields are assigned before init because init reads linje and olPanel straight away.
	 */
	public PlukkeLinje(PlukkePanel olPanel, hodeObject hode, linjeObject linje) {
		this.hode = hode;
		this.linje = linje;
		this.olPanel = olPanel;
		init();
	}

	/**
	 * Order matters: the factor and linjep are set up first, because buildForeground needs linjep
	 * for the pakkenr binding, and stdlokasjon must be known before the location column is filled.
	 */
	public void init() {
		if (EnhetUtil.isEnhetLagerstyrt(linje)) {
			lagerfortEnhet = true;

			if (Workbench.isTrelast()
					&& TrelastUtil.isTrelastPakkeVare(linje.getVareid(), linje.getVenhetid())) {
				factor = linje.getEnhetsfaktor();
			} else {
				factor = EnhetUtil.getEnhetFactorFromBaseUnit(linje.getVareid(), linje.getEnhet());
			}
		}

		linjep = new PresentationModel(linje);
		if (KlargjoringUtils.sortByLokasjon()) {
			setStdlokasjon(LagerUtil.getStorageLocationNameForMerchandise(
					linje.getLagerid(), linje.getVareid()));
		}
		buildForeground();
		// Clearing the preferred size lets the layout compute it from the components just added.
		setPreferredSize(null);
	}

	public JScrollPane getScrollPane() {
		return scrollPane;
	}

	public void setScrollPane(JScrollPane scrollPane) {
		this.scrollPane = scrollPane;
	}

	/**
	 * In purchase mode a negative original ordered quantity is returned as is. Otherwise levert is
	 * summed over every entry, adding each entry's antallInnkjop when the firm's Olevbest flag is
	 * on. Example: levert 3 and 2 with innkjop 1 and 0 gives 5, or 6 with Olevbest.
	 */
	public BigDecimal getAntallLevert() {

		if (linje.getAntallbestiltopr().compareTo(BigDecimal.ZERO) == -1
				&& olPanel.isInnkjop()) {
			return linje.getAntallbestiltopr();
		}

		BigDecimal antallLevert = BigDecimal.ZERO;

		if (lokasjoner != null) {
			for (int i = 0; i < lokasjoner.size(); i++) {
				BigDecimal ant = lokasjoner.get(i).getLevert();
				antallLevert = antallLevert.add(ant);
				if (Workbench.getFirma().getOlevbest())
					antallLevert = antallLevert.add(lokasjoner.get(i).getAntallInnkjop());
			}
		}

		return antallLevert;
	}

	/**
	 * Sum of earlier received quantities; commit adds it to the current delivery in purchase mode.
	 */
	public BigDecimal getTidligereLevert() {
		BigDecimal antallLevert = BigDecimal.ZERO;

		for (int i = 0; i < lokasjoner.size(); i++) {
			BigDecimal ant = lokasjoner.get(i).getTildigereLevert();
			antallLevert = antallLevert.add(ant);
		}

		return antallLevert;
	}

	/**
	 * Sums each entry's rest, minus its antallInnkjop under Olevbest, then clamps a negative total
	 * to zero. Example: rests 5 and 2 with innkjop 1 and 0 give 6 under Olevbest, or 7 without it.
	 */
	public BigDecimal getAntallRest() {
		BigDecimal antallRest = BigDecimal.ZERO;

		for (int i = 0; i < lokasjoner.size(); i++) {
			System.out.println("antallRest : " + antallRest);
			if (Workbench.getFirma().getOlevbest()) {
				System.out.println("xxx : " + antallRest);

				antallRest = antallRest.add(lokasjoner.get(i).getRest())
						.subtract(lokasjoner.get(i).getAntallInnkjop());
			} else {
				antallRest = antallRest.add(lokasjoner.get(i).getRest());
				System.out.println("yyy : " + antallRest);
			}

		}

		if (kanlevereover
				&& antallRest.compareTo(BigDecimal.ZERO) == -1)
			antallRest = BigDecimal.ZERO;

		return antallRest;
	}

	/**
	 * Adds the rest (same Olevbest rule and clamp as getAntallRest) and the levert of every entry
	 * except ba. Example: one other entry with rest 2 and levert 3 returns 5.
	 */
	public BigDecimal getAntallInOtherLocations(Lokasjon ba) {

		BigDecimal antallRest = BigDecimal.ZERO;
		BigDecimal antallPlukket = BigDecimal.ZERO;

		for (int i = 0; i < lokasjoner.size(); i++) {

			System.out.println("antallRest : " + antallRest + " antallPlukket : " + antallPlukket);

			// Identity comparison, so ba must be the very instance held in lokasjoner.
			if (lokasjoner.get(i) == ba) {
				System.out.println("Er samme lokasjon som jeg står på : ");
			} else {
				if (Workbench.getFirma().getOlevbest()) {
					System.out.println("Olevbest : " + antallRest);
					antallRest = antallRest.add(lokasjoner.get(i).getRest())
							.subtract(lokasjoner.get(i).getAntallInnkjop());

				} else {
					antallRest = antallRest.add(lokasjoner.get(i).getRest());
					System.out.println("!Olevbest : " + antallRest);
				}
				antallPlukket = antallPlukket.add(lokasjoner.get(i).getLevert());
			}
		}

		if (kanlevereover
				&& antallRest.compareTo(BigDecimal.ZERO) == -1)
			antallRest = BigDecimal.ZERO;

		// Only the rest part was clamped; picked amounts are added afterwards unchanged.
		BigDecimal p = antallRest.add(antallPlukket);
		System.out.println("Plukket på andre lokasjoner : " + p);

		return p;
	}

	/**
	 * Each entry releases its own outstanding reservation.
	 */
	private void frigjorRest() {
		for (int i = 0; i < lokasjoner.size(); i++) {
			lokasjoner.get(i).frigjorRest();
		}
	}

	public void commit() {
		// Captured before any setter runs; picking mode stores it as the original ordered quantity
		// if none is recorded yet.
		BigDecimal org = linje.getAntallbestilt();

		if (olPanel.isInnkjop()) {

			// A negative ordered quantity in purchase mode keeps delivered equal to ordered.
			if (linje.getAntallbestilt().compareTo(BigDecimal.ZERO) == -1 && olPanel.isInnkjop()) {
				linje.setAntalllevert(linje.getAntallbestilt());
			} else {
				// Purchase mode counts this receipt plus what was received earlier.
				linje.setAntalllevert(getAntallLevert().add(getTidligereLevert()));
			}

		} else {
			linje.setAntalllevert(getAntallLevert());
			linje.getLagerstyring2();

			// When more is picked than antall and the line is not lagerstyring2, antall, delivered
			// and ordered are all raised to the picked amount. Example: antall 10 and 12 picked
			// sets all three to 12.
			if (getAntallLevert().compareTo(linje.getAntall()) == 1
					&& kanlevereover && !linje.getLagerstyring2()) {
				linje.setAntall(getAntallLevert());
				linje.setAntalllevert(getAntallLevert());
				linje.setAntallbestilt(getAntallLevert());
			}
		}

		linje.setAntallrest(getAntallRest());
		BigDecimal antallLagervarerReservertMotLinje = lager.getAntallLagervarerReservertMotLinje(linje);
		BigDecimal antall_levert = getAntallLevert();
		antall_levert.subtract(antallLagervarerReservertMotLinje);

		// Delivered plus the absolute rest is compared with ordered to detect a quantity change.
		// Example: ordered 10, delivered 6, rest 3 gives 9, so antall and ordered become 9 and the
		// line is saved.
		BigDecimal ant = linje.getAntalllevert().add(linje.getAntallrest().abs());

		if (ant.compareTo(linje.getAntallbestilt()) != 0) {
			// Vi endrer antall

			if (linje.getAntallbestiltopr().compareTo(BigDecimal.ZERO) == 0) {
				if (olPanel.isInnkjop()) {
					linje.setAntallbestiltopr(linje.getAntallbestilt());
				} else {
					linje.setAntallbestiltopr(org);
				}
			}

			if (linje.getAntallbestilt().compareTo(BigDecimal.ZERO) == -1 && olPanel.isInnkjop()) {
				linje.setAntall(linje.getAntallbestilt());
			} else {
				// Here rest is added with its sign, while the comparison above used its absolute
				// value.
				linje.setAntall(linje.getAntalllevert().add(linje.getAntallrest()));
				linje.setAntallbestilt(linje.getAntalllevert().add(linje.getAntallrest()));
			}

			DBService ll = new DBService(linjeObject.class);
			// Line sums are recalculated before saving so totals match the new antall.
			OrdreUtils.calcLinjeSummer(linje);
			ll.lagre(linje);

		}

		if (!olPanel.isInnkjop()) {
			// Picking releases whatever is still reserved on each entry.
			frigjorRest();
		} else {
			// Relies on the single purchase entry built by getLokasjonsliste, so buildForeground
			// must have run before commit.
			fifo.innkjopMotattVarer(linje.getLinjeid(), lokasjon.getLevert());
			// The part of the order that is neither outstanding, received now, nor received
			// earlier is removed from fifo. Example: ordered 10, rest 0, levert 6, earlier 2
			// removes 2.
			BigDecimal slettes = lokasjon.getAntbestilt().subtract(lokasjon.getRest()).subtract(lokasjon.getLevert()).subtract(lokasjon.getTildigereLevert());
			fifo.InnkjopRemoveVareFromFifo(linje,linje.getLinjeid(),slettes);

			if (linje.getAntallbestiltopr().compareTo(BigDecimal.ZERO) == 0) {
				linje.setAntallbestiltopr(linje.getAntallbestilt());
			}

			DBService d = new DBService(linjeObject.class);
			OrdreUtils.calcLinjeSummer(linje);
			d.lagre(linje);

			BigDecimal antall = lokasjon.getLevert();
			String prosjektid = hode.getProsjektid();

			// Goods go to the project only when the head has a project id, the project record
			// exists, and auto-registration is on for the head.
			if (prosjektid!=null && ExistUtils.doRecordExist(prosjektid, "prosjekt") && hode.getProsjekt_autoinnmelding()) {
				ProjectReservationUtil.addVarerFromInnkjopNonAttached(linje, hode, antall);
			}
			lager.addToOrdre(linje.getVareid(), linje.getLagerid());
		}
	}

	/**
	 * Each branch adds at least one entry, so the returned list is never empty: one per grouped
	 * varefifo row (or one placeholder) in picking mode, one in purchase mode, and one for lines
	 * without stock control.
	 */
	private List getLokasjonsliste() {
		List lok = new Vector();

		// Stock-controlled lines and every purchase line read varefifo; other lines get a single
		// "Ikke lagerstyrt" entry built from the line.
		if (linje.getLagerstyring2() || olPanel.isInnkjop()) {
			jData jdata = new jData();
			try {
				// hak mot varefifo;
				boolean first = true;

				if (!olPanel.isInnkjop()) {
					BigDecimal reservert_innkjop = BigDecimal.ZERO;
					// Without Olevbest only fifo rows with innkjopstatus below 2 are listed, and
					// rows above 2 are summed separately into reservert_innkjop; with Olevbest all
					// rows are listed and nothing is summed separately.
					String ww = " and innkjopstatus < 2 ";

					if (Workbench.getFirma().getOlevbest()) {
						ww = "";
					} else {
						jdata.query("SELECT sum(vf.antall)  as ant   FROM varefifo vf WHERE vf.linjeid=" + linje.getLinjeid() + " AND vf.hodeid=" + hode.getHodeid() + " and innkjopstatus > 2 ");
						if (jdata.gotoFirst())
							reservert_innkjop = jdata.getPropertyBigDecimalNotNull("ant");
					}

					// Groups by warehouse, location, serial and batch. isserienr holds the fifo id
					// for serial items, so each serial item stays on its own row.
					String qry = "SELECT va.serienr, sum(vf.antall) as antall2, vf.*, l.navn , vf.innkjopstatus i " +
							",\t(CASE    WHEN va.SERIENR =1 THEN vf.VAREFIFOID    ELSE '' END) as isserienr" +
							" FROM varer va, varefifo vf, lokasjon l WHERE va.vareid=vf.vareid AND vf.hodeid=" + hode.getHodeid() + "  AND vf.linjeid=" + linje.getLinjeid() + " AND vf.LOKASJONID=l.LOKASJONID  " +
							ww + " group by vf.lagerid,vf.lokasjonid,COALESCE(serienrid, ''), COALESCE(batchid, ''), isserienr";

					// Without location sorting, rows are grouped per line, serial and batch, so
					// quantities at different locations merge into one row.
					if (!KlargjoringUtils.sortByLokasjon()) {
						qry = "SELECT va.serienr, sum(vf.antall) as antall2, vf.*, l.navn , vf.innkjopstatus i " +
								",\t(CASE    WHEN va.SERIENR =1 THEN vf.VAREFIFOID    ELSE '' END) as isserienr" +
								" FROM varer va, varefifo vf, lokasjon l WHERE va.vareid=vf.vareid AND vf.hodeid=" + hode.getHodeid() + "   AND vf.linjeid=" + linje.getLinjeid() + " AND vf.LOKASJONID=l.LOKASJONID  " +
								ww + " group by vf.linjeid, COALESCE(serienrid, ''), COALESCE(batchid, ''),isserienr";
					}

					jdata.query(qry);
					System.out.println(qry);
					Lokasjon firstL = null;

					if (jdata.gotoFirst()) {
						do {
							lokasjon = new Lokasjon(olPanel, this);
							lokasjon.setVareid(linje.getVareid());
							lokasjon.addVarefifoId(jdata.getPropertyint("VAREFIFOID"));
							lokasjon.setLokasjonID(jdata.getPropertyint("LOKASJONID"));

							// Alias i is innkjopstatus; any status above 1 gets a fixed name
							// instead of the location name.
							if (jdata.getPropertyint("i") > 1) {
								// Vi har enda ikke motatt innkjøsvaren
								lokasjon.setNavn("Innkjøp");
							} else {
								lokasjon.setNavn(jdata.getPropertyString("NAVN"));
							}

							lokasjon.setAntall(jdata.getPropertyBigDecimal("antall2"));
							lokasjon.setRest(BigDecimal.ZERO);
							lokasjon.setOriginalrest(BigDecimal.ZERO);
							lokasjon.setLagerid(jdata.getPropertyint("lagerid"));
							lokasjon.setBatchid(jdata.getPropertyNotNull("batchid"));

							if (jdata.getPropertyint("SERIENR") > 0) {
								harSerienr = true;
								// A blank serial is flagged. In manual delegation mode only a row
								// marked serienr_selected shows its serial, and the others keep it
								// as auto_serienummer.
								if (jdata.getPropertyString("SERIENRID") == null
										|| jdata.getPropertyString("SERIENRID").length() == 0)
									lokasjon.setIsBlankSerienr(true);

								if (OrderVisualController.isManuallyDelegateSeriesNumber()) {
									if (jdata.getPropertyint("serienr_selected") == 1)
										lokasjon.setSerienummer(jdata.getPropertyString("SERIENRID"));
									else {
										lokasjon.setSerienummer(null);
										lokasjon.setAuto_serienummer(jdata.getPropertyString("SERIENRID"));
									}
								} else
									lokasjon.setSerienummer(jdata.getPropertyString("SERIENRID"));
							}

							// serienr med pakker.
							if (Workbench.isTrelast()
									&& TrelastUtil.isTrelastPakkeVare(linje.getVareid(), linje.getVenhetid())) {
								harSerienr = true;
								trelast = true;
								if (linje.getPakkenr() != null)
									lokasjon.setSerienummer(linje.getPakkenr());
							}

							BigDecimal ant = jdata.getPropertyBigDecimal("antall2");

							// The first row carries the line-level figures: rest is the line rest
							// plus reservert_innkjop, and it gets the line's delivered and ordered
							// quantities. Later rows take their share out of the first row's
							// plinjeAntLevert.
							if (first) {
								lokasjon.setAntallInnkjop(reservert_innkjop);
								lokasjon.setOriginalrest(linje.getAntallrest());
								lokasjon.setRest(linje.getAntallrest().add(reservert_innkjop));
								first = false;
								lokasjon.setPlinjeAntLevert(linje.getAntalllevert());
								lokasjon.setPlinjeAntallBestilt(linje.getAntallbestilt());
								firstL = lokasjon;
								lokasjon.setFirst(true);
								firstL.setOrgLevert(firstL.getPlinjeAntLevert());
							} else {
								// If the first row's remaining share minus this row's quantity and
								// the first row's own levert goes negative, this row's quantity
								// shrinks by that much. Example: first share 5 with levert 4 and a
								// second row of 3 gives 5−3−4 = −2, so the second row gets 1 and
								// the first keeps 4.
								BigDecimal subtract = firstL.getPlinjeAntLevert().subtract(ant).subtract(firstL.getLevert());
								if (subtract.compareTo(BigDecimal.ZERO) == -1)
									ant = ant.add(subtract);
								lokasjon.setPlinjeAntLevert(ant);
								lokasjon.setPlinjeAntallBestilt(ant);
								lokasjon.setFirst(false);
								firstL.setPlinjeAntLevert(firstL.getPlinjeAntLevert().subtract(lokasjon.getPlinjeAntLevert()));
								lokasjon.setOrgLevert(lokasjon.getPlinjeAntLevert());
							}

							BigDecimal ant2 = ant;

							// The picked quantity starts prefilled with the row's share.
							lokasjon.setLevert(ant2);
							lokasjon.setListener();
							lok.add(lokasjon);
						} while (jdata.gotoNext());
						// With several rows, the first row's original delivered is refreshed to
						// its reduced share.
						if (lok != null && lok.size() > 1) {

							firstL.setOrgLevert(firstL.getPlinjeAntLevert());
						}
					} else {
						// Ingen varefifo-rader for linjen
						lokasjon = new Lokasjon(olPanel, this);
						// With no fifo rows, a placeholder with no location shows the line's rest
						// as outstanding.
						lokasjon.setLokasjonID(0);
						lokasjon.setNavn("");
						lokasjon.setAntall(BigDecimal.ZERO);
						lokasjon.setRest(linje.getAntallrest());
						lokasjon.setOriginalrest(linje.getAntallrest());
						lokasjon.setLagerid(linje.getLagerid());
						lokasjon.setFirst(first);
						if (first) {
							lokasjon.setAntallInnkjop(reservert_innkjop);
							lokasjon.setOriginalrest(linje.getAntallrest());
							lokasjon.setRest(linje.getAntallrest());
							first = false;
						}
						lokasjon.setPlinjeAntLevert(linje.getAntalllevert());
						lokasjon.setPlinjeAntallBestilt(linje.getAntallbestilt());
						lokasjon.setOrgLevert(lokasjon.getPlinjeAntLevert());
						lokasjon.setLevert(BigDecimal.ZERO);
						lokasjon.setListener();
						// A stock-controlled line with no fifo rows, zero rest and a non-zero
						// ordered quantity shows the full ordered quantity as rest.
						if (lokasjon.getRest().compareTo(BigDecimal.ZERO) == 0 && linje.getLagerstyring2()
								&& lokasjon.getAntall().compareTo(BigDecimal.ZERO) == 0
								&& linje.getAntallbestilt().compareTo(BigDecimal.ZERO) != 0) {
							lokasjon.setRest(linje.getAntallbestilt());
							lokasjon.setOriginalrest(linje.getAntallbestilt());
						}
						lok.add(lokasjon);
					}
				} else {
					lokasjon = new Lokasjon(olPanel, this);

					if (linje.getLagerstyring2()) {
						// Quantity from this purchase line already attached to a head (hodeid not
						// zero).
						jdata.query(" SELECT sum(antall) antall FROM varefifo where innkjoplinjeid=" + linje.getLinjeid() + " and hodeid!=0 group by innkjoplinjeid");
						if (jdata.gotoFirst())
							lokasjon.setAntall(jdata.getPropertyBigDecimalNotNull("antall"));
						else
							lokasjon.setAntall(BigDecimal.ZERO);

						// All fifo quantity from this purchase line counts as ordered, and the
						// warehouse comes from the same row.
						jdata.query("SELECT sum(antall) antall, lagerid FROM varefifo where  innkjoplinjeid=" + linje.getLinjeid() + "  group by innkjoplinjeid");
						if (jdata.gotoFirst()) {
							lokasjon.setAntbestilt(jdata.getPropertyBigDecimalNotNull("antall"));
							lokasjon.setLagerid(jdata.getPropertyint("lagerid"));
						} else
							lokasjon.setAntbestilt(BigDecimal.ZERO);

						// Rows with innkjopstatus below 2 count as received earlier.
						jdata.query("SELECT sum(antall) antall FROM varefifo where innkjoplinjeid=" + linje.getLinjeid() + " and innkjopstatus < 2  group by innkjoplinjeid");
						if (jdata.gotoFirst())
							lokasjon.setTildigereLevert(jdata.getPropertyBigDecimalNotNull("antall"));
						else
							lokasjon.setTildigereLevert(BigDecimal.ZERO);

					} else {

						// A purchase line without stock control takes its figures from the line
						// itself.
						lokasjon.setAntall(linje.getAntallrest());
						lokasjon.setAntbestilt(linje.getAntallbestilt());
						lokasjon.setTildigereLevert(linje.getAntalllevert());

					}

					lokasjon.setRest(BigDecimal.ZERO);
					// Receipt is prefilled with what is still due. Example: ordered 10 with 4
					// received earlier gives 6.
					lokasjon.setLevert(lokasjon.getAntbestilt().subtract(lokasjon.getTildigereLevert()));
					lokasjon.setInnkjopListener();

					lok.add(lokasjon);
				}
			} finally {
				// The query object is closed even if a query throws.
				jdata.close();
			}

		} else {// Ikke lagerstyre linje
			Lokasjon plukklinje = new Lokasjon(olPanel, this);
			// serienr med pakker.
			if (Workbench.isTrelast()
					&& TrelastUtil.isTrelastPakkeVare(linje.getVareid(), linje.getVenhetid())) {
				harSerienr = true;
				trelast = true;
				if (linje.getPakkenr() != null)
					plukklinje.setSerienummer(linje.getPakkenr());
			}

			plukklinje.setLokasjonID(0);
			plukklinje.setNavn("Ikke lagerstyrt");
			plukklinje.setAntall(linje.getAntallbestilt());
			plukklinje.setTildigereLevert(linje.getAntalllevert());
			plukklinje.setLevert(linje.getAntalllevert());
			// Rest is ordered minus already delivered.
			plukklinje.setRest(linje.getAntallbestilt().subtract(linje.getAntalllevert()));
			plukklinje.setPlinjeAntallBestilt(linje.getAntallbestilt());
			plukklinje.setListener();
			lok.add(plukklinje);
		}
		return lok;
	}

	public void buildForeground() {
		// Rebuilds the entry list each call; the grid rows depend on its size.
		lokasjoner = getLokasjonsliste();

		StringBuffer cols = new StringBuffer();

		cols.append("TOP:1PX:NONE,TOP:18PX:NONE,");
		// Each entry gets a 1px separator plus an 18px content row, followed by 4px, 4px and 1px
		// trailing rows. Example: 3 entries put content on rows 2, 4 and 6, and the bottom line on
		// row 8.
		for (int i = 0; i < lokasjoner.size() - 1; i++)
			cols.append("TOP:1PX:NONE,TOP:18PX:NONE,");
		cols.append("TOP:4PX:NONE,TOP:4PX:NONE,TOP:1PX:NONE");
		setBackground(Color.WHITE);

		setPreferredSize(null);

		// Columns alternate 1px separators with content, so content sits on even columns 2 to 22.
		FormLayout formlayout = new FormLayout(
				"FILL:1PX:NONE,FILL:53DLU:NONE,FILL:1PX:NONE,FILL:90DLU:GROW(1.0),FILL:1PX:NONE,FILL:67DLU:NONE,FILL:1PX:NONE,FILL:67DLU:NONE,FILL:1PX:NONE,FILL:30DLU:NONE,FILL:1PX:NONE,RIGHT:40DLU:NONE,FILL:1PX:NONE,FILL:40DLU:NONE,FILL:6PX:NONE,FILL:40DLU:NONE,FILL:1PX:NONE,FILL:50DLU:NONE,FILL:1PX:NONE,FILL:40DLU:NONE,FILL:1PX:NONE,FILL:40DLU:NONE,FILL:1PX:NONE",
				cols.toString());

		if (lokasjoner.isEmpty())
			return;

		// The first entry drives every field in the header row.
		Lokasjon nulokasjon = lokasjoner.get(0);

		setLayout(formlayout);
		CellConstraints cc = new CellConstraints();
		JLabel lbl = new JLabel();
		lbl.setText(linje.getVareid());
		lbl.setHorizontalAlignment(SwingConstants.LEFT);
		add(lbl, cc.xy(2, 2));

		lbl = new JLabel();
		String varenavn = linje.getVarenavn();

		// Innkjøp kan vise eget varenavn

		if (ConfigUtil.getClientConfig(false, false, "purchaseSettings",
				InnkjopSettings.class).isShowOwnMerchName() && olPanel.isInnkjop()) {
			varenavn = linje.getEgetvarenavn();
		}

		if (Workbench.getFirma().getOrdre_visvaresokenavn()) {
			varenavn = varenavn + ", " + linje.getVaresokenavn();
		}
		lbl.setText(varenavn);
		lbl.setHorizontalAlignment(SwingConstants.LEFT);
		add(lbl, cc.xy(4, 2));

		lbl = new JLabel();
		lbl.setText(nulokasjon.getBatchid());
		lbl.setHorizontalAlignment(SwingConstants.LEFT);
		add(lbl, cc.xy(6, 2));

		if (lokasjoner.size() == 0)
			return;

		// Serial fields appear only in picking mode. Trelast items get a package-number field
		// bound to linjep's pakkenr model instead of a serial field.
		if (harSerienr && !olPanel.isInnkjop()) {
			if (!trelast) {

				serienrfield = nulokasjon.getSerienrField(trelast, linje.getVareid());

				serienrfield.setHorizontalAlignment(SwingConstants.LEFT);
				add(serienrfield, cc.xy(8, 2));
			}
			if (trelast) {
				serienrfield = nulokasjon.getPakkenrField(trelast, linje.getVareid(), linjep.getModel("pakkenr"));
				serienrfield.setHorizontalAlignment(SwingConstants.LEFT);
				add(serienrfield, cc.xy(8, 2));

				// A new package number splits the line by package and copies antall_2 into the
				// first entry. If the split throws, every quantity is set to one. The line is
				// saved in both cases.
				linjep.getModel("pakkenr").addValueChangeListener(new PropertyChangeListener() {

					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						String pakkenr = evt.getNewValue() + "";
						try {
							TrelastUtil.splitLinje(linje, new String[] { pakkenr }, null);
							nulokasjon.setAntbestilt(linje.getAntall_2());
							nulokasjon.setAntall(linje.getAntall_2());
							nulokasjon.setLevert(linje.getAntall_2());
						} catch (Exception e) {
							nulokasjon.setAntbestilt(BigDecimal.ONE);
							linje.setAntall_1(BigDecimal.ONE);
							linje.setAntall_2(BigDecimal.ONE);
							linje.setAntall_3(BigDecimal.ONE);
							linje.setAntall(BigDecimal.ONE);
							nulokasjon.setAntall(BigDecimal.ONE);
							nulokasjon.setLevert(BigDecimal.ONE);
						}
						DBService s = new DBService(linjeObject.class);
						s.lagre(linje);

					}
				});
				// The button border and the F9 key both open the same package reservation action.
				BorderUtil.createButtonizedBorder(serienrfield, new KlargjoringReservePakke(linje, serienrfield, nulokasjon));

				serienrfield.addKeyListener(new KeyListener() {
					public void keyTyped(KeyEvent e) {
					}

					public void keyPressed(KeyEvent e) {
						// F9 åpner pakkereservering
						if (e.getKeyCode() == KeyEvent.VK_F9) {
							KlargjoringReservePakke v = new KlargjoringReservePakke(linje, serienrfield, nulokasjon);
							v.actionPerformed(new ActionEvent(serienrfield, 0, ""));
						}
					}

					public void keyReleased(KeyEvent e) {
					}
				});
			}
		}

		lbl = new JLabel();
		lbl.setText(linje.getEnhet());
		lbl.setHorizontalAlignment(SwingConstants.LEFT);
		add(lbl, cc.xy(10, 2));

		// The ordered column binds to package_antallbestilt in purchase mode and to
		// plinjeAntallBestilt when picking.
		if (olPanel.isInnkjop()) {
			JFormattedTextField m = CustomComponentFactory.createBigDecimalField(nulokasjon.getModel().getModel("package_antallbestilt"));
			m.setBorder(new EmptyBorder(0, 0, 0, 0));
			m.setEditable(false);
			m.setFocusable(false);
			m.setBackground(Color.WHITE);
			add(m, cc.xy(12, 2));
		} else {
			JFormattedTextField m = CustomComponentFactory.createBigDecimalField(nulokasjon.getModel().getModel("plinjeAntallBestilt"));
			m.setBorder(new EmptyBorder(0, 0, 0, 0));
			m.setEditable(false);
			m.setFocusable(false);
			m.setBackground(Color.WHITE);
			add(m, cc.xy(12, 2));
		}

		JFormattedTextField m = CustomComponentFactory.createBigDecimalField(nulokasjon.getModel().getModel("package_antall_res"));
		m.setBorder(new EmptyBorder(0, 0, 0, 0));
		m.setEditable(false);
		m.setFocusable(false);
		m.setBackground(Color.WHITE);
		add(m, cc.xy(14, 2));

		lbl = new JLabel();
		lbl.setText(nulokasjon.getLagerid() + "");
		lbl.setHorizontalAlignment(SwingConstants.LEFT);
		add(lbl, cc.xy(16, 2));

		// Column 18 shows the location (or the standard location when sorted) in picking mode, and
		// the earlier received quantity in purchase mode.
		if (!olPanel.isInnkjop()) {
			lbl = new JLabel();
			if (KlargjoringUtils.sortByLokasjon()) {
				lbl.setText(getStdlokasjon());
			} else {
				lbl.setText(nulokasjon.getNavn() + "");
			}
			lbl.setHorizontalAlignment(SwingConstants.LEFT);
			add(lbl, cc.xy(18, 2));
		} else {
			JFormattedTextField ms = CustomComponentFactory.createBigDecimalField(nulokasjon.getModel().getModel("package_tidligerelevert"));
			ms.setBorder(new EmptyBorder(0, 0, 0, 0));
			ms.setEditable(false);
			ms.setFocusable(false);
			ms.setBackground(Color.WHITE);
			add(ms, cc.xy(18, 2));
		}

		// Declared final so the focus listener can read it.
		final JFormattedTextField txt = nulokasjon.getLevertField();

		txt.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				// The field is a direct child of this panel, so its bounds are already in this
				// panel's coordinates.
				scrollRectToVisible(txt.getBounds());
			}
		});

		txt.setHorizontalAlignment(SwingConstants.RIGHT);
		add(txt, cc.xy(20, 2));
		JFormattedTextField txt2 = nulokasjon.getRestField();
		txt2.setHorizontalAlignment(SwingConstants.RIGHT);
		add(txt2, cc.xy(22, 2));

		// Extra entries start at row 4 and step by 2 to skip the separator rows.
		int col = 4;

		// Extra rows appear only in picking mode; purchase mode always has a single entry.
		if (!olPanel.isInnkjop() && lokasjoner.size() > 1) {
			for (int i = 1; i < lokasjoner.size(); i++) {
				lbl = new JLabel();
				Lokasjon nulokasjonx = lokasjoner.get(i);

				lbl.setText(nulokasjonx.getBatchid());
				lbl.setHorizontalAlignment(SwingConstants.LEFT);
				add(lbl, cc.xy(6, col));

				if (harSerienr && !olPanel.isInnkjop()) {
					// Extra rows use getSerienrField even for trelast; serienrfield ends up
					// holding the last field created.
					serienrfield = nulokasjonx.getSerienrField(trelast, linje.getVareid());
					serienrfield.setHorizontalAlignment(SwingConstants.LEFT);

					add(serienrfield, cc.xy(8, col));
				}

				lbl = new JLabel();
				lbl.setText(nulokasjonx.getAntall() + "");
				lbl.setHorizontalAlignment(SwingConstants.RIGHT);
				add(lbl, cc.xy(14, col));

				lbl = new JLabel();
				lbl.setText(nulokasjonx.getLagerid() + "");
				lbl.setHorizontalAlignment(SwingConstants.LEFT);
				add(lbl, cc.xy(16, col));

				lbl = new JLabel();

				if (KlargjoringUtils.sortByLokasjon()) {
					lbl.setText(getStdlokasjon());
				} else {
					lbl.setText(nulokasjonx.getNavn() + "");
				}
				lbl.setHorizontalAlignment(SwingConstants.LEFT);
				add(lbl, cc.xy(18, col));

				txt2 = nulokasjonx.getLevertField();

				txt2.setHorizontalAlignment(SwingConstants.RIGHT);

				add(txt2, cc.xy(20, col));
				txt2 = nulokasjonx.getRestField();
				txt2.setHorizontalAlignment(SwingConstants.RIGHT);
				add(txt2, cc.xy(22, col));
				col += 2;
			}
		}
		HorizontalLineComponent hl = new HorizontalLineComponent();
		// The closing line spans all 22 columns on the first row after the content rows.
		add(hl, cc.xywh(1, col, 22, 1));
	}

	@Override
	public int compareTo(Object o) {
		if (o != null) {
			return getStdlokasjon().compareTo(
					((PlukkeLinje) o).getStdlokasjon());
		}
		return -1;
	}

	/**
	 * Unit factor worked out in init; it is zero for units without stock control.
	 */
	public BigDecimal getFactor() {
		return factor;
	}

	public void setFactor(BigDecimal factor) {
		this.factor = factor;
	}

	public boolean isLagerfortEnhet() {
		return lagerfortEnhet;
	}

	public void setLagerfortEnhet(boolean lagerfortEnhet) {
		this.lagerfortEnhet = lagerfortEnhet;
	}

}
