/*
 * Reads an item's unit rows through DBService; the class holds no fields, so each call queries the
 * database again. getEnhetForVare loads every v_enhet row for a vareid, and the purchase and sale
 * variants filter that list by their flags. getEnhetForVareOld instead goes through varer_venhet
 * link rows to load venhet objects.
 */
package com.garrevex.enhet;

import com.jgoodies.binding.beans.Model;
import com.jidesoft.comparator.ComparableComparator;
import com.garrevex.dataObjects.v_enhetObject;
import com.garrevex.dataObjects.varer_venhetObject;
import com.garrevex.dataObjects.venhetObject;
import com.garrevex.db.DBService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.beanutils.BeanComparator;

public class EnhetCache
{

    public static List<v_enhetObject> getEnhetForVare(String vareid)
    {
        DBService service = new DBService<v_enhetObject>(v_enhetObject.class);
        service.addPersistentWhere("vareid", vareid, "=");
        // Each returned Model is cast to v_enhetObject. The list keeps the order the service
        // returns and is empty, not null, when the item has no rows.
        Model models[] = service.getListFromModel();
        List<v_enhetObject> list = new ArrayList<v_enhetObject>();
        for (Model model : models) {
            list.add((v_enhetObject) model);
        }
        return list;
    }

    /**
     * The units of the article marked for purchase (innkjop).
     */
    public static List<v_enhetObject> getInnkjopsEnhetForVare(String vareid)
    {
        List<v_enhetObject> list = new ArrayList<v_enhetObject>();
        for (v_enhetObject enhet : getEnhetForVare(vareid)) {
            if (enhet.getInnkjop()) {
                list.add(enhet);
            }
        }
        return list;
    }

    /**
     * The units of the article marked for sale (salg).
     */
    public static List<v_enhetObject> getSalgsEnhetForVare(String vareid)
    {
        List<v_enhetObject> list = new ArrayList<v_enhetObject>();
        for (v_enhetObject enhet : getEnhetForVare(vareid)) {
            if (enhet.getSalg()) {
                list.add(enhet);
            }
        }
        return list;
    }
    
    
    /**
     * Loads the item's varer_venhet links ordered by sortvalue, deletes any link whose venhetid is
     * 0, and returns the linked venhet objects in link order. Returns null when no link has a
     * nonzero id.
     */
    public static venhetObject[] getEnhetForVareOld(String vareid)
    {
        DBService service;
        service = new DBService<varer_venhetObject>(varer_venhetObject.class);
        service.addPersistentWhere("vareid", vareid, "=");
        Model models[] = service.getListFromModel();
        StringBuffer ids = new StringBuffer();
        List<varer_venhetObject> list = new ArrayList<varer_venhetObject>();
        for (Model model : models) {
            list.add((varer_venhetObject) model);
        }
        BeanComparator reversedNaturalOrderBeanComparator;
        reversedNaturalOrderBeanComparator = new BeanComparator("sortvalue", new ComparableComparator());
        Collections.sort(list, reversedNaturalOrderBeanComparator);
        boolean first = true;
        // Nonzero ids are joined with commas for the IN clause: links with ids 7, 0 and 3 give
        // 7,3, and the link with 0 is deleted.
        for (varer_venhetObject object : list) {
            int id = object.getVenhetid();
            if (id != 0) {
                if (first) {
                    ids.append(id);
                    first = false;
                } else {
                    ids.append("," + id);
                }
            } else {
                (new DBService<varer_venhetObject>(varer_venhetObject.class)).delete(object);
            }
        }

        // If first is still true, no id was appended, and an empty IN list is not valid SQL, so
        // null is returned instead.
        if (first) {
            return null;
        }
        DBService venhetService = new DBService<venhetObject>(venhetObject.class);
        venhetService.addPersistentWhere("venhetid in (" + ids.toString() + ")");
        Model venhetModels[] = venhetService.getListFromModel();
        venhetObject[] x = new venhetObject[venhetModels.length];
        int index = 0;
        // Results are matched back to the links by venhetid, so the array follows the sortvalue
        // order rather than the order the database returns.
        for (varer_venhetObject object : list) {
            int id = object.getVenhetid();
            for (int i = 0; i < venhetModels.length; i++) {
                if (((venhetObject) venhetModels[i]).getVenhetid() == object.getVenhetid()) {
                    x[index] = (venhetObject) venhetModels[i];
                    index++;

                }
            }
        }

        return x;
    }
}
