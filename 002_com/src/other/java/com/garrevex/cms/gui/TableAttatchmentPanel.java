/*
 * Shows the CMS attachment folder of the record held by a PresentationModel as a tree table inside
 * a white scroll pane. The folder path is built from the record's table and its database key. The
 * constructor reads the table once, then build() creates the tree table, makes sure the folder
 * exists and refreshes it. A listener on the key property repeats the folder check and refresh
 * whenever the key gets a new non-null value. Exceptions from build are only printed.
 */
package com.garrevex.cms.gui;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.olfi.tool.cmstreetable.CmsTreeTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TableAttatchmentPanel extends JPanel {

	private CmsTreeTable treeTable = null;
	private PresentationModel model;
	private String table = null;

	public TableAttatchmentPanel(PresentationModel model) {
		super();
		this.model = model;

		// Read once here and never updated, so the listener and build always use this table name.
		table = ((ObjectDataKey) model.getBean()).getTable();

		this.setLayout(new BorderLayout());
		this.setBackground(Color.white);

		try {
			build();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void build() throws Exception {

		// key is used as a property name (model.getModel(key)), while dbid is the value that goes
		// into the initial folder path.
		String key = ((ObjectDataKey) model.getBean()).getKey();
		String dbid = ((ObjectDataKey) model.getBean()).getDbkey();

		// Follow the key value and show the attachment folder of the new record
		model.getModel(key).addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				try {
					// A null new value, such as a cleared key, leaves the tree showing its
					// previous folder.
					if (evt.getNewValue() != null) {
						doFolderExist("/garrevexRoot/garrevexClient/garrevexDocuments/" + table + "/" + evt.getNewValue());
						treeTable.refresh(model.getBean(), "/garrevexRoot/garrevexClient/garrevexDocuments/" + table + "/" + evt.getNewValue());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		this.setLayout(new BorderLayout());

		// Example: table "X" and dbid "5" give /garrevexRoot/garrevexClient/garrevexDocuments/X/5.
		treeTable = new CmsTreeTable("/garrevexRoot/garrevexClient/garrevexDocuments/" + table + "/" + dbid, false);
		treeTable.setMinimumSize(new Dimension(0, 0));
		JScrollPane scrollPane = new ScrollPane(treeTable);
		scrollPane.getViewport().setBackground(Color.white);
		this.add(scrollPane);
		// The folder is created before refresh so the tree table has an existing folder to load.
		doFolderExist("/garrevexRoot/garrevexClient/garrevexDocuments/" + table + "/" + dbid);
		treeTable.refresh(model.getBean(), "/garrevexRoot/garrevexClient/garrevexDocuments/" + table + "/" + dbid);
	}

	/**
	 * Creates the full path only when the lookup returns null, so calling it for an existing
	 * folder does nothing.
	 */
	private void doFolderExist(String path) {
		if (CmsDbTools.getCmsFolderByPath(path) == null) {
			CmsDbTools.createFolderPath(path);
		}
	}
}
