/*
 * dataForm shell titled GarrevexKasse that, on every activate, rebuilds its tpanel around a
 * freshly created PosMain.
 */
package com.garrevex.pos.ver2017.gui;

import com.garrevex.olfi.modules.dataForms.dataForm;

import java.awt.BorderLayout;

public class PosMainPanel2017 extends dataForm {

    public PosMainPanel2017() {
        super("GarrevexKasse", "GarrevexKasse", true);
    }

    @Override
    public void activate() {
        init();
    }

    public void init() {
        // Clearing tpanel first makes each activation replace the previous PosMain instead of
        // adding another one.
        tpanel.removeAll();
        tpanel.setBackground(null);
        tpanel.setLayout(new BorderLayout(0, 0));
        PosMain posMain = new PosMain();
        tpanel.add(posMain);
    }
}
