/*
 * Fills a new journal line from an unpaid reskontroposter row when its reference number changes.
 * The line's art selects a motposttypeid and a kontoid from bilagsart. If several unpaid rows
 * match, refnrPopUpOld is shown. Amount, currency, rates and reskontro numbers are then copied
 * into the bound dagbokObject, and the form verifies both the debit and the credit number. The
 * form's reskposterid is shared state: it is reset on every change and, if nonzero after the
 * popup, picks the exact row.
 */
package com.garrevex.olfi.modules.regnskap.gmlDagbok;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.PresentationModel;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.valutaObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class dagbokRefnrListenerOld implements PropertyChangeListener {

	private PresentationModel dagbokModel;
	private JTextField b;
	private formRegnskapbokforing form;
	private String sistgodkjent = "0";

	public dagbokRefnrListenerOld(PresentationModel dagbokModel, JTextField b, formRegnskapbokforing form) {
		this.dagbokModel = dagbokModel;
		this.b = b;
		this.form = form;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		System.out.println(
				evt.getNewValue() + " " + evt.getOldValue() + " " + evt.getPropagationId() + " " + evt.toString());
		// Reset first, so an id left over from an earlier change cannot select the wrong row
		// below.
		form.setReskposterid(0);

		dagbokObject o = (dagbokObject) dagbokModel.getBean();
		// Only unsaved lines (no dbkey) are filled. The first assignment (no old value), an empty
		// or "0" reference, and a reference equal to bilagsnr (e.g. bilagsnr 1042 with reference
		// "1042") are all ignored.
		if (o == null || o.getDbkey() != null) {
			return;
		}
		if (evt.getOldValue() == null) {
			return;
		}
		if (o.getReferansenr().equals("0") || o.getReferansenr().length() == 0) {
			return;
		}
		if(o == null){
			return;
		}
		
		if (o.getReferansenr().equals(o.getBilagsnr() + "")) {
			return;
		}
		int art = o.getArt();

		// 99 means no bilagsart row was found, and nothing is filled.
		int reskotype = 99;

		jData jdata = new jData();
		try {
			jdata.query("SELECT motposttypeid" + " FROM bilagsart where bilagsartid=" + art);
			if (jdata.gotoFirst()) {
				reskotype = jdata.getPropertyint("motposttypeid");
			}
		} finally {
			jdata.close();
		}

		if (reskotype == 99) {
			return;
		}

		int motkonto = 0;
		int type = 0;

		jData jdata2 = new jData();
		try {
			String where2 = "";
			// Type 10 matches rows of any reskontrotype; any other type restricts the match to
			// that type.
			if (reskotype != 10) {
				where2 = "and reskontrotype = " + reskotype;
			}

			jdata2.query("SELECT kontoid FROM bilagsart where bilagsartid=" + o.getArt());
			if (jdata2.gotoFirst()) {
				motkonto = jdata2.getPropertyint("kontoid");
			}

			// Apostrophes are doubled, so a reference "AB'12" is sent as 'AB''12'.
			jdata2.query("SELECT count(*) as ant  "
					+ "FROM reskontroposter where betalt=0 and referansenr= '"
					+ o.getReferansenr().replace("'", "''") + "' " + where2);
			// More than one unpaid match opens a popup at the reference field; with one match or
			// none, no popup appears.
			if (jdata2.gotoFirst() && jdata2.getPropertyint("ant") > 1) {
				Frame mf = Workbench.getMainFrame();
				refnrPopUpOld popup = new refnrPopUpOld(form.referansenr, mf, form.currentDiaryLine, 5, form,
						o.getReferansenr(), reskotype);
				popup.showPopup();
			}

			int reskposter = form.getReskposterid();
			if (reskposter != 0) {
				jdata2.query("SELECT *  " + "FROM reskontroposter where betalt=0 and reskontroposterid=" + reskposter);
			} else {
				jdata2.query("SELECT *  " + "FROM reskontroposter where betalt=0 and referansenr= '"
						+ o.getReferansenr().replace("'", "''") + "' " + where2);
			}
			if (jdata2.gotoFirst()) {
				BigDecimal belop = jdata2.getPropertyBigDecimalNotNull("BELOP");

				BigDecimal vbelop = jdata2.getPropertyBigDecimalNotNull("valutabelop");
				// The currency amount is always stored as positive (-500 becomes 500); the sign of
				// BELOP chooses debit or credit below.
				if (vbelop.compareTo(BigDecimal.ZERO) == -1) { // evt
																// kreditnota
					vbelop = vbelop.negate();
				}

				int t = belop.compareTo(BigDecimal.ZERO);
				try {
					o.setValutabelop(vbelop);
					o.setValutakode(jdata2.getPropertyString("valutakode"));
					o.setValutaenhettype(jdata2.getPropertyboolean("valutaenhettype"));

					boolean x = true;
					// For a foreign code with a stored rate of 0: an empty code falls back to the
					// company currency at rate 1; equal BELOP and valutabelop keep x true;
					// otherwise the original rate is derived from the two amounts.
					if (!o.getValutakode().equalsIgnoreCase(Workbench.getFirma().getValutaid())) {
						if (jdata2.getPropertyBigDecimalNotNull("valutakurs").compareTo(BigDecimal.ZERO) == 0) {
							if (o.getValutakode().length() == 0) {
								o.setValutakode(Workbench.getFirma().getValutaid());
								o.setValutaenhettype(false);
								o.setValutakurs(new BigDecimal("1"));
							} else {
								if (jdata2.getPropertyBigDecimalNotNull("BELOP")
										.compareTo(jdata2.getPropertyBigDecimalNotNull("valutabelop")) == 0) {
								} else {
									DBService ds = new DBService<valutaObject>(valutaObject.class);
									ds.hente(ModelObject.DATA_EQUAL, o.getValutakode());
									BigDecimal kurs = ((valutaObject) ds.getModel()).getKurs();
									o.setValutaenhettype(((valutaObject) ds.getModel()).getEnhettype());

									BigDecimal belop2 = jdata2.getPropertyBigDecimalNotNull("BELOP");
									if (o.getValutaenhettype() == true) {
									} else
										belop2 = belop2.multiply(new BigDecimal("100"));

									// Example: BELOP 1050 and valutabelop 100 give 105000/100 =
									// 1050.0000 when enhettype is false, and 10.5000 when it is
									// true.
									kurs = belop2.divide(jdata2.getPropertyBigDecimalNotNull("valutabelop"), 4, BigDecimal.ROUND_HALF_UP);

									o.setValutaopprinneligkurs(kurs);
									x = false;

								}
							}
						}
					}
					// Otherwise the stored rate becomes the original rate, with 0 replaced by 1.
					if (x) {
						if (jdata2.getPropertyBigDecimalNotNull("valutakurs").compareTo(BigDecimal.ZERO) == 0) {
							o.setValutaopprinneligkurs(new BigDecimal("1"));
						} else {
							o.setValutaopprinneligkurs(jdata2.getPropertyBigDecimalNotNull("valutakurs"));

						}

					}

					if (o.getValutaopprinneligkurs().compareTo(new BigDecimal("1")) != 0) {
						DBService v = new DBService<valutaObject>(valutaObject.class);
						v.hente(ModelObject.DATA_EQUAL, o.getValutakode());
						o.setValutakurs(((valutaObject) v.getModel()).getKurs());

					}

				} catch (Exception e) {
				}
				o.setMotpostnr(jdata2.getPropertyString("motpostnr"));
				String inkassoref = jdata2.getPropertyString("inkassoref");
				if (inkassoref != null && inkassoref.length() != 0) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							MessageBox
							.createWarningMessageBox("Inkasso", "Posten er knyttet til en inkasso sak",
									"Posten er knyttet til en inkassosak. Husk å gå inn på inkassosak for å oppdatere")
							.showDialog();
						}
					});
				}
				// A negative BELOP makes the line a debit on the row's reskontronr, with motkonto
				// as credit when nonzero. Zero or positive BELOP mirrors this, so BELOP -250 gives
				// belop 250 on the debit side.
				if (t == -1) {
					o.setBelop(belop.negate());
					o.setDebetreskontronr(jdata2.getPropertyint("reskontronr"));
					if (motkonto != 0)
						o.setKreditreskontronr(motkonto);
					o.setDebettype(jdata2.getPropertyint("reskontrotype"));
				} else {
					o.setBelop(belop);
					o.setKreditreskontronr(jdata2.getPropertyint("reskontronr"));
					if (motkonto != 0)
						o.setDebetreskontronr(motkonto);
					o.setKredittype(jdata2.getPropertyint("reskontrotype"));
				}

				form.lastInnbetaling = belop.abs();
				form.verifyDebetReskontronr(false);
				form.verifyKreditReskontronr(false);
			}
			sistgodkjent = o.getReferansenr();
		} finally {
			jdata2.close();
		}

	}

}
