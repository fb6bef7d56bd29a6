/*
 * Serves one filtered, ordered query over an entity class's table as pages for a GarrevexTable.
 * getRecordCount counts the matching rows with a direct SQL count on the class's table.
 * getRowsForPage loads one page through EntityService and, when a translator is set, maps the
 * entities to row objects of type U. createTable builds the table from the recipe, using the first
 * row or a fresh entity as a column template, then applies the optional formatter. All
 * configuration is fixed at construction, so one instance always serves the same filter and order.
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

    private final String pageinationId;
    private final EntityServicePaginationRowTranslator<T, U> translator;
    private final String where;
    private final String orderBy;
    private final Class<T> clazz;
    private final JDataProvider provider;
    private final GarrevexTableRecipe recipe;
    private final GarrevexTableFormatter formatter;

    /**
     * Short form with no translator, ordering, provider or formatter, so page rows are the loaded
     * entities themselves, cast to U.
     */
    public EntityServiceGarrevexTablePagination(String pageinationId, String where, Class<T> clazz, GarrevexTableRecipe recipe) {
        this(pageinationId, null, where, null, clazz, null, recipe, null);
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

    @Override
    public String getWhere() {
        return where;
    }

    public String getPaginationId() {
        return pageinationId;
    }

    @Override
    public int getRecordCount() {
        // The where text is appended verbatim after " where ", so it must be a bare SQL condition:
        // "status = 1" yields "select count(*) from <table> where status = 1"; null counts every
        // row of the table.
        if (where != null) {
            return SqlUtil.getIntFromFirstColumn("select count(*) from " + EntityService.getTableFromClass(clazz) + " where " + where);

        } else {
            return SqlUtil.getIntFromFirstColumn("select count(*) from " + EntityService.getTableFromClass(clazz));
        }
    }

    @Override
    public List<U> getRowsForPage(int pageNo, int pageSize) {
        // Pages are zero-based because the offset is pageNo * pageSize: pageNo 2 with pageSize 50
        // skips 100 rows and asks for 50.
        List<T> all = EntityService.getAll(clazz, where, orderBy, pageNo * pageSize, pageSize, false, provider);
        if (translator == null) {
            // Without a translator the entity list is returned unchanged through an unchecked
            // cast, so callers expect U to match T.
            return (List<U>) all;
        }

        return translator.translate(all);
    }

    @Override
    public GarrevexTable<U> createTable(List<U> rows) {
        try {
            // An empty page still needs a template object to derive the columns, so a fresh T is
            // created (and translated to U when a translator is set and gives a row for it), which
            // requires a public no-argument constructor.
            Object template = rows.isEmpty() ? clazz.newInstance() : rows.get(0);
            if (rows.isEmpty() && translator != null) {
                List<U> translated = translator.translate(Collections.singletonList((T) template));
                if (!translated.isEmpty()) {
                    template = translated.get(0);
                }
            }

            GarrevexTable<U> createTable = GarrevexTableFactory.createTable(recipe, rows, template);

            if (formatter != null) {
                formatter.formatTable(createTable);
            }

            return createTable;
        } catch (InstantiationException | IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
    }

    public void customizePageinationButtonPanel(JPanel panel) {
        // not implemented
    }

    public void setPageController(PageController controller) {
        // not implemented
    }
}
