/*
 * Loads one page of active suppliers and, in a second call, the bank accounts of just those
 * suppliers. It then merges each supplier with a joined text of its accounts into
 * SupplierWithExtendedData rows. getRecipe names the table's visible columns, and
 * createSuppliersWithExtendedDataTable builds a table from that recipe and the rows.
 */
package com.garrevex.olfi.modules.leverandor.dashboard.gadget;

import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class SuppliersWithExtendedDataFactory {

	public static GarrevexTablePersistableRecipe getRecipe() {
		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("SupplierWithExtendedData");
		// The list order is the visible column order, with bankAccounts last.
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("leverandorid", "navn", "poststed", "telefon", "email", "bankAccounts"));
		
		return garrevexTablePersistableRecipe;
	}

	public static GarrevexTable<SupplierWithExtendedData> createSuppliersWithExtendedDataTable(int from, int to) {
		return GarrevexTableFactory.createTable(getRecipe(), getRows(from, to), new SupplierWithExtendedData());
	}

	public static List<SupplierWithExtendedData> getRows(int fromRecord, int pageSize) {
		// Only suppliers with passiv=0 are loaded, sorted by leverandorid; fromRecord and pageSize
		// are passed through to select the page.
		List<leverandorObject> all = EntityService.getAll(leverandorObject.class, "leverandor.passiv=0", "leverandorid", fromRecord, pageSize, false, null);
		// Accounts are looked up by the leverandorid keys of the suppliers just loaded, so they
		// are fetched for the whole page at once rather than once per supplier.
		List<bankkonto_leverandorObject> all1 = EntityService.getAll(bankkonto_leverandorObject.class, "leverandorid", all, new EntityService.DBKeyKeyExtractor());
		return makeRows(all, all1);
	}

	public static List<SupplierWithExtendedData> makeRows(List<leverandorObject> suppliers, List<bankkonto_leverandorObject> allBankAccounts) {
		// Groups the accounts by supplier id. A supplier with no accounts gets no map entry, which
		// the loop below treats like an empty list.
		Map<Integer, List<bankkonto_leverandorObject>> collect = allBankAccounts.parallelStream().collect(Collectors.groupingBy(bankkonto_leverandorObject::getLeverandorid));
		List<SupplierWithExtendedData> supplierList = new ArrayList<>();
		SqlUtil.Converter<bankkonto_leverandorObject> converter = new SqlUtil.Converter<bankkonto_leverandorObject>() {
			@Override
			public String toString(bankkonto_leverandorObject o) {
				// Prefers bankkonto; when it is null or empty, the IBAN is used instead, and that
				// may itself be null.
				if (o.getBankkonto()!=null && !o.getBankkonto().isEmpty()) {
					return o.getBankkonto();
				}
				return o.getIban();
			}
		};
		for (leverandorObject l : suppliers) {
			List<bankkonto_leverandorObject> get = collect.get(l.getLeverandorid());
			String bankAccount;
			if (get == null || get.isEmpty()) {
				bankAccount = null;
			} else {
				// Joins all of the supplier's accounts into one string, using the converter for
				// each account.
				bankAccount = SqlUtil.listToSqlListInStatement(get, false, converter);
			}
			// Adds one row per supplier, in query order, whether or not the supplier has accounts;
			// a supplier without accounts gets a null text.
			supplierList.add(new SupplierWithExtendedData(l, bankAccount));
		}
		return supplierList;
	}
	

}
