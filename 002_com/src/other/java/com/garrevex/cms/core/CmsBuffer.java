/*
 * Loads every node under a path once through CmsDbTools.getChildAndSubNodes and groups them by
 * parent path, so later child counts and child lookups read memory instead of the database.
 * getCmsFolderByPath scans the flat list. Child files come back ordered by the inner Sorter, which
 * caches each node's CmsUtil.isFolder result in a map kept for the buffer's lifetime.
 * getChildFolders keeps the first folder of each equal group and deletes each later one from
 * rep_node.
 */
package com.garrevex.cms.core;

import com.garrevex.cms.CmsUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.jData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class CmsBuffer {
	private List<rep_nodeObject> buffer;
	/**
	 * Maps each parent path to its children in buffer order; a path with no children has no key.
	 */
	private HashMap<String, ArrayList<rep_nodeObject>> bag = new HashMap<String, ArrayList<rep_nodeObject>>();
	private HashMap<rep_nodeObject, Boolean> isFolder = new HashMap<rep_nodeObject, Boolean>();
	private Sorter sorter = new Sorter();

	public CmsBuffer(String path) {
		buffer = CmsDbTools.getChildAndSubNodes(path);
		// A single pass groups the nodes, so a node's position in its parent's list follows its
		// position in the buffer.
		for (rep_nodeObject node : buffer) {
			if (bag.containsKey(node.getParentpath())) {
				ArrayList<rep_nodeObject> list = bag.get(node.getParentpath());
				list.add(node);
			} else {
				ArrayList<rep_nodeObject> list = new ArrayList<rep_nodeObject>();
				list.add(node);
				bag.put(node.getParentpath(), list);
			}
		}
	}

	public List<rep_nodeObject> getBuffer() {
		return buffer;
	}

	/**
	 * Counts children of every type; an unknown path gives 0.
	 */
	public int getItemCount(String path) {
		if (bag.containsKey(path)) {
			return bag.get(path).size();
		}
		return 0;
	}

	/**
	 * Searches every buffered node for one whose own path matches, ignoring case, and
	 * that is a folder or root folder; returns null otherwise.
	 */
	public rep_nodeObject getCmsFolderByPath(String path) {
		if(!buffer.isEmpty()) {
			for(rep_nodeObject node : buffer) {
				if(node.getPath().equalsIgnoreCase(path)) {
					if(node.getType().equalsIgnoreCase(CmsDbTools.node_type_folder) || node.getType().equalsIgnoreCase(CmsDbTools.node_type_rootfolder) ) {
						return node;
					}
				}
			}
			return null;
		} else {
			return null;
		}
	}

	/**
	 * Keeps only nodes whose type matches the file type ignoring case, and skips null nodes or
	 * nodes without a type; an unknown path gives an empty list.
	 */
	public ArrayList<rep_nodeObject> getChildDocuments(String path) {
		ArrayList<rep_nodeObject> result = new ArrayList<rep_nodeObject>();
		if (bag.containsKey(path)) {
			ArrayList<rep_nodeObject> list = bag.get(path);
			for (rep_nodeObject node : list) {
				if (node != null && node.getType() != null) {
					if (node.getType().equalsIgnoreCase(CmsDbTools.node_type_file)) {
						result.add(node);
					}
				}
			}
		}

		// Sorter lista:
		Collections.sort(result, sorter);

		return result;
	}

	// Folders with the same path count as equal; otherwise nodes are compared by id
	private boolean rep_nodeEquals(rep_nodeObject r1, rep_nodeObject r2) {
		// Here the type test is case-sensitive, so two folders at "/a/b" with ids 1 and 2 count as
		// equal, but "Folder" typed nodes fall through to the id test.
		if(r1.getType().equals(CmsDbTools.node_type_folder) && r2.getType().equals(CmsDbTools.node_type_folder)) {
			if(r1.getPath().equals(r2.getPath())) {
				return true;
			} else {
				return r1.getNode_id().equals(r2.getNode_id());
			}
		} else {
			return r1.getNode_id().equals(r2.getNode_id());
		}
	}
	
	/**
	 * A linear scan, so checking n folders under one path costs about n squared comparisons.
	 */
	private boolean rep_nodeCollectionContains(ArrayList<rep_nodeObject> list, rep_nodeObject node) {
		for(rep_nodeObject r : list) {
			if(rep_nodeEquals(r, node)) return true;
		} 
		return false;
	}
	
	public ArrayList<rep_nodeObject> getChildFolders(String path) {
		ArrayList<rep_nodeObject> result = new ArrayList<rep_nodeObject>();
		if (bag.containsKey(path)) {
			ArrayList<rep_nodeObject> list = bag.get(path);
			for (rep_nodeObject node : list) {
				if (node != null && node.getType() != null) {
					if (node.getType().equalsIgnoreCase(CmsDbTools.node_type_folder)) {
						// The node deleted from rep_node stays in buffer and bag, so getItemCount
						// and getBuffer still include it.
						if (!rep_nodeCollectionContains(result, node)) {
							result.add(node);
						} else {
							// DELETE duplicate, dette er en feil!!;)
							jData sql = new jData();
							try {
								StringBuffer query = new StringBuffer(150);
								// The node id is written as a quoted string literal in the
								// statement.
								query.append("DELETE FROM rep_node WHERE node_id = '");
								query.append(node.getNode_id());
								query.append("'");
								sql.queryUpdateIntNoWarning(query.toString());
							} finally {
								sql.close();
							}
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Inner class so it can fill the enclosing isFolder cache; the cache avoids calling
	 * CmsUtil.isFolder again for the same node across comparisons.
	 */
	class Sorter implements Comparator<rep_nodeObject> {
		@Override
		public int compare(rep_nodeObject o1, rep_nodeObject o2) {
			if(!isFolder.containsKey(o1)) {
				isFolder.put(o1, CmsUtil.isFolder(o1));
			}

			if(!isFolder.containsKey(o2)) {
				isFolder.put(o2, CmsUtil.isFolder(o2));
			}
			boolean o1IsFolder = isFolder.get(o1);
			boolean o2IsFolder = isFolder.get(o2);

			// A folder before a non-folder gives -1, the reverse gives 1; two of the same kind
			// fall through to a case-sensitive name comparison.
			if(o1IsFolder) {
				if(!o2IsFolder) return -1;
			} else {
				if(o2IsFolder) return  1;
			}
			return o1.getName().compareTo(o2.getName());
		}
	}
}
