/*
 * Dashboard gadget that shows a MyNotesController. The content is built at once in the constructor
 * through setContent, not lazily, and gets a fixed minimum and preferred size of 200 by 250.
 */
package com.garrevex.olfi.modules.dashboardgadgets.myarea.mynotes;

import com.garrevex.gui.components.dashboard2.gadgets.GarrevexGadget;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Component;
import java.awt.Dimension;

public class MyNotesGadget extends GarrevexGadget {
    public MyNotesGadget() {
        super("Mine Notater", "Notater og/eller huskeliste for meg", GarrevexIcons.getIcon("images/32/note.png"), GarrevexIcons.getIcon("images/16/note.png"));
        this.setContent(this.createContentPane());
    }

    private Component createContentPane() {
        MyNotesController notes = new MyNotesController();
        // Minimum and preferred size are the same, so the notes panel asks for 200 by 250 under
        // any layout that honours them.
        notes.setMinimumSize(new Dimension(200, 250));
        notes.setPreferredSize(new Dimension(200, 250));
        return notes;
    }
}
