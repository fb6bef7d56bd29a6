/*
 * Table of contact persons whose rows are loaded from the database as kontaktpersObject and
 * wrapped in ExtendedContactPerson. An owner list set before loading limits the rows to those
 * whose kundeid is in it. With no owners, every contact person is loaded.
 */
package com.garrevex.olfi.modules.kunder.contactperson;

import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.ztable.BeanTable;

import java.util.ArrayList;
import java.util.List;

public class ContactPersonTable extends BeanTable<ExtendedContactPerson> {

    /**
     * Empty by default; setOwners stores the given list itself. It must not be null when rows
     * load, since initializeRows calls isEmpty on it.
     */
    private List<Integer> owners = new ArrayList<Integer>();

    /**
     * Default constructor using "ContactPersonTable" as table id
     */
    public ContactPersonTable() {
        super("ContactPersonTable", new ExtendedContactPerson());
    }

    /**
     * Returns possible owners to show contact persons from
     *
     * @return the owners
     */
    public List<Integer> getOwners() {
        return owners;
    }

    /**
     * Sets possible owners to show contact persons from
     *
     * @param owners the owners to set
     */
    public void setOwners(List<Integer> owners) {
        this.owners = owners;
    }

    @Override
    public List<ExtendedContactPerson> initializeRows() {
        DBService<kontaktpersObject> dBService = new DBService<kontaktpersObject>(kontaktpersObject.class);
        if (!owners.isEmpty()) {
            final StringBuilder stringBuilder = new StringBuilder();
            // Builds an IN filter from the ids; for example, owners 3 and 7 give "kundeid in
            // (3,7)". setLength drops the comma after the last id.
            stringBuilder.append("kundeid in (");
            for (Integer i : owners) {
                stringBuilder.append(i).append(",");
            }

            stringBuilder.setLength(stringBuilder.length() - 1);
            stringBuilder.append(")");
            dBService.addPersistentWhere(stringBuilder.toString());
        }
        // Each returned line is cast to kontaktpersObject and wrapped, keeping the order the
        // service returns.
        List linjer = dBService.getAll(false).getLinjer();
        List<ExtendedContactPerson> arrayList = new ArrayList<ExtendedContactPerson>(linjer.size());
        for (Object o : linjer) {
            arrayList.add(new ExtendedContactPerson((kontaktpersObject) o));
        }
        return arrayList;
    }

}
