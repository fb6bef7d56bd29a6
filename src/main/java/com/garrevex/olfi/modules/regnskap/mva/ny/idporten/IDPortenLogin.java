/*
 * Shows a modal, fixed-size dialog that hosts the login panel and passes its result to getResult.
 * The panel's success hook stores the tokens and closes the dialog. Its error hook closes the
 * dialog and then shows an error box, so getResult receives null on failure.
 */
package com.garrevex.olfi.modules.regnskap.mva.ny.idporten;

import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JDialog;

public class IDPortenLogin extends JDialog {

    IdPortenTokens jwt = null;
    
    /**
     * Empty here, so only an override sees the tokens; close calls it just before the dialog
     * hides.
     */
    public void getResult(IdPortenTokens jwt){    
    }       
    private void close(){
        getResult(this.jwt);
        setVisible(false);
    }
    
    private void setErrorPanel(String error){
        
        MessageBox.createErrorMessageBox(f, "Feil ved p\u00e5logging", "Det oppstod en feil ved p\u00e5logging. \n"+error).showDialog();
        
    }
    Frame f = null;
    public IDPortenLogin(Frame f) {
        super(f);    
        this.f = f;
        setModal(true);
        // f must not be null, since its location is read here.
        setLocation(f.getLocation());
        setMinimumSize(new Dimension(465, 635));
        setResizable(false);
        
         boolean beta = RememberingCheckBox.getValue(false, false, false, "SKATTEETATEN_TEST_ENVIRONMENT",false);
         
        setContentPane(new IdPortenPanel(beta) {
            @Override
            public void success(IdPortenTokens tokens) {
                jwt = tokens;
                close();
            }

            @Override
            public void error(String message) {
                close();
                setErrorPanel(message);
            }                                    
        });
        
        pack();        
    }
}
