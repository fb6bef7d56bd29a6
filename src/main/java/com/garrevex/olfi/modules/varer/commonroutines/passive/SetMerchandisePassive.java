/*
 * Registers the passive-item routine under the Merchandise group with its title, description and
 * icons, and supplies its form on demand.
 */
package com.garrevex.olfi.modules.varer.commonroutines.passive;

import com.garrevex.gui.components.ErrorPanel;
import com.garrevex.olfi.modules.commonroutines.AbstractCustomRoutine;

import java.awt.Component;

public class SetMerchandisePassive extends AbstractCustomRoutine {

    public SetMerchandisePassive() {
		super();

		setGroupId("Merchandise");

		setTitle("Passivrutine");
		setSubtitle("Masseendring i vareregisteret");

		setDescription("Denne rutinen lar deg sette inaktive varer passive." +
					   "\n\n" +
					   "Vær oppmerksom på at det er en fordel å se utvalget før rutinen kjøres");

		setLargeIconPath("images/32/deprecation.png");
		setSmallIconPath("images/16/deprecation.png");
	}

    @Override
	public Component getCustomComponent() {
		try {
			// PassivVare is created by reflection from its class name; any exception is printed
			// and an ErrorPanel is shown instead of the form.
			return ((Component)Class.forName("com.garrevex.olfi.modules.varer.commonroutines.passive.PassivVare").newInstance());
		} catch (Exception ex) {
			ex.printStackTrace();
			return new ErrorPanel(ex);
		}	
	}
}
