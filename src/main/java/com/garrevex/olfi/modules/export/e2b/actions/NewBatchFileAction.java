/*
 * Swing action labelled "Lag forsendelses fil" that reads the binary content of CMS documents
 * chosen in a table. Mode 0 reads the selected rows and then calls refresh. Mode 1 uses only the
 * first selected row, keeps its name, and reads that row's child documents. approveFile asks
 * whether a generated E2B file at a given path should be marked complete.
 */
package com.garrevex.olfi.modules.export.e2b.actions;

import com.jgoodies.binding.beans.Model;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.grid.tableView;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

import javax.swing.AbstractAction;

public class NewBatchFileAction extends AbstractAction {
	private int type = 0;
	private tableView t;
	private String name = null;
	public NewBatchFileAction(tableView t, int type){
		super("Lag forsendelses fil");
		this.t = t;
		this.type = type;
	}
	
	@Override
	public void actionPerformed(ActionEvent evt){
		if(t != null && type == 0){
			Model[] m = t.getSelectedObjects();
			doAction(m);
			refresh();
		}
		if(t != null && type == 1){
			Model[] m = t.getSelectedObjects();
			rep_nodeObject r = (rep_nodeObject)m[0];
			name = r.getName();
			doAction(CmsDbTools.getChildDocuments(r).toArray());
		}
	}
	public void refresh(){
		
	}
	private void doAction(Object m[]){
		List<byte[]> ll = new ArrayList<byte[]>();
		rep_nodeObject[] nodes = new rep_nodeObject[m.length];
		for(int i = 0; i < m.length; i ++){
			try {
				rep_nodeObject r = (rep_nodeObject)m[i];
				nodes[i] = r;
				ll.add(CmsDbTools.getBinaryFromDocument(r));
			} catch (DataFormatException ex) {
				MessageBox.createErrorMessageBox(Workbench.getMainFrame(),"Korrupt data", "Dataen er korrupt.", ex, false).showDialog();
			}
		}
	}
	
	public boolean approveFile(File f){
		ZDialog dialog = MessageBox.createQuestionMessageBox("Godkjenn sending", "E2B innsendelsesfilen er nå generert og plassert på: \r\n" +
				f.getAbsolutePath() + "\r\n \r\n Skal denne innsendelsen settes som fullført?");
		dialog.showDialog();
		// Only a YES answer returns true; any other dialog result counts as not approved.
		return dialog.getResult() == ZDialog.YES;
	}
}
