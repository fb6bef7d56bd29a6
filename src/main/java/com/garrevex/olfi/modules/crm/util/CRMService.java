/*
 * Stores each CRM event as a new XML object under EVENT_PATH and links it to its records through
 * CMS relations, then reads events back by following those relations from a record. The addEvent
 * overloads narrow step by step: varargs become a list, the list becomes table and key pairs, and
 * the pair form builds and saves the event. getEvents and getAttachments reverse that work by
 * decoding related event nodes and splitting the stored attachment string.
 */
package com.garrevex.olfi.modules.crm.util;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.modules.crm.types.CRMEvent;
import com.garrevex.olfi.modules.crm.types.CRMEventTarget;
import com.garrevex.olfi.modules.crm.types.CRMEventType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.zip.DataFormatException;

/**
 * Logs CRM events and reads them back. An event is an XML node in the CMS under EVENT_PATH,
 * related to each record it concerns by that record's table and primary key, the same relation
 * the archive uses for documents.
 */
public class CRMService {

    /**
     * Both addEvent and getEvents use this folder, so events saved elsewhere are never found by
     * getEvents.
     */
    public static final String EVENT_PATH = "/CRM/EVENTS";

    public static void addEvent(CRMEventType type, String title, String description, CRMEventTarget... targets) {
        addEvent(type, title, description, Collections.emptyList(), Arrays.asList(targets));
    }

    public static void addEvent(CRMEventType type, String title, String description, List<?> attachments, CRMEventTarget... targets) {
        addEvent(type, title, description, attachments, Arrays.asList(targets));
    }

    public static void addEvent(CRMEventType type, String title, String description, List<?> attachments, List<CRMEventTarget> targets) {
        List<Pair<String, String>> relations = new ArrayList<Pair<String, String>>();
        for (CRMEventTarget target : targets) {
            if (target != null) {
                // Each target becomes its type's table and its primary key, the form the CMS
                // relation call takes.
                relations.add(new Pair<String, String>(target.getType().getTable(), target.getPrimaryKey()));
            }
        }
        addEvent(type, title, description, attachments, relations.toArray(new Pair[relations.size()]));
    }

    /**
     * Each target is a pair of table and primary key, such as ("kunde", "10001"). Attachments are
     * CMS nodes or node ids.
     */
    public static void addEvent(CRMEventType type, String title, String description, List<?> attachments, Pair<String, String>... targets) {
        CRMEvent event = new CRMEvent();
        event.setEventType(type.getId());
        event.setTitle(title);
        event.setDescription(description);
        // Left null when no user is logged in to the workbench.
        event.setUser(Workbench.getUser() != null ? Workbench.getUser().getSelgerid() : null);
        // Milliseconds since the epoch; getEvents filters and sorts on this value.
        event.setTime(System.currentTimeMillis());
        StringBuilder attachmentIds = new StringBuilder();
        if (attachments != null) {
            for (Object attachment : attachments) {
                // A node contributes its node id and anything else its string form; for example, a
                // node with id a1 and the string b2 give a1;b2.
                String id = attachment instanceof rep_nodeObject ? ((rep_nodeObject) attachment).getNode_id() : String.valueOf(attachment);
                // Null and empty ids are skipped, so no empty segment is written.
                if (id != null && !id.isEmpty()) {
                    if (attachmentIds.length() > 0) {
                        attachmentIds.append(';');
                    }
                    attachmentIds.append(id);
                }
            }
        }
        event.setAttachments(attachmentIds.toString());

        // A random UUID file name makes every call a new node, even with an identical title.
        rep_nodeObject node = CmsUtil.saveObjectToCms(event, EVENT_PATH, UUID.randomUUID().toString() + ".xml", title, true);
        // Without a saved node there is nothing to relate, so the event is dropped without any
        // report.
        if (node == null) {
            return;
        }
        for (Pair<String, String> target : targets) {
            if (target != null && target.getFirst() != null && target.getSecond() != null) {
                // Note the argument order: node id, then primary key, then table.
                CmsDbTools.addRelation(node.getNode_id(), target.getSecond(), target.getFirst());
            }
        }
    }

    /**
     * The events logged on the target, newest first. A null from or to leaves that end open.
     */
    public static List<CRMEvent> getEvents(CRMEventTarget target, Date from, Date to) {
        List<CRMEvent> events = new ArrayList<CRMEvent>();
        if (target == null) {
            return events;
        }
        // Only related nodes under EVENT_PATH are read, so archive documents related to the same
        // record are left out.
        for (rep_nodeObject node : CmsDbTools.getRelatedNodesTooObject(target.getPrimaryKey(), target.getType().getTable(), EVENT_PATH)) {
            try {
                CRMEvent event = CmsUtil.getObjectFromCms(node, CRMEvent.class);
                if (event == null) {
                    continue;
                }
                // Both bounds are inclusive: an event logged exactly at from or to is kept.
                if ((from != null && event.getTime() < from.getTime()) || (to != null && event.getTime() > to.getTime())) {
                    continue;
                }
                events.add(event);
            } catch (DataFormatException ex) {
                ex.printStackTrace();
            }
        }
        Collections.sort(events, new Comparator<CRMEvent>() {
            @Override
            public int compare(CRMEvent o1, CRMEvent o2) {
                // The arguments are reversed, so larger times come first.
                return Long.compare(o2.getTime(), o1.getTime());
            }
        });
        return events;
    }

    /**
     * The CMS nodes attached to the event; ids that no longer resolve are left out.
     */
    public static List<rep_nodeObject> getAttachments(CRMEvent event) {
        List<rep_nodeObject> nodes = new ArrayList<rep_nodeObject>();
        if (event.getAttachments() == null || event.getAttachments().isEmpty()) {
            return nodes;
        }
        // Reverses the ';' join done by addEvent.
        for (String id : event.getAttachments().split(";")) {
            rep_nodeObject node = CmsDbTools.getCmsNodeByUUID(id);
            if (node != null) {
                nodes.add(node);
            }
        }
        return nodes;
    }
}
