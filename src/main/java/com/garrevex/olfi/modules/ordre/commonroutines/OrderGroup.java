/*
 * Describes the "Ordre" group of maintenance routines. The constructor sets its id, title,
 * subtitle, description and icons, and the group supplies no custom component.
 */
package com.garrevex.olfi.modules.ordre.commonroutines;

import com.garrevex.olfi.modules.commonroutines.DefaultGroupDescriptor;

import java.awt.Component;

public class OrderGroup extends DefaultGroupDescriptor {
    /**
     * Public constant holding the group id. OrderLinesCommonRoutines sets the same value as a
     * literal.
     */
    public static final String groupId = "Ordre";

    public OrderGroup() {
        this.setGroupId(groupId);
        this.setTitle("Ordre");
        this.setSubtitle("Vedlikeholdsrutiner for ordre");
        this.setDescription("I denne gruppen finner du verktøy og rutiner knyttet opp mot Ordre og  linjer\n\nMange av rutinene kan ha store konsekvenser og det det er ikke anbefalt å kjøre ukjente rutiner uten konsultasjon med forhandler");
        this.setLargeIconPath("images/32/edit.png");
        this.setSmallIconPath("images/16/edit.png");
    }

    @Override
    public Component getCustomComponent() {
        // No custom component is supplied, so the group is described only by the texts and icons
        // set in the constructor.
        return null;
    }
    
}
