/*
 * Decides whether a customer or an org number can receive EHF invoices, and keeps per-customer and
 * global "ask" settings in the config property store under the owner EHFInvoiceTargetDiscoverer.
 * The check takes the customer's org number from the database, strips it to digits, builds the
 * default participant id with EHFShipmentHelper and passes it to EhfUtils.isValidPartitipant. A
 * per-customer ignore entry stores a timestamp and lapses after 30 days.
 */
package com.garrevex.olfi.services.ehf.discoverer;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.db.jData;
import com.garrevex.olfi.services.ehf.EHFShipmentHelper;
import com.garrevex.olfi.services.ehf.Utils.EhfUtils;

public class EHFInvoiceTargetDiscoverer {
	
	/**
	 * 30 days in milliseconds: 1000*60*60*24*30 = 2,592,000,000. That exceeds the int range, so
	 * every factor is a long literal.
	 */
	private static long expireMs = 1000l*60l*60l*24l*30l;
	
	public static boolean canCustomerReceiveEHF(int customerId){
		// Customer id 0, a missing row or a null org number all give false without contacting the
		// access point.
		if (customerId == 0) return false;
		
		jData sql = new jData();
		try {
			sql.query("select orgnr from kunde where kundeid = '"+customerId+"'");
			if (!sql.gotoFirst()) return false;
			String orgnr = sql.getPropertyString("orgnr");
			if (orgnr == null) return false;
			return canOrganizationNumberReceiveEHF(orgnr.replaceAll("[^0-9]", ""));
		} finally {
			sql.close();
		}
	}
	
	public static boolean canOrganizationNumberReceiveEHF(String organizationNumber){
		if (organizationNumber == null || organizationNumber.trim().isEmpty()) {
			return false;
		}
		
		try {
			String deltagerId = EHFShipmentHelper.buildDefaultParticipantId(organizationNumber);
			return EhfUtils.isValidPartitipant(deltagerId);
		} catch (Exception ex){
			return false;
		}
	}
	
	public static boolean isAskAboutCustomer(int customerId) {
		String lastTimeExeptionTimeAsString = ConfigManager.getPropertyStore().getValue(false, false, "ehf_ignore"+customerId, "EHFInvoiceTargetDiscoverer");
		// No entry or an unparseable entry means ask. An entry younger than 30 days suppresses the
		// question; an older one is deleted so the question is asked again.
		if (lastTimeExeptionTimeAsString == null) return true;
		try {
			long lastTimeExceptionTime = Long.parseLong(lastTimeExeptionTimeAsString);
			if (lastTimeExceptionTime >= System.currentTimeMillis()-expireMs)
				return false;
			else {
				ConfigManager.getPropertyStore().removeValue(false, false, "ehf_ignore"+customerId, "EHFInvoiceTargetDiscoverer");
				return true;
			}			
		} catch (NumberFormatException ex){
			return true;
		}
	}
	
	public static void setIgnoreCustomerInTheFuture(int customerId) {
		ConfigManager.getPropertyStore().putValue(false, false, "ehf_ignore"+customerId, Long.toString(System.currentTimeMillis()), "EHFInvoiceTargetDiscoverer");
	}
	
	public static void setAllowOrderEhf(boolean val){
		ConfigManager.getPropertyStore().putValue(false, false, "ehf_ignore_order", Boolean.toString(val), "EHFInvoiceTargetDiscoverer");
	}
	
	public static boolean isAllowOrderEhf(){
		String v = ConfigManager.getPropertyStore().getValue(false, false, "ehf_ignore_order", "EHFInvoiceTargetDiscoverer");
		// Unset means allowed; any stored text other than "true", in any case, reads as false.
		if (v == null) return true;
		return Boolean.parseBoolean(v );
	}
}
