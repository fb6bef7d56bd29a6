/*
 * Runs the asset rental cycle: checking rental rows, saving them as one handout batch, and
 * settling them on return or partial invoicing. Settling splits rows into internal and external
 * ones. Internal rows become journal lines through RentAccountingUtil; external rows become one
 * customer order per handout and customer. Each settled row also gets a saved invoice log row, and
 * reports are archived as CMS nodes linked to the rows. getlastInvoiceDate and
 * getTidligereFakturerteDager read those log rows back, and generatePartialInvoiceList uses the
 * last invoiced date to set the next billing period.
 */
package com.garrevex.olfi.modules.assets.rent;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.dataObjects.anleggsregisterfakturaloggObject;
import com.garrevex.dataObjects.anleggsregisterutleieObject;
import com.garrevex.dataObjects.hovedbokjournalObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.TextUtil;
import com.garrevex.olfi.modules.assets.AssetUtils;
import com.garrevex.olfi.modules.assets.dataobjects.ExpensesType;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.server.utils.ExistUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import net.sf.jasperreports.engine.JasperPrint;

public class AssetRentUtils {

    

    /**
     * Returns the stored dagleie of the matching asset row, or BigDecimal.ZERO when no row matches
     * the id.
     */
    public static BigDecimal getRentpriceForAsset(String assetID, boolean internal) {
	jData d = new jData();
	try {
	    // Enkle anførselstegn dobles slik at verdien ikke kan bryte ut av SQL-strengen
	    String safeAssetID = assetID == null ? null : assetID.replace("'", "''");
	    d.query("select dagleie from anleggsregister where anleggsregister.ANLEGGSREGISTERID='" + safeAssetID + "'");
	    if (d.gotoFirst()) {
		return d.getPropertyBigDecimalNotNull("dagleie");
	    }
	    return BigDecimal.ZERO;
	} finally {
	    // The close in finally runs on both return paths, so the query is released whether or not
	    // a row was found.
	    d.close();
	}

    }

  

    /**
     * Rejects a null or empty list before checking any row, and stops at the first row whose
     * referenced record is missing.
     */
    public static void validateUtleie(List<anleggsregisterutleieObject> utleie) throws Exception {
	if (utleie == null || utleie.size() == 0) {
	    throw new Exception("Ingen utleie objekter registrert.");
	}
	for (anleggsregisterutleieObject object : utleie) {
	    validateUtleie(object);
	}
    }

    /**
     * kundetype is compared case-insensitively with the ExpensesType names to decide which id must
     * exist in which table; a type matching none of the four passes unchecked, and a null
     * kundetype throws on the first comparison.
     */
    public static void validateUtleie(anleggsregisterutleieObject utleie) throws Exception {
	String expensesType = utleie.getKundetype();
	if (expensesType.equalsIgnoreCase(ExpensesType.CUSTOMER.toString())) {
	    if (!ExistUtils.doRecordExist(utleie.getKundeid(), "kunde")) {
		throw new Exception("Kunde eksisterer ikke.");
	    }
	} else if (expensesType.equalsIgnoreCase(ExpensesType.DEPARTMENT.toString())) {
	    if (!ExistUtils.doRecordExist(utleie.getAvdelingid(), "avdeling")) {
		throw new Exception("Avdeling eksisterer ikke.");
	    }
	} else if (expensesType.equalsIgnoreCase(ExpensesType.PROJECT.toString())) {
	    if (!ExistUtils.doRecordExist(utleie.getProsjektid(), "prosjekt")) {
		throw new Exception("Prosjekt eksisterer ikke.");
	    }
	} else if (expensesType.equalsIgnoreCase(ExpensesType.SALESPERSON.toString())) {
	    if (!ExistUtils.doRecordExist(utleie.getSelgerid(), "selger")) {
		throw new Exception("Selger / Ansatt eksisterer ikke.");
	    }
	}
    }

    /**
     * Every row gets the same new id from the AnleggsregisterIUtleieId sequence, so the batch can
     * later be grouped by handout for postings, customer orders and report paths.
     */
    public static void saveRentOrder(List<anleggsregisterutleieObject> utleie) {
	int uleveringsid = IDBroker.getInstance().getNextID("AnleggsregisterIUtleieId");
	for (anleggsregisterutleieObject object : utleie) {
	    object.setUtleveringsid(uleveringsid);
	    object.setUtlevert(true);
	    object.setUtlevertavid(Workbench.getUser().getSelgerid());
	    // Customer rows are forced to non-internal so that settling sends them down the customer
	    // order path rather than the journal path.
	    if (object.getKundetype().equalsIgnoreCase(ExpensesType.CUSTOMER.toString())) {
		object.setInternt(false);
	    }
	}
	// Rows are saved one by one; a failure to set the asset's rent status is only printed and does
	// not stop the remaining rows.
	DBService s = new DBService<>(anleggsregisterutleieObject.class);
	for (anleggsregisterutleieObject object : utleie) {
	    s.lagre(object);
	    try {
		AssetUtils.setAssetRentStatus(object.getAnleggsregisterid(), true);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
    }

    /**
     * Partial invoicing gives the rows a fresh session id and sets innlevertdato to tildato, then
     * settles them with delfaktura true. Because of that flag, no return report is made and the
     * rows are not marked returned. fradato and tildato must already bound the period to bill, as
     * generatePartialInvoiceList sets them.
     */
    public static void delFakturering(List<anleggsregisterutleieObject> anlegg) {
	String uuid = UUID.randomUUID().toString();
	for (anleggsregisterutleieObject object : anlegg) {
	    object.setDeliverysessionid(uuid);
	    object.setInnlevertdato(object.getTildato());
	}

	kostnadsforMottak(anlegg, true);
    }

    public static void innlevering(List<anleggsregisterutleieObject> anlegg) {
	// One session id shared by all rows lets the return report select just this return's rows
	// through its DELIVERYSESSIONID filter.
	String uuid = UUID.randomUUID().toString();
	for (anleggsregisterutleieObject object : anlegg) {
	    object.setDeliverysessionid(uuid);
	    object.setInnlevertdato(object.getTildato());
	}

	// Innleveringsrapporten leser de lagrede radene: de lagres før kostnadsføringen skriver den ut,
	// og igjen etter, med bilagsnummeret den setter
	registrerMottak(anlegg);
	kostnadsforMottak(anlegg, false);
	registrerMottak(anlegg);
    }

    /**
     * Rows are split on getInternt. Internal rows are settled first, then external ones, both with
     * the same delfaktura flag.
     */
    private static void kostnadsforMottak(List<anleggsregisterutleieObject> anlegg, boolean delfaktura) {

	List<anleggsregisterutleieObject> externt = new ArrayList<anleggsregisterutleieObject>();
	List<anleggsregisterutleieObject> internt = new ArrayList<anleggsregisterutleieObject>();

	for (anleggsregisterutleieObject object : anlegg) {
	    if (!object.getInternt()) {
		externt.add(object);
	    } else {
		internt.add(object);
	    }
	}

	kostnadsforMottakInternt(internt, delfaktura);
	kostnadsforMottakEksternt(externt, delfaktura);

    }

    /**
     * Groups rows by utleveringsid in first-seen order and collects each group's journal lines.
     * For example, ids 7, 7, 9 give the groups [7, 7] and [9]. On a final return, each group also
     * gets its own return report.
     */
    private static void kostnadsforMottakInternt(List<anleggsregisterutleieObject> anlegg, boolean delfaktura) {
	List<Integer> utleieid = new ArrayList<Integer>();
	List<hovedbokjournalObject> hovedbok = new ArrayList<hovedbokjournalObject>();

	for (anleggsregisterutleieObject u : anlegg) {
	    if (!utleieid.contains(u.getUtleveringsid())) {
		utleieid.add(u.getUtleveringsid());
	    }
	}

	for (Integer integer : utleieid) {
	    List<anleggsregisterutleieObject> unilklist = new ArrayList<anleggsregisterutleieObject>();
	    for (anleggsregisterutleieObject o : anlegg) {
		if (o.getUtleveringsid() == integer) {
		    unilklist.add(o);
		}
	    }

	    if (!unilklist.isEmpty()) {
		List<hovedbokjournalObject> dd = kostnadsforMottakInterntUtleveringsid(unilklist, delfaktura);
		hovedbok.addAll(dd);
	    }

	    if (!unilklist.isEmpty()) {
		if (!delfaktura) {
		    generateInnleveringsRapport(unilklist);
		}
	    }
	}

	// Stays null when no journal lines were produced; the invoice logs below are then saved
	// without a relation.
	rep_nodeObject finalizeAndUpdateDagbok = null;
	if (!hovedbok.isEmpty()) {
	    finalizeAndUpdateDagbok = RentAccountingUtil.finalizeAndUpdateDagbok(hovedbok, anlegg);
	}

	// Internal rows have no order, so their logs carry hodeid 0.
	for (anleggsregisterutleieObject object : anlegg) {
	    anleggsregisterfakturaloggObject generateinvoiceLogg = generateinvoiceLogg(object, 0, delfaktura);
	    if (finalizeAndUpdateDagbok != null) {
		CmsDbTools.insertRelation(finalizeAndUpdateDagbok, generateinvoiceLogg);
	    }
	}

    }

    /**
     * Copies the row's amount, unit price, billed days, voucher and journal numbers and period
     * into a new log row and saves it. ordredato is the current time, and sluttfaktura is set only
     * for a final return. These saved rows are what getlastInvoiceDate and
     * getTidligereFakturerteDager read.
     */
    private static anleggsregisterfakturaloggObject generateinvoiceLogg(anleggsregisterutleieObject o, int hodeid, boolean delfaktura) {

	anleggsregisterfakturaloggObject c = new anleggsregisterfakturaloggObject();
	c.setAnleggsregisterid(o.getAnleggsregisterid());
	c.setAnleggsregisterutleieid(o.getAnleggsregisterutleieid());
	c.setBelop(o.getBelop());
	c.setHodeid(hodeid);
	c.setEnhetspris(o.getEnhetspris());
	c.setBilagsnr(o.getBilagsnr());
	c.setRegnskapjournalnr(o.getRegnskapjournalnr());
	c.setFakturertdager(o.getFakturertdager());
	c.setFradato(o.getFradato());
	c.setOrdredato(new Date());
	if (!delfaktura) {
	    c.setSluttfaktura(true);
	}
	c.setTildato(o.getTildato());
	DBService s = new DBService<>(anleggsregisterfakturaloggObject.class);
	s.lagre(c);
	return c;
    }

    /**
     * The journal lines come from RentAccountingUtil and are only collected here;
     * finalizeAndUpdateDagbok posts them in one call for all groups.
     */
    private static List<hovedbokjournalObject> kostnadsforMottakInterntUtleveringsid(List<anleggsregisterutleieObject> anlegg, boolean delfaktura) {
	List<hovedbokjournalObject> dd = RentAccountingUtil.getDagbokFromAnleggsregisterutleieObject(anlegg);
	createReturnReport(anlegg);
	return dd;
    }

    /**
     * Builds one customer order per distinct handout and customer key. For example, handout 12 and
     * customer 45 give the key "12-45", so the same customer in two handouts gets two orders.
     */
    private static void kostnadsforMottakEksternt(List<anleggsregisterutleieObject> anlegg, boolean delfaktura) {
	List<String> kunder = new ArrayList<String>();

	for (anleggsregisterutleieObject object : anlegg) {
	    if (!kunder.contains(getInternalId(object))) {
		kunder.add(getInternalId(object));
	    }
	}

	for (String internalId : kunder) {
	    List<anleggsregisterutleieObject> kundeobjecter = new ArrayList<anleggsregisterutleieObject>();
	    for (anleggsregisterutleieObject object : anlegg) {
		if (getInternalId(object).equalsIgnoreCase(internalId)) {
		    kundeobjecter.add(object);
		}
	    }

	    if (!kundeobjecter.isEmpty()) {
		registrerCustomerOrder(kundeobjecter, delfaktura);
	    }
	}

    }

    /**
     * Starts from the rental's fradato and moves forward to the latest tildato among its log rows.
     * It returns fradato when nothing is logged or every logged tildato is earlier.
     */
    public static Date getlastInvoiceDate(anleggsregisterutleieObject anlegg) {
	Date invoicedate = anlegg.getFradato();
	DBService<anleggsregisterfakturaloggObject> s = new DBService<>(anleggsregisterfakturaloggObject.class);
	s.addPersistentWhere("anleggsregisterid", anlegg.getAnleggsregisterid(), "=");
	s.addPersistentWhere("anleggsregisterutleieid", anlegg.getAnleggsregisterutleieid(), "=");
	List<anleggsregisterfakturaloggObject> m = s.getResult();
	for (anleggsregisterfakturaloggObject o : m) {
	    if (o.getTildato().after(invoicedate)) {
		invoicedate = o.getTildato();
	    }
	}

	return invoicedate;

    }

    /**
     * Sums DateUtil.getElapsedDays over every logged period of this asset and rental; with no log
     * rows the result is 0.
     */
    public static int getTidligereFakturerteDager(anleggsregisterutleieObject anlegg) {

	int dager = 0;
	DBService<anleggsregisterfakturaloggObject> s = new DBService<>(anleggsregisterfakturaloggObject.class);
	s.addPersistentWhere("anleggsregisterid", anlegg.getAnleggsregisterid(), "=");
	s.addPersistentWhere("anleggsregisterutleieid", anlegg.getAnleggsregisterutleieid(), "=");
	List<anleggsregisterfakturaloggObject> m = s.getResult();
	for (anleggsregisterfakturaloggObject o : m) {
	    int d = DateUtil.getElapsedDays(o.getFradato(), o.getTildato());
	    dager += d;
	}

	return dager;
    }

    /**
     * Joins handout id and customer id with a dash; it is used only as a grouping key.
     */
    private static String getInternalId(anleggsregisterutleieObject object) {
	return object.getUtleveringsid() + "-" + object.getKundeid();
    }

    /**
     * All rows in the group share one customer through the grouping key, so the first row supplies
     * it.
     */
    private static void registrerCustomerOrder(List<anleggsregisterutleieObject> anlegg, boolean delfaktura) {
	int kundeid = anlegg.get(0).getKundeid();
	OrdreDAO d = new OrdreDAO();
	d.ny();
	d.getHodeModel().setKundeid(kundeid);
	d.getHodeModel().setOrdretypeid(200);

	for (anleggsregisterutleieObject object : anlegg) {

	    // Each row becomes one order line in the unit DAG, with the billed days as quantity and
	    // the row's unit price. Department and dimensions come from the asset record, not from the
	    // rental row.
	    linjeObject l = d.getNewOrdreLinje();
	    anleggsregisterObject an = AssetUtils.getAnleggFromId(object.getAnleggsregisterid());
	    l.setVareid(an.getUtleievareid());
	    l.setVarenavn(an.getNavn());
	    l.setEnhet("DAG");
	    l.setAntall_1(object.getFakturertdager());
	    l.setAntall(object.getFakturertdager());
	    l.setAnleggsregisterid(object.getAnleggsregisterid());
	    l.setSalgsenhetspris(object.getEnhetspris());
	    l.setEnhetspris(object.getEnhetspris());
	    l.setAvdelingid(an.getAvdelingid());
	    l.setDimensjon1id(an.getDimensjon1id());
	    l.setDimensjon2id(an.getDimensjon2id());
	    OrdreUtils.calcLinjeSummer(l);
	    d.getOrdreLinjer().addLinje(l);
	}
	// Header sums are computed only after all line sums exist. The order is then saved so its
	// hodeid is set before the report and logs use it.
	OrdreUtils.calcOrdreSummer(d.getHodeModel());
	d.lagre(d.getModel());
	rep_nodeObject createOrderReport = createOrderReport(d.getHodeModel().getHodeid(), anlegg);

	createReturnReport(anlegg);
	if (!delfaktura) {
	    generateInnleveringsRapport(anlegg);
	}
	for (anleggsregisterutleieObject object : anlegg) {
	    anleggsregisterfakturaloggObject generateinvoiceLogg = generateinvoiceLogg(object, d.getHodeModel().getHodeid(), delfaktura);
	    // The order report node is linked to a log only when it has a dbkey, since archiveReport
	    // returns the node even when saving it threw.
	    if (createOrderReport.getDbkey() != null) {
		CmsDbTools.insertRelation(createOrderReport, generateinvoiceLogg);
	    }
	}

    }

    /**
     * Marks each row returned, saves it and clears its asset's rent status; a status failure is
     * printed and the loop continues.
     */
    private static void registrerMottak(List<anleggsregisterutleieObject> anlegg) {

	DBService s = new DBService<>(anleggsregisterutleieObject.class);
	for (anleggsregisterutleieObject object : anlegg) {
	    object.setInnlevert(true);
	    s.lagre(object);
	    try {
		AssetUtils.setAssetRentStatus(object.getAnleggsregisterid(), false);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}

    }

    /**
     * Fills the order confirmation report for the given order header and archives it as the order
     * type against the rows.
     */
    public static rep_nodeObject createOrderReport(int hodeid, List<anleggsregisterutleieObject> anlegg) {
	reportQue reportPrinter = new reportQue();
	reportPrinter.addReport(reportUtil.ordrebekreftelse, "hode.hodeid", hodeid, null);
	JasperPrint p = reportPrinter.getReport();

	return archiveReport(p, ordertype, anlegg);

    }

    public static void createReturnReport(List<anleggsregisterutleieObject> anlegg) {
	// Genererer ingen rapport
    }

    /**
     * These values choose the node name, description and category in archiveReport; callers pass
     * one of them as the type.
     */
    public static String ordertype = "order";
    public static String utleveringtype = "utlevering";
    public static String innleveringstype = "innlevering";

    /**
     * Exports the report to XML bytes and saves it as "<type>.jrpxml" under a path built from the
     * first row's rental id and handout id. For example, rental 31 and handout 12 give
     * .../rent/31/12/order.jrpxml. Every type except handout also stores the first row's session
     * id, and the node is related to every row. Any exception, including an empty list, is printed
     * and the node is still returned.
     */
    private static rep_nodeObject archiveReport(JasperPrint p, String type, List<anleggsregisterutleieObject> anlegg) {

	rep_nodeObject document = new rep_nodeObject();
	try {
	    byte[] x = reportUtil.exportXML(p);
	    document.setName(type + ".jrpxml");
	    if (type.equalsIgnoreCase(ordertype)) {
		document.setDescription(TextUtil.escapeIllegalJcrChars("Ordrebekreftelse fra utleie"));
	    }
	    if (type.equalsIgnoreCase(innleveringstype)) {
		document.setDescription(TextUtil.escapeIllegalJcrChars("Innlevering"));
	    }

	    if (type.equalsIgnoreCase(utleveringtype)) {
		document.setDescription(TextUtil.escapeIllegalJcrChars("Ordrebekreftelse fra utleie"));
	    }

	    document.setParentpath("/garrevexRoot/garrevexClient/asset/rent/" + anlegg.get(0).getAnleggsregisterutleieid() + "/" + anlegg.get(0).getUtleveringsid());

	    document.setPath(document.getParentpath() + "/" + document.getName());
	    CmsDbTools.saveCmsNode(document, x);
	    if (type.equalsIgnoreCase(ordertype)) {
		CmsDbTools.addCategory(document, "ASSETORDER");
	    }

	    if (type.equalsIgnoreCase(utleveringtype)) {
		CmsDbTools.addCategory(document, "ASSETTELEASE");
	    }

	    if (type.equalsIgnoreCase(innleveringstype)) {
		CmsDbTools.addCategory(document, "ASSETDELIVERY");
	    }
	    if (!type.equalsIgnoreCase(utleveringtype)) {
		CmsDbTools.addProperty(document, "DELIVERYSESSIONID", anlegg.get(0).getDeliverysessionid());
	    }
	    for (anleggsregisterutleieObject b : anlegg) {
		CmsDbTools.insertRelation(document, b);
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return document;
    }

    /**
     * Relates the given node to each rental row, one relation per row.
     */
    public static void creteRelationToUtleiehistorikk(rep_nodeObject r, List<anleggsregisterutleieObject> anlegg) {
	for (anleggsregisterutleieObject object : anlegg) {
	    CmsDbTools.insertRelation(r, object);
	}
    }

    /**
     * The report is filtered on the first row's handout id and session id, so every row passed
     * must share both. The report is archived as a return and also returned to the caller.
     */
    public static JasperPrint generateInnleveringsRapport(List<anleggsregisterutleieObject> utleie) {
	reportQue reportPrinter = new reportQue();
	reportPrinter.addReport(reportUtil.utleie_innlevering,
		"WHERE anleggsregisterutleie.UTLEVERINGSID=" + utleie.get(0).getUtleveringsid() + " and " + "anleggsregisterutleie.DELIVERYSESSIONID='" + utleie.get(0).getDeliverysessionid() + "'",
		3);
	JasperPrint p = reportPrinter.getReport();
	archiveReport(p, innleveringstype, utleie);
	return p;
    }

    /**
     * Filters only on the first row's handout id and archives without a session id, as
     * archiveReport skips it for this type.
     */
    public static JasperPrint generateUtleveringsRapport(List<anleggsregisterutleieObject> utleie) {

	reportQue reportPrinter = new reportQue();
	reportPrinter.addReport(reportUtil.utleie_utlevering, "anleggsregisterutleie.UTLEVERINGSID", utleie.get(0).getUtleveringsid(), null);
	JasperPrint p = reportPrinter.getReport();
	archiveReport(p, utleveringtype, utleie);
	return p;
    }

    /**
     * Each row's new period starts the day after its last invoiced tildato, or at fradato if
     * nothing is logged. For example, a last tildato of day 10 gives a start of day 11; with a
     * tildato of day 20 the row keeps the period 11 to 20, while a tildato of day 11 or earlier
     * removes it.
     */
    public static List<anleggsregisterutleieObject> generatePartialInvoiceList(List<anleggsregisterutleieObject> utleie, Date tildato) {
	List<anleggsregisterutleieObject> remove = new ArrayList<anleggsregisterutleieObject>();
	// Generer delfaktureringsliste
	for (anleggsregisterutleieObject o : utleie) {
	    Date da = getlastInvoiceDate(o);
	    if (!da.equals(o.getFradato())) {
		Calendar c = Calendar.getInstance();
		c.setTime(da);
		c.add(Calendar.DATE, 1);
		da = c.getTime();
	    }
	    // delfakturering is set on every row, including those removed below.
	    o.setDelfakturering(true);
	    int days = DateUtil.calculateDifference(da, tildato);
	    if (tildato.after(da) && days != 0) {
		o.setFradato(da);
		o.setInnlevertdato(tildato);
		o.setTildato(tildato);
	    } else {
		remove.add(o);
	    }
	}
	// Removal happens after the loop, because removing inside the for-each would throw
	// ConcurrentModificationException. The caller's list is changed in place and returned.
	for (anleggsregisterutleieObject object : remove) {
	    utleie.remove(object);
	}

	return utleie;
    }

}
