/*
 * Supplies the master schema definition and its version number. version() parses version.txt once
 * and caches the result, staying -1 if the file is missing or not an integer. getDB() parses
 * db.xml into a new dataBase on each call and returns null on failure.
 */
package com.garrevex.db.metaData;

import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;

public class dbMeta {
	private static int version = -1;
	
	public static int version() {
		if(version == -1){
			String ss = ResourceManager.readTextFromFile("com/garrevex/db/metaData/version.txt");
			if(ss != null){
				try {
					version = Integer.parseInt(ss);
				} catch (Exception e) {
				}
			}
		}
		return version;
	}

	public static dataBase getDB() {
		dataBase d = null;
		try {
			XML2BeanMapper xmlBeanMapper = new CleanXMLBeanMapper();
			d = (dataBase) xmlBeanMapper.createObject(ResourceManager.readTextFromFile("resources/dbmetadata/db.xml"), dataBase.class);
		} catch (Exception ez) {
			ez.printStackTrace();
		}
		return d;
	}
}
