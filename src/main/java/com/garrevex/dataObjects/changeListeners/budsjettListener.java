/*
 * Watches a budsjettObject for a change of its "aar" value and, on the next save, moves the
 * budget's account posts to the new year. An evt_henter event clears yearChanged and an evt_hentet
 * event sets the inherited hentet flag, so only "aar" changes made after loading count. On
 * evt_lagret with yearChanged set, the budget id and year go to
 * BudgetUtil.changeBudgetYearForAccountPosts.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.budsjettObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.olfi.modules.budget.model.BudgetUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class budsjettListener extends Listener implements PropertyChangeListener {

	/**
	 * Set by an "aar" change after loading, and cleared only by the next evt_henter event, so
	 * every later evt_lagret event repeats the year update.
	 */
	private boolean yearChanged = false;
	
    public budsjettListener(JDataProvider dserv) {
        super(dserv);
    }

    public budsjettListener() {}

    @Override
    public void propertyValueChange(PropertyChangeEvent evt) {

    	String pname = evt.getPropertyName();
    	
    	if (pname.equalsIgnoreCase(evt_henter)) {
    		yearChanged = false;
    	}
    	
    	if (pname.equalsIgnoreCase(evt_hentet)) {
    		hentet = true;
    	}

    	if (pname.equalsIgnoreCase("aar") && hentet) {
    		yearChanged = true;
    	}
    	
    	if (yearChanged && pname.equalsIgnoreCase(evt_lagret)) {
    		budsjettObject budget = (budsjettObject) evt.getSource();
    		BudgetUtil.changeBudgetYearForAccountPosts(budget.getBudsjettid(), budget.getAar());
    	}
    	
    }
}
