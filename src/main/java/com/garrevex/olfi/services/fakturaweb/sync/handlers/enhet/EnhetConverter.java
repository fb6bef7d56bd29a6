/*
 * Copies four unit fields between local enhetObject rows and remote UnitDTOs in both directions:
 * code, name, international code and international name. Each copy overwrites the target in place.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers.enhet;

import com.garrevex.dataObjects.enhetObject;
import com.garrevex.web.client.config.UnitDTO;

import javax.xml.soap.SOAPException;

public class EnhetConverter {

	/**
	 * Remote to local: the unit code becomes enhetid, so the local key follows the remote code.
	 */
	public static void updateEnhetObject(UnitDTO unitDTO, enhetObject enhet) throws SOAPException {
		enhet.setEnhetid(unitDTO.getUnitCode());
		enhet.setEnhetnavn(unitDTO.getUnitName());
		enhet.setEhf_code(unitDTO.getUnitIntCode());
		enhet.setEhf_name(unitDTO.getUnitIntName());
	}

	/**
	 * Local to remote: the same four fields are copied in reverse; the DTO's id and version are
	 * left untouched.
	 */
	public static void updateUnit(UnitDTO unitDTO, enhetObject enhet) {
		unitDTO.setUnitCode(enhet.getEnhetid());
		unitDTO.setUnitName(enhet.getEnhetnavn());
		unitDTO.setUnitIntCode(enhet.getEhf_code());
		unitDTO.setUnitIntName(enhet.getEhf_name());
	}
}
