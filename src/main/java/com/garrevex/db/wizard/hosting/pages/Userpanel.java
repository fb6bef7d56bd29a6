/*
 * One selection row: a JPanel with a given layout that carries the seller it shows and whether
 * that seller is picked, so the hosting pages can read both.
 */
package com.garrevex.db.wizard.hosting.pages;

import com.garrevex.dataObjects.selgerObject;

import java.awt.LayoutManager;

import javax.swing.JPanel;

public class Userpanel extends JPanel {
    
    selgerObject selger = null;
    
    /**
     * True by default, so a new row counts as picked until its checkbox is cleared;
     * GarrevexPortalUserCompany reads this field directly.
     */
    boolean UserEnabled = true;

    public Userpanel(LayoutManager lm, selgerObject selger) {
        super(lm);
        this.selger = selger;
    }

    public selgerObject getSelger() {
        return selger;
    }

    public void setSelger(selgerObject selger) {
        this.selger = selger;
    }

    public boolean isUserEnabled() {
        return UserEnabled;
    }

    public void setUserEnabled(boolean UserEnabled) {
        this.UserEnabled = UserEnabled;
    }
}
