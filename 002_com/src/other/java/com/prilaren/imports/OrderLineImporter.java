/*
 * Pulls open product lines for an order from PrilaRen and turns each one into an order line on the
 * given OrdreDAO, creating missing items along the way. For each product line, saveOrderLines
 * first looks for an existing line by the Garrevex line id stored in PrilaRen, then by the
 * PrilaRen id kept in fremmedreflinjenr, and creates a new line if neither matches. The line's
 * fields are filled from the product line and the order header, and the line is saved through the
 * DAO. Long names spill into extra text lines. Only a saved line is written back to PrilaRen with
 * UpdateInfoExt set to zero. For orders of type 20000, the saved lines are then reserved for the
 * project.
 */
package com.prilaren.imports;

import com.velreza.utils.HandymanImportUtil;
import com.google.gson.Gson;
import com.prilaren.ui.options.PrilarenOptionsPage;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.ordertext.LineBreakUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.project.util.ProjectReservationUtil;
import com.garrevex.olfi.modules.varer.pris.PrisUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.server.utils.ExistUtils;
import com.garrevex.prilaren.PrilarenClient;
import com.garrevex.prilaren.PrilarenUtil;
import com.garrevex.prilaren.model.AssignmentProduct;
import com.garrevex.prilaren.model.DimensionLink;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Imports product lines for an order from PrilaRen and writes them as order lines. Each line is
 * matched to an existing line, or a new line is created, and the line is then marked as handled in
 * PrilaRen.
 */
public class OrderLineImporter {

    /**
     * Fetches the product lines filtered by the order header's fremmedref and by UpdateinfoEXT,
     * and matches them against the lines the DAO already holds. The count that saveOrderLines
     * returns is dropped here.
     */
    public static void doImport(OrdreDAO d, String UpdateinfoEXT) throws IOException {
        List<AssignmentProduct> productLines = PrilarenUtil.getProductlinjer(d.getHodeModel().getFremmedref(), PrilarenOptionsPage.getPrilarenClient(), UpdateinfoEXT);
        OrderLineImporter.saveOrderLines(d, productLines, d.getOrdreLinjer().getLinjer());
    }

    /**
     * The query puts UpdateInfoExt straight inside IN ( ), so the argument is expected as a
     * comma-separated list of values. Each returned object is turned back into text with toString
     * and parsed by Gson into an AssignmentProduct, keeping the order of the list.
     */
    public static List<AssignmentProduct> getProductlinjerOrdre(PrilarenClient client, String UpdateInfoExt) throws IOException {
        String localPath = "/api/assignmentproduct/open";
        String queryPath = "?SQLWhere=UpdateInfoExt IN (" + UpdateInfoExt + ")";
        Gson gson = new Gson();
        List<AssignmentProduct> resultList = new ArrayList();

        List<Object> list = PrilarenUtil.getObject(new AssignmentProduct(), localPath, queryPath, client);

        for (Object object : list) {
            AssignmentProduct fromJson = gson.fromJson(object.toString(), AssignmentProduct.class);
            resultList.add(fromJson);
        }
        return resultList;
    }

    /**
     * Returns the number of rows saved, counting both product lines and the extra text lines made
     * from long names. A null or empty productLines list saves nothing and returns zero. An
     * exception not caught inside the loop ends the import at that product line, and lines saved
     * before it stay saved.
     */
    public static int saveOrderLines(OrdreDAO d, List<AssignmentProduct> productLines, List<linjeObject> existing) throws IOException {

        // Collects only the main lines whose save succeeded. These are the ones reserved for a
        // project at the end.
        List<linjeObject> linjeList = new ArrayList<linjeObject>();
        int rowsInserted = 0;
        hodeObject hode = d.getHodeModel();
        // Save lines
        if (productLines != null && !productLines.isEmpty()) {
            System.out.println("\n\nAntlinjer Garrevex : " + existing.size() + "  ant Speedy : " + productLines.size());
            DBService<linjeObject> s = new DBService<>(linjeObject.class);
            for (AssignmentProduct scLine : productLines) {
                linjeObject linje = null;
                String text = null;

                //Ser om vi kan finne linje på linjeid lagret i prilaren
                System.out.println("material.getAssignmentProductIDExt() : " + scLine.getAssignmentProductIDExt());
                // The first match tries our own line id stored in PrilaRen. A null value, the
                // literal text "null", or a blank value skips this match.
                if (scLine.getAssignmentProductIDExt() != null && !"null".equalsIgnoreCase(scLine.getAssignmentProductIDExt())
                        && !"".equalsIgnoreCase(scLine.getAssignmentProductIDExt().trim())) {
                    for (linjeObject l : existing) {
                        if (Integer.toString(l.getLinjeid()).equals(scLine.getAssignmentProductIDExt())) {
                            linje = l;
                            break;
                        }
                    }
                }
                //Ser om vi kan finne linje på speedycraftid
                String assignmentProductID = scLine.getAssignmentProductID().toString();
                // The fallback match uses the PrilaRen id that was stored on a line by an
                // earlier import.
                if (linje == null) {
                    for (linjeObject l : existing) {
                        if (l.getFremmedreflinjenr() != null && l.getFremmedreflinjenr().equals(assignmentProductID)) {
                            linje = l;
                            break;
                        }
                    }
                }
                // A new line gets its delivery and wanted dates from the PrilaRen registration
                // date, or the current time when it has none. A matched line keeps its dates.
                if (linje == null) {
                    System.err.println("IMPORT-Finner ikke linje så lager ny");
                    linje = d.getNewOrdreLinje();
                    Date regDate = new Date();
                    if (scLine.getRegDate() != null) {
                        regDate = getParsedDate(scLine.getRegDate());
                    }
                    linje.setLeveringsdato(regDate);
                    linje.setLevdatoonsket(regDate);
                }

                linje.setHodeid(hode.getHodeid());
                // A missing item is created from the product line before the line points to it, so
                // that the item lookups below for stock control, VAT code, cost price and unit can
                // find a record.
                if (!vareUtil.doItemExist(scLine.getProductIDExt())) {
                    OrderLineImporter.createGarrevexVare(scLine);
                    System.err.println("vare finnes ikke i garrevex noe er klin gæli..");
                }
                linje.setSynlig(true);
                linje.setVareid(scLine.getProductIDExt());
                linje.setVarenavn(scLine.getModProductName());
                linje.setLagerstyring(vareUtil.isLagerstyring(linje.getVareid()));
                linje.setFremmedref1(hode.getFremmedref());
                linje.setFremmedrefordrenr(hode.getFremmedref() + "");
                // Storing the PrilaRen id here is what lets the fallback match find this line on
                // the next import.
                linje.setFremmedreflinjenr(assignmentProductID);
                System.out.println("setter fremmedreflinjenr = " + assignmentProductID + "  XXXXX " + scLine.getAssignmentProductIDText());
                linje.setValutafaktor(BigDecimal.valueOf(1f));
                // The value is taken from its decimal text, so 0.1 stays 0.1.
                linje.setAntallbestilt(new BigDecimal(scLine.getQuantity().toString()));
                // Ordered, first and plain quantity all get the same value. getQuantity must be
                // non-null, since toString is called on it.
                linje.setAntall_1(new BigDecimal(scLine.getQuantity().toString()));
                linje.setAntall(new BigDecimal(scLine.getQuantity().toString()));

                linje.setRabattkr(BigDecimal.valueOf(0));
                // Both unit prices come from modPriceOut, with the discount set to zero and the
                // currency factor to 1.
                linje.setEnhetspris(new BigDecimal(scLine.getModPriceOut().toString()));
                linje.setSalgsenhetspris(new BigDecimal(scLine.getModPriceOut().toString()));

                // When this option is on, the price set from PrilaRen above may be replaced by
                // the price calculated here.
                if (PrilarenOptionsPage.isCalcPrisIGarrevex()) {
                    System.err.println("Kalkulerer kundepris i garrevex");
                    PrisUtil.setPris(d, linje);
                }

                // Header dimensions are copied only when non-empty, so a blank header value leaves
                // whatever the line already had. The dimension links and the employee department
                // below may override them.
                if (hode.getProsjektid() != null && hode.getProsjektid().length() != 0) {
                    linje.setProsjektid(hode.getProsjektid());
                }
                if (hode.getAktivitetid() != null && hode.getAktivitetid().length() != 0) {
                    linje.setAktivitetid(hode.getAktivitetid());
                }
                if (hode.getAvsnittid() != null && hode.getAvsnittid().length() != 0) {
                    linje.setAvsnittid(hode.getAvsnittid());
                }
                if (hode.getAvdelingid() != null && hode.getAvdelingid().length() != 0) {
                    linje.setAvdelingid(hode.getAvdelingid());
                }
                try {
                    // Each dimension link holds entries such as A:10;P:200, separated by
                    // semicolons. The prefix picks the field, and the trimmed text after the first
                    // colon is the value, so A:10 sets department 10 and P:200 sets project 200.
                    // AV:5 does not match A: because the check includes the colon. An entry with
                    // no known prefix sets nothing. The link is then written back with L:, the
                    // line id and a semicolon put in front of its text, and UpdateInfoExt 0. Any
                    // failure here is printed and the line import goes on.
                    List<DimensionLink> dimensionLinkList = PrilarenUtil.getDimensionLinkList(PrilarenOptionsPage.getPrilarenClient(), "2", 3, scLine.getAssignmentProductID());
                    for (DimensionLink dl : dimensionLinkList) {
                        String dimensionIDExt = dl.getDimensionIDExt();
                        String[] split = dimensionIDExt.split(";");
                        for (String dimmId : split) {
                            String id = dimmId.substring(dimmId.indexOf(":") + 1).trim();
                            System.out.println("Setter dimmensjon : " + dimmId + " id : " + id);
                            if (dimmId.startsWith("A:")) {
                                linje.setAvdelingid(id);
                            }
                            if (dimmId.startsWith("P:")) {
                                linje.setProsjektid(id);
                            }
                            if (dimmId.startsWith("AV:")) {
                                linje.setAvsnittid(id);
                            }
                            if (dimmId.startsWith("AK:")) {
                                linje.setAktivitetid(id);
                            }
                            if (dimmId.startsWith("I:")) {
                                linje.setIndividid(id);
                            }
                        }
                        dl.setDimensionLinkIDExt("L:" + linje.getLinjeid() + ";" + dimensionIDExt);
                        dl.setUpdateInfoExt(0);
                        PrilarenUtil.saveObject(dl, PrilarenOptionsPage.getPrilarenClient());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //Sett avdeling fra selger
                if (PrilarenOptionsPage.isUseDepartmentFromEmployee()) {
                    // When the option is on and the registering employee has a department, that
                    // department replaces the one set by the header or by the dimension links.
                    String employeeNo = scLine.getRegEmployeeIDExt();
                    if (employeeNo != null && !employeeNo.equals("")) {
                        String avdeling = HandymanImportUtil.getEployeeDepartment(employeeNo);
                        if (avdeling != null) {
                            linje.setAvdelingid(avdeling);
                            if (hode.getAvdelingid() != null && hode.getAvdelingid().length() == 0) {
                            }
                        }
                    }
                }

                if (scLine.getSupplierIDExt() != null && scLine.getSupplierIDExt().length() != 0) {
                }

                // Finner mvakode
                // Mvakoden overstyres ut fra momskoden på hodet
                if (scLine.getProductIDExt() != null) {
                    // The VAT code starts as the item's own and is replaced by a fixed id for
                    // header momskode 1 to 4 (4, 7, 5 and 8, in that order). Any other header
                    // value keeps the item's code. The percent is set only when one is found for
                    // the chosen id.
                    int varetype = 0;
                    int mvakodeid = vareUtil.getMvaKode(linje.getVareid());
                    if (hode.getMomskode() == 1) {
                        mvakodeid = 4;
                    }
                    if (hode.getMomskode() == 2) {
                        mvakodeid = 7;
                    }
                    if (hode.getMomskode() == 3) {
                        mvakodeid = 5;
                    }
                    if (hode.getMomskode() == 4) {
                        mvakodeid = 8;
                    }
                    linje.setMvakodeid(mvakodeid);
                    BigDecimal mvaProsent = OrdreUtils.getMvaProsent(mvakodeid);
                    if (mvaProsent != null) {
                        linje.setMvaprosent(mvaProsent);
                    }

                    // Finner kostpris fra standard leverandør
                    BigDecimal pris = BigDecimal.ZERO;
                    // Cost price comes from the item's standard supplier. If that lookup throws,
                    // the error is printed and the line keeps the cost price it already had.
                    try {
                        pris = vareUtil.getKostPris(vareUtil.getStandardSupplier(linje.getVareid()), linje.getVareid());
                        linje.setKostpris(pris);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                linje.setEnhet(vareUtil.getBasisUnit(linje.getVareid()));
                // The storage field from PrilaRen is reduced with StringUtils.extractNumbers and
                // parsed as an int. An empty result or 0 uses the company default storage, and so
                // does a number with no matching record in the lager table.
                String storeNo = scLine.getStorageIDExt();
                storeNo = StringUtils.extractNumbers(storeNo);
                System.out.println("Lager på linje i fra SC :  " + storeNo);
                if (storeNo != null && !storeNo.equals("") && !storeNo.equals("0")) {
                    int storageId = Integer.parseInt(storeNo);
                    if (ExistUtils.doRecordExist(storageId, "lager")) {
                        linje.setLagerid(storageId);
                    } else {
                        linje.setLagerid(com.garrevex.core.Workbench.getFirma().getLagerid());
                    }
                } else {
                    linje.setLagerid(Workbench.getFirma().getLagerid());
                    System.out.println("FInner ikke lagerid bruker default fra workbench  : " + Workbench.getFirma().getLagerid());
                }

                // Setter informasjon om navn og mulig lang tekst
                String vn = linje.getVarenavn();
                // Lange varenavn kortes ned til 60 tegn, ser etter mellomrom og legger resten over til lang tekst
                if (vn != null && vn.length() > 60) {
                    String u = vn.substring(0, 60);
                    int x = u.lastIndexOf(" ");
                    if (x > 30) {
                        linje.setVarenavn(vn.substring(0, x));
                        text = vn.substring(x, vn.length());
                    } else {
                        linje.setVarenavn(vn.substring(0, 60));
                        text = vn.substring(60, vn.length());
                    }

                } else {
                    linje.setVarenavn(vn);
                }

                System.out.println("SC selgerid på linje :  " + scLine.getRegEmployeeIDExt());
                if (scLine.getRegEmployeeIDExt() != null && scLine.getRegEmployeeIDExt().length() != 0) {
                    linje.setSelgerid(scLine.getRegEmployeeIDExt());
                }
                System.out.println("FØR Lagrer en linje!!! fremmedref : " + linje.getFremmedreflinjenr());
                // The line is added to the DAO and the whole order is saved through the header.
                // Only on success is the line counted, kept for project reservation and later
                // marked done in PrilaRen.
                d.addLinjeObject(linje);
                boolean lineSaved = d.lagre(hode);
                if (lineSaved) {
                    linjeList.add(linje);
                    rowsInserted++;
                    System.out.println("Lagre OK  rowsInserted=" + rowsInserted);
                }
                System.out.println(linje.getLinjeid() + "-" + linje.getVareid()+ "-" + linje.getVarenavn() +  "   ETTER Lagrer en linje!!! fremmedref : " + linje.getFremmedreflinjenr());
                // Each 60-character piece of the long text becomes its own visible line with
                // behandling 99. It is grouped under the main line through a gruppeid equal to the
                // main line's strukturid. A main line with strukturid 0 first gets a random one
                // from 0 to 9999. Every saved text line adds to rowsInserted.
                if (text != null) {
                    System.out.println("Lang tekst : " + text);
                    if (linje.getStrukturid() == 0) {
                        linje.setStrukturid(new Random().nextInt(10000));
                    }
                    for (String line : LineBreakUtil.breakTextIntoLines(text, 60)) {
                        linjeObject linjeObject1 = d.getNewOrdreLinje();
                        linjeObject1.setVarenavn(line);
                        linjeObject1.setSynlig(true);
                        linjeObject1.setBehandling(99);
                        linjeObject1.setGruppeid(linje.getStrukturid());
                        linjeObject1.setLevdatoonsket(linje.getLevdatoonsket());
                        linjeObject1.setLeveringsdato(linje.getLeveringsdato());
                        linjeObject1.setLeveringsdatobekr(linje.getLeveringsdatobekr());
                        linjeObject1.setHodeid(hode.getHodeid());
                        d.addLinjeObject(linjeObject1);
                        if (d.lagrer()) {
                            rowsInserted++;
                        }
                    }
                    // The structure type is set after the text lines are saved, and lagrer is
                    // called once more so that this change on the main line is followed by a save.
                    if (linje.getStrukturtypeid() == 0) {
                        linje.setStrukturtypeid(9);
                    }
                    d.lagrer();
                }
                // Set linjen ok
                if (lineSaved) {
                    scLine.setUpdateInfoExt(BigDecimal.ZERO);
                    PrilarenUtil.saveVarelinje(scLine, PrilarenOptionsPage.getPrilarenClient());
                }
            }
        }
        // Reservere for prosjekt
        if (hode.getOrdretypeid() == 20000) {
            for (linjeObject material : linjeList) {
                ProjectReservationUtil.doReservationForProject(material, hode);
            }
        }
        return rowsInserted;
    }

    /**
     * Creates a minimal item for a product line whose item is missing. The default template is
     * applied first, then id, name and sales price are set over it. The name comes from
     * ProductIDText, not the modified name used on the line, and is cut to 60 characters. A null
     * ProductIDExt creates nothing and only logs.
     */
    public static void createGarrevexVare(AssignmentProduct p) {
        if (p.getProductIDExt() != null) {
            varerObject v = new varerObject();
            v.setDbkey(null);
            v.setEnhetsalg("STK");
            MalStore.setDefaultMalOnObject(v);
            v.setVareid(p.getProductIDExt());
            v.setVarenavn(p.getProductIDText());
            if (v.getVarenavn() != null && v.getVarenavn().length() > 60) {
                v.setVarenavn(v.getVarenavn().substring(0, 60));
            }

            v.setSalgspris(p.getPriceModified());
            v.setSynkes(true);
            DBService<varerObject> svareobjec = new DBService<>(varerObject.class);
            svareobjec.lagre(v);
        } else{
            System.out.println("Material id er null---.... LMM!!!");           
        }
}

    /**
     * Parses the seconds-precision pattern in the default time zone. DateFormat.parse ignores any
     * text after the seconds, such as fractions. Text that cannot be parsed, null included, gives
     * the current time instead of an error.
     */
    public static Date getParsedDate(String fromDate) {

        java.text.SimpleDateFormat sdf =
                new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            return sdf.parse(fromDate);
        } catch (Exception e) {
            return new Date();
        }
    }
}
