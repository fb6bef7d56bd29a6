/*
 * Builds the column descriptors for the CMS tree table, where each FieldType pairs a node property
 * name with a header label, an optional cell renderer and a width. Every getter returns a new
 * FieldType with its own renderer and date format, so no two columns share them.
 */
package com.garrevex.olfi.tool.cmstreetable;

import com.garrevex.gui.components.renderers.tablecellrenderer.DateRenderer;
import com.garrevex.gui.components.renderers.tablecellrenderer.IntegerByteSizeRenderer;
import com.garrevex.olfi.view.CreatedByRenderer;

import java.text.SimpleDateFormat;

public class rep_nodeObjectFieldTypeFactory {

    /**
     * The default column set and order; created, createdby and path are available but not
     * included.
     */
    public static FieldType[] getDefaultFieldTypes() {
        return new FieldType[]{getName(), getDescription(), getModifiedBy(), getSize(), getModified()};
    }

    public static FieldType getName() {
        return new FieldType("name", "Navn", new rep_nodeObjectRenderer(), 180);
    }

    public static FieldType getCreated() {
        // In this pattern "HH" is the 24-hour clock, so 13:05 and
        // 01:05 print as "13:05" and "01:05".
        return new FieldType("created", "Opprettet", new DateRenderer(new SimpleDateFormat("yyyy/MM/dd HH:mm")), 60);
    }

    public static FieldType getCreatedBy() {
        return new FieldType("createdby", "Opprettet av", new CreatedByRenderer(), 100);
    }

    public static FieldType getModifiedBy() {
        return new FieldType("modifiedby", "Endret av", new CreatedByRenderer(), 100);
    }

    public static FieldType getModified() {
        // Uses the same pattern as the created column; creating a new SimpleDateFormat per call
        // keeps this non-thread-safe class from being shared between renderers.
        return new FieldType("modified", "Sist endret", new DateRenderer(new SimpleDateFormat("yyyy/MM/dd HH:mm")), 60);
    }

    public static FieldType getDescription() {
        // No renderer is passed, so description and path use FieldType's three-argument
        // constructor.
        return new FieldType("description", "Beskrivelse", 200);
    }

    public static FieldType getSize() {
        return new FieldType("size", "St\u00f8rrelse", new IntegerByteSizeRenderer(), 50);
    }

    public static FieldType getPath() {
        return new FieldType("path", "Bane", 300);
    }

    /**
     * Only "name" and "created" map to prepared columns; any other field becomes a plain column
     * labelled with the field name itself at width 100, and a null field throws
     * NullPointerException.
     */
    public static FieldType getFieldType(String field) {
        if (field.equals("name")) {
            return getName();
        } else if (field.equals("created")) {
            return getCreated();
        }

        return new FieldType(field, field, 100);
    }
}
