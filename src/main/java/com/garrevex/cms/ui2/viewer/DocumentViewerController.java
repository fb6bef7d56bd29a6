/*
 * Binds one document's bytes, name and extension, and optionally its CMS record and tree node, to
 * the Viewer chosen to render it. Each constructor fills these final fields from a different
 * source; the CMS record and node stay null unless passed in. getViewerComponent builds the Swing
 * view lazily and once: a SplitMenuView wrapping a ProgressPanel whose content asks the viewer to
 * render the bytes and then adds the CMS and viewer toolbars above it. The toolbar getters return
 * null until that content has been built.
 */
package com.garrevex.cms.ui2.viewer;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.ui2.tree.node.CmsFileNode;
import com.garrevex.cms.ui2.tree.node.CmsNode;
import com.garrevex.cms.ui2.viewer.exceptions.NotSupportedException;
import com.garrevex.cms.ui2.viewer.toolbar.ToolbarSupport;
import com.garrevex.cms.ui2.viewer.toolbar.cms.CmsToolbar;
import com.garrevex.cms.ui2.viewer.toolbar.viewer.ViewerToolbar;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.view.SplitMenuView;
import com.garrevex.gui.components.white.WhitePanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DocumentViewerController {

	private final byte[] bytesToDisplay;

	private final Viewer viewer;

	private final String fileName;
	private final String fileExtension;
	private final rep_nodeObject cmsFile;
	private final CmsNode node;

	private CmsToolbar fileToolbar;
	private ViewerToolbar viewerToolbar;
	
	private ProgressPanel progressPanel;

	private SplitMenuView view;

	public DocumentViewerController(Viewer viewer, byte[] bytesToDisplay, String fileName) {
		this.viewer = viewer;
		this.bytesToDisplay = bytesToDisplay;
		this.fileName = fileName;
		// A null name yields an empty extension, and later makes createViewerComponent call the
		// single-argument displayContent.
		this.fileExtension = fileName != null ? FileUtil.getFileExtension(fileName) : "";
		this.cmsFile = null;
		this.node = null;

	}

	public DocumentViewerController(Viewer viewer, byte[] bytesToDisplay, String fileName, String mimeType) {
		this.viewer = viewer;
		this.bytesToDisplay = bytesToDisplay;
		this.fileName = fileName;
		this.fileExtension = FileUtil.getFileExtension(fileName);
		cmsFile = null;
		node = null;
	}

	public DocumentViewerController(Viewer viewer, byte[] bytesToDisplay, rep_nodeObject cmsFile) {
		this.viewer = viewer;
		this.bytesToDisplay = bytesToDisplay;
		this.fileName = cmsFile.getName();
		this.fileExtension = FileUtil.getFileExtension(fileName);
		this.cmsFile = cmsFile;
		this.node = null;

	}

	public DocumentViewerController(Viewer viewer, byte[] bytesToDisplay, CmsNode node) {
		this.viewer = viewer;
		this.bytesToDisplay = bytesToDisplay;
		// Name, extension and CMS record are all read from the node's wrapper, so the node must
		// carry a CMS file.
		this.fileName = node.getRepNodeWrapper().getCmsFile().getName();
		this.fileExtension = node.getRepNodeWrapper().getNodeFileExtension();
		this.cmsFile = node.getRepNodeWrapper().getCmsFile();
		this.node = node;
	}

	public rep_nodeObject getCmsFile() {
		return cmsFile;
	}

	public String getFileExtension() {
		return fileExtension;
	}

	public String getFileName() {
		return fileName;
	}

	public byte[] getBytestoDisplay() {
		return bytesToDisplay;
	}

	public Viewer getViewer() {
		return this.viewer;
	}

	public JComponent getViewerComponent() {
		// The view is created on the first call only, so later calls return the same component and
		// its toolbars.
		if (view == null) {
			view = new SplitMenuView();			
			progressPanel = new ProgressPanel() {
				public Component initializeContent() {
					
					JPanel panel = new WhitePanel(new BorderLayout());

					try {						
						// If the viewer reports the content as unsupported, a fixed text label
						// takes the viewer's place and the toolbars are still added.
						panel.add(createViewerComponent());
					} catch (NotSupportedException ex) {
						ex.printStackTrace();
						panel.add(new JLabel("Denne filen kan ikke vises!"));
					}

					JPanel toolbarArea = null;

					// A CMS toolbar row is made only for a node-backed document that is a
					// CmsFileNode or not a folder; the grid then has two rows so a viewer toolbar
					// can sit beneath it.
					if ((node != null && node instanceof CmsFileNode) || (node != null && !CmsUtil.isFolder(cmsFile))) {
						toolbarArea = new JPanel(new GridLayout(2, 1));
						toolbarArea.add(fileToolbar = new CmsToolbar(cmsFile, DocumentViewerController.this));
					}else {
						if (viewer instanceof ToolbarSupport) {
							toolbarArea = new JPanel(new GridLayout(1, 1));
						}
					}

					if (viewer instanceof ToolbarSupport) {
						toolbarArea.add(viewerToolbar = new ViewerToolbar(viewer, DocumentViewerController.this));
					}

					if (toolbarArea != null) {
						panel.add(toolbarArea, BorderLayout.NORTH);
					}
					
					return panel;
				}
			};
			view.setView(progressPanel);
		}
		
		
		return view;
	}

	private Component createViewerComponent() throws NotSupportedException {
		if (fileName != null) {
			return viewer.displayContent(bytesToDisplay, fileName);
		} else {
			return viewer.displayContent(bytesToDisplay);
		}
	}

	public void closeDocument() {

	}

	public CmsToolbar getFileToolbar() {
		return fileToolbar;
	}

	public ViewerToolbar getViewerToolbar() {
		return viewerToolbar;
	}

}
