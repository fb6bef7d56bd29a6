package com.garrevex.olfi.modules.importer.job;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one imported object plus its save target, the nodes it must relate to, and an optional
 * source attachment.
 */
public class ImportResultWrapper {
    public static final int FURTHERUSERPROCESSING=1;
    public static final int HISTORY=2;
    private Object resultObject=null;
    private String clazz=null;
    private String formatId=null;
    private String resultObjectXML=null;
    /**
     * Starts as an empty list, so callers can iterate it without a null check unless
     * setRepNodeToRelate is given null.
     */
    private List<String> repNodeToRelate=new ArrayList<String>();
    private String description=null;
    /**
     * Transient, so the raw attachment bytes are left out of Java serialization.
     */
    private transient byte[] sourceAttachment=null;
    private String sourceAttachmentName=null;
    /**
     * The default of -1 matches neither constant; ImportProcessor treats every value other than
     * FURTHERUSERPROCESSING as history.
     */
    private int defaultSavePosition=-1;
    public ImportResultWrapper() {

    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The formatId argument is not stored; formatId stays null until setFormatId is called.
     */
    public ImportResultWrapper(Object resultObject, String clazz, String formatId) {
        this.resultObject = resultObject;
        this.clazz=clazz;
    }

    public String getClazz() {
        return clazz;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }

    /**
     * @return hvor i databasen skal objektet lagres (FURTHERUSERPROCESSING eller HISTORY)
     */
    public int getDefaultSavePosition() {
        return defaultSavePosition;
    }

    /**
     *
     * @param defaultSavePosition FURTHERUSERPROCESSING eller HISTORY
     */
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
     * Returns the list's add result; it throws if a caller has replaced the list with null or an
     * unmodifiable one.
     */
    public boolean addRepNodeToRelate(String e) {
        return repNodeToRelate.add(e);
    }
    /**
     * sourcereferanse - hvis en kildebilag / import objektet skal knyttes til et rep_noderef objekt
     * @return
     */
    public byte[] getSourceAttachment() {
        return sourceAttachment;
    }

    /**
     * sourcereferanse - hvis en kildebilag / import objektet skal knyttes til et rep_noderef objekt
     * @param sourceAttachment
     */
    public void setSourceAttachment(byte[] sourceAttachment) {
        this.sourceAttachment= sourceAttachment;
    }
    /**
     * sourcereferanse - hvis en kildebilag / import objektet skal knyttes til et rep_noderef objekt
     * @return
     */
    public String getSourceAttachmentName() {
        return sourceAttachmentName;
    }

    /**
     * sourcereferanse - hvis en kildebilag / import objektet skal knyttes til et rep_noderef objekt
     * @param sourceAttachmentName dekriptivt bilags navn på bilaget (filnavn med p[folgende synntaks] _"objekt ID i database" _"objektklasse"._"objekt filformat"
     */
    public void setSourceAttachmentName(String sourceAttachmentName) {
        this.sourceAttachmentName= sourceAttachmentName;
    }
}
