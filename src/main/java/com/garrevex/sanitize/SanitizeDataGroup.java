/*
 * Describes the "Santize" group of data-cleanup routines with its title, subtitle, description and
 * icons; the group shows no component of its own.
 */
package com.garrevex.sanitize;

import com.garrevex.olfi.modules.commonroutines.DefaultGroupDescriptor;

import java.awt.Component;

public class SanitizeDataGroup extends DefaultGroupDescriptor {

    public static final String groupId = "Santize";

    public SanitizeDataGroup() {
        setGroupId(groupId);
        setTitle("Sanering av data");
        setSubtitle("Vedlikeholdsrutiner for rydding av data");
        setDescription("Vedlikeholdsrutiner for rydding av data");
        setLargeIconPath("images/32/gears.png");
        setSmallIconPath("images/16/gears.png");
    }

    @Override
    public Component getCustomComponent() {
        // The group has no panel; its routines supply their own components.
        return null;
    }
}
