/*
 * Fetches account postings (kontoposter) through EntityService filter strings, matched either on
 * voucher number plus update number or on voucher number plus posting year. The two object
 * overloads take voucher and update numbers from an existing ledger or account posting.
 */
package com.garrevex.olfi.modules.regnskap.util;

import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.EntityService;

import java.util.List;

public class AccountingUtil {
	
	public static List<kontoposterObject> getKontoposter(reskontroposterObject r) {
		return getKontoposterFromUpdate( r.getBilagsnr(), r.getOppdateringsnr() );
	}

	public static List<kontoposterObject> getKontoposter(kontoposterObject r) {
		return getKontoposterFromUpdate( r.getBilagsnr(), r.getOppdateringsnr() );
	}
	
	/**
	 * Prints the filter to standard output, then runs the same filter.
	 */
	public static List<kontoposterObject> getKontoposterFromUpdate( int bilagsnr, int oppdateringsNr ) {
		System.out.println("kontoposter.BILAGSNR = '"+bilagsnr+"' AND kontoposter.OPPDATERINGSNR = '"+oppdateringsNr+"'");
		return EntityService.getAll(kontoposterObject.class, "kontoposter.BILAGSNR = '"+bilagsnr+"' AND kontoposter.OPPDATERINGSNR = '"+oppdateringsNr+"'");
	}

	public static List<kontoposterObject> getKontoposter( int bilagsnr, int aar ) {
		return EntityService.getAll(kontoposterObject.class, "kontoposter.BILAGSNR = '"+bilagsnr+"' AND kontoposter.FORINGSAAR = '"+aar+"'");
	}
	
}
