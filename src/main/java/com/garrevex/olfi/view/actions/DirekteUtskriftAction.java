/*
 * Opens a direct-print view for one record as an overlay. The constructor stores a form id and a
 * key object. When fired, the action builds a print form from the key's table, key and database
 * key, activates it and shows it on the supplied overlayable under a fixed title.
 */
package com.garrevex.olfi.view.actions;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.report.FormDirekteutskrift;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class DirekteUtskriftAction extends AbstractAction {

    private static String name = "Direkteutskrift";

    private String formid;
    private ObjectDataKey k;

    private final Overlayable overlayable;

    public DirekteUtskriftAction(String formid, ObjectDataKey k, Overlayable overlayable) {
        super(name);
        this.formid = formid;
        this.k = k;
        // init touches only display values, so running it before overlayable is assigned has no
        // effect on the overlay.
        init();
        this.overlayable = overlayable;
    }

    private void init() {
        putValue(SHORT_DESCRIPTION, name);
        putValue(Action.NAME, name);
        putValue(Action.LONG_DESCRIPTION, name);
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/printer.png"));
        // Mnemonic P lets the action be triggered from a menu with the platform's mnemonic
        // modifier plus P.
        putValue(javax.swing.Action.MNEMONIC_KEY, java.awt.event.KeyEvent.VK_P);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        FormDirekteutskrift pv = new FormDirekteutskrift();
        // The key object is dereferenced without a check, so it must be non-null when the action
        // fires. The database key is wrapped in a fresh ValueHolder on each run.
        pv.setupPrintView(this.formid, k.getTable(), k.getKey(), new ValueHolder(k.getDbkey()));
        pv.activate();
        overlayable.showOverlay(pv, "Direkteutskrift");
    }
    
}
