/*
 * Hosts two panels, Varejustering and Vareoverforing, as tabs of a JideTabbedPane with icons
 * shown, using the form_innkjop form id.
 */
package com.garrevex.olfi.modules.varer;

import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.lager.Varejustering;
import com.garrevex.olfi.modules.lager.Vareoverforing;
import com.garrevex.olfi.tool.forms_2;

public final class formVarejustering extends dataForm{

    public formVarejustering() {
        super(forms_2.form_innkjop,forms_2.form_innkjop);

        JideTabbedPane tabbedPane = new JideTabbedPane();
        this.add(tabbedPane);
        tabbedPane.setShowIconsOnTab(true);
        tabbedPane.add("Varejustering",new Varejustering());
        tabbedPane.add("Vareoverf\u00f8ring",new Vareoverforing());
    }

}
