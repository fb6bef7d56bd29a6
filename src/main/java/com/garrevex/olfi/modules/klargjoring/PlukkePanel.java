/*
 * Shows the lines of one order header as a vertical Swing list of PlukkeLinje rows loaded from the
 * database, and writes the entered quantities back. Call setOrdre before updateList, which loads
 * the lines for the header's hodeid and builds one row per line. It may sort the rows and, in
 * split mode, adds a footer of totals that is rebuilt whenever antPlukketVH changes. commit
 * branches on the innkjop flag. When innkjop is false it saves the lines and recalculates the
 * header sums; when true it also books stock and builds, stores and may print a mottaksliste
 * report. LEVERT and SERIENR fields registered through addTextField drive keyboard stepping in
 * getNextTextField.
 */
package com.garrevex.olfi.modules.klargjoring;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.config.ConfigUtil;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDateUtil;
import com.garrevex.olfi.modules.innkjop.options.InnkjopSettings;
import com.garrevex.olfi.modules.innkjop.util.InnkjopUtils;
import com.garrevex.olfi.modules.klargjoring.util.KlargjoringUtils;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.regnskap.innkjop.PreBeholdingFactory;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.parameters;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class PlukkePanel extends JPanel {

	private hodeObject hode;
	/**
	 * Fields named "LEVERT", kept in registration order; getNextTextField moves through them by
	 * list position.
	 */
	private List levertFelter;
	private List serienrFelter;

	private List<linjeObject> linjer;
	/**
	 * Built in updateList in the same order as linjer, so index i in both refers to the same line;
	 * sorting in sortAndAddLinjePanels reorders only linjePanels, not this array.
	 */
	private PlukkeLinje ordreLinjer[];
	private boolean splitOrderOrPurchase = false;
	
	/**
	 * In split mode, updateList listens to this holder and recomputes the footer totals on any
	 * value change.
	 */
	public ValueHolder antPlukketVH = new ValueHolder(BigDecimal.ZERO);

	public List getLinjePanels() {
		return linjePanels;
	}

	public void setLinjePanels(List linjePanels) {
		this.linjePanels = linjePanels;
	}

	private boolean innkjop = false;
	private List linjePanels = new ArrayList();

	public PlukkePanel(boolean innkjop) {
		this.innkjop = innkjop;
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		levertFelter = new Vector();
		serienrFelter = new Vector();
	}
	
	public PlukkePanel(boolean innkjop, boolean splitOrderOrPurchase) {
		this.innkjop = innkjop;
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		this.splitOrderOrPurchase = splitOrderOrPurchase;
		// The second constructor also adds vertical glue as the first child.
		add(Box.createVerticalGlue());
		levertFelter = new Vector();
		serienrFelter = new Vector();
	}

	public void setOrdre(hodeObject hode) {
		this.hode = hode;
	}

	/**
	 * The field must have a name set; names other than LEVERT and SERIENR are ignored.
	 */
	public void addTextField(JTextField field) {
		if (field.getName().equals("LEVERT"))
			levertFelter.add(field);
		else if (field.getName().equals("SERIENR"))
			serienrFelter.add(field);
	}

	/**
	 * Returns the field to focus next, or null when focus was moved here instead. For the last
	 * LEVERT field, for example the third of three (nextIndex 3 equals size 3), focus goes to
	 * PlukkeLinjerForm's button if there is one, otherwise to the next component by traversal
	 * policy. SERIENR wraps from the last serial field to the first LEVERT field, which requires
	 * at least one LEVERT field. A field not in its list gives indexOf -1, so the first field is
	 * returned.
	 */
	public JTextField getNextTextField(JTextField field) {
		JTextField ret = null;
		if (field.getName().equals("LEVERT")) {
			int nextIndex = levertFelter.indexOf(field) + 1;
			if (nextIndex < levertFelter.size())
				ret = (JTextField) levertFelter.get(nextIndex);
			else if (PlukkeLinjerForm.getButton() != null)
				try{
					PlukkeLinjerForm.getButton().requestFocusInWindow();
				}catch (Exception e) {
					System.err.println("hmm her skulle vi klart å få fokus på dialog splitt knapp..");
					findNextFocus().requestFocusInWindow();
				}
			else
				findNextFocus().requestFocusInWindow();
		} else if (field.getName().equals("SERIENR")) {
			int nextIndex = serienrFelter.indexOf(field) + 1;
			if (nextIndex < serienrFelter.size())
				ret = (JTextField) serienrFelter.get(nextIndex);
			else
				ret = (JTextField) levertFelter.get(0);
		}
		return ret;
	}
	
	/**
	 * Takes the current focus owner, which must not be null, and asks its focus cycle root's
	 * policy for the next component. When nothing follows, it uses the policy's default component.
	 */
	public static Component findNextFocus() {
		Component c =	KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		Container root = c.getFocusCycleRootAncestor();
	    FocusTraversalPolicy policy = root.getFocusTraversalPolicy();
	    Component nextFocus = policy.getComponentAfter(root, c);
	    if (nextFocus == null) {
	         nextFocus = policy.getDefaultComponent(root);
	    }
	    return nextFocus; 
	}

	public void velgAlle() {
	}

	public void velgIngen() {
	}

	/**
	 * Loads the lines for hodeid ordered by linjenr. When the firm's skjulikkelagervarerplukk
	 * setting is on and innkjop is false, only lines with lagerstyring = 1 are kept.
	 */
	private List getOrdreLinjer(int hodeid) {
		DBService ld = new DBService(linjeObject.class);
		ld.addWhere("hodeid", ""+hodeid, "=");
		if (Workbench.getFirma().getSkjulikkelagervarerplukk()
				&& !isInnkjop())
			ld.addWhere("lagerstyring", "1", "=");
		ld.setOrderBy("linjenr");
		ModelList ml = ld.getAll(false, 0);
		return ml.getLinjer();
	}

	public void updateList() {
		// Clears all child components, including any footer or glue, before rebuilding from fresh
		// database rows.
		removeAll();
		getLinjePanels().clear();
		linjer = getOrdreLinjer(hode.getHodeid());
		ordreLinjer = new PlukkeLinje[linjer.size()];
		for (int i = 0; i < linjer.size(); i++) {
			linjeObject lin = linjer.get(i);
			PlukkeLinje ol = new PlukkeLinje(this, hode, lin);
			ordreLinjer[i] = ol;
			getLinjePanels().add(ol);
		}
		if (levertFelter.size() > 0) {
		
			((JTextField) levertFelter.get(0)).requestFocusInWindow();
		}
		sortAndAddLinjePanels();
		
		// In split mode, sums delivered and remaining quantities over all rows and places the
		// totals at the right edge of a footer added below the rows.
		if(splitOrderOrPurchase) {
			BigDecimal antPlukket = BigDecimal.ZERO;
			BigDecimal antRest = BigDecimal.ZERO;
			List<PlukkeLinje> panels = getLinjePanels();
			for (PlukkeLinje ol : panels) {
				antPlukket = antPlukket.add(ol.getAntallLevert());
				antRest = antRest.add(ol.getAntallRest());
			}
			
			JPanel sumFooter = new JPanel(new BorderLayout());
			sumFooter.setMaximumSize(new Dimension(1000, 100));
			sumFooter.add(getInfoPanel(antPlukket, antRest), BorderLayout.EAST);
			add(sumFooter);
			
			// Oppdaterer summene i footer når antall plukket endres
			antPlukketVH.addValueChangeListener(new PropertyChangeListener() {
				
				@Override
				public void propertyChange(PropertyChangeEvent evt) { 
					System.err.println("antPlukketVH new value : "+evt.getNewValue());
					BigDecimal totPlukket = BigDecimal.ZERO;
					BigDecimal totRest = BigDecimal.ZERO;
					List<PlukkeLinje> currentPanels = getLinjePanels();
					for (PlukkeLinje ol : currentPanels) {
						totPlukket = totPlukket.add(ol.getAntallLevert());
						totRest = totRest.add(ol.getAntallRest());
						System.err.println("p : "+ol.getAntallLevert()+ "-->"+totPlukket +"   r: "+ol.getAntallRest()+" -->"+totRest);
					}
					sumFooter.removeAll();
					sumFooter.add(getInfoPanel(totPlukket, totRest), BorderLayout.EAST);
					sumFooter.repaint();
					sumFooter.revalidate();
				}
			});
		}
	}
	
	
	 /**
	  * Builds two label/field pairs; the four components give compactGrid 2 rows and 4 / 2 = 2
	  * columns. Values are rounded half-up to two decimals, so 1.005 shows as 1.01. The fields are
	  * read-only and unfocusable, so keyboard traversal skips them.
	  */
	 private Component getInfoPanel(BigDecimal antPlukket, BigDecimal antRest) {
	        Border border = new TitledBorder(
	                BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "Splitt info");
	        WhitePanel info = new WhitePanel(new SpringLayout());
	        info.add(new JLabel("Tot. splittet: "));
	        JTextField tot = new JTextField(antPlukket.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
	        tot.setFocusable(false);
	        tot.setHorizontalAlignment(JTextField.RIGHT);
	        tot.setEditable(false);
	        info.add(tot);
	        info.add(new JLabel("Tot. rest: "));
	        JTextField rest = new JTextField(antRest.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
	        rest.setFocusable(false);
	        rest.setHorizontalAlignment(JTextField.RIGHT);
	        rest.setEditable(false);
	        info.add(rest);
	        SpringUtilities.makeCompactGrid(info, 2, info.getComponentCount() / 2, 2, 2, 2, 2);
	        info.setBorder(border);
	        info.setMaximumSize(new Dimension(500, 100));
	        info.setPreferredSize(new Dimension(300, 80));// when used as footer
	        info.setFocusable(false);

	        return info;
	    }
	
	/**
	 * Collections.sort on the raw list requires the rows to be Comparable, and sorting happens
	 * only when KlargjoringUtils.sortByLokasjon() is true. In split mode each row's maximum size
	 * is capped so BoxLayout does not stretch it.
	 */
	private void sortAndAddLinjePanels() {
		List panels = getLinjePanels();
		if(KlargjoringUtils.sortByLokasjon()) {
			Collections.sort(panels);
		}
		for (int i = 0; i < panels.size(); i++) {
			JComponent linePanelComponent = (JComponent) panels.get(i);
			if(splitOrderOrPurchase) {
				linePanelComponent.setMaximumSize(new Dimension(1000, 50));
				System.err.println("trying to set max dim size on line");
			}
			add(linePanelComponent);
		}
	}

	/**
	 * Commits every row first, then saves each linjeObject through one DBService, so the header
	 * sums are calculated only after all lines are saved.
	 */
	private void commitOrdre() {
		for (int i = 0; i < ordreLinjer.length; i++) {
			ordreLinjer[i].commit();
		}
		DBService ld = new DBService(linjeObject.class);
		for (int i = 0; i < linjer.size(); i++) {
			linjeObject l = linjer.get(i);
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

	private void commitInnkjop() {
		System.out.println("Kjører committ innkjøp");
		Hashtable x = new Hashtable();
		Hashtable y = new Hashtable();

		PreBeholdingFactory be = new PreBeholdingFactory();
		be.setH(hode);
		boolean utskrift = false;
		jData jdata = new jData();
		try {
			for (int i = 0; i < ordreLinjer.length; i++) {
				try {
					// Only non-zero quantities are booked in PreBeholdingFactory, and any one of
					// them enables printing.
					if (ordreLinjer[i].getAntallLevert().compareTo(BigDecimal.ZERO) != 0) {
						utskrift = true;
						be.addLinje(ordreLinjer[i].linje, ordreLinjer[i].getAntallLevert());
					}

					x.put(ordreLinjer[i].linje.getVareid()
							+ ordreLinjer[i].linje.getVarenavn(), ordreLinjer[i]
							.getAntallLevert());// = hashtable med mottatt i
												// skjema
					x.put(
							"l:" + ordreLinjer[i].linje.getLinjeid(),
							ordreLinjer[i].getAntallLevert());

					if (ordreLinjer[i].linje.getLagerstyring()){
						jdata.query("SELECT sum(antall) antall FROM varefifo where innkjoplinjeid="+ordreLinjer[i].linje.getLinjeid()+" and innkjopstatus < 2  group by innkjoplinjeid");
		
						if (jdata.gotoFirst()) {
							y.put(ordreLinjer[i].linje.getVareid()
									+ ordreLinjer[i].linje.getVarenavn(), jdata.getPropertyBigDecimalNotNull("antall"));
							y.put(
									"l:" + ordreLinjer[i].linje.getLinjeid(),
									jdata.getPropertyBigDecimalNotNull("antall"));
						}else {
							y.put(ordreLinjer[i].linje.getVareid()
									+ ordreLinjer[i].linje.getVarenavn(), BigDecimal.ZERO);
							y.put(
									"l:" + ordreLinjer[i].linje.getLinjeid(),
									BigDecimal.ZERO);
						}
					}
					else {
						
						y.put(ordreLinjer[i].linje.getVareid()
								+ ordreLinjer[i].linje.getVarenavn(), ordreLinjer[i].linje.getAntalllevert());
						y.put(
								"l:" + ordreLinjer[i].linje.getLinjeid(), ordreLinjer[i].linje.getAntalllevert());// =
																	// Hashtable
																	// med
																	// lagerstatus
																	// for
																	// varene
					}				
				} catch (Exception e) {
					// A failure on one line is logged and the loop continues; that line's commit
					// still runs below.
					e.printStackTrace();
				}
				ordreLinjer[i].commit();
			}
		} finally {
			// Closes the query connection even if the loop throws.
			jdata.close();
		}
		// The id returned by committ links the stored report to this stock update.
		int oppdateringsid = be.committ();

		reportQue reportQueue = new reportQue();

		try {

			// The report receives x as fra and y as til; a failure here is logged and the steps
			// below still run.
			parameters p = new parameters();
			p.setFra(x);
			p.setTil(y);
			reportQueue.addReport(reportUtil.mottaksliste, "hode.hodeid",hode.getHodeid(), p);
			InnkjopUtils.saveMottakslisteToCms(hode, reportQueue.getReport(), oppdateringsid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Estimated delivery dates are updated whether or not the report step succeeded.
		DeliveryDateUtil.updateEstimatedDateOnOrdreFromInnkjop(hode.getHodeid());
		// Prints only when at least one line had a non-zero quantity and the client purchase
		// setting isPrintAfterMottak is on.
		if (utskrift) {
			try {
				if(ConfigUtil.getClientConfig(false,false,"purchaseSettings",InnkjopSettings.class).isPrintAfterMottak()){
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

	public boolean isSplitOrderOrPurchase() {
		return splitOrderOrPurchase;
	}

	public void setSplitOrderOrPurchase(boolean splitOrderOrPurchase) {
		this.splitOrderOrPurchase = splitOrderOrPurchase;
	}

}
