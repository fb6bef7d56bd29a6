/*
 * Holds the inputs for a report fill: template name, optional subreport id, SQL or XML document
 * and path, and a parameter map that CoreReportUtil fills and reads. The options overload of
 * setParameters merges filter values into that map rather than replacing it.
 */
package com.garrevex.core.report;

import com.garrevex.olfi.modules.utvalg.parameters;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;

public class ReportQueryObject {
    private boolean xml = false;
    /**
     * Stays null until set; CoreReportUtil creates a map when it finds none.
     */
    private Map parameters = null;
    private String subforid = null;
    /**
     * Starts empty rather than null, so an unset query reads as no SQL in CoreReportUtil's length
     * check.
     */
    private String sql = "";
    private Document xmldocument = null;
    private String xmlPath = null;
    private String templatename = null;

    public void setXml(boolean xml) {
        this.xml = xml;
    }

    public void setParameters(Map parameters) {
        this.parameters = parameters;
    }

    public void setSubforid(String subforid) {
        this.subforid = subforid;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public void setXmldocument(Document xmldocument) {
        this.xmldocument = xmldocument;
    }

    public void setXmlPath(String xmlPath) {
        this.xmlPath = xmlPath;
    }

    public void setTemplatename(String templatename) {
        this.templatename = templatename;
    }

    public boolean isXml() {
        return xml;
    }

    public Map getParameters() {
        return parameters;
    }

    public String getSubforid() {
        return subforid;
    }

    public String getSql() {
        return sql;
    }

    public Document getXmldocument() {
        return xmldocument;
    }

    public String getXmlPath() {
        return xmlPath;
    }

    public String getTemplatename() {
        return templatename;
    }

    public void setParameters(parameters options) {
	// Keys from getMap are copied first; fra, til, fritext and list then overwrite them only when
	// non-null, so a null value leaves any earlier entry in place.
	if(parameters == null) {
	    parameters = new HashMap();
	}
	parameters.putAll(options.getMap());
	if(options.getFra() != null) {
	    parameters.put("fra", options.getFra());
	}
	if(options.getTil() != null) {
	    parameters.put("til", options.getTil());
	}
	if(options.getFritext() != null) {
	    parameters.put("fritext", options.getFritext());
	}
	if(options.getList() != null) {
	   parameters.put("list", options.getList());
	}
    }
}
