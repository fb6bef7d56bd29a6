/*
 * Exports one local employee at a time to the Handyman REST API. The employee's fields are copied
 * into an API employee with a license block. A nonzero store ID is resolved to a server hsId by
 * listing the server's stores, and a department ID other than null, blank or "0" is resolved the
 * same way through the departments list. If either cannot be resolved, the export stops and asks
 * for it to be synced first. The employee is then posted and, if not already marked, flagged as
 * synced locally.
 */
package com.selmevik.sync;

import com.velreza.sync.SyncSelger;
import com.velreza.ui.options.HandymanOptionsPage;
import com.velreza.utils.HandymanException;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.handyman.wrapper.HandymanConnection;
import com.garrevex.restclient.handyman.api.DepartmentsApi;
import com.garrevex.restclient.handyman.api.EmployeeApi;
import com.garrevex.restclient.handyman.api.StoreApi;
import com.garrevex.restclient.handyman.invoker.ApiException;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsDepartmentsSimpleDepartment;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsEmployeesEmployee;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsEmployeesEmployeeLicense;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsEntity;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsResult;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsStoresStore;

import java.util.ArrayList;
import java.util.List;

public class RestSyncSelger extends SyncSelger implements RestBatchSync
{
	/**
	 * Set by the batch caller; getCount reads it and doExport passes it to RestBatchRunner.export.
	 */
	private boolean sendAllChanged;

	@Override
	public void setSendAllChanged(boolean sendAllChanged)
	{
		this.sendAllChanged = sendAllChanged;
	}

	@Override
	public boolean isSendAllChanged()
	{
		return sendAllChanged;
	}

	/**
	 * Follows the same rule as the order export: the full count only when sendAllChanged is set
	 * and sendAll is false, otherwise at most 1; for example, 5 pending with sendAll true gives 1.
	 */
	@Override
	public int getCount(boolean sendAll)
	{
		int count = super.getCount(sendAll);

		return sendAllChanged && !sendAll ? count : Math.min(1, count);
	}

	@Override
	public int doExport(boolean sendAll, HandymanConnection wireService) throws HandymanException
	{
		return RestBatchRunner.export(this, sendAll, sendAllChanged, wireService);
	}

	/**
	 * Accepts exactly one selgerObject and returns 1 after the POST was validated.
	 */
	@Override
	public int doExportObjects(List rows, HandymanConnection wireService) throws HandymanException
	{
		if (rows.size() != 1 || !(rows.get(0) instanceof selgerObject))
		{
			throw new HandymanException("REST-eksporten forventet én ansatt");
		}

		selgerObject employee = (selgerObject)rows.get(0);
		String employeeId = employee.getSelgerid();
		// This check runs before the try, so a missing ID is thrown without a RestSyncLog entry.
		if (employeeId == null || employeeId.isEmpty())
		{
			throw new HandymanException("Den ansatte mangler ID");
		}

		String logAction = "forbered ansatt";
		long requestStart = System.nanoTime();
		try
		{
			HandymanSyncEntitiesHandymanApiModelsEmployeesEmployee apiEmployee
					= new HandymanSyncEntitiesHandymanApiModelsEmployeesEmployee();
			apiEmployee.setEmployeeNo(employeeId);
			apiEmployee.setEmployeeName(employee.getNavn() == null ? "" : employee.getNavn());
			apiEmployee.setTelephone(employee.getTelefon());
			apiEmployee.setEmail(employee.getEmail());
			// The mobile number is sent in the smSEmail field; no other field receives it.
			apiEmployee.setSmSEmail(employee.getMobil());

			HandymanSyncEntitiesHandymanApiModelsEmployeesEmployeeLicense license
					= new HandymanSyncEntitiesHandymanApiModelsEmployeesEmployeeLicense();
			// Handheld access is sent as 1 or 0, while the two inventory flags are passed through
			// unchanged.
			license.setHandheld(employee.getPdabruker() ? 1 : 0);
			license.setInventoryControlAvailable(employee.getPdalagerstyring());
			license.setAllowStoreChanges(employee.getPdalagerendring());

			// A store ID of 0 sends no store reference and skips the store lookup.
			if (employee.getLagerid() != 0)
			{
				logAction = "GET /api/stores";
				StoreApi storeApi = new StoreApi(HandymanOptionsPage.getApiClient());
				// Stores are matched by comparing the local ID as decimal text with storeNo, so 7
				// matches "7" but not "007".
				Integer storeId = findStore(storeApi.storeGetStores(null, null), employee.getLagerid());
				if (storeId == null)
				{
					throw new HandymanException("Lager " + employee.getLagerid()
							+ " må synkroniseres før ansatt " + employeeId);
				}

				HandymanSyncEntitiesHandymanApiModelsEntity store
						= new HandymanSyncEntitiesHandymanApiModelsEntity();
				store.setId(storeId);
				license.setStoreReference(store);
			}

			apiEmployee.setLicense(license);

			String departmentId = employee.getAvdelingid();
			// A null, empty or "0" department ID sends no department reference.
			if (departmentId != null && !departmentId.isEmpty() && !"0".equals(departmentId))
			{
				logAction = "GET /api/departments";
				DepartmentsApi departmentApi
						= new DepartmentsApi(HandymanOptionsPage.getApiClient());
				Integer departmentId_ = findDepartment(
						departmentApi.departmentsGetDepartments(null, null), departmentId);
				if (departmentId_ == null)
				{
					throw new HandymanException("Avdeling " + departmentId
							+ " må synkroniseres før ansatt " + employeeId);
				}

				HandymanSyncEntitiesHandymanApiModelsEntity department
						= new HandymanSyncEntitiesHandymanApiModelsEntity();
				department.setId(departmentId_);
				apiEmployee.setDepartmentReference(department);
			}

			List<HandymanSyncEntitiesHandymanApiModelsEmployeesEmployee> employees
					= new ArrayList<>(1);
			employees.add(apiEmployee);

			logAction = "POST /api/employees";
			requestStart = System.nanoTime();
			RestSyncLog.info(logAction + " starter ID=" + employeeId
					+ " avdeling=" + departmentId
					+ " lager=" + employee.getLagerid());
			EmployeeApi api = new EmployeeApi(HandymanOptionsPage.getApiClient());
			List<HandymanSyncEntitiesHandymanApiModelsResult> results
					= api.employeePostEmployees(employees, null, null);
			RestSyncLog.response(logAction, employeeId, results, requestStart);
			RestSyncSupport.validate("ansatt", employeeId, results);
		}
		catch (ApiException ex)
		{
			RestSyncLog.apiFailure(logAction, employeeId, ex, requestStart);
			throw RestSyncSupport.apiError("ansatt", employeeId, ex);
		}
		catch (HandymanException ex)
		{
			RestSyncLog.failure(logAction, employeeId, ex);
			throw ex;
		}
		catch (Exception ex)
		{
			RestSyncLog.failure(logAction, employeeId, ex);
			throw new HandymanException("REST-eksport av ansatt feilet: " + ex.getMessage(), ex);
		}

		// markSynced runs after the try, so its failures are not logged or wrapped by the catches
		// above.
		if (!employee.getSynket())
		{
			RestSyncSupport.markSynced(employee, "Ansatt", employeeId);
		}

		return 1;
	}

	/**
	 * Returns the hsId of the first department whose departmentID equals the given text exactly.
	 * It skips null entries and returns null for a null list or when nothing matches.
	 */
	private static Integer findDepartment(
			List<HandymanSyncEntitiesHandymanApiModelsDepartmentsSimpleDepartment> departments,
			String departmentId)
	{
		if (departments != null)
		{
			for (HandymanSyncEntitiesHandymanApiModelsDepartmentsSimpleDepartment department
					: departments)
			{
				if (department != null && departmentId.equals(department.getDepartmentID()))
				{
					return department.getHsId();
				}
			}
		}

		return null;
	}

	/**
	 * Works like findDepartment, comparing the store ID's decimal text with each store's storeNo.
	 */
	private static Integer findStore(
			List<HandymanSyncEntitiesHandymanApiModelsStoresStore> stores,
			int storeId)
	{
		if (stores != null)
		{
			for (HandymanSyncEntitiesHandymanApiModelsStoresStore store : stores)
			{
				if (store != null && Integer.toString(storeId).equals(store.getStoreNo()))
				{
					return store.getHsId();
				}
			}
		}

		return null;
	}
}
