/*
 * Form titled Trelast import whose only content is a TrelastImportView, placed in the centre of
 * its BorderLayout.
 */
package com.garrevex.olfi.modules.varer.trelast.ui;

import com.garrevex.olfi.view.forms.MainForm;

import java.awt.BorderLayout;

public class MenuPanel extends MainForm {

    public MenuPanel() {
        super("Trelast import");
        setLayout(new BorderLayout());
        add(new TrelastImportView());
    }
}
