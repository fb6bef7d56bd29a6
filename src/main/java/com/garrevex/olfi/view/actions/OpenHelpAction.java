/*
 * Opens the online help address in the system browser when fired.
 */
package com.garrevex.olfi.view.actions;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class OpenHelpAction extends AbstractAction {

    private static String name = "Hjelp";

    /**
     * Public and mutable, so other code can change the address. The value is read each time the
     * action fires.
     */
    public static String helpUrl = "https://support.eksempelfirma.example/hjelp/erp/";

    public OpenHelpAction() {
        super(name);
        init();
    }

    private void init() {
        putValue(SHORT_DESCRIPTION, name);
        putValue(Action.NAME, name);
        putValue(Action.LONG_DESCRIPTION, name);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            String url = helpUrl;
            // URI syntax and I/O errors are only logged, and no message is shown to the user.
            Desktop.getDesktop().browse(new URI(url));
        } catch (URISyntaxException | IOException ex) {
            Logger.getLogger(OpenHelpAction.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
