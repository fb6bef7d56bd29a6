/*
 * Pulls mass-transport records from the SmartDok SOAP service and turns each one into order lines
 * on the local order that belongs to the matching project or subproject. The public entry point
 * logs in first. The private import then fetches the records, keys each one by a remote project or
 * subproject id, and resolves that id to an internal project through the stored key mapping. It
 * builds lines with createLine, saves free-text comments as messages, saves the order, and only
 * then marks the records as exported on the remote side. A record whose project, goods item or
 * user cannot be resolved aborts the run with a MissingDataException.
 */
package com.garrevex.olfi.modules.project.smartdoc.soap.importers;

import com.garrevex.core.util.maps.Mapper;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.meldingObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreLinjeUtils;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.project.smartdoc.options.SmartdokWSOptionsPage;
import com.garrevex.olfi.modules.project.smartdoc.soap.SyncException;
import com.garrevex.olfi.modules.project.smartdoc.soap.exporters.SmartdokGoodsService;
import com.garrevex.olfi.modules.project.smartdoc.soap.exporters.SmartdokProjectService;
import com.garrevex.olfi.modules.project.smartdoc.soap.exporters.SmartdokSubProjectService;
import com.garrevex.olfi.modules.project.smartdoc.soap.util.LoginService;
import com.garrevex.olfi.modules.project.smartdoc.soap.util.MissingDataException;
import com.garrevex.olfi.modules.project.smartdoc.soap.util.SmartdokWSHelper;
import com.garrevex.olfi.modules.project.smartdoc.soap.util.UserByRemoteUUIDCacher;
import com.garrevex.olfi.modules.project.util.ProjectReservationUtil;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.modules.varer.pris.prisObject;
import com.garrevex.olfi.modules.varer.pris.prisavtaleOppslag;

import java.lang.reflect.InvocationTargetException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.datatype.XMLGregorianCalendar;

import no.smartdok.ArrayOfMassTransportItem;
import no.smartdok.MassTransportItem;
import no.smartdok.ProjectItem;
import no.smartdok.SmartDokAPI;
import no.smartdok.SmartDokAPISoap;
import no.smartdok.SubProjectItem;

import org.apache.commons.beanutils.PropertyUtils;

public class SmartdokTransportImport {

    /**
     * Tells the remote service that a record has been handled, using the session string from
     * login. It is called only after the order holding the record's lines has been saved.
     */
    private static void markTransportAsImported(String login, int massTransportId) {
        SmartDokAPI service = SmartdokWSHelper.getService();
        SmartDokAPISoap port = service.getSmartDokAPISoap12();
        port.markMassTransportAsExported(login, Integer.toString(massTransportId));
    }

    /**
     * A new service and port are built on every call through SmartdokWSHelper, so the logging
     * handler is attached whenever logging is enabled in the options.
     */
    private static ArrayOfMassTransportItem getMassTransport(String crypt, XMLGregorianCalendar fromDate, XMLGregorianCalendar toDate, int goodsCategoryId, int projectId, int subProjectId, int selection) {
        SmartDokAPI service = SmartdokWSHelper.getService();
        SmartDokAPISoap port = service.getSmartDokAPISoap12();
        return port.getMassTransport(crypt, fromDate, toDate, goodsCategoryId, projectId, subProjectId, selection);
    }

    /**
     * starts the import.
     *
     * @throws SyncException if things go wrong
     */
    public static int importMassTransport(String user, String password) throws SyncException, MissingDataException {

        // Login throws SyncException for a rejected user or password, so no remote data is touched
        // before authentication succeeds.
        String login = LoginService.login(user, password);

        return importMassTransport(login);
    }

    /**
     * Map key holding the remote id and whether it refers to a subproject, so a project and a
     * subproject with the same numeric id lead to different key lookups.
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
     * Returns the number of order lines added, not the number of records. A record with a nonzero
     * kilometre value adds two lines, so three such records return 6. It throws
     * MissingDataException before any remote fetch if the kilometre goods item is unset or does
     * not exist locally.
     */
    private static int importMassTransport(String login) throws MissingDataException {

        String kmMerchandiseId = SmartdokWSOptionsPage.getKmMerchandiseId();

        if (kmMerchandiseId == null || !EntityService.exist(varerObject.class, kmMerchandiseId)) {
            throw new MissingDataException("Du har ikke satt opp noen kilometervare");
        }

        // Asks for records dated from just after the epoch up to a far-future date, with goods
        // category, project and subproject all passed as 0. The last argument is passed through as
        // given.
        ArrayOfMassTransportItem massTransportArray = getMassTransport(login, SmartdokWSHelper.convertDate(new Date(1L)), SmartdokWSHelper.convertDate(new Date(2100, 1, 1, 0, 0)), 0, 0, 0, 2);
        List<MassTransportItem> massTransportItems = massTransportArray.getMassTransportItem();

        final boolean useSubProjects = SmartdokWSOptionsPage.isUseSubProjects();
        // A record is keyed by its subproject only when the subproject option is on and the record
        // carries a nonzero subproject id. Otherwise its project id is used, so a subproject id of
        // null or 0 falls back to the project.
        SetMap<Key, MassTransportItem> mappeidItems = SetMap.map(massTransportItems, new Mapper<Key, MassTransportItem>() {
            @Override
            public Key map(MassTransportItem value) {
                if (value.getSubProjectId() != null && value.getSubProjectId() != 0 && useSubProjects) {
                    return new Key(value.getSubProjectId(), true);
                } else {
                    return new Key(value.getProjectId(), false);
                }
            }
        });

        int imported = 0;

        // One cacher serves the whole run, so each remote user id is looked up on the service at
        // most once.
        UserByRemoteUUIDCacher userByRemoteUUIDCacher = new UserByRemoteUUIDCacher(login);

        for (Map.Entry<Key, Set<MassTransportItem>> entrySet : mappeidItems.entrySet()) {

            Key key = entrySet.getKey();

            Set<MassTransportItem> value = entrySet.getValue();

            String projectId;

            // Stored mappings are kept per service class, so subproject ids are resolved against
            // the subproject service's keys and project ids against the project service's keys.
            if (key.subProject) {
                projectId = SmartdokWSHelper.getInternalKey(SmartdokSubProjectService.class, key.remoteId);
            } else {
                projectId = SmartdokWSHelper.getInternalKey(SmartdokProjectService.class, key.remoteId);
            }

            // An unmapped id stops the whole import. The remote project or subproject is fetched
            // so the exception can carry its number and name as a suggested mapping, and the
            // message names the first record in the set.
            if (projectId == null) {

                MassTransportItem next = value.iterator().next();

                if (!key.subProject) {

                    ProjectItem remoteEntity = new SmartdokProjectService(login).getRemoteEntity(key.remoteId);

                    if (remoteEntity != null) {

                        MissingDataException missingDataException = new MissingDataException("Invalid project: " + key + ": " + remoteEntity.getProjectNr() + " - " + remoteEntity.getName(), next);
                        missingDataException.setSmartdokId(Integer.toString(key.remoteId));
                        missingDataException.setSuggestedItemId(remoteEntity.getProjectNr());
                        missingDataException.setSuggestedItemName(remoteEntity.getName());
                        missingDataException.setService(SmartdokProjectService.class);
                        throw missingDataException;
                    } else {
                        throw new MissingDataException("Invalid project: " + key.remoteId, next);
                    }
                } else {
                    SubProjectItem remoteEntity = new SmartdokSubProjectService(login).getRemoteEntity(key.remoteId);

                    if (remoteEntity != null) {
                        MissingDataException missingDataException = new MissingDataException("Invalid subProject: " + key + ": " + remoteEntity.getProjectNr() + " - " + remoteEntity.getName(), next);
                        missingDataException.setSmartdokId(Integer.toString(key.remoteId));
                        missingDataException.setSuggestedItemId(remoteEntity.getSubProjectNr());
                        missingDataException.setSuggestedItemName(remoteEntity.getName());
                        missingDataException.setService(SmartdokSubProjectService.class);
                        // For a subproject, the parent project number travels as extra data,
                        // because the suggested id here is the subproject's own number.
                        missingDataException.setExtraData(remoteEntity.getProjectNr());
                        throw missingDataException;
                    } else {
                        throw new MissingDataException("Invalid project: " + key.remoteId, next);
                    }

                }
            }

            // All lines for this key are added to this one order object, which is saved once in
            // the finally block below.
            OrdreDAO orderObjectForProject = ProjectUtil.getOrderObjectForProject(projectId);

            List<linjeObject> newLinesForProject = new ArrayList<linjeObject>();

            List<MassTransportItem> importedItems = new ArrayList<MassTransportItem>();

            try {
                for (MassTransportItem i : value) {

                    // createLine throws before the record reaches importedItems, so a record that
                    // fails here is never marked as exported. Records handled earlier in the loop
                    // are still marked once the order saves.
                    List<linjeObject> createLine = createLine(projectId, kmMerchandiseId, orderObjectForProject, i, userByRemoteUUIDCacher);

                    // The item is marked as exported only after the order has been saved
                    // successfully.
                    importedItems.add(i);

                    for (linjeObject o : createLine) {
                        imported++;

                        orderObjectForProject.addLinjeObject(o);

                    }
                    // Blank or whitespace-only comments are skipped. Any other comment becomes a
                    // non-internal message on the order head and is saved at once, not together
                    // with the order.
                    if (i.getComment() != null && !i.getComment().trim().isEmpty()) {

                        meldingObject comment = new meldingObject();
                        comment.setTekst(i.getComment());
                        comment.setSelgerid(i.getUserId());
                        // As in line creation, the item date is only used when present.
                        if (i.getDate() != null) {
                            comment.setRegdato(new Timestamp(i.getDate().toGregorianCalendar().getTime().getTime()));
                        }
                        comment.setInternt(false);
                        comment.setHodeid(orderObjectForProject.getHodeModel().getHodeid());

                        EntityService.save(comment);
                    }
                }
            } finally {
                // The order is saved even when a record failed, so lines built so far are kept.
                // Records are marked exported only if the save reports success; otherwise they
                // stay unexported remotely and are fetched again on the next run.
                if (orderObjectForProject.lagre(orderObjectForProject.getHodeModel())) {
                    for (MassTransportItem i : importedItems) {
                        markTransportAsImported(login, i.getMassTransportId());
                    }
                }
                for (linjeObject material : newLinesForProject) {
                    ProjectReservationUtil.doReservationForProject(material, orderObjectForProject.getHodeModel());
                }
            }
        }

        return imported;
    }

    /**
     * Builds the goods line for one record and, when the record's kilometre value is nonzero, a
     * second line for the configured kilometre goods item. It throws MissingDataException if the
     * remote goods id has no internal mapping or the mapped user is not an existing seller.
     */
    private static List<linjeObject> createLine(String projectId, String kmMerchandiseId, OrdreDAO orderObjectForProject, MassTransportItem source, UserByRemoteUUIDCacher userByRemoteUUIDCacher) throws MissingDataException {

        List<linjeObject> lines = new ArrayList<linjeObject>();

        linjeObject goodsTarget = EntityService.newObject(linjeObject.class);

        goodsTarget.setHodeid(orderObjectForProject.getHodeModel().getHodeid());
        goodsTarget.setProsjektid(projectId);
        String merchandiseId = SmartdokWSHelper.getInternalKey(SmartdokGoodsService.class, source.getGoodsId());
        if (merchandiseId == null) {
            throw new MissingDataException("Invalid merchandise: " + source.getGoodsId() + " - " + source.getGoodsName(), source);
        }
        goodsTarget.setVareid(merchandiseId);
        // Both the ordered and the delivered quantity are set to the remote amount.
        goodsTarget.setAntall(source.getAmount());
        goodsTarget.setAntallbestilt(source.getAmount());

        OrdreLinjeUtils.setInfoOnLinjeAferEdiImport(goodsTarget);

        // The unit comes from the local goods table, while the line name keeps the name sent by
        // the service.
        goodsTarget.setEnhet(SqlUtil.getStringFromFirstColumn("SELECT ENHETSALG FROM `varer` where vareid  = ?", merchandiseId));
        goodsTarget.setVarenavn(source.getGoodsName());
        // Translates the remote user id into an employee number through the cacher, and that value
        // must exist as a seller.
        String get = userByRemoteUUIDCacher.get(source.getUserId());
        if (!EntityService.exist(selgerObject.class, get)) {
            throw new MissingDataException("Invalid user: " + get, source);
        }
        goodsTarget.setSelgerid(get);
        if (source.getDate() != null) {
            goodsTarget.setLeveringsdatobekr(source.getDate().toGregorianCalendar().getTime());
        }
        // The unit price comes from the price-agreement lookup for this goods item, the order's
        // customer and the order's price agreement. Totals are computed only after the price is
        // set, so calcLinjeSummer must stay after setEnhetspris.
        prisObject pris = prisavtaleOppslag.getPris(goodsTarget.getVareid(), orderObjectForProject.getHodeModel().getKundeid(), orderObjectForProject.getHodeModel().getPrisavtaleid(), null);
        // FIXME do we need to care or set up price some other way?
        goodsTarget.setEnhetspris(pris.getPris());
        OrdreUtils.calcLinjeSummer(goodsTarget);

        lines.add(goodsTarget);

        // A null or zero kilometre value yields only the goods line. For example, a value of 12.5
        // adds a second line with quantity 12.5.
        if (source.getKilometer() != null && source.getKilometer().signum() != 0) {

            linjeObject kmTarget = EntityService.newObject(linjeObject.class);
            try {
                // The copy carries over the head, project, seller and date from the goods line,
                // and the fields that differ are overwritten below. If the copy fails, the error
                // is logged and the line is still built with the fields set below.
                PropertyUtils.copyProperties(kmTarget, goodsTarget);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
                Logger.getLogger(SmartdokTransportImport.class.getName()).log(Level.SEVERE, null, ex);
            }

            kmTarget.setVareid(kmMerchandiseId);
            kmTarget.setAntall(source.getKilometer());
            kmTarget.setAntallbestilt(source.getKilometer());

            OrdreLinjeUtils.setInfoOnLinjeAferEdiImport(kmTarget);

            kmTarget.setEnhet(SqlUtil.getStringFromFirstColumn("SELECT ENHETSALG FROM `varer` where vareid  = ?", kmMerchandiseId));
            kmTarget.setVarenavn(SqlUtil.getStringFromFirstColumn("SELECT VARENAVN FROM `varer` where vareid  = ?", kmMerchandiseId));

            prisObject pris2 = prisavtaleOppslag.getPris(kmTarget.getVareid(), orderObjectForProject.getHodeModel().getKundeid(), orderObjectForProject.getHodeModel().getPrisavtaleid(), null);
            // FIXME do we need to care or set up price some other way?
            kmTarget.setEnhetspris(pris2.getPris());
            OrdreUtils.calcLinjeSummer(kmTarget);

            lines.add(kmTarget);
        }
        return lines;
    }
}
