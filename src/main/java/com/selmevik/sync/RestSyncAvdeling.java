/*
 * Exports one department at a time to Handyman with POST /api/departments, as the REST form of
 * SyncAvdeling. getCount reports a single item unless sending all changed rows without a filter.
 * doExport hands the batch loop to RestBatchRunner, together with the sendAllChanged flag.
 * doExportObjects sends one department and validates Handyman's single result. Only after that
 * does it set SYNKET=1 locally, so a rejected post never marks the row as synced.
 */
package com.selmevik.sync;

import com.velreza.sync.SyncAvdeling;
import com.velreza.ui.options.HandymanOptionsPage;
import com.velreza.utils.HandymanException;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.db.jData;
import com.garrevex.handyman.wrapper.HandymanConnection;
import com.garrevex.restclient.handyman.api.DepartmentsApi;
import com.garrevex.restclient.handyman.invoker.ApiException;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsDepartmentsSimpleDepartment;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsResult;

import java.util.ArrayList;
import java.util.List;

/** Department pilot using `POST /api/departments`. */
public class RestSyncAvdeling extends SyncAvdeling implements RestBatchSync {
	/**
	 * Set by callers through setSendAllChanged and passed on to RestBatchRunner.
	 */
	private boolean sendAllChanged;

	@Override
	public void setSendAllChanged(boolean sendAllChanged) {
		this.sendAllChanged = sendAllChanged;
	}

	@Override
	public boolean isSendAllChanged() {
		return sendAllChanged;
	}

	@Override
	public int getCount(boolean bFilter) {
		int count = super.getCount(bFilter);
		if (sendAllChanged && !bFilter) {
			return count;
		}
		return Math.min(1, count);
	}

	@Override
	public int doExport(boolean bFilter, HandymanConnection handyConnection)
			throws HandymanException {
		return RestBatchRunner.export(this, bFilter, sendAllChanged, handyConnection);
	}

	@Override
	public int doExportObjects(List allUnsynced, HandymanConnection handyConnection)
			throws HandymanException {
		// An empty list, several departments, or an object of another type are all rejected before
		// anything is sent.
		if (allUnsynced.size() != 1
				|| !(allUnsynced.get(0) instanceof avdelingObject)) {
			throw new HandymanException("REST-piloten sender nøyaktig én avdeling om gangen");
		}
		avdelingObject department = (avdelingObject) allUnsynced.get(0);
		RestSyncLog.info("avdeling valgt ID=" + department.getAvdelingid()
				+ " synket=" + department.getSynket());
		HandymanSyncEntitiesHandymanApiModelsDepartmentsSimpleDepartment model
				= new HandymanSyncEntitiesHandymanApiModelsDepartmentsSimpleDepartment();
		model.setDepartmentID(department.getAvdelingid());
		model.setDepartmentName(department.getNavn());
		List<HandymanSyncEntitiesHandymanApiModelsDepartmentsSimpleDepartment> body
				= new ArrayList<>(1);
		body.add(model);
		// The start time goes to the response and failure logs so they can report elapsed time.
		long start = System.nanoTime();
		RestSyncLog.info("POST /api/departments starter ID=" + department.getAvdelingid());
		try {
			DepartmentsApi api = new DepartmentsApi(HandymanOptionsPage.getApiClient());
			List<HandymanSyncEntitiesHandymanApiModelsResult> response
					= api.departmentsPostDepartment(body, null, null);
			RestSyncLog.response("POST /api/departments",
					department.getAvdelingid(), response, start);
			// Runs inside the try so that a rejected result is logged through the
			// HandymanException branch before being rethrown.
			validateResult(department.getAvdelingid(), response);
		} catch (ApiException e) {
			RestSyncLog.apiFailure("POST /api/departments",
					department.getAvdelingid(), e, start);
			throw new HandymanException("REST-eksport av avdeling feilet: "
					+ e.getMessage(), e);
		} catch (HandymanException e) {
			RestSyncLog.failure("POST /api/departments",
					department.getAvdelingid(), e);
			throw e;
		} catch (Exception e) {
			RestSyncLog.failure("POST /api/departments",
					department.getAvdelingid(), e);
			throw new HandymanException("REST-tilkobling for avdeling feilet: "
					+ e.getMessage(), e);
		}
		// Departments already marked as synced skip the database write, but they are still posted.
		if (!department.getSynket()) {
			RestSyncLog.info("avdeling ID=" + department.getAvdelingid()
					+ " oppdaterer SYNKET=1");
			markSynced(department);
			RestSyncLog.info("avdeling ID=" + department.getAvdelingid()
					+ " SYNKET=1 lagret");
		}
		return 1;
	}

	/**
	 * Requires exactly one non-null result. hasError must be explicitly false, so a null flag
	 * counts as an error. A returned back-office ID, when present, must match the expected one.
	 * Example: with "10" expected, a returned "" or null is accepted, while "11" is rejected.
	 */
	static void validateResult(String expectedId,
			List<HandymanSyncEntitiesHandymanApiModelsResult> response)
			throws HandymanException {
		if (response == null || response.size() != 1 || response.get(0) == null) {
			throw new HandymanException(
					"Handyman ga ikke ett entydig resultat for avdeling " + expectedId);
		}
		HandymanSyncEntitiesHandymanApiModelsResult result = response.get(0);
		if (!Boolean.FALSE.equals(result.isHasError())) {
			throw new HandymanException("Handyman avviste avdeling " + expectedId
					+ ": " + result.getErrorMessage());
		}
		String returnedId = result.getBackofficeId();
		if (returnedId != null && !returnedId.isEmpty() && !expectedId.equals(returnedId)) {
			throw new HandymanException(
					"Handyman svarte med en annen avdelings-ID: " + returnedId);
		}
	}

	/**
	 * Requires a non-empty database key. Single quotes in the key are doubled inside the SQL
	 * literal. The update must touch exactly one row, and the connection is closed in the finally
	 * block even when that count check throws.
	 */
	private static void markSynced(avdelingObject department) throws HandymanException {
		String dbKey = department.getDbkey();
		if (dbKey == null || dbKey.isEmpty()) {
			throw new HandymanException("Mangler database-ID for avdeling "
					+ department.getAvdelingid());
		}
		jData db = new jData();
		try {
			int count = db.queryUpdateInt("UPDATE " + department.getTable()
					+ " SET SYNKET = 1 WHERE " + department.getKey() + " = '"
					+ dbKey.replace("'", "''") + "'");
			if (count != 1) {
				throw new HandymanException(
						"Avdelingen ble sendt, men SYNKET kunne ikke oppdateres for "
								+ department.getAvdelingid());
			}
		} finally {
			db.close();
		}
	}
}
