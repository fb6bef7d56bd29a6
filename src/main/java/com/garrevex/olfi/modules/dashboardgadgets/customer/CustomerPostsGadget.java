/*
 * Dashboard gadget wrapping a formReskontrosporring form: each customer change passes the new id
 * to the form through setKid and reruns its query. The form reference is dropped when the gadget
 * component is disposed, after which customer changes are ignored.
 */
package com.garrevex.olfi.modules.dashboardgadgets.customer;

import com.jidesoft.dashboard.GadgetComponent;
import com.garrevex.gui.components.dashboard2.gadgets.GarrevexGadget;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.kunder.frontpage.CustomerChangeListener;
import com.garrevex.olfi.view.forms.formReskontrosporring;

public class CustomerPostsGadget extends GarrevexGadget<formReskontrosporring> implements CustomerChangeListener {

    private formReskontrosporring reskontroSporring;

    public CustomerPostsGadget() {
	super("Varestatistikk", "Sist kjøpte", GarrevexIcons.getIcon("images/32/address_book.png"), GarrevexIcons.getIcon("images/16/address_book.png"), new formReskontrosporring());
	reskontroSporring = getContent();

    }

    @Override
    public void disposeGadgetComponent(GadgetComponent component) {
	reskontroSporring = null;
	super.disposeGadgetComponent(component);
    }

    @Override
    public void customerChanged(String newCustomer) {
	// Null after disposal, so a discarded form is never queried.
	if (reskontroSporring != null) {
	    reskontroSporring.setKid(newCustomer);
	    reskontroSporring.doQuery();
	}
    }

}
