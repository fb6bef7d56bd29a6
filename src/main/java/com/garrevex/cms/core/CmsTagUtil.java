/*
 * Thin wrappers over CmsDbTools for a node's categories used as tags: fetching them with each name
 * printed to stderr, and adding one by name.
 */
package com.garrevex.cms.core;

import com.garrevex.dataObjects.rep_nodeObject;

import java.util.Collection;

public class CmsTagUtil {

	public static Collection<rep_nodeObject> getTagsForNode(rep_nodeObject node) {
		Collection<rep_nodeObject> categories = CmsDbTools.getRelatedCategories(node);
		for (rep_nodeObject category : categories) {
			System.err.println("Tag på node: " + category.getName());
		}
		return categories;
	}
	
	public static void addTagToNode(rep_nodeObject node, String[] tags) {
		
	}
	
	public static void addTagToNode(rep_nodeObject node, String tag) throws Exception {
		CmsDbTools.addCategory(node, tag);
	}

	
}
