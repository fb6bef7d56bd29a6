/*
 * Table of the lines of one purchase head, created by the split pane for the selected head. Rows
 * are loaded on demand from one of two sources, depending on the head's order type, and are always
 * handed back as linjeObject.
 */
package com.garrevex.olfi.modules.ordre.relatedpurchases;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.innkjopstatlinjeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.ztable.BeanTable;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;

public class RelatedPurchasesLineTable extends BeanTable<linjeObject>{
    private hodeObject hode;

    public RelatedPurchasesLineTable(hodeObject hode) {
        super("linje", new linjeObject());
        this.hode = hode;
    }

    @Override
    public List<linjeObject> initializeRows() {
        // Waits 100 ms and then checks isShowing; a table that is not on screen returns an empty
        // list and runs no query. An interrupt ends the wait early and is ignored.
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
        }
        if (!isShowing()) {
            return new ArrayList<linjeObject>();
        }
        // For this one order type id the lines come from innkjopstatlinjeObject records whose
        // innkjopstathodeid equals the head's id.
        if (hode.getOrdretypeid() == 88660909) {
            DBService innkjopStatLinjeObjectDBService = new DBService<innkjopstatlinjeObject>(innkjopstatlinjeObject.class);
            innkjopStatLinjeObjectDBService.addPersistentWhere("innkjopstathodeid", hode.getHodeid(),"=");
            Model[] m = innkjopStatLinjeObjectDBService.getListFromModel();
            List<linjeObject> l = new ArrayList<linjeObject>();
             for (Model model :m) {
                innkjopstatlinjeObject io = (innkjopstatlinjeObject) (Object) model;
                linjeObject lo = new linjeObject();
                try {
					// Copies the properties whose names match from the stat line into the new
					// line; a row whose copy throws is printed and left out of the result.
					BeanUtils.copyProperties(lo, io);
					l.add(lo);
				} catch (Exception e) {
					e.printStackTrace();
				}
                 
             }
            return l ;
        } else {
            // Every other type reads linjeObject rows whose hode.hodeid equals the head's id.
            DBService service = new DBService(linjeObject.class);
            service.addPersistentWhere("hode.hodeid = " + hode.getHodeid());
            return service.getAll(false).getLinjer();
        }


    }
}
