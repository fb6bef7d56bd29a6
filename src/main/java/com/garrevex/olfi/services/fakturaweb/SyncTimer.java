/*
 * Copies hours registered in the web time tracker into the local timer table, and keeps units
 * (enhet) matched both ways between the local enhet table and the web config service. For hours,
 * getAllUnSyncedHours runs batches through _getAllUnSyncedHours, which fetches unsynced web
 * entries and hands each to saveHour. saveHour builds the timer row and also writes attached
 * files, material lines on the project's order and extra rows per unit. The entry is marked synced
 * on the web only after saveHour returns. For units, SyncAllEnhet pushes every local unit, while
 * SyncEnhet reconciles by web id or unit code and records the last sync time, which updateUnitCode
 * reads to choose which side wins. FakturawebSyncIdCacher and SyncUtils translate between web ids
 * and local keys.
 */
package com.garrevex.olfi.services.fakturaweb;

import com.jgoodies.binding.beans.Model;
import com.garrevex.client.ConfigClient;
import com.garrevex.client.TimetrackerClient;
import com.garrevex.client.UsersClient;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.util.DateUtil;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.dataObjects.enhetObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.DBTools;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreLinjeUtils;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.project.smartdoc.soap.util.MissingDataException;
import com.garrevex.olfi.modules.project.util.ProjectReservationUtil;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.modules.timer.LonnsartUtil;
import com.garrevex.olfi.modules.timer.priser.TimePrislisteUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.services.fakturaweb.exception.WebSyncException;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.ProjectActivitySync;
import com.garrevex.web.client.config.UnitDTO;
import com.garrevex.web.client.timetracker.File;
import com.garrevex.web.client.timetracker.TimeEntryInfo;
import com.garrevex.web.client.timetracker.TimeEntryMaterialDTO;
import com.garrevex.web.client.timetracker.TimeEntryUnitsDTO;
import com.garrevex.web.client.users.UserDTO;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.soap.SOAPException;

import org.apache.commons.beanutils.BeanUtils;

public class SyncTimer {

	/**
	 * Collects the ids of approved local hours that have no web id (zerpid null or empty), were
	 * registered in 2018 or later and are not flagged FAKTURAWEB_NO_EXPORT. The cursor is closed
	 * in finally even when the query throws.
	 */
	public static List<Integer> getNewLocalTimeEntries() {
		List<Integer> timer = new ArrayList<Integer>();
		jData data = new jData();
		try {
			data.query(
					"SELECT timerid FROM timer where (zerpid is null or zerpid = '') and YEAR(regdato) > 2017 and godkjent=1 and FAKTURAWEB_NO_EXPORT=0");
			if (data.gotoFirst()) {
				do {
					timer.add(data.getPropertyint("timerid"));
				} while (data.gotoNext());
			}
		} finally {
			data.close();
		}
		return timer;
	}

	/**
	 * Calls the batch method again while a batch returns exactly 1000 entries. The count check
	 * caps the loop: the call made when count is 20 never repeats, so at most 21 batches run. The
	 * result is the sum of entries fetched, not the number of hours saved.
	 */
	public static int getAllUnSyncedHours() throws SOAPException, Exception, WebSyncException {
		int totalCount = 0;
		boolean again = false;
		int count = 0;
		do{
			int batchCount = _getAllUnSyncedHours();
			totalCount = totalCount + batchCount;
			if (batchCount ==1000 && count != 20) {
				again = true;
			} else {
				again = false;
			}
			count++;
		}while(again == true);
		return totalCount;
	}
	/**
	 * Fetches all web users and the unsynced entries, then handles each entry in turn. An
	 * exception from saveHour is not caught here, so it ends the batch: entries before it stay
	 * marked synced and the rest wait for a later run. The return value is the number fetched,
	 * whether or not each entry was stored.
	 */
	public static int _getAllUnSyncedHours() throws SOAPException, Exception, WebSyncException {
		UsersClient cx = new UsersClient(SyncConUtils.getConnection());
		List<UserDTO> allUsers = cx.getAllUsers();
		
		List<TimeEntryInfo> savedHours = new ArrayList<TimeEntryInfo>();
		TimetrackerClient c = new TimetrackerClient(SyncConUtils.getConnection());
		int counter = 0;
		List<TimeEntryInfo> nonSyncTimeEntries = c.getNonSyncTimeEntries();
		for (TimeEntryInfo timeEntryInfo : nonSyncTimeEntries) {
			
			// An entry with zero value and no assets, materials or units is marked synced on the
			// web without any local row being written.
			if (timeEntryInfo.getEntryValue() == 0 && timeEntryInfo.getAssets().isEmpty() && timeEntryInfo.getMaterials().isEmpty() && timeEntryInfo.getUnits().isEmpty()) {
				savedHours.add(timeEntryInfo);
				c.markTimeEntriesAsSync(timeEntryInfo.getEntryId());
			} else {

				UserDTO u = null;
				// Linear scan over every user; when several match, the last match is kept.
				for (UserDTO user : allUsers) {
					Long userId = user.getUserId();
					if (userId == timeEntryInfo.getUserId()) {
						u = user;
					}
				}

				// saveHour also returns true when the hour already exists locally, so such an
				// entry is marked synced again without a second row.
				boolean saveHour = saveHour(timeEntryInfo, c , u);
				if (saveHour) {
					counter++;
					savedHours.add(timeEntryInfo);
					c.markTimeEntriesAsSync(timeEntryInfo.getEntryId());
				}
			}
		}
		return nonSyncTimeEntries.size();
	}

	/**
	 * Check if hour exist, avoid double entries
	 */
	private static boolean doHourExist(String id) {
		jData data = new jData();
		try {
			// Only rows with fakturaweb_time=1 count. saveHour sets that flag on the rows it
			// imports, so a local row that merely shares the ZERPID does not block the import.
			data.query("select 1 FROM timer where timer.ZERPID='" + id + "' and fakturaweb_time=1");
			if (data.gotoFirst()) {
				return true;
			}
			return false;
		} finally {
			data.close();
		}
	}

	/**
	 * Returns true or throws a RuntimeException; it never returns false. Resolution runs in order:
	 * seller, then project (price agreement, department, section and activity), then department
	 * fallback, then the materials check, start time and lønnsart. Only the lønnsart branch writes
	 * anything. An unknown lønnsart throws before any row, file or line is stored.
	 */
	private static boolean saveHour(TimeEntryInfo t, TimetrackerClient c, UserDTO user) throws SOAPException {
		if (doHourExist(t.getEntryId().toString()))
			return true;
		// The start time begins at the entry date. A timeFrom of "07:30" later adds 7 hours and 30
		// minutes to it.
		Calendar startTime = t.getEntryDate().toGregorianCalendar();

		DBService<timerObject> timeDbService = new DBService<timerObject>(timerObject.class);
		timerObject newHourRecord = timeDbService.ny();

		// Sett selger
		String timeFrom = t.getTimeFrom();
		// Maps the web user id to the local selgerid through the sync key cache. With no mapping,
		// the hour cannot be assigned and is rejected.
		String userId = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("selger", t.getUserId());
		if (userId == null) {
			throw new RuntimeException("Ukjent selger på timen " + toHumanString(t));
		}
		newHourRecord.setSelgerid(userId);

		// Sett prosjekt
		if (t.getProjectId() != null && t.getProjectId() != 0) {
			// Translates the web project id to the local prosjekt key. A missing key means the
			// project was never synced here.
			String projectId = SyncUtils.getIntId(t.getProjectId(), "prosjekt");
			if (projectId == null) {
				throw new RuntimeException("Timen " + toHumanString(t) + " bruker Prosjektet " + t.getProjectId() + ", men det finnes ikke i garrevex!");
			}
			newHourRecord.setProsjektid(projectId);

			OrdreDAO orderObjectForProject = ProjectUtil.getOrderObjectForProject(projectId, true);

			// The project's order header supplies the price agreement and the department. The
			// department set here is what makes the seller fallback below skip.
			hodeObject hode = orderObjectForProject.getHodeModel();
			newHourRecord.setPrisavtaleid(hode.getPrisavtaleid());
			newHourRecord.setAvdelingid(hode.getAvdelingid());
			
			// Avsnitt/aktiviter
			if (t.getActivityId() != 0) {
				String activityId = SyncUtils.getIntId(t.getActivityId(), "projectActivity");
				try {
					if (activityId != null) {
						// The decoded list holds the project at index 0, the section at 1 and,
						// when present, the activity at 2. A two-element list leaves the activity
						// null. The project element is read but not used.
						List<String> decodeId = ProjectActivitySync.decodeId(activityId);
						String prosjekt = decodeId.get(0);
						String avsnitt = decodeId.get(1);
						String aktiv = decodeId.size() > 2 ? decodeId.get(2) : null;
						newHourRecord.setAvsnittid(avsnitt);
						newHourRecord.setAktivitetid(aktiv);
					}
				} catch (Exception e) {
					// Any failure while decoding, including a list shorter than two elements, is
					// rethrown with the hour described.
					throw new RuntimeException("Klarte ikke å lese avsnitt / aktivitet fra timen " + toHumanString(t),e);
				}
			}
		}

		// Only runs when the project gave no department, or no project was set; it looks up the
		// seller and takes the department from the seller.
		if (newHourRecord.getAvdelingid() == null) {
			// Fikk ikke noen avdeling gjennom prosjektet, henter selger da på den
			selgerObject selger = EntityService.get(selgerObject.class, newHourRecord.getSelgerid());
			newHourRecord.setAvdelingid(selger.getAvdelingid());
		}
		// Material lines go onto the project's order, so an hour with materials must have a project
		// before it is saved; otherwise the saved hour is marked synced later and its materials are lost.
		if (t.getMaterials() != null && !t.getMaterials().isEmpty() && newHourRecord.getProsjektid() == null) {
			throw new RuntimeException("Timen " + toHumanString(t) + " har materiell, men mangler prosjekt");
		}
		
		// Sett tid
		if (timeFrom != null) {
			// Expects "HH:mm". A part that is not a number throws NumberFormatException, which is
			// not caught in this method.
			String[] split = timeFrom.split(":");
			startTime.add(Calendar.HOUR_OF_DAY, Integer.parseInt(split[0]));
			startTime.add(Calendar.MINUTE, Integer.parseInt(split[1]));
		}
		// Kommentar
		newHourRecord.setInfo(t.getComments());
		// Kopler mot faktura web
		newHourRecord.setZerpid(t.getEntryId().toString());
		// Sett lønnsart
		long salaryCodeId = t.getSalaryCodeId();
		// Maps the web salary code to a local lønnsart key. When there is none, the else branch at
		// the end throws.
		String lonnArt = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("lonnsart", salaryCodeId);
		if (lonnArt != null) {
			lonnsartObject lonnsart = LonnsartUtil.getLonnsart(lonnArt);
			newHourRecord.setLonnsartid(lonnArt);
			newHourRecord.setLonnsartenhet(lonnsart.getEnhet());
			newHourRecord.setLonnsartnavn(lonnsart.getNavn());
			// "F.Web" and the fakturaweb_time flag mark the row as imported; doHourExist relies on
			// the flag.
			newHourRecord.setOpprettetav("F.Web");
			newHourRecord.setFakturaweb_time(true);
			
			// A second lookup of the same lønnsart supplies the VAT code. The cost price comes
			// from the seller's price list for that lønnsart, and it stays unset when this lookup
			// returns null.
			lonnsartObject lonnsartById = EntityService.get(lonnsartObject.class, newHourRecord.getLonnsartid());
			if (lonnsartById != null) {
				newHourRecord.setMvakodeid(lonnsartById.getMvakodeid());
				BigDecimal kost = TimePrislisteUtil.getKost(newHourRecord.getSelgerid(), newHourRecord.getLonnsartid());
				newHourRecord.setKostpris(kost);
			}
			
			// Sett timer brukt
			if (t.getBreakTime() == null)
				t.setBreakTime(new Double(0.0));
			newHourRecord.setTidfra(new Timestamp(startTime.getTime().getTime()));
			
			// The end time is the start plus the entry value in hours plus the break converted
			// from minutes, rounded to two decimals. Example: start 07:30, value 7.5 and break 30
			// give 7.5 + 0.50 = 8.0 hours, so the end is 15:30.
			newHourRecord.setTidtil(new Timestamp(DateUtil.getIncreaseTimeByHourDecimal(startTime.getTime(), new BigDecimal(t.getEntryValue()).add(new BigDecimal(Double.toString(t.getBreakTime()))
					.divide(new BigDecimal("60"),2, BigDecimal.ROUND_HALF_UP))).getTime()));
			newHourRecord.setRegdato(startTime.getTime());
			
			// antall takes the exact binary value of the double, while tidbrukt and tidfakturert
			// take its decimal string form. For 7.5 all three are equal.
			newHourRecord.setAntall(new BigDecimal(t.getEntryValue()));
			newHourRecord.setTidbrukt(new BigDecimal(Double.toString(t.getEntryValue())));
			newHourRecord.setTidfakturert(new BigDecimal(Double.toString(t.getEntryValue())));
			// A zero-value entry only reaches this point when it carries assets, materials or
			// units. Its main row is not saved, but its files, materials and units below are still
			// processed.
			if (t.getEntryValue() != 0) {
				timeDbService.lagre(newHourRecord);	
			}
			
			// Bilder
			List<File> files = t.getFiles();
			for (File file : files) {
				// Only the last path segment is kept, so file names from the web cannot point
				// outside /garrevexRoot/timer/.
				String fileName = baseFileName(file.getFileName());
				if (fileName == null) {
					continue;
				}
				rep_nodeObject cv = new rep_nodeObject();
				cv.setName(fileName);
				cv.setDescription(file.getComments());
				cv.setParentpath("/garrevexRoot/timer/");
				cv.setPath("/garrevexRoot/timer/" + fileName);
				// A file without content creates neither a CMS node nor a relation to the hour.
				if(file.getFileContent() != null){
					CmsUtil.saveCmsNode(cv, file.getFileContent());
					CmsDbTools.insertRelation(cv, newHourRecord);
				}	
			}
			
			// Linjer
			List<TimeEntryMaterialDTO> materials = t.getMaterials();
			// Each material becomes a line on the project's order. Each line takes its project,
			// section, activity, seller and dates from the hour record.
			if (materials != null && !materials.isEmpty()) {
				OrdreDAO orderObjectForProject = ProjectUtil.getOrderObjectForProject(newHourRecord.getProsjektid());
				List<linjeObject> newLinesForProject = new ArrayList<linjeObject>();
				for (TimeEntryMaterialDTO material : materials) {
					try {
						try {
							linjeObject createLine = createLine(newHourRecord, orderObjectForProject, material);
							newLinesForProject.add(createLine);
							orderObjectForProject.addLinjeObject(createLine);
						} finally {
							// Because this sits in finally, the order header is saved once per
							// material even when createLine throws, before the failure is
							// rethrown. Reservation covers only the line added in this pass, since
							// the list is cleared afterwards.
							orderObjectForProject.lagre(orderObjectForProject.getHodeModel());
							for( linjeObject materialx :  newLinesForProject){
								ProjectReservationUtil.doReservationForProject(materialx ,orderObjectForProject.getHodeModel());
							}
							newLinesForProject.clear();
						}
					} catch (Exception e) {
						throw new RuntimeException("Klarte ikke å lagre materiell fra timen " + toHumanString(t), e);
					}
					
				}

			}
			
			// Enheter
			List<TimeEntryUnitsDTO> units = t.getUnits();
			for (TimeEntryUnitsDTO unit : units) {
				try {
					// Each unit becomes an extra timer row cloned from the main hour. dbkey and
					// timerid are cleared so the clone does not carry the main row's identity. Its
					// zerpid combines both ids: unit 5 of entry 42 gives "T-5:42".
					timerObject cloneBean = (timerObject) BeanUtils.cloneBean(newHourRecord);
					cloneBean.setDbkey(null);
					cloneBean.setTimerid(0);
					cloneBean.setZerpid("T-" + unit.getEntryId().toString() + ":" + t.getEntryId().toString());
					cloneBean.setInfo(unit.getDescription());
					String timeCount = unit.getTimeCount();
					// A decimal comma is accepted, so "2,5" becomes 2.5. The value then becomes
					// the quantity, time used and time invoiced.
					timeCount = timeCount.replace(",", ".");
					cloneBean.setAntall(new BigDecimal(timeCount));
					cloneBean.setTidbrukt(cloneBean.getAntall());
					cloneBean.setTidfakturert(cloneBean.getAntall());

					long unitSalaryCodeId = unit.getSalaryCodeId();
					// When the unit's salary code has no local lønnsart, the clone keeps the
					// lønnsart fields and prices copied from the main hour.
					String lonnsartId = SyncUtils.getIntId(unitSalaryCodeId, "lonnsart");
					
					// Setter lønnsart
					if (lonnsartId != null) {
						lonnsartObject unitLonnsart = LonnsartUtil.getLonnsart(lonnsartId);
						String enhet = unitLonnsart.getEnhet();
						cloneBean.setLonnsartid(lonnsartId);
						cloneBean.setLonnsartenhet(unitLonnsart.getEnhet());
						cloneBean.setLonnsartnavn(unitLonnsart.getNavn());
						cloneBean.setMvakodeid(unitLonnsart.getMvakodeid());

						// Example for unit "1": timeCount "250" gives antall, tidbrukt and
						// tidfakturert of 1 and an amount, cost and sales price of 250. Any other
						// unit keeps the count as the quantity and takes its cost from the price
						// list and its sales price from the lønnsart.
						if (enhet.equalsIgnoreCase("1")) {
							// Hvis enhet er en enhet: Pris og kostpris er lik antall, og tid brukt er 1
							cloneBean.setTidbrukt(BigDecimal.ONE);
							cloneBean.setTidfakturert(BigDecimal.ONE);
							cloneBean.setAntall(BigDecimal.ONE);
							cloneBean.setBelop(new BigDecimal(timeCount));
							cloneBean.setKostpris(new BigDecimal(timeCount));
							cloneBean.setSalgspris(new BigDecimal(timeCount));
						} else {
							BigDecimal kost = TimePrislisteUtil.getKost(newHourRecord.getSelgerid(), cloneBean.getLonnsartid());
							cloneBean.setKostpris(kost);
							cloneBean.setSalgspris(unitLonnsart.getSalgspris());
						}
					}
					timeDbService.lagre(cloneBean);
				} catch (Exception e) {
					// A failing unit is printed and skipped. The remaining units still run, and
					// the method still returns true, so the entry is marked synced.
					e.printStackTrace();
				}
			}
			return true;
		} else {
			// Nothing was written for this hour, and the caller's loop stops at this exception.
			throw new RuntimeException("Timen " + toHumanString(t) + " bruker lønnsart " + t.getSalaryCodeId() + ", men den finnes ikke i garrevex!");
		}
	}

	/**
	 * Creates a new line (linje) object 
	 */
	private static linjeObject createLine(timerObject z, OrdreDAO orderObjectForProject, TimeEntryMaterialDTO source)
			throws MissingDataException {
		// The new line is tied to the project order's header and warehouse. Its delivery dates
		// come from the hour's registration date, and its sales unit is read from the varer table
		// by product number.
		linjeObject target = EntityService.newObject(linjeObject.class);
		target.setHodeid(orderObjectForProject.getHodeModel().getHodeid());
		target.setProsjektid(z.getProsjektid());
		target.setAvsnittid(z.getAvsnittid());
		target.setAktivitetid(z.getAktivitetid());

		String merchandiseId = source.getProductNo();
		target.setVareid(merchandiseId);
		boolean lagerstyring = vareUtil.isLagerstyring(merchandiseId);
		target.setLagerstyring(lagerstyring);
		target.setLagerstyring2(lagerstyring);
		target.setLagerid(orderObjectForProject.getHodeModel().getLagerid());
		target.setLeveringsdatobekr(z.getRegdato());
		target.setVarenavn(source.getProductName());
		target.setSelgerid(z.getSelgerid());
		target.setAntallbestilt(new BigDecimal(source.getQuantity()));
		target.setEnhet(SqlUtil.getStringFromFirstColumn("SELECT ENHETSALG FROM `varer` where vareid  = ?", merchandiseId));
		target.setLeveringsdato(z.getRegdato());
		OrdreLinjeUtils.setInfoOnLinjeAferEdiImport(target);
		
		// Unit price and discount are set after setInfoOnLinjeAferEdiImport and before
		// calcLinjeSummer, which runs last on the finished line.
		target.setEnhetspris(new BigDecimal(source.getUnitPrice().doubleValue()));
		target.setRabattprosent(new BigDecimal(source.getDiscount().doubleValue()));

		OrdreUtils.calcLinjeSummer(target);
		return target;
	}

	/**
	 * Creates every local unit with a non-empty enhetid as a new web unit, then stores the
	 * returned id as the sync key along with the web unit's version. The count also includes rows
	 * skipped for an empty id. Failures are collected per unit and thrown together as one
	 * WebSyncException. The last sync time is recorded before that throw. Each collected exception
	 * keeps the original stack trace but not its message or cause.
	 */
	public static int SyncAllEnhet() throws SOAPException, Exception ,WebSyncException {
		List<Exception> errorList = new ArrayList<Exception>();
		DBService<enhetObject> s = new DBService<enhetObject>(enhetObject.class);
		List<enhetObject> linjer = s.getResult();
		ConfigClient c = new ConfigClient(SyncConUtils.getConnection());
		int i = 0;
		for (enhetObject object : linjer) {
			try{
				if(object.getEnhetid() != null && object.getEnhetid().length() != 0){
					long unitId = createUnitDTO(object, c);
					UnitDTO unit = c.getUnit(unitId);
					SyncUtils.setSyncKeyPair(object, unitId);
					SyncUtils.setSyncVersion(object, unit.getVersion());
				}
				i++;
			}catch(Exception e){
				Exception exception = new Exception("Geil i enhet: "+object.getEnhetid()+" "+object.getEnhetnavn());
				exception.setStackTrace(e.getStackTrace());
				errorList.add(exception);
			}
		}
		SyncUtils.setLastSync("enhet");
		if(!errorList.isEmpty()){
			WebSyncException exception = new WebSyncException("Feil på enhet");
			for (Exception e : errorList) {
				exception.getSyncExceptionList().add(e);
			}
			throw exception;
		}
		return i;
	}
	/**
	 * Deletes every unit on the web, then records that all units were deleted, and returns how
	 * many were removed.
	 */
	public static int deleteAllUnits() throws SOAPException, Exception {

		ConfigClient c = new ConfigClient(SyncConUtils.getConnection());


		List<UnitDTO> allUnits = c.getAllUnits();
		int i = 0;
		for (UnitDTO unitDTO : allUnits) {
			c.deleteUnit(unitDTO.getUnitId());
			i++;
		}

		SyncUtils.setSyncDeletetAllForObject("enhet");
		return i;

	}

	/**
	 * Phase one walks all local units. A unit with a web id is matched by id: if the web unit is
	 * gone, the local one is deleted; otherwise they are compared and updated. A unit without a
	 * web id is matched by code, case-insensitively: a match is updated, and no match creates the
	 * unit on the web. Units created here are not in allUnits, which was fetched earlier, so phase
	 * two never sees them. Phase two handles the web units that phase one did not match.
	 */
	public static void SyncEnhet() throws Exception {
		ConfigClient c = new ConfigClient(SyncConUtils.getConnection());
		
		// All units from the web
		List<UnitDTO> allUnits = c.getAllUnits();

		// Fixed units
		List<UnitDTO> fixed = new ArrayList<UnitDTO>();
		
		DBService<enhetObject> service = new DBService<enhetObject>(enhetObject.class);
		service.useLimit(false);
		Model[] models = service.getListFromModel();
		
		for (Model a : models) {
			enhetObject k = (enhetObject) a;

			if (k.getWeb_id() != null && k.getWeb_id().length() != 0) {
				// Already synced, then update
				UnitDTO unit = getUnitDTO(allUnits, Long.parseLong(k.getWeb_id()));
				if (unit == null) {
					// deleted on server
					deleteEnhetObject(k);
				
				}else {
					fixed.add(unit);
					if(!compareUnitCode(unit, k)){
						updateUnitCode(unit, k, c);
						
					}
					
				}
			}else {
				// search by unit code
				UnitDTO accountingCodeDTO = getUnitDTO(allUnits,k);
				if (accountingCodeDTO == null) {
					long unitId = createUnitDTO(k, c);
					k.setWeb_id(Long.toString(unitId));
					saveEnhet(k);
				} else {
					updateUnitCode(accountingCodeDTO, k, c);
					fixed.add(accountingCodeDTO);
				}
			}
		}
		
		for (UnitDTO model : allUnits) {
			// Every entry in fixed is an instance taken from allUnits, so contains finds the very
			// same object.
			if (!fixed.contains(model)) {
				long deletedTime = DBTools.isDeleted("enhet", model.getUnitCode());				
				long lastSyncTime = SyncUtils.getLastSyncDate(SyncUtils.enhet).getTime();
				// A non-zero deletion time for the unit code, at or after the last sync, sends the
				// local deletion to the web. Otherwise the web unit is copied into a new local
				// row.
				if (deletedTime != 0 && deletedTime >= lastSyncTime){
					c.deleteUnit(model.getUnitId());
				}else{
				createEnhetObject(model);
				}			
			}
		}
		SyncUtils.setLastSync(SyncUtils.enhet);

	}

	private static void saveEnhet(enhetObject k) {
		DBService<enhetObject> service = new DBService<enhetObject>(enhetObject.class);
		service.lagre(k);
	}

	public static long createUnitDTO(enhetObject k, ConfigClient c) throws SOAPException {
		UnitDTO unit = new UnitDTO();
	
		unit.setUnitCode(k.getEnhetid());
		unit.setUnitName(k.getEnhetnavn());

		// Returns the id the web service assigned to the new unit.
		return c.createUnit(unit );
	}

	private static void createEnhetObject(UnitDTO unit) throws SOAPException {
		DBService<enhetObject> service = new DBService<enhetObject>(enhetObject.class);

		service.ny();
		// The new model is read back from the service after ny() and filled with the web unit's
		// code, name and id.
		enhetObject k = service.getModel();

		k.setEnhetid(unit.getUnitCode());
		k.setEnhetnavn(unit.getUnitName());
		k.setWeb_id(Long.toString(unit.getUnitId()));

		service.lagre(k);
	}

	private static void deleteEnhetObject(enhetObject k) throws SOAPException {
		DBService<enhetObject> service = new DBService<enhetObject>(enhetObject.class);
		service.delete(k);
	}

	/**
	 * Decides which side wins by comparing the last sync date with now and with the local change
	 * date. When calculateDifference exceeds 10000, the local code and name overwrite the web unit
	 * and the local row is saved with the web id. If instead the last sync is after the local
	 * change, only the web name is copied locally. Otherwise the local code and name are pushed to
	 * the web without saving the local row.
	 */
	private static void updateUnitCode(UnitDTO unit, enhetObject k, ConfigClient c) throws SOAPException {

		Date lastSyncDate = SyncUtils.getLastSyncDate(SyncUtils.enhet);

		// Long time since last sync: the local values are pushed to the web
		int diff = DateUtil.calculateDifference(lastSyncDate , new Date());
		if (diff > 10000){
			unit.setUnitCode(k.getEnhetid());
			unit.setUnitName(k.getEnhetnavn());

			k.setWeb_id(Long.toString(unit.getUnitId()));

			c.updateUnit(unit);
			saveEnhet(k);

		}else if(lastSyncDate.after(k.getEndretdato())){	
				k.setEnhetnavn(unit.getUnitName());
				k.setWeb_id(Long.toString(unit.getUnitId()));
				saveEnhet(k);
		} else {
			// last changed locally
			unit.setUnitCode(k.getEnhetid());
			unit.setUnitName(k.getEnhetnavn());
			c.updateUnit(unit);
			

		}
	}

	/**
	 * Compares code and name case-insensitively. A null on either side counts as a difference, so
	 * such units always go to updateUnitCode in SyncEnhet.
	 */
	private static boolean compareUnitCode(UnitDTO v, enhetObject k) {
		if (v.getUnitCode() == null || k.getEnhetid() == null)
			return false;
		if (!v.getUnitCode().equalsIgnoreCase(k.getEnhetid()))
				return false;
		if (v.getUnitName() == null || k.getEnhetnavn() == null)
			return false;
		if (!v.getUnitName().equalsIgnoreCase(k.getEnhetnavn()))
			return false;
		
		return true;
	}

	/**
	 * Returns the first web unit with this id, or null when none matches.
	 */
	private static UnitDTO getUnitDTO(List<UnitDTO> allAccountingCodes, long id) {
		UnitDTO found = null;
		for (UnitDTO unitDTO : allAccountingCodes) {
			if (unitDTO.getUnitId() == id) {
				found = unitDTO;
				break;
			}
		}
		return found;
	}
	
	/**
	 * Returns the first web unit whose code equals the local enhetid, ignoring case, or null when
	 * none matches.
	 */
	private static UnitDTO getUnitDTO(List<UnitDTO> allAccountingCodes, enhetObject k) {
		UnitDTO found = null;
		for (UnitDTO accountingCodeDTO : allAccountingCodes) {
			if (accountingCodeDTO.getUnitCode().equalsIgnoreCase(k.getEnhetid())) {
				found = accountingCodeDTO;
				break;
			}
		}

		return found;
	}
	
	private static String baseFileName(String name) {
		if (name == null) {
			return null;
		}
		// Keeps the text after the last '/' or '\'. "a/b\c.jpg" gives "c.jpg", and "dir/" gives an
		// empty string, which is rejected below along with "." and "..".
		String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
		if (base.isEmpty() || base.equals(".") || base.equals("..")) {
			return null;
		}
		return base;
	}

	/**
	 * Builds "entryId - value - date time - projectId {projectCode}  [userId]" for the messages of
	 * every RuntimeException saveHour raises.
	 */
	private static String toHumanString(TimeEntryInfo t) {
		return new StringBuilder().append(t.getEntryId()).append(" - ").append(t.getEntryValue()).append(" - ")
				.append(FormatHelper.formatDateAsDateTime(t.getEntryDate().toGregorianCalendar().getTime()))
				.append(" - ").append(t.getProjectId()).append(" {").append(t.getProjectCode()).append("} ")
				.append(" [").append(t.getUserId()).append("]").toString();
	}
	
}
