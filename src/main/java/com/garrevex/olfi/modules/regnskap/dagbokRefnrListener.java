/*
 * Fills a journal line from an unpaid ledger item whenever any property of the bean in the
 * presentation model changes. The handler first drops lines with no usable reference, then reads
 * the voucher type's ledger type and counter account from bilagsart. It then finds the open item
 * in reskontroposter, by the chosen item id or by reference number. Currency, amount and the debit
 * or credit ledger fields are copied onto the bean. When several items share the reference, a
 * popup on the form lets the user choose one.
 */
package com.garrevex.olfi.modules.regnskap;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.PresentationModel;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.valutaObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.regnskap.nydagbok.formDagbok;

import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

/**
 * Fills the journal line from an open ledger item when its reference number changes.
 */
public class dagbokRefnrListener	implements PropertyChangeListener {

	/**
	 * Holds the dagbokObject bean that each event reads and writes back into; the event's property
	 * name is never checked.
	 */
	private PresentationModel dagbokModel;
	private formDagbok form;
	/**
	 * Set to the reference number after each lookup that gets past the guards; it starts as "0".
	 */
	private String sistgodkjent ="0";

	/**
	 * The form is used only to anchor and feed the choice popup.
	 */
	public dagbokRefnrListener(PresentationModel dagbokModel, formDagbok form) {
		this.dagbokModel = dagbokModel;
		this.form = form;
	}
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		try {
			dagbokObject o;
			o = (dagbokObject) dagbokModel.getBean();
			// An id of -1 disables lookup; 0 means search by reference number, any other value
			// selects that specific item.
			if(o.getRefnrreskontroposterid() == -1)
				return;
			if(o.getReferansenr() == null)
				return;
			if(o.getReferansenr().equals("0"))
				return;
			// This check comes after o has already been dereferenced.
			if(o==null)
				return;
			// A reference equal to the line's own voucher number is skipped, e.g. voucher 1234
			// with reference "1234".
			if(o.getReferansenr().equals(Integer.toString(o.getBilagsnr())))
				return;
			

			jData jdata = new jData();
			int art = o.getArt();
			// 99 means no voucher type row was found, and the lookup then stops.
			int reskotype = 99;
			try {
				jdata.query("SELECT motposttypeid FROM bilagsart where bilagsartid="+art);
				if(jdata.gotoFirst()) {
					reskotype=jdata.getPropertyint("motposttypeid");
				
				}
				
			} finally{
				jdata.close();
			}
			
			// leste fra bilangsart ok.
			if(reskotype==99)
				return;
			// motkonto stays 0 when the voucher type has no account, and the opposite side is then
			// left unchanged.
			int motkonto = 0;
			int type = 0;
			jData jdata2 = new jData();
			try {
				String where2 = "";
				// Type 10 searches across all ledger types.
				if(reskotype != 10)
					where2 = "and reskontrotype = '"+reskotype+ "'";
				// quotes doubled so the reference number stays a literal
				String refnr = o.getReferansenr().replace("'", "''");
				jdata2.query("SELECT kontoid FROM bilagsart where bilagsartid= '"+ o.getArt()+"'");
				if(jdata2.gotoFirst()) {
					motkonto=jdata2.getPropertyint("kontoid");
				}
				if(o.getRefnrreskontroposterid() == 0) {
					jdata2.query("SELECT count(*) as ant  FROM reskontroposter where betalt=0 and referansenr= '"+refnr +"' "+ where2);
		
					if(jdata2.gotoFirst()) {
						// Several open items share the reference, so the user is asked to choose
						// one.
						if(jdata2.getPropertyint("ant") > 1) {
							Frame mf = Workbench.getMainFrame();
							// The popup gets the reference and ledger type; the lookup below still
							// runs on the first matching row.
							refnrPopUp popup = new refnrPopUp(form.linjePanel.getComponent("referansenr"), mf, form.data0, 5, form, o.getReferansenr(), reskotype);
							popup.showPopup();
						}
					}
				}
				if(o.getRefnrreskontroposterid() != 0) {
					jdata2.query("SELECT *  FROM reskontroposter where betalt=0 and reskontroposterid='"+o.getRefnrreskontroposterid()+"'");
				} else {
					jdata2.query("SELECT *  FROM reskontroposter where betalt=0 and referansenr= '"+refnr +"' "+ where2);
				}

				// Only the first returned row is used; with no open item the line keeps its
				// values.
				if(jdata2.gotoFirst()) {
					BigDecimal belop = jdata2.getPropertyBigDecimalNotNull("BELOP");
					BigDecimal vbelop = jdata2.getPropertyBigDecimalNotNull("valutabelop");

					// The currency amount is stored as a positive value, while the sign of BELOP
					// is kept in t to choose the side.
					if( vbelop.compareTo(BigDecimal.ZERO) == -1)
						vbelop = vbelop.negate();
					int t = (belop.compareTo(BigDecimal.ZERO));

					// Teset valuata
					try{
						o.setValutabelop(vbelop);
						o.setValutakode(jdata2.getPropertyString("valutakode"));
						o.setValutaenhettype(jdata2.getPropertyboolean("valutaenhettype"));
						// x stays true unless a rate is derived from the amounts, and then the
						// stored rate, or 1 for a zero rate, becomes the original rate.
						boolean x = true;
						// A foreign item with a zero stored rate either gets a rate derived from
						// its amounts or, with an empty currency code, falls back to the company
						// currency at rate 1.
						if(!o.getValutakode().equalsIgnoreCase(Workbench.getFirma().getValutaid())){
							if(jdata2.getPropertyBigDecimalNotNull("valutakurs").compareTo(BigDecimal.ZERO) == 0){
								if(o.getValutakode().length() != 0){
									if(jdata2.getPropertyBigDecimalNotNull("BELOP").compareTo(jdata2.getPropertyBigDecimalNotNull("valutabelop"))!=0 ){
										com.garrevex.db.DBService ds = new DBService(valutaObject.class);
										ds.hente(ModelObject.DATA_EQUAL, o.getValutakode());
										BigDecimal kurs = ((valutaObject)ds.getModel()).getKurs();
										o.setValutaenhettype(((valutaObject)ds.getModel()).getEnhettype());
										BigDecimal belop2 = jdata2.getPropertyBigDecimalNotNull("BELOP");
										if(!o.getValutaenhettype())
											belop2 = belop2.multiply(new BigDecimal("100"));
										// Derives the original rate from the stored amounts, e.g.
										// 1000 / 100 gives 10.0000 with four decimals, times 100
										// when not unit-based.
										kurs= belop2.divide(jdata2.getPropertyBigDecimalNotNull("valutabelop"), 4, BigDecimal.ROUND_HALF_UP);
										o.setValutaopprinneligkurs(kurs);
										x=false;
									}
								} else {
									o.setValutakode(Workbench.getFirma().getValutaid());
									o.setValutaenhettype(false);
									o.setValutakurs(new BigDecimal("1"));
								}

							}
						}
						if(x){

							if(jdata2.getPropertyBigDecimalNotNull("valutakurs").compareTo(BigDecimal.ZERO) == 0){	
								o.setValutaopprinneligkurs(new BigDecimal("1"));
							} else {
								o.setValutaopprinneligkurs(jdata2.getPropertyBigDecimalNotNull("valutakurs"));
							}
						}
						// An original rate other than 1 fetches the current rate from the currency
						// table, e.g. 10.5 triggers a lookup while 1 leaves valutakurs as it was.
						if(o.getValutaopprinneligkurs().compareTo(new BigDecimal("1")) != 0){
							com.garrevex.db.DBService v = new com.garrevex.db.DBService(valutaObject.class);
							v.hente(ModelObject.DATA_EQUAL, o.getValutakode());
							o.setValutakurs(((valutaObject)v.getModel()).getKurs());
						} 

					}catch (Exception e) {
						// A currency failure is only printed, so the counter item and the ledger
						// fields below are still filled.
						e.printStackTrace();
					}
					o.setMotpostnr(jdata2.getPropertyString("motpostnr"));
					// A negative open amount is placed on the debit side as a positive amount;
					// otherwise it goes to credit, with the voucher type account on the opposite
					// side.
					if(t==-1) {
						o.setBelop(belop.negate());
						o.setDebetreskontronr(jdata2.getPropertyint("reskontronr"));
						if(motkonto != 0)
							o.setKreditreskontronr(motkonto);
						o.setDebettype(jdata2.getPropertyint("reskontrotype"));
					} else {
						o.setBelop(belop);
						o.setKreditreskontronr(jdata2.getPropertyint("reskontronr"));
						if(motkonto != 0)
							o.setDebetreskontronr(motkonto);
						o.setKredittype(jdata2.getPropertyint("reskontrotype"));
					}

				}
				// Recorded even when no open item matched.
				sistgodkjent = o.getReferansenr();
			} finally {
				jdata2.close();
			}
		} catch (Exception e1) {
			// Any failure is printed, and the bean keeps whatever fields were already set.
			e1.printStackTrace();
		}
	}
}
