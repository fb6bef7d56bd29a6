/*
 * Bookkeeping screen titled "Bokføring" that hosts a single formRegnskapbokforing and forwards
 * activate and updatedata to it.
 */
package com.garrevex.olfi.modules.regnskap;

import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.regnskap.gmlDagbok.formRegnskapbokforing;

public class BookkeepingMain extends dataForm {

    private final dataForm currentView = new formRegnskapbokforing();

    public BookkeepingMain() {
        super("Bokføring", "Bokføring");
        // Clears any components already present, so the wrapped view is the only child.
        removeAll();
        this.add(currentView);
    }

    @Override
    public void activate() {
        currentView.activate();
    }

    @Override
    public void updatedata() {
        currentView.updatedata();
    }
    
}
