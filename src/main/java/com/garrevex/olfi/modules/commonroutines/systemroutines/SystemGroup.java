/*
 * Describes the general system group: its constructor sets the id, the title, a description and
 * icons, and the group supplies no custom component.
 */
package com.garrevex.olfi.modules.commonroutines.systemroutines;

import com.garrevex.olfi.modules.commonroutines.DefaultGroupDescriptor;

import java.awt.Component;

public class SystemGroup extends DefaultGroupDescriptor {
    
    /**
     * Backup, Restore, HeapDump, ZipcodeConversion and BasisDataImporter all pass this constant to
     * setGroupId to join this group.
     */
    public static final String groupId = "System";
    
    public SystemGroup() {
        setGroupId(groupId);
        setTitle("Systemrutiner");
        setSubtitle("Generelle systemrutiner");
        setDescription("Dette er en samlingskategori for rutiner som omfatter hele systemet eller ikke passer inn i en spesifikk modul");
        setLargeIconPath("images/32/server.png");
        setSmallIconPath("images/16/server.png");
    }

    @Override
    public Component getCustomComponent() {
        return null;
    }
}
