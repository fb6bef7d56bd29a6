/*
 * Swing action that gathers the invoice documents related to selected CMS nodes and shows them
 * together on screen as one report titled "Fakturakopi". Mode 0 uses the selected table rows
 * directly, while mode 1 first expands each selected folder to its child documents. Both modes
 * feed doAction, which loads each related INVOICE document as a JasperReports print from XML and
 * queues it into one report.
 */
package com.garrevex.olfi.modules.export.e2b.actions;

import com.jgoodies.binding.beans.Model;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.modules.grid.tableView;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;

import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractAction;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.xml.JRPrintXmlLoader;

public class InvoiceCopyAction extends AbstractAction {
	private tableView t = null;
	private int type = 0;
	public InvoiceCopyAction(tableView t, int type){
		super("Fakturakopi");
		this.t = t;
		this.type = type;
		
	}
	
	
	
	@Override
	public void actionPerformed(ActionEvent evt){
		if(type == 0){
			Model[] m = t.getSelectedObjects();
			doAction(m);
		}
		if(t != null && type == 1){
			Collection<rep_nodeObject> rt = new ArrayList<>();
			Model[] m = t.getSelectedObjects();
			for(int i = 0; i < m.length; i ++){
				rep_nodeObject r = (rep_nodeObject)m[i];
				rt.addAll(CmsDbTools.getChildDocuments(r));
			}
			doAction(rt.toArray());
		}
	}
	
	private void doAction(Object m[]){
		reportQue reportQueue = new reportQue();
		for(int i = 0; i < m.length; i ++){
			rep_nodeObject r = (rep_nodeObject)m[i];
			try{
				// Only nodes related to the current document and in category INVOICE are loaded.
				// An exception on one node skips the rest of that node's related documents but not
				// the other selected nodes.
				Collection<rep_nodeObject> childFolderList = CmsDbTools.getRelatedNodesTooObject(r);
				for(rep_nodeObject doc : childFolderList){
						if(CmsDbTools.isMemberOfCategory(doc, "INVOICE")){
							JasperPrint print = null;
							print = JRPrintXmlLoader.load(new ByteArrayInputStream(CmsDbTools.getBinaryFromDocument(doc)));
							reportQueue.addReport(print, null, 1);
					}
				}
			
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}
		reportUtil.visRapportTilSkjerm(reportQueue.getReport(), "Fakturakopi");
	}
}
