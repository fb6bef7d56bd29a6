/*
 * Builds the extended Customer and Merchandise objects from their base database rows plus related
 * child rows, and writes them back. Loading copies the base bean's properties into the extended
 * object with BeanUtils, then queries each child table by the parent id through DBService and adds
 * each returned line. Merchandise alternates are read and written with direct SQL on varer_alt.
 * Saving checks each object's dbkey for the "BELETED!" marker: marked objects have their dbkey
 * reset to their key and are deleted, and unmarked ones are stored with lagre.
 */
package com.garrevex.extendedataobjects;

import com.garrevex.dataObjects.changeListeners.kundeListener;
import com.garrevex.dataObjects.eanObject;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leveringsadrObject;
import com.garrevex.dataObjects.strukturvareObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.varer.deletion.MerchandiseDeletionException;
import com.garrevex.olfi.modules.varer.deletion.VareDeletion;

import java.beans.PropertyChangeEvent;
import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.BeanUtils;

public class DataUtil implements Keys {

    /**
     * Private constructor, since the class only offers static helpers.
     */
    private DataUtil() {
    }

    // escapes single quotes for use inside a quoted SQL literal
    private static String sqlQuote(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Loads one customer row by id into the DBService model and hands it to the overload below,
     * which attaches contacts and delivery addresses.
     */
    public static Customer getCustomer(String customerId) {
        DBService db = new DBService(kundeObject.class);
        db.hente(4, customerId);
        return getCustomer((kundeObject) db.getModel());
    }

    public static Customer getCustomer(kundeObject customer) {
        Customer newCustomer = new Customer();
        try {
            // Copies the readable properties of the base row into the new Customer. On a
            // reflection failure the trace is only printed and loading goes on.
            BeanUtils.copyProperties(newCustomer, customer);
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (InvocationTargetException ex) {
            ex.printStackTrace();
        }
        DBService db = new DBService(kontaktpersObject.class);
        // Restricts contact persons to rows whose kundeid equals the customer's.
        db.addPersistentWhere("kundeid", newCustomer.getKundeid(), "=");
        db.hente(4, newCustomer.getDbkey());
        ModelList l = db.getAll();
        // getAntLinjer gives the row count and each row is cast and added, so an empty result
        // leaves the contact list empty.
        for (int i = 0; i < l.getAntLinjer(); i++) {
            newCustomer.addContactPerson((kontaktpersObject) l.getLinje(i));
        }
        DBService db1 = new DBService(leveringsadrObject.class);
        // Delivery addresses use the same kundeid filter as contact persons.
        db1.addPersistentWhere("kundeid", newCustomer.getKundeid(), "=");
        db1.hente(4, newCustomer.getDbkey());
        ModelList l1 = db1.getAll();
        for (int i = 0; i < l1.getAntLinjer(); i++) {
            newCustomer.addDeliveryAddress((leveringsadrObject) l1.getLinje(i));
        }
        return newCustomer;
    }

    /**
     * The marker in the customer's own dbkey decides between deleting the whole customer with its
     * children and saving it with them.
     */
    public static void saveCustomer(Customer co) {
        if ("BELETED!".equals(co.getDbkey())) {
            co.setDbkey(co.getKey()); //otherwise dbkey is invalid =>can't delete
            // The customer row itself is deleted through kundeListener, with an evt_slettet event
            // whose source is the customer, rather than through DBService.
            kundeListener k = new kundeListener();
            PropertyChangeEvent evt = new PropertyChangeEvent(co, kundeListener.evt_slettet, null, null);
            k.propertyChange(evt);
            DBService db = new DBService(kontaktpersObject.class);
            // In the delete branch, every child with a dbkey is deleted: marked ones after
            // resetting the dbkey, others directly. Children whose dbkey is null are skipped.
            for (kontaktpersObject k1 : co.getContactPersons()) {
                if (k1.getDbkey() != null && k1.getDbkey().equals("BELETED!")) {
                    try {
                        // getKey names a property, and that property's value, read reflectively,
                        // becomes the dbkey used by delete.
                        k1.setDbkey(BeanUtils.getProperty(k1, ((ObjectDataKey) k1).getKey()).toString()); //otherwise dbkey is invalid => can't delete
                        db.delete(k1);
                    } catch (Exception e) {
                        if (k1 != null) {
                            System.err.println("Noe gikk galt under sletting av kontaktperson: " + k1.getNavn());
                        }
                        e.printStackTrace();
                    }
                } else if (k1.getDbkey() == null) {
                    continue;
                } else {
                    db.delete(k1);
                }
            }
            DBService db1 = new DBService(leveringsadrObject.class);
            for (leveringsadrObject k1 : co.getDeliveryAddress()) {
                if (k1.getDbkey() != null && k1.getDbkey().equals("BELETED!")) {
                    try {
                        k1.setDbkey(k1.getKey()); //otherwise dbkey is invalid => can't delete
                        db1.delete(k1);
                    } catch (Exception e) {
                        if (k1 != null) {
                            System.err.println("Noe gikk galt under sletting av leveringsaddressse: " + k1.getNavn());
                        }
                        e.printStackTrace();
                    }
                } else if (k1.getDbkey() == null) {
                    continue;
                } else {
                    db1.delete(k1);
                }
            }
        } else {
            // Save branch: the customer row is stored first. Each child not marked then gets the
            // customer's kundeid and is stored, including new ones whose dbkey is null.
            DBService db = new DBService(kundeObject.class);
            db.lagre(co);
            DBService db1 = new DBService(kontaktpersObject.class);
            for (kontaktpersObject k : co.getContactPersons()) {
                // Marked contact persons are deleted by key instead of stored.
                if (k.getDbkey() != null && k.getDbkey().equals("BELETED!")) {
                    try {
                        k.setDbkey(k.getKey()); //otherwise dbkey is invalid => can't delete
                        db1.delete(k);
                    } catch (Exception e) {
                        if (k != null) {
                            System.err.println("Noe gikk galt under sletting av kontaktperson: " + k.getNavn());
                        }
                        e.printStackTrace();
                    }
                } else {
                    k.setKundeid(co.getKundeid());
                    db1.lagre(k);
                }
            }
            DBService db2 = new DBService(leveringsadrObject.class);
            for (leveringsadrObject k : co.getDeliveryAddress()) {
                // Delivery addresses follow the same rule: marked ones are deleted, all others are
                // linked to the customer and stored.
                if (k.getDbkey() != null && k.getDbkey().equals("BELETED!")) {
                    try {
                        k.setDbkey(k.getKey()); //otherwise dbkey is invalid => can't delete
                        db2.delete(k);
                    } catch (Exception e) {
                        if (k != null) {
                            System.err.println("Noe gikk galt under sletting av leveringsaddressse: " + k.getNavn());
                        }
                        e.printStackTrace();
                    }
                } else {
                    k.setKundeid(co.getKundeid());
                    db2.lagre(k);
                }
            }
        }
    }

    /**
     * Loads one merchandise row by id and passes it to the overload below to attach EAN codes,
     * alternates, structure items and suppliers.
     */
    public static Merchandise getMerchandise(String merchandiseId) {
        DBService db = new DBService(varerObject.class);
        db.hente(4, merchandiseId);
        return getMerchandise((varerObject) db.getModel());
    }

    public static Merchandise getMerchandise(varerObject merchandise) {
        Merchandise newMerchandise = new Merchandise();
        try {
            BeanUtils.copyProperties(newMerchandise, merchandise);
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (InvocationTargetException ex) {
            ex.printStackTrace();
        }
        // EAN codes are the rows whose vareid equals this item's.
        DBService db = new DBService(eanObject.class);
        db.addPersistentWhere("vareid", newMerchandise.getVareid(), "=");
        db.hente(4, newMerchandise.getDbkey());
        ModelList l = db.getAll();
        for (int i = 0; i < l.getAntLinjer(); i++) {
            newMerchandise.addEanCodes((eanObject) l.getLinje(i));
        }
        jData jdata = new jData();
        try {
            // Each distinct alternate id for this item becomes a MerchandiseAlternate with the
            // item as main.
            jdata.query("select distinct VAREIDALT from varer_alt where  VAREID = '" + sqlQuote(newMerchandise.getVareid()) + "'");
            jdata.gotoFirst();
            // The body runs once after gotoFirst before gotoNext is tested. An exception while
            // building one alternate is printed and the loop still advances.
            do {
                try {
                    MerchandiseAlternate ma = new MerchandiseAlternate();
                    ma.setMain(newMerchandise.getVareid());
                    ma.setAlternate(jdata.getProperty(0).toString());
                    newMerchandise.getAlternates().add(ma);
                    jData jdata2 = new jData();
                    try {
                        // A reverse row (alternate to main) marks the pair as interchangeable.
                        // Both the current and initial flags are set, so saveMerchandise sees no
                        // change. Example: rows (A,B) and (B,A) give alternate B of A
                        // interchangeable true.
                        jdata2.query("select distinct VAREIDALT from varer_alt where VAREID = '" + sqlQuote(ma.getAlternate()) + "' and VAREIDALT = '" + sqlQuote(ma.getMain()) + "'");
                        if (jdata2.gotoFirst()) {
                            ma.setInterchangeable(true);
                            ma.setInterchangeableInitial(true);
                        }
                    } finally {
                        // Each reverse lookup closes its own jData in finally, even when the query
                        // throws.
                        jdata2.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (jdata.gotoNext());
        } finally {
            jdata.close();
        }
        // Structure items are the rows whose parentid is this item.
        DBService db1 = new DBService(strukturvareObject.class);
        db1.addPersistentWhere("parentid", newMerchandise.getVareid(), "=");
        db1.hente(4, newMerchandise.getDbkey());
        ModelList l1 = db1.getAll();
        for (int i = 0; i < l1.getAntLinjer(); i++) {
            newMerchandise.addAdditional((strukturvareObject) l1.getLinje(i));
        }
        DBService db2 = new DBService(varelevObject.class);
        db2.addPersistentWhere("vareid", newMerchandise.getVareid(), "=");
        db2.hente(4, newMerchandise.getDbkey());
        ModelList l2 = db2.getAll();
        for (int i = 0; i < l2.getAntLinjer(); i++) {
            newMerchandise.addSuppliers((varelevObject) l2.getLinje(i));
        }
        return newMerchandise;
    }

    /**
     * A marked item is removed through VareDeletion, which may throw MerchandiseDeletionException.
     * Otherwise the item row is stored, followed by each child collection in turn.
     */
    public static void saveMerchandise(Merchandise merchandise) throws MerchandiseDeletionException {
        if ((merchandise.getDbkey() != null) && (merchandise.getDbkey().equals("BELETED!"))) {
            VareDeletion.deleteVare(merchandise, false);
        } else {
            DBService db = new DBService(varerObject.class);
            db.lagre(merchandise);
            //ean
            DBService db1 = new DBService(eanObject.class);
            for (eanObject o : merchandise.getEanCodes()) {
                if (o.getDbkey() != null && o.getDbkey().equals("BELETED!")) {
                    // Like the customer children, a marked EAN gets its dbkey reset to its key so
                    // delete can find the row.
                    o.setDbkey(o.getKey());
                    db1.delete(o);
                } else {
                    db1.lagre(o);
                }
            }
            //alternates
            jData jdata = new jData();
            try {
                // All forward rows for this item are deleted and then rebuilt from the list. With
                // an empty list the table is left untouched.
                if (merchandise.getAlternates().size() > 0) {
                    jdata.query("delete from varer_alt where  VAREID = '" + sqlQuote(merchandise.getVareid()) + "'");
                }
                for (MerchandiseAlternate o : merchandise.getAlternates()) {
                    // The reverse row is changed only when the interchangeable flag differs from
                    // its loaded value and the alternate is not deleted. Example: loaded false,
                    // now true inserts (B, A). Loaded true, now false deletes (B, A).
                    if (o.isInterchangeableInitial() != o.isInterchangeable() && !o.isDeleted()) {
                        if (o.isInterchangeableInitial()) {
                            try {
                                jdata.queryNoWarning("delete from varer_alt where VAREID ='" + sqlQuote(o.getAlternate()) + "' and VAREIDALT = '" + sqlQuote(o.getMain()) + "'");
                            } catch (Exception e) {
                                System.err.println("This should never happen!\r\nwas InterchangableInitital changed after init?");
                                e.printStackTrace();
                            }
                        } else if (o.isInterchangeable()) {
                            try {
                                jdata.queryNoWarning("insert into varer_alt (VAREID, VAREIDALT) values ('" + sqlQuote(o.getAlternate()) + "', '" + sqlQuote(o.getMain()) + "')");
                            } catch (Exception e) {
                                System.err.println("This should never happen!\r\nwas InterchangableInitital changed after init?");
                                e.printStackTrace();
                            }
                        }
                    }
                    // Every non-deleted alternate gets its forward row (main, alternate) inserted
                    // again. Deleted ones stay removed by the bulk delete above.
                    if (!o.isDeleted()) {
                        jdata.queryNoWarning("insert into varer_alt (VAREID, VAREIDALT) values ('" + sqlQuote(o.getMain()) + "', '" + sqlQuote(o.getAlternate()) + "')");
                    }
                }
            } finally {
                // The single jData used for all alternate statements is closed even if one of them
                // throws.
                jdata.close();
            }
            //additional
            DBService db2 = new DBService(strukturvareObject.class);
            // Structure items follow the same delete-or-store rule as EAN codes.
            for (strukturvareObject o : merchandise.getAdditional()) {
                if (o.getDbkey() != null && o.getDbkey().equals("BELETED!")) {
                    o.setDbkey(o.getKey());
                    db2.delete(o);
                } else {
                    db2.lagre(o);
                }
            }
            //suppliers
            DBService db3 = new DBService(varelevObject.class);
            // Suppliers are the last step of the save: marked rows are deleted by key and the
            // others are stored.
            for (varelevObject o : merchandise.getSuppliers()) {
                if (o.getDbkey() != null && o.getDbkey().equals("BELETED!")) {
                    o.setDbkey(o.getKey());
                    db3.delete(o);
                } else {
                    db3.lagre(o);
                }
            }
        }
    }
}
