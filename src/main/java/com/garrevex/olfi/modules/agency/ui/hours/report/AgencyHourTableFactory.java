/*
 * Static builders for four hour tables over AgencyHourRecord rows. Each one creates a persistable
 * recipe under a fixed id and sets visible columns, row grouping and filter columns. It then marks
 * the BigDecimal fields as summable and creates the table from the rows. The personal tables group
 * by project only, while the project leader and admin tables group by project and then user, and
 * add a user filter.
 */
package com.garrevex.olfi.modules.agency.ui.hours.report;

import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.olfi.modules.agency.services.AgencyHourService.AgencyHourRecord;

import java.util.Arrays;
import java.util.List;

public class AgencyHourTableFactory {
    
    public static GarrevexTable<AgencyHourRecord> createMyHoursTable(List<AgencyHourRecord> rows) {
        // Groups rows by project; filters by project, project type, project group and approval
        // state.
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("AgencyMyHours");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("regdato", "antall", "tidbrukt", "info"));
        garrevexTablePersistableRecipe.getRowGroupingInOrder().addAll(Arrays.asList("projectIdAndName"));
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList("projectIdAndName", "projectTypeIdAndName", "projectGroupIdAndName", "godkjent"));
        GarrevexTableHelper.setAllBigDecimalFieldsSummable(garrevexTablePersistableRecipe, AgencyHourRecord.class);
        return GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new AgencyHourRecord());
    }
    
    /**
     * Same as createMyHoursTable, but it also shows tidfakturert and uses its own id.
     */
    public static GarrevexTable<AgencyHourRecord> createMyHoursHistoryTable(List<AgencyHourRecord> rows) {
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("AgencyMyHoursHistory");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("regdato", "antall", "tidbrukt", "tidfakturert", "info"));
        garrevexTablePersistableRecipe.getRowGroupingInOrder().addAll(Arrays.asList("projectIdAndName"));
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList("projectIdAndName", "projectTypeIdAndName", "projectGroupIdAndName", "godkjent"));
        GarrevexTableHelper.setAllBigDecimalFieldsSummable(garrevexTablePersistableRecipe, AgencyHourRecord.class);
        return GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new AgencyHourRecord());
    }
    
    /**
     * Row grouping nests users inside projects, in the order listed.
     */
    public static GarrevexTable<AgencyHourRecord> createProjectLeaderHoursTable(List<AgencyHourRecord> rows) {
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("AgencyProjectLeaderHours");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("regdato", "antall", "tidbrukt", "info"));
        garrevexTablePersistableRecipe.getRowGroupingInOrder().addAll(Arrays.asList("projectIdAndName", "userIdAndName"));
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList("projectIdAndName", "userIdAndName", "projectTypeIdAndName", "projectGroupIdAndName", "godkjent"));
        GarrevexTableHelper.setAllBigDecimalFieldsSummable(garrevexTablePersistableRecipe, AgencyHourRecord.class);
        return GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new AgencyHourRecord());
    }
    
    /**
     * Builds exactly the same recipe as createProjectLeaderHoursTable, including the id.
     */
    public static GarrevexTable<AgencyHourRecord> createAdminHoursTable(List<AgencyHourRecord> rows) {
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("AgencyProjectLeaderHours");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("regdato", "antall", "tidbrukt", "info"));
        garrevexTablePersistableRecipe.getRowGroupingInOrder().addAll(Arrays.asList("projectIdAndName", "userIdAndName"));
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList("projectIdAndName", "userIdAndName", "projectTypeIdAndName", "projectGroupIdAndName", "godkjent"));
        GarrevexTableHelper.setAllBigDecimalFieldsSummable(garrevexTablePersistableRecipe, AgencyHourRecord.class);
        return GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new AgencyHourRecord());
    }
}
