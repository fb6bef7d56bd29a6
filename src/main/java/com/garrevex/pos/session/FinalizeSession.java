/*
 * Finalizes one stored point-of-sale session document by turning it into ledger postings and order
 * updates. doFinalize drives the run: FinalizeUtil parses the document into a ZSessionGroup, and
 * its journal lines are saved. The cash-invoice orders tagged with the group's session id are
 * loaded once, and that same list feeds both the a-konto entries and the order update. The
 * session's payment transactions are then flagged as updated and the node is moved to the
 * processed folder. The steps run in sequence with nothing caught, so an exception stops the
 * remaining steps while earlier saves stay stored.
 */
package com.garrevex.pos.session;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.hovedbokjournalObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OppdateringUtil;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OrdreOppdatering;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.regnskap.util.OrdreOppdateringObject;
import com.garrevex.pos.session.obj.ZSessionGroup;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.zip.DataFormatException;

import javax.xml.bind.JAXBException;

import net.sf.jasperreports.engine.JRException;

public class FinalizeSession {
   
    /**
     * Returns the journalnr it was given unchanged. All group-level steps rely on zg's session id,
     * which comes from the first parsed session object.
     */
    public static int doFinalize(rep_nodeObject doc,int journalnr,boolean opprettForsendelse,
           String avdelingsId)  throws JAXBException, ParseException, JRException, 
           DataFormatException, NotFoundException, IllegalAccessException, 
           InstantiationException, InvocationTargetException, NoSuchMethodException  {
        ZSessionGroup zg = FinalizeUtil.CreateZSessionGroup(doc);
        List<hovedbokjournalObject> hovedbokliste=FinalizeUtil.getDagbokTransForSession(zg,
                journalnr,avdelingsId);
        // General ledger lines are saved before any order is read, so they are stored even if a
        // later step fails.
        OppdateringUtil.saveHovedboksJournal(hovedbokliste);
        
        // Loaded once and shared with setAkonto and doOrdreOppdatering, so both work on the same
        // orders in invoice-number order.
        List<OrdreOppdateringObject> ordreliste = getOrdreOppdateringListe(zg);
        setAkonto(ordreliste, journalnr,zg.getSessionid());
        
        // Art 23 is the same art that setAkonto writes on its dagbok entries.
        doOrdreOppdatering(zg,23, journalnr, ordreliste,opprettForsendelse);
        // Flags every paymenttrans row of the session id, for all media.
        // FinalizeUtil.getTotalPaymentCount reads only rows still at '0', so these rows are
        // skipped on any later read.
        setPaymentTransOk(zg);
        CmsDbTools.moveNode(doc, "/garrevexRoot/pos/sessionprosessed");
        return journalnr;
    }
    
    
    /**
     * Writes one journal entry per order whose a-konto amount is non-zero, debiting the cash
     * account (firm account 3) and crediting the customer, or the reverse for a negative amount.
     * Orders with a zero amount produce no entry.
     */
    public static void setAkonto(List<OrdreOppdateringObject> ordreliste,int journalnr,String sessionId) {
        int kontant=regnskapUtil.getFirmaKonto(3);
        List<dagbokObject> dblist=new ArrayList<>();
        for (OrdreOppdateringObject o:ordreliste) {
            // calc() runs before the amount is read, because getAkontobelop depends on it.
            o.calc();
            BigDecimal belop=o.getAkontobelop();
            if (belop.compareTo(BigDecimal.ZERO)!=0) {
                o.hode.getKundeid();
                DBService<dagbokObject> d2 = new DBService<>(dagbokObject.class);
                d2.ny();
                dagbokObject db = d2.getModel();
                
                db.setArt(23);
                db.setTekst("Akonto innbetaling " + sessionId);

                // Year and period come from the invoice date. Calendar.MONTH counts from 0, so a
                // March invoice gives periode 3.
                Calendar s=Calendar.getInstance();
                s.setTime(o.hode.getFakturadato());
                db.setAar(s.get(Calendar.YEAR));
                db.setPeriode(s.get(Calendar.MONTH) + 1);
                db.setLoginid(Workbench.getUser().getSelgerid());
                // The voucher number is offset from the journal number, so journalnr 12 gives
                // bilagsnr 95000012.
                db.setBilagsnr(journalnr + 95000000);
                db.setReferansenr(o.hode.getFakturanr() + "");
                db.setBilagsdato(o.hode.getFakturadato());
                // The counter-entry number defaults to the invoice number. A non-blank trimmed
                // motpostregnskap replaces it, and any exception here, such as a null value, keeps
                // the default.
                db.setMotpostnr(o.hode.getFakturanr() + "");
                try {
                    String motpostregnskap = o.hode.getMotpostregnskap().trim();
                    if (motpostregnskap.length() > 0) {
                        db.setMotpostnr(motpostregnskap);
                    }
                } catch (Exception e) {
                }

                db.setKreditreskontronr(0);
                db.setDebetreskontronr(0);
                // The reskontro fields are reset to 0 and then set, so only the customer id remains,
                // on the credit side unless the amount is negative.
                db.setKreditreskontronr(o.hode.getKundeid());

                db.setKreditkontonr(regnskapUtil.getKonto(0,o.hode.getKundeid()));
                db.setDebetreskontronr(0);
                db.setDebetkontonr(kontant);
                // A negative amount swaps the sides and 106 stores the absolute value. For
                // example, -150 debits the customer account and credits cash with 150.
                if (belop.signum() < 0) {
                    db.setDebetreskontronr(o.hode.getKundeid());
                    db.setDebetkontonr(regnskapUtil.getKonto(0,o.hode.getKundeid()));
                    db.setKreditreskontronr(0);
                    db.setKreditkontonr(kontant);
                }
                db.setDebetmvakode(0);
                db.setKreditmvakode(0);
                db.setBelop(belop.abs());
                db.setMengde(new BigDecimal("0.00"));
                db.setFakturajournalnr(journalnr);
                dblist.add(db);
                // Each entry is saved as soon as it is built, so a failure on a later order leaves
                // the earlier entries stored.
                d2.lagre(db);
            }
            
        }
    }
    
    public static void setPaymentTransOk(ZSessionGroup zg){
        jData jdata=new jData();
        try {
            // Single quotes in the session id are doubled before it is placed in the SQL literal.
            // The connection is closed in finally whether or not the update throws.
            jdata.queryUpdateInt("UPDATE paymenttrans SET UPDATED='1' WHERE (SESSIONID='" + String.valueOf(zg.getSessionid()).replace("'", "''") + "') ");
        } finally {
            jdata.close();
        }
    }
    
    /**
     * Convenience overload that loads the session's orders itself and passes journalnr 0.
     */
    public static int doOrdreOppdatering(ZSessionGroup zg,int art,boolean opprettForsendelse) throws Exception {
        List<OrdreOppdateringObject> ordreliste = getOrdreOppdateringListe(zg);
        return doOrdreOppdatering(zg, art, 0, ordreliste, opprettForsendelse);
    }

    public static int doOrdreOppdatering(ZSessionGroup zg, int art, int journalnr, List<OrdreOppdateringObject> ordreliste, boolean opprettForsendelse) {
        OrdreOppdatering ordreoppdatering = new OrdreOppdatering();

        Date d = null;
        if (ordreliste != null && ordreliste.size() != 0) {
            // The posting date is the first order's invoice date. Since the list is sorted by
            // fakturanr, that is the lowest invoice number; an empty or null list passes null.
            d = ordreliste.get(0).hode.getFakturadato();
        }
        // The session id is passed with a leading space as the text argument.
        return ordreoppdatering.doUpdate(ordreliste, art, journalnr, d, Workbench.getUser().getSelgerid(), true, opprettForsendelse, " " + zg.getSessionid());
    }

    /**
     * Changes the passed objects by stamping each with bilagsnr and the current user's selgerid,
     * then saves them one by one in list order.
     */
    public static void saveDagbok(List<dagbokObject> dagbokforsession, int bilagsnr,String avdelingId) {
        DBService o = new DBService(dagbokObject.class);
        for (int i = 0; i < dagbokforsession.size(); i++) {
            dagbokObject h = dagbokforsession.get(i);
            h.setBilagsnr(bilagsnr);
            h.setLoginid(Workbench.getUser().getSelgerid());
            o.lagre(h);
        }
    }

    public static List<OrdreOppdateringObject> getOrdreOppdateringListe(ZSessionGroup zg) {
        List<OrdreOppdateringObject> ordreliste=new ArrayList<>();
        jData jdata=new jData();
        
        try {
            // Selects invoiced cash orders (ordretypeid 901, fakturanr not 0, kontantfaktura 1)
            // whose vaaresref equals the session id, sorted by fakturanr. No rows gives an empty
            // list.
            jdata.query("SELECT HODEID FROM hode where ordretypeid=901 and fakturanr!=0 and kontantfaktura=1 and vaaresref='" + String.valueOf(zg.getSessionid()).replace("'", "''")+"' order by fakturanr");
            if (jdata.gotoFirst()) {
                do {
                    try {
                        // Only hodeid is set on each object; the rest is left to later calls such
                        // as calc().
                        OrdreOppdateringObject o = new OrdreOppdateringObject();

                            try {
                                // A row whose HODEID cannot be read is logged and the read fails.
                                o.setHodeid(jdata.getPropertyint("HODEID"));
                                ordreliste.add(o);
                            } catch (Exception e) {
                                System.out.println("Klarer ikke å hente hode");
                                throw new IllegalStateException("Klarer ikke å hente hode", e);
                            }

                    } catch (Exception e) {
                        // Both the inner failure and any other exception end up here, where they
                        // are printed and wrapped again, so one bad row aborts the whole list.
                        e.printStackTrace();
                        throw new IllegalStateException(e);
                    }
                    
                } while (jdata.gotoNext());
            }
        } finally {
            jdata.close();
        }
       
        return ordreliste;
    }
}
