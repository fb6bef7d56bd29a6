/*
 * A ledger posting record extended with attachment data: an id, a name, a size, the posting id, an
 * optional JasperPrint, a source and the date it was last used. Whether it was attached before is
 * not stored but worked out from the last-used date, so the matching setter does nothing.
 */
package com.garrevex.olfi.modules.project.gui.partialinvoice;

import com.garrevex.dataObjects.reskontroposterObject;

import java.util.Date;

import net.sf.jasperreports.engine.JasperPrint;

public class AttachmentObject extends reskontroposterObject {

    private String id;
    private String name;
    private long size;
    private int reskontroPostId;
    private JasperPrint jasperprint;
    /**
     * Null means the attachment has never been used.
     */
    private Date lastUsedDate = null;
    private String source;

    public AttachmentObject() {
    }

    public JasperPrint getJasperprint() {
        return jasperprint;
    }

    public void setJasperprint(JasperPrint jasperprint) {
        this.jasperprint = jasperprint;
    }

    public int getReskontroPostId() {
        return reskontroPostId;
    }

    public void setReskontroPostId(int reskontroPostId) {
        this.reskontroPostId = reskontroPostId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Date getLastUsedDate() {
        return lastUsedDate;
    }

    public void setLastUsedDate(Date lastUsedDate) {
        this.lastUsedDate = lastUsedDate;
    }

    /**
     * True as soon as any last-used date is set, and false while it is null.
     */
    public boolean isAttachedBefore() {
        return lastUsedDate != null;
    }

    // attachedBefore is derived from lastUsedDate, so the value is ignored
    public void setAttachedBefore(boolean attachedBefore) {
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

}
