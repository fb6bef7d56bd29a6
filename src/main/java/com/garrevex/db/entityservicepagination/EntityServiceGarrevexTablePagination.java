/*
 * Serves pages of entity rows to a paginated table. The row count and each page are both read from
 * the table mapped to the entity class, filtered by the same optional raw SQL where clause, and a
 * page can be turned into other row objects by an optional translator. createTable builds the
 * table from a recipe, using the first row or a blank entity as template, and then lets an
 * optional formatter add menus and actions. All settings are final and fixed by the constructor,
 * so calls can come in any order.
 */
package com.garrevex.db.entityservicepagination;

import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.EntityService;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.SqlUtil;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.GarrevexTableRecipe;
import com.garrevex.gui.table.pagination.PageController;
import com.garrevex.gui.table.pagination.GarrevexTablePagination;

import java.util.Collections;
import java.util.List;

import javax.swing.JPanel;

public class EntityServiceGarrevexTablePagination<T extends GarrevexModel, U> implements GarrevexTablePagination<U> {

    /**
     * Returned unchanged by getPaginationId; it is not used for anything else here.
     */
    private final String pageinationId;
    private final EntityServicePaginationRowTranslator<T, U> translator;
    /**
     * Raw SQL fragment without the "where" keyword; null means no filter. It is used both for
     * counting and for fetching pages.
     */
    private final String where;
    private final String orderBy;
    private final Class<T> clazz;
    private final JDataProvider provider;
    private final GarrevexTableRecipe recipe;
    /**
     * Declared with the raw interface type, so formatTable takes the table whatever its row type.
     */
    private final GarrevexTableFormatter formatter;

    public EntityServiceGarrevexTablePagination(String pageinationId, String where, Class<T> type, GarrevexTableRecipe recipe) {
        // Leaves translator, orderBy, provider and formatter null, so rows are the entities
        // themselves and the table gets no extra formatting.
        this(pageinationId, null, where, null, type, null, recipe, null);
    }

    public EntityServiceGarrevexTablePagination(String pageinationId, EntityServicePaginationRowTranslator<T, U> translator, String where, String orderBy, Class<T> clazz, JDataProvider provider, GarrevexTableRecipe recipe, GarrevexTableFormatter formatter) {
        this.pageinationId = pageinationId;
        this.translator = translator;
        this.where = where;
        this.orderBy = orderBy;
        this.clazz = clazz;
        this.provider = provider;
        this.recipe = recipe;
        this.formatter = formatter;
    }

    public String getWhere() {
        return where;
    }

    @Override
    public String getPaginationId() {
        return pageinationId;
    }

    @Override
    public int getRecordCount() {
        // The clause is appended as written after " where ", so it must be valid SQL for the
        // entity's table; a null clause counts every row.
        if (where != null) {
            return SqlUtil.getIntFromFirstColumn("select count(*) from " + EntityService.getTableFromClass(clazz) + " where " + where);
        } else {
            return SqlUtil.getIntFromFirstColumn("select count(*) from " + EntityService.getTableFromClass(clazz));
        }
    }

    /**
     * The controller is ignored, so nothing here reacts to page changes.
     */
    @Override
    public void setPageController(PageController controller) {
        //Not used
    }

    @Override
    public List<U> getRowsForPage(int pageNo, int pageSize) {
        // Passes pageNo * pageSize along with pageSize, so pages count from zero: page 2 with size
        // 50 gives 100.
        List<T> all = EntityService.getAll(clazz, where, orderBy, pageNo * pageSize, pageSize, false, provider);
        if (translator == null) {
            // Without a translator the entity list is handed back as the row list, so U must be
            // the entity type for the rows to be usable.
            return (List<U>) all;
        }
        return translator.translate(all);
    }

    @Override
    public GarrevexTable<U> createTable(List<U> rows) {
        try {
            U template;
            // The table factory needs one row as a template, so an empty page uses a fresh
            // instance of the entity class, passed through the translator when one is given (the
            // instance itself when the translator makes no row of it), which needs a public
            // no-argument constructor.
            if (rows.isEmpty()) {
                T blank = clazz.newInstance();
                List<U> translated = translator == null ? null : translator.translate(Collections.singletonList(blank));
                template = translated == null || translated.isEmpty() ? (U) blank : translated.get(0);
            } else {
                template = rows.get(0);
            }
            // The template row is passed to the factory along with the rows themselves.
            GarrevexTable<U> createTable = GarrevexTableFactory.createTable(recipe, rows, template);
            // The formatter runs on the finished table, after all rows are in place.
            if (formatter != null) {
                formatter.formatTable(createTable);
            }
            return createTable;

        } catch (InstantiationException | IllegalAccessException ex) {
            // A missing or inaccessible no-argument constructor surfaces here as an unchecked
            // exception.
            throw new RuntimeException(ex);
        }
    }

    @Override
    public void customizePageinationButtonPanel(JPanel panel) {
        //Standard panel
    }

}
