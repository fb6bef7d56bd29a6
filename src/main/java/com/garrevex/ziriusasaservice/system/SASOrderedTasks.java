/*
 * Holds the settings for one run: a log level and application folder fixed at construction, and a
 * list of SASOrderedTask that setTasks can replace later.
 */
package com.garrevex.ziriusasaservice.system;

import java.io.File;
import java.util.List;

public class SASOrderedTasks {
	private final LogLevel logLevel;
	private final File applicationFolder;
	/**
	 * Unlike the other two fields this one is not final; the list is stored and returned as given.
	 */
	private List<SASOrderedTask> tasks;

	public SASOrderedTasks(LogLevel logLevel, File applicationFolder, List<SASOrderedTask> tasks) {
		this.logLevel = logLevel;
		this.applicationFolder = applicationFolder;
		this.tasks = tasks;
	}

	public File getApplicationFolder() {
		return applicationFolder;
	}

	public LogLevel getLogLevel() {
		return logLevel;
	}

	public List<SASOrderedTask> getTasks() {
		return tasks;
	}

	public void setTasks(List<SASOrderedTask> tasks) {
		this.tasks = tasks;
	}
}
