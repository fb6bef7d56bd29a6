/*
 * Top table of the related purchases view, listing the purchase heads linked to one merchandise
 * line. initializeRows gathers purchase line ids from varefifo and varefifohistorikk, adds the
 * line's own fralinjeid, and then finds the head of each id in both the current and the historic
 * line tables. It builds headToLineMapping and loads the matching heads from both head tables. The
 * selection listener reads that shared map to tell the line table which lines to show, so it
 * relies on initializeRows having run for the current rows.
 */
package com.garrevex.olfi.modules.project.merchandise.ui.relatedpurchase;

import com.jidesoft.grid.TableCustomizer;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.innkjopstathodeObject;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.db.jData;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.olfi.modules.project.merchandise.ProjectStructureMerchandiseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.beanutils.BeanUtils;

@SuppressWarnings("serial")
class ProjectStructureMerchandiseRelatedPurchaseTable extends BeanTable<hodeObject>{
	private final ProjectStructureMerchandiseLine line;
	/**
	 * Maps each head id to the purchase line ids found under it. initializeRows fills the map, and
	 * the selection listener reads it.
	 */
	private final Map<Integer, List<Integer>> headToLineMapping = new HashMap<>();
	private final ProjectStructureMerchandiseRelatedPurchaseLineTable projectStructureMerchandiseRelatedPurchaseLineTable;

	ProjectStructureMerchandiseRelatedPurchaseTable(final ProjectStructureMerchandiseLine line, final ProjectStructureMerchandiseRelatedPurchaseLineTable projectStructureMerchandiseRelatedPurchaseLineTable) {
		super("purchase", new hodeObject());
		this.line = line;
		this.projectStructureMerchandiseRelatedPurchaseLineTable = projectStructureMerchandiseRelatedPurchaseLineTable;
		addTableCustomizer(new TableCustomizer() {
			
			@Override
			public void customize(JTable jtable) {
				final ListSelectionModel selectionModel = jtable.getSelectionModel();
				// Single selection keeps the lower table tied to exactly one head.
				selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				selectionModel.addListSelectionListener(new ListSelectionListener() {
					@Override
					public void valueChanged(ListSelectionEvent e) {
						// Events fired while the selection is still adjusting are skipped, so the
						// line table reloads once for each final selection.
						if (!e.getValueIsAdjusting()) {
							try {
								// If the selected head has no entry in the map, the line table
								// receives null and shows no rows. When getSelectedObject finds
								// nothing, the NotFoundException is swallowed and the lower table
								// keeps its current content.
								projectStructureMerchandiseRelatedPurchaseLineTable.setLineIdsToShow(
										headToLineMapping.get(getSelectedObject().getHodeid()));
								projectStructureMerchandiseRelatedPurchaseLineTable.refresh();
							} catch (NotFoundException e1) {
							}
						}
					}
				});
			}
		});
	}

	@Override
	public List<hodeObject> initializeRows() {
		// The map is cleared so that a refresh does not keep heads from an earlier load.
		headToLineMapping.clear();
		// A set is used so that an id found in both FIFO tables, or equal to fralinjeid, is looked
		// up only once.
		Set<Integer> purchaseLines = new HashSet<>();
		final jData sql = new jData();
		try {
			sql.query("select distinct INNKJOPLINJEID from varefifo where linjeid = "+line.getLinjeid());
			if(sql.gotoFirst()) {
				do {
					purchaseLines.add(sql.getPropertyint("INNKJOPLINJEID"));
				} while(sql.gotoNext());
			}
			sql.query("select distinct INNKJOPLINJEID from varefifohistorikk where linjeid = "+line.getLinjeid());
			if(sql.gotoFirst()) {
				do {
					purchaseLines.add(sql.getPropertyint("INNKJOPLINJEID"));
				} while(sql.gotoNext());
			}
		} finally {
			// The query object is closed in finally, so it is released even if a query throws.
			sql.close();
		}
		// The line the merchandise line was created from counts as a related purchase line as
		// well.
		purchaseLines.add(line.getRealLine().getFralinjeid());
		
		// Each id is searched in both the current and the historic line tables. An id found in
		// both adds itself under each head it belongs to.
		for(Integer i : purchaseLines) {
			final jData sql2 = new jData();
			try {
				sql2.query("select hodeid from linje where linjeid = "+i);
				if(sql2.gotoFirst()) {
					do {
						int headId = sql2.getPropertyint("hodeid");
						if(!headToLineMapping.containsKey(headId)) {
							headToLineMapping.put(headId, new ArrayList<Integer>());
						}
						// For example, ids 5 and 9 on head 100 give the map entry {100: [5, 9]}.
						headToLineMapping.get(headId).add(i);
					} while(sql2.gotoNext());
				}
				sql2.query("select innkjopstathodeid from innkjopstatlinje where innkjopstatlinjenr = "+i);
				if(sql2.gotoFirst()) {
					do {
						int headId = sql2.getPropertyint("innkjopstathodeid");
						if(!headToLineMapping.containsKey(headId)) {
							headToLineMapping.put(headId, new ArrayList<Integer>());
						}
						headToLineMapping.get(headId).add(i);
					} while(sql2.gotoNext());
				}
			} finally {
				sql2.close();
			}
		}
		// With no heads found, no rows are returned, which also avoids an empty "in ()" clause.
		if(headToLineMapping.isEmpty()) {
			return new ArrayList<>();
		}
		StringBuilder builder = new StringBuilder();
    	builder.append("hodeid in (");
    	for(Integer i : headToLineMapping.keySet()) {
    		builder.append(i).append(",");
    	}
    	// Drops the trailing comma, so heads 100 and 200 give "hodeid in (100,200)".
    	builder.setLength(builder.length()-1);
    	builder.append(")");
    	
		List<hodeObject> allFromWhere = new DatabaseServiceImplementation<hodeObject>
        		(hodeObject.class).getAllFromWhere(builder.toString());
    	String builderString = builder.toString();
    	// The same head ids are reused against the historic head table, whose id column is
    	// innkjopstathodeid.
    	builderString = builderString.replaceAll("hodeid", 
    			"innkjopstathodeid");
    	List<innkjopstathodeObject> allFromWhere2 = new DatabaseServiceImplementation<innkjopstathodeObject>
        		(innkjopstathodeObject.class).getAllFromWhere(builderString);
    	
    	// historic purchase heads are shown as ordinary heads with a marker order type
    	for(innkjopstathodeObject shode : allFromWhere2) {
    		hodeObject shs = new hodeObject();
    		try {
				BeanUtils.copyProperties(shs, shode);
				shs.setHodeid(shode.getInnkjopstathodeid());
				shs.setOrdretypeid(88660909);
				shs.setOrdretypenavn("HISTORIKK");
				allFromWhere.add(shs);
			} catch (Exception e) {
				// A head whose copy fails is printed and left out of the result.
				e.printStackTrace();
			}
    	}
		return allFromWhere;
	}

}
