/*
 * Shows POS session nodes in a bean table, one POSVisual per rep_node row. initializeRows loads
 * the nodes from the database, filtered by the where clause, newest CREATED first and capped at
 * limit; addRows wraps nodes that a caller supplies. In both paths each POSVisual constructor runs
 * its own payment query. A popup customizer adds a submenu for the selected row, keyed by that
 * row's node dbkey.
 */
package com.garrevex.pos.session;

import com.jidesoft.grid.TablePopupMenuCustomizer;
import com.garrevex.cms.JcrGridMenu;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DBOrderType;
import com.garrevex.db.DatabaseService;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.pos.session.obj.POSVisual;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

public class POSTable extends BeanTable<POSVisual> {
	private final String where;
	/**
	 * The constructor always overwrites this initial 365, so the value passed in is the row cap
	 * that initializeRows uses.
	 */
	private int limit=365;
	private List<rep_nodeObject> repNodes;
	
	
	public POSTable(String configId,String where,int limit) {
		super(configId, new POSVisual(new rep_nodeObject()));
		this.where=where;
		this.limit=limit;
		setAddDefaultOpenMouseListener(true);
		this.addTablePopupMenuCustomizer(new TablePopupMenuCustomizer() {
			
			@Override
			public void customizePopupMenu(JTable table, JPopupMenu popupMenu, int row, int column) {
				try {
					POSVisual vis=getSelectedObject();
					
					// Any exception here is printed and the popup opens without the extra entry;
					// because the add is the last step, nothing partial is added.
					JMenu vedleggMenu=JcrGridMenu.getVedleggMenu(vis.rep_node().getDbkey(),"rep_node");
					popupMenu.add(vedleggMenu);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
	}
	
	public boolean addRows(List<rep_nodeObject> repNodes) {
		// A list of n nodes becomes an array of n visuals in the same order before it goes to the
		// array overload.
		POSVisual[] visuals=new POSVisual[repNodes.size()];
		int i=0;
		for(rep_nodeObject object:repNodes) {
			visuals[i++]=new POSVisual(object);
		}
		return addRows(visuals);
	}
	
	@Override
	public List<POSVisual> initializeRows() {
		List<POSVisual> visualList=new ArrayList<>();
		// A fresh service on each call keeps each reload's filter, order and limit separate from
		// earlier calls.
		DatabaseService<rep_nodeObject> databaseService=new DatabaseServiceImplementation<>(rep_nodeObject.class);
		databaseService.addPersistentWhere(where);
		databaseService.setOrderBy("CREATED", DBOrderType.DESCENDING);
		databaseService.setLimit(limit);
		repNodes=databaseService.getAllModels();
		for(rep_nodeObject rep:repNodes) {
			visualList.add(new POSVisual(rep));
		}
		return visualList;
	}
	
	@Override
	public List<POSVisual> removeRows(POSVisual... rows) {
		//Rader fjernes aldri fra denne tabellen
		return Collections.emptyList();
	}
	
}
