package com.garrevex.olfi.modules.crm.types;

/**
 * One logged CRM event as it is stored in the CMS (an XML node under CRMService.EVENT_PATH): its
 * type id, title, description, the user who logged it, when (milliseconds) and the node ids of its
 * attachments, separated by ';'. The records it is logged on are CMS relations of the node.
 */
public class CRMEvent {

    /**
     * This is a plain bean with no checks: any field may be null, and time is 0 until set.
     */
    private String eventType;
    private String title;
    private String description;
    private String user;
    /**
     * The time is in milliseconds, as java.util.Date and System.currentTimeMillis use.
     */
    private long time;
    /**
     * The attachments are one string of node ids separated by ';', for example "12;40" for two
     * attachments. Split it to get them.
     */
    private String attachments;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }
}
