package com.garrevex.cms.gui.test;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.utilities.MessageBox;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class ArchiveTreeUtil {

	/**
	 * The folder itself comes before its children in the list, so a folder is saved at its new
	 * path before its contents are.
	 */
	private static List<rep_nodeObject> getNodeAndSubNodeList(rep_nodeObject node) {
		List<rep_nodeObject> nodes = new ArrayList<rep_nodeObject>();
		nodes.add(node);
		if (CmsUtil.isFolder(node)) {
			for (rep_nodeObject child : CmsDbTools.getChildAndSubNodes(node.getPath())) {
				// Deeper nodes come through the recursion; siblings whose name starts with this
				// one are also returned by the lookup.
				if (child.getParentpath().equals(node.getPath())) {
					nodes.addAll(getNodeAndSubNodeList(child));
				}
			}
		}
		return nodes;
	}

	/**
	 * Sorts the caller's array in place by name length, then trims the first path one segment at a
	 * time until every node's path starts with it.
	 */
	private static String getLowestCommonPath(rep_nodeObject[] nodesSelected) {
		// Multiple files and folders are selected. Here we want the longest
		// path that all selected nodes have in common.
		// Sort to get shortest name of node. Dirty way of doing it. Should be replaced by a sort algorithm
		Arrays.sort(nodesSelected, new Comparator() {

			public int compare(Object o1, Object o2) {
				return (((rep_nodeObject) o1).getName().length() - ((rep_nodeObject) o2).getName().length());
			}
		});

		String pathToInvestigate = nodesSelected[0].getPath();
		while (!sharesPath(nodesSelected, pathToInvestigate)) {
			pathToInvestigate = pathToInvestigate.substring(0, pathToInvestigate.lastIndexOf("/"));
		}
		return pathToInvestigate;
	}

	private static boolean sharesPath(rep_nodeObject[] nodesSelected, String path) {
		for (rep_nodeObject node : nodesSelected) {
			if (!node.getPath().startsWith(path))
				return false;
		}
		return true;
	}

	/**
	 * Move nodes to an existing tree node
	 * 
	 * @param nodesSelected
	 * @param dropTarget
	 * @param tree
	 */
	public static void moveNodes(RepositoryTreeNode[] nodesSelected, RepositoryTreeNode dropTarget, ArchiveTree tree) {
		// A node's path is rebuilt by replacing the moved node's old parent path with the new
		// parent path, so descendants keep their place below the moved node.
		List<RepositoryTreeNode> nodesToChangeParentOn = new ArrayList<RepositoryTreeNode>();
		List<RepositoryTreeNode> tempList = Arrays.asList(nodesSelected);

		if (!RepNodeTransferApprover.allowTransfer(nodesSelected, dropTarget)) {
			// Prevent errorneous insert

			return;
		}

		// Determine the new parent for the repnode
		RepositoryTreeNode newParent;
		if (dropTarget.getAllowsChildren()) {
			newParent = dropTarget;
		} else {
			newParent = (RepositoryTreeNode) dropTarget.getParent();
		}


		// Update the new parent childs
		if (!newParent.isChildsLoaded()) {
			newParent.refreshChildData();
		}
		String newCMSPath=newParent.getRep_node().getPath();
		for (RepositoryTreeNode node : nodesSelected) {
			// A node whose tree parent is also selected moves along with that parent.
			if (tempList.contains((RepositoryTreeNode) node.getParent())) {
				continue;
			}
			String oldPath = node.getRep_node().getPath();
			String oldParentPath = oldPath.substring(0, oldPath.lastIndexOf("/"));
			List<rep_nodeObject> subNodes = getNodeAndSubNodeList(node.getRep_node());
			for (rep_nodeObject nodeToMove : subNodes) {
				String newPath = newCMSPath + nodeToMove.getPath().substring(oldParentPath.length());
				nodeToMove.setParentpath(newPath.substring(0, newPath.lastIndexOf("/")));
				nodeToMove.setPath(newPath);
				CmsDbTools.saveNode(nodeToMove);
			}
		}
		// Only nodes whose tree parent is not itself selected are reparented in the view, so a
		// selected folder carries its selected children along.
		for (RepositoryTreeNode nodeToMove : nodesSelected) {
			// Only move nodes whose parent is not itself being moved
			if (!tempList.contains((RepositoryTreeNode)nodeToMove.getParent())) {
				nodesToChangeParentOn.add(nodeToMove);
			}
		}
		for (RepositoryTreeNode nodeToMove : nodesToChangeParentOn) {

			tree.removeNodeFromParent(nodeToMove);
			tree.getTreeModel().insertNodeInto(nodeToMove, newParent, newParent.getChildCount());
		}
		tree.updateNode(newParent);
		// Uses only the first node's old parent; other source parents are not refreshed here.
		tree.updateNode((RepositoryTreeNode) nodesSelected[0].getParent());
	}

	public static void insertFiles(File[] files, RepositoryTreeNode dropTarget, ArchiveTree tree) {
		
		for (File file : files) {
			try {
				rep_nodeObject node= CmsUtil.saveNewFile(file, dropTarget.getRep_node());
				dropTarget.add(new RepositoryTreeNode(node,dropTarget,tree));
			} catch (IOException ex) {
				MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Import av fil", "Kunne ikke importere filen", ex).showDialog();
			}
		}
	}
	
	public static void deleteNode(RepositoryTreeNode nodeToMove, ArchiveTree tree) {

		
	}

	

	/**
	 * Is descendant?
	 * 
	 * @param path1
	 * @param path2
	 * @return true if path1 lies below path2
	 */
	public static boolean isDescendant(TreePath path1, TreePath path2) {
		// Walks path1 up to path2's depth and compares; equal-depth paths are never descendants.
		int count1 = path1.getPathCount();
		int count2 = path2.getPathCount();
		if (count1 <= count2) {
			return false;
		}
		while (count1 != count2) {
			path1 = path1.getParentPath();
			count1--;
		}
		return (path1.equals(path2));
	}

	/**
	 * Save expansion state
	 * 
	 * @param tree
	 * @param row
	 * @return the expanded rows relative to row, comma separated
	 */
	public static String getExpansionState(JTree tree, int row) {
		TreePath rowPath = tree.getPathForRow(row);
		StringBuffer buf = new StringBuffer();
		TreePath path;
		int rowCount = tree.getRowCount();
		for (int i = row; i < rowCount; i++) {
			path = tree.getPathForRow(i);
			if (i == row || isDescendant(path, rowPath)) {
				if (tree.isExpanded(path)) {
					buf.append("," + String.valueOf(i - row));
				}
			} else {
				break;
			}
		}
		return buf.toString();
	}

	/**
	 * Restore expansion state
	 * 
	 * @param tree
	 * @param row
	 * @param expansionState
	 */
	public static void restoreExpanstionState(JTree tree, int row, String expansionState) {
		// Offsets are added to row, so the tree must have the same rows before row as when the
		// state was saved.
		StringTokenizer stok = new StringTokenizer(expansionState, ",");
		while (stok.hasMoreTokens()) {
			int token = row + Integer.parseInt(stok.nextToken());
			tree.expandRow(token);
		}
	}
	

	/**
	 * Folders sort after files; between folders, the one whose parent path starts with the other's
	 * sorts later.
	 */
	private static class FoldersToMoveSorter implements Comparator {
		public int compare(Object arg0, Object arg1) {
			rep_nodeObject nodeToInvestigate = null;
			rep_nodeObject nodeToCompareTo = null;

			if (arg0 != null && arg0 instanceof RepositoryTreeNode)
				nodeToInvestigate = ((RepositoryTreeNode) arg0).getRep_node();
			else if (arg0 != null && arg0 instanceof rep_nodeObject)
				nodeToInvestigate = (rep_nodeObject) arg0;
			else
				nodeToInvestigate = null;

			if (arg1 != null && arg1 instanceof RepositoryTreeNode)
				nodeToCompareTo = ((RepositoryTreeNode) arg1).getRep_node();
			else if (arg1 != null && arg1 instanceof rep_nodeObject)
				nodeToCompareTo = (rep_nodeObject) arg1;
			else
				nodeToCompareTo = null;

			if (nodeToInvestigate == null && nodeToCompareTo == null)
				return 0;
			if (nodeToInvestigate != null && nodeToCompareTo != null) {
				if (CmsUtil.isFolder(nodeToInvestigate)) {
					if (CmsUtil.isFolder(nodeToCompareTo)) {
						if (nodeToCompareTo.getParentpath().startsWith(nodeToInvestigate.getParentpath()))
							return 1;
						return -1;
					}
					return 1;
				}
				if (CmsUtil.isFolder(nodeToCompareTo))
					return -1;

				return 0;
			}

			if (nodeToInvestigate != null)
				return 1;
			if (nodeToCompareTo != null)
				return -1;

			return 0;

		}

	}

}
