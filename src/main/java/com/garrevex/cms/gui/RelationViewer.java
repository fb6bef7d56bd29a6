/*
 * A form that lists what a node is related to: one read-only grid per related record type, plus a
 * list of related files. Related objects are grouped by type in typeMap, skipping SYSTEM. Each
 * type's ids then become a WHERE clause on a DBService for the class named after that type. Only
 * an object whose runtime class passes isAssignableFrom against rep_nodeObject is handled. A
 * subclass instance fails that check and leaves the form empty.
 */
package com.garrevex.cms.gui;

import com.jgoodies.binding.beans.Model;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.rep_zindexObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.view.forms.MainForm;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;

public class RelationViewer extends MainForm  {

	Object c = null;

	public RelationViewer(Object c){
		super("RelasjonsVisning");
		this.c = c;
		build();
	}

	private void build(){
		// Maps a type name to a list of id strings. It uses raw types, so ids are cast back to
		// String when read.
		Hashtable typeMap = new Hashtable();
		if(this.c.getClass().isAssignableFrom(rep_nodeObject.class)){
			List<rep_nodeObject> relatedFiles = CmsDbTools.getRelatedFilesTooObject((rep_nodeObject)this.c);
			Collection<rep_zindexObject> relatedObjects = CmsDbTools.getRelatedObjectsTooNode((rep_nodeObject)this.c);
			if(relatedObjects != null && relatedObjects.size() > 0){

				for(rep_zindexObject relatedObject : relatedObjects){
					if(relatedObject.getType().equals("SYSTEM")){
						continue;
					}else if(typeMap.containsKey(relatedObject.getType())){
						List ids = (List)typeMap.get(relatedObject.getType());
						ids.add(relatedObject.getId());
					}else{
						List ids = new ArrayList();
						ids.add(relatedObject.getId());
						typeMap.put(relatedObject.getType(),ids);
					}
				}

			}

			Set keys = typeMap.keySet();
			// The grid has one row per type key plus one for the file list when files exist. For
			// example, two types with some files give three rows.
			int count = keys.size();
			if(relatedFiles !=null && relatedFiles.size() != 0){
				count++;
			}
			JPanel panel = new JPanel(new GridLayout(count, 1,0, 0));
			this.add(panel,BorderLayout.CENTER);

				Iterator iter = keys.iterator();
				while(iter.hasNext()){
					Object key = iter.next();
					List ids = (List)typeMap.get(key);
					if(ids.size() != 0){
						StringBuffer idList = new StringBuffer();
						StringBuffer pairList = new StringBuffer();
						boolean isStathode = false;
						// stathode ids hold journalnr and stathodeid joined by a colon and are
						// matched pairwise. Other types match their key column through an IN list.
						if((key+"").equalsIgnoreCase("stathode")){
							isStathode = true;
						}
						for(int i = 0; i < ids.size(); i++) {
							String id = (String)ids.get(i);
							String stathodeId = "";
							if(isStathode){
								String[] parts = id.split(":");
								id = parts[0];
								stathodeId = parts[1];
							}
							// escape quotes for the SQL string literals
							id = id.replace("'", "''");
							stathodeId = stathodeId.replace("'", "''");
							pairList.append((i == 0 ? "" : " or ") + "(journalnr = '"+id+"' and stathodeid = '"+stathodeId+"')");
							// idList quotes and comma-joins the ids, so ids 7 and 9 give '7','9'.
							if (i == 0){
								idList.append("'"+id+"'");
							}
							else{
								idList.append(",'"+id+"'");
							}
						}
						try{
							// The type name picks the data class by convention, e.g. "Faktura"
							// gives com.garrevex.dataObjects.fakturaObject; a missing class only
							// skips that grid.
							Class cls = Class.forName("com.garrevex.dataObjects." + (key+"").toLowerCase() + "Object");
							DBService db = new DBService(cls);
							// An instance is created only to read table and key names for the IN
							// clause. The class therefore needs a no-argument constructor and must
							// be a Model and an ObjectDataKey.
							Model obj = (Model)cls.newInstance();
							if((key+"").equalsIgnoreCase("stathode")){
								// Each journalnr is matched together with its own stathodeid.
								db.addPersistentWhere("("+pairList.toString()+")");
							}else{
								db.addPersistentWhere(((ObjectDataKey)obj).getTable()+"."+((ObjectDataKey)obj).getKey() + " in ("+idList.toString()+")");
							}
								dataGrid grid = new dataGrid(db, true);
								grid.UseFooterConfig(false);
								grid.setDBHeaderConfig(false);
								grid.setBorder(BorderUtil.createRoundCornerBorder("Register: "+key));
								grid.setReadOnly(true);
								panel.add(grid);

						}catch(Exception e) {
							e.printStackTrace();
						}
					}
				}
				// Related files fill the last grid row through a CMSListTab.
				if(relatedFiles != null && relatedFiles.size() > 0){
					JPanel borderPanel = new JPanel(new BorderLayout());
					borderPanel.setBorder(BorderUtil.createRoundCornerBorder("Relaterte dokumenter" ));
					CMSListTab related = new CMSListTab(relatedFiles);
					panel.add(related);
				}
		}


	}
}
