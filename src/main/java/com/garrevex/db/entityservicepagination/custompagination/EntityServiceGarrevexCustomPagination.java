/*
 * Supplies a paginated table with its record count and builds the table component. The count runs
 * "select count(*)" over the stored FROM and WHERE fragment plus the optional extra condition.
 * createTable builds the table from the recipe, the rows and the row template, then applies the
 * formatter if one was given.
 */
package com.garrevex.db.entityservicepagination.custompagination;

import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.entityservicepagination.GarrevexTableFormatter;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.GarrevexTableRecipe;
import com.garrevex.gui.table.pagination.PageController;
import com.garrevex.gui.table.pagination.GarrevexTablePagination;

import java.util.List;

import javax.swing.JPanel;

public class EntityServiceGarrevexCustomPagination<T extends GarrevexModel, U> implements GarrevexTablePagination<U> {
	private final String pageinationId ;
	private final GarrevexTableRecipe recipe;
	private final Object rowTemplate;
	private final GarrevexTableFormatter formatter;

	String sql_select;
	String sql_main_fromAndWhere;
	String sql_selectionWhere;
	public EntityServiceGarrevexCustomPagination(String pageinationId,GarrevexTableRecipe recipe,Object rowTemplate,GarrevexTableFormatter formatter,String sql_main_select,String sql_main_fromAndWhere,String sql_selectionWhere){
		this.pageinationId = pageinationId ;
		this.recipe= recipe ;
		this.rowTemplate=rowTemplate;
		this.formatter=formatter;
		this.sql_select=sql_main_select ;
		this.sql_main_fromAndWhere=sql_main_fromAndWhere ;
		// Null or blank becomes empty, and anything else gets " and " in front, so "status=1"
		// becomes " and status=1"; sql_main_fromAndWhere must therefore already hold a WHERE
		// clause.
		this.sql_selectionWhere=sql_selectionWhere==null?"":sql_selectionWhere;
		this.sql_selectionWhere=this.sql_selectionWhere.trim().equals("")?"":" and "+this.sql_selectionWhere;
	}
	/**
	 * This constructor sets only the id, recipe, template, formatter and extra condition; both SQL
	 * fragments stay null.
	 */
	public EntityServiceGarrevexCustomPagination(String pageinationId,GarrevexTableRecipe recipe,Object rowTemplate,GarrevexTableFormatter formatter,String sql_selectionWhere){
		this.pageinationId = pageinationId ;
		this.recipe= recipe ;
		this.rowTemplate=rowTemplate;
		this.formatter=formatter;
		this.sql_selectionWhere=sql_selectionWhere==null?"":sql_selectionWhere;
		this.sql_selectionWhere=this.sql_selectionWhere.trim().equals("")?"":" and "+this.sql_selectionWhere;
	}

	@Override
	public String getWhere(){
		return this.sql_selectionWhere;
	}
	public String getPaginationId() {
		return pageinationId ;
	}
	/**
	 * For example "from ordre where slettet=0" with " and status=1" counts with "select count(*)
	 * from ordre where slettet=0  and status=1", and the first column of the result is returned.
	 */
	@Override
	public int getRecordCount() {
		String sqlString = "select count(*) "+sql_main_fromAndWhere+" " +
				 sql_selectionWhere ;
		return SqlUtil.getIntFromFirstColumn(sqlString) ;
	}

	@Override
	public List<U> getRowsForPage(int pageNo, int pageSize) {
		return null ;
	}
	public void customizePageinationButtonPanel(JPanel panel) {
	}
	public void setPageController(PageController controller) {
	}
	/**
	 * Any failure while building or formatting is printed and rethrown unchecked, so callers
	 * handle no checked exception.
	 */
	@Override
	public GarrevexTable<U> createTable(List<U> rows) {
		try {
			GarrevexTable<U> createTable = GarrevexTableFactory.createTable(this.recipe,rows,this.rowTemplate);
			if(this.formatter!=null){
				this.formatter.formatTable(createTable) ;
			}
			return createTable ;
		}
		catch(Exception ex){
			ex.printStackTrace();
			throw new RuntimeException(ex) ;
		}
	}

}
