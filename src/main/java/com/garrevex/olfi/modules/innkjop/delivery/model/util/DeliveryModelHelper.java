package com.garrevex.olfi.modules.innkjop.delivery.model.util;

import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.olfi.modules.innkjop.delivery.model.Delivery;
import com.garrevex.olfi.modules.innkjop.delivery.model.DeliveryItem;
import com.garrevex.olfi.modules.innkjop.delivery.model.DeliveryModel;

import java.util.Calendar;
import java.util.Date;

/**
 * Helper used when searching in the delivery model
 *
 */
public class DeliveryModelHelper {

	/**
	 * Locates a DeliveryItem based on a varefifoObject record
	 */
	public static DeliveryItem findDeliveryItemByVareFifoRecord(DeliveryModel model, varefifoObject object){
		// Throws NullPointerException if object is null.
		return findDeliveryItemByVareFifoRecord(model, object.getVarefifoid());
	}

	/**
	 * Locates a DeliveryItem based on a varefifo record id
	 */
	public static DeliveryItem findDeliveryItemByVareFifoRecord(DeliveryModel model, int id){

		// Returns the first match in delivery then item order; if a fifo id is linked twice, later
		// items are never found.
		for(Delivery d : model.getDelivieries())
		{
			for(DeliveryItem i : d.getItems()){
				for(varefifoObject o : i.getFifoLink()){
					if(o.getVarefifoid() == id){
						return i;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Locates a Delivery based on the date of the Delivery.
	 */
	public static Delivery findDeliveryByDate(DeliveryModel model, Date date){

		// Uses the default time zone, so "same day" depends on the JVM's locale settings.
		Calendar dateToFind = Calendar.getInstance();
		dateToFind.setTime(date);
		Calendar deliveryDate = Calendar.getInstance();
		for(Delivery d : model.getDelivieries())
		{
			if(d.getConfirmedDeliveryDate() != null){
				deliveryDate.setTime(d.getConfirmedDeliveryDate());
				// Compares year and day of year, so times within the same calendar day match, e.g.
				// 08:00 and 17:30.
				if(dateToFind.get(Calendar.YEAR) == deliveryDate.get(Calendar.YEAR) &&
					dateToFind.get(Calendar.DAY_OF_YEAR) == deliveryDate.get(Calendar.DAY_OF_YEAR)){
					return d;
				}
			}
		}
		return null;
	}
}
