/*
 * Holds the outcome of one import job: the result object, a class name string, a format id, an
 * optional XML form of the result, rep node ids to relate, a description and a default save
 * position. The three-argument constructor sets only the first three fields, and the rest are
 * filled through setters.
 */
package com.garrevex.olfi.modules.importer.job;

import java.util.ArrayList;
import java.util.List;

/**
 * Basic wrapper for the result of a formating job.
 * 
 */
public class ImportResultWrapper {
	/**
	 * Plain int constants; the default save position of -1 matches neither of them.
	 */
	public static final int FURTHERUSERPROCESSING = 1;
	
	public static final int HISTORY = 2;
	
	private Object resultObject = null;
	private String clazz = null;
	private String formatId = null;
	private String resultObjectXML = null;
	/**
	 * Starts as an empty list, and the getter returns this same list. After setRepNodeToRelate,
	 * adds go into whatever list the caller passed.
	 */
	private List<String> repNodeToRelate = new ArrayList<String>();
	private String description = null;
	/**
	 * -1 until set, which is distinct from both constants above.
	 */
	private int defaultSavePosition = -1;
	
	public ImportResultWrapper() {
		
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ImportResultWrapper (Object resultObject, String clazz, String formatId) {
		this.resultObject = resultObject;
		this.clazz = clazz;
		this.formatId = formatId;
	}

	public String getClazz() {
		return clazz;
	}

	public void setClazz(String clazz) {
		this.clazz = clazz;
	}



	public int getDefaultSavePosition() {
		return defaultSavePosition;
	}

	public void setDefaultSavePosition(int defaultSavePosition) {
		this.defaultSavePosition = defaultSavePosition;
	}

	public Object getResultObject() {
		return resultObject;
	}

	public void setResultObject(Object resultObject) {
		this.resultObject = resultObject;
	}

	public String getFormatId() {
		return formatId;
	}

	public void setFormatId(String formatId) {
		this.formatId = formatId;
	}

	public String getResultObjectXML() {
		return resultObjectXML;
	}

	public void setResultObjectXML(String resultObjectXML) {
		this.resultObjectXML = resultObjectXML;
	}

	public List<String> getRepNodeToRelate() {
		return repNodeToRelate;
	}

	public void setRepNodeToRelate(List<String> repNodeToRelate) {
		this.repNodeToRelate = repNodeToRelate;
	}
	
	/**
	 * Appends to the current list and returns List.add's result, which is true for an ArrayList.
	 */
	public boolean addRepNodeToRelate(String e) {
		return repNodeToRelate.add(e);
	}
}
