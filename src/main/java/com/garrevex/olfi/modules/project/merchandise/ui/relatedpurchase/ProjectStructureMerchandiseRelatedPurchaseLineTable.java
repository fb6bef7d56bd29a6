/*
 * Bottom table of the related purchases view. It shows the purchase lines whose ids the head table
 * passes in through setLineIdsToShow. Rows are read from both the current line table and the
 * historic purchase line table, and historic rows are turned into ordinary line objects so that
 * one table can show both kinds.
 */
package com.garrevex.olfi.modules.project.merchandise.ui.relatedpurchase;

import com.garrevex.dataObjects.innkjopstatlinjeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.gui.components.ztable.BeanTable;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;

@SuppressWarnings("serial")
class ProjectStructureMerchandiseRelatedPurchaseLineTable extends BeanTable<linjeObject>{
	private List<Integer> lineIdsToShow;

	ProjectStructureMerchandiseRelatedPurchaseLineTable() {
		super("linje", new linjeObject());
	}
	
	public List<Integer> getLineIdsToShow() {
		return lineIdsToShow;
	}
	
	public void setLineIdsToShow(List<Integer> lineIdsToShow) {
		this.lineIdsToShow = lineIdsToShow;
	}

	@Override
	public List<linjeObject> initializeRows() {
		// A null or empty id list returns no rows, so no empty "in ()" clause is ever built.
		if(lineIdsToShow == null || lineIdsToShow.isEmpty()) return new ArrayList<>();
		StringBuilder builder = new StringBuilder();
    	builder.append("linjeid in (");
    	for(Integer i : lineIdsToShow) {
    		builder.append(i).append(",");
    	}
    	// Drops the trailing comma, so ids [5, 9] give "linjeid in (5,9)".
    	builder.setLength(builder.length()-1);
    	builder.append(")");
		List<linjeObject> allFromWhere = new DatabaseServiceImplementation<linjeObject>
        		(linjeObject.class).getAllFromWhere(builder.toString());
    	String builderString = builder.toString();
    	// The same id list is reused against the historic table, whose line id column is
    	// innkjopstatlinjenr.
    	builderString = builderString.replaceAll("linjeid", 
    			"innkjopstatlinjenr");
    	List<innkjopstatlinjeObject> allFromWhere2 = new DatabaseServiceImplementation<innkjopstatlinjeObject>
        		(innkjopstatlinjeObject.class).getAllFromWhere(builderString);
    	
    	// historic purchase lines are shown as ordinary lines
    	for(innkjopstatlinjeObject slinje : allFromWhere2) {
    		linjeObject shs = new linjeObject();
    		try {
				// Properties with matching names are copied. The head id is then set from the
				// historic head id so it matches the ids the head table uses.
				BeanUtils.copyProperties(shs, slinje);
				shs.setHodeid(slinje.getInnkjopstathodeid());
				allFromWhere.add(shs);
			} catch (Exception e) {
				// A row whose copy fails is printed and left out, and the remaining rows are still
				// returned.
				e.printStackTrace();
			}
    	}
		return allFromWhere;
	}

}
