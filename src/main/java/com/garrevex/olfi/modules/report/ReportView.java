/*
 * Gathers the inputs for a Jasper report: SQL text, named parameters, a subform id, an optional
 * XML document with its select expression, and a template id. It passes them together in one
 * ReportQueryObject to CoreReportUtil.CompileReport and returns the resulting JasperPrint. Callers
 * set the inputs first and then call showx, and the XML flag is passed on to the query object
 * unchanged.
 */
package com.garrevex.olfi.modules.report;

import com.garrevex.core.report.CoreReportUtil;
import com.garrevex.core.report.ReportQueryObject;
import com.garrevex.olfi.modules.utvalg.parameters;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import org.w3c.dom.Document;

public class ReportView {
    /**
     * Raw map, so keys of any type share it; putting an existing key replaces the earlier value.
     */
    Map parameters;
    String sql;
    public boolean gotSub = false;
    public String SubForm;
    private Document document = null;
    private String xmlSelectExpression = null;
    private String templateID = null;

    public ReportView() {
        parameters = new HashMap();
        sql = "";
        SubForm = "";
    }

    public ReportView(String templateName) {
        parameters = new HashMap();
        sql = "";
        SubForm = "";
        try {
            this.templateID = templateName;
        } catch (Exception ex) {
        }

    }

    public void setXmlDocument(Document document, String selectExpression) {
        this.document = document;
        this.xmlSelectExpression = selectExpression;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    /**
     * Copies only non-null fields, under the keys fra, til, fritext and list. A null field leaves
     * any earlier value under its key in place.
     */
    public void setParameters(parameters params) {
        if (params.getFra() != null) {
            this.parameters.put(new String("fra"), params.getFra());
        }
        if (params.getTil() != null) {
            this.parameters.put(new String("til"), params.getTil());
        }
        if (params.getFritext() != null) {
            this.parameters.put(new String("fritext"), params.getFritext());
        }
        if (params.getList() != null) {
            this.parameters.put(new String("list"), params.getList());
        }
    }

    public void addParameter(Object name, Object value) {
        this.parameters.put(name, value);
    }

    public void addParameter(String navn, String verdi) {
        this.parameters.put(navn, verdi);

    }

    public void addParameter(String navn, BigDecimal verdi) {
        this.parameters.put(navn, verdi);

    }

    public JasperPrint showx() throws JRException {
        return showx(false);

    }

    /**
     * Unset inputs go through as they were built: an empty string for sql and SubForm, and null
     * for the document, the expression and the template id.
     */
    public JasperPrint showx(boolean usingXML) throws JRException {
        ReportQueryObject q = new ReportQueryObject();
        q.setXml(usingXML);
        q.setParameters(parameters);
        q.setSubforid(SubForm);
        q.setSql(sql);
        q.setXmldocument(document);
        q.setXmlPath(xmlSelectExpression);
        q.setTemplatename(templateID);
        return CompileReport(q);
    }

    /**
     * for direkte reportquery (full object).
     */
    public JasperPrint showx(ReportQueryObject usingXML) throws JRException {
        return CompileReport(usingXML);

    }

    public static JasperPrint CompileReport(ReportQueryObject rt) throws JRException {
        return CoreReportUtil.CompileReport(rt);
    }
}
