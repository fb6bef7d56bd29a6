/*
 * Decides when a customer is refreshed from BRREG and applies the result. Last-check times are
 * stored as millisecond strings under the id, in a category built as maint:register:type, and
 * update compares them with the current time. updateCustomerFromBRREG looks a customer up at most
 * once a week and applies the registry fields when exactly one entry matches. It then records the
 * check time and runs the bankruptcy check if that setting was on at construction.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.difi.searcher.brreg.BRREGSearchResult;
import com.garrevex.difi.searcher.brreg.BRREGSearcher;
import com.garrevex.difi.searcher.brreg.EnhetsregisterEntry;

import java.io.IOException;
import java.util.Date;

public class MaintenanceUpdater {

	/**
	 * Interval lengths in milliseconds: day is 86,400,000 and week is 604,800,000; month counts 30
	 * days and year 364.
	 */
	private static long day = 24l * 60l * 60l * 1000l;
	private static long week = day * 7l;
	private static long month = day * 30l;
	private static long sixMonths = month * 6l;
	private static long year = day * 364l;

	public static void setLastCheckedDate(String register, String type, String id, long date) {
		ConfigManager.getPropertyStore().putValue(false, false, id, Long.toString(date), "maint:" + register + ":" + type);
	}

	public static Date getLastCheckedDate(String register, String type, String id) {
		// A missing value defaults to "0", the epoch, so a customer never checked is always due.
		// An unparseable value is printed and also treated as the epoch.
		String valueNotNull = ConfigManager.getPropertyStore().getValueNotNull(false, false, id, "maint:" + register + ":" + type, "0");
		try {
			return new Date(Long.parseLong(valueNotNull));
		} catch (Exception e) {
			e.printStackTrace();
			return new Date(0l);
		}

	}

	public static void setLastCheckedDate(String register, String type, int id, long date) {
		setLastCheckedDate(register, type, Integer.toString(id), date);
	}

	public static Date getLastCheckedDate(String register, String type, int id) {
		return getLastCheckedDate(register, type, Integer.toString(id));
	}

	private static boolean update(Date lastCheckedDate, long interval) {
		// A check is due when the last one is at or before now minus the interval. With week, a
		// check eight days ago is due and one six days ago is not.
		return lastCheckedDate.getTime() <= (System.currentTimeMillis() - interval);
	}

	public static boolean isUpdateBankruptcyFromBRREG() {
		return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "updateAddress", "AutomaticMaintenance"));
	}

	public static void setUpdateBankruptcyFromBRREG(boolean updateAddress) {
		ConfigManager.getPropertyStore().putValue(false, false, "updateAddress", Boolean.toString(updateAddress), "AutomaticMaintenance");
	}
	
	/**
	 * Boolean.parseBoolean gives false for null or any text other than "true" (ignoring case), so
	 * an unset flag means off.
	 */
	public static boolean isUpdateAddressFromBRREG() {
		return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "updateAddress", "AutomaticMaintenance"));
	}

	public static void setUpdateAddressFromBRREG(boolean updateAddress) {
		ConfigManager.getPropertyStore().putValue(false, false, "updateAddress", Boolean.toString(updateAddress), "AutomaticMaintenance");
	}
	
	/**
	 * Both flags are read once when the updater is created, so a changed setting only affects
	 * updaters made afterwards.
	 */
	private boolean addresssUpdate = isUpdateAddressFromBRREG();
	private boolean checkForBankrupt = isUpdateBankruptcyFromBRREG();

	public void updateCustomerFromBRREG(int customerId, String organizationNumber) throws IOException {
		String cleanOrganizationNumber = organizationNumber.replaceAll("[^0-9]", "");
		boolean updateFromBRREGDefaultSearch = update(getLastCheckedDate("kunde", "brreg", customerId), week);
		if (updateFromBRREGDefaultSearch) {
			BRREGSearchResult lookupOrgnummer = BRREGSearcher.lookupOrgnummer(cleanOrganizationNumber);
			// Only a single unambiguous match is applied. Zero or several hits change nothing but
			// still count as a check.
			if (lookupOrgnummer != null && lookupOrgnummer.getPosts() == 1 && lookupOrgnummer.getEntries() != null && lookupOrgnummer.getEntries().length == 1) {
				EnhetsregisterEntry e = lookupOrgnummer.getEntries()[0];
				if (addresssUpdate) {
					CustomerMaintenanceUtil.updateAddress(e, customerId);
				}
				CustomerMaintenanceUtil.updateForetaksregisterert(e, customerId);
				CustomerMaintenanceUtil.updateMvaRegistered(e, customerId);
				CustomerMaintenanceUtil.updateNaceCode(e, customerId);
			}
			// The check time is recorded even without a usable match, so an unknown number is
			// retried only after a week. If the lookup throws IOException, this line is skipped
			// and the exception reaches the caller.
			setLastCheckedDate("kunde", "brreg", customerId, System.currentTimeMillis());
		}
		// This runs outside the weekly gate, so it happens on every call when enabled. It receives
		// the number as given, not the cleaned one.
		if (checkForBankrupt) {
			CustomerMaintenanceUtil.updateCompanyBankrupt(customerId, organizationNumber);
		}
	}
}
