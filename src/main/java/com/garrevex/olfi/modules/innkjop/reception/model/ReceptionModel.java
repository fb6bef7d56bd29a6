package com.garrevex.olfi.modules.innkjop.reception.model;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Read-only view of a received line: goods, quantity, storage and location, batch, serial and FIFO
 * identifiers, and expiry date.
 */
public interface ReceptionModel {

	int 		getFifoid();
	String		getBatchnumber();
	String		getBatchnumber2();
	String		getSerialnumber();
	BigDecimal	getCount();
	String		getMerchandiseId();
	String		getMerchandiseName();
	int			getStorageId();
	int			getStorageLocationId();
	Date		getExpirationDate();
	
}
