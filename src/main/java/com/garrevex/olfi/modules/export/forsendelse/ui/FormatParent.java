/*
 * Shows the standard-text editors as two tabs, "Epost" and "Sms", each a FormatGrupper in the
 * matching mode.
 */
package com.garrevex.olfi.modules.export.forsendelse.ui;

import com.garrevex.gui.components.TabbedPane;
import com.garrevex.olfi.view.forms.MainForm;

public class FormatParent extends MainForm {
    public FormatParent() {
        super("FormatParent");
        // Clears any existing children, so the tabbed pane becomes the form's only content.
        this.removeAll();

        TabbedPane tabbedPane = new TabbedPane();
        
        tabbedPane.add("Epost", new FormatGrupper(FormatGrupper.TextType.EMAIL));
        tabbedPane.add("Sms", new FormatGrupper(FormatGrupper.TextType.SMS));

        add(tabbedPane);
    }

}
