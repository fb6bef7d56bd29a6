/*
 * Imports goods usage registered in SmartDok as order lines on the orders that belong to local
 * projects. importGoods fetches the usage, keys each item by its sub-project or project, and
 * resolves that key to a local project id. It then builds one line per usage through createLine,
 * which maps goods and users to local ids and prices the line. After a key's lines are added, the
 * order is saved. The usages are marked exported in SmartDok only if that save succeeded, and
 * reservations are made for the new lines. A usage whose project, goods or user has no local
 * counterpart stops the whole import with a MissingDataException, after earlier keys have already
 * been saved.
 */
package com.garrevex.olfi.modules.project.smartdoc.soap.importers;

import com.garrevex.core.util.maps.Mapper;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.selgerObject;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import no.smartdok.ArrayOfGoodsUsageItem;
import no.smartdok.GoodsUsageItem;
import no.smartdok.ProjectItem;
import no.smartdok.ReturnObjectAPI;
import no.smartdok.SmartDokAPI;
import no.smartdok.SmartDokAPISoap;
import no.smartdok.SubProjectItem;

public class SmartdokGoodsImport {

    private static ArrayOfGoodsUsageItem getGoodsUsage(String crypt) {
        SmartDokAPI service = SmartdokWSHelper.getService();
        SmartDokAPISoap port = service.getSmartDokAPISoap12();
        // Asks for usage between two fixed dates, so every call covers the same window regardless
        // of when it runs.
        return port.getGoodsUsage(crypt, SmartdokWSHelper.convertDate(new Date(1)), SmartdokWSHelper.convertDate(new Date(2100, 1, 1, 0, 0)), 0, 0, 0, 2);
    }

    private static ReturnObjectAPI markGoodsUsageAsExported(String crypt, String goodsUsageID) {
        SmartDokAPI service = SmartdokWSHelper.getService();
        SmartDokAPISoap port = service.getSmartDokAPISoap12();
        // Tells SmartDok that a usage has been exported. This is called only after the order
        // holding its line was saved.
        return port.markGoodsUsageAsExported(crypt, goodsUsageID);
    }

    public static int importGoods(String user, String password) throws SyncException, MissingDataException {
        // Logs in first and passes the resulting login key to every later SOAP call of the import.
        String login = LoginService.login(user, password);
        return importGoods(login);
    }

    /**
     * remoteId holds a SmartDok sub-project id when subProject is true, and a project id
     * otherwise.
     */
    private static class Key {
        Integer remoteId;
        boolean subProject;

        public Key(Integer remoteId, boolean subProject) {
            this.remoteId = remoteId;
            this.subProject = subProject;
        }

    }

    private static int importGoods(String login) throws MissingDataException {

        ArrayOfGoodsUsageItem goodsUsage = getGoodsUsage(login);
        List<GoodsUsageItem> goodsUsageItem = goodsUsage.getGoodsUsageItem();
        // Read once per import, so every item in this run is keyed under the same setting.
        final boolean useSubProjects = SmartdokWSOptionsPage.isUseSubProjects();

        SetMap<Key, GoodsUsageItem> map = SetMap.map(goodsUsageItem, new Mapper<Key, GoodsUsageItem>() {
            @Override
            public Key map(GoodsUsageItem value) {
                // A sub-project key is used only if the item has a non-zero sub-project id and the
                // option is on. A subProjectId of 0, a null subProjectId, or the option turned off
                // all fall back to the project id.
                if (value.getSubProjectId() != null && value.getSubProjectId() != 0 && useSubProjects) {
                    return new Key(value.getSubProjectId(), true);
                }
                return new Key(value.getProjectId(), false);
            }
        });
        int imported = 0;

        UserByRemoteUUIDCacher userByRemoteUUIDCacher = new UserByRemoteUUIDCacher(login);

        for (Map.Entry<Key, Set<GoodsUsageItem>> entrySet : map.entrySet()) {
            Key key = entrySet.getKey();
            Set<GoodsUsageItem> value = entrySet.getValue();
            String projectId;
            // The remote id is translated through the key table of the service matching its kind,
            // so a sub-project id is never looked up as a project id.
            if (key.subProject) {
                projectId = SmartdokWSHelper.getInternalKey(SmartdokSubProjectService.class,
                        key.remoteId);
            } else {
                projectId = SmartdokWSHelper.getInternalKey(SmartdokProjectService.class, key.remoteId);
            }
            // With no local project the group cannot be imported. If the remote project still
            // exists, the exception carries its number and name as a suggestion for creating the
            // missing mapping; otherwise only the remote id is reported. The group's first usage
            // is attached as the failing item.
            if(projectId == null) {
                GoodsUsageItem next = value.iterator().next();
                if(!key.subProject) {
                    ProjectItem remoteEntity = new SmartdokProjectService(login).getRemoteEntity(key.remoteId);
                    if(remoteEntity!=null) {
                        MissingDataException missingDataException = new MissingDataException("Invalid project: " + key.remoteId + ": " + remoteEntity.getProjectNr() + " - " + remoteEntity.getName(), next);
                        missingDataException.setSmartdokId(Integer.toString(key.remoteId));
                        missingDataException.setSuggestedItemId(remoteEntity.getProjectNr());
                        missingDataException.setSuggestedItemName(remoteEntity.getName());
                        missingDataException.setService(SmartdokProjectService.class);
                        throw missingDataException;
                    } else {
                        throw new MissingDataException("Invalid project: " + key.remoteId, next);
                    }
                } else {
                    // For a sub-project, the suggestion uses its sub-project number, and the
                    // parent project number is added as extra data.
                    SubProjectItem remoteEntity = new SmartdokSubProjectService(login).getRemoteEntity(key.remoteId);
                    if(remoteEntity!=null) {
                        MissingDataException missingDataException = new MissingDataException("Invalid subProject: " + key.remoteId + ": " + remoteEntity.getProjectNr() + " - " + remoteEntity.getName(), next);
                        missingDataException.setSmartdokId(Integer.toString(key.remoteId));
                        missingDataException.setSuggestedItemId(remoteEntity.getSubProjectNr());
                        missingDataException.setSuggestedItemName(remoteEntity.getName());
                        missingDataException.setService(SmartdokSubProjectService.class);
                        missingDataException.setExtraData(remoteEntity.getProjectNr());
                        throw missingDataException;
                    } else {
                        throw new MissingDataException("Invalid subProject: " + key.remoteId, next);
                    }

                }
            }

            // All lines of this group go onto the one order tied to the project.
            OrdreDAO orderObjectForProject = ProjectUtil.getOrderObjectForProject(projectId);

            List<linjeObject> newLinesForProject = new ArrayList<>();
            List<GoodsUsageItem> addedUsages = new ArrayList<>();
            // The finally block saves the order even when a line fails halfway, so lines added
            // before the failure are kept. Those usages are marked exported only after a save
            // that succeeded.
            try {
                for (GoodsUsageItem i : value) {
                    linjeObject createLine = createLine(projectId, orderObjectForProject, i, userByRemoteUUIDCacher);
                    newLinesForProject.add(createLine);
                    // Marking happens after the order is saved, so only usages whose lines were
                    // added and saved are marked exported.
                    orderObjectForProject.addLinjeObject(createLine);
                    addedUsages.add(i);
                    // imported is counted when a line is added, before the save in the finally
                    // block runs.
                    imported++;
                }
            } finally {
                if (orderObjectForProject.lagre(orderObjectForProject.getHodeModel())) {
                    for (GoodsUsageItem i : addedUsages) {
                        markGoodsUsageAsExported(login,Integer.toString(i.getGoodsUsageId()));
                    }
                }
                // Reservations are made for every created line whether or not the save succeeded,
                // including lines built before a later usage failed.
                for (linjeObject material : newLinesForProject) {
                    ProjectReservationUtil.doReservationForProject(material, orderObjectForProject.getHodeModel());
                }
            }
        }
        return imported;
    }

    /**
     * Builds one order line from a usage item, tied to the order's head and the project. Goods and
     * the user must already map to local records, or a MissingDataException naming the item is
     * thrown. The line is not added to the order here; the caller does that.
     */
    private static linjeObject createLine(String projectId, OrdreDAO orderObjectForProject,GoodsUsageItem source, UserByRemoteUUIDCacher userByRemoteUUIDCacher) throws MissingDataException {

        linjeObject target = EntityService.newObject(linjeObject.class);
        target.setHodeid(orderObjectForProject.getHodeModel().getHodeid());
        target.setProsjektid(projectId);

        // Goods ids go through the same internal-key table as projects, keyed by
        // SmartdokGoodsService.
        String merchandiseId = SmartdokWSHelper.getInternalKey(SmartdokGoodsService.class,source.getGoodsId());
        if(merchandiseId == null) {
            throw new MissingDataException("Invalid merchandise: " + source.getGoodsId()+ " - "+ source.getGoodsName(), source);
        }
        target.setVareid(merchandiseId);
        // The usage date becomes the confirmed delivery date and the registration date becomes the
        // delivery date. Either is left unset when SmartDok sends none.
        if(source.getDate() != null) {
            target.setLeveringsdatobekr(source.getDate().toGregorianCalendar().getTime());
        }
        target.setVarenavn(source.getGoodsName());

        // The SmartDok user id is mapped through the cache to a seller id, which must exist as a
        // selgerObject.
        String selgerId = userByRemoteUUIDCacher.get(source.getUserId());
        if(!EntityService.exist(selgerObject.class,selgerId)) {
            throw new MissingDataException("Invalid user: " + selgerId, source);
        }
        target.setSelgerid(selgerId);
        target.setAntallbestilt(source.getAmount());
        // The unit is taken from the goods' sales unit in the varer table.
        target.setEnhet(SqlUtil.getStringFromFirstColumn("SELECT ENHETSALG FROM `varer` where vareid  = ?",merchandiseId));
        if (source.getDateRegistered() != null) {
            target.setLeveringsdato(source.getDateRegistered().toGregorianCalendar().getTime());
        }
        OrdreLinjeUtils.setInfoOnLinjeAferEdiImport(target);

        // The unit price comes from the price lookup for these goods, the order's customer and its
        // price agreement. Totals are calculated only after amount and price are on the line.
        prisObject pris = prisavtaleOppslag.getPris(target.getVareid(),
                orderObjectForProject.getHodeModel().getKundeid(),
                orderObjectForProject.getHodeModel().getPrisavtaleid(), null);
        target.setEnhetspris(pris.getPris());

        OrdreUtils.calcLinjeSummer(target);

        return target;
    }

}
