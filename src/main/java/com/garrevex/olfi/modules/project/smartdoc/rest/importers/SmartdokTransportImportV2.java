/*
 * Imports goods transport records from SmartDok as order lines on internal project orders.
 * importTransport fetches transports in a fixed date window and puts each one under a Key for its
 * remote project or subproject. For each resulting set it resolves the internal project id, builds
 * lines through createLine and adds them to that project's order. The order is saved in a finally
 * block, and transports are marked as exported remotely only after a save that returned true.
 * createLine gives one goods line per transport, plus a kilometer line for the configured
 * kilometer item when the transport has a positive distance.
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
import com.garrevex.smartdok.api.GoodsTransportationApi;
import com.garrevex.smartdok.invoker.ApiClient;
import com.garrevex.smartdok.invoker.ApiException;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOGoodsConsumptionGoodsTransportationOutput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOGoodsConsumptionGoodsTransportationOutput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOProjectProjectOutput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOSubProjectSubProjectOutput;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Import kjøringer
 */
public class SmartdokTransportImportV2 {
    /**
     * Runs a single search call on the transport API and returns the items of the collection it
     * returns. An ApiException is printed and rethrown as SyncV2Exception carrying the response
     * body, so callers see the remote error text.
     */
    private static List<SmartDokAPICoreDTOGoodsConsumptionGoodsTransportationOutput> getGoodsTransportUsage(
            ApiClient client) throws SyncV2Exception {
        try {
            GoodsTransportationApi api = new GoodsTransportationApi(client);

            // Henter transporter fra de siste 600 dagene og inntil 2 år fram i tid
            OffsetDateTime fromDate = OffsetDateTime.now().minusDays(600);
            OffsetDateTime toDate = OffsetDateTime.now().plusYears(2);
            // The window is from 600 days ago to two years ahead, computed from the current time
            // on each call, and the other filter arguments are passed as null or as the given
            // literal.
            SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOGoodsConsumptionGoodsTransportationOutput goods = api.goodsTransportationGetBySearch(
                    fromDate, toDate, null, null, null, 2, null, null);

            return goods.getItems();
        } catch (ApiException ex) {
            ex.printStackTrace();
            throw new SyncV2Exception(ex.getResponseBody(), ex);
        }
    }

    /**
     * Marks one transport as exported on the remote side and returns the API's result. The
     * transport id goes into the wrapped exception's message so a failed mark can be traced to its
     * record.
     */
    private static Integer markGoodsTransportUsageAsExported(ApiClient client, int goodsUsageID)
            throws SyncV2Exception {
        try {
            GoodsTransportationApi api = new GoodsTransportationApi(client);
            return api.goodsTransportationMarkAsExported(goodsUsageID, null);
        } catch (ApiException ex) {
            ex.printStackTrace();
            throw new SyncV2Exception(
                    "markGoodsTransportUsageAsExported id : " + goodsUsageID + " message: "
                    + ex.getResponseBody(), ex);
        }
    }

    /**
     * Serves as a lookup key if subproject is used or not.
     */
    private static class Key {
        /**
         * Remote SmartDok id, either a subproject id or a project id depending on subProject.
         */
        Integer remoteId;
        /**
         * Chooses which service class is used to turn remoteId into an internal project id.
         */
        boolean subProject;

        /**
         * Creates a key instance,
         *
         * @param remoteId Remote id in smartdok
         * @param subProject true if subProject is used, else false
         */
        public Key(Integer remoteId, boolean subProject) {
            this.remoteId = remoteId;
            this.subProject = subProject;
        }
    }

    /**
     * Returns the number of order lines added, not the number of transports. For example, two
     * transports where one has 12 km give three lines. Throws MissingDataException before any
     * remote call when no kilometer item is configured or the configured id is not an existing
     * item.
     */
    public static int importTransport() throws MissingDataException, SyncV2Exception, ApiException {
        ApiClient client = SmartdokAPIHelper.getClient().getApiClient();

        String kmMerchandiseId = SmartdokWSOptionsPage.getKmMerchandiseId();
        if (kmMerchandiseId == null
                || !EntityService.exist(varerObject.class, kmMerchandiseId)) {
            throw new MissingDataException("Du har ikke satt opp noen kilometervare");
        }
        // Read once before mapping and captured by the anonymous mapper, so all transports are
        // keyed under the same setting.
        final boolean useSubProjects = SmartdokWSOptionsPage.isUseSubProjects();

        List<SmartDokAPICoreDTOGoodsConsumptionGoodsTransportationOutput> goodsTransportUsage = getGoodsTransportUsage(
                client);
        SetMap<Key, SmartDokAPICoreDTOGoodsConsumptionGoodsTransportationOutput> map = SetMap
                .map(goodsTransportUsage,
                        new Mapper<Key, SmartDokAPICoreDTOGoodsConsumptionGoodsTransportationOutput>() {
                            @Override
                            public Key map(
                                    SmartDokAPICoreDTOGoodsConsumptionGoodsTransportationOutput value) {

                                // A subproject key is used only when the transport has a
                                // subproject with a non-null, non-zero id and subprojects are
                                // enabled. A subproject id of 0, or the option turned off, falls
                                // back to the project id.
                                if (value.getSubProject() != null && value.getSubProject().getId() != null
                                        && value.getSubProject().getId() != 0 && useSubProjects) {

                                    return new Key(value.getSubProject().getId(), true);
                                }
                                return new Key(value.getProjectId(), false);
                            }
                        });

        int imported = 0;

        // One cache is shared by every set in the loop, so a user UUID seen in several transports
        // is resolved through the same instance.
        UserByRemoteUUIDCacherV2 userByRemoteUUIDCacher = new UserByRemoteUUIDCacherV2(client);

        for (Map.Entry<Key, Set<SmartDokAPICoreDTOGoodsConsumptionGoodsTransportationOutput>> entrySet : map
                .entrySet()) {

            Key key = entrySet.getKey();
            Set<SmartDokAPICoreDTOGoodsConsumptionGoodsTransportationOutput> value = entrySet.getValue();

            String projectId;

            // The lookup service must match the key type, because project and subproject ids are
            // separate id spaces.
            if (key.subProject) {
                projectId = SmartdokAPIHelper.getInternalKey(SmartdokSubProjectsServiceV2.class,
                        key.remoteId);
            } else {
                projectId = SmartdokAPIHelper.getInternalKey(SmartdokProjectsServiceV2.class,
                        key.remoteId);
            }
            // With no internal mapping, the whole import stops here, and sets handled earlier in
            // the loop stay saved and marked. The first transport of the set is attached to the
            // exception as context.
            if (projectId == null) {
                SmartDokAPICoreDTOGoodsConsumptionGoodsTransportationOutput next = value.iterator().next();
                if (!key.subProject) {
                    // The remote project is fetched only to fill in a suggested number and name on
                    // the exception; if it can't be found, a plain message with the remote id is
                    // thrown instead.
                    SmartDokAPICoreDTOProjectProjectOutput remoteEntity = new SmartdokProjectsServiceV2(client).getRemoteEntity(key.remoteId);
                    if (remoteEntity != null) {
                        MissingDataException missingDataException = new MissingDataException("Invalid project: " + key + ": " + remoteEntity.getProjectNumber() + " - " + remoteEntity.getProjectName(), next);
                        missingDataException.setSmartdokId(Integer.toString(key.remoteId));
                        missingDataException.setSuggestedItemId(remoteEntity.getProjectNumber());
                        missingDataException.setSuggestedItemName(remoteEntity.getProjectName());
                        missingDataException.setService(SmartdokProjectsServiceV2.class);
                        throw missingDataException;
                    } else {
                        throw new MissingDataException("Invalid project: " + key.remoteId, next);
                    }
                }
                // Reached only for subproject keys, because the project branch always throws. The
                // parent project's number is attached as extra data next to the subproject
                // suggestions.
                SmartDokAPICoreDTOSubProjectSubProjectOutput remoteEntity = new SmartdokSubProjectsServiceV2(client).getRemoteEntity(key.remoteId);
                if (remoteEntity != null) {
                    MissingDataException missingDataException = new MissingDataException("Invalid subProject: " + key + ": " + remoteEntity.getSubProjectNumber() + " - " + remoteEntity.getSubProjectName(), next);
                    missingDataException.setSmartdokId(Integer.toString(key.remoteId));
                    missingDataException.setSuggestedItemId(remoteEntity.getSubProjectNumber());
                    missingDataException.setSuggestedItemName(remoteEntity.getSubProjectName());
                    missingDataException.setService(SmartdokSubProjectsServiceV2.class);
                    missingDataException.setExtraData(remoteEntity.getProject().getProjectNumber());
                    throw missingDataException;
                } else {
                    throw new MissingDataException("Invalid subProject: " + key.remoteId, next);
                }
            }

            // All transports in this set add lines to this one order, which is saved once in the
            // finally block.
            OrdreDAO orderObjectForProject = ProjectUtil.getOrderObjectForProject(projectId);

            // Collects the lines added to the order so reservations can be made for them after the
            // save.
            List<linjeObject> newLinesForProject = new ArrayList<linjeObject>();

            // Holds only transports whose createLine call returned, so a transport that threw is
            // not marked as exported.
            List<SmartDokAPICoreDTOGoodsConsumptionGoodsTransportationOutput> importedItems = new ArrayList<SmartDokAPICoreDTOGoodsConsumptionGoodsTransportationOutput>();

            // The finally block saves the order even when a later transport in the same group
            // throws. Lines added before the failure are kept, and those transports are marked
            // as exported only after a save that succeeded, so a rerun will not fetch them again.
            try {
                // createLine can throw MissingDataException for an unknown item or user. The loop
                // then ends, and the finally block still saves and marks the transports processed
                // before it.
                for (SmartDokAPICoreDTOGoodsConsumptionGoodsTransportationOutput i : value) {

                    List<linjeObject> createLine = createLine(projectId,
                            kmMerchandiseId, orderObjectForProject, i
                            , userByRemoteUUIDCacher
                    );

                    // Markeres som eksportert etter lagring
                    importedItems.add(i);

                    for (linjeObject o : createLine) {
                        // Counted per line, so a kilometer line adds one more to the total.
                        imported++;
                        orderObjectForProject.addLinjeObject(o);
                        newLinesForProject.add(o);
                    }

                }
            } finally {
                // Lagrer alltid
                if (orderObjectForProject.lagre(orderObjectForProject.getHodeModel())) {
                    // Marking happens only when lagre returns true. If the save fails, none of
                    // these transports are marked, and a later run fetches them again.
                    for (SmartDokAPICoreDTOGoodsConsumptionGoodsTransportationOutput i : importedItems) {
                        markGoodsTransportUsageAsExported(client, i.getId());
                    }
                }
                // Reservations are made for the new lines whether or not the save returned true.
                for (linjeObject material : newLinesForProject) {
                    ProjectReservationUtil.doReservationForProject(
                            material, orderObjectForProject.getHodeModel());
                }
            }
        }

        // The count covers every set handled before the loop ended normally.
        return imported;
    }

    /**
     * Builds the goods line and, when kilometers are given, a second line for the kilometer item.
     * Throws MissingDataException when the remote goods id has no internal item or the mapped user
     * is not an existing seller.
     */
    private static List<linjeObject> createLine(String project_id,
            String kmMerchandiseId, OrdreDAO orderObject,
            SmartDokAPICoreDTOGoodsConsumptionGoodsTransportationOutput source,
            UserByRemoteUUIDCacherV2 userByRemoteUUIDCacher)
            throws MissingDataException {

        List<linjeObject> lines = new ArrayList<linjeObject>();
        linjeObject linje = EntityService.newObject(linjeObject.class);

        // Links the line to the order header it will be added to.
        linje.setHodeid(orderObject.getHodeModel().getHodeid());

        linje.setProsjektid(project_id);

        // Maps the remote goods id to an internal item id through the goods service's key table.
        String merchandiseId = SmartdokAPIHelper
                .getInternalKey(SmartdokGoodsServiceV2.class,
                        source.getGoodsId());

        if (merchandiseId == null) {
            throw new MissingDataException(
                    "Invalid merchandise: " + source.getGoodsId() + " - " + source.getGoods().getName(),
                    source);
        }

        linje.setVareid(merchandiseId);
        linje.setVarenavn(source.getGoods().getName());
        // Turns the remote user UUID into an internal seller id through the shared cache. The
        // result is checked against existing sellers below.
        String selgerid = userByRemoteUUIDCacher.get(source.getUser().getId().toString());
        if (!EntityService.exist(selgerObject.class, selgerid)) {
            throw new MissingDataException("Invalid user: " + selgerid, source);
        }
        linje.setSelgerid(selgerid);

        linje.setAntallbestilt(new BigDecimal((source.getAmount().doubleValue())));

        // The unit comes from the item's ENHETSALG column, looked up by the mapped item id.
        linje.setEnhet(
                SqlUtil.getStringFromFirstColumn(
                        "SELECT ENHETSALG FROM `varer` where vareid  = ?",
                        merchandiseId));

        // Delivery date is optional and is set from the transport date via epoch milliseconds.
        if (source.getDate() != null) {
            linje.setLeveringsdato(new Date(source.getDate().toInstant().toEpochMilli()));
        }

        // Shared post-import line setup runs before pricing and the sum calculation.
        OrdreLinjeUtils.setInfoOnLinjeAferEdiImport(linje);

        // The price is looked up from the item together with the order header's customer and price
        // agreement.
        prisObject pris = prisavtaleOppslag.getPris(
                linje.getVareid(),
                orderObject.getHodeModel().getKundeid(),
                orderObject.getHodeModel().getPrisavtaleid(), null);

        linje.setEnhetspris(pris.getPris());

        // Sums are computed after the unit price is set so totals reflect it.
        OrdreUtils.calcLinjeSummer(linje);

        lines.add(linje);

        // Km varen
        if (source.getKilometer() != null && source.getKilometer().intValue() > 0) {

            linjeObject kmTarget = EntityService.newObject(linjeObject.class);

            try {
                // Copies all bean properties of the goods line, so the kilometer line shares its
                // header, project, seller and date. A copy failure is only printed, and the line
                // is still built from whatever was copied.
                PropertyUtils.copyProperties(kmTarget, linje);
            } catch (IllegalAccessException | InvocationTargetException
                    | NoSuchMethodException ex) {
                ex.printStackTrace();
            }
            // Replaces the item with the kilometer item and sets both quantity fields to the
            // distance.
            kmTarget.setVareid(kmMerchandiseId);
            kmTarget.setAntall(new BigDecimal(source.getKilometer().doubleValue()));
            kmTarget.setAntallbestilt(new BigDecimal(source.getKilometer().doubleValue()));

            OrdreLinjeUtils.setInfoOnLinjeAferEdiImport(kmTarget);

            // Unit and name are read from the kilometer item, replacing values copied from the
            // goods line.
            kmTarget.setEnhet(SqlUtil.getStringFromFirstColumn(
                    "SELECT ENHETSALG FROM `varer` where vareid  = ?",
                    kmMerchandiseId));

            kmTarget.setVarenavn(SqlUtil.getStringFromFirstColumn(
                    "SELECT VARENAVN FROM `varer` where vareid  = ?",
                    kmMerchandiseId));

            // Priced separately for the kilometer item with the same customer and price agreement.
            prisObject pris2 = prisavtaleOppslag.getPris(
                    kmTarget.getVareid(),
                    orderObject.getHodeModel().getKundeid(),
                    orderObject.getHodeModel().getPrisavtaleid(), null);

            kmTarget.setEnhetspris(pris2.getPris());

            OrdreUtils.calcLinjeSummer(kmTarget);

            lines.add(kmTarget);
        }

        // Holds one line, or two when a kilometer line was added, with the goods line first.
        return lines;

    }
}
