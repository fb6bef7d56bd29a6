/*
 * Defines a system-group routine whose screen is a formRestore panel. The constructor sets only
 * display text and icons.
 */
package com.garrevex.olfi.modules.commonroutines.systemroutines;

import com.garrevex.backup.ui.formRestore;
import com.garrevex.olfi.modules.commonroutines.AbstractCustomRoutine;

import java.awt.Component;

public class Restore extends AbstractCustomRoutine {

    public Restore() {
        setGroupId(SystemGroup.groupId);
        setTitle("Gjenoppretting");
        setSubtitle("Gjenopprett snapshot");
        setDescription("Fra dette bilde kan du gjenopprette et tidligere snapshot av klienten på et bestemt tidspunkt.\nDenne rutinen er ikke ment som en erstatning for en sql backup løsning!\n\nVerdier fra registeret vil ikke følge med!");
        setLargeIconPath("images/32/server.png");
        setSmallIconPath("images/16/server.png");
    }

    @Override
    public Component getCustomComponent() {
        // Each call returns a new formRestore, so no restore screen state is kept between calls.
        return new formRestore();
    }
}
