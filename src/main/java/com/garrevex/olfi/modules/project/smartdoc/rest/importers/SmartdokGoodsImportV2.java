/*
 * Imports goods consumption records from the Smartdok API as order lines on the local order of
 * each matching project or subproject. importGoods drives the run. It checks that the configured
 * km merchandise exists, fetches usages with getGoodsUsage and groups them by a Key. For each
 * group it resolves the internal project id, builds lines with createLine, saves the order, marks
 * the saved usages as exported with markGoodsUsageAsExported, then reserves stock. An unresolvable
 * project, merchandise or user stops the run with a MissingDataException carrying the offending
 * usage, while remote API failures surface as SyncV2Exception.
 */
package com.garrevex.olfi.modules.project.smartdoc.rest.importers;

import com.garrevex.core.util.maps.Mapper;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreLinjeUtils;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.project.smartdoc.options.SmartdokWSOptionsPage;
import com.garrevex.olfi.modules.project.smartdoc.rest.SyncV2Exception;
import com.garrevex.olfi.modules.project.smartdoc.rest.exporters.SmartdokGoodsServiceV2;
import com.garrevex.olfi.modules.project.smartdoc.rest.exporters.SmartdokProjectsServiceV2;
import com.garrevex.olfi.modules.project.smartdoc.rest.exporters.SmartdokSubProjectsServiceV2;
import com.garrevex.olfi.modules.project.smartdoc.rest.util.MissingDataException;
import com.garrevex.olfi.modules.project.smartdoc.rest.util.SmartdokAPIHelper;
import com.garrevex.olfi.modules.project.smartdoc.rest.util.UserByRemoteUUIDCacherV2;
import com.garrevex.olfi.modules.project.util.ProjectReservationUtil;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.modules.varer.pris.prisObject;
import com.garrevex.olfi.modules.varer.pris.prisavtaleOppslag;
import com.garrevex.smartdok.api.GoodsConsumptionApi;
import com.garrevex.smartdok.invoker.ApiClient;
import com.garrevex.smartdok.invoker.ApiException;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOGoodsConsumptionGoodsConsumptionOutput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOGoodsConsumptionGoodsConsumptionOutput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOProjectProjectOutput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOSubProjectSubProjectOutput;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SmartdokGoodsImportV2 {

	/**
	 * Returns only the items of the single search response, filtered to a date window around the
	 * current time.
	 */
	private static List<SmartDokAPICoreDTOGoodsConsumptionGoodsConsumptionOutput> getGoodsUsage(ApiClient client) throws SyncV2Exception {

		try {
			GoodsConsumptionApi api = new GoodsConsumptionApi(client);

			// Both bounds are computed from the moment of the call, so a run at time T covers T
			// minus 600 days through T plus two years.
			OffsetDateTime fromDate = OffsetDateTime.now().minusDays(600);
			OffsetDateTime toDate = OffsetDateTime.now().plusYears(2);

			SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOGoodsConsumptionGoodsConsumptionOutput goodsConsumptionGetBySearch = api.goodsConsumptionGetBySearch(fromDate, toDate, null, null, null, 2, null, null);

			return goodsConsumptionGetBySearch.getItems();
		} catch (ApiException ex) {
			// The remote response body becomes the exception message, so the caller sees the API's
			// error text rather than only the local stack trace.
			ex.printStackTrace();
			throw new SyncV2Exception(ex.getResponseBody(), ex);
		}
	}

	/**
	 * Called once per usage whose line was saved, so every successful save costs one remote call
	 * per imported usage.
	 */
	private static Integer markGoodsUsageAsExported(ApiClient client, int goodsUsageID) throws SyncV2Exception {

		try {
			GoodsConsumptionApi api = new GoodsConsumptionApi(client);

			return api.goodsConsumptionMarkAsExported(goodsUsageID, null);
		} catch (ApiException ex) {
			ex.printStackTrace();
			// The usage id is put in the message because this runs inside a loop and the id
			// identifies which usage failed to be marked.
			throw new SyncV2Exception("markGoodsUsageAsExported goodsConsumtionID : " + goodsUsageID + " message: " + ex.getResponseBody(), ex);
		}
	}

	/**
	 * Grouping key for usages: remoteId is a Smartdok project id or subproject id, and subProject
	 * tells which service's key mapping resolves it.
	 */
	private static class Key {
		Integer remoteId;
		boolean subProject;
		
		public Key(Integer remoteId, boolean subProject) {
			this.remoteId = remoteId;
			this.subProject = subProject;
		}
	}
	
	/**
	 * Returns the number of lines created across all groups. A group that throws partway still
	 * counts the lines created before the failure.
	 */
	public static int importGoods() throws MissingDataException, SyncV2Exception, ApiException {

		ApiClient client = SmartdokAPIHelper.getClient().getApiClient();

		String kmMerchandiseId = SmartdokWSOptionsPage.getKmMerchandiseId();
		// Fails before any usage is fetched when the km merchandise id is unset or names no
		// existing varerObject.
		if (kmMerchandiseId == null || !EntityService.exist(varerObject.class, kmMerchandiseId)) {
			throw new MissingDataException("Du har ikke satt opp noen kilometervare");
		}
		
		final boolean useSubProjects = SmartdokWSOptionsPage.isUseSubProjects();
		
		List<SmartDokAPICoreDTOGoodsConsumptionGoodsConsumptionOutput> goodsUsageItem = getGoodsUsage(client);

		SetMap<Key, SmartDokAPICoreDTOGoodsConsumptionGoodsConsumptionOutput> map = SetMap.map(goodsUsageItem, new Mapper<Key, SmartDokAPICoreDTOGoodsConsumptionGoodsConsumptionOutput>() {

			@Override
			public Key map(SmartDokAPICoreDTOGoodsConsumptionGoodsConsumptionOutput value) {
				// A usage is keyed by subproject only when subprojects are enabled and its
				// subproject id is non-null and non-zero. For example, a usage with subproject id
				// 0 falls back to Key(projectId, false).
				if (value.getSubProject() != null && value.getSubProject().getId() != null && value.getSubProject().getId() != 0 && useSubProjects) {
					return new Key(value.getSubProject().getId(), true);
				} else {
					return new Key(value.getProjectId(), false);
				}
			}
		});

		int imported = 0;

		// Created once and reused for every line of every group in this run.
		UserByRemoteUUIDCacherV2 userByRemoteUUIDCacher = new UserByRemoteUUIDCacherV2(client);

		for (Map.Entry<Key, Set<SmartDokAPICoreDTOGoodsConsumptionGoodsConsumptionOutput>> entrySet: map.entrySet()) {
			Key key = entrySet.getKey();
			Set<SmartDokAPICoreDTOGoodsConsumptionGoodsConsumptionOutput> value = entrySet.getValue();

			String projectId;
			// The internal id comes from the key mapping of the service class matching the key
			// type, so a subproject id is never looked up among project ids.
			if (key.subProject) {
				projectId = SmartdokAPIHelper.getInternalKey(SmartdokSubProjectsServiceV2.class, key.remoteId);
			} else {
				projectId = SmartdokAPIHelper.getInternalKey(SmartdokProjectsServiceV2.class, key.remoteId);
			}
			
			// An unmapped id aborts the whole import. Groups processed earlier stay saved and
			// marked, and the first usage of this group is attached to the exception.
			if (projectId == null) {
				SmartDokAPICoreDTOGoodsConsumptionGoodsConsumptionOutput next = value.iterator().next();
				
				if (!key.subProject) {
					// The remote project is fetched only to fill the exception with its number and
					// name as a suggested local item; when it cannot be found, only the raw id is
					// reported.
					SmartDokAPICoreDTOProjectProjectOutput remoteEntity = new SmartdokProjectsServiceV2(client).getRemoteEntity(key.remoteId);
					
					if (remoteEntity != null) {
						MissingDataException missingDataException = new MissingDataException("Invalid project: " + key + ": "+ remoteEntity.getProjectNumber() + " - "+ remoteEntity.getProjectName(), next);
						missingDataException.setSmartdokId(Integer.toString(key.remoteId));
						missingDataException.setSuggestedItemId(remoteEntity.getProjectNumber());
						missingDataException.setSuggestedItemName(remoteEntity.getProjectName());
						missingDataException.setService(SmartdokProjectsServiceV2.class);
						throw missingDataException;
					} else {
						throw new MissingDataException("Invalid project: " + key.remoteId, next);
					}
				} else {
					SmartDokAPICoreDTOSubProjectSubProjectOutput remoteEntity = new SmartdokSubProjectsServiceV2(client).getRemoteEntity(key.remoteId);

					if (remoteEntity != null) {
						MissingDataException missingDataException = new MissingDataException("Invalid subProject: " + key + ": " + remoteEntity.getSubProjectNumber() + " - " + remoteEntity.getSubProjectName(), next);
						missingDataException.setSmartdokId(Integer.toString(key.remoteId));
						missingDataException.setSuggestedItemId(remoteEntity.getSubProjectNumber());
						missingDataException.setSuggestedItemName(remoteEntity.getSubProjectName());
						missingDataException.setService(SmartdokSubProjectsServiceV2.class);
						// For subprojects the parent project number is passed as extra data
						// alongside the subproject suggestion.
						missingDataException.setExtraData(remoteEntity.getProject().getProjectNumber());
						throw missingDataException;
					} else {
						throw new MissingDataException("Invalid subProject: " + key.remoteId, next);
					}
				}
			}
			
			OrdreDAO orderObjectForProject = ProjectUtil.getOrderObjectForProject(projectId);
			List<linjeObject> newLinesForProject = new ArrayList<>();
			// addedUsages holds only usages whose line was actually attached, so a usage whose
			// createLine threw is never marked as exported.
			List<SmartDokAPICoreDTOGoodsConsumptionGoodsConsumptionOutput> addedUsages = new ArrayList<>();
			
			// Lines are created and attached one by one; if one fails partway, the finally block
			// still saves the order and reserves stock for the lines already added. Those usages
			// are marked as exported remotely only after a save that succeeded.
			try {
				for (SmartDokAPICoreDTOGoodsConsumptionGoodsConsumptionOutput i: value) {
					linjeObject createLine = createLine(projectId, orderObjectForProject, i, userByRemoteUUIDCacher);

					newLinesForProject.add(createLine);

					imported++;
					orderObjectForProject.addLinjeObject(createLine);
					addedUsages.add(i);
				}
			} finally {
				// When lagre returns false, no usage is marked exported, so those usages stay
				// unmarked remotely.
				if (orderObjectForProject.lagre(orderObjectForProject.getHodeModel())) {
					for (SmartDokAPICoreDTOGoodsConsumptionGoodsConsumptionOutput i: addedUsages) {
						markGoodsUsageAsExported(client, i.getId());
					}
				}
				// Reservation runs for every created line whether or not the save succeeded, and
				// runs after the exported marking.
				for (linjeObject material: newLinesForProject) {
					ProjectReservationUtil.doReservationForProject(material, orderObjectForProject.getHodeModel());
				}
			}
		}

		return imported;
	}

	/**
	 * Builds but does not attach one order line for a usage, filling header, project, merchandise,
	 * seller, quantity, unit, dates and price. It throws MissingDataException when the merchandise
	 * or user cannot be resolved, leaving the caller's order unchanged for this usage.
	 */
	private static linjeObject createLine(String projectId, OrdreDAO orderObjectForProject, SmartDokAPICoreDTOGoodsConsumptionGoodsConsumptionOutput source, UserByRemoteUUIDCacherV2 userByRemoteUUIDCacher) throws MissingDataException {
		linjeObject linje = EntityService.newObject(linjeObject.class);
		
		linje.setHodeid(orderObjectForProject.getHodeModel().getHodeid());
		linje.setProsjektid(projectId);

		// The Smartdok goods id is translated to a local merchandise id through the goods
		// service's key mapping.
		String merchandiseId = SmartdokAPIHelper.getInternalKey(SmartdokGoodsServiceV2.class, source.getGoodsId());
		if (merchandiseId == null) {
			throw new MissingDataException("Invalid merchandise: " + source.getGoodsId() + " - " + source.getGoods().getName(), source);  
		}

		linje.setVareid(merchandiseId);
		linje.setVarenavn(source.getGoods().getName());

		// The remote user's id is converted to a string and resolved through the cacher; the
		// result must exist as a selgerObject.
		String selgerid = userByRemoteUUIDCacher.get(source.getUser().getId().toString());
		if (!EntityService.exist(selgerObject.class, selgerid)){
			throw new MissingDataException("Invalid user: " + selgerid, source);
		}

		linje.setSelgerid(selgerid);
		linje.setAntallbestilt(new BigDecimal(source.getAmount().doubleValue()));
		// The unit is read from the ENHETSALG column of the merchandise's row in varer.
		linje.setEnhet(SqlUtil.getStringFromFirstColumn("SELECT ENHETSALG FROM `varer` where vareid  = ?", merchandiseId));
		
		// The usage date sets both delivery date fields; with no date, neither is set.
		if (source.getDate() != null) {
			Date date = new Date(source.getDate().toInstant().toEpochMilli());
			linje.setLeveringsdatobekr(date);
			linje.setLeveringsdato(date);
		}

		String comment = source.getComment();
		if (comment != null && !comment.isEmpty()) {
		}

		OrdreLinjeUtils.setInfoOnLinjeAferEdiImport(linje);

		// The price lookup uses the order header's customer and price agreement. The unit price is
		// set before calcLinjeSummer so the line sums are computed from it.
		prisObject pris = prisavtaleOppslag.getPris(linje.getVareid(), orderObjectForProject.getHodeModel().getKundeid(), orderObjectForProject.getHodeModel().getPrisavtaleid(), null);
		linje.setEnhetspris(pris.getPris());
		
		OrdreUtils.calcLinjeSummer(linje);

		return linje;
	}
}
