package com.garrevex.cms.gui.test;

import java.util.ArrayList;
import java.util.List;

public class RepNodeTransferApprover {

	private static List<String> getBlackListedPaths(RepositoryTreeNode[] nodesSelected) {
		List<String> blacklist = new ArrayList<String>();
		for (RepositoryTreeNode node : nodesSelected) {
			blacklist.add(node.getRep_node().getPath());
		}
		return blacklist;
	}

	/**
	 * Decides whether the selected nodes may be moved to the drop target.
	 * 
	 * @param nodesSelected
	 *            nodes currently selected and to be moved
	 * @param dropTarget
	 *            droptarget currently to be moved to
	 * @return true if legal
	 */
	public static boolean allowTransfer(RepositoryTreeNode[] nodesSelected, RepositoryTreeNode dropTarget) {
		String newCMSPath = dropTarget.getRep_node().getPath();

		// 0. No moving to a child path which is being moved
		for (String blacklisted : getBlackListedPaths(nodesSelected)) {
			// The target is refused if it is a selected path or lies beneath one.
			String targetPath = dropTarget.getRep_node().getPath();
			if (targetPath.equals(blacklisted)
					|| targetPath.startsWith(blacklisted.endsWith("/") ? blacklisted : blacklisted + "/")) {
				return false;
			}
		}

		for (RepositoryTreeNode nodeToMove : nodesSelected) {
			// 1. No moving to the folder the node is already in
			if (newCMSPath.equals(nodeToMove.getRep_node().getParentpath())) {
				return false;
			}

			// 2. No dragging of file to identical path
			if (newCMSPath.equals(nodeToMove.getRep_node().getPath())) {
				return false;
			}
		}
		return true;
	}

}
