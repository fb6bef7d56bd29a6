/*
 * Keeps the derived fields of a dagbokObject in step with its edits. Each property-change event is
 * tested against a long series of independent if-blocks, and every block that matches updates the
 * object through its setters. The inherited hentet flag is set by evt_ny and evt_hentet and
 * cleared by evt_henter, and most edit handling runs only while it is set. Matching edits look up
 * names and settings through DBService, jData, RecordNameUtil and the dagbokUtil and regnskapUtil
 * helpers, and send invalid art, period, year or date values back through sendMessage. The name
 * and label blocks after the hentet section run on any event, but an early return inside that
 * section skips them.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.valutaObject;
import com.garrevex.db.DBService;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.regnskap.dagbokUtil;
import com.garrevex.olfi.modules.regnskap.nydagbok.formDagbok;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.server.accounting.AccountingUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

public class dagbokListener extends Listener implements PropertyChangeListener {

    public dagbokListener(JDataProvider dserv) {
        super(dserv);
    }

    public dagbokListener() {
    }

    /**
     * The source is cast to dagbokObject before any check, so this listener may only be attached
     * to dagbokObject instances; any other source throws ClassCastException.
     */
    @Override
    public void propertyValueChange(PropertyChangeEvent evt) {

        dagbokObject doo = (dagbokObject) evt.getSource();

        String pname = evt.getPropertyName();
        // A new record counts as loaded, so the edits that follow reach the hentet-gated section.
        if (pname.equalsIgnoreCase(evt_ny)) {
            hentet = true;
        }

        // Before saving, a record in the home currency gets its foreign amount equal to belop,
        // with valutaenhettype true. A rate of exactly 1 or 0 counts as no rate, and a null, empty
        // or "NOK" code counts as no currency. For example, rate 1, code "nok" and belop 250.00
        // give valutabelop 250.00. valutakurs must be non-null here, since compareTo is called on
        // it.
        if (pname.equalsIgnoreCase(evt_lagrer)) {
            if ((doo.getValutakurs().compareTo(BigDecimal.ONE) == 0 || doo.getValutakurs().compareTo(BigDecimal.ZERO) == 0)
                    && (doo.getValutakode() == null || doo.getValutakode().length() == 0 || doo.getValutakode().equalsIgnoreCase("NOK"))) {
                doo.setValutabelop(doo.getBelop());
                doo.setValutaenhettype(true);

            }
        }

        // Clearing hentet while loading keeps the property sets made during the load out of the
        // gated section until evt_hentet arrives.
        if (evt.getPropertyName().equalsIgnoreCase(evt_henter)) {
            hentet = false;
        }

        // usevaluta is true only for a non-empty code that differs, ignoring case, from the firm's
        // currency id. With firm currency "NOK", code "EUR" gives true, while "nok", "" or null
        // give false.
        if (evt.getPropertyName().equalsIgnoreCase(evt_hentet)
                || evt.getPropertyName().equalsIgnoreCase(evt_ny)) {
        	
        	// Set usevaluta
        	hentet = true;
            if (doo.getValutakode() != null
                    && !doo.getValutakode().equalsIgnoreCase(Workbench.getFirma().getValutaid())
                    && doo.getValutakode().length() != 0) {
                doo.setUsevaluta(true);
            } else {
                doo.setUsevaluta(false);
            }
        }

        // Text is cut to its first 50 characters whenever it changes or a record is loaded, so a
        // 62-character text keeps characters 0 to 49.
        if ((pname.equalsIgnoreCase("tekst")
                || evt.getPropertyName().equalsIgnoreCase(evt_hentet))
                && doo.getTekst() != null && doo.getTekst().length() > 50) {
            doo.setTekst(doo.getTekst().substring(0, 50));
        }

        // debet holds the ledger number when one is set and the account number otherwise. For
        // example, account 1920 with ledger number 0 gives 1920, and ledger number 10050 gives
        // 10050.
        if (pname.equalsIgnoreCase("debetkontonr") || pname.equalsIgnoreCase("debetreskontronr") || evt.getPropertyName().equalsIgnoreCase(evt_hentet)) {

            if (doo.getDebetreskontronr() == 0) {
                doo.setDebet(doo.getDebetkontonr());
            } else {
                doo.setDebet(doo.getDebetreskontronr());
            }
        }

        // kredit follows the same rule as debet at the block above: the ledger number if non-zero,
        // otherwise the account number.
        if (pname.equalsIgnoreCase("kreditkontonr") || pname.equalsIgnoreCase("kreditreskontronr") || evt.getPropertyName().equalsIgnoreCase(evt_hentet)) {

            if (doo.getKreditreskontronr() == 0) {
                doo.setKredit(doo.getKreditkontonr());
            } else {
                doo.setKredit(doo.getKreditreskontronr());
            }
        }


        // Everything from here to the end of this block runs only after evt_ny or evt_hentet, and
        // not after a later evt_henter.
        if (hentet) {

            // A zero debit or credit after an edit or a load sets the side's type to 9. Type 9
            // then clears the account and VAT code in the ledger blocks below and is labelled
            // "Ingen".
            if ((evt.getPropertyName().equals("debet") || evt.getPropertyName().equalsIgnoreCase(evt_hentet)) && doo.getDebet() == 0) {
                    doo.setDebettype(9);
            }

            if ((evt.getPropertyName().equals("kredit") || evt.getPropertyName().equalsIgnoreCase(evt_hentet)) && doo.getKredit() == 0) {
                    doo.setKredittype(9);
            }

            // A known art overwrites both bilagsartnavn and tekst with its name. A null or empty
            // lookup result sets "Ukjent" and reports the old art value as an error.
            if (evt.getPropertyName().equals("art")) {
                String s = RecordNameUtil.getBilagsArtNavn(evt.getNewValue().toString());
                if (s != null && !s.equals("")) {
                    doo.setBilagsartnavn(s);
                    doo.setTekst(doo.getBilagsartnavn());
                } else {
                    doo.setBilagsartnavn("Ukjent");
                    sendMessage("ERROR", "art", evt.getOldValue());
                }
            }

            // The account's dimension, project and department use flags are each the OR of the
            // plain flag and its tv flag. An account with no model gives "Ukjent" and all flags
            // false. Lookup exceptions are printed and swallowed, and setForfall runs afterwards
            // in every case.
            if (evt.getPropertyName().equals("debetkontonr")) {
                try {
                    DBService d = new DBService(kontoObject.class);
                    d.hente(ModelObject.DATA_EQUAL, doo.getDebetkontonr() + "");
                    if (d.getModel() != null) {
                        kontoObject t = (kontoObject) d.getModel();
                        doo.setDebetkontonavn(t.getNavn());
                        doo.setDebetusemengde(t.getMengde());
                        doo.setDebetusedimensjon1(t.getDimensjon1() || t.getTvdimensjon1());
                        doo.setDebetusedimensjon2(t.getDimensjon2() || t.getTvdimensjon2());
                        doo.setDebetuseprosjekt(t.getProsjekt() || t.getTvprosjekt());
                        doo.setDebetuseavdeling(t.getAvdeling() || t.getTvavdeling());
                    } else {
                        doo.setDebetkontonavn("Ukjent");
                        doo.setDebetusemengde(false);
                        doo.setDebetusedimensjon1(false);
                        doo.setDebetusedimensjon2(false);
                        doo.setDebetuseprosjekt(false);
                        doo.setDebetuseavdeling(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dagbokUtil.setForfall(doo);
            }

            // The credit side reads the account through a direct jData query instead of DBService.
            // Each tv column is read only when the plain flag is false, which gives the same OR as
            // on the debit side. The finally block closes jdata even when the query throws. Unlike
            // the debit side, a query exception is not caught here and leaves the method.
            if (evt.getPropertyName().equals("kreditkontonr")) {
                jData jdata = new jData();
                try {
                    jdata.query("SELECT navn,mengde,dimensjon1,dimensjon2,prosjekt,avdeling,tvdimensjon1,tvdimensjon2,tvprosjekt,tvavdeling  FROM konto WHERE kontoid ='" + doo.getKreditkontonr() + "'");

                    if (jdata.gotoFirst()) {
                        doo.setKreditkontonavn(jdata.getPropertyString("navn"));
                        doo.setKreditusemengde(jdata.getPropertyboolean("mengde"));
                        doo.setKreditusedimensjon1(jdata.getPropertyboolean("dimensjon1"));
                        doo.setKreditusedimensjon2(jdata.getPropertyboolean("dimensjon2"));
                        doo.setKredituseprosjekt(jdata.getPropertyboolean("prosjekt"));
                        doo.setKredituseavdeling(jdata.getPropertyboolean("avdeling"));
                        if (!doo.getKreditusedimensjon1()) {
                            doo.setKreditusedimensjon1(jdata.getPropertyboolean("tvdimensjon1"));
                        }
                        if (!doo.getKreditusedimensjon2()) {
                            doo.setKreditusedimensjon2(jdata.getPropertyboolean("tvdimensjon2"));
                        }
                        if (!doo.getKredituseprosjekt()) {
                            doo.setKredituseprosjekt(jdata.getPropertyboolean("tvprosjekt"));
                        }
                        if (!doo.getKredituseavdeling()) {
                            doo.setKredituseavdeling(jdata.getPropertyboolean("tvavdeling"));
                        }

                    } else {
                        doo.setKreditkontonavn("Ukjent");
                        doo.setKreditusemengde(false);
                        doo.setKreditusedimensjon1(false);
                        doo.setKreditusedimensjon2(false);
                        doo.setKredituseprosjekt(false);
                        doo.setKredituseavdeling(false);
                    }

                } finally {
                    jdata.close();
                }
                dagbokUtil.setForfall(doo);
            }

            // A currency found by its id copies its unit type, rate and stored id into the record.
            // Otherwise the code falls back to the firm's currency. usevaluta is then recomputed
            // with the same rule used after loading.
            if (pname.equalsIgnoreCase("valutakode")) {
                DBService da = new DBService(valutaObject.class);
                da.hente(ModelObject.DATA_EQUAL, evt.getNewValue() + "");
                // A model whose dbkey is null counts as no such currency.
                if (((ObjectDataKey) da.getModel()).getDbkey()!= null) {
                    doo.setValutaenhettype(((valutaObject) da.getModel()).getEnhettype());
                    doo.setValutakurs(((valutaObject) da.getModel()).getKurs());
                    doo.setValutakode(((valutaObject) da.getModel()).getValutaid());
                } else {
                    doo.setValutakode(Workbench.getFirma().getValutaid());
                }
                
            	// Set usevaluta
                if (doo.getValutakode() != null
                        && !doo.getValutakode().equalsIgnoreCase(Workbench.getFirma().getValutaid())
                        && doo.getValutakode().length() != 0) {
                    doo.setUsevaluta(true);
                } else {
                    doo.setUsevaluta(false);
                }
            }

            // Changes to the rate, the foreign amount or the original rate all lead to a fresh
            // agio calculation on the record.
            if (pname.equalsIgnoreCase("valutakurs") || pname.equalsIgnoreCase("valutabelop")) {
                regnskapUtil.calculateAgioOnDagbokObject(doo);
            }

            if (pname.equalsIgnoreCase("valutaopprinneligkurs")) {
                regnskapUtil.calculateAgioOnDagbokObject(doo);
            }

            // Only when the ledger post exists is referansenr reset to "0" and then set to the
            // post's motpostnr; otherwise it is left alone.
            if (pname.equalsIgnoreCase("refnrreskontroposterid")) {
                DBService rd = new DBService(reskontroposterObject.class);
                rd.hente(ModelObject.DATA_EQUAL, evt.getNewValue() + "");
                if (((ObjectDataKey) rd.getModel()).getDbkey() != null) {
                    doo.setReferansenr("0");
                    doo.setReferansenr(((reskontroposterObject) rd.getModel()).getMotpostnr());
                }

            }

            // The reference follows the voucher number only while it still equals the old number.
            // With old bilagsnr 17 and referansenr "17", a new bilagsnr 18 gives "18", while a
            // reference such as "A-5" is kept. Both sides are compared as strings, so a null old
            // value becomes "null".
            if (evt.getPropertyName().equals("bilagsnr")) {
            	String oldValueText = 		"" + evt.getOldValue();
            	String referenceText = 		"" + doo.getReferansenr();

            	if (oldValueText.equals(referenceText)) {
            		doo.setReferansenr(Integer.toString(doo.getBilagsnr()));
            	}
            }

            // A department change on either side looks up that department's deduction percentage.
            if (evt.getPropertyName().equals("debetavdeling")) {
                doo.setDebetforhfradrag(regnskapUtil.getAvdelingFradragsprosent(doo.getDebetavdeling()));
            }
            
            if (evt.getPropertyName().equals("kreditavdeling")) {
                doo.setKreditforhfradrag(regnskapUtil.getAvdelingFradragsprosent(doo.getKreditavdeling()));
            }
            
            // This runs on the same event as the debit account lookup above, after it. The account
            // is fetched by the event's new value. Empty department, project and dimension fields
            // are filled from the account's defaults, but only when the account's plain (non-tv)
            // dimension, department or project flag is set. Project and department are read before
            // the lookup and written back afterwards when non-empty, so an existing value is not
            // replaced by a default.
            if (evt.getPropertyName().equals("debetkontonr")) {

                DBService kd = new DBService(kontoObject.class);
                
                String project = doo.getDebetprosjekt();
                String department = doo.getDebetavdeling();
                
                kd.hente(ModelObject.DATA_EQUAL, evt.getNewValue() + "");
                
                if ((((kontoObject) kd.getModel()).getDimensjon1()
                        || ((kontoObject) kd.getModel()).getDimensjon2()
                        || ((kontoObject) kd.getModel()).getAvdeling()
                        || ((kontoObject) kd.getModel()).getProsjekt())) {
                	
                	if(doo.getDebetavdeling()==null || doo.getDebetavdeling().length()==0){
                		doo.setDebetavdeling(((kontoObject) kd.getModel()).getDefaultavdeling());
                	}

                	if(doo.getDebetprosjekt()==null || doo.getDebetprosjekt().length()==0){
                		doo.setDebetprosjekt(((kontoObject) kd.getModel()).getDefaultprosjekt());
                	}
                	
                    if (doo.getDebetdimensjon1()==null || doo.getDebetdimensjon1().length()==0){
                    	doo.setDebetdimensjon1(((kontoObject) kd.getModel()).getDefaultdimensjon1());
                    }
                    
                    if (doo.getDebetdimensjon2()==null || doo.getDebetdimensjon2().length()==0){
                    	doo.setDebetdimensjon2(((kontoObject) kd.getModel()).getDefaultdimensjon2());
                    }
                    
                    
                    if(project != null && !project.isEmpty()) doo.setDebetprosjekt(project);
                    if(department != null && !department.isEmpty()) doo.setDebetavdeling(department);
                                        
                }
            }

            if (evt.getPropertyName().equals("kreditprosjekt")) {
            }

            // Same default filling as the debit side, reading the account from the event's new
            // value and writing back a non-empty project or department after the defaults.
            if (evt.getPropertyName().equals("kreditkontonr")) {
            	
                DBService kd = new DBService(kontoObject.class);
                String project = doo.getKreditprosjekt();
                String department = doo.getKreditavdeling();
                kd.hente(ModelObject.DATA_EQUAL, evt.getNewValue() + "");

                if ((((kontoObject) kd.getModel()).getDimensjon1()
                        || ((kontoObject) kd.getModel()).getDimensjon2()
                        || ((kontoObject) kd.getModel()).getAvdeling()
                        || ((kontoObject) kd.getModel()).getProsjekt())) {
                	

                	if(doo.getKreditavdeling()==null || doo.getKreditavdeling().length()==0){
                		doo.setKreditavdeling(((kontoObject) kd.getModel()).getDefaultavdeling());
                	}

                	if(doo.getKreditprosjekt()==null || doo.getKreditprosjekt().length()==0){
                		doo.setKreditprosjekt(((kontoObject) kd.getModel()).getDefaultprosjekt());
                	}
                	
                	if (doo.getKreditdimensjon1()==null || doo.getKreditdimensjon1().length()==0){
                		doo.setKreditdimensjon1(((kontoObject) kd.getModel()).getDefaultdimensjon1());
                	}
                    
                	if (doo.getKreditdimensjon2()==null || doo.getKreditdimensjon2().length()==0){
                		doo.setKreditdimensjon2(((kontoObject) kd.getModel()).getDefaultdimensjon2());
                    }
                    
                	
                	if(project != null && !project.isEmpty()) doo.setKreditprosjekt(project);
                    if(department != null && !department.isEmpty()) doo.setKreditavdeling(department);
                  
                
                }
            }            

            // Ledger-number changes are passed to dagbokUtil with side 1 for credit and 0 for
            // debit, together with this listener.
            if (pname.equalsIgnoreCase("kreditreskontronr")) {
                dagbokUtil.dagbokReskontroevent(doo, 1, evt, this);
            }

            if (pname.equalsIgnoreCase("debetreskontronr")) {
                dagbokUtil.dagbokReskontroevent(doo, 0, evt, this);
            }

            // Type 9 clears the debit account and VAT code to 0. Type 2 with an account but no
            // ledger number returns from the whole method, which also skips every later block,
            // including the name and label updates. Otherwise the account comes from veriyfyKonto
            // when a ledger number is set, or is 0 when none is set. The VAT code is replaced only
            // when the account's code is non-zero, so a 0 keeps the previous code.
            if (evt.getPropertyName().equals("debetreskontronr") || evt.getPropertyName().equals("debettype")) {

                if (doo.getDebettype() != 9) {
                    if (doo.getDebettype() == 2 && doo.getDebetkontonr() != 0 && doo.getDebetreskontronr() == 0) {
                        return;
                    }
                    int konto = 0;
                    if (doo.getDebetreskontronr() != 0) {
                        konto = dagbokUtil.veriyfyKonto(doo.getDebettype(), doo.getDebetreskontronr(), 0, doo);
                    }
                    doo.setDebetkontonr(konto);

                    int m = AccountingUtil.getVatCodeForAccount(konto);

                    if (m != 0) {
                        doo.setDebetmvakode(m);
                    }
                } else {
                    doo.setDebetkontonr(0);
                    doo.setDebetmvakode(0);
                }
            }

            // Credit mirror of the debit rule above: type 9 clears the account and VAT code, type
            // 2 with an account and no ledger number returns early, and otherwise the account is
            // derived from the ledger number.
            if (evt.getPropertyName().equals("kreditreskontronr") || evt.getPropertyName().equals("kredittype")) {

                if (doo.getKredittype() != 9) {
                    if (doo.getKredittype() == 2 && doo.getKreditkontonr() != 0 && doo.getKreditreskontronr() == 0) {
                        return;

                    }

                    int konto = 0;
                    if (doo.getKreditreskontronr() != 0) {
                        konto = dagbokUtil.veriyfyKonto(doo.getKredittype(), doo.getKreditreskontronr(), 0, doo);
                    }
                    doo.setKreditkontonr(konto);

                    int m = AccountingUtil.getVatCodeForAccount(konto);
                    if (m != 0) {
                        doo.setKreditmvakode(m);
                    }
                } else {
                    doo.setKreditkontonr(0);
                    doo.setKreditmvakode(0);
                }
            }

            // An error is sent only when kontrollPeriode returns -1 and the old value is non-null.
            // The message carries the last approved VAT period rather than the old value, and any
            // other non-zero result sends nothing.
            if (pname.equalsIgnoreCase("periode")) {
                int i = dagbokUtil.kontrollPeriode(doo);
                if (i != 0) {
                    Object o = null;
                    if (i == -1) {
                        o = evt.getOldValue();
                    }
                    if (o != null) {
                        o = regnskapUtil.getSisteGodkjenteMomsperiode().getPeriode();
                        sendMessage("ERROR", "periode", o);
                    }
                }
            }

            // Any non-zero result from kontrollAar sends an error. The payload is the old year for
            // -1 and null for any other code.
            if (pname.equalsIgnoreCase("aar")) {
                int i = dagbokUtil.kontrollAar(doo);
                if (i != 0) {
                    Object o = null;
                    if (i == -1) {
                        o = evt.getOldValue();
                    }
                    sendMessage("ERROR", "aar", o);
                }
            }

            // An invalid date is reported with the old date, unless the old and new dates fall on
            // the same calendar day, so a time-of-day change alone is not reported. A null or
            // non-Date old value is printed and the check goes ahead. A valid date recomputes the
            // due date. Exceptions from the whole block are swallowed without output.
            if (pname.equalsIgnoreCase("bilagsdato")) {
                try {

                    if (!dagbokUtil.verifyBilagsdato(doo, formDagbok.validDate)) {

                    	boolean validate = true;
                    	
                        try {
                            Calendar c = Calendar.getInstance();
                            c.setTime((Date) evt.getOldValue());
                            
                            Calendar b = Calendar.getInstance();
                            b.setTime((Date) evt.getNewValue());

                            // validerer ikke når gammel og ny dato er samme dag.
                            if (b.get(Calendar.YEAR) == c.get(Calendar.YEAR) && b.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR)) {
                            	validate = false;
                            }
                        } catch (Exception e) {
                        	e.printStackTrace();
                        }
                        if (validate) {
                            sendMessage("ERROR", "bilagsdato", evt.getOldValue());
                        }
                    } else {
                        dagbokUtil.setForfall(doo);
                    }
                } catch (Exception e) {
                }
            }

            // Each department, project and dimension change refreshes that side's display name
            // from the value now on the record.
            if (pname.equalsIgnoreCase("debetavdeling")) {
                doo.setDebetavdelingnavn(RecordNameUtil.getAvdelingNavn(doo.getDebetavdeling()));
            }

            if (pname.equalsIgnoreCase("kreditavdeling")) {
                doo.setKreditavdelingnavn(RecordNameUtil.getAvdelingNavn(doo.getKreditavdeling()));
            }

            if (pname.equalsIgnoreCase("debetprosjekt")) {
                doo.setDebetprosjektnavn(RecordNameUtil.getProsjektNavn(doo.getDebetprosjekt()));
            }

            if (pname.equalsIgnoreCase("kreditprosjekt")) {
                doo.setKreditprosjektnavn(RecordNameUtil.getProsjektNavn(doo.getKreditprosjekt()));
            }

            if (pname.equalsIgnoreCase("debetdimensjon1")) {
                doo.setDebetdimensjon1navn(RecordNameUtil.getDimensjon1Navn(doo.getDebetdimensjon1()));
            }

            if (pname.equalsIgnoreCase("kreditdimensjon1")) {
                doo.setKreditdimensjon1navn(RecordNameUtil.getDimensjon1Navn(doo.getKreditdimensjon1()));
            }

            if (pname.equalsIgnoreCase("debetdimensjon2")) {
                doo.setDebetdimensjon2navn(RecordNameUtil.getDimensjon2Navn(doo.getDebetdimensjon2()));
            }

            if (pname.equalsIgnoreCase("kreditdimensjon2")) {
                doo.setKreditdimensjon2navn(RecordNameUtil.getDimensjon2Navn(doo.getKreditdimensjon2()));
            }

            // Runs only while the current rate is neither 0 nor 1. belop is derived from the
            // foreign amount times valutaopprinneligkurs, or valutakurs when that is 0; a rate per
            // 100 units is divided by 100 and rounded to 2 decimals. For example, 150 at 10.5
            // gives 15.75 per 100, or 1575.00 per unit. A belop already set is kept when the old
            // value was 0. The event's old value must be a non-null BigDecimal.
            if ((evt.getPropertyName().equals("valutabelop") || evt.getPropertyName().equals("valutaopprinneligkurs") || evt.getPropertyName().equals("valutakurs")) && doo.getValutakurs().compareTo(BigDecimal.ZERO) != 0 && doo.getValutakurs().compareTo(BigDecimal.ONE) != 0) {
                BigDecimal b = (BigDecimal) evt.getOldValue();
                BigDecimal bx = doo.getBelop();
                if ((b.compareTo(new BigDecimal("0")) != 0) || (bx.compareTo(new BigDecimal("0")) == 0)) {

                    BigDecimal kurs = doo.getValutaopprinneligkurs();
                    if (kurs.compareTo(new BigDecimal("0")) == 0) {
                        kurs = doo.getValutakurs();
                    }
                    BigDecimal belop = doo.getValutabelop();
                    // A null foreign amount returns from the whole method and skips the name and
                    // label blocks at the end.
                    if (belop == null) {
                        return;
                    }
                    boolean type = doo.getValutaenhettype();
                    BigDecimal nyttBelop = new BigDecimal("0");
                    nyttBelop = belop.multiply(kurs);
                    if (!type) {// kursen er oppgitt per 100 enheter
                        nyttBelop = nyttBelop.divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
                    }
                    // A rate change computes the amount but never writes it. Only foreign-amount
                    // or original-rate changes with a non-zero rate set belop, as an absolute
                    // value at 2 decimals.
                    if ((evt.getPropertyName().equals("valutabelop") || evt.getPropertyName().equals("valutaopprinneligkurs")) && kurs.compareTo(new BigDecimal("0")) != 0) {
                        doo.setBelop(nyttBelop.setScale(2, BigDecimal.ROUND_HALF_UP).abs());
                    }
                }
            }
            
            // Date.compareTo returns 1 when bilagsdato is after forfallsdato, and then the due
            // date is moved up to the voucher date. This runs after the setForfall call made for a
            // valid date.
            if (evt.getPropertyName().equals("bilagsdato")){
                if(doo.getBilagsdato().compareTo(doo.getForfallsdato()) == 1){
                    doo.setForfallsdato(doo.getBilagsdato());
                }
                
            }
        }

        // These name refreshes run on loading as well as on edits. A zero ledger number gives an
        // empty name, type 2 reuses the account name, and any other type looks the name up by type
        // and number.
        if (pname.equalsIgnoreCase("debetreskontronr") || evt.getPropertyName().equalsIgnoreCase(evt_hentet)) {
            if (doo.getDebetreskontronr() == 0) {
                doo.setDebetreskontronavn("");
            } else if (doo.getDebettype() == 2) {
                doo.setDebetreskontronavn(doo.getDebetkontonavn());
            } else {
                doo.setDebetreskontronavn(RecordNameUtil.getReskontroNavn(doo.getDebettype(), doo.getDebetreskontronr()));
            }
        }

        if (pname.equalsIgnoreCase("kreditreskontronr") || evt.getPropertyName().equalsIgnoreCase(evt_hentet)) {
            if (doo.getKreditreskontronr() == 0) {
                doo.setKreditreskontronavn("");
            } else if (doo.getKredittype() == 2) {
                doo.setKreditreskontronavn(doo.getKreditkontonavn());
            } else {
                doo.setKreditreskontronavn(RecordNameUtil.getReskontroNavn(doo.getKredittype(), doo.getKreditreskontronr()));
            }
        }

        // Types 0, 1 and 2 get their own labels, and any other type, including 9, is labelled
        // "Ingen".
        if (pname.equalsIgnoreCase("debettype") || evt.getPropertyName().equalsIgnoreCase(evt_hentet)) {


            if (doo.getDebettype() == 0) {
                doo.setDebettypenavn("Kunde");
            } else if (doo.getDebettype() == 1) {
                doo.setDebettypenavn("Leverandør");
            } else if (doo.getDebettype() == 2) {
                doo.setDebettypenavn("Konto");
            } else {
                doo.setDebettypenavn("Ingen");
            }
        }

        if (pname.equalsIgnoreCase("kredittype") || evt.getPropertyName().equalsIgnoreCase(evt_hentet)) {

            if (doo.getKredittype() == 0) {
                doo.setKredittypenavn("Kunde");
            } else if (doo.getKredittype() == 1) {
                doo.setKredittypenavn("Leverandør");
            } else if (doo.getKredittype() == 2) {
                doo.setKredittypenavn("Konto");
            } else {
                doo.setKredittypenavn("Ingen");
            }
        }

    }
}
