/*
 * Reads the point-of-sale session XML stored in a repository node and turns it into
 * ZSessionObjects, then into general ledger journal lines. CreateZSessionGroup unmarshals the
 * Transaction and expands each SessionData through getSessionData. Depending on the media's
 * paytype, one session can yield no objects, one object, or one object per unprocessed payment
 * transaction. Each object holds expected, pay-in, bank-drop and difference account/amount pairs,
 * resolved through the media's account ids. getDagbokTransForSession then turns these pairs into
 * two-line postings that sum to zero, booked against the cash firm account, and stamps the journal
 * number on each. The remaining helpers total payment transactions or order amounts for a session
 * and media.
 */
package com.garrevex.pos.session;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.firmakontoObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.hovedbokjournalObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.paymentObject;
import com.garrevex.dataObjects.paymenttransObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.nixdorf.imp.ObjectFactory;
import com.garrevex.nixdorf.imp.SessionData;
import com.garrevex.nixdorf.imp.Transaction;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OrdreOppdateringUtil;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.pos.session.obj.ZAccountObject;
import com.garrevex.pos.session.obj.ZSessionGroup;
import com.garrevex.pos.session.obj.ZSessionObject;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.DataFormatException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.beanutils.BeanUtils;

public class FinalizeUtil {

    private static int art_15 = 23;

    public static Transaction parseXmlFile(rep_nodeObject doc) throws JAXBException, DataFormatException {
        return getTransFromNode(doc);
    }

    public static ZSessionGroup CreateZSessionGroup(rep_nodeObject doc) throws JAXBException, DataFormatException, NotFoundException, IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        ZSessionGroup zg =  new ZSessionGroup();
        zg.setZSessionObjects(loopSessions(parseXmlFile(doc)));
        // The group's session id is taken from the first session object, so the document must
        // produce at least one object. A document whose media are all paytype 8 produces none.
        zg.setSessionid(zg.getZSessionObjects().get(0).getSessionid());
        return zg;
    }

    /**
     * Sums fakturabelop over every order head whose vaaresref equals the session id, with no
     * order-type filter, and returns 0 when there are none.
     */
    public static BigDecimal getTotalSaleFromOrder(Transaction transaction) {
        DBService<hodeObject> o = new DBService<>(hodeObject.class);
        o.addPersistentWhere("vaaresref", transaction.getSessionID(), "=");
        List<hodeObject> olist = o.getResult();

        BigDecimal totanInvoice = new BigDecimal("0");
        for (hodeObject h : olist) {
            totanInvoice = totanInvoice.add(h.getFakturabelop());
        }

        return totanInvoice;
    }

    /**
     * Returns the matching rows themselves rather than a count, restricted to those with updated
     * still '0'. getSessionData builds one object from each row.
     */
    public static List<paymenttransObject> getTotalPaymentCount(SessionData session) {
        DBService<paymenttransObject> s = new DBService<>(paymenttransObject.class);
        s.addPersistentWhere("sessionid", session.getSessionID(), "=");
        s.addPersistentWhere("medianmbr", session.getMediaNmbr(), "=");
        s.addPersistentWhere("updated", "0", "=");
        return s.getResult();
    }

    /**
     * Sums returnamount over all rows of the session and media, whatever their updated flag.
     */
    public static BigDecimal getTotalPaymentOut(SessionData session) {
        DBService<paymenttransObject> s = new DBService<>(paymenttransObject.class);
        s.addPersistentWhere("sessionid", session.getSessionID(), "=");
        s.addPersistentWhere("medianmbr", session.getMediaNmbr(), "=");
        List<paymenttransObject> l = s.getResult();
        BigDecimal total = new BigDecimal("0");

        for (paymenttransObject obj : l) {
            total = total.add(obj.getReturnamount());
        }

        return total;
    }

    /**
     * Sums paidtotal over all rows of the session and media, whatever their updated flag.
     */
    public static BigDecimal getTotalPaymentIn(SessionData session) {
        DBService<paymenttransObject> s = new DBService<>(paymenttransObject.class);
        s.addPersistentWhere("sessionid", session.getSessionID(), "=");
        s.addPersistentWhere("medianmbr", session.getMediaNmbr(), "=");
        List<paymenttransObject> l = s.getResult();

        BigDecimal total = new BigDecimal("0");

        for (paymenttransObject obj : l) {
            total = total.add(obj.getPaidtotal());
        }
        return total;
    }

    public static Transaction getTransFromNode(rep_nodeObject doc) throws JAXBException, DataFormatException {
        // A new JAXB context is built on every call. The cast fails with ClassCastException if the
        // document's root is not a Transaction.
        JAXBContext JContext = JAXBContext.newInstance(ObjectFactory.class);
        Unmarshaller un = JContext.createUnmarshaller();

        ByteArrayInputStream bOut = new ByteArrayInputStream(CmsDbTools.getBinaryFromDocument(doc));
        return (Transaction) un.unmarshal(bOut);
    }

    public static paymentObject getPaymentForSession(SessionData data) {
        // The media number must be numeric, because it is parsed with Integer.parseInt and used as
        // the payment id. Non-numeric text throws NumberFormatException.
        int paymentid = Integer.parseInt(data.getMediaNmbr());

        DBService s = new DBService<>(paymentObject.class);
        s.hente(ModelObject.DATA_EQUAL, paymentid);

        // A missing payment row first shows a blocking error dialog and then throws, which aborts
        // the whole finalize run.
        if (s.getDbkey() == null) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Mangler grunndata", "Mangler betalingsmiddel med id: " + data.getMediaNmbr() + "\n"
                    + "Avbryter.").showDialog();
            throw new NullPointerException("dbkey == null. Mangler betalingsmiddel med id: " + data.getMediaNmbr());
        }

        return (paymentObject) s.getModel();
    }

    public static kontoObject getKontoObject(int id, String betalingsmiddel) throws NotFoundException {
        DBService s = new DBService<>(kontoObject.class);
        s.hente(ModelObject.DATA_EQUAL, id);
        if (s.getDbkey() == null) {
            // The media text passed in is put into the message, so the error names which role's
            // account is missing.
            throw new NotFoundException(betalingsmiddel+", Finner ikke konto:" + id);
        }
        return (kontoObject) s.getModel();
    }

    public static ZAccountObject addBeholdingToZSessionObject(paymentObject o, SessionData data) throws NotFoundException {
        ZAccountObject x = new ZAccountObject();
        kontoObject k = getKontoObject(o.getExpectedamountid(), o.getMediadescription() + " - Beholdning");

        x.setAccountid(k.getKontoid());
        x.setAccountname(k.getNavn());
        // The expected amount is the XML's text parsed as BigDecimal, so a value such as "1200.50"
        // keeps its scale.
        x.setAmount(new BigDecimal(data.getExpectedAmount()));

        return x;
    }

    public static ZAccountObject addDiffToZSessionObject(paymentObject o, SessionData data) throws NotFoundException {
        ZAccountObject x = new ZAccountObject();
        kontoObject k = getKontoObject(o.getDifferenceamountid(), o.getMediadescription() + " - Diff");

        x.setAccountid(k.getKontoid());
        x.setAccountname(k.getNavn());
        x.setAmount(new BigDecimal(data.getDifferenceAmount()));

        return x;
    }

    public static ZAccountObject addPickUpToZSessionObject(paymentObject o, SessionData data) throws NotFoundException {
        ZAccountObject x = new ZAccountObject();
        kontoObject k = getKontoObject(o.getPickupamountid(), o.getMediadescription() + " - Dropp");

        x.setAccountid(k.getKontoid());
        x.setAccountname(k.getNavn());
        // Pick-up is stored negated, so a pick-up of 250 becomes -250. getHovedbokForBankDrop
        // relies on this sign.
        x.setAmount(new BigDecimal(data.getPickupAmount()).negate());

        return x;
    }

    public static ZAccountObject addPayInToZSessionObject(paymentObject o, SessionData data) throws NotFoundException {
        ZAccountObject x = new ZAccountObject();
        kontoObject k = getKontoObject(o.getPayinamountid(), o.getMediadescription() + " - Inn/utbetaling");

        x.setAccountid(k.getKontoid());
        x.setAccountname(k.getNavn());
        // Pay-out minus pay-in: 100 out and 40 in give 60.
        x.setAmount(new BigDecimal(data.getPayOutAmount()).subtract(new BigDecimal(data.getPayInAmout())));

        return x;
    }

    public static List<ZSessionObject> loopSessions(Transaction s) throws NotFoundException, IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        List<ZSessionObject> f = new ArrayList<>();

        List<SessionData> t = s.getSessionData();

        for (int i = 0; i < t.size(); i++) {
            SessionData x = t.get(i);
            // Results from all SessionData entries are appended in document order. Entries of
            // paytype 8 add nothing.
            f.addAll(getSessionData(x));
        }

        return f;
    }

    public static List<ZSessionObject> getSessionData(SessionData data) throws NotFoundException, IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        List<ZSessionObject> f = new ArrayList<>();
        paymentObject o = getPaymentForSession(data);

        String paytype = o.getPaytype();

        // betalingstype 8 gir ingen sesjonsobjekter
        if (paytype != null && paytype.equalsIgnoreCase("8"))
        {
            return f;
        }

        // betalingstype 4 deles opp i ett sesjonsobjekt per ubehandlet betalingstransaksjon
        if (paytype != null && paytype.equalsIgnoreCase("4"))
        {
            List<paymenttransObject> l = getTotalPaymentCount(data);
            for (paymenttransObject transObject : l) {

                // Clones are made so that each transaction gets its own expected amount and
                // account without changing the shared data and media objects.
                SessionData nydata = (SessionData) BeanUtils.cloneBean(data);
                paymentObject ox = (paymentObject) BeanUtils.cloneBean(o);

                nydata.setExpectedAmount(transObject.getPaid().toPlainString());
                ox.setExpectedamountid(getExternakkontoId(transObject, o));
                ox.setMediadescription(o.getMediadescription());
                f.add(getSessionDataSingle(nydata, ox));

            }
        } else {
            f.add(getSessionDataSingle(data, o));
        }

        return f;
    }

    /**
     * Finner firmakonto med ekstern id lik transaksjonens kontonummer og
     * setter betalingsmiddelets beskrivelse til kontoens navn.
     *
     * @param t transaksjonen som gir kontonummeret
     * @param o betalingsmiddelet
     * @return kontonr for firmakontoen, ellers betalingsmiddelets forventede konto hvis ikke match
     */
    public static int getExternakkontoId(paymenttransObject t, paymentObject o) {
        int retur = o.getExpectedamountid();

        DBService c = new DBService<>(firmakontoObject.class);
        c.addPersistentWhere("eksternid", t.getAccountnbr(), "=");
        // Takes the first firm account whose eksternid equals the transaction's account number.
        // When there is no match, both the return value and the description are left as they were.
        c.hente(ModelObject.DATA_FIRST, null);

        if (c.getDbkey() != null) {
            firmakontoObject f = (firmakontoObject) c.getModel();
            retur = f.getKontonr();
            o.setMediadescription(f.getNavn());
        }

        return retur;
    }

    public static ZSessionObject getSessionDataSingle(SessionData data, paymentObject o) throws NotFoundException {
        ZSessionObject v = new ZSessionObject();

        // The expected, pay-in and bank entries are built first, and each throws NotFoundException
        // if its account is missing.
        v.setExpectedKonto(addBeholdingToZSessionObject(o, data));
        v.setPayInKonto(addPayInToZSessionObject(o, data));
        v.setBankKonto(addPickUpToZSessionObject(o, data));

        // The difference account is re-read from the stored payment row. If that row is missing,
        // account 9999 is used, which must itself exist as a konto or addDiffToZSessionObject
        // throws. Either way o's differenceamountid is overwritten.
        paymentObject po = (paymentObject) DBService.getObjectById(o.getPaymentid(), paymentObject.class);
        if (po != null) {
            o.setDifferenceamountid(po.getDifferenceamountid());
            v.setDiffKonto(addDiffToZSessionObject(o, data));
        } else {
            o.setDifferenceamountid(9999);
            v.setDiffKonto(addDiffToZSessionObject(o, data));
        }

        v.setSessionid(data.getSessionID());
        v.setPaymentid(o.getPaymentid());
        v.setPaymentname(o.getMediadescription());

        // The raw SessionData is kept so that the ledger builders can read the session date later.
        v.setNixdorfSessionData(data);

        return v;
    }

    public static List<hovedbokjournalObject> getDagbokTransForSession(ZSessionGroup zg, int journalnr,String avdelingsId) throws ParseException {
        List<hovedbokjournalObject> list = new ArrayList<>();

        int kontant = regnskapUtil.getFirmaKonto(3);

        // A cash firm account of 9999 or 0 is treated as missing and aborts before any line is
        // built.
        if (kontant == 9999 || kontant==0) {
            throw new NullPointerException("Mangler konto på firmakont 3:kasse");
        }

        for (int i = 0; i < zg.getZSessionObjects().size(); i++) {
            ZSessionObject s = zg.getZSessionObjects().get(i);
            System.out.println("getZSessionObjects : " + i+" avdelingsId:"+avdelingsId+"  getPaymentname : "+s.getPaymentname()+" ");

            // For each session object, the expected, diff and bank-drop pairs are appended in that
            // order.
            list.addAll(getHovedbokForExpected(kontant, s,avdelingsId));
            list.addAll(getHovedbokForDiff(s,avdelingsId));
            list.addAll(getHovedbokForBankDrop(s,avdelingsId));
        }

        // The journal number is stamped only after all lines exist, so every line carries the same
        // journalnr.
        for (hovedbokjournalObject u : list) {
            u.setJournalnr(journalnr);
        }

        return list;
    }

    private static List<hovedbokjournalObject> getHovedbokForExpected(int fromKonto, ZSessionObject s,String avdelingsId) throws ParseException {
        System.out.println("getHovedbokForExpected : fromKonto-->" + fromKonto+" avdelingsId :"+avdelingsId);
        List<hovedbokjournalObject> ll = new ArrayList<>();

        // No lines are made when the expected account is the cash account itself. Unlike diff and
        // bank drop, a zero amount is still booked here.
        if (fromKonto == s.getExpectedKonto().getAccountid()) {
            return ll;
        }

        SimpleDateFormat dformatter = new SimpleDateFormat("yyyyMMdd");
        // The session date must be in yyyyMMdd form; any other form throws ParseException and
        // aborts the journal.
        Date d = dformatter.parse(s.getNixdorfSessionData().getSessionDate());

        // The cash account gets the negated amount and the media account gets the amount. An
        // expected 500 gives -500 on cash and +500 on the media account, summing to 0.
        hovedbokjournalObject hovedbok = OrdreOppdateringUtil.nyHovedboklinjePOS(d, fromKonto, s.getExpectedKonto().getAmount().negate(), 0,avdelingsId);
        hovedbokjournalObject hovedbok2 = OrdreOppdateringUtil.nyHovedboklinjePOS(d, s.getExpectedKonto().getAccountid(), s.getExpectedKonto().getAmount(), 0,avdelingsId);

        try {
            hovedbok.setHovedboksnavn(s.getPaymentname());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            hovedbok2.setHovedboksnavn(s.getPaymentname());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ll.add(hovedbok);
        ll.add(hovedbok2);

        return ll;
    }

    private static List<hovedbokjournalObject> getHovedbokForDiff(ZSessionObject s,String avdelingsId) throws ParseException {
        System.out.println("getHovedbokForDiff : "+avdelingsId);
        List<hovedbokjournalObject> ll = new ArrayList<>();

        // Skipped when the diff account equals the expected account or the difference is zero.
        if (s.getExpectedKonto().getAccountid() == s.getDiffKonto().getAccountid() || s.getDiffKonto().getAmount().compareTo(new BigDecimal("0")) == 0) {
            return ll;
        }

        SimpleDateFormat dformatter = new SimpleDateFormat("yyyyMMdd");
        Date d = dformatter.parse(s.getNixdorfSessionData().getSessionDate());

        // The diff account gets the negated difference and the expected account gets it as is. A
        // difference of -20 gives +20 on the diff account and -20 on the expected account.
        hovedbokjournalObject hovedbok = OrdreOppdateringUtil.nyHovedboklinjePOS(d, s.getDiffKonto().getAccountid(), s.getDiffKonto().getAmount().negate(), 0,avdelingsId);
        hovedbokjournalObject hovedbok2 = OrdreOppdateringUtil.nyHovedboklinjePOS(d, s.getExpectedKonto().getAccountid(), s.getDiffKonto().getAmount(), 0,avdelingsId);

        hovedbok.setHovedboksnavn("KasseDiff");
        hovedbok2.setHovedboksnavn("KasseDiff");

        ll.add(hovedbok);
        ll.add(hovedbok2);

        return ll;
    }

    private static List<hovedbokjournalObject> getHovedbokForPayOut(ZSessionObject s, String avdelingsId) throws ParseException {
        List<hovedbokjournalObject> ll = new ArrayList<>();

        if (s.getExpectedKonto() == null) {
            System.err.println("getExpectedKonto = null!!!");
        }

        if (s.getPayInKonto() == null) {
            System.err.println("getPayInKonto = null!!!");
        }

        if (s.getExpectedKonto().getAccountid() == s.getPayInKonto().getAccountid() || s.getPayInKonto().getAmount().compareTo(new BigDecimal("0")) == 0) {
            return ll;
        }

        SimpleDateFormat dformatter = new SimpleDateFormat("yyyyMMdd");
        Date d = dformatter.parse(s.getNixdorfSessionData().getSessionDate());

        hovedbokjournalObject hovedbok = OrdreOppdateringUtil.nyHovedboklinjePOS(d, s.getPayInKonto().getAccountid(), s.getPayInKonto().getAmount(), 0, avdelingsId);
        hovedbokjournalObject hovedbok2 = OrdreOppdateringUtil.nyHovedboklinjePOS(d, s.getExpectedKonto().getAccountid(), s.getPayInKonto().getAmount().negate(), 0, avdelingsId);

        hovedbok.setHovedboksnavn("PayIn");
        hovedbok2.setHovedboksnavn("PayIn");

        ll.add(hovedbok);
        ll.add(hovedbok2);
        return ll;
    }

    private static List<hovedbokjournalObject> getHovedbokForBankDrop(ZSessionObject s,String avdelingsId) throws ParseException {
        System.out.println("getHovedbokForBankDrop : "+avdelingsId);
        List<hovedbokjournalObject> ll = new ArrayList<>();
        // Skipped when the bank account equals the expected account or the pick-up is zero.
        if (s.getExpectedKonto().getAccountid() == s.getBankKonto().getAccountid() || s.getBankKonto().getAmount().compareTo(new BigDecimal("0")) == 0) {
            return ll;
        }

        SimpleDateFormat dformatter = new SimpleDateFormat("yyyyMMdd");
        Date d = dformatter.parse(s.getNixdorfSessionData().getSessionDate());

        // Because pick-up was stored negated, a pick-up of 250 gives +250 on the bank account and
        // -250 on the expected account.
        hovedbokjournalObject hovedbok = OrdreOppdateringUtil.nyHovedboklinjePOS(d, s.getBankKonto().getAccountid(), s.getBankKonto().getAmount().negate(), 0,avdelingsId);
        hovedbokjournalObject hovedbok2 = OrdreOppdateringUtil.nyHovedboklinjePOS(d, s.getExpectedKonto().getAccountid(), s.getBankKonto().getAmount(), 0,avdelingsId);

        hovedbok.setHovedboksnavn("Bankdrop");
        hovedbok2.setHovedboksnavn("Bankdrop");

        ll.add(hovedbok);
        ll.add(hovedbok2);

        return ll;
    }
}
