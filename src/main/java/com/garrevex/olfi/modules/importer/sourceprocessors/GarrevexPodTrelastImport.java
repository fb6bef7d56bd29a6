/*
 * Takes a proof-of-delivery order given as serialized XML and finds the matching prepared order in
 * the hode table. It then matches that order's lines against the delivered lines. Package lines
 * (unit PAK or XPA) become running-metre (LM) lines summed from the matching POD package lines.
 * Other lines are updated from the POD line with the same foreign line number and item id, and POD
 * lines left unmatched are appended as new lines. Any count deviation is saved as an internal
 * message and sets a diff flag. After saving, recalculating and optional auto-adjustment, the
 * order is moved to a status chosen from its delivered quantity and that flag, and shipments are
 * run for it.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.meldingObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.export.forsendelse.ForsendelseUtil;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.klargjoring.util.KlargjoringUtils;
import com.garrevex.olfi.modules.lager.LagerStatusPanel;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Keeps no state besides two constants, so each call to processSource works only on its own
 * arguments and the database.
 */
public class GarrevexPodTrelastImport implements SourceProcessor {
    /**
     * Job parameter name looked up for this format, with a format-level fallback when the job
     * gives no value.
     */
    private static final String ENCODINGPARAM = "encoding";
    /**
     * Format id passed to every ImportJobUtil parameter lookup so values are read from this
     * format's settings.
     */
    private static final String FORMATID = "GarrevexPodTrelast";

    /**
     * Returns either one result wrapper holding the POD order or an empty array when the XML
     * yields no object; a missing target order ends in ProcessingException instead.
     */
    @Override
    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {

        // Sets the global trelast flag before any lookup or deserialization; nothing in this
        // method resets it afterwards.
        Workbench.setTrelast(true);

        String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODINGPARAM, FORMATID);
        // A null or empty job value is replaced by the fallback value for the same parameter and
        // format.
        if (encoding == null || encoding.length() < 1) {
            encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);
        }
        // Boolean.parseBoolean gives false for null or any text other than "true" in any case, so
        // a missing parameter turns auto-adjustment off.
        boolean autojustering = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, "autojustering", FORMATID));

        System.out.println("GarrevexPodTrelast Workbench.getTrelast-->" + Workbench.isTrelast());
        // The cast assumes the XML holds an EdiOrder; a null result skips all processing below.
        EdiOrder ediOrder = (EdiOrder) XMLSerialization.getObjectFromXML(source);
        List<ImportResultWrapper> importResultWrapper = new ArrayList<>();
        System.out.println("ediOrder... " + (ediOrder != null ? ediOrder.getKundeid() : null));
        if (ediOrder != null) {

            // Default target statuses, used whenever a parameter is missing or not an integer;
            // Integer.parseInt(null) throws NumberFormatException, which the catch blocks below
            // absorb.
            int orderStatusOk = 800;
            int orderStatusDiff = 750;
            int orderStatusFrom = 500;
            int orderStatusNullOrdre = 190;


            try {
                orderStatusOk = Integer.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, "orderStatusOk", FORMATID));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                orderStatusDiff = Integer.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, "orderStatusDiff", FORMATID));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                orderStatusFrom = Integer.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, "orderStatusFrom", FORMATID));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                orderStatusNullOrdre = Integer.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, "orderStatusNullOrdre", FORMATID));
            } catch (Exception e) {

            }

            if (Workbench.isDeveloperMode()) {
                System.out.println("POD PoNumber: " + ediOrder.getPonumber() + " OrdreNr: " + ediOrder.getOrdrenr() + " hodeid : " + ediOrder.getFremmedref());
            }

            // ok becomes true only when a prepared order is found; diff becomes true when any
            // line's quantity or package count differs from the POD.
            boolean ok = false;
            boolean diff = false;

            OrdreDAO dao = new OrdreDAO();
            int hodeid = 0;
            jData sql = new jData();
            // A null or empty PO number becomes "0", so the fallback lookup below still gets a
            // digit-only value.
            String ponr = StringUtils.defaultIfEmpty(ediOrder.getPonumber(), "0");
            int fremmedref = ediOrder.getFremmedref();

            try {
                // First lookup is by header id from the POD's foreign reference, limited to order
                // types from orderStatusFrom up to but not including 900; with the default 500, an
                // order of type 600 matches and one of type 900 does not.
                sql.query("SELECT HODEID FROM hode WHERE ORDRETYPEID >=" + orderStatusFrom + " AND HODEID = " + fremmedref + " and  ORDRETYPEID < 900");
                // Only the first row is read, so if several orders match, the one the cursor
                // returns first is used.
                if (sql.gotoFirst()) {
                    hodeid = sql.getPropertyint("HODEID");
                    ok = true;
                } else if (StringUtils.isNumeric(ponr.trim())) {
                    // ponr settes rett inn i SQL, derfor kun sifre
                    sql.query("SELECT HODEID FROM hode WHERE ORDRETYPEID >=" + orderStatusFrom + " AND ORDRENR = " + ponr.trim() + " and  ORDRETYPEID < 900");
                    if (sql.gotoFirst()) {
                        hodeid = sql.getPropertyint("HODEID");
                        ok = true;
                    }
                }
            } finally {
                // The cursor is closed on both lookup paths and also when a query throws.
                sql.close();
            }
            if (!ok) {
                // Nothing has been changed yet at this point, so a missing order leaves the
                // database untouched.
                throw new ProcessingException(elementId, "Finner ikke Klargjorte ordre med PONumber/ordrenr " + ponr);
            }

            // Loads the header and its lines into the DAO; all later edits work on this in-memory
            // copy until the saves below.
            dao.hente(ModelObject.DATA_EQUAL, hodeid);

            // Oppdaterte data i master header
            dao.getHodeModel().setAntall_pakker(ediOrder.getAntall_pakker());
            dao.getHodeModel().setAntallkolli(ediOrder.getAntallkolli());
            // The delivery date, confirmed date and wished date all take the POD's wished date;
            // the POD's own delivery date is only printed.
            dao.getHodeModel().setLeveringsdato(ediOrder.getLevdatoonsket());
            dao.getHodeModel().setLevdatobekreftet(ediOrder.getLevdatoonsket());
            dao.getHodeModel().setLevdatoonsket(ediOrder.getLevdatoonsket());
            dao.getHodeModel().setLeveringsmateid(ediOrder.getLeveringsmateid());
            dao.getHodeModel().setLeveringsbetid(ediOrder.getLeveringsbetid());
            System.out.println(hodeid + "Levdato fra datter : " + ediOrder.getLeveringsdato());
            System.out.println("Ant pakker/Kolli : " + dao.getHodeModel().getAntall_pakker() + "/" + dao.getHodeModel().getAntallkolli());


            // podLines is the POD's own list and is shrunk in place by removeAll after matching,
            // so leftover entries are the unmatched lines.
            List<linjeObject> linjer = dao.getOrdreLinjer().getLinjer();
            List<EanLineObject> handeledLines = new ArrayList<EanLineObject>();
            List<EanLineObject> podLines = ediOrder.getOrderLines();
            // Package info lines are collected here and added to the order only after the loop
            // over existing lines and after the new POD lines.
            List<linjeObject> pakkeinfolinjer = new ArrayList<linjeObject>();


            for (linjeObject l : linjer) {
                String fremmedreflinjenr = l.getFremmedreflinjenr() + "";
                String fremmedrefordrenr = l.getFremmedrefordrenr() + "";
                String enhet = l.getEnhet();
                // Package lines are matched on foreign line number alone, and every matching POD
                // package line counts as one package.
                if (enhet != null && (enhet.equalsIgnoreCase("PAK") || enhet.equalsIgnoreCase("XPA"))) {

                    // Per-line accumulators: total metres, number of packages and a text listing
                    // each package number with its metres.
                    BigDecimal antPakker = BigDecimal.ZERO;
                    BigDecimal antLm = BigDecimal.ZERO;
                    String pakkenr = "";

                    if (fremmedreflinjenr != null && !fremmedreflinjenr.isEmpty()) {
                        // Example: two matching POD lines with 12.5 and 7.25 delivered give antLm
                        // 19.75, antPakker 2 and pakkenr "pnr:A 12.50 LM;pnr:B 7.25 LM;" for
                        // package numbers A and B.
                        for (EanLineObject podLine : podLines) {

                            String enhetPodLine = podLine.getEnhet();
                            if (enhetPodLine != null && (enhetPodLine.equalsIgnoreCase("PAK") || enhetPodLine.equalsIgnoreCase("XPA")) && fremmedreflinjenr.equalsIgnoreCase(podLine.getFremmedreflinjenr())) {  // barnelinjer er pak -> justere med antall pakker
                                System.out.println("podlinje er PAK og mor linje er PAK");

                                antLm = antLm.add(podLine.getAntalllevert());
                                antPakker = antPakker.add(BigDecimal.ONE);
                                pakkenr = pakkenr + "pnr:" + podLine.getPakkenr() + " " + podLine.getAntalllevert().setScale(2, RoundingMode.HALF_UP) + " LM;";

                                // Marking the POD line as handled keeps it from being appended
                                // again as a new line.
                                handeledLines.add(podLine);
                            }
                        }

                        // The line becomes an LM line of structure type 9 whose quantity is the
                        // summed metres; the ordered package count is kept in bestiltAntall for
                        // the comparison below. With no matching POD line, the quantity becomes
                        // zero.
                        l.setEnhet("LM");
                        l.setStrukturtypeid(9);
                        BigDecimal bestiltAntall = l.getAntall();
                        l.setAntall(antLm);
                        // Marks the line as picked with the delivered metres as the picked
                        // quantity.
                        lager.setLinjeTilPlukket(l, false, 1, true, antLm);

                        //lager ny linje med pakkenummer-info
                        linjeObject pakkenrinfo = dao.getNewOrdreLinje();
                        // The info line carries no warehouse, location or structure, uses handling
                        // 50, holds the package text as its name and is grouped under the package
                        // line's structure id.
                        pakkenrinfo.setLagerid(0);
                        pakkenrinfo.setLokasjonid(0);
                        pakkenrinfo.setStrukturtypeid(0);
                        pakkenrinfo.setStrukturid(0);
                        pakkenrinfo.setBehandling(50);
                        pakkenrinfo.setVarenavn(pakkenr);
                        pakkenrinfo.setGruppeid(l.getStrukturid());
                        pakkeinfolinjer.add(pakkenrinfo);

                        System.out.println("Lagt til pakkenr info..");

                        // compareTo ignores scale, so an ordered 2.00 equals 2 counted packages; a
                        // mismatch sets diff and stores a message.
                        if (antPakker.compareTo(bestiltAntall) == 0) {
                            System.out.println(fremmedreflinjenr + "  antall pakker stemmer på linje " + l.getVareid() + "-" + l.getVarenavn() + " " + bestiltAntall + " -->POD " + antPakker);
                        } else {
                            diff = true;
                            String txt =
                                    "POD avvik ant pakker . linjenr  " + l.getFremmedreflinjenr() + " " + l.getVareid() + "-" + l.getVarenavn() +
                                    "\nAnt: " + bestiltAntall + "\nPod: " + antPakker;
                            System.out.println(txt);
                            meldingObject meldingObject = new meldingObject();
                            meldingObject.setHodeid(hodeid);
                            // Message type 1, internal, tied to the order and the current user's
                            // seller id; it is saved at once through DBService, separately from
                            // the later line save.
                            int meldingsTypeid = 1;
                            meldingObject.setInternt(true);
                            meldingObject.setMeldingstypeid(meldingsTypeid);
                            meldingObject.setSelgerid(Workbench.getUser().getSelgerid());
                            meldingObject.setTekst(txt);
                            DBService<meldingObject> mellistener = new DBService<meldingObject>(meldingObject.class);
                            mellistener.lagre(meldingObject);
                        }

                    }
                } else {

                    // Non-package lines need both a matching foreign line number and, for item
                    // lines, the same item id; foreign line numbers are compared ignoring case,
                    // item ids exactly.
                    if (fremmedreflinjenr != null && !fremmedreflinjenr.isEmpty()) {

                        for (EanLineObject podLine : podLines) {

                            // A POD line whose item id is null, empty or the text "null" counts as
                            // a text line and only copies its name; if several match, the last
                            // one's name is kept.
                            if (((podLine.getVareid() == null || podLine.getVareid().isEmpty() || "null".equalsIgnoreCase(podLine.getVareid())) && fremmedreflinjenr.equalsIgnoreCase(podLine.getFremmedreflinjenr()))) {
                                System.out.println("Er textlinje med treff fremmmedreflinjenr .. oppdaterer text");

                                l.setVarenavn(podLine.getVarenavn());
                                handeledLines.add(podLine);
                            } else if ((podLine.getVareid() != null && !podLine.getVareid().isEmpty()) && (!"null".equalsIgnoreCase(podLine.getVareid())) && (fremmedreflinjenr.equalsIgnoreCase(podLine.getFremmedreflinjenr())) && podLine.getVareid().equals(l.getVareid())) {

                                String pod_fremmedreflinjenr = podLine.getFremmedreflinjenr();
                                BigDecimal pod_antall = podLine.getAntall();
                                // Structure id, group id and handling are taken from the POD line,
                                // with structure type 3 turned into 9.
                                l.setStrukturid(podLine.getStrukturid());
                                int strukturtypeid = podLine.getStrukturtypeid();

                                //Bytter strukturtypeid fra 3 til 9
                                if (strukturtypeid == 3) {
                                    strukturtypeid = 9;
                                }

                                System.out.println("Strukturtypeid = " + podLine.getStrukturtypeid() + "-->" + strukturtypeid);

                                l.setStrukturtypeid(strukturtypeid);
                                l.setGruppeid(podLine.getGruppeid());
                                l.setBehandling(podLine.getBehandling());

                                // Equal quantities only mark the line picked. Otherwise the POD
                                // quantity replaces the line's quantity and the old one is kept as
                                // antallbestiltopr; ordered 10 and delivered 8 gives quantity 8,
                                // antallbestiltopr 10 and a message showing "Ant: 10" and "Pod:
                                // 8".
                                if (pod_antall.compareTo(l.getAntall()) == 0) {
                                    System.out.println(fremmedreflinjenr + "  antall stemmer på linje " + l.getVareid() + "-" + l.getVarenavn() + " " + l.getAntall() + " -->POD " + pod_antall);
                                    lager.setLinjeTilPlukket(l, false, 1, true, pod_antall);

                                } else {
                                    diff = true;

                                    String txt = "POD avvik. linjenr  " + pod_fremmedreflinjenr + " " + l.getVareid() + "-" + l.getVarenavn() +
                                            "\nAnt: " + l.getAntall() + "\nPod: " + pod_antall;
                                    System.out.println(txt);

                                    BigDecimal oprAntall = l.getAntall();
                                    l.setAntall(pod_antall);
                                    l.setAntallbestiltopr(oprAntall);
                                    System.out.println("Setter linje til plukket pod_antall : " + pod_antall);

                                    lager.setLinjeTilPlukket(l, false, 1, true, pod_antall);
                                    meldingObject meldingObject = new meldingObject();
                                    meldingObject.setHodeid(hodeid);
                                    int meldingsTypeid = 1;
                                    meldingObject.setInternt(true);
                                    meldingObject.setMeldingstypeid(meldingsTypeid);
                                    meldingObject.setSelgerid(Workbench.getUser().getSelgerid());
                                    meldingObject.setTekst(txt);
                                    DBService<meldingObject> mellistener = new DBService<meldingObject>(meldingObject.class);
                                    mellistener.lagre(meldingObject);

                                }
                                // Both the equal and the differing case mark the POD line as
                                // handled.
                                handeledLines.add(podLine);
                            }
                        }
                    } else {
                        // Order lines without a foreign line number are left unchanged and only
                        // logged.
                        System.out.println("Ordreline har ikke fremmedreflinjenr/ordrenr" + fremmedreflinjenr + "/" + fremmedrefordrenr);
                    }
                }
            }

            //lagre nye linja
            podLines.removeAll(handeledLines);
            // Only POD lines that matched no existing line remain here.
            for (EanLineObject podLine : podLines) {
                String vareid = podLine.getVareid();
                boolean synlig = podLine.getSynlig();

                System.out.println("Ny linje fra datter: synlig : " + synlig + "  linjeid: " + podLine.getLinjeid() + " vareid : " + vareid + " varenavn/txt : " + podLine.getVarenavn() + " antall : " + podLine.getAntall());
                // Lines not marked visible are logged and never added to the order.
                if (synlig) {
                    linjeObject n = dao.getNewOrdreLinje();
                    System.out.println("Ny linje som har vareid  : " + vareid);
                    // Item lines copy price, quantities, discounts and markup, set delivered to
                    // the POD quantity and are marked picked; lines without an item id become text
                    // lines with only line number and name.
                    if (vareid != null && !vareid.isEmpty()) {  //hasVareid
                        System.out.println("Har vareid : " + vareid + " linjeid: " + podLine.getLinjeid());
                        n.setVareid(vareid);
                        n.setLinjenr(podLine.getLinjenr());
                        n.setLagerid(podLine.getLagerid());
                        n.setVarenavn(podLine.getVarenavn());
                        n.setEnhetspris(podLine.getEnhetspris());
                        n.setAntall(podLine.getAntall());
                        n.setAntall_1(podLine.getAntall_1());
                        n.setAntall_2(podLine.getAntall_2());
                        n.setAntall_3(podLine.getAntall_3());
                        n.setRabattprosent(podLine.getRabattprosent());
                        n.setRabattprosent2(podLine.getRabattprosent2());
                        n.setPaaslagprosent(podLine.getPaaslagprosent());
                        n.setAntalllevert(podLine.getAntall());
                        lager.setLinjeTilPlukket(n, false, 1, true, podLine.getAntall());

                        System.out.println("Setter nye tillegslinjer til plukket vareid : " + n.getVareid() + " antall  : " + podLine.getAntall() + " lager  : " + n.getLagerid() + "   antlevert  : " + n.getAntalllevert());

                    } else {
                        n.setVareid(null);
                        n.setLinjenr(podLine.getLinjenr());
                        n.setVarenavn(podLine.getVarenavn());

                    }

                    // Structure, group and handling fields are copied for both item and text lines
                    // before the line is added to the DAO.
                    n.setStrukturid(podLine.getStrukturid());
                    n.setStrukturtypeid(podLine.getStrukturtypeid());
                    n.setGruppeid(podLine.getGruppeid());
                    n.setBehandling(podLine.getBehandling());
                    dao.addLinjeObject(n);

                }
                System.out.println("synlig: " + synlig + "  Legger til ny linje fra POD : " + podLine.getVareid() + " ant  : " + podLine.getAntall() + "  gruppeid : " + podLine.getGruppeid());
            }

            // Package info lines go after all new POD lines, so they follow them in the DAO's line
            // list.
            for (linjeObject pLinjerInfo : pakkeinfolinjer) {
                dao.addLinjeObject(pLinjerInfo);
                System.out.println("Legger til pakkeinfo ....");

            }


            System.out.println("Saver linjer hodeid : " + hodeid);

            // Lines are saved first, then the order is recalculated and the header saved; the
            // reload afterwards gives autojustering the stored warehouse id and delivered
            // quantity.
            dao.getOrdreLinjer().saveLinjer(hodeid);

            dao.calculateOrdre();

            dao.lagre(dao.getHodeModel());
            System.out.println("Saver dao hodeid : " + hodeid);
            dao.hente(ModelObject.DATA_EQUAL, hodeid);

            System.out.println("START autojustering = " + autojustering + "  lagerid  : " + dao.getHodeModel().getLagerid() + " antlev : " + dao.getHodeModel().getAntlev());

            if (autojustering) {
                System.out.println("Autojuster varer som ikke er på lager ");

                // Auto-adjustment uses the adjustment movement text with " fra POD" appended, the
                // auto-adjustment movement id, and works on and saves the current DAO.
                LagerStatusPanel.justerSilentAndSaveDao(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_justering) + " fra POD", vareUtil.bevegtxtid_autojustering, false, dao);
                System.out.println("Ferdig autojustering : ");
            }
            System.out.println("SLUTT autojustering = " + autojustering);

            // Reloading again makes the delivered quantity and invoice amount reflect any
            // auto-adjustment.
            dao.hente(ModelObject.DATA_EQUAL, hodeid);
            BigDecimal antlev = dao.getHodeModel().getAntlev();
            ImportResultWrapper imr = new ImportResultWrapper();
            BigDecimal fakturabelop = dao.getHodeModel().getFakturabelop();

            System.out.println("fakturabelop  : " + fakturabelop + "  antlev : " + antlev);

            // Status choice: zero delivered wins over any diff and moves the order to the
            // null-order status with a dated message; otherwise no diff gives the ok status and a
            // diff gives the diff status. With defaults, one deviation and 5 delivered gives 750.
            if (antlev.compareTo(BigDecimal.ZERO) == 0) {
                System.out.println("fakturabelop  : " + fakturabelop + "  antlev : " + antlev + "  flyttes til : " + orderStatusNullOrdre);
                // The null-order status is also stored as the old order type before the move.
                dao.setOldOrdretype(orderStatusNullOrdre);
                KlargjoringUtils.flyttOrdre(dao, orderStatusNullOrdre);
                System.out.println("Har flyttet ordren....");
                meldingObject meldingObject = new meldingObject();
                meldingObject.setHodeid(hodeid);
                int meldingsTypeid = 1;
                meldingObject.setInternt(true);
                meldingObject.setMeldingstypeid(meldingsTypeid);
                meldingObject.setSelgerid(Workbench.getUser().getSelgerid());
                meldingObject.setTekst("Antall levert er 0, Sjekket fra POD import : " + new Date());
                DBService<meldingObject> mellistener = new DBService<meldingObject>(meldingObject.class);
                mellistener.lagre(meldingObject);

            } else if (ok && diff == false) {
                System.out.println("Ordre ok flyttes til : " + orderStatusOk + " ");
                // Moving straight to status 900 stamps today's date as the invoice date before the
                // move.
                if (orderStatusOk == 900) {
                    dao.getHodeModel().setFakturadato(new Date());
                    System.out.println("Flyttes til 9000-Utskrevne faktura setter fakturadato : " + dao.getHodeModel().getFakturadato());
                }
                KlargjoringUtils.flyttOrdre(dao, orderStatusOk);
            } else if (ok && diff == true) {
                System.out.println("Ordre DIFF flyttes til : " + orderStatusDiff);
                KlargjoringUtils.flyttOrdre(dao, orderStatusDiff);

            } else {

                System.out.println("Noe gikk galt med  ZitiusPodTrelast hodeid : " + hodeid);
            }

            // Shipments are run for the current user and this order whichever status was chosen.
            ForsendelseUtil.runForsendelser(Workbench.getUser().getSelgerid(), hodeid);

            // The wrapper returns the POD order object itself, labelled with its class name and
            // the job's format id.
            imr.setClazz(EdiOrder.class.getCanonicalName());
            imr.setFormatId(job.getFormat().getId());
            imr.setResultObject(ediOrder);
            importResultWrapper.add(imr);

        }


        // Yields an array of the collected wrappers, empty when deserialization gave null.
        return importResultWrapper.toArray(new ImportResultWrapper[importResultWrapper.size()]);
    }


}
