/*
 * A form that shows one record's document folder in a CmsTreeTable. The path is built as the
 * documents root, then the record's table, then its dbkey. The folder is created if missing before
 * the tree is refreshed for the record and added in a scroll pane. Any exception leaves the panel
 * empty.
 */
package com.garrevex.cms.gui;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.cmstreetable.CmsTreeTable;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;

public class CmsDocumentsPanel extends dataForm {
	
	public CmsDocumentsPanel(ObjectDataKey masterObject) {
		super("", "Dokumenter");
		this.setLayout(new BorderLayout());
		try {
			CmsTreeTable treeTable = new CmsTreeTable("/garrevexRoot/garrevexClient/garrevexDocuments/"+masterObject.getTable()+"/"+masterObject.getDbkey(),false);
			JScrollPane scrollPane = new ScrollPane(treeTable);
			this.doFolderExist("/garrevexRoot/garrevexClient/garrevexDocuments/"+masterObject.getTable()+"/"+masterObject.getDbkey());
			treeTable.refresh(masterObject, "/garrevexRoot/garrevexClient/garrevexDocuments/"+masterObject.getTable()+"/"+masterObject.getDbkey());
			this.add(scrollPane);
		} catch (Exception ex) {
		}
	
	
	}

	@Override
	public String getParentId() {
		return "";
	}
	/**
	 * Creates the whole path only when no folder is found at it, so calling it again is harmless.
	 */
	private void doFolderExist(String path){
		if(CmsDbTools.getCmsFolderByPath(path) == null){
			CmsDbTools.createFolderPath(path);
		}
	}
}
