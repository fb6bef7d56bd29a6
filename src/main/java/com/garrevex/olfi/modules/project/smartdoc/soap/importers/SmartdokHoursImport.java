/*
 * Pulls hour registrations from a SOAP time-tracking service and stores them as local hour
 * records. importHours fetches all items, groups them by work-hour ID and converts each item with
 * importStandardHour. It saves each group and marks the group's ID as exported remotely only if at
 * least one record came out of it. importStandardHour maps the employee, department, project or
 * subproject, section or activity, and wage or equipment type through the helper's key lookups,
 * and throws MissingDataException when a mapping is absent. That exception is not caught in
 * importHours, so it ends the run, while groups processed before it stay saved and marked.
 */
package com.garrevex.olfi.modules.project.smartdoc.soap.importers;

import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.project.smartdoc.options.SmartdokWSOptionsPage;
import com.garrevex.olfi.modules.project.smartdoc.soap.SyncException;
import com.garrevex.olfi.modules.project.smartdoc.soap.exporters.SmartdokDepartmentService;
import com.garrevex.olfi.modules.project.smartdoc.soap.exporters.SmartdokDietService;
import com.garrevex.olfi.modules.project.smartdoc.soap.exporters.SmartdokEquipmentService;
import com.garrevex.olfi.modules.project.smartdoc.soap.exporters.SmartdokOvertimeAdditionService;
import com.garrevex.olfi.modules.project.smartdoc.soap.exporters.SmartdokProjectService;
import com.garrevex.olfi.modules.project.smartdoc.soap.exporters.SmartdokSubProjectService;
import com.garrevex.olfi.modules.project.smartdoc.soap.exporters.SmartdokUnitAdditionService;
import com.garrevex.olfi.modules.project.smartdoc.soap.exporters.SmartdokWageService;
import com.garrevex.olfi.modules.project.smartdoc.soap.util.LoginService;
import com.garrevex.olfi.modules.project.smartdoc.soap.util.MissingDataException;
import com.garrevex.olfi.modules.project.smartdoc.soap.util.SmartdokWSHelper;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.modules.timer.priser.TimePrislisteUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import no.smartdok.ArrayOfTimelisteItem;
import no.smartdok.ReturnObjectAPI;
import no.smartdok.SmartDokAPI;
import no.smartdok.SmartDokAPISoap;
import no.smartdok.TimelisteItem;

/**
 * Holds no fields, so every call works only on what the service returns and what it looks up.
 */
public class SmartdokHoursImport {

	/**
	 * The deprecated Date constructor adds 1900 to the year and counts months from zero, so the
	 * upper bound is 1 February 4000; the lower bound is one millisecond after the epoch.
	 */
	private static ArrayOfTimelisteItem getAllHours(String login) {
		final SmartDokAPI service = SmartdokWSHelper.getService();
		final SmartDokAPISoap port = service.getSmartDokAPISoap12();
		return port.getAllHours(login, SmartdokWSHelper.convertDate(new Date(1)),
				SmartdokWSHelper.convertDate(new Date(2100, 1, 1, 0, 0)), false, true, false);
	}

	/**
	 * Tells the service that one work-hour ID was taken, using the same login token that fetched
	 * the hours.
	 */
	private static ReturnObjectAPI markHoursAsExported(String crypt, String workHourID) {
		final SmartDokAPI service = SmartdokWSHelper.getService();
		final SmartDokAPISoap port = service.getSmartDokAPISoap12();
		return port.markHoursAsExported(crypt, workHourID);
	}

	/**
	 * Logs in first to get the token that the other overload needs for both fetching and marking.
	 */
	public static int importHours(String user, String password) throws SyncException, MissingDataException {
		String login = LoginService.login(user, password);
		return importHours(login);
	}

	public static int importHours(String secretKey) throws MissingDataException {
		ArrayOfTimelisteItem allHours = getAllHours(secretKey);
		List<TimelisteItem> timelisteItem = allHours.getTimelisteItem();
		int elementsImported = 0;
		// Several items can share one work-hour ID, so they are collected per ID and saved and
		// marked as one unit.
		SetMap<Integer, TimelisteItem> groupedHours = new SetMap<>();
		for (TimelisteItem i : timelisteItem)
			groupedHours.add(i.getWorkHourID(), i);
		for (Map.Entry<Integer, Set<TimelisteItem>> entrySet : groupedHours.entrySet()) {
			Integer key = entrySet.getKey();
			Set<TimelisteItem> value = entrySet.getValue();
			List<timerObject> hours = new ArrayList<>();
			for (TimelisteItem t : value) {
				// This skip runs before importStandardHour, so an item with equipment but no wage
				// ID is also dropped; if every item in a group is dropped, the group is neither
				// saved nor marked.
				if (t.getWageId() == null) {
					System.err.println("mottokk time uten lønnsart, hopper over, dette er timebank timer!");
					continue;
				}
				timerObject importStandardHour = importStandardHour(t, secretKey);
				hours.add(importStandardHour);
			}
			// The count only grows by records actually converted, so the return value is the
			// number of saved records, not the number of fetched items.
			EntityService.save(hours);
			elementsImported += hours.size();
			// The group key is marked as exported once, only after the whole group has been saved.
			if (!hours.isEmpty()) {
				ReturnObjectAPI markHoursAsExported = markHoursAsExported(secretKey, Integer.toString(key));
				// A failed or null reply is only logged; the saved records are kept and the loop
				// goes on to the next group.
				if (markHoursAsExported == null || !markHoursAsExported.isResult()) {
					System.err.println("ERROR Smartdok klarte ikke å oppdatere workHourID" + key
							+ " som lest hos smartdok");
				}
			}
		}
		return elementsImported;
	}

	/**
	 * Builds one unsaved hour record; the caller saves it together with the rest of its group.
	 */
	private static timerObject importStandardHour(TimelisteItem source, String secretKey) throws MissingDataException {
		final timerObject target = EntityService.newObject(timerObject.class);
		if (!EntityService.exist(selgerObject.class, source.getEmployeeNo())) {
			throw new MissingDataException("Invalid user: " + source.getEmployeeNo(), source);
		} else {
			// A department ID of null or zero means none is given. The looked-up value is replaced
			// further down by the project header's department, but a missing mapping still throws
			// here.
			if (source.getDepartmentIDHours() != null && source.getDepartmentIDHours() != 0) {
				String department = SmartdokWSHelper.getInternalKey(SmartdokDepartmentService.class,
						source.getDepartmentIDHours());
				if (department == null) {
					throw new MissingDataException("Invalid department: " + source.getDepartmentIDHours(), source);
				}
				target.setAvdelingid(department);
			}
			// Keeps the remote work-hour ID as text, which is the same key importHours uses to
			// mark the group.
			target.setFremmedref2(source.getWorkHourID() + "");
			target.setSelgerid(source.getEmployeeNo());
			target.setInfo(source.getComment());
			// A null invoiced flag counts as false.
			target.setFakturert(isOr(source.isInvoiced()));
			target.setRegdato(source.getDate().toGregorianCalendar().getTime());
			String projectId;
			// The subproject is used only when its ID is non-null, non-zero and the option is on;
			// in every other case the main project ID is looked up.
			if (source.getSubProjectID() != null && source.getSubProjectID() != 0 && SmartdokWSOptionsPage
					.isUseSubProjects()) {
				projectId = SmartdokWSHelper.getInternalKey(
						SmartdokSubProjectService.class,
						source.getSubProjectID());
				if (projectId == null) {
					MissingDataException missingDataException = new MissingDataException(
							"Invalid subproject: " + source.getSubProjectID() + ": " + source.getSubProjectNo() + " - "
									+ source.getSubProjectName(), source);
					missingDataException.setSmartdokId(Integer.toString(source.getSubProjectID()));
					missingDataException.setSuggestedItemId(source.getSubProjectNo());
					missingDataException.setSuggestedItemName(source.getSubProjectName());
					missingDataException.setService(SmartdokSubProjectService.class);
					missingDataException.setExtraData(source.getProjectNo());
					throw missingDataException;
				}
			} else {
				projectId = SmartdokWSHelper.getInternalKey(
						SmartdokProjectService.class,
						source.getProjectID());
				if (projectId == null) {
					MissingDataException missingDataException = new MissingDataException(
							"Invalid project: " + source.getProjectID() + ": "
									+ source.getProjectNo() + " - " + source.getProjectName());
					missingDataException.setSmartdokId(Integer.toString(source.getProjectID()));
					missingDataException.setSuggestedItemId(source.getProjectNo());
					missingDataException.setSuggestedItemName(source.getProjectName());
					missingDataException.setService(SmartdokProjectService.class);
					throw missingDataException;
				}
			}
			target.setProsjektid(projectId);
			// The project must already have an order header, because the price agreement and the
			// department come from it.
			OrdreDAO orderObjectForProject = ProjectUtil.getOrderObjectForProject(
					projectId);
			hodeObject get = orderObjectForProject.getHodeModel();
			if (get == null) {
				throw new MissingDataException("Prosjektet " + projectId
						+ " er ikke åpnet før, det må åpnes i prosjektmodulen!");
			}
			target.setPrisavtaleid(get.getPrisavtaleid());
			target.setAvdelingid(get.getAvdelingid());
			// Matches the work description code first against sections, then against activities,
			// both within the project. An activity match fills both section and activity, and no
			// match leaves both unset.
			if (source.getWorkDescriptionCode() != null && !source.getWorkDescriptionCode().isEmpty()) {
				try (jData sql = new jData()) {
					Object[] params = {target.getProsjektid(), source.getWorkDescriptionCode()};
					ResultSet rs = sql.queryPreparedStatment(
							"select avsnittid from avsnitt where prosjektid = ? and EKSTERNREF = ?", params);
					if (rs.first()) {
						target.setAvsnittid(rs.getString("avsnittid"));
					} else {
						rs = sql.queryPreparedStatment(
								"select avsnittid, aktivitetid from aktivitet where prosjektid = ? and EKSTERNREF = ?",
								params);
						if (rs.first()) {
							target.setAvsnittid(rs.getString("avsnittid"));
							target.setAktivitetid(rs.getString("aktivitetid"));
						}
					}
				} catch (SQLException ex) {
					// Wraps the checked SQL error so it passes through a method that declares only
					// MissingDataException.
					throw new EntityService.RuntimeSQLException(ex);
				}
			}
			// Equipment wins over wage: when an equipment ID is present, the wage mapping, VAT
			// code and cost price steps are all skipped.
			if (source.getEquipmentId() != null && source.getEquipmentId() != 0) {
				String lonnsartid = SmartdokWSHelper.getInternalKey(SmartdokEquipmentService.class,
						source.getEquipmentId());
				if (lonnsartid == null) {
					throw new MissingDataException("Invalid equipment: " + source.getEquipmentId(), source);
				}
				target.setLonnsartid(lonnsartid);
			} else {
				if (source.getWageId() == null) {
					throw new MissingDataException(
							"Invalid wage: " + source.getWageId() + "(Code = " + source.getWageCode() + ") "
									+ "(Diet: " + source.isDiet() + ", Addition: " + source.isWageAddition()
									+ ", UnitAddition: " + source.isUnitAddition() + ")",
							source);
				}
				String lonnsartid;
				// The order of these checks decides the mapping table, so an item flagged as both
				// addition and diet is mapped as an overtime addition.
				if (source.isWageAddition()) {
					lonnsartid = SmartdokWSHelper.getInternalKey(
							SmartdokOvertimeAdditionService.class,
							source.getWageId());
				} else if (source.isDiet()) {
					lonnsartid = SmartdokWSHelper.getInternalKey(
							SmartdokDietService.class,
							source.getWageId());
				} else if (source.isUnitAddition()) {
					lonnsartid = SmartdokWSHelper.getInternalKey(
							SmartdokUnitAdditionService.class,
							source.getWageId());
				} else {
					lonnsartid = SmartdokWSHelper.getInternalKey(SmartdokWageService.class, source.getWageId());
				}
				if (lonnsartid == null) {
					throw new MissingDataException(
							"Invalid wage: " + source.getWageId() + "(Code = " + source.getWageCode() + ") "
									+ "(Diet: " + source.isDiet() + ", Addition: " + source.isWageAddition()
									+ ", UnitAddition: " + source.isUnitAddition() + ")",
							source);
				}
				target.setLonnsartid(lonnsartid);
				// The VAT code comes from the mapped wage type, and the cost price comes from the
				// price list for this employee and wage type.
				lonnsartObject objectbyId = EntityService.get(lonnsartObject.class, lonnsartid);
				target.setMvakodeid(objectbyId.getMvakodeid());
				// try to load kost from prislisten
				BigDecimal kost = TimePrislisteUtil.getKost(target.getSelgerid(), target.getLonnsartid());
				target.setKostpris(kost);
			}

			// Diet counts as one unit and a unit addition counts net hours. Only ordinary hours
			// get times: a start of 7.30 converts to 7.50, and adding 7.5 net hours gives 15.00,
			// so the record runs from 07:30 to 15:00 past the registration date's timestamp.
			if (source.isDiet()) {
				target.setAntall(BigDecimal.ONE);
			} else if (source.isUnitAddition()) {
				target.setAntall(source.getNetHours());
			} else {
				target.setTidfra(decimalToTimeStamp(target.getRegdato().getTime(),
						convertHourFormatToDecimalFormat(source.getOrdinaryHoursFrom())));
				target.setTidtil(decimalToTimeStamp(target.getRegdato().getTime(),
						convertHourFormatToDecimalFormat(source.getOrdinaryHoursFrom())
								.add(source.getNetHours())));
				target.setAntall(source.getNetHours());
			}

			// Time used and time invoiced are both set to net hours for every kind of item, diet
			// included.
			target.setTidbrukt(source.getNetHours());
			target.setTidfakturert(source.getNetHours());
		}
		return target;
	}

	/**
	 * Returns true if any argument is non-null and true; no arguments give false.
	 */
	private static boolean isOr(Boolean... adminAttested) {
		for (Boolean b : adminAttested)
			if (b != null && b)
				return true;
		return false;
	}

	/**
	 * Reads the fraction as minutes written as hundredths, so 0.45 means 45 minutes. Example: 7.45
	 * keeps hour 7, and 0.45 × 1.666667 = 0.75000015 rounds to 0.75, giving 7.75. FLOOR makes a
	 * negative input such as -1.30 split into -2 and 0.70.
	 */
	public static BigDecimal convertHourFormatToDecimalFormat(BigDecimal d) {
		BigDecimal hour = d.setScale(0, RoundingMode.FLOOR);
		BigDecimal minutes = d.subtract(hour);
		BigDecimal minuteDecimal = minutes.multiply(new BigDecimal("100").divide(new BigDecimal("60"), 6,
				BigDecimal.ROUND_HALF_UP)).setScale(2, BigDecimal.ROUND_HALF_UP);
		return hour.add(minuteDecimal);
	}

	/**
	 * Converts decimal hours to milliseconds through double arithmetic and truncates the sum, so
	 * 7.5 adds 27,000,000 ms to the start value.
	 */
	private static Timestamp decimalToTimeStamp(long startOfDay, BigDecimal decimalHours) {
		double fromMidnight = decimalHours.doubleValue() * 1000d * 60d * 60d;
		return new Timestamp((long) (startOfDay + fromMidnight));
	}

	/**
	 * Returns zero in place of null so callers can do arithmetic without a null check.
	 */
	private static BigDecimal notNull(BigDecimal i) {
		if (i == null)
			return BigDecimal.ZERO;
		return i;
	}
}
