/*
 * Imports work-hour entries from the SmartDok API into local timerObject rows and then flags them
 * as exported in SmartDok. importHours fetches every entry in a date range, groups them by
 * workHourID, converts each group's entries through importStandardHour, saves the group and then
 * marks that ID as exported. importStandardHour resolves each SmartDok ID to a local key through
 * SmartdokAPIHelper.getInternalKey and throws MissingDataException when a mapping, employee or
 * opened project is missing. The two BigDecimal helpers turn an hours.minutes start time into
 * timestamps for the entry's time window.
 */
package com.garrevex.olfi.modules.project.smartdoc.rest.importers;

import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.project.smartdoc.options.SmartdokWSOptionsPage;
import com.garrevex.olfi.modules.project.smartdoc.rest.exporters.SmartdokDepartmentServiceV2;
import com.garrevex.olfi.modules.project.smartdoc.rest.exporters.SmartdokDietServiceV2;
import com.garrevex.olfi.modules.project.smartdoc.rest.exporters.SmartdokEquipmentServiceV2;
import com.garrevex.olfi.modules.project.smartdoc.rest.exporters.SmartdokOvertimeAdditionServiceV2;
import com.garrevex.olfi.modules.project.smartdoc.rest.exporters.SmartdokProjectsServiceV2;
import com.garrevex.olfi.modules.project.smartdoc.rest.exporters.SmartdokSubProjectsServiceV2;
import com.garrevex.olfi.modules.project.smartdoc.rest.exporters.SmartdokUnitAdditionServiceV2;
import com.garrevex.olfi.modules.project.smartdoc.rest.exporters.SmartdokWageServiceV2;
import com.garrevex.olfi.modules.project.smartdoc.rest.util.MissingDataException;
import com.garrevex.olfi.modules.project.smartdoc.rest.util.SmartdokAPIHelper;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.modules.timer.priser.TimePrislisteUtil;
import com.garrevex.smartdok.api.WorkHoursApi;
import com.garrevex.smartdok.invoker.ApiException;
import com.garrevex.smartdok.invoker.ApiResponse;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOWorkHourWorkHourOutput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOWorkHourWorkHourOutput;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SmartdokHoursImportV2
{
	
	
	/**
	 * Builds a fresh API client on each call and returns only the items of the returned collection
	 * for the given range.
	 */
	private static List<SmartDokAPICoreDTOWorkHourWorkHourOutput> getAllHours(OffsetDateTime fromDate, OffsetDateTime toDate) throws ApiException
	{
		WorkHoursApi api = new WorkHoursApi(SmartdokAPIHelper.getClient().getApiClient());
		SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOWorkHourWorkHourOutput workHoursGetWorkHours = api
				.workHoursGetWorkHours(fromDate, toDate, false, true, true, false, null, null, null, null);
		return workHoursGetWorkHours.getItems();
	}
	
	/**
	 * Wraps one ID in a list so the list overload can send a single mark-as-exported request.
	 */
	private static ApiResponse<Object> markHoursAsExported(int workHourID) throws ApiException
	{
		List<Integer> workHourIds = new ArrayList();
		workHourIds.add(workHourID);
		return markHoursAsExported(workHourIds);
	}
	
	/**
	 * Uses the WithHttpInfo variant so the caller can check the HTTP status code rather than only
	 * a body.
	 */
	private static ApiResponse<Object> markHoursAsExported(List<Integer> workHourIds) throws ApiException
	{
		WorkHoursApi api = new WorkHoursApi(SmartdokAPIHelper.getClient().getApiClient());
		return api.workHoursMarkAsExportedWithHttpInfo(workHourIds);
	}
	
	/**
	 * 
	 * @param fromDate
	 * @param toDate
	 * @return number of imported hours
	 * @throws MissingDataException
	 */
	public static int importHours(OffsetDateTime fromDate, OffsetDateTime toDate) throws MissingDataException, ApiException
	{
		
		// A MissingDataException from any entry stops the import at that point; groups handled
		// earlier stay saved and marked, while later groups are left for the next run.
		List<SmartDokAPICoreDTOWorkHourWorkHourOutput> timelisteItem = getAllHours(fromDate, toDate);
		int elementsImported = 0;
		// Grouping by workHourID lets each ID be saved and then marked as exported exactly once,
		// even if the API returns several entries for it.
		SetMap<Integer, SmartDokAPICoreDTOWorkHourWorkHourOutput> groupedHours = new SetMap<>();
		for (SmartDokAPICoreDTOWorkHourWorkHourOutput i : timelisteItem)
		{
			groupedHours.add(i.getWorkHourID(), i);
		}
		
		for (Map.Entry<Integer, Set<SmartDokAPICoreDTOWorkHourWorkHourOutput>> entrySet : groupedHours.entrySet())
		{
			Integer key = entrySet.getKey();
			Set<SmartDokAPICoreDTOWorkHourWorkHourOutput> value = entrySet.getValue();
			List<timerObject> hours = new ArrayList<>();
			for (SmartDokAPICoreDTOWorkHourWorkHourOutput t : value)
			{
				// Entries without a wage ID are dropped before conversion, so they are neither
				// saved nor counted in the returned total.
				if (t.getWageId() == null)
				{
					System.err.println("mottokk time uten lønnsart, hopper over, dette er timebank timer!");
					continue;
				}
				timerObject importStandardHour = importStandardHour(t);
				hours.add(importStandardHour);
			}
			
			EntityService.save(hours);
			
			// Every workHourID in the group is marked as exported after its hours are saved, even
			// when all entries were skipped for lacking a wage. A failed mark is only logged, and
			// the hours stay saved.
			ApiResponse<Object> markHoursAsExported = markHoursAsExported(key);
			if (markHoursAsExported != null && markHoursAsExported.getStatusCode() == 200)
			{
				System.out.println("Time er oppdatert som lest i SmartDok workHourID : " + key);
			}
			else
			{
				System.err.println("ERROR Smartdok klarte ikke å oppdatere workHourID" + key + " som lest hos smartdok");
			}
			
			// Counts only converted entries, so skipped entries and groups that were entirely
			// skipped add zero.
			elementsImported += hours.size();
			
		}
		
		return elementsImported;
	}
	
	/**
	 * Fills a new timerObject from one SmartDok entry; any mapping that cannot be resolved throws
	 * MissingDataException before the object is saved anywhere.
	 */
	private static timerObject importStandardHour(SmartDokAPICoreDTOWorkHourWorkHourOutput source) throws MissingDataException
	{
		timerObject time = EntityService.newObject(timerObject.class);
		// The SmartDok employee number is used directly as the local seller ID, so it must already
		// exist locally.
		if (!EntityService.exist(selgerObject.class, source.getEmployeeNo()))
		{
			throw new MissingDataException("Invalid user: " + source.getEmployeeNo(), source);
		}
		
		// Null and zero both mean no department; any other ID must have a local mapping or the
		// import fails.
		if (source.getDepartmentIDHours() != null && source.getDepartmentIDHours() != 0)
		{
			String department = SmartdokAPIHelper.getInternalKey(SmartdokDepartmentServiceV2.class, source.getDepartmentIDHours());
			if (department == null)
			{
				throw new MissingDataException("Invalid department: " + source.getDepartmentIDHours(), source);
			}
			else
			{
				time.setAvdelingid(department);
			}
		}
		// Stores the SmartDok workHourID as text so the saved row can be traced back to its source
		// entry.
		time.setFremmedref2(source.getWorkHourID() + "");
		time.setSelgerid(source.getEmployeeNo());
		time.setInfo(source.getComment());
		time.setFakturert(isOr(source.isInvoiced()));
		// Keeps the full instant of the source date in milliseconds; the time window below is
		// measured from this value.
		time.setRegdato(new Date(source.getDate().toInstant().toEpochMilli()));
		
		String projectId;
		// The subproject mapping is used only when the entry has a non-zero subproject and the
		// subproject option is enabled; otherwise the main project mapping is required.
		if (source.getSubProjectID() != null && source.getSubProjectID() != 0 && SmartdokWSOptionsPage.isUseSubProjects())
		{
			projectId = SmartdokAPIHelper.getInternalKey(SmartdokSubProjectsServiceV2.class, source.getSubProjectID());
			if (projectId == null)
			{
				// Carries the SmartDok ID, number, name, service class and parent project number
				// so the caller has enough detail to create the missing mapping.
				MissingDataException missingDataException = new MissingDataException("Invalid subproject: " + source.getSubProjectID() + ": " + source.getSubProjectNo() + " - " + source
						.getSubProjectName(), source);
				
				missingDataException.setSmartdokId(source.getSubProjectID().toString());
				missingDataException.setSuggestedItemId(source.getSubProjectNo());
				missingDataException.setSuggestedItemName(source.getSubProjectName());
				missingDataException.setService(SmartdokSubProjectsServiceV2.class);
				missingDataException.setExtraData(source.getProjectNo());
				
				throw missingDataException;
			}
			
		}
		else
		{
			projectId = SmartdokAPIHelper.getInternalKey(SmartdokProjectsServiceV2.class, source.getProjectID());
			if (projectId == null)
			{
				MissingDataException missingDataException = new MissingDataException("Invalid project: " + source.getProjectID() + ": " + source.getProjectNo() + " - " + source
						.getProjectName());
				
				missingDataException.setSmartdokId(source.getProjectID().toString());
				missingDataException.setSuggestedItemId(source.getProjectNo());
				missingDataException.setSuggestedItemName(source.getProjectName());
				missingDataException.setService(SmartdokProjectsServiceV2.class);
				
				throw missingDataException;
			}
			
		}
		time.setProsjektid(projectId);
		
		// The project must have an order head, which exists only once the project has been opened;
		// its head ID, order number, price agreement and department are copied onto the hour.
		OrdreDAO orderObjectForProject = ProjectUtil.getOrderObjectForProject(projectId);
		hodeObject get = orderObjectForProject.getHodeModel();
		if (get == null)
		{
			throw new MissingDataException("Prosjektet " + projectId + " er ikke åpnet før, det må åpnes i prosjektmodulen!");
		}
		time.setHodeid(get.getHodeid());
		time.setOrdrenr(get.getOrdrenr());
		time.setPrisavtaleid(get.getPrisavtaleid());
		time.setAvdelingid(get.getAvdelingid());
		
		// Matches the work description code against a section's external reference first, then
		// against an activity's; if neither matches, the section and activity stay unset without
		// an error.
		if (source.getWorkDescriptionCode() != null && !source.getWorkDescriptionCode().isEmpty())
		{
			try(jData sql = new jData();)
			{
				Object[] params =
				{ time.getProsjektid(), source.getWorkDescriptionCode() };
				ResultSet rs = sql.queryPreparedStatment("select avsnittid from avsnitt where prosjektid = ? and EKSTERNREF = ?", params);
				if (rs.first())
				{
					time.setAvsnittid(rs.getString("avsnittid"));
				}
				else
				{
					rs = sql.queryPreparedStatment("select avsnittid, aktivitetid from aktivitet where prosjektid = ? and EKSTERNREF = ?", params);
					if (rs.first())
					{
						time.setAvsnittid(rs.getString("avsnittid"));
						time.setAktivitetid(rs.getString("aktivitetid"));
					}
				}
			}
			catch (SQLException ex)
			{
				throw new EntityService.RuntimeSQLException(ex);
			}
			
		}
		
		// Equipment takes precedence over wage: a non-zero equipment ID supplies the wage type,
		// and in that case no VAT code or cost price is set.
		if (source.getEquipmentId() != null && source.getEquipmentId() != 0)
		{
			String lonnsartid = SmartdokAPIHelper.getInternalKey(SmartdokEquipmentServiceV2.class, source.getEquipmentId());
			if (lonnsartid == null)
			{
				throw new MissingDataException("Invalid equipment: " + source.getEquipmentId() + " code : " + source.getEquipmentCode(), source);
			}
			time.setLonnsartid(lonnsartid);
		}
		else
		{
			if (source.getWageId() == null)
			{
				
				throw new MissingDataException(
						"Invalid wage: " + source.getWageId() + "(Code = " + source.getWageCode() + ") (Diet: " + source.isDiet() + ", Addition: " + source.isWageAddition()
								+ ", UnitAddition: " + source.isUnitAddition() + ")", source);
			}
			String lonnsartid;
			// When more than one flag is true, overtime addition wins, then diet, then unit
			// addition; a regular wage mapping is used only when none of them is set.
			if (source.isWageAddition())
			{
				lonnsartid = SmartdokAPIHelper.getInternalKey(SmartdokOvertimeAdditionServiceV2.class, source.getWageId());
			}
			else if (source.isDiet())
			{
				lonnsartid = SmartdokAPIHelper.getInternalKey(SmartdokDietServiceV2.class, source.getWageId());
			}
			else if (source.isUnitAddition())
			{
				lonnsartid = SmartdokAPIHelper.getInternalKey(SmartdokUnitAdditionServiceV2.class, source.getWageId());
			}
			else
			{
				lonnsartid = SmartdokAPIHelper.getInternalKey(SmartdokWageServiceV2.class, source.getWageId());
			}
			
			if (lonnsartid == null)
			{
				throw new MissingDataException(
						"Invalid wage: " + source.getWageId() + "(Code = " + source.getWageCode() + ") (Diet: " + source.isDiet() + ", Addition: " + source.isWageAddition()
								+ ", UnitAddition: " + source.isUnitAddition() + ")", source);
			}
			time.setLonnsartid(lonnsartid);
			// Loads the local wage type to copy its VAT code; the cost price is then looked up
			// from the price list by seller and wage type.
			lonnsartObject objectbyId = EntityService.get(lonnsartObject.class, lonnsartid);
			
			time.setLonnsartid(objectbyId.getLonnsartid());
			time.setMvakodeid(objectbyId.getMvakodeid());
			
			BigDecimal kost = TimePrislisteUtil.getKost(time.getSelgerid(), time.getLonnsartid());
			time.setKostpris(kost);
		}
		
		// Diets always count as one unit and unit additions use net hours as the quantity; only
		// ordinary hours get a start and end time.
		if (source.isDiet())
		{
			time.setAntall(BigDecimal.ONE);
		}
		else if(source.isUnitAddition())
		{
			time.setAntall(new BigDecimal(source.getNetHours()));
		}
		else
		{
			// Start time: for example, a from-value of 7.30 becomes 7.50 decimal hours, which adds
			// 27,000,000 ms to the registration date.
			time.setTidfra(SmartdokHoursImportV2.decimalToTimeStamp(time.getRegdato().getTime(), SmartdokHoursImportV2.convertHourFormatToDecimalFormat(new BigDecimal(source
					.getOrdinaryHoursFrom()))));
			// End time is start plus net hours: from 7.30 with 8 net hours gives 15.50, which is
			// 55,800,000 ms after the registration date.
			time.setTidtil(SmartdokHoursImportV2.decimalToTimeStamp(time.getRegdato().getTime(), SmartdokHoursImportV2.convertHourFormatToDecimalFormat(new BigDecimal(source
					.getOrdinaryHoursFrom())).add(new BigDecimal(source.getNetHours()))));
			time.setAntall(new BigDecimal(source.getNetHours()));
		}
		// Time spent and time invoiced are both net hours in every branch, including diets, whose
		// quantity is still 1.
		time.setTidbrukt(new BigDecimal(source.getNetHours()));
		time.setTidfakturert(new BigDecimal(source.getNetHours()));
		
		return time;
	}
	
	/**
	 * Returns true as soon as any argument is non-null and true; nulls and an empty argument list
	 * give false.
	 */
	private static boolean isOr(Boolean ... adminAttested)
	{
		for (Boolean b : adminAttested)
		{
			if (b != null && b)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Substitutes zero for null so arithmetic can proceed on missing amounts.
	 */
	private static BigDecimal notNull(BigDecimal i)
	{
		if (i == null)
		{
			return BigDecimal.ZERO;
		}
		
		return i;
	}
	
	// Converts a time written as hours.minutes into decimal hours
	public static BigDecimal convertHourFormatToDecimalFormat(BigDecimal d)
	{
		// FLOOR keeps the whole hours, so 7.30 gives 7 and a remainder of 0.30 read as minutes; a
		// null argument throws NullPointerException.
		BigDecimal hour = d.setScale(0, RoundingMode.FLOOR);
		
		BigDecimal minutes = d.subtract(hour);
		
		// The factor 100/60 is rounded to 1.666667, so 0.30 becomes 0.5000001, then 0.50 after
		// rounding to two decimals; 0.45 gives 0.75.
		BigDecimal minuteDecimal = minutes.multiply(new BigDecimal("100").divide(new BigDecimal("60"), 6, BigDecimal.ROUND_HALF_UP)).setScale(2, BigDecimal.ROUND_HALF_UP);
		
		return hour.add(minuteDecimal);
	}
	
	private static java.sql.Timestamp decimalToTimeStamp(long startOfDay, java.math.BigDecimal decimalHours)
	{
		// Decimal hours are scaled to milliseconds in double arithmetic and truncated by the long
		// cast, so fractions of a millisecond are dropped.
		double fromMidnight = decimalHours.doubleValue() * 1000 * 60 * 60;
		return new java.sql.Timestamp((long) (startOfDay + fromMidnight));
	}
	

}
