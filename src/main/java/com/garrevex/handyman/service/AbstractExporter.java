/*
 * Base for exporters: export hands over a HandymanXML, then exportComplete or exportInComplete
 * finishes that run.
 */
package com.garrevex.handyman.service;

import com.garrevex.handyman.model.HandymanXML;

public abstract class AbstractExporter {

	public abstract boolean export(HandymanXML handymanXML);
	public abstract void exportComplete();
	public abstract void exportInComplete();
	
}
