/*
 * Resolves Garrevex IDs to Handyman references for order export. Each reference kind (customers,
 * employees, stores, suppliers, salary codes) has its own map, which stays null until the first
 * lookup of that kind. That lookup lists every entity of the kind through the REST client once and
 * keeps the Garrevex-to-Handyman ID pairs. Later lookups read only from the map and return a new
 * entity holding both IDs. Customers and suppliers that Handyman lacks are exported on demand and
 * then looked up again. Optional lookups return null for a blank or "0" ID.
 */
package com.selmevik.sync;

import com.velreza.utils.HandymanException;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.db.DBService;
import com.garrevex.restclient.handyman.api.CustomerApi;
import com.garrevex.restclient.handyman.api.EmployeeApi;
import com.garrevex.restclient.handyman.api.SalaryCodeApi;
import com.garrevex.restclient.handyman.api.StoreApi;
import com.garrevex.restclient.handyman.api.SupplierApi;
import com.garrevex.restclient.handyman.invoker.ApiClient;
import com.garrevex.restclient.handyman.invoker.ApiException;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsCustomersCustomer;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsEmployeesEmployee;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsEntity;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsSalaryCodesSalaryCodeItem;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsStoresStore;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsSuppliersWholesaler;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Caches Handyman reference IDs keyed by Garrevex IDs for order export. */
final class RestOrderReferenceCatalog implements RestOrderExportMapper.References {
	/**
	 * Shared by every API object this catalog creates, so all lookups use the same connection
	 * settings.
	 */
	private final ApiClient client;
	/**
	 * Null until the first customer lookup, then replaced as a whole each time loadCustomers
	 * finishes.
	 */
	private Map<String, Integer> customers;
	private Map<String, Integer> employees;
	private Map<String, Integer> stores;
	private Map<String, Integer> suppliers;
	/**
	 * Supplier numbers whose Handyman name was blank or "Ukjent" when the supplier list loaded. An
	 * entry is removed once that supplier is posted again.
	 */
	private final Set<String> suppliersWithoutName = new HashSet<>();
	private Map<String, Integer> salaryCodes;

	RestOrderReferenceCatalog(ApiClient client) {
		this.client = client;
	}

	/**
	 * Loads the customer map on the first call. If the ID is still missing, it exports the local
	 * customer and then reloads the map. For example, with "1042" absent, the code queries kundeid
	 * 1042 and exports the single match through RestSyncKunde. It then lists all customers again,
	 * so "1042" now resolves to Handyman's own ID. A non-numeric ID or a local match count other
	 * than one stops the export before anything is sent.
	 */
	@Override
	public HandymanSyncEntitiesHandymanApiModelsEntity customer(String externalId)
			throws HandymanException {
		if (customers == null) {
			loadCustomers();
		}
		if (!customers.containsKey(externalId)) {
			// A customer unknown to Handyman is looked up locally, exported,
			// and the reference cache reloaded before use.
			int customerId;
			try {
				// A non-numeric ID such as "K12" fails here, before any database query runs.
				customerId = Integer.parseInt(externalId);
			} catch (NumberFormatException e) {
				throw new HandymanException("Ugyldig kundenummer på ordren: " + externalId, e);
			}
			DBService<kundeObject> query = new DBService<>(kundeObject.class);
			query.addPersistentWhere("kundeid", customerId, "=");
			List<kundeObject> matches = query.getResult();
			// No rows and several rows are both rejected, so an export only happens when the
			// customer number is unambiguous.
			if (matches.size() != 1) {
				throw new HandymanException("Kunde " + externalId
						+ " finnes ikke entydig i Garrevex");
			}
			RestSyncLog.info("Ordreeksport oppretter manglende kunde " + externalId);
			new RestSyncKunde().doExportObjects(
					Collections.singletonList(matches.get(0)), null);
			// The whole list is read again so the new ID comes from Handyman itself. If the export
			// did not create the customer, required below still throws.
			loadCustomers();
		}
		return required(customers, externalId, "Kunde");
	}

	/**
	 * Builds the map in a local variable and assigns the field only at the end. An ApiException or
	 * a conflict reported by add therefore leaves the field as it was, either null or the previous
	 * map.
	 */
	private void loadCustomers() throws HandymanException {
		Map<String, Integer> loaded = new HashMap<>();
		try {
			CustomerApi api = new CustomerApi(client);
			List<HandymanSyncEntitiesHandymanApiModelsCustomersCustomer> rows
					= api.customerGetCustomers(null, null);
			if (rows != null) {
				for (HandymanSyncEntitiesHandymanApiModelsCustomersCustomer row : rows) {
					if (row != null) {
						add(loaded, row.getBackOfficeId(), row.getHsId());
					}
				}
			}
		} catch (ApiException e) {
			throw RestSyncSupport.apiError("kundereferanser", "alle", e);
		}
		customers = loaded;
	}

	/**
	 * Unlike customers, an unknown employee is never exported; required throws at once.
	 */
	@Override
	public HandymanSyncEntitiesHandymanApiModelsEntity employee(String zid)
			throws HandymanException {
		return required(employeeMap(), zid, "Ansatt");
	}

	@Override
	public HandymanSyncEntitiesHandymanApiModelsEntity optionalEmployee(String zid)
			throws HandymanException {
		// A blank or "0" ID returns null without loading the employee map.
		return optional(zid) ? null : employee(zid);
	}

	@Override
	public HandymanSyncEntitiesHandymanApiModelsEntity optionalStore(String zid)
			throws HandymanException {
		if (optional(zid)) {
			return null;
		}
		// Stores are keyed by store number, not by a back-office ID.
		if (stores == null) {
			stores = new HashMap<>();
			try {
				List<HandymanSyncEntitiesHandymanApiModelsStoresStore> rows
						= new StoreApi(client).storeGetStores(null, null);
				if (rows != null) {
					for (HandymanSyncEntitiesHandymanApiModelsStoresStore row : rows) {
						if (row != null) {
							add(stores, row.getStoreNo(), row.getHsId());
						}
					}
				}
			} catch (ApiException e) {
				throw RestSyncSupport.apiError("lagerreferanser", "alle", e);
			}
		}
		return required(stores, zid, "Lager");
	}

	@Override
	public HandymanSyncEntitiesHandymanApiModelsEntity optionalSupplier(String zid)
			throws HandymanException {
		if (optional(zid)) {
			return null;
		}
		if (suppliers == null) {
			suppliers = new HashMap<>();
			try {
				SupplierApi api = new SupplierApi(client);
				List<HandymanSyncEntitiesHandymanApiModelsSuppliersWholesaler> rows
						= api.supplierGetSuppliers(null, null);
				if (rows != null) {
					for (HandymanSyncEntitiesHandymanApiModelsSuppliersWholesaler row
							: rows) {
						if (row != null) {
							add(suppliers, row.getWholesalerNo(), row.getHsId());
							String name = row.getWholesalerName();
							// A name counts as missing when it is null, whitespace only, or
							// "Ukjent" in any letter case after trimming.
							if (name == null || name.trim().length() == 0
									|| "Ukjent".equalsIgnoreCase(name.trim())) {
								// A missing or fallback name marks the supplier as
								// incomplete so it can be resent.
								suppliersWithoutName.add(row.getWholesalerNo());
							}
						}
					}
				}
			} catch (ApiException e) {
				throw RestSyncSupport.apiError("grossistreferanser", "alle", e);
			}
		}
		// Posts when the supplier is unknown, or when Handyman has no real name for it but the
		// local row now has one. Example: "55" is mapped but listed as "Ukjent", and the local
		// navn is non-blank, so "55" is posted again. If the local name is also blank, the
		// existing reference is used as it is.
		if (!suppliers.containsKey(zid)
				|| (suppliersWithoutName.contains(zid) && hasLocalSupplierName(zid))) {
			// Unknown suppliers, and incomplete ones that now have a local name,
			// are exported before the reference is used.
			int supplierId;
			try {
				supplierId = Integer.parseInt(zid);
			} catch (NumberFormatException e) {
				throw new HandymanException("Ugyldig grossistnummer på ordren: " + zid, e);
			}
			try {
				RestSyncLog.info("Ordreeksport synkroniserer grossist " + zid);
				// The ID that postSupplier returns goes straight into the map, with no reload.
				// Removing the number from suppliersWithoutName stops this catalog from posting
				// the same supplier again.
				int id = RestSyncVarer.postSupplier(new SupplierApi(client), supplierId, null);
				suppliers.put(zid, id);
				suppliersWithoutName.remove(zid);
			} catch (ApiException e) {
				throw RestSyncSupport.apiError("grossist", zid, e);
			}
		}
		return required(suppliers, zid, "Grossist");
	}

	/**
	 * Returns false for non-numeric IDs. When the query returns several rows, only the first row's
	 * name is checked.
	 */
	private static boolean hasLocalSupplierName(String zid) {
		int supplierId;
		try {
			supplierId = Integer.parseInt(zid);
		} catch (NumberFormatException e) {
			return false;
		}
		DBService<leverandorObject> query = new DBService<>(leverandorObject.class);
		query.addPersistentWhere("leverandorid", supplierId, "=");
		List<leverandorObject> matches = query.getResult();
		return !matches.isEmpty() && matches.get(0).getNavn() != null
				&& matches.get(0).getNavn().trim().length() != 0;
	}

	/**
	 * Salary codes are keyed by their back-office ID. This lookup has no optional form, so a null
	 * or unknown code always throws.
	 */
	@Override
	public HandymanSyncEntitiesHandymanApiModelsEntity salaryCode(String zid)
			throws HandymanException {
		if (salaryCodes == null) {
			salaryCodes = new HashMap<>();
			try {
				List<HandymanSyncEntitiesHandymanApiModelsSalaryCodesSalaryCodeItem> rows
						= new SalaryCodeApi(client).salaryCodeGetAll(null, null);
				if (rows != null) {
					for (HandymanSyncEntitiesHandymanApiModelsSalaryCodesSalaryCodeItem row
							: rows) {
						if (row != null) {
							add(salaryCodes, row.getBackOfficeId(), row.getHsId());
						}
					}
				}
			} catch (ApiException e) {
				throw RestSyncSupport.apiError("lønnsartreferanser", "alle", e);
			}
		}
		return required(salaryCodes, zid, "Lønnsart");
	}

	private Map<String, Integer> employeeMap() throws HandymanException {
		if (employees == null) {
			employees = new HashMap<>();
			try {
				List<HandymanSyncEntitiesHandymanApiModelsEmployeesEmployee> rows
						= new EmployeeApi(client).employeeGetEmployees(null, null);
				if (rows != null) {
					for (HandymanSyncEntitiesHandymanApiModelsEmployeesEmployee row : rows) {
						if (row != null) {
							add(employees, row.getEmployeeNo(), row.getHsId());
						}
					}
				}
			} catch (ApiException e) {
				throw RestSyncSupport.apiError("ansattreferanser", "alle", e);
			}
		}
		return employees;
	}

	/**
	 * Skips rows with no Garrevex ID or with a Handyman ID that is null, zero or negative, so
	 * those rows can never be resolved. Example: "7"→12 followed by "7"→12 passes, but "7"→12
	 * followed by "7"→15 throws.
	 */
	private static void add(Map<String, Integer> map, String zid, Integer handymanId)
			throws HandymanException {
		if (zid == null || handymanId == null || handymanId <= 0) {
			return;
		}
		Integer previous = map.put(zid, handymanId);
		// The same Garrevex ID mapped twice to one Handyman ID is tolerated. Two different Handyman
		// IDs make the whole load fail, because the reference would be ambiguous.
		if (previous != null && !previous.equals(handymanId)) {
			throw new HandymanException(
					"Handyman har flere referanser med samme Garrevex-ID " + zid);
		}
	}

	/**
	 * Only the exact string "0" counts as absent; "00" or " " goes on to a real lookup.
	 */
	private static boolean optional(String zid) {
		return zid == null || zid.length() == 0 || "0".equals(zid);
	}

	/**
	 * Both a null ID and an unmapped ID produce the same "must be synced before the order" error.
	 */
	private static HandymanSyncEntitiesHandymanApiModelsEntity required(
			Map<String, Integer> map, String zid, String label) throws HandymanException {
		// The returned entity carries both the Handyman ID and the Garrevex ID. The error message
		// names the Garrevex ID so the user knows what to sync first.
		Integer id = zid == null ? null : map.get(zid);
		if (id == null) {
			throw new HandymanException(label + " " + zid
					+ " må synkroniseres før ordren");
		}
		HandymanSyncEntitiesHandymanApiModelsEntity result
				= new HandymanSyncEntitiesHandymanApiModelsEntity();
		result.setId(id);
		result.setExternalId(zid);
		return result;
	}
}
