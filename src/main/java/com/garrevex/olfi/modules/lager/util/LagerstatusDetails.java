/*
 * Shows a read-only stock status for one order item in a form loaded from forms/LAGERDISP.jfrm,
 * with buttons that release, reserve or adjust that item's order lines. The constructor stores the
 * status object and the order DAO, then fills the fields, activates the form and wires the
 * buttons. Each action changes lines or reservations through lager, LagerJusteringUtil,
 * JusterInnRestRunnable or fifo. It then reloads or re-reserves the shared status object and
 * rebuilds the fields from it. Every action that changes data finally saves the order header
 * through the DAO.
 */
package com.garrevex.olfi.modules.lager.util;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.jData;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.lager.JusterInnRestRunnable;
import com.garrevex.olfi.modules.lager.LagerJusteringUtil;
import com.garrevex.olfi.modules.lager.fifo;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.ordre.OrdreDAO;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingConstants;

public class LagerstatusDetails extends dataForm {
	
	/**
	 * Status of the one item shown; build() reads every figure from it, and the actions re-reserve
	 * it or reload it through lager.fillInnStatusOnLagerstatusObject before rebuilding.
	 */
	lagerstatusObject varestatusObject = null;
	/**
	 * Order being edited; supplies the order lines and the header model that the actions change
	 * and save.
	 */
	OrdreDAO dao;
	
	
	
	public LagerstatusDetails(lagerstatusObject program, OrdreDAO dao) {
		super("status", "status", "forms/LAGERDISP.jfrm");
	
		this.varestatusObject = program;
		this.dao = dao;
		build();
		activate();
		this.buttons();
		
	}
	
	

	/**
	 * Fills every field from varestatusObject and is called again after each action to refresh.
	 * Most quantities are divided by the status factor at scale 2, HALF_UP, so the default factor
	 * ONE shows raw values, while a zero factor makes divide throw ArithmeticException.
	 */
	private void build() {
		
		this.getJTextField("VAREID").setText(this.varestatusObject.getVarenr());
		this.getJTextField("VAREID").setEditable(false);
		this.getJTextField("VAREID").setBackground(Color.white);
		
		this.getJTextField("VARENAVN").setText(this.varestatusObject.getVarenavn());
		this.getJTextField("VARENAVN").setEditable(false);
		this.getJTextField("VARENAVN").setBackground(Color.white);
		
		this.getJTextField("LAGER").setText(this.varestatusObject.getLagerid() + ", " + this.varestatusObject.getLagernavn());
		this.getJTextField("LAGER").setEditable(false);
		this.getJTextField("LAGER").setBackground(Color.white);
		
		// BEST shows bestilt_enhet only rounded to two decimals, not divided by the factor like
		// the stock figures below.
		this.getJTextField("BEST").setText(this.varestatusObject.getBestilt_enhet().setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString());
		this.getJTextField("BEST").setEditable(false);
		this.getJTextField("BEST").setBackground(Color.white);
		this.getJTextField("BEST").setHorizontalAlignment(SwingConstants.RIGHT);
		
		
		
		System.out.println("Faktor:" + this.varestatusObject.getFactor());
		this.getJTextField("ANTLAGER").setText(this.varestatusObject.getLager().divide(this.varestatusObject.getFactor(), 2, RoundingMode.HALF_UP).setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString());
		this.getJTextField("ANTLAGER").setEditable(false);
		this.getJTextField("ANTLAGER").setBackground(Color.white);
		this.getJTextField("ANTLAGER").setHorizontalAlignment(SwingConstants.RIGHT);
		
		this.getJTextField("RESERVERTORDRE").setText(this.varestatusObject.getReservertordre().divide(this.varestatusObject.getFactor(), 2, RoundingMode.HALF_UP).setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString());
		this.getJTextField("RESERVERTORDRE").setEditable(false);
		this.getJTextField("RESERVERTORDRE").setBackground(Color.white);
		this.getJTextField("RESERVERTORDRE").setHorizontalAlignment(SwingConstants.RIGHT);
		
		
		this.getJTextField("RESERVERTINNKJOP").setText(this.varestatusObject.getInnkjopReservert().divide(this.varestatusObject.getFactor(), 2, RoundingMode.HALF_UP).setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString());
		this.getJTextField("RESERVERTINNKJOP").setEditable(false);
		this.getJTextField("RESERVERTINNKJOP").setBackground(Color.white);
		this.getJTextField("RESERVERTINNKJOP").setHorizontalAlignment(SwingConstants.RIGHT);
		
		// Both reservations are added first and divided once: resandre 2 and reservertordre 4 with
		// factor 2 show 3.00.
		this.getJTextField("RESERVERT").setText(this.varestatusObject.getResandre().add(this.varestatusObject.getReservertordre()).divide(this.varestatusObject.getFactor(), 2, RoundingMode.HALF_UP).setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString());
		this.getJTextField("RESERVERT").setEditable(false);
		this.getJTextField("RESERVERT").setBackground(Color.white);
		this.getJTextField("RESERVERT").setHorizontalAlignment(SwingConstants.RIGHT);
		
		
		// Unlike the other fields, the reserved sums are divided by the factor before being
		// subtracted from bestilt_enhet, and the result is shown without further division. With factor
		// 2, bestilt_enhet 10 and reservations 4+2, rest is 10-3=7 and TOTREST shows 7.00.
		BigDecimal rest = this.varestatusObject.getBestilt_enhet().subtract(this.varestatusObject.getInnkjopReservert().add(this.varestatusObject.getReservertordre()).divide(this.varestatusObject.getFactor(), 2, RoundingMode.HALF_UP));
		
		
		this.getJTextField("TOTREST").setText(rest.setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString());
		this.getJTextField("TOTREST").setEditable(false);
		this.getJTextField("TOTREST").setBackground(Color.white);
		this.getJTextField("TOTREST").setHorizontalAlignment(SwingConstants.RIGHT);
		
		this.getJTextField("SUM").setText("0");
		this.getJTextField("SUM").setEditable(false);
		this.getJTextField("SUM").setBackground(Color.white);
		// Free stock is (lager - (resandre + reservertordre)) / factor, so lager 12 with the
		// reservations above shows (12 - 6) / 2 = 3.00; a negative result is shown as it is.
		this.getJTextField("SUM").setText(this.varestatusObject.getLager().subtract(this.varestatusObject.getResandre().add(this.varestatusObject.getReservertordre())).divide(this.varestatusObject.getFactor(), 2, RoundingMode.HALF_UP).setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString());
		this.getJTextField("SUM").setHorizontalAlignment(SwingConstants.RIGHT);
		
		
		this.getJTextField("INNKJOP").setText(this.varestatusObject.getInnkjop().divide(this.varestatusObject.getFactor(), 2, RoundingMode.HALF_UP).setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString());
		this.getJTextField("INNKJOP").setEditable(false);
		this.getJTextField("INNKJOP").setBackground(Color.white);
		this.getJTextField("INNKJOP").setHorizontalAlignment(SwingConstants.RIGHT);
		
		this.getJTextField("RESERVERTINNKJOPANDRE").setEditable(false);
		this.getJTextField("RESERVERTINNKJOPANDRE").setBackground(Color.white);
		// This sum holds innkjopReservert as well as innkjopReservertAndre, e.g. 4 + 1 with factor
		// 1 shows 5.00.
		this.getJTextField("RESERVERTINNKJOPANDRE").setText(this.varestatusObject.getInnkjopReservert().add(this.varestatusObject.getInnkjopReservertAndre()).divide(this.varestatusObject.getFactor(), 2, RoundingMode.HALF_UP).setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString());
		this.getJTextField("RESERVERTINNKJOPANDRE").setHorizontalAlignment(SwingConstants.RIGHT);
		
		// Free purchase quantity, innkjop minus both purchase reservations divided by the factor,
		// so it equals INNKJOP minus RESERVERTINNKJOPANDRE up to rounding.
		this.getJTextField("SUM2").setText(this.varestatusObject.getInnkjop().subtract(this.varestatusObject.getInnkjopReservert().add(this.varestatusObject.getInnkjopReservertAndre())).divide(this.varestatusObject.getFactor(), 2, RoundingMode.HALF_UP).setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString());
		this.getJTextField("SUM2").setEditable(false);
		this.getJTextField("SUM2").setBackground(Color.white);
		this.getJTextField("SUM2").setHorizontalAlignment(SwingConstants.RIGHT);
		
		
		
	}
	
	/**
	 * Wires all eight buttons to handlers that share varestatusObject and dao. The two ENDRE
	 * buttons are hidden and do nothing, and when Workbench.isTrelast() is true every button is
	 * disabled, leaving the form view-only.
	 */
	private void buttons() {
		
		
		this.getJButton("RELEASELAGER").addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Type 1 here and 2 in the next handler are passed unchanged to
				// lager.setLinjeTilSlettet; the header is saved only after the fields are
				// refreshed.
				releaseFromLager(1);
				
				LagerstatusDetails.this.lagreDao();
			}
		});
		
		
		this.getJButton("RELEASEINNKJOP").addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				releaseFromLager(2);
				LagerstatusDetails.this.lagreDao();
			}
		});
		
		
		
		this.getJButton("JUSTREST").addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				
				// Nothing is adjusted or saved unless the user confirms the question.
				if (QuestionDialogHelper.showQuestionMessageBox("Juster inn rest", "Er du sikker du ønsker å justere inn restvarene?")){
				
					JusterInnRest();
					LagerstatusDetails.this.lagreDao();
				}
				
			}
		});
		
		
		this.getJButton("INNKJOPREST").addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				genererInnkjopPaaRest();
			}
		});
		
		
		this.getJButton("RESLAGER").addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				
				// Reserve first, then rebuild so the fields show the new reservation, then save
				// the header.
				LagerJusteringUtil.reserver(lager._LAGER, LagerstatusDetails.this.varestatusObject, LagerstatusDetails.this.dao);
				LagerstatusDetails.this.build();
				LagerstatusDetails.this.lagreDao();
			}
		});
		
		this.getJButton("RESINNKJOP").addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				
				
				
				LagerJusteringUtil.reserver(lager._INNKJOP, LagerstatusDetails.this.varestatusObject, LagerstatusDetails.this.dao);
				LagerstatusDetails.this.build();
				LagerstatusDetails.this.lagreDao();
			}
		});
		
		
		this.getJButton("ENDRELAGER").setVisible(false);
		this.getJButton("ENDRELAGER").addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				
			}
		});
		
		
		this.getJButton("ENDREINNKJOP").setVisible(false);
		this.getJButton("ENDREINNKJOP").addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				
			}
		});
		
		if(Workbench.isTrelast()) {
			this.getJButton("RELEASELAGER").setEnabled(false);
			this.getJButton("RELEASEINNKJOP").setEnabled(false);
			this.getJButton("JUSTREST").setEnabled(false);
			this.getJButton("RESLAGER").setEnabled(false);
			this.getJButton("RESINNKJOP").setEnabled(false);
			this.getJButton("ENDRELAGER").setEnabled(false);
			this.getJButton("ENDREINNKJOP").setEnabled(false);
			this.getJButton("INNKJOPREST").setEnabled(false);
		}
		
	}
	
	/**
	 * Persists the header model through the DAO, then resets the presentation's changed state;
	 * called after each action that alters lines or reservations.
	 */
	private void lagreDao() {
		dao.lagre(dao.getHodeModel());
		dao.getPresentation().resetChanged();
	}
	
	
	/**
	 * Runs JusterInnRestRunnable over all order lines in a cancellable progress dialog, passing
	 * the item status and the header id. It then re-reserves the item from stock and rebuilds the
	 * fields; the calling handler saves afterwards.
	 */
	private void JusterInnRest() {
		final List<linjeObject> linjer = dao.getOrdreLinjer().getLinjer();
		
		ZProgressDialog dialog = MessageBox.createProgressBarCancel("Justere inn rest");
		
		dialog.addTask(new JusterInnRestRunnable(linjer, varestatusObject, dao.getHodeModel().getHodeid(), dialog));
		
        dialog.showDialog();
        
        
        
        
        LagerJusteringUtil.reserver(lager._LAGER, varestatusObject, dao);
        build();
	
	}
	
	
	
	/**
	 * Creates a purchase for the item's remaining quantity on the first qualifying order line,
	 * then reloads the status, reserves from purchase, rebuilds and saves. The remainder is
	 * bestilt_enhet - innkjopReservert - reservertordre with no division by the factor: 10 - 4 - 2
	 * gives 4.
	 */
	private void genererInnkjopPaaRest() {
		Iterator iterator;
		
		linjeObject x;
		
		
		List linjer = dao.getOrdreLinjer().getLinjer();
		iterator = linjer.iterator();
		// Original order type, written back to the header row after the loop and to the model
		// after the connection is closed.
		int xu = dao.getHodeModel().getOrdretypeid();
		jData jdata = new jData();
		try {
			// Order type is temporarily set to 400 while the purchase lines are generated
			jdata.queryUpdateIntNoWarning("UPDATE hode SET ordretypeid=400 where hodeid="+ dao.getHodeModel().getHodeid());	
		
		
			while(iterator.hasNext()){
				// Gives the same value on every pass, since nothing inside the loop changes the
				// status object.
				BigDecimal ant = this.varestatusObject.getBestilt_enhet().subtract(this.varestatusObject.getInnkjopReservert()).subtract(this.varestatusObject.getReservertordre());
				x = (linjeObject) iterator.next();
				// Item numbers match ignoring case, and lines without an item id are skipped.
				if(x.getVareid()!=null&&x.getVareid().equalsIgnoreCase(this.varestatusObject.getVarenr())){
				
					
					boolean lagerstyrtEnhet = EnhetUtil.isEnhetLagerstyrt(varestatusObject.getEnhetid(), varestatusObject.getVarenr());
					
					
					boolean ok = true;
					
					// For a stock-controlled unit only a line in the status unit qualifies, and a
					// null status unit never matches; otherwise any line for the item does.
					if (lagerstyrtEnhet) {
						if(varestatusObject.getEnhetid()!=null && varestatusObject.getEnhetid().equalsIgnoreCase(x.getEnhet())) {
							ok = true;
						}
						else {
							ok = false;
						}
					}
					
					if (ok){
						// A zero remainder creates no purchase but still ends the search; a fifo
						// failure is shown in an error box and the loop still ends, so the order
						// type is restored.
						if(ant.compareTo(BigDecimal.ZERO)!=0) {
							try {
								fifo.addVareTilFifoIBestillingFraOrdre(x, ant, true);
							}
							catch (Exception e) {
								MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feilmelding", e.getMessage()).showDialog();
							}
						}
						// Only the first qualifying line is used.
						break;
					}
					
				}
				
			}
			jdata.queryUpdateIntNoWarning("UPDATE hode SET ordretypeid="+ xu + " where hodeid=" + dao.getHodeModel().getHodeid());
		} finally {
			// The connection is closed even when an update or the loop throws.
			jdata.close();
		}
		// Sets the in-memory header back to the original type, matching the restored row, before
		// lagreDao saves the header.
		dao.getHodeModel().setOrdretypeid(xu);
		lager.fillInnStatusOnLagerstatusObject(varestatusObject);
		build();
		
		
		
		LagerJusteringUtil.reserver(lager._INNKJOP, varestatusObject, dao);
        build();
		
        lagreDao();
	}
	
	
	
	/**
	 * Passes every order line for the item, matched by item number ignoring case, to
	 * lager.setLinjeTilSlettet with the given type. It then reloads the status object and rebuilds
	 * the fields; the button handlers save afterwards.
	 */
	private void releaseFromLager(int type) {
		Iterator iterator;
		
		linjeObject x;
		
		List linjer = dao.getOrdreLinjer().getLinjer();
		iterator = linjer.iterator();
		
		while(iterator.hasNext()){
			
			x = (linjeObject) iterator.next();
			if(x.getVareid()!=null&&x.getVareid().equalsIgnoreCase(this.varestatusObject.getVarenr())){
				
				lager.setLinjeTilSlettet(dao.getHodeModel().getHodeid(), x, type);
				
				
			}
			
			
		}
		
		lager.fillInnStatusOnLagerstatusObject(varestatusObject);
        build();
	}

}
