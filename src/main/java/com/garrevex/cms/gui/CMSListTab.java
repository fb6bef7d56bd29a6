/*
 * A list tab that shows a fixed list of repository nodes, each with an icon, its name and its
 * description as tooltip. It opens the selected node in a viewer dialog. The constructor wires the
 * open action, the default key and mouse listeners and the cell renderer. initializeData must run
 * before getListModel returns anything other than null. The list given to the constructor is kept
 * as the same reference and returned by getRows.
 */
package com.garrevex.cms.gui;

import com.garrevex.cms.rep_nodeObjectIconFactory;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.view.list.ListTab;
import com.garrevex.gui.components.view.list.interfaces.ListCustomizer;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JList;

public class CMSListTab extends ListTab<rep_nodeObject> {
	/**
	 * Null until initializeData fills it from repNodes. Later changes to repNodes show only after
	 * another initializeData call.
	 */
	private DefaultListModel model;

	private final List<rep_nodeObject> repNodes;

	public CMSListTab(List<rep_nodeObject> repNodes) {
		super(CMSListTab.class.getSimpleName());
		this.repNodes = repNodes;
		// The default open action builds a 640x480 dialog titled with the node name and subtitled
		// with its path. It loads the node into a viewer with progress and shows the dialog
		// centred. A NotFoundException is only logged, so no dialog appears.
		this.setDefaultOpenAction(new AbstractAction("Vis", GarrevexIcons.getIcon("images/16/document_view.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					final rep_nodeObject selectedObject = getSelectedObject();
					StandardDialog standardDialog = new StandardDialog(UiUtils.findWindow(CMSListTab.this), "Visning av dokument: " + selectedObject.getName(), selectedObject.getPath(), GarrevexIcons.getIcon("images/32/document_view.png"), false);
					standardDialog.setPreferredSize(new Dimension(640, 480));
					ViewerController documentViewer = ViewerFactory.createViewer(CMSListTab.class.getSimpleName());
					documentViewer.addDefaultViewerCustomizers();
					documentViewer.viewNodeWithProgress(selectedObject);
					standardDialog.setView(documentViewer.getViewerComponent());
					standardDialog.addDefaultAbortButton("Lukk");
					standardDialog.showDialogInCenter();
				} catch (NotFoundException ex) {
					Logger.getLogger(CMSListTab.class.getName()).log(Level.SEVERE, null, ex);
				}

			}
		});
		// Turns on the default key and mouse listeners that run the open action set above.
		this.setAddDefaultOpenKeyListener(true);
		this.setAddDefaultOpenMouseListener(true);
		this.addListCustomizer(new ListCustomizer() {
			public void customizeList(JList list) {
				list.setCellRenderer(new RepNodeCellRenderer());
			}
		});
		
	}

	/**
	 * Builds a fresh model on every call, so repeated calls replace the contents rather than
	 * append to them.
	 */
	public void initializeData() {
		model = new DefaultListModel();
		for (rep_nodeObject node : repNodes) {
			model.addElement(node);
		}
	}

	@Override
	public DefaultListModel getListModel() {
		return model;
	}

	public List<rep_nodeObject> getRows() {
		return repNodes;
	}

	/**
	 * Every value is cast to rep_nodeObject, so the model may hold only nodes. The icon comes from
	 * rep_nodeObjectIconFactory, and the text set by super is replaced with getName.
	 */
	private static class RepNodeCellRenderer extends DefaultListCellRenderer {
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			Icon imageIcon = rep_nodeObjectIconFactory.getIcon((rep_nodeObject) value);
			setIcon(imageIcon);
			setText(((rep_nodeObject) value).getName());
			setToolTipText(((rep_nodeObject) value).getDescription());
			return this;
		}
	}
}
