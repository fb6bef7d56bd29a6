/*
 * Creates one new order per distinct customer among the selected hour rows and links those rows to
 * it. A row's customer is its own kundeid or, when that is zero, the customer of its existing
 * project. Every order is saved first and its rows linked, then each order is reloaded, its hours
 * saved, recalculated and saved again. A message reports how many orders were made, and isEnabled
 * decides from the same selection whether the button can be used.
 */
package com.garrevex.olfi.modules.timer.form.timeregistrering.actions;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.utilities.MessageDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.modules.timer.form.timeregistrering.TimeRegistreringForm;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

public class AddOrdreAction extends AbstractAction {
    
    /**
     * Source of the grid whose selected rows are turned into orders.
     */
    private final TimeRegistreringForm parentForm;
    
    public AddOrdreAction(final TimeRegistreringForm parentForm) {
        putValue(NAME,  "Legg til ny ordre");
        putValue(SHORT_DESCRIPTION, "Legg til ny ordre");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/add.png"));
        
        this.parentForm = parentForm;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Distinct customer ids in first-seen order; each one becomes exactly one order.
        List<Integer> kunde = new ArrayList<>();
        Model[] rows = parentForm.grid.t.getSelectedObjects();
        for (Model model : rows) {
            timerObject time = (timerObject) model;
            
            
            int kundeid = time.getKundeid();
            // A direct kundeid wins; the project's customer is looked up only when kundeid is
            // zero. Rows with neither add no customer.
            if (kundeid != 0){
                
                    if (!kunde.contains(kundeid)){
                        kunde.add(kundeid);
                    }
                
            }else{
                
                    String prosjektid = time.getProsjektid();
                    if ((prosjektid != null && ProjectUtil.doProsjektExsist(prosjektid))) {
                        int kundeidForProject = ProjectUtil.getKundeidForProject(prosjektid);
                        if (kundeidForProject != 0 && !kunde.contains(kundeidForProject))
                        {
                            kunde.add(kundeidForProject);
                        }
                    }
                
            }
            
        }
        
        List<Integer> hodeider = new ArrayList<>();
        
        for (Integer i : kunde) {
            // A fresh order header with only the customer set, saved before its numbers are read
            // back.
            OrdreDAO ordre = new OrdreDAO();
            ordre.ny();
            ordre.getHodeModel().setKundeid(i);
            ordre.lagre(ordre.getHodeModel());
            
            
            // Read after saving so the rows below are linked to the saved header.
            int ordrenr = ordre.getHodeModel().getOrdrenr();
            int hodeid = ordre.getHodeModel().getHodeid();
            
            hodeider.add(hodeid);
            
            
            for (Model model1 : rows) {
            timerObject time = (timerObject) model1;
            
            
            
            
                // Rows with this kundeid are linked directly. Rows with kundeid 0 are resolved
                // through their project again and also get kundeid set. For example, a row with
                // kundeid 0 whose project customer is 42 is linked on the pass for 42.
                if (time.getKundeid() == i) {
                    time.setOrdrenr(ordrenr);
                    time.setHodeid(hodeid);
                    // Each row is saved on its own through a new service instance.
                    DBService<timerObject> timeDBService = new DBService<>(timerObject.class);
                    timeDBService.lagre(time);
                    
                } else if (time.getKundeid() == 0) {
                    
                    String prosjektid = time.getProsjektid();
                    if ((prosjektid != null && ProjectUtil.doProsjektExsist(prosjektid))) {
                        int kundeidForProject = ProjectUtil.getKundeidForProject(prosjektid);
                        if (kundeidForProject != 0 && i == kundeidForProject) {
                            time.setKundeid(i);
                            time.setOrdrenr(ordrenr);
                            time.setHodeid(hodeid);
                            DBService<timerObject> timeDBService = new DBService<>(timerObject.class);
                            timeDBService.lagre(time);
                        }
                    }
                    
                }
            }
            
            
            
        }
        
        // This pass starts only after every selected row is linked. Each order is reloaded by
        // header id, and only one with a non-null dbkey gets its hours saved, its totals
        // calculated and the order saved.
        for (Integer i : hodeider) {
            
            OrdreDAO ordre = new OrdreDAO();
            ordre.hente(ModelObject.DATA_EQUAL,i);
            if (ordre.getHodeModel().getDbkey() != null){
                ordre.getTimeService().save();
                ordre.calculateOrdre();
                ordre.lagre(ordre.getModel());
            }
            
        }
        // The count is the number of distinct customers; with none, the text reads "0 nye ordre".
        if (kunde.size() == 1) {
            MessageDialogHelper.showMessageBox("Ordre", "Det er opprettet en ny ordre");
        } else {
            MessageDialogHelper.showMessageBox("Ordre", "Det er opprettet " + kunde.size() + " nye ordre");
        }
    }
    
    /**
     * Returns true at the first row whose existing project has a customer, without checking later
     * rows. Before that, any row with an order number or with kundeid 0 disables the button and
     * sets a tooltip. A null or empty selection enables it.
     */
    @Override
    public boolean isEnabled() {
        Model[] rows = parentForm.grid.t.getSelectedObjects();
        if (rows != null) {
            for (Model model : rows) {
            timerObject time = (timerObject) model;
            String prosjektid = time.getProsjektid();
            if ((prosjektid != null && ProjectUtil.doProsjektExsist(prosjektid))) {
                int kundeidForProject = ProjectUtil.getKundeidForProject(prosjektid);
                if (kundeidForProject != 0){
                    return true;
                }
            }
            
            if (time.getOrdrenr() != 0 || time.getKundeid() == 0) {
                putValue(SHORT_DESCRIPTION, "Ordrenummer må være 0");
                return false;
            }
            }
        }
        putValue(SHORT_DESCRIPTION, "Legg til ordre");
        return true;
    }
    
}
