/*
 * Describes the merchandise group that maintenance routines attach to by id, with its title,
 * description and icons. It has no custom view of its own.
 */
package com.garrevex.olfi.modules.varer.commonroutines;

import com.garrevex.olfi.modules.commonroutines.DefaultGroupDescriptor;

import java.awt.Component;

public class MerchandiseGroup extends DefaultGroupDescriptor {

    /**
     * CalcSalesPrice, EanNumbersReport, FifoCleaning, FixEhfUnits, MaxMinFix and RemoveSpaces all
     * take their group id from this constant, so the group and its routines always share the same
     * value.
     */
    public static final String groupId = "Merchandise";
    
    public MerchandiseGroup() {
        setGroupId(groupId);
        setTitle("Varer");
        setSubtitle("Vedlikeholdsrutiner for varer");

        setDescription("I denne gruppen finner du verktøy og rutiner knyttet opp mot vedlikehold av vareregisteret"
                + "\n\n"
                + "Mange av rutinene kan ha store konsekvenser og det er ikke anbefalt å kjøre ukjente rutiner uten konsultasjon med forhandler");
        
        setLargeIconPath("images/32/package.png");
        setSmallIconPath("images/16/package.png");
    }

    @Override
    public Component getCustomComponent() {
        //No need for a custom component as this element is a group without custom routines
        return null;
    }

}
