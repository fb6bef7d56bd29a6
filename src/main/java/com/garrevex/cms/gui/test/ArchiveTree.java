/*
 * Swing tree that shows the CMS inbox folder as RepositoryTreeNode objects and supports
 * multi-selection drag and drop. RepositoryTreeDropTarget handles drops and
 * ArchiveTreeTransferHandler handles exports. The protected helpers map rows and points to nodes
 * and expose the model, so ArchiveTreeUtil can remove, insert and refresh nodes after a move. The
 * mouse enter and exit handlers share one flag so the default cursor can be restored when the
 * pointer returns. main sets up server, pool, firm and user in static state, then shows the tree
 * in a dialog.
 */
package com.garrevex.cms.gui.test;

import com.garrevex.cms.IconRenderer;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.db.BasicDbPool;
import com.garrevex.db.DBService;
import com.garrevex.db.Server;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.user.utils.UserUtil;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ArchiveTree extends JTree implements MouseListener {

	/**
	 * Width of the band along each edge where a drag cursor makes autoscroll scroll the view.
	 */
	private Insets autoscrollInsets = new Insets(20, 20, 20, 20);
	/**
	 * Fallback node returned by getNodeForLocation when no row lies under the point. It is not the
	 * root of the model.
	 */
	private final RepositoryTreeNode rootNode;
	/**
	 * Null until refreshEntireTable runs, and replaced by a new model on each refresh.
	 */
	private DefaultTreeModel model=null;
	
	public ArchiveTree() {
		super();
		rootNode = new RepositoryTreeNode(CmsDbTools.getCmsFolderByPath("/garrevexRoot/garrevexClient/garrevexInbox"), this);
		// This must run before anything uses model, since the model is only assigned here.
		refreshEntireTable();
		setCellRenderer(new IconRenderer());
		setDragEnabled(true);
		setDropTarget(new RepositoryTreeDropTarget(this));
		setTransferHandler(new ArchiveTreeTransferHandler());
		// Discontiguous selection lets unrelated rows be picked together, and getSelectedNodes
		// collects them for one move.
		getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		
	}

	protected DefaultTreeModel getTreeModel() {
		return model;
	}

	/**
	 * Called from the drop target on each dragOver. For example, a visible rect of 0,0,300x200
	 * shrinks to 20,20,260x160. A cursor at (150,195) lies outside it, so rect 130,175,40x40 is
	 * scrolled into view and the tree moves down.
	 */
	public void autoscroll(Point cursorLocation) {
		Insets insets = autoscrollInsets;
		Rectangle old_rect = getVisibleRect();
		Rectangle new_rect = new Rectangle(old_rect.x + insets.left, old_rect.y + insets.top,
				old_rect.width - (insets.left + insets.right), old_rect.height - (insets.top + insets.bottom));

		if (!new_rect.contains(cursorLocation)) {
			Rectangle rect = new Rectangle(cursorLocation.x - insets.left, cursorLocation.y - insets.top,
					insets.left + insets.right, insets.top + insets.bottom);
			scrollRectToVisible(rect);
		}
	}

	protected RepositoryTreeNode getNodeForRow(int row) {
		// Expects a row inside 0..getRowCount()-1, since getPathForRow returns null otherwise.
		return (RepositoryTreeNode) getPathForRow(row).getLastPathComponent();
	}

	protected RepositoryTreeNode getNodeForPoint(Point point) {
		return getNodeForLocation((int)point.getX(), (int)point.getY());
	}

	/**
	 * Blank space maps to rootNode, so a drop below the last row targets the inbox folder.
	 */
	protected RepositoryTreeNode getNodeForLocation(int x, int y) {
		TreePath path=getPathForLocation(x, y);
		if (path==null) {
			return rootNode;
		}
		return (RepositoryTreeNode) path.getLastPathComponent();
	}

	protected void removeNodeFromParent(RepositoryTreeNode node) {
		model.removeNodeFromParent(node);
	}
	
	/**
	 * The array is sized by selection count and filled in the order getSelectionRows returns the
	 * rows.
	 */
	protected RepositoryTreeNode[] getSelectedNodes() {
		RepositoryTreeNode[] nodes = new RepositoryTreeNode[getSelectionCount()];
		int counter=0;
		for (int row : getSelectionRows()) {
			nodes[counter++] = getNodeForRow(row);
		}
		return nodes;
	}

	protected List<RepositoryTreeNode> getSelectedNodesAsList() {
		List<RepositoryTreeNode> nodes = new ArrayList<RepositoryTreeNode>(getSelectionCount());
		for (int row : getSelectionRows()) {
			nodes.add(getNodeForRow(row));
		}
		return nodes;
	}
	
	/**
	 * The tree constructor loads the inbox folder through CmsDbTools, so the server, pool, firm
	 * and user are set before it.
	 */
	public static void main(String[] args) {
		String serveraddress="localhost";
		String sqlUser="root";
		String sqlPass="PASSWORD";
		String client="SampleClient";
		String clientUser="test"; 
		Workbench.server=true;
		Constants.currentserver= new Server("SampleClient", "localhost", "root", "PASSWORD", "SampleClient");
		BasicDbPool dbpool = new BasicDbPool();
		UpdateManager.INSTANCE.setDbpool(dbpool);
		dbpool.init();
		DBService dbservice = new DBService<firmaObject>(firmaObject.class);
		dbservice.hente(0, null);
		Workbench.setFirma((firmaObject) dbservice.getModel());
		Workbench.setUser(UserUtil.getUserByUsername("test"));
		Component testComponent = new JScrollPane(new ArchiveTree());
		JDialog dialog = new JDialog();
		dialog.getContentPane().add(testComponent);
		dialog.setMinimumSize(new Dimension(640, 480));
		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		dialog.pack();
		dialog.setVisible(true);
	}

	protected void updateNode(RepositoryTreeNode node) {
		// nodeChanged repaints the node itself, and nodeStructureChanged rebuilds its child rows
		// after inserts or removals.
		model.nodeChanged(node);
		model.nodeStructureChanged(node);
	}

	protected void refreshEntireTable() {
		// A fresh root node and model replace the old ones, so the current expansion state is
		// lost.
		model = new DefaultTreeModel(new RepositoryTreeNode(CmsDbTools.getCmsFolderByPath("/garrevexRoot/garrevexClient/garrevexInbox"), this));
		setModel(model);
	}

	/**
	 * Set by mouseExited and cleared by the next mouseEntered.
	 */
	private boolean exited=false;

	public void mouseClicked(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * Puts the default cursor back only when the pointer returns after leaving, so a drag cursor
	 * does not stay on the tree.
	 */
	public void mouseEntered(MouseEvent e) {
		if (exited) {
			exited=false;
			setCursor(RepositoryTreeDropTarget.NORMAL_CURSOR);
		}
		
	}

	public void mouseExited(MouseEvent e) {
		exited=true;
		
	}

}
