/*
 * Syncs work order participants from the remote service into local participant rows. For each
 * changed participant, it finds the local row by order id and employee id, and fetches the order
 * to learn its employee in charge. A participant with no row is created when autoStatus is below
 * 8.00. A row that exists is deleted at 8.00 or above and updated otherwise. The BAS flag is true
 * only when the participant is the order's employee in charge. After a create, an update or a
 * skipped new participant marked for deletion, the participant is written back with UpdateInfoExt
 * 0.
 */
package com.prilaren.imports;

import com.prilaren.ui.options.PrilarenOptionsPage;
import com.garrevex.dataObjects.deltagerObject;
import com.garrevex.db.EntityService;
import com.garrevex.prilaren.PrilarenUtil;
import com.garrevex.prilaren.model.Assignment;
import com.garrevex.prilaren.model.AssignmentParticipant;

import java.math.BigDecimal;
import java.util.List;

/**
 * Henter personalet tilknyttet arbeidsordre fra Prilaren.
 *
 * 
 */
public class deltagereImport {

    /**
     * Doubles single quotes so the employee id can sit inside a quoted SQL literal; null stays
     * null.
     */
    private static String quoteLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Any exception is printed and ends the loop, so the remaining participants wait for another
     * run. A null autoStatus fails at the first comparison.
     */
    public static void doImport(String UpdateinfoEXT) {
        System.err.println("#####IMPORT DELTAGERE");
        try {
            List<AssignmentParticipant> deltagere = PrilarenUtil.getDeltagere(PrilarenOptionsPage.getPrilarenClient(), UpdateinfoEXT);
            if (deltagere != null && !deltagere.isEmpty()) {

                for (AssignmentParticipant scDeltager : deltagere) {

                    BigDecimal autoStatus = scDeltager.getAutoStatus();
                    System.err.println(scDeltager.getEmployeeIDExt() + "  --> autoStatus : " + autoStatus);
                    deltagerObject zDeltager = null;
                    if (scDeltager.getAssignmentIDExt() != null && !scDeltager.getAssignmentIDExt().isEmpty()) {
                        
                        // AssignmentIDExt must parse as an integer; only the first matching row is
                        // used.
                        zDeltager = EntityService.getFirst(deltagerObject.class, "deltager.HODEID=" + Integer.parseInt(scDeltager.getAssignmentIDExt().trim())
                                + " and selgerid='" + quoteLiteral(scDeltager.getEmployeeIDExt()) + "'");
                    }
                    Assignment o =null;
                    // Only the first returned order is used; with no order, BAS ends up false.
                    List<Assignment> ordre = PrilarenUtil.getOrdre(scDeltager.getAssignmentID(), PrilarenOptionsPage.getPrilarenClient());
                    if(ordre!=null && !ordre.isEmpty())
                         o = ordre.get(0);
                    // A new participant without an order id is skipped and nothing is written back
                    // for it.
                    if (zDeltager == null) {
                        if (scDeltager.getAssignmentIDExt() != null && !scDeltager.getAssignmentIDExt().isEmpty()) {
                            // compareTo ignores scale, so 8 and 8.00 both count as marked for
                            // deletion, while 7.99 is created.
                            if (autoStatus.compareTo(new BigDecimal("8.00")) < 0) {
                                deltagerObject d1 = new deltagerObject();
                                d1.setSelgerid(scDeltager.getEmployeeIDExt());
                                d1.setHodeid(Integer.parseInt(scDeltager.getAssignmentIDExt().trim()));
                                System.out.println("deltagerSelgerId : "+ scDeltager.getEmployeeIDExt()+ "  o.getEmployeeInChargeIDExt():  "+(o != null ? o.getEmployeeInChargeIDExt() : null));
                                // The comparison ignores case, e.g. employee in charge "ab" and
                                // participant "AB" give BAS true.
                                if(o!=null &&  o.getEmployeeInChargeIDExt()!=null && !o.getEmployeeInChargeIDExt().isEmpty()){
                                    if( o.getEmployeeInChargeIDExt().equalsIgnoreCase(scDeltager.getEmployeeIDExt())){
                                        d1.setBas(true);
                                    }else{
                                        d1.setBas(false);
                                    }
                                }else{
                                    d1.setBas(false);
                                }
                                System.out.println("deltagre finnes IKKE fra før oppdaterer BAS: "+d1.getBas());
                                EntityService.save(d1);
                                scDeltager.setUpdateInfoExt(BigDecimal.ZERO);
                                PrilarenUtil.saveObject(scDeltager, PrilarenOptionsPage.getPrilarenClient());
                                System.out.println("Ny deltager i garrevex liste hodeid/selger : " + scDeltager.getAssignmentIDExt() + "/" + scDeltager.getEmployeeIDExt());
                            } else {
                                // Not created locally, but still marked handled so it is not
                                // offered again under this marker.
                                scDeltager.setUpdateInfoExt(BigDecimal.ZERO);
                                PrilarenUtil.saveObject(scDeltager, PrilarenOptionsPage.getPrilarenClient());
                                System.err.println("Ny deltager, men er markert for sletting. Oppretter ikke i Garrevex");
                            }
                        } else {
                            System.out.println("hodeid er null må hoppe over er sikkert ny ordre assignmentID=" + scDeltager.getAssignmentID());
                        }
                    } else {
                     
                        System.out.println("deltagre finnes fra før oppdaterer BAS: "+zDeltager.getBas());
                        if (autoStatus.compareTo(new BigDecimal("8.00")) >= 0) {
                            // After a delete nothing is written back to Prilaren, so the
                            // participant keeps its UpdateInfoExt.
                            EntityService.del(zDeltager);
                            System.err.println("Sletter deltager som har autostatus >=8 selgerid : " + zDeltager.getSelgerid() + " hodeid : " + zDeltager.getHodeid());
                        } else {
                            // The BAS flag is recomputed on every update, so a change of employee
                            // in charge moves it.
                            if(o!=null &&  o.getEmployeeInChargeIDExt()!=null && !o.getEmployeeInChargeIDExt().isEmpty()){
                                if( o.getEmployeeInChargeIDExt().equalsIgnoreCase(scDeltager.getEmployeeIDExt())){
                                    zDeltager.setBas(true);
                                }else{
                                   zDeltager.setBas(false);
                                }
                            }else{
                                zDeltager.setBas(false);
                            }
                            
                            EntityService.save(zDeltager);
                            // Only the update path writes the local participant id back; a newly
                            // created row is not written back.
                            scDeltager.setAssignmentParticipantIDExt(zDeltager.getDeltagerid()+"");
                            scDeltager.setUpdateInfoExt(BigDecimal.ZERO);
                            PrilarenUtil.saveObject(scDeltager, PrilarenOptionsPage.getPrilarenClient());
                            System.out.println("Oppdaterer deltager liste hodeid/selger : " + scDeltager.getAssignmentIDExt() + "/" + scDeltager.getEmployeeIDExt());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
