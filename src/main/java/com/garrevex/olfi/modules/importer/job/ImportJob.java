/*
 * Holds the setup of one import job: name, description, uid, an ImportFormat, an
 * ImportSourceGetter and a server flag. It implements ImportType by returning its own name and
 * description. It has no logic of its own; every reference stays null until its setter runs.
 */
package com.garrevex.olfi.modules.importer.job;

/**
 * Representation of a job for executing fetch, format, process on some source xml data.
 */
public class ImportJob implements ImportType{
	private String name = null;
	private String description = null;
	private String uid = null;
	private ImportFormat format = null;
	private ImportSourceGetter sourceGetter = null;
	
	/**
	 * A primitive, so it defaults to false unless setServerJob(true) is called.
	 */
	private boolean serverJob;


	
	
	public ImportJob() {
		
	}


	/**
	 * Returns the stored field, which may be null, as ImportType's description.
	 */
	@Override
	public String getDescription() {
		return description;
	}


	public void setDescription(String description) {
		this.description = description;
	}

	public ImportFormat getFormat() {
		return format;
	}


	public void setFormat(ImportFormat format) {
		this.format = format;
	}


	@Override
	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public ImportSourceGetter getSourceGetter() {
		return sourceGetter;
	}


	/**
	 * The parameter is named source but is stored as sourceGetter.
	 */
	public void setSourceGetter(ImportSourceGetter source) {
		this.sourceGetter = source;
	}


	public String getUid() {
		return uid;
	}


	public void setUid(String uid) {
		this.uid = uid;
	}


	public boolean isServerJob() {
		return serverJob;
	}


	public void setServerJob(boolean serverJob) {
		this.serverJob = serverJob;
	}
	
}
