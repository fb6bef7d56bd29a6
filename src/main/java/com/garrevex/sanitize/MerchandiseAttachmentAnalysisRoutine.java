/*
 * Registers a routine under group "Santize" with its titles and icons; getCustomComponent supplies
 * a fresh analysis panel bound to a database connection.
 */
package com.garrevex.sanitize;

import com.garrevex.db.jData;
import com.garrevex.olfi.modules.commonroutines.AbstractCustomRoutine;

import java.awt.Component;

public class MerchandiseAttachmentAnalysisRoutine extends AbstractCustomRoutine {

    public MerchandiseAttachmentAnalysisRoutine() {
        setGroupId("Santize");
        setTitle("Analyser varevedlegg");
        setSubtitle("Kartlegger CMS-vedlegg p\u00e5 aktive og passive varer");
        setDescription("Viser st\u00f8rrelse og dokumentantall per varestatus. Rutinen gj\u00f8r ingen endringer.");
        setLargeIconPath("images/32/gears.png");
        setSmallIconPath("images/16/gears.png");
    }

    @Override
    public Component getCustomComponent() {
        // A new jData is created for each call, and its conn becomes the panel's shared
        // connection.
        jData data = new jData();
        return new MerchandiseAttachmentAnalysis(data.conn);
    }
}
