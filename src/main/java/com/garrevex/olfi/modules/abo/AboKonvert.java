/*
 * Gives every member a copy of one template subscription and its item. It loads the template
 * subscription with key "10001" and the item with key "2", then walks every customer number in
 * `medlemmer`. For each one it clones the subscription, clears its keys, sets the customer and
 * saves it, then clones the item and links it to the saved subscription's id.
 */
package com.garrevex.olfi.modules.abo;

import com.garrevex.dataObjects.aboObject;
import com.garrevex.dataObjects.abovarerObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;

import org.apache.commons.beanutils.BeanUtils;

public class AboKonvert {

	public static void convertAbo() {

		DBService abo = new DBService(aboObject.class);
		abo.hente(ModelObject.DATA_EQUAL, "10001");
		aboObject o = (aboObject) abo.getModel();

		DBService vare = new DBService(abovarerObject.class);
		vare.hente(ModelObject.DATA_EQUAL, "2");
		abovarerObject v = (abovarerObject) vare.getModel();

		jData j = new jData();
		try {
			j.query("select kundenummer as id from medlemmer");
			if (j.gotoFirst()) {
				do {
					aboObject x = (aboObject) BeanUtils.cloneBean(o);
					// The clone carries the template's keys, so they are cleared before saving.
					x.setDbkey(null);
					x.setAboid(0);
					x.setKundeid(j.getPropertyint("id"));
					abo.lagre(x);
					// Read after `lagre`, so the item is linked to the id the saved subscription
					// holds at this point.
					int aboid = x.getAboid();

					abovarerObject y = (abovarerObject) BeanUtils.cloneBean(v);
					y.setDbkey(null);
					y.setAboid(aboid);
					y.setAbovareid(0);
					vare.lagre(y);

				} while (j.gotoNext());
			}

		} catch (Exception e) {
			// Any exception stops the loop; rows saved before it stay saved, and `finally` still
			// closes the query.
			e.printStackTrace();
		} finally {
			j.close();
		}
	}

}
