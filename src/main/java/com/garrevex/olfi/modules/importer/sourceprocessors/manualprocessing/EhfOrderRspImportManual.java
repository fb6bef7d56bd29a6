/*
 * Shows an imported EHF order response without changing anything. If the result node has a related
 * FILE node whose name starts with "Source_", that node is shown in a viewer dialog. Otherwise a
 * result object that is a String is shown as XML in two tabs, one XML view and one text view. Any
 * other result object gives an error message box.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors.manualprocessing;

import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;

import java.awt.Dimension;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class EhfOrderRspImportManual implements ManualProcessing {

	@Override
	public void processImportResultWrapper(ImportResultWrapper resultWrapper,
			rep_nodeObject resultNode) {
		// A related source file takes precedence over the result object stored in the wrapper.
		rep_nodeObject sourceNode=getSourceNode(resultNode);
		if(sourceNode!=null){
			final StandardDialog standardDialog = new StandardDialog(Workbench.getMainFrame(), "EHF ordrebekreftelse", null, GarrevexIcons.getIcon("images/32/document_view.png"), false);
	
			// Both dialogs use the same preference key, so their size and location are remembered
			// together.
			standardDialog.setRememberWindowPreferences("ehfOrderResponseXmlViewer");
			standardDialog.setRememberSize(true);
			standardDialog.setRememberLocation(true);
			
			ViewerController viewer=ViewerFactory.createViewer("ehfOrderResponseXmlViewer");
			
			viewer.addDefaultViewerCustomizers();
			viewer.viewNodeWithProgress(sourceNode);
			
			// The size is set before pack so the dialog is sized around the viewer.
			viewer.getViewerComponent().setPreferredSize(new Dimension(1100, 800));
			
			// The dialog has no buttons.
			standardDialog.setButtonPanelVisible(false);
			standardDialog.setView(viewer.getViewerComponent());
			standardDialog.pack();
			JideSwingUtilities.centerWindow(standardDialog);
	
			standardDialog.showDialog();
		}
		else{
			Object resultObject=resultWrapper.getResultObject();
			if(resultObject instanceof String){
				String xml=(String) resultObject;
				
				final StandardDialog standardDialog = new StandardDialog(Workbench.getMainFrame(), "EHF ordrebekreftelse", null, GarrevexIcons.getIcon("images/32/document_view.png"), false);
	
				standardDialog.setRememberWindowPreferences("ehfOrderResponseXmlViewer");
				standardDialog.setRememberSize(true);
				standardDialog.setRememberLocation(true);
				
				TabbedPane tabbedPane=new TabbedPane("ehfOrderResponseXmlViewer");
				
				ViewerController xmlViewer=ViewerFactory.createViewer("ehfOrderResponseXmlViewer");
				ViewerController txtViewer=ViewerFactory.createViewer("ehfOrderResponseTextViewer");
					
				// The text is encoded once as UTF-8 and the same bytes go to both viewers, under
				// an .xml name and a .txt name.
				byte[] xmlBytes=xml.getBytes(StandardCharsets.UTF_8);
				xmlViewer.viewDocument("ordrebekreftelse.xml", xmlBytes);
				txtViewer.viewDocument("ordrebekreftelse.txt", xmlBytes);
				
				xmlViewer.addDefaultViewerCustomizers();
				txtViewer.addDefaultViewerCustomizers();
				
				tabbedPane.addTab("XML", xmlViewer.getViewerComponent());
				tabbedPane.addTab("Tekst", txtViewer.getViewerComponent());
				
				tabbedPane.setPreferredSize(new Dimension(1100, 800));

				standardDialog.setButtonPanelVisible(false);
				standardDialog.setView(tabbedPane);
				standardDialog.pack();
				JideSwingUtilities.centerWindow(standardDialog);
		
				standardDialog.showDialog();
				
				return;
			}
			else{
				// Reached for any result object that is not a String, null included.
				MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ordrebekreftelse", "Kunne ikke lese lagret XML fra importresultatet").showDialog();
			}
		}
		
		
	}
	
	/**
	 * Returns the first related FILE node whose name starts with "Source_", skipping null nodes
	 * and nodes without a name. Returns null when the related list is null or no node matches.
	 */
	private rep_nodeObject getSourceNode(rep_nodeObject resultNode){
		List<rep_nodeObject> relatedNodes=CmsDbTools.getRelatedNodes(resultNode.getNode_id(), "FILE",null,0);
		if(relatedNodes==null){
			return null;
		}
		for (rep_nodeObject node : relatedNodes) {
			if(node!=null && node.getName()!=null && node.getName().startsWith("Source_")){
				return node;
			}
		}
		return null;
	}
}
