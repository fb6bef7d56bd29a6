/*
 * Loads and saves customers and merchandise together with their child records. The loaders copy
 * the base object's bean properties into a Customer or Merchandise and then query each child table
 * by the parent's id, adding the rows to the wrapper's lists. The savers walk the same lists and
 * either store or delete each child. Deletion is marked by the dbkey DELETEDDBKEY, and such an
 * object gets its real key written back into dbkey before delete is called. Merchandise alternates
 * are rows of type SYSTEM_ALTVARE in rep_zindex and are handled with direct SQL rather than
 * through DBService.
 */
package com.garrevex.extendedataobjects;

import com.garrevex.dataObjects.changeListeners.kundeListener;
import com.garrevex.dataObjects.eanObject;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leveringsadrObject;
import com.garrevex.dataObjects.strukturvareObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.varer.deletion.MerchandiseDeletionException;
import com.garrevex.olfi.modules.varer.deletion.VareDeletion;

import java.beans.PropertyChangeEvent;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Static utils for dataobjects and this package
 * 
 */
public class DataUtil implements Keys {
	
	/**
	 * disable instantiation
	 */
	private DataUtil() {
	}

	/**
	 * doubles single quotes so the value stays inside its SQL string literal
	 */
	private static String quoteLiteral(String value) {
		// For example, O'Brien becomes O''Brien, so the quote stays part of the value, and null
		// passes through unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Fetches the kundeObject matching customerId, then expands it with its contacts and
	 * addresses.
	 */
	public static Customer getCustomer(String customerId) {
		DBService db = new DBService<kundeObject>(kundeObject.class);
		db.hente(ModelObject.DATA_EQUAL, customerId);
		return getCustomer((kundeObject) db.getModel());
	}

	/**
	 * loads the customer together with its contact persons and delivery addresses
	 * @param customer
	 * @return
	 */
	public static Customer getCustomer(kundeObject customer) {
		Customer newCustomer = new Customer();
		try {
			// Copy failures are only printed, so the children are still loaded even when some base
			// fields are missing.
			BeanUtils.copyProperties(newCustomer, customer);
		} catch (IllegalAccessException ex) {
			ex.printStackTrace();
		} catch (InvocationTargetException ex) {
			ex.printStackTrace();
		}

		DBService db = new DBService<kontaktpersObject>(
				kontaktpersObject.class);
		// This adds a kundeid = condition tying the fetched contact rows to this customer before
		// hente and getAll read them.
		db.addPersistentWhere("kundeid", newCustomer.getKundeid(), "=");
		db.hente(ModelObject.DATA_EQUAL, newCustomer.getDbkey());
		ModelList l = db.getAll();
		for (int i = 0; i < l.getAntLinjer(); i++) {
			// Each row of the ModelList is cast and appended in list order.
			newCustomer.addContactPerson((kontaktpersObject) l.getLinje(i));
		}

		DBService db1 = new DBService<leveringsadrObject>(
				leveringsadrObject.class);
		db1.addPersistentWhere("kundeid", newCustomer.getKundeid(), "=");
		db1.hente(ModelObject.DATA_EQUAL, newCustomer.getDbkey());
		ModelList l1 = db1.getAll();
		for (int i = 0; i < l1.getAntLinjer(); i++) {
			newCustomer.addDeliveryAddress((leveringsadrObject) l1.getLinje(i));
		}

		return newCustomer;
	}

	/**
	 * Saves or deletes a customer. If its dbkey is DELETEDDBKEY, the real key is restored, a
	 * kundeListener deletion event is fired and every stored child is deleted. Otherwise the
	 * customer is stored, and each child is either stored under the customer's kundeid or deleted
	 * if it is marked.
	 */
	public static void saveCustomer(Customer co) {
		if (DELETEDDBKEY.equals(co.getDbkey())) {
			// The marker has to be swapped for the real key before the deletion event and the
			// child deletes, because the marker names no row.
			co.setDbkey(co.getKey());
			kundeListener k = new kundeListener();
			PropertyChangeEvent evt = new PropertyChangeEvent(co,
					kundeListener.evt_slettet, null, null);
			k.propertyChange(evt);

			DBService db = new DBService<kontaktpersObject>(
					kontaktpersObject.class);

			for (kontaktpersObject person : co.getContactPersons()) {
				if (person.getDbkey() != null && person.getDbkey().equals(DELETEDDBKEY)) {
					try {
						// Here the key is read as the value of the bean property named by getKey.
						person.setDbkey(BeanUtils.getProperty(person, ((ObjectDataKey) person).getKey()).toString());
						db.delete(person);
					} catch (Exception e) {
						if (person != null) {
							System.err.println("Noe gikk galt under sletting av kontaktperson: " + person.getNavn());
						}
						e.printStackTrace();
					}
				} else if (person.getDbkey() == null) {
					// never stored, nothing to delete
				} else {
					// Children that are already stored are deleted along with their customer.
					db.delete(person);
				}
			}
			DBService db1 = new DBService<leveringsadrObject>(
					leveringsadrObject.class);
			for (leveringsadrObject address : co.getDeliveryAddress()) {
				if (address.getDbkey() != null && address.getDbkey().equals(DELETEDDBKEY)) {
					try {
						address.setDbkey(address.getKey());
						db1.delete(address);
					} catch (Exception e) {
						if (address != null) {
							System.err.println("Noe gikk galt under sletting av leveringsaddressse: " + address.getNavn());
						}
						e.printStackTrace();
					}
				} else if (address.getDbkey() == null) {
					// never stored, nothing to delete
				} else {
					db1.delete(address);
				}
			}
		} else {
			DBService db = new DBService<kundeObject>(kundeObject.class);
			// The customer is stored before its children, and each kept child gets the customer's
			// kundeid copied in so that new children are linked to it.
			db.lagre(co);

			DBService db1 = new DBService<kontaktpersObject>(
					kontaktpersObject.class);
			for (kontaktpersObject k : co.getContactPersons()) {
				if (k.getDbkey() != null && k.getDbkey().equals(DELETEDDBKEY)) {
					try {
						k.setDbkey(k.getKey());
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
			DBService db2 = new DBService<leveringsadrObject>(
					leveringsadrObject.class);
			// The same store-or-delete walk, here for delivery addresses.
			for (leveringsadrObject k : co.getDeliveryAddress()) {
				if (k.getDbkey() != null && k.getDbkey().equals(DELETEDDBKEY)) {
					try {
						k.setDbkey(k.getKey());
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
	 * Fetches the varerObject matching merchandiseId, then expands it with its child records.
	 */
	public static Merchandise getMerchandise(String merchandiseId) {
		DBService db = new DBService<varerObject>(varerObject.class);
		db.hente(ModelObject.DATA_EQUAL, merchandiseId);
		return getMerchandise((varerObject) db.getModel());
	}

	/**
	 * Loads the merchandise together with its ean codes, structure items and suppliers
	 * @param merchandise
	 * @return
	 */
	public static Merchandise getMerchandise(varerObject merchandise) {
		Merchandise newMerchandise = new Merchandise();
		try {
			BeanUtils.copyProperties(newMerchandise, merchandise);
		} catch (IllegalAccessException ex) {
			ex.printStackTrace();
		} catch (InvocationTargetException ex) {
			ex.printStackTrace();
		}

		DBService db = new DBService<eanObject>(eanObject.class);
		// Restricts the EAN rows to this item's vareid, just as getCustomer does with kundeid.
		db.addPersistentWhere("vareid", newMerchandise.getVareid(), "=");					
		db.hente(ModelObject.DATA_EQUAL, newMerchandise.getDbkey());
		ModelList l = db.getAll();
		for (int i = 0; i < l.getAntLinjer(); i++) {
			newMerchandise.addEanCodes((eanObject) l.getLinje(i));
		}

		jData jdata = new jData();
		try {
			// Each rep_zindex row of type SYSTEM_ALTVARE whose node_id is this vareid names one
			// alternate in its id column.
			jdata.query("select distinct id from rep_zindex where type='SYSTEM_ALTVARE' and node_id = '"+quoteLiteral(newMerchandise.getVareid())+"'");
			jdata.gotoFirst();
			do {
				// A failure while building one alternate is printed, and the loop goes on to the
				// next row.
				try{
				MerchandiseAlternate ma = new MerchandiseAlternate();
				ma.setMain(newMerchandise.getVareid());
				ma.setAlternate(jdata.getProperty("id").toString());
				newMerchandise.getAlternates().add(ma);

				jData jdata2 = new jData();
				try {
					// A reverse row, with node_id set to the alternate and id set to the main
					// item, means the link goes both ways. Setting both flags records the state as
					// loaded, so saveMerchandise can later tell whether it changed.
					jdata2.query("select distinct id from rep_zindex where type='SYSTEM_ALTVARE' and node_id = '"+quoteLiteral(ma.getAlternate())+"' and id = '"+quoteLiteral(ma.getMain())+"'");
					if (jdata2.gotoFirst()) {
						ma.setInterchangeable(true);
						ma.setInterchangeableInitial(true);
					}
				} finally {
					// Each inner query uses its own jData, which is closed for every row.
					jdata2.close();
				}
			}
				catch(Exception e){
					e.printStackTrace();
				}
				
			} while (jdata.gotoNext());
		} finally {
			jdata.close();
		}

		DBService db1 = new DBService<strukturvareObject>(
				strukturvareObject.class);
		// Structure items are found by parentid rather than vareid.
		db1.addPersistentWhere("parentid", newMerchandise.getVareid(), "=");
		db1.hente(ModelObject.DATA_EQUAL, newMerchandise.getDbkey());
		ModelList l1 = db1.getAll();
		for (int i = 0; i < l1.getAntLinjer(); i++) {
			newMerchandise.addAdditional((strukturvareObject) l1.getLinje(i));
		}

		DBService db2 = new DBService<varelevObject>(varelevObject.class);
		db2.addPersistentWhere("vareid", newMerchandise.getVareid(), "=");
		db2.hente(ModelObject.DATA_EQUAL, newMerchandise.getDbkey());
		ModelList l2 = db2.getAll();
		for (int i = 0; i < l2.getAntLinjer(); i++) {
			newMerchandise.addSuppliers((varelevObject) l2.getLinje(i));
		}

		return newMerchandise;
	}

	/**
	 * Saves or deletes merchandise. A marked item goes whole to VareDeletion.deleteVare. Otherwise
	 * the item is stored and its EAN codes, alternates, structure items and suppliers are each
	 * stored or deleted.
	 */
	public static void saveMerchandise(Merchandise merchandise) throws MerchandiseDeletionException {
		if (merchandise.getDbkey() != null
				&& merchandise.getDbkey().equals(DELETEDDBKEY)) {		
			
			VareDeletion.deleteVare(merchandise,false);
			
		} else {
			DBService db = new DBService<varerObject>(varerObject.class);
			db.lagre(merchandise);
			DBService db1 = new DBService<eanObject>(eanObject.class);

			for (eanObject o : merchandise.getEanCodes()) {
				if (o.getDbkey() != null && o.getDbkey().equals(DELETEDDBKEY)) {
					o.setDbkey(o.getKey());
					db1.delete(o);
				} else {
					db1.lagre(o);
				}
			}

			jData jdata = new jData();
			try {
				// All forward alternate rows for the item are removed here and rewritten below for
				// each alternate not marked deleted, so the table ends up matching the list. With
				// an empty list, nothing is removed.
				if (merchandise.getAlternates().size() > 0) 
					jdata.query("delete from rep_zindex where type='SYSTEM_ALTVARE' and node_id = '"+ quoteLiteral(merchandise.getVareid())+"'");								
				for (MerchandiseAlternate o : merchandise.getAlternates()) {
					// The reverse row is touched only when the flag changed since loading. With
					// initial true and now false, the reverse row is deleted. With initial false
					// and now true, it is inserted.
					if (o.isInterchangeableInitial() != o.isInterchangeable()
							&& !o.isDeleted()) {
						if (o.isInterchangeableInitial()) {
							try {
								jdata.queryNoWarning("delete from rep_zindex where type = 'SYSTEM_ALTVARE' and node_id ='"+ quoteLiteral(o.getAlternate())+ "' and id = '"+ quoteLiteral(o.getMain())+"'");
							} catch (Exception e) {
								System.err.println("This should never happen!\r\nwas InterchangableInitital changed after init?");
								e.printStackTrace();
							}
						} else if (o.isInterchangeable()) {
							try {
								jdata.updatePreparedStatment("insert into rep_zindex (NODE_ID, TYPE, ID) values (?, 'SYSTEM_ALTVARE', ?)", o.getAlternate(), o.getMain());
							} catch (Exception e) {
								System.err.println("This should never happen!\r\nwas InterchangableInitital changed after init?");
								e.printStackTrace();
							}
						}						
					}
					if (!o.isDeleted()) {
						try {
							// The forward row is inserted again for each alternate that is kept,
							// since all forward rows were deleted above.
							jdata.updatePreparedStatment("insert into rep_zindex (NODE_ID, TYPE, ID) values (?, 'SYSTEM_ALTVARE', ?)", o.getMain(), o.getAlternate());
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
				}
			} finally {
				jdata.close();
			}
			DBService db2 = new DBService<strukturvareObject>(
					strukturvareObject.class);
			// Structure items and, below, suppliers use the same store-or-delete rule as the EAN
			// codes.
			for (strukturvareObject o : merchandise.getAdditional()) {
				if (o.getDbkey() != null && o.getDbkey().equals(DELETEDDBKEY)) {
					o.setDbkey(o.getKey());
					db2.delete(o);
				} else {
					db2.lagre(o);
				}
			}
			DBService db3 = new DBService<varelevObject>(varelevObject.class);
			for (varelevObject o : merchandise.getSuppliers()) {
				if (o.getDbkey() != null && o.getDbkey().equals(DELETEDDBKEY)) {
					o.setDbkey(o.getKey());
					db3.delete(o);
				} else {
					db3.lagre(o);
				}
			}

		}

	}
}
