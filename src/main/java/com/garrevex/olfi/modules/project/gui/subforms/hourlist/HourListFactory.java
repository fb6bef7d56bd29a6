/*
 * Loads a project's hour entries from the database and turns them into a table with attachment
 * support. getApprovedHours and getNotApprovedHours each filter on the project id and on the
 * godkjent column. createTableApproved converts either list to HourRecord rows and builds the
 * table. It then wires a selection preview and an attachment menu, both using the same attachment
 * finder and title builder.
 */
package com.garrevex.olfi.modules.project.gui.subforms.hourlist;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.olfi.services.tableservice.CmsTableHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HourListFactory {
    
    /**
     * Returns entries whose godkjent column is 1; getNotApprovedHours differs only in matching 0,
     * so an entry with any other value appears in neither list.
     */
    public static List<timerObject> getApprovedHours(prosjektObject p) {
        DBService<timerObject> dbService = new DBService<>(timerObject.class);
        dbService.addPersistentWhere("prosjektid", p.getProsjektid(), "=");
        dbService.addPersistentWhere("godkjent", "1", "=");
        return dbService.getResult();
    }

    public static List<timerObject> getNotApprovedHours(prosjektObject p) {
        DBService<timerObject> dbService = new DBService<>(timerObject.class);
        dbService.addPersistentWhere("prosjektid", p.getProsjektid(), "=");
        dbService.addPersistentWhere("godkjent", "0", "=");
        return dbService.getResult();
    }
    
    /**
     * Used for both the approved and the unapproved list; id is appended to the recipe name, so ""
     * gives ProjectHourList and "Approved" gives ProjectHourListApproved, which keeps the two
     * tables' settings apart.
     */
    public static GarrevexTable<HourRecord> createTableApproved(String id, List<timerObject> hoursToShow) {
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("ProjectHourList" + id);
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("lonnsartid",
                "lonnsartnavn",
                "selgerid",
                "selgernavn",
                "tidbrukt",
                "tidfakturert",
                "rabattprosent",
                "belop",
                "info"));
        // Sum flags come from HourRecord's BigDecimal fields by reflection, not from the visible
        // column list above.
        GarrevexTableHelper.setAllBigDecimalFieldsSummable(garrevexTablePersistableRecipe, HourRecord.class);
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList("wageTypeIdAndName",
                "userIdAndName",
                "sectionIdAndName",
                "activityIdAndName"));
        GarrevexTable<HourRecord> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, HourRecord.getRecords(hoursToShow), new HourRecord());
        
        CmsTableHelper.TitleBuilder<HourRecord> titleBuilder = new CmsTableHelper.TitleBuilder<HourRecord>() {

            @Override
            public String buildTitle(HourRecord row, List<rep_nodeObject> relatedNodesTooObject, List<rep_nodeObject> enhancedList) {
                // Only the row is used; the two node lists are ignored. For example, wage type "10
                // - Base", user "5 - Seller", tidbrukt 7.5 and tidfakturert 7.0 give "Vedlegg til
                // time 10 - Base 5 - Seller: <regdato> - 7.5 / 7.0".
                return "Vedlegg til time " + row.getWageTypeIdAndName() + " " + row.getUserIdAndName() + ": " + row.getRegdato()
                        + " - " + row.getTidbrukt() + " / " + row.getTidfakturert();
            }
        };
        CmsTableHelper.AttachmentFinder<HourRecord> attachmentFinder = new CmsTableHelper.AttachmentFinder<HourRecord>() {

            @Override
            public List<rep_nodeObject> getAttachments(HourRecord row) {
                // The stat head is preferred over the plain head, and HourRecord fills at most one
                // of them, only for invoiced entries; a row with neither gets a new empty list.
                if (row.statheadObject != null) {
                    return CmsDbTools.getRelatedNodesTooObject(row.statheadObject);
                }
                if (row.headObject != null) {
                    return CmsDbTools.getRelatedNodesTooObject(row.headObject);
                }
                return new ArrayList<>();
            }
        };

        // The preview and the attachment menu share one finder, so both look up attachments the
        // same way.
        CmsTableHelper.addPreviewOnSelection(createTable, attachmentFinder, titleBuilder);
        createTable.getFunctionManager().addGarrevexTableMenuCustomizer(CmsTableHelper.getAttachmentMenu(createTable, attachmentFinder));
        return createTable;
    }
    
}
