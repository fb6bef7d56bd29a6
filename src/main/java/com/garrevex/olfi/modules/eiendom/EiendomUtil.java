/*
 * Static helpers for eiendom records stored as individObject rows: formatting the matrikkel
 * number, loading a customer's eiendom rows through DBService, building the eiendom-type combo
 * bound to a ValueModel, and copying rows into EiendomObject. None of them keep state.
 */
package com.garrevex.olfi.modules.eiendom;

import com.jgoodies.binding.list.ArrayListModel;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.individObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.eiendom.model.EiendomObject;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

public class EiendomUtil {

    /**
     * Builds kommunenr-gardsnummer/bruksnummer and adds /festenummer only when it is above zero;
     * e.g. 301, 12, 5, 0 gives "301-12/5" and festenummer 3 gives "301-12/5/3".
     */
    public static String getMatrikkelnr(individObject i) {
        String festenr = "";
        if(i.getFestenummer()>0) {
            festenr = "/" + i.getFestenummer();
        }
        return i.getKommunenr() + "-" + i.getGardsnummer() + "/" + i.getBruksnummer() + festenr;
    }

    /**
     * Returns at most 30 rows with eiendom=1 for this customer, ordered by individ.endretdato.
     */
    public static List<individObject> getEiendommerForCustomer(int kundeid) {
        DBService<individObject> dbService = new DBService<individObject>(individObject.class);
        int limit = 30;
        dbService.addPersistentWhere(" individ.eiendom=1 and  individ.kundeid=" + kundeid);
        dbService.setOrderBy("individ.endretdato");
        dbService.setOrderType(1);
        return dbService.getResult(limit, false);
    }

    /**
     * Codes 1 to 6 are added in order, so code n sits at index n-1; a value of 3 selects index 2,
     * "Seksjon". Any exception, such as a non-Integer value, is printed and the combo is still
     * returned.
     */
    public static zCombo getEiendomstypeCombo(ValueModel akode) {
        zCombo d = new zCombo(akode);
        d.addUnit(new comboUnit(Integer.valueOf(1), "Grunneiendom"));
        d.addUnit(new comboUnit(Integer.valueOf(2), "Festegrunn"));
        d.addUnit(new comboUnit(Integer.valueOf(3), "Seksjon"));
        d.addUnit(new comboUnit(Integer.valueOf(4), "Anleggseiendom"));
        d.addUnit(new comboUnit(Integer.valueOf(5), "Jordsameie"));
        d.addUnit(new comboUnit(Integer.valueOf(6), "Annen matrikkelenhet"));
        if (akode.getValue() != null) {
            try {
                d.setSelectedIndex(((Integer) akode.getValue()).intValue() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return d;
    }

    /**
     * Copies each same-named property of individ onto a new EiendomObject, which extends
     * individObject.
     */
    public static EiendomObject translateIndividToEiendom(individObject individ) throws IllegalAccessException, InvocationTargetException {
        EiendomObject eiendomObject = new EiendomObject();
        BeanUtils.copyProperties(eiendomObject, individ);
        return eiendomObject;
    }

    /**
     * An element whose copy throws is logged and skipped, so the result can be shorter than the
     * input.
     */
    public static List<EiendomObject> translateIndividToEiendom(List<individObject> list) {
        List<EiendomObject> result = new ArrayListModel<EiendomObject>();
        for (individObject i : list) {
            try {
                result.add(translateIndividToEiendom(i));
            } catch (IllegalAccessException ex) {
                Logger.getLogger(EiendomUtil.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(EiendomUtil.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return result;
    }


}
