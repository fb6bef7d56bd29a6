/*
 * Supplies the salary-code pieces of a Handyman sync: the display name "Lønnsarter", the
 * SalaryCodeItemList type, the conversion of salary-code rows, the COM setter for the converted
 * strings, and the count and fetch queries. Rows must have synkes 1 and passiv 0. getAllUnsynced
 * narrows this to synket 0 unless all is true, while the count query ignores synket.
 */
package com.velreza.sync;

import com.velreza.HandymanObjectFactory;
import com.velreza.utils.HandymanSync;
import com.velreza.utils.SyncInterface;
import com.obtenex.comjni.ComJniException;
import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.db.DBService;
import com.garrevex.velreza.salary_codes.SalaryCodeItemList;
import com.garrevex.handyman.wrapper.ehmInterface.XML;

import java.util.ArrayList;
import java.util.List;

public class SyncLonnsart extends HandymanSync implements SyncInterface {

    @Override
    public String getTable() {
        return "Lønnsarter";
    }

    @Override
    public Class getType() {
        return SalaryCodeItemList.class;
    }

    @Override
    public Object convertToHandyman(List liste) {
        List<lonnsartObject> ll = new ArrayList();
        // Every element is cast to lonnsartObject, so a list holding other types fails with
        // ClassCastException.
        for (Object object : liste) {
            ll.add((lonnsartObject) object);
        }
        return HandymanObjectFactory.convertLonnsartToHandyman(ll);
    }

    @Override
    public void setValueInComObject(XML initCOMBridge, String[] result) throws ComJniException {
        initCOMBridge.setXMLSalaryCodeList(result);
    }

    @Override
    public String getCountSql() {
        return "select count(*) as ant from lonnsart where synkes=1 and passiv=0";
    }

    @Override
    public List getAllUnsynced(boolean all) {
        DBService<lonnsartObject> s = new DBService<>(lonnsartObject.class);
        s.addPersistentWhere("synkes", "1", "=");
        s.addPersistentWhere("passiv", "0", "=");

        if (!all) {
            s.addPersistentWhere("synket", "0", "=");
        }
        return s.getResult(limit, false);
    }
}
