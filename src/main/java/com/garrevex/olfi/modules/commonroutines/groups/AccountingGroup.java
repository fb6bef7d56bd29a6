/*
 * Describes the accounting group: its constructor sets the id, the Norwegian title, subtitle,
 * description and icons, and the group supplies no custom component.
 */
package com.garrevex.olfi.modules.commonroutines.groups;

import com.garrevex.olfi.modules.commonroutines.DefaultGroupDescriptor;

import java.awt.Component;

public class AccountingGroup extends DefaultGroupDescriptor {

    /**
     * Routines join this group by passing this constant to setGroupId, the same way the system
     * routines pass SystemGroup.groupId.
     */
    public static final String groupId = "Accounting";

    public AccountingGroup() {
        setGroupId(groupId);
        setTitle("Regnskap");
        setSubtitle("Vedlikeholdsrutiner for regnskap og elektroniske bilag");
        setDescription("I denne gruppen finner du verktøy og rutiner knyttet opp mot vedlikehold av regnskapet\n\nMange av rutinene kan ha store konsekvenser og det er ikke anbefalt å kjøre ukjente rutiner uten konsultasjon med forhandler");
        setLargeIconPath("images/32/address_book.png");
        setSmallIconPath("images/16/address_book.png");
    }

    @Override
    public Component getCustomComponent() {
        // Returns null, so this group contributes no component of its own.
        return null;
    }
}
