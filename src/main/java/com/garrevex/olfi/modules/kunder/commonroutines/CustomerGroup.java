package com.garrevex.olfi.modules.kunder.commonroutines;

import com.garrevex.olfi.modules.commonroutines.DefaultGroupDescriptor;

import java.awt.Component;

/**
 * Describes the customer group in which the customer routines are filed; routines join it by using
 * the same group id.
 */
public class CustomerGroup extends DefaultGroupDescriptor {

    /**
     * ExportSubscriptionsToGarrevexPlusRoutine repeats the same literal, so both must change
     * together.
     */
    public static final String groupId = "Customers";

    public CustomerGroup() {
        this.setGroupId(groupId);
        this.setTitle("Kunder");
        this.setSubtitle("Rutiner for kunder");
        this.setDescription("I denne gruppen finner du verktøy og rutiner knyttet opp mot kunder.");
        this.setLargeIconPath("images/32/businessmen.png");
        this.setSmallIconPath("images/16/businessmen.png");
    }

    @Override
    public Component getCustomComponent() {
        // Returns null, so the group supplies no component of its own beyond its title, texts and
        // icons.
        return null;
    }
}
