/*
 * Lists imported invoice journal documents kept in a CMS repository, either waiting under one
 * folder or archived under its finished subfolder, and moves processed documents into the archive
 * folder.
 */
package com.garrevex.olfi.modules.imports.multicase;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;

import java.util.ArrayList;
import java.util.List;

public class MulticaseUtil {
	final static String WAITING_PATH = "/garrevexRoot/imports/faktjournal";
	final static String ARCHIVED_PATH = "/garrevexRoot/imports/faktjournal/finished";
	
	/**
	 * If the lookup throws IllegalStateException, the message is printed and an empty list is
	 * returned instead.
	 */
	public static List<rep_nodeObject> getWaitingImportFiles(){
		List<rep_nodeObject> importFiles = new ArrayList<rep_nodeObject>();
		try{
			importFiles.addAll(CmsDbTools.getChildDocuments(WAITING_PATH));
		}catch(IllegalStateException ex){
			System.err.println(ex.getMessage());
		}
		return importFiles;
	}
	public static List<rep_nodeObject> getHistoryImportFiles(){
		List<rep_nodeObject> importFiles = new ArrayList<rep_nodeObject>();
		try{
			importFiles.addAll(CmsDbTools.getChildDocuments(ARCHIVED_PATH));
		}catch(IllegalStateException ex){
			System.err.println(ex.getMessage());
		}
		return importFiles;
	}
	public static void moveFileToArchivedPath(rep_nodeObject node){
		CmsDbTools.moveNode(node, ARCHIVED_PATH);
	}
	/**
	 * Moves nodes one at a time, so a failure partway leaves the earlier nodes already moved.
	 */
	public static void moveFilesToArchivedPath(List<rep_nodeObject> nodes){
		for(rep_nodeObject object : nodes)
			moveFileToArchivedPath(object);
	}
}
