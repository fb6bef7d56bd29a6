/*
 * A mutable holder that pairs an ExportJob with its source object, together with a group id, node
 * id, class type and source XML string. Everything is filled in through the two-argument
 * constructor or the setters.
 */
package com.garrevex.olfi.modules.export.forsendelse.exporter;

public class JobWrapper {

    private ExportJob job = null;
    private Object source = null;
    /**
     * This is 0 until setGroupId is called; reference fields stay null until they are set.
     */
    private int groupId = 0;
    private String nodeid = null;
    private String classtype = null;
    private String sourcexml = null;

    public JobWrapper() {
    }

    /**
     * Only job and source are set here; the other fields keep their defaults.
     */
    public JobWrapper(ExportJob job, Object source) {
        this.job = job;
        this.source = source;
    }

    public String getNodeid() {
        return nodeid;
    }

    public void setNodeid(String nodeid) {
        this.nodeid = nodeid;
    }

    public String getClasstype() {
        return classtype;
    }

    public void setClasstype(String classtype) {
        this.classtype = classtype;
    }

    public String getSourcexml() {
        return sourcexml;
    }

    public void setSourcexml(String sourcexml) {
        this.sourcexml = sourcexml;
    }
    
    public ExportJob getJob() {
        return job;
    }

    public void setJob(ExportJob job) {
        this.job = job;
    }

    public Object getSource() {
        return source;
    }

    public void setSource(Object source) {
        this.source = source;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
