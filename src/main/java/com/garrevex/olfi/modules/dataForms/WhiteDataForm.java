/*
 * Every constructor passes its arguments unchanged to the matching dataForm constructor and then
 * calls setWhiteBackground, so each instance starts with a white form and white panels.
 */
package com.garrevex.olfi.modules.dataForms;

import com.garrevex.dataObjects.utils.ObjectData;

import java.awt.Color;

public class WhiteDataForm extends dataForm {
	
    public WhiteDataForm(String formName, ObjectData d, String id,String tittel, boolean toolbar) {
        super(formName,d, id,tittel, toolbar);
        setWhiteBackground();
    }
    
    public WhiteDataForm(String formName, ObjectData d, String id,String tittel) {
        super(formName,d, id,tittel);
        setWhiteBackground();
    }

    public WhiteDataForm(boolean toolbar, String id,String tittel) {
        super(toolbar,id,tittel);
        setWhiteBackground();
    }

    public WhiteDataForm(String id,String tittel,String form, boolean toolbar) {
        super(id,tittel,form, toolbar);
        setWhiteBackground();
    }
    
    public WhiteDataForm(String id,String tittel,String form) {
        super(id,tittel,form);
        setWhiteBackground();
    }

    public WhiteDataForm(String id,String tittel,boolean mainPanel) {
        super(id,tittel,mainPanel);
        setWhiteBackground();
    }

    public WhiteDataForm(String id, String tittel) {
        super(id, tittel);
        setWhiteBackground();
    }

    /**
     * Relies on dataForm's no-argument constructor having created tpanel, hovedpanel and
     * malnamePanel, since setWhiteBackground dereferences them.
     */
    public WhiteDataForm() {
        setWhiteBackground();
    }

    /**
     * Only tempPanel is null-checked, so the other three panels must already exist or this throws
     * NullPointerException. The method only sets colours, so calling it again gives the same
     * result.
     */
    public void setWhiteBackground() {
        this.setBackground(Color.white);
        this.tpanel.setBackground(Color.white);
        this.hovedpanel.setBackground(Color.white);
        this.malnamePanel.setBackground(Color.white);
        if (tempPanel!=null) {
            this.tempPanel.setBackground(Color.white);
        }
    }
}
