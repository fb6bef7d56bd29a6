/*
 * Shows a modal, fixed-size dialog that holds an IdPortenChromePanel and hands the login result to
 * getResult, an empty hook for callers to override. Because the dialog is modal, the caller's
 * setVisible(true) returns only after close hides it.
 */
package com.garrevex.olfi.modules.regnskap.mva.ny.idporten;

import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JDialog;

public class IDPortenLogin extends JDialog{
    IdPortenTokens jwt = null;
    Frame f = null;
    
    public void getResult(IdPortenTokens jwt) {

    }
    
    /**
     * getResult runs before the dialog hides, while the caller is still blocked. After an error it
     * receives null.
     */
    private void close(){
        
        getResult(jwt);
        setVisible(false);
    }
    
    private void setErrorPanel(String errorMessage){
        MessageBox.createErrorMessageBox(f, "Feil ved pålogging", String.format("Det oppstod en feil ved pålogging. \n%s", errorMessage)).showDialog();
        
    }
    
    public IDPortenLogin(Frame f){
        super(f);
        this.f = f;
        setModal(true);
        setLocation(f.getLocation());
        setMinimumSize(new Dimension(465,635));
        setResizable(false);
        // The remembered test-environment setting decides whether the panel uses test or
        // production endpoints.
        boolean beta = RememberingCheckBox.getValue(false, false, false, "SKATTEETATEN_TEST_ENVIRONMENT", false);
        
        IdPortenChromePanel idPortenChromePanel = new IdPortenChromePanel(beta) {

            @Override
            public void success(IdPortenTokens token) {
                jwt = token;
                close();
            }

            @Override
            public void error(String errorMessage) {
                // The dialog is hidden first, so the error box appears after the login dialog has
                // closed.
                close();
                setErrorPanel(errorMessage);
            }

        };
        setContentPane(idPortenChromePanel);
        pack();
    }
    
}
