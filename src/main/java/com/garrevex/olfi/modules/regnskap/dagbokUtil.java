/*
 * Static helpers for the two-sided debit/credit entry held in a dagbokObject, each working only on
 * the objects passed in plus database lookups. They cover several jobs: resetting an entry,
 * applying currency, due date and VAT gross-up, checking period, year and voucher date, and
 * resolving a typed number to a customer, vendor or account. Other helpers pick the ledger
 * account, validate or fill dimension fields, and swap the two sides. dagbokReskontroevent depends
 * on ReskoTypeCheck, and veriyfyKonto calls setValuta, so a number entered for one side can change
 * the currency, KID flag and type of the whole entry. Each jData cursor is closed in a finally
 * block; two static Actions print the report or send it to PDF for the logged-in user.
 */
package com.garrevex.olfi.modules.regnskap;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jidesoft.popup.JidePopup;
import com.jidesoft.swing.CheckBoxListWithSelectable;
import com.jidesoft.swing.DefaultSelectable;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.betalingsbetObject;
import com.garrevex.dataObjects.bilagsartObject;
import com.garrevex.dataObjects.changeListeners.Listener;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.valutaObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.regnskap.services.IncomminInvoice.IncommingInvoiceDimensions;
import com.garrevex.olfi.modules.regnskap.util.ListItem;
import com.garrevex.olfi.modules.regnskap.util.MvaPeriodeObject;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.server.accounting.AccountingUtil;
import com.garrevex.server.utils.ExistUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Has no instance state: every member is static and any state lives in the entry, posting or
 * component passed in.
 */
public class dagbokUtil {

    
    public static void setKontantrabattGrunnlag(reskontroposterObject r) {
        
        // A null posting is ignored without any error.
        if(r==null) return;
        
        try {
            
            // check if we have contants and check if we should calculate it.
            if(r.getStathodeid()==0) return;

            int reskontronr = r.getReskontronr();
            int bilagsnr = r.getBilagsnr();
            int stathodeid = r.getStathodeid();
            BigDecimal valutabelop = r.getValutabelop();
            if (valutabelop == null || valutabelop.compareTo(BigDecimal.ZERO)==0) valutabelop = r.getBelop();

            BigDecimal belop = BigDecimal.ZERO;
            String referansenr = r.getReferansenr();
            int ref = 0;
            // A null reference means 0; non-numeric text throws NumberFormatException, which the
            // outer catch prints, leaving the posting unchanged.
            if (referansenr != null) ref = Integer.parseInt(r.getReferansenr());
            // Freight is only summed when terms are found for this header and reference and
            // isBetBetFas accepts their id; otherwise belop stays zero and nothing is written.
            betalingsbetObject betbetFromStatHode = OrdreUtils.getBetbetFromStatHode(stathodeid, ref);
            if (betbetFromStatHode!=null && OrdreUtils.isBetBetFas(betbetFromStatHode.getBetalingsbetid())) {
                jData d = new jData();
                try{
                    // Header and lines are joined on both STATHODEID and JOURNALNR, and the header
                    // must belong to this reskontro number and carry this voucher number as
                    // FAKTURANR.
                    d.query("select statlinje.FRAKT_TILLEGG as belop, mvaprosent from stathode,statlinje where stathode.STATHODEID=statlinje.STATHODEID and stathode.JOURNALNR=statlinje.JOURNALNR and statlinje.STATHODEID=" + stathodeid
                            + " and stathode.KUNDEID=" + reskontronr
                            + " and stathode.FAKTURANR=" + bilagsnr + "");
                    if (d.gotoFirst()) {
                        do {
                            BigDecimal ex = d.getPropertyBigDecimalNotNull("belop");
                            BigDecimal vat = d.getPropertyBigDecimalNotNull("mvaprosent");

                            // VAT is added only for a nonzero rate: 100 at 25 becomes 100 +
                            // 100×25/100 = 125.00, rounded half up to 2 decimals.
                            if (vat.compareTo(BigDecimal.ZERO) != 0) {
                                ex = ex.add(ex.multiply(vat).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP));
                            }
                            belop = belop.add(ex);
                        } while (d.gotoNext());
                    }
                } finally {
                    // Closing in finally frees the cursor even when the query or a read throws.
                    d.close();
                }
            }

            // With no freight found, both kontantrabatt fields keep whatever values they already
            // had.
            if (belop.compareTo(BigDecimal.ZERO) != 0) {
                
                // The division by 100 is rounded to 2 decimals before the percent is applied, so
                // 1125.55 becomes 11.26 and not 11.2555.
                BigDecimal divide = r.getBelop().subtract(belop).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
                r.setKontantrabatt_grl(r.getBelop().subtract(belop));
                BigDecimal kont = divide.multiply(r.getKontantrabattpros());
                r.setKontanrabbatbelop(kont.setScale(2, BigDecimal.ROUND_HALF_UP));
            }

        } catch (Exception e) {
            // Failures are only printed; callers get no signal, and the base may already be set
            // when a later step throws.
            e.printStackTrace();
        }

        
        
    }
    
    
    /**
     * Gives a fresh random UUID in its 36-character text form on each call; nothing is kept.
     */
    public static String getNewGroupUUID(){
        return UUID.randomUUID().toString();
    }
    
    /**
     * Prints the dagbok report through reportQue, limited to rows whose loginid equals the current
     * user's selgerid.
     */
    public static Action dagbokUtskrift = new AbstractAction("Skriv ut dagbok") {
        
        {
            // Set in the instance initializer so the icon is present before any button or menu
            // binds this action.
            putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/printer.png"));            
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            reportQue q = new reportQue();
            q.addReport(reportUtil.dagbok, "where dagbok.loginid='" + Workbench.getUser().getSelgerid() + "'", 3);
            q.printReport();
        }
    };

    /**
     * Same report and filter as dagbokUtskrift, written to PDF under the name Dagbok; any failure
     * is printed and swallowed.
     */
    public static Action dagbokPdf = new AbstractAction("Dagbok til PDF") {
        
        {
            putValue(Action.SHORT_DESCRIPTION, "Dagbok til PDF");
            putValue(Action.SMALL_ICON, ResourceManager.getSystemFileImageIcon("pdf"));
        }
                
        @Override
        public void actionPerformed(ActionEvent evt) {
            
            try {
                
            reportQue q = new reportQue();
            q.addReport(reportUtil.dagbok, "where dagbok.loginid='" + Workbench.getUser().getSelgerid() + "'", 3);
            reportUtil.printReportToPdf(q.getReport(),"Dagbok");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    
        
    
    /**
     * Grosses a value up by the VAT percent of the debit treatment code, or of the credit code
     * when the debit one yields zero or no row. When both yield zero the value comes back
     * unchanged. Example: percent 25 gives factor 1.2500, so 80 becomes 100.00.
     */
    public static BigDecimal getAddMvaOnValue(BigDecimal mainvalue, int dmva, int kmva) {
        
        
        // a2 stays zero throughout and only serves as the comparison value for "no percent found".
        BigDecimal a1 = BigDecimal.ZERO;
        BigDecimal a2 = BigDecimal.ZERO;

        // doublesjekk pga blandet inn mva.
        jData jdata = new jData();
        try{
            // Only the first row is read, so if a code maps to several distinct percents,
            // whichever comes first is used.
            String sql = "SELECT distinct mvakode.prosent as prosent "
                + " FROM mvabehandlingskode, mvakode where mvabehandlingskode.mvakodeid = mvakode.mvakodeid"
                + " and mvabehandlingskode.mvabehandlingskodeid=";
            jdata.query(sql + dmva);
            if (jdata.gotoFirst()) {
                a1 = jdata.getPropertyBigDecimalNotNull("prosent");
            }
            // The credit code is queried only when the debit code gave no percent or a zero
            // percent.
            if (a1.compareTo(a2) == 0) {
                jdata.query(sql + kmva);
                if (jdata.gotoFirst()) {
                    a1 = jdata.getPropertyBigDecimalNotNull("prosent");
                }
            }
        }finally {
            // The cursor is closed before any arithmetic, including when a query throws.
            jdata.close();
        }
        if (a1.compareTo(a2) == 0) {
            return mainvalue;
        }
        // The factor keeps 4 decimals, e.g. 11.11 % gives (111.11)/100 = 1.1111.
        a1 = a1.add(new BigDecimal("100")).divide(new BigDecimal("100"), 4, BigDecimal.ROUND_HALF_UP);
        // The result is rounded half up to 2 decimals: 50 × 1.1111 = 55.555 becomes 55.56.
        mainvalue = mainvalue.multiply(a1).setScale(2, RoundingMode.HALF_UP);
        return mainvalue;
    }

    
    /**
     * Writes the currency code to the entry, then loads the matching valutaObject to copy its rate
     * and enhettype. The rate is filled only when the entry's rate is still zero, so a rate
     * already on the entry is kept.
     */
    public static void setValuta(String valutaID,dagbokObject ob){
        
        // Returns when there is neither a currency id to apply nor a code on the entry to replace.
        if((valutaID==null || valutaID.length()==0) && (ob.getValutakode()==null || ob.getValutakode().length()==0))return;
        // The code is set even when the lookup below finds nothing, so an empty id clears a code
        // the entry had.
        ob.setValutakode(valutaID);
        DBService ds = new DBService<>(valutaObject.class);
        ds.hente(ModelObject.DATA_EQUAL, valutaID);
        // No currency record for this id: the code stays set but rate and enhettype are not
        // touched.
        if(((ObjectDataKey)ds.getModel()).getDbkey()==null)return;
        BigDecimal v1 = ob.getValutakurs();
        if(v1.compareTo(BigDecimal.ZERO)==0){
            ob.setValutakurs(((valutaObject)ds.getModel()).getKurs());
        }
        // enhettype is copied on every successful lookup, unlike the rate.
        ob.setValutaenhettype(((valutaObject)ds.getModel()).getEnhettype());
        
    }
    
    /**
     * Puts an entry back to neutral values: zero amounts, accounts, reskontro numbers and VAT
     * codes, no currency, and every dimension and quantity flag off. tekst and forfallsdato are
     * copied from bilagsartnavn and bilagsdato, so those two must already be set.
     */
    public static void setDefaultValue(dagbokObject o){// null out
        
        
        try{
        o.setIngmvabelop(BigDecimal.ZERO);
        o.setGrlsats(0);
        o.setUtgmvabelop(BigDecimal.ZERO);
        o.setReferansenr("0");
        o.setDebetkontonr(0);
        o.setKreditkontonr(0);
        o.setDebetreskontronr(0);
        o.setKreditreskontronr(0);
        o.setDebetmvakode(0);
        o.setKreditmvakode(0);
        o.setBelop(BigDecimal.ZERO);
        o.setAgiobelop(BigDecimal.ZERO);
        o.setValutabelop(BigDecimal.ZERO);
        o.setValutakode("");
        o.setValutakurs(BigDecimal.ZERO);
        o.setValutaopprinneligkurs(BigDecimal.ZERO);
        o.setTekst(o.getBilagsartnavn());
        // 9 is the type this class also sets in dagbokReskontroevent when a side has no reskontro
        // number; a single resolved match later sets 0, 1 or 2.
        o.setDebettype(9);
        o.setKredittype(9);
        o.setKid("");
        o.setForfallsdato(o.getBilagsdato());
        o.setDebetforhfradrag(BigDecimal.ZERO);
        o.setKreditforhfradrag(BigDecimal.ZERO);
        o.setDebetavdeling("0");
        o.setDebetprosjekt("0");
        // Debit dimensjon1/2 are reset to empty text while the credit ones below get "0"; doExist
        // treats empty as absent without a lookup, but passes "0" on to the record check.
        o.setDebetdimensjon1("");
        o.setDebetdimensjon2("");
        o.setKreditavdeling("0");
        o.setKreditprosjekt("0");
        o.setKreditdimensjon1("0");
        o.setKreditdimensjon2("0");
        o.setRefnrreskontroposterid(0);
        
        o.setUsevaluta(false);
        o.setDebetuseavdeling(false);
        o.setDebetusedimensjon1(false);
        o.setDebetusedimensjon2(false);
        o.setDebetusemengde(false);
        o.setDebetuseprosjekt(false);

        o.setKredituseavdeling(false);
        o.setKreditusedimensjon1(false);
        o.setKreditusedimensjon2(false);
        o.setKreditusemengde(false);
        o.setKredituseprosjekt(false);

        o.setBrukerkid(false);
        o.setMengde(BigDecimal.ZERO);
        
        }catch(Exception e){
        
            // An exception is only printed and leaves the entry partly reset.
            e.printStackTrace();
            
        }
        
    }
    
    /**
     * Takes the due date from AccountingUtil for this entry; a null result keeps the current
     * forfallsdato.
     */
    public static void setForfall(dagbokObject o) {

        Date d = AccountingUtil.getDueDateForVoucher(o);
        if (d != null) {
            o.setForfallsdato(d);
        }
    }

    /**
     * return 0 if accepted return -1 if found error.
     * @param o
     * @return 
     */
    public static int kontrollPeriode(dagbokObject o) {

        if (o.getAar() == 0) {// setteperiode er 0, sammen med årstall. bruk aktiv periode i staden
            return 0;
        }

        // An invalid period is rejected before the VAT period is fetched, so no lookup happens for
        // it.
        if (!AccountingUtil.isValidAccountingPeriod(o.getPeriode())) {
            return -1;
        }
        
        MvaPeriodeObject mvaperiode = regnskapUtil.getSisteGodkjenteMomsperiode();
        // The entry is rejected when its year is before the last approved VAT period's year, or
        // is that year and its period is at or before that period's number. Any later year is
        // accepted.
        if (o.getAar() < mvaperiode.getAar()) {
            return -1;
        } else if (o.getAar() == mvaperiode.getAar()) {

            // Example: last approved VAT period 3 of the same year, so period 3 returns -1 and
            // period 4 returns 0.
            if (o.getPeriode() <= mvaperiode.getPeriode()) {
                return -1;
            } else {
                return 0;
            }
        } else {
            return 0;
        }

    }

    /**
     * Returns -1 for an invalid year and 1 for a year at or before the company's closed accounting
     * year, otherwise 0. Validity is checked first, so an invalid year gives -1 even if it is also
     * closed. Example with closed year N: N gives 1, N+1 gives 0.
     */
    public static int kontrollAar(dagbokObject o) {

        if (!AccountingUtil.isValidAccountingYear(o.getAar())) {
            return -1;
        }

        if (o.getAar() <= Workbench.getFirma().getAvsluttetregnskapsaar()) {
            return 1;
        }

        return 0;
    }

    /**
     * 
     * @param id
     * @param type should be 9 for all 
     * @return 
     */
    public static Hashtable ReskoTypeCheck(int id, int type) {

        // always check all types
        type = 9;
        String[] b;
        // Result maps key 0 to a customer, 1 to a vendor and 2 to an account, each value being {id
        // text, navn}. A table with no entries means nothing matched; each key holds at most one
        // row, since only the first row of each query is read.
        Hashtable h = new Hashtable();
        jData jdata = new jData();
        try {

            // With type forced to 9 these three conditions are always true, so all three tables
            // are queried for every call.
            if (type == 0 || type == 9) {
                // check customer
                jdata.query("SELECT kundeid, navn FROM kunde where kundeid=" + id + " or orgnr = '" + id + "'");
                // Customers match on kundeid or on orgnr equal to the number as text, so a 9-digit
                // number can find a customer by orgnr.
                if (jdata.gotoFirst()) {
                    b = new String[]{jdata.getPropertyString("kundeid"), jdata.getPropertyString("navn")};
                    h.put(new Integer(0), b);
                }
            }

            if (type == 1 || type == 9) {
                // check vendor
                jdata.query("SELECT leverandorid, navn FROM leverandor where leverandorid =" + id + " or orgnr = '" + id + "'");
                // Vendors match the same way as customers, on leverandorid or orgnr.
                if (jdata.gotoFirst()) {
                    b = new String[]{jdata.getPropertyString("leverandorid"), jdata.getPropertyString("navn")};
                    h.put(new Integer(1), b);
                }
            }

            // An account only matches if it has this id and both reskontrotype=1 and
            // direkteforing=1.
            if (type == 2 || type == 9) {

                // check accounts
                jdata.query("SELECT kontoid,navn FROM konto where kontoid =" + id + " and reskontrotype=1 and direkteforing=1");

                if (jdata.gotoFirst()) {
                    b = new String[]{jdata.getPropertyString("kontoid"), jdata.getPropertyString("navn")};
                    h.put(new Integer(2), b);
                }

            }

        } finally {
            // One jData serves all three queries and is closed once here.
            jdata.close();
        }

        return h;
    }

    public static boolean verifyBilagsdato(dagbokObject o, Date validDate) {

        if (!Workbench.userPreferences().getBoolean("ddadv", true)) {
            return true; // no settings just keep in mind we dont set it..
        }

        Date d = o.getBilagsdato();
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        int periode = o.getPeriode();
        int aar = o.getAar();
        int denneperiode = c.get(Calendar.MONTH) + 1;
        int detteaar = c.get(Calendar.YEAR);
        if (denneperiode == periode && detteaar == aar) {
            return true;
        }
        if (validDate!=null) {
            if(d.equals(validDate)) return true;
        }
        return false;
    }
    /**
     * Type 0 for debet and 1 for kredit
     * @param o
     * @param type
     * @param evt
     * @param l 
     */
    public static void dagbokReskontroevent(dagbokObject o, int type, PropertyChangeEvent evt,final Listener l) {

        // Side 0 reads the debit reskontro number and type, any other value the credit ones.
        int reskonr = 0;
        int reskotype = 9;
        if (type == 0) {
            reskonr = o.getDebetreskontronr();
            reskotype = o.getDebettype();
        } else {
            reskonr = o.getKreditreskontronr();
            reskotype = o.getKredittype();
        }
        // An empty side gets type 9 and returns without any lookup or message.
        if (reskonr == 0) {
            if (type == 0) {
                o.setDebettype(9);
            } else {
                o.setKredittype(9);
            }
            return;
        }

        // reskotype is passed on, but ReskoTypeCheck replaces it with 9, so customers, vendors and
        // accounts are always searched.
        Hashtable h = ReskoTypeCheck(reskonr, reskotype);
        
        int antall = h.size();

        // No match at all: a number of 9 digits, e.g. 123456789, sends BRREG with the new value;
        // any other sends ERROR with the old value. Both messages need a non-null event and
        // listener.
        if (antall == 0) {
            String b = reskonr + "";
            if (evt != null && l != null) {
                // Length is taken from the decimal text of the int, so a minus sign counts as a
                // character.
                if (b.length() == 9) {
                    l.sendMessage("BRREG", evt.getPropertyName(), evt.getNewValue());

                } else {
                    l.sendMessage("ERROR", evt.getPropertyName(), evt.getOldValue());
                }
            }
        } else if (antall == 1) {

            // Exactly one entry exists here, so the loop body runs once.
            Enumeration keys = h.keys();
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                String[] y = (String[]) h.get(key);
                String name = y[1];
                // A non-numeric id text makes parseInt throw; the empty catch then leaves the side
                // unchanged.
                try {
                    // ids that are not numeric are skipped
                    int id = Integer.parseInt(y[0]);
                    if (type == 0) {
                        // The table key becomes the side's type, so a resolved side ends up as 0,
                        // 1 or 2 and its number is replaced by the id found, e.g. a customer
                        // matched by orgnr.
                        o.setDebettype((Integer) key);
                        o.setDebetreskontronr(id);
                    } else {
                        o.setKredittype((Integer) key);
                        o.setKreditreskontronr(id);
                    }
                    // Only overwrite the art not the user...
                    if ((((Integer) key).intValue()==1 || ((Integer) key).intValue()==0) && AccountingUtil.useReskontronavnOnArt(o.getArt())) {
                        // tekst is replaced only for a customer or vendor match, and only when
                        // AccountingUtil allows reskontro names for this art.
                        o.setTekst(name);
                    }
                    
                } catch (Exception e) {
                    // BRREG kode
                }
            }

        } else {

            // Several matches: the whole table goes to the listener under MANGERESKO, and the
            // entry is left as it was.
            if (evt != null && l != null) {
                l.sendMessage("MANGERESKO", evt.getPropertyName(), h);
            }
        }

    }

    /**
     * 
     * @param type 0,1 or 2
     * @param id could either be kontoID or reskontroid
     * @param db
     * @param doo
     * @return 
     */
    public static int veriyfyKonto(int type, int id, int db, dagbokObject doo) {

        // Result is the ledger account for a side: the id itself for type 2, the customer's or
        // vendor's hovedbok for types 0 and 1, otherwise a default.
        int konto = 0;

        // Id 0 returns 0 at once and clears the KID flag when an entry is given; doo may be null
        // only on this path or for type 2.
        if (id == 0) {
            if(doo!=null)doo.setBrukerkid(false);
            return 0;
        }

        if (type == 2) {
            konto = id;
        }

        // Customer: KID is always cleared, the customer's currency is applied through setValuta,
        // and hovedbok is used when not null.
        if (type == 0) {
            
            doo.setBrukerkid(false);
            jData jdata = new jData();
            try {
                jdata.query("SELECT kundeid,valutaid, hovedbok FROM kunde where kundeid=" + id);
                if (jdata.gotoFirst()) {
                    setValuta(jdata.getPropertyString("valutaid"),doo);
                    if (jdata.getProperty("hovedbok") != null) {
                        konto = jdata.getPropertyint("hovedbok");
                    }
                }
            } finally {
                jdata.close();
            }
        }

        // Vendor: currency applied the same way, and the entry's KID flag copied from the vendor's
        // KID column.
        if (type == 1) {
            jData jdata = new jData();
            try {
                jdata.query("SELECT leverandorid,valutaid, hovedbok,KID FROM leverandor where leverandorid=" + id);
                if (jdata.gotoFirst()) {
                    setValuta(jdata.getPropertyString("valutaid"),doo);
                    doo.setBrukerkid(jdata.getPropertyboolean("KID"));
                    if (jdata.getProperty("hovedbok") != null) {
                        konto = jdata.getPropertyint("hovedbok");
                    }
                }
            } finally {
                jdata.close();
            }
        }

        //check default
        if(!AccountingUtil.isValidAccount(konto)){
            // Example: a customer without hovedbok leaves konto 0, which fails the check, so the
            // default account for type 0 is used.
            konto = AccountingUtil.getDefaultAccount(type);
        }

        // finally check the account
        AccountingUtil.isValidAccount(konto);

        return konto;
    }
    
    /**
     * Shows the popup for setting objects in search 
     * @param p
     * @param artid
     * @param side
     * @param a 
     */
    public static void ShowSearchConfigPopup(final JComponent p, final int artid, final int side, Action a) {

        // A new popup is built on each call; its contents live only as long as the popup.
        final JidePopup popup = new JidePopup();
        popup.setMovable(true);
        popup.getContentPane().setLayout(new BorderLayout());

        // Stored config for this art and side: fully qualified class names joined by semicolons.
        String search = regnskapUtil.getArtsSearch(artid, side);

        // ListItem ids are the class names, the same text stored in and parsed from the config.
        Object[] b = new Object[]{new ListItem(kundeObject.class.getName(), "Kunder"), new ListItem(leverandorObject.class.getName(), "Leverandør"), new ListItem(kontoObject.class.getName(), "Konto")};

        Object[] valgte = new Object[0];

        // No config selects all three items.
        if (search == null || search.length() == 0) {
            // set default if no config
            valgte = b.clone();
        } else {

            // Example: "…kundeObject;…kontoObject" gives a two-slot array holding Kunder and
            // Konto; a name matching none of the three leaves its slot null.
            String[] z = search.split(";");

            valgte = new Object[z.length];

            // check names, then add the correct object
            for (int i = 0; i < z.length; i++) {

                String u = z[i];
                if (u.equalsIgnoreCase(kundeObject.class.getName())) {
                    valgte[i] = b[0];
                }

                if (u.equalsIgnoreCase(leverandorObject.class.getName())) {
                    valgte[i] = b[1];
                }

                if (u.equalsIgnoreCase(kontoObject.class.getName())) {
                    valgte[i] = b[2];
                }

            }
        }

        final CheckBoxListWithSelectable list = new CheckBoxListWithSelectable(b);
        list.setSelectedObjects(valgte);
        list.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                Object o = null;
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    o = ((DefaultSelectable) e.getItem()).getObject();
                }

                if (e.getStateChange() == ItemEvent.DESELECTED) {
                    o = ((DefaultSelectable) e.getItem()).getObject();
                }
            }
        });

        // The up button sits at the top of buttonpanel, with the down button stacked below it
        // through buttonpanel2.
        final JPanel buttonpanel = new JPanel(new BorderLayout());
        final JPanel buttonpanel2 = new JPanel(new BorderLayout());

        buttonpanel.setBackground(Color.white);
        buttonpanel2.setBackground(Color.white);

        final JButton opp = new JButton(GarrevexIcons.getIcon("images/16/up.png"));
        final JButton ned = new JButton(GarrevexIcons.getIcon("images/16/down.png"));

        opp.setOpaque(false);
        opp.setPreferredSize(new Dimension(20, 20));
        opp.setHorizontalAlignment(SwingConstants.LEADING);
        opp.setRequestFocusEnabled(true);

        ned.setOpaque(false);
        ned.setPreferredSize(new Dimension(20, 20));
        ned.setHorizontalAlignment(SwingConstants.LEADING);
        ned.setRequestFocusEnabled(true);
        ned.setBorder(null);

        buttonpanel.add(opp, BorderLayout.NORTH);
        buttonpanel2.add(ned, BorderLayout.NORTH);
        buttonpanel.add(buttonpanel2, BorderLayout.CENTER);

        opp.setBorder(null);

        opp.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                int sel = list.getSelectedIndex();
                if (sel != -1) {
                    Object selected = list.getModel().getElementAt(sel);
                }
            }
        });

        ned.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
            }
        });

        final JPanel main = new JPanel(new BorderLayout());

        // The button is built from the passed Action, so that action also fires on click alongside
        // the save listener added below; its text is then replaced by Lagre.
        JButton ok = new JButton(a);
        UiUtils.enterPressesWhenFocused(ok);
        ok.setText("Lagre");

        ok.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                // Selected items are joined into the semicolon format parsed above, e.g. Kunder
                // and Konto give "<kundeObject name>;<kontoObject name>".
                Object[] s = list.getSelectedObjects();

                String siste = "";

                for (int i = 0; i < s.length; i++) {
                    if (i != 0) {
                        siste = siste + ";";
                    }

                    siste = siste + ((ListItem) s[i]).getId();
                }

                // The bilagsart is loaded by artid and saved only if found; side 0 writes the
                // debit search, any other side the credit search.
                final DBService d = new DBService<>(bilagsartObject.class);
                d.hente(ModelObject.DATA_EQUAL, artid + "");
                if (((bilagsartObject) d.getModel()).getDbkey() != null) {

                    if (side == 0) {
                        ((bilagsartObject) d.getModel()).setDebetsearch(siste);
                    } else {
                        ((bilagsartObject) d.getModel()).setKreditsearch(siste);
                    }

                    d.lagre(d.getModel());
                }

                // The popup closes and focus returns to the owner after every click, whether or
                // not anything was saved.
                popup.hidePopup();
                p.requestFocus();
            }
        });
        
        main.add(ok, BorderLayout.SOUTH);
        main.add(new JScrollPane(list), BorderLayout.CENTER);
        popup.getContentPane().add(main);
        popup.setDefaultFocusComponent(list);
        popup.setOwner(p);
        popup.setResizable(true);
        popup.setMovable(true);

        // Shows the popup unless it is already visible, in which case it is hidden.
        if (popup.isPopupVisible()) {
            popup.hidePopup();
        } else {
            popup.showPopup();
        }
    }

    /**
     * Checks, for each side with a nonzero account, that every dimension the account flags with
     * its Tv* getter exists. Returns null when all pass, else one CRLF-terminated line per
     * failure, credit lines before debit. Example: credit account with tvavdeling and
     * kreditavdeling "" yields "Feil på kredit avdeling.\r\n".
     */
    public static String checkDimensjoner(dagbokObject d) {

        // One DBService is reused for both sides; each hente call replaces the model fetched
        // before.
        DBService dbService = new DBService<>(kontoObject.class);
        String retur = "";
        int kredit = d.getKreditkontonr();
        int debet = d.getDebetkontonr();

        if (kredit != 0) {
            dbService.hente(ModelObject.DATA_EQUAL, kredit);
            kontoObject o = (kontoObject) dbService.getModel();

            // Existence is tested before the flag, so a lookup runs even for dimensions the
            // account does not require.
            if (!doExist(d.getKreditavdeling(), "avdeling")) {
                if (o.getTvavdeling()) {
                    retur = retur + "Feil på kredit avdeling.\r\n";
                }
            }
            if (!doExist(d.getKreditprosjekt(), "prosjekt")) {
                if (o.getTvprosjekt()) {
                    retur = retur + "Feil på kredit prosjekt.\r\n";
                }
            }
            if (!doExist(d.getKreditdimensjon1(), "dimensjon1")) {
                if (o.getTvdimensjon1()) {
                    retur = retur + "Feil på kredit dimensjon 1.\r\n";
                }
            }
            if (!doExist(d.getKreditdimensjon2(), "dimensjon2")) {
                if (o.getTvdimensjon2()) {
                    retur = retur + "Feil på kredit dimensjon 2.\r\n";
                }
            }
        }

        if (debet != 0) {
            dbService.hente(ModelObject.DATA_EQUAL, debet);
            kontoObject o = (kontoObject) dbService.getModel();

            if (!doExist(d.getDebetavdeling(), "avdeling")) {
                if (o.getTvavdeling()) {
                    retur = retur + "Feil på debet avdeling.\r\n";
                }
            }
            if (!doExist(d.getDebetprosjekt(), "prosjekt")) {
                if (o.getTvprosjekt()) {
                    retur = retur + "Feil på debet prosjekt.\r\n";
                }
            }
            if (!doExist(d.getDebetdimensjon1(), "dimensjon1")) {
                if (o.getTvdimensjon1()) {
                    retur = retur + "Feil på debet dimensjon 1.\r\n";
                }
            }
            if (!doExist(d.getDebetdimensjon2(), "dimensjon2")) {
                if (o.getTvdimensjon2()) {
                    retur = retur + "Feil på debet dimensjon 2.\r\n";
                }
            }
        }

        if (retur.length() == 0) {
            return null;
        }

        return retur;
    }

    /**
     * Null or empty ids count as not existing without querying; otherwise ExistUtils decides for
     * the given table.
     */
    private static boolean doExist(String id, String table) {

        if (id == null || id.length() == 0) {
            return false;
        }

        if (ExistUtils.doRecordExist(id, table)) {
            return true;
        }

        return false;
    }

    public static void motposterDagbok(dagbokObject d) {

        try {
            // motposteringen..
            dagbokObject t = (dagbokObject) BeanUtils.cloneBean(d);

            // t is a bean clone taken before any change; without it the credit half below would
            // copy back the debit values just written.
            d.setDebet(t.getKredit());
            d.setDebetavdelingnavn(t.getKreditavdelingnavn());
            d.setDebetprosjektnavn(t.getKreditprosjektnavn());
            d.setDebetdimensjon1navn(t.getKreditdimensjon1navn());
            d.setDebetdimensjon2navn(t.getKreditdimensjon2navn());
            d.setDebetreskontronavn(t.getKreditreskontronavn());
            d.setDebettypenavn(t.getKredittypenavn());
            d.setDebetkontonavn(t.getKreditkontonavn());

            // Account, reskontro, VAT, avdeling, prosjekt, dimensjon and forhfradrag values are
            // swapped, but aktivitet, ansatt, anleggsmiddel and avsnitt fields stay where they
            // were.
            d.setDebetusemengde(t.getKreditusemengde());
            d.setDebetusedimensjon1(t.getKreditusedimensjon1());
            d.setDebetusedimensjon2(t.getKreditusedimensjon2());
            d.setDebetuseprosjekt(t.getKredituseprosjekt());
            d.setDebetuseavdeling(t.getKredituseavdeling());

            d.setDebettype(t.getKredittype());
            d.setDebetreskontronr(t.getKreditreskontronr());
            d.setDebetkontonr(t.getKreditkontonr());
            d.setDebetmvakode(t.getKreditmvakode());
            d.setDebetavdeling(t.getKreditavdeling());
            d.setDebetprosjekt(t.getKreditprosjekt());
            d.setDebetdimensjon1(t.getKreditdimensjon1());
            d.setDebetdimensjon2(t.getKreditdimensjon2());
            d.setDebetforhfradrag(t.getKreditforhfradrag());

            d.setKredit(t.getDebet());
            d.setKreditavdelingnavn(t.getDebetavdelingnavn());
            d.setKreditprosjektnavn(t.getDebetprosjektnavn());
            d.setKreditdimensjon1navn(t.getDebetdimensjon1navn());
            d.setKreditdimensjon2navn(t.getDebetdimensjon2navn());
            d.setKreditreskontronavn(t.getDebetreskontronavn());
            d.setKredittypenavn(t.getDebettypenavn());
            d.setKreditkontonavn(t.getDebetkontonavn());

            d.setKreditusemengde(t.getDebetusemengde());
            d.setKreditusedimensjon1(t.getDebetusedimensjon1());
            d.setKreditusedimensjon2(t.getDebetusedimensjon2());
            d.setKredituseprosjekt(t.getDebetuseprosjekt());
            d.setKredituseavdeling(t.getDebetuseavdeling());

            d.setKredittype(t.getDebettype());
            d.setKreditreskontronr(t.getDebetreskontronr());
            d.setKreditkontonr(t.getDebetkontonr());
            d.setKreditmvakode(t.getDebetmvakode());
            d.setKreditavdeling(t.getDebetavdeling());
            d.setKreditprosjekt(t.getDebetprosjekt());
            d.setKreditdimensjon1(t.getDebetdimensjon1());
            d.setKreditdimensjon2(t.getDebetdimensjon2());
            d.setKreditforhfradrag(t.getDebetforhfradrag());

        } catch (IllegalAccessException ex) {
            // Each reflection failure is logged as SEVERE; since the clone comes before any
            // setter, the entry is then left unchanged.
            Logger.getLogger(dagbokUtil.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(dagbokUtil.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(dagbokUtil.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(dagbokUtil.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Swaps debit and credit over a wider field set than motposterDagbok, including aktivitet,
     * anleggsmiddel, ansatt and avsnitt. Reflection failures from cloning go to the caller, and
     * the entry is untouched when they occur.
     */
    public static void revertDagbok(dagbokObject d) throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException{

            // BeanUtils.cloneBean builds the snapshot by copying properties, so reads below see
            // the values from before the swap.
            dagbokObject c = (dagbokObject) BeanUtils.cloneBean(d);

            d.setKredit(c.getDebet());
            d.setKreditaktivitetid(c.getDebetaktivitetid());
            d.setKreditaktivitetnavn(c.getDebetaktivitetnavn());
            d.setKreditanleggmiddelid(c.getDebetanleggmiddelid());
            d.setKreditansattid(c.getDebetansattid());
            d.setKreditavdeling(c.getDebetavdeling());
            d.setKreditavdelingnavn(c.getDebetavdelingnavn());
            d.setKreditavsnittid(c.getDebetavsnittid());
            d.setKreditavsnittnavn(c.getDebetavsnittid());
            d.setKreditdimensjon1(c.getDebetdimensjon1());
            d.setKreditdimensjon1navn(c.getDebetdimensjon1navn());
            d.setKreditdimensjon2(c.getDebetdimensjon2());
            d.setKreditdimensjon2navn(c.getDebetdimensjon2navn());
            d.setKreditforhfradrag(c.getDebetforhfradrag());
            d.setKreditkontonavn(c.getDebetkontonavn());
            d.setKreditkontonr(c.getDebetkontonr());
            d.setKreditmvakode(c.getDebetmvakode());
            d.setKreditprosjekt(c.getDebetprosjekt());
            d.setKreditprosjektnavn(c.getDebetprosjektnavn());
            d.setKreditreskontronavn(c.getDebetreskontronavn());
            d.setKreditreskontronr(c.getDebetreskontronr());
            d.setKredittype(c.getDebettype());
            d.setKredittypenavn(c.getDebettypenavn());
            d.setKredituseanleggsmiddel(c.getDebetuseanleggsmiddel());
            d.setKredituseavdeling(c.getDebetuseavdeling());
            d.setKreditusedimensjon1(c.getDebetusedimensjon1());
            d.setKreditusedimensjon2(c.getDebetusedimensjon2());
            d.setKredituseprosjekt(c.getDebetuseprosjekt());
            d.setKreditusemengde(c.getDebetusemengde());

            // Debit fields are filled from the snapshot c, not from d, because d's credit side was
            // already overwritten above.
            d.setDebet(c.getKredit());
            d.setDebetaktivitetid(c.getKreditaktivitetid());
            d.setDebetaktivitetnavn(c.getKreditaktivitetnavn());
            d.setDebetanleggmiddelid(c.getKreditanleggmiddelid());
            d.setDebetansattid(c.getKreditansattid());
            d.setDebetavdeling(c.getKreditavdeling());
            d.setDebetavdelingnavn(c.getKreditavdelingnavn());
            d.setDebetavsnittid(c.getKreditavsnittid());
            d.setDebetavsnittnavn(c.getKreditavsnittid());
            d.setDebetdimensjon1(c.getKreditdimensjon1());
            d.setDebetdimensjon1navn(c.getKreditdimensjon1navn());
            d.setDebetdimensjon2(c.getKreditdimensjon2());
            d.setDebetdimensjon2navn(c.getKreditdimensjon2navn());
            d.setDebetforhfradrag(c.getKreditforhfradrag());
            d.setDebetkontonavn(c.getKreditkontonavn());
            d.setDebetkontonr(c.getKreditkontonr());
            d.setDebetmvakode(c.getKreditmvakode());
            d.setDebetprosjekt(c.getKreditprosjekt());
            d.setDebetprosjektnavn(c.getKreditprosjektnavn());
            d.setDebetreskontronavn(c.getKreditreskontronavn());
            d.setDebetreskontronr(c.getKreditreskontronr());
            d.setDebettype(c.getKredittype());
            d.setDebettypenavn(c.getKredittypenavn());
            d.setDebetuseanleggsmiddel(c.getKredituseanleggsmiddel());
            d.setDebetuseavdeling(c.getKredituseavdeling());
            d.setDebetusedimensjon1(c.getKreditusedimensjon1());
            d.setDebetusedimensjon2(c.getKreditusedimensjon2());
            d.setDebetuseprosjekt(c.getKredituseprosjekt());
            d.setDebetusemengde(c.getKreditusemengde());

    }
    
    /**
     * Copies dimension ids from the invoice data onto each side whose account is nonzero, for
     * every dimension the account uses through either its plain or Tv* flag. When the Tv* flag is
     * set and the id is not found in its table, the account's default replaces it. Employee and
     * asset ids are copied without an existence check.
     */
    public static void setDimensjoner(dagbokObject d,IncommingInvoiceDimensions invoice){
        
           // A null argument becomes an empty dimensions object, so the getters below can be
           // called; the accounts' defaults then apply wherever a Tv* check fails.
           if(invoice==null){
               invoice = new IncommingInvoiceDimensions();
           }
        
            int debetkontonr = d.getDebetkontonr();
            if (debetkontonr != 0) {
                // Each side loads its account once and reads all usage and default flags from it.
                kontoObject k = regnskapUtil.getKontoById(debetkontonr);

                // Example: debit account with tvavdeling and invoice department "7" missing from
                // avdeling, so debetavdeling ends up as the account's default.
                if (k.getAvdeling() || k.getTvavdeling()) {
                    d.setDebetavdeling(invoice.getDepartmentId());
                    if (k.getTvavdeling()) {
                        if(!ExistUtils.doRecordExist(d.getDebetavdeling(), "avdeling")){
                            d.setDebetavdeling(k.getDefaultavdeling());
                        }
                    }
                }

                if (k.getDimensjon1() || k.getTvdimensjon1()) {
                    d.setDebetdimensjon1(invoice.getDimension1Id());
                    if (k.getTvdimensjon1()) {
                        if(!ExistUtils.doRecordExist(d.getDebetdimensjon1(), "dimensjon1")){
                            d.setDebetdimensjon1(k.getDefaultdimensjon1());
                        }
                    }

                }

                if (k.getDimensjon2() || k.getTvdimensjon2()) {
                    d.setDebetdimensjon2(invoice.getDimension2Id());
                    if (k.getTvdimensjon2()) {
                        if(!ExistUtils.doRecordExist(d.getDebetdimensjon2(), "dimensjon2")){
                            d.setDebetdimensjon2(k.getDefaultdimensjon2());
                        }
                    }

                }

                // Employee and asset only need the plain or Tv* flag and are never checked or
                // defaulted.
                if (k.getSelger() || k.getTvselger()) {
                    d.setDebetansattid(invoice.getEmployeeId());
                }
                
                if(k.getAnleggsmiddel() || k.getTvanleggsmiddel()){
                    d.setDebetanleggmiddelid(invoice.getAssetId());
                }

                if (k.getProsjekt() || k.getTvprosjekt()) {
                    d.setDebetprosjekt(invoice.getProjectId());
                    if (k.getTvprosjekt()) {
                        if(!ExistUtils.doRecordExist(d.getDebetprosjekt(), "prosjekt")){
                            d.setDebetprosjekt(k.getDefaultprosjekt());
                        }
                    }

                }

                if (k.getAvsnitt() || k.getTvavsnitt()) {
                    d.setDebetavsnittid(invoice.getSectionId());
                    if (k.getTvavsnitt()) {
                       if(!ExistUtils.doRecordExist(d.getDebetavsnittid(), "avsnitt")){
                            d.setDebetavsnittid(k.getDefaultavsnitt());
                        }
                    }

                }

                if (k.getAktivitet() || k.getTvaktivitet()) {
                    d.setDebetaktivitetid(invoice.getActivityId());
                    if (k.getTvaktivitet()) {
                        if(!ExistUtils.doRecordExist(d.getDebetaktivitetid(), "aktivitet")){
                            d.setDebetaktivitetid(k.getDefaultaktivitet());
                        }
                    }
                }
                
            }

            // The credit side repeats the debit rules with the credit fields and the credit
            // account.
            int kreditkontonr = d.getKreditkontonr();
            if (kreditkontonr != 0) {
                kontoObject k = regnskapUtil.getKontoById(kreditkontonr);

                if (k.getAvdeling() || k.getTvavdeling()) {
                    d.setKreditavdeling(invoice.getDepartmentId());
                    if (k.getTvavdeling()) {
                        if(!ExistUtils.doRecordExist(d.getKreditavdeling(), "avdeling")){
                            d.setKreditavdeling(k.getDefaultavdeling());
                        }
                    }

                }

                if (k.getDimensjon1() || k.getTvdimensjon1()) {
                    d.setKreditdimensjon1(invoice.getDimension1Id());
                    if (k.getTvdimensjon1()) {
                        if(!ExistUtils.doRecordExist(d.getKreditdimensjon1(), "dimensjon1")){
                            d.setKreditdimensjon1(k.getDefaultdimensjon1());
                        }
                    }

                }

                if (k.getDimensjon2() || k.getTvdimensjon2()) {
                    d.setKreditdimensjon2(invoice.getDimension2Id());
                    if (k.getTvdimensjon2()) {
                        if(!ExistUtils.doRecordExist(d.getKreditdimensjon2(), "dimensjon2")){
                           d.setKreditdimensjon2(k.getDefaultdimensjon2());
                        }
                    }

                }

                if (k.getSelger() || k.getTvselger()) {
                    d.setKreditansattid(invoice.getEmployeeId());
                }
                
                if(k.getAnleggsmiddel() || k.getTvanleggsmiddel()){
                    d.setKreditanleggmiddelid(invoice.getAssetId());
                }

                if (k.getProsjekt() || k.getTvprosjekt()) {
                    d.setKreditprosjekt(invoice.getProjectId());
                    if (k.getTvprosjekt()) {
                        if(!ExistUtils.doRecordExist(d.getKreditprosjekt(), "prosjekt")){
                            d.setKreditprosjekt(k.getDefaultprosjekt());
                        }
                    }

                }

                if (k.getAvsnitt() || k.getTvavsnitt()) {
                    d.setKreditavsnittid(invoice.getSectionId());
                    if (k.getTvavsnitt()) {
                        if(!ExistUtils.doRecordExist(d.getKreditavsnittid(), "avsnitt")){
                            d.setKreditavsnittid(k.getDefaultavsnitt());
                        }
                    }

                }

                if (k.getAktivitet() || k.getTvaktivitet()) {
                    d.setKreditaktivitetid(invoice.getActivityId());
                    if (k.getTvaktivitet()) {
                        if(!ExistUtils.doRecordExist(d.getKreditaktivitetid(), "aktivitet")){
                            d.setKreditaktivitetid(k.getDefaultaktivitet());
                        }
                    }
                }
            }
        
    }
    
     /**
      * Keeps the entry's current dimension ids and only replaces those the account marks with a
      * Tv* flag and that are not found in their table. A plain flag alone changes nothing, and
      * employee and asset fields are not touched.
      */
     public static void setDimensjoner(dagbokObject d) {

        
            int debetkontonr = d.getDebetkontonr();
            if (debetkontonr != 0) {
                kontoObject k = regnskapUtil.getKontoById(debetkontonr);

                if (k.getAvdeling() || k.getTvavdeling()) {
                   
                    if (k.getTvavdeling()) {
                        if(!ExistUtils.doRecordExist(d.getDebetavdeling(), "avdeling")){
                            d.setDebetavdeling(k.getDefaultavdeling());
                        }
                    }
                }

                if (k.getDimensjon1() || k.getTvdimensjon1()) {
                    if (k.getTvdimensjon1()) {
                        if(!ExistUtils.doRecordExist(d.getDebetdimensjon1(), "dimensjon1")){
                            d.setDebetdimensjon1(k.getDefaultdimensjon1());
                        }
                    }

                }

                if (k.getDimensjon2() || k.getTvdimensjon2()) {
                    if (k.getTvdimensjon2()) {
                        if(!ExistUtils.doRecordExist(d.getDebetdimensjon2(), "dimensjon2")){
                            d.setDebetdimensjon2(k.getDefaultdimensjon2());
                        }
                    }

                }

                if (k.getProsjekt() || k.getTvprosjekt()) {
                    if (k.getTvprosjekt()) {
                        if(!ExistUtils.doRecordExist(d.getDebetprosjekt(), "prosjekt")){
                            d.setDebetprosjekt(k.getDefaultprosjekt());
                        }
                    }

                }

                if (k.getAvsnitt() || k.getTvavsnitt()) {
                    
                    if (k.getTvavsnitt()) {
                       if(!ExistUtils.doRecordExist(d.getDebetavsnittid(), "avsnitt")){
                            d.setDebetavsnittid(k.getDefaultavsnitt());
                        }
                    }

                }

                if (k.getAktivitet() || k.getTvaktivitet()) {
                    if (k.getTvaktivitet()) {
                        if(!ExistUtils.doRecordExist(d.getDebetaktivitetid(), "aktivitet")){
                            d.setDebetaktivitetid(k.getDefaultaktivitet());
                        }
                    }
                }
                
            }

            // Same rules for the credit side; a zero credit account skips it entirely.
            int kreditkontonr = d.getKreditkontonr();
            if (kreditkontonr != 0) {
                kontoObject k = regnskapUtil.getKontoById(kreditkontonr);

                if (k.getAvdeling() || k.getTvavdeling()) {
                    
                    if (k.getTvavdeling()) {
                        if(!ExistUtils.doRecordExist(d.getKreditavdeling(), "avdeling")){
                            d.setKreditavdeling(k.getDefaultavdeling());
                        }
                    }

                }

                if (k.getDimensjon1() || k.getTvdimensjon1()) {
                    
                    if (k.getTvdimensjon1()) {
                        if(!ExistUtils.doRecordExist(d.getKreditdimensjon1(), "dimensjon1")){
                            d.setKreditdimensjon1(k.getDefaultdimensjon1());
                        }
                    }

                }

                if (k.getDimensjon2() || k.getTvdimensjon2()) {
                   
                    if (k.getTvdimensjon2()) {
                        if(!ExistUtils.doRecordExist(d.getKreditdimensjon2(), "dimensjon2")){
                           d.setKreditdimensjon2(k.getDefaultdimensjon2());
                        }
                    }

                }

                if (k.getProsjekt() || k.getTvprosjekt()) {
                   
                    if (k.getTvprosjekt()) {
                        if(!ExistUtils.doRecordExist(d.getKreditprosjekt(), "prosjekt")){
                            d.setKreditprosjekt(k.getDefaultprosjekt());
                        }
                    }

                }

                if (k.getAvsnitt() || k.getTvavsnitt()) {
                    
                    if (k.getTvavsnitt()) {
                        if(!ExistUtils.doRecordExist(d.getKreditavsnittid(), "avsnitt")){
                            d.setKreditavsnittid(k.getDefaultavsnitt());
                        }
                    }

                }

                if (k.getAktivitet() || k.getTvaktivitet()) {
                    
                    if (k.getTvaktivitet()) {
                        if(!ExistUtils.doRecordExist(d.getKreditaktivitetid(), "aktivitet")){
                            d.setKreditaktivitetid(k.getDefaultaktivitet());
                        }
                    }
                }
            }
        
    }
    
    
    
}
