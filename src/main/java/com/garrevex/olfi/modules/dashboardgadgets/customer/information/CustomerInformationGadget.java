/*
 * Dashboard gadget showing a customer's key facts in three stacked sections: address, contact
 * information, and payment and delivery terms. createContentPane builds the two table models,
 * their tables and the address label, and places each under a grey header in a one-column
 * SpringLayout grid. If a customer is already known, it then replays that customer into the new
 * parts. customerChanged records the customer and forwards it to whichever of the three parts are
 * still set. disposeGadgetComponent clears those references, so later changes are only recorded
 * until the content pane is built again.
 */
package com.garrevex.olfi.modules.dashboardgadgets.customer.information;

import com.jidesoft.dashboard.GadgetComponent;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.dashboard2.gadgets.GarrevexGadget;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.dashboardgadgets.customer.information.address.AddressInformationLabel;
import com.garrevex.olfi.modules.dashboardgadgets.customer.information.contact.ContactInformationTable;
import com.garrevex.olfi.modules.dashboardgadgets.customer.information.contact.ContactInformationTableModel;
import com.garrevex.olfi.modules.dashboardgadgets.customer.information.terms.TermsInformationTable;
import com.garrevex.olfi.modules.dashboardgadgets.customer.information.terms.TermsInformationTableModel;
import com.garrevex.olfi.modules.kunder.frontpage.CustomerChangeListener;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SpringLayout;

public class CustomerInformationGadget extends GarrevexGadget implements CustomerChangeListener
{
	/**
	 * The last customer passed to customerChanged; createContentPane uses it to fill freshly built
	 * parts.
	 */
	private String currentCustomer = null;
	private static final String name = "Kundefakta";
	private static final String description = "Viser kundens viktigste fakta";
	private static final Icon icon = GarrevexIcons.getIcon("images/16/address_book2.png");
	private TermsInformationTableModel termsModel;
	private JTable termsTable;
	private ContactInformationTableModel contactModel;
	private JTable contactTable;
	private AddressInformationLabel addressLabel;
	/**
	 * Passed to AddressInformationLabel each time the content pane is built.
	 */
	private final boolean showCustomerName;

	/**
	 * Creates a new instance of CustomerInformationGadget
	 */
	public CustomerInformationGadget()
	{
		// By default the customer name is hidden.
		this(false);
	}

	/**
	 * Creates a new instance of CustomerInformationGadget
	 */
	public CustomerInformationGadget(boolean showCustomerName)
	{
		// Uses the fixed gadget name as the title.
		this(showCustomerName, name);
	}

	/**
	 * The title is shown in place of the fixed name, so several of these gadgets can stand side by
	 * side for different customers.
	 */
	public CustomerInformationGadget(boolean showCustomerName, String title)
	{
		super(title, description, GarrevexIcons.getIcon("images/32/address_book2.png"), icon);
		setDescription("Viser kundens viktigste fakta");
		this.showCustomerName = showCustomerName;
		// createContentPane reads showCustomerName, so the field must be assigned before this
		// call.
		setContent(createContentPane());
	}

	/**
	 * Creates customer pane
	 */
	public Component createContentPane()
	{
		ZPanel layoutWrapper = new ZPanel(new SpringLayout());

		termsModel = new TermsInformationTableModel();
		termsTable = new TermsInformationTable(termsModel);

		contactModel = new ContactInformationTableModel();
		contactTable = new ContactInformationTable(contactModel);

		addressLabel = new AddressInformationLabel(showCustomerName);

		// Components are added in header and content pairs, and makeCompactGrid stacks them top to
		// bottom in the order they were added.
		layoutWrapper.add(getHeader("Adresse"));
		layoutWrapper.add(addressLabel);

		layoutWrapper.add(getHeader("Kontaktinformasjon"));
		layoutWrapper.add(contactTable);

		layoutWrapper.add(getHeader("Betaling og levering"));
		layoutWrapper.add(termsTable);

		// One column with one row per component (six here), with no start offset and no padding,
		// so the sections sit flush against each other.
		SpringUtilities.makeCompactGrid(layoutWrapper, layoutWrapper.getComponentCount(),
				1, //rows, cols
				0, 0, //initX, initY
				0, 0);

		// Null during the build started from the constructor; on a later rebuild it fills the new
		// models and label with the last customer.
		if (currentCustomer != null)
		{
			customerChanged(currentCustomer);
		}
		return layoutWrapper;
	}

	private JLabel getHeader(String title)
	{
		JLabel label = new JLabel(title);
		label.setForeground(Color.WHITE);
		label.setBackground(Color.GRAY);
		label.setOpaque(true);
		return label;
	}

	@Override
	public void disposeGadgetComponent(GadgetComponent component)
	{
		// Nulling the models and the label makes customerChanged skip them, while currentCustomer
		// is kept for a later rebuild.
		super.disposeGadgetComponent(component);
		termsModel = null;
		contactModel = null;
		addressLabel = null;
	}

	/**
	 * Synchronized, so concurrent customer changes update currentCustomer and the three parts one
	 * call at a time. Each part is null-checked because disposeGadgetComponent may have cleared
	 * it.
	 */
	@Override
	public synchronized void customerChanged(String newCustomer)
	{
		this.currentCustomer = newCustomer;

		if (termsModel != null)
		{
			termsModel.customerChanged(newCustomer);
		}
		if (contactModel != null)
		{
			contactModel.customerChanged(newCustomer);
		}
		if (addressLabel != null)
		{
			addressLabel.customerChanged(newCustomer);
		}
	}
}
