/*
 * Defines a system-group routine whose screen is a formBackup panel. The constructor sets only
 * display text and icons.
 */
package com.garrevex.olfi.modules.commonroutines.systemroutines;

import com.garrevex.backup.ui.formBackup;
import com.garrevex.olfi.modules.commonroutines.AbstractCustomRoutine;

import java.awt.Component;

public class Backup extends AbstractCustomRoutine {

    public Backup() {
        setGroupId(SystemGroup.groupId);
        setTitle("Backup");
        setSubtitle("Sikkerhetskopier systemet");
        setDescription("Fra dette bilde kan du ta et snapshot av klienten på et bestmt tidspunkt.\nDenne rutinen er ikke ment som en erstatning for en sql backup løsning!\n\nVerdier fra registeret vil ikke følge med!");
        setLargeIconPath("images/32/server.png");
        setSmallIconPath("images/16/server.png");
    }

    @Override
    public Component getCustomComponent() {
        // Each call creates a new panel, so no panel state carries over from one call to the next.
        return new formBackup();
    }
}
