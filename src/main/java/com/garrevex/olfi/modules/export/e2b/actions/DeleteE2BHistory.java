/*
 * Swing action labelled "Slett historikk" that deletes the documents selected in a table from the
 * CMS, then reloads the table from the child folders of the e2bprocessed folder.
 */
package com.garrevex.olfi.modules.export.e2b.actions;

import com.jgoodies.binding.beans.Model;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.modules.grid.tableView;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class DeleteE2BHistory extends AbstractAction {
	private tableView t = null;
	private int type = 0;
	public DeleteE2BHistory(tableView t){
		super("Slett historikk");
		this.t = t;
		this.type = type;
		
	}
	
	
	
	@Override
	public void actionPerformed(ActionEvent evt){
		Model[] m = t.getSelectedObjects();
		delete(m);
		t.updateTable(CmsDbTools.getChildFolders("/ziriusRoot/ziriusClient/e2bprocessed").toArray());	
		t.unResizeTableColumns(t);

	}
	
	private void delete(Object m[]){
		for(int i = 0; i < m.length; i ++){
			rep_nodeObject r = (rep_nodeObject)m[i];
			// A failed delete is printed and skipped, so the remaining selected nodes are still
			// deleted.
			try{
				CmsDbTools.deleteDocument(r);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
