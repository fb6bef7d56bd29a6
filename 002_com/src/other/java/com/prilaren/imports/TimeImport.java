/*
 * Imports hour lines for one work order from the remote assignment service into local timer rows,
 * then rebuilds the order's lines from them. doImport fetches the lines that match the given
 * update markers and passes them to saveTimer. saveTimer matches each line to a stored timer in
 * two lookups, or starts a new one, and fills it from the order header, the dimension links, the
 * service date and the price data. It then saves the row and writes the line back with its update
 * marker cleared and the timer id set. getTimerOrdre is a separate fetch of open service lines
 * across all orders, decoded with Gson.
 */
package com.prilaren.imports;

import com.velreza.utils.HandymanImportUtil;
import com.google.gson.Gson;
import com.prilaren.ui.options.PrilarenOptionsPage;
import com.prilaren.util.PrilaRenImportUtil;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.timer.priser.TimePrislisteUtil;
import com.garrevex.olfi.modules.timer.service.EnkelTimeGruppering;
import com.garrevex.olfi.modules.timer.util.TimerUtil;
import com.garrevex.olfi.modules.varer.pris.prisObject;
import com.garrevex.server.utils.ExistUtils;
import com.garrevex.prilaren.PrilarenClient;
import com.garrevex.prilaren.PrilarenUtil;
import com.garrevex.prilaren.model.AssigmentService;
import com.garrevex.prilaren.model.DimensionLink;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Henter timer per arbeidsordre fra Prilaren.
 *
 */
public class TimeImport {

    /**
     * The DAO must already hold the order header, since its id and fields drive both the save and
     * the reload. When the fetch returns no lines, nothing is saved or regenerated and only a
     * message is printed.
     */
    public static void doImport(OrdreDAO d, int assignmentID, String UpdateinfoEXT) throws IOException, Exception {
        
        List<AssigmentService> timeLines = PrilarenUtil.getTimer(assignmentID, PrilarenOptionsPage.getPrilarenClient(), UpdateinfoEXT);
        if (!timeLines.isEmpty()) {
            saveTimer(d.getHodeModel(), timeLines);
            // Reloads the order by its header id after the timers are stored, so the order line
            // generation that follows runs on a freshly loaded order.
            d.hente(4,d.getHodeModel().getHodeid());
            TimerUtil.generateOrdrelinjer(d, new EnkelTimeGruppering(d));
        } else {
            System.out.println("Ingen nye timer hodeid : "+d.getHodeModel().getHodeid());
        }
    }
    
    /**
     * UpdateInfoExt goes into the IN list as given, so the caller passes a comma separated list,
     * e.g. "1,2" gives "?SQLWhere=UpdateInfoExt IN (1,2)".
     */
    public static List<AssigmentService> getTimerOrdre(PrilarenClient client, String UpdateInfoExt) throws IOException {

        String localPath = "/api/assignmentservice/open";
        String queryPath = "?SQLWhere=UpdateInfoExt IN (" + UpdateInfoExt + ")";
        
        Gson gson = new Gson();
        List<AssigmentService> resultList = new ArrayList<>();
        List<Object> list = PrilarenUtil.getObject(new AssigmentService(), localPath, queryPath, client);
        for (Object object : list) {
            // Each returned element is turned back into a string and parsed again as JSON into the
            // model class.
            AssigmentService fromJson = gson.fromJson(object.toString(), AssigmentService.class);
            resultList.add(fromJson);

        }
        return resultList;
    }

    /**
     * Saves each Prilaren service line as a timer row on hode. A row is matched first by
     * FREMMEDREF = service ID, then by timerid = AssignmentServiceIDExt. Lines are created only
     * when no match is found, and written only when the salary code has a unit. Each line is sent
     * back with UpdateInfoExt 0 and its timer id.
     */
    private static void saveTimer (hodeObject hode, List<AssigmentService> list) throws Exception {
        timerObject timer;
        boolean exist;
        // A header without an id gets no timers and no write-back for any line.
        if(hode.getHodeid() == 0){
            return;
        }
        if (list != null && !list.isEmpty()) {
            for (AssigmentService t : list) {
                // A new service per line, so the model created by ny() for one line is never
                // reused for the next.
                DBService<timerObject> timerDao = new DBService(timerObject.class);
                timer=null;
                exist=false;
                int timerid = 0;
                String assignmentIDExt = t.getAssignmentIDExt();
                
                
                int ID = t.getAssignmentServiceID();
                // The first lookup needs both a non-zero service id and an order id.
                // AssignmentIDExt must parse as an integer; otherwise NumberFormatException leaves
                // saveTimer and the rest of the lines are not handled.
                if (ID != 0 && assignmentIDExt != null && !assignmentIDExt.isEmpty()) {
                    jData d = new jData();
                    try{
                        String qq = "SELECT timerid FROM timer WHERE FREMMEDREF = '" + ID
                                + "'   and FREMMEDREF2='PRILAREN' and HODEID=" + Integer.parseInt(assignmentIDExt.trim());
                        d.query(qq);
                        if (d.gotoFirst()) {
                            timerid = d.getPropertyint("timerid");
                            // A found row is moved to the current header, which can differ from
                            // AssignmentIDExt, e.g. AssignmentIDExt "12" with header id 15 moves
                            // the row to 15.
                            d.queryUpdateIntNoWarning("UPDATE timer SET HODEID='" + hode.getHodeid() + "' WHERE (TIMERID=" + timerid + ")");
                            exist = true;
                        }
                    }finally{
                        d.close();
                    }
                }
                // Second lookup uses the timer id that was written back to Prilaren earlier,
                // for rows that have no FREMMEDREF match.
                if (!exist) {
                    String salaryCodeID = t.getAssignmentServiceIDExt();
                    if (salaryCodeID!=null && salaryCodeID.length() != 0 && assignmentIDExt != null && !assignmentIDExt.isEmpty()) {
                        jData d = new jData();
                        try{
                            // The written-back id and the order id must both parse as integers,
                            // with the same failure as the first lookup.
                            String qq = "SELECT timerid FROM timer WHERE timerid = " + Integer.parseInt(salaryCodeID.trim())
                                    + " and FREMMEDREF2='PRILAREN' and HODEID=" + Integer.parseInt(assignmentIDExt.trim());
                            d.query(qq);
                            if (d.gotoFirst()) {
                                timerid = d.getPropertyint("timerid");
                                d.queryUpdateIntNoWarning("UPDATE timer SET HODEID='" + hode.getHodeid() + "' WHERE (TIMERID=" + timerid + ")");
                                exist = true;
                            }
                        }            
                        finally{
                            d.close();
                        }
                    }
                }
                // A new row is unapproved and is tagged in FREMMEDREF2, which both lookups require
                // on later runs.
                if (exist) {
                    timer = timerDao.getObjectbyId(timerid);
                } else {
                    timerDao.ny();
                    timer = timerDao.getModel();
                    timer.setGodkjent(false);
                    timer.setFremmedref2("PRILAREN");
                }
        
                // The unit is looked up by the line's salary code id; unit "1" selects the price
                // branch further down.
                String unit  = PrilaRenImportUtil.getSalaryCodeUnit(t.getServiceIDExt());
                                
                // Without a unit the line is neither saved nor given defaults. The write-back
                // below then runs only for an existing timer; a new timer's line is left as is.
                if (unit !=null && !unit.equals("") && t.getServiceIDExt()!=null && !t.getServiceIDExt().equals("") ) {                
                    
                    timer.setHodeid(hode.getHodeid());
                    timer.setLonnsartid(t.getServiceIDExt());
                    timer.setOrdrenr(hode.getOrdrenr());
                    timer.setKundeid(hode.getKundeid());
                    timer.setPrisavtaleid(hode.getPrisavtaleid());
                    
                    timer.setStatus(1);
                    
                    //Må overstyre prosjekt
                    if(hode.getProsjektid()!=null && !"0".equals(hode.getProsjektid())){
                        timer.setProsjektid(hode.getProsjektid());
                        if(hode.getAvsnittid()!=null && !"0".equals(hode.getAvsnittid())){
                            timer.setAvsnittid(hode.getAvsnittid());
                            if(hode.getAktivitetid()!=null && !"0".equals(hode.getAktivitetid()))
                                timer.setAktivitetid(hode.getAktivitetid());
                        }
                    }
                    // The department is copied from the header whenever it is non-null, "0"
                    // included; dimension links below can replace it.
                    if (hode.getAvdelingid() != null) {
                        if(hode.getAvdelingid().equalsIgnoreCase("0"))
                            timer.setAvdelingid(hode.getAvdelingid());
                        else 
                            timer.setAvdelingid(hode.getAvdelingid());
                        
                    }
                
                    // Dimension links can replace the header values. Any exception in this block
                    // is printed, and the line is still priced and saved.
                    try{
                    
                         List<DimensionLink> dimensionLinkList = PrilarenUtil.getDimensionLinkList(
                                 PrilarenOptionsPage.getPrilarenClient(), "2", 4, t.getAssignmentServiceID());

                         for (DimensionLink dl : dimensionLinkList) {

                            // A:x; P: y; AV: z; AK: v; I: d;
                            String dimensionIDExt = dl.getDimensionIDExt();
                            // Each part "X:id" applies only when the id exists in the matching
                            // table, e.g. "A:10;P:20" sets department 10 and project 20 if both
                            // records exist.
                            String[] split = dimensionIDExt.split(";");
                            for (String dimmId : split) {
                                String id = dimmId.substring(dimmId.indexOf(":") + 1).trim();
                                if (dimmId.startsWith("A:") && ExistUtils.doRecordExist(id, "avdeling")) {
                                    timer.setAvdelingid(id);
                                }
                                if (dimmId.startsWith("P:") && ExistUtils.doRecordExist(id, "prosjekt")) {
                                    timer.setProsjektid(id);
                                }
                                if (dimmId.startsWith("AV:") && ExistUtils.doRecordExist(id, "avsnitt")) {
                                    timer.setAvsnittid(id);
                                }
                                if (dimmId.startsWith("AK:") && ExistUtils.doRecordExist(id, "aktivitet")) {
                                    timer.setAktivitetid(id);

                                }
                                if (dimmId.startsWith("I:") && ExistUtils.doRecordExist(id, "individ")) {
                                    timer.setIndividid(id);
                                }
                            }
                            // The link is written back with the timer id in front, e.g. timer 42
                            // and "A:10" give "T:42;A:10".
                            dl.setDimensionLinkIDExt("T:" + timer.getTimerid() + ";" + dimensionIDExt);
                            dl.setUpdateInfoExt(0);
                            PrilarenUtil.saveObject(dl, PrilarenOptionsPage.getPrilarenClient());
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    // A non-negative ModPrice is first taken as the quantity. When a service date
                    // is present, the quantity below replaces it.
                    if(t.getModPrice()>=0){
                        BigDecimal amount = BigDecimal.valueOf(t.getModPrice());
                        timer.setAntall(amount);
                        timer.setTidbrukt(amount);
                        timer.setTidfakturert(amount);
                    }

                    if (t.getServiceDate() != null) {
                        BigDecimal amount = BigDecimal.valueOf(t.getQuantity());
                        Date dd = PrilarenOrderToGarrevex.getParsedDate(t.getServiceDate());
                        timer.setRegdato(dd);
                        timer.setOpprettetdato(new java.sql.Timestamp(dd.getTime()));
                        timer.setTidfra(new java.sql.Timestamp(dd.getTime()));
                        // End time is the start plus the quantity in hours, turned into whole
                        // minutes and rounded half up, e.g. 1.5 gives 90 minutes and 0.26 gives
                        // 15.6, then 16.
                        Date ds =org.apache.commons.lang.time.DateUtils.addMinutes(dd, amount.multiply(new BigDecimal("60")).setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
                        timer.setTidtil(new java.sql.Timestamp(ds.getTime()));
                        timer.setAntall(amount);
                        timer.setTidbrukt(amount);
                        timer.setTidfakturert(amount);
                    }
                    timer.setDimensjon2id(hode.getDimensjon2id());
                    if (t.getEmployeeIDExt() != null && t.getEmployeeIDExt().length() != 0) {
                        timer.setSelgerid(t.getEmployeeIDExt());
                    }
                    if (t.getServiceComment() != null && t.getServiceComment().length() != 0) {
                        timer.setInfo(t.getServiceComment());
                    }

                    // The service id stored here is what the first lookup matches on in later
                    // runs.
                    timer.setFremmedref(t.getAssignmentServiceID());

                    // For any unit other than "1", the quantity comes from Quantity, the sale
                    // price and VAT code come from the salary code, and the cost comes from the
                    // price list by employee. A failed cost lookup leaves the cost as it was. For
                    // unit "1", the sale and cost prices come from the line itself.
                    if (!unit.equals("1")) {
                        timer.setAntall(BigDecimal.valueOf(t.getQuantity()));
                        lonnsartObject lonnsart = HandymanImportUtil.getSalaryCode(timer.getLonnsartid());
                        timer.setSalgspris(lonnsart.getSalgspris());
                        timer.setMvakodeid(lonnsart.getMvakodeid());
                        
                        try{
                            timer.setKostpris(TimePrislisteUtil.getKost(t.getEmployeeIDExt(), timer.getLonnsartid()));
                        }catch(Exception e){
                            // hvis selger ikke finnes
                        }
                    } else {
                        
                        lonnsartObject lonnsart = HandymanImportUtil.getSalaryCode(timer.getLonnsartid());
                        timer.setSalgspris(BigDecimal.valueOf(t.getModPrice()));
                        timer.setKostpris(BigDecimal.valueOf(t.getModCostPrice()));
                        timer.setMvakodeid(lonnsart.getMvakodeid());

                    }
                    // A price for this salary code, customer and agreement, when one is found,
                    // overrides the sale price from either branch and sets the line discount.
                    prisObject pris = TimerUtil.getPrisLonnsart(timer.getLonnsartid(), timer.getKundeid(), timer.getPrisavtaleid());
                    if (pris != null) {
                        timer.setSalgspris(pris.getPris());
                        timer.setRabattprosent(pris.getLinjerabatt());
                    }
                    try {
                        // If price calculation fails, the error is printed and the row is saved
                        // with the prices set so far.
                        timer = TimerUtil.calculatePrices(timer);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    timerDao.lagre(timer);
                } else if (!exist) {
                    continue;
                }
                t.getUpdateInfoExt();
       
                // Marks the line as handled and stores the timer id that the second lookup matches
                // in later runs.
                t.setUpdateInfoExt(BigDecimal.ZERO);
                t.setAssignmentServiceIDExt(timer.getTimerid()+"");
                PrilarenUtil.saveObject(t, PrilarenOptionsPage.getPrilarenClient());
            }
        }
    }
}
