/*
 * Dashboard gadget that lists a customer's delivery addresses in a white scroll pane. Each
 * customerChanged call empties the viewport and queries that customer's delivery address rows,
 * with the standard address first. It builds one panel per row, with a grey name header above an
 * AddressLabel, and stacks the panels in a one-column grid inside the viewport. The database
 * handle is closed in a finally block, even when the query or the layout fails.
 */
package com.garrevex.olfi.modules.dashboardgadgets.customer.deliveryaddress;

import com.garrevex.db.jData;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.dashboard2.gadgets.GarrevexGadget;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.kunder.frontpage.CustomerChangeListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DeliveryAddressGadget extends GarrevexGadget implements CustomerChangeListener
{
	private static final String name = "Leveringsadresser";
	private static final String description = "Viser kundens leveringsadresser";
	private static final Icon icon = GarrevexIcons.getIcon("images/16/flag_red.png");
	/**
	 * Created with the field, so it exists before the constructor hands it to setContent;
	 * customerChanged refills only its viewport.
	 */
	private JScrollPane wrapper = new JScrollPane();

	public DeliveryAddressGadget()
	{
		super(name, description, GarrevexIcons.getIcon("images/32/flag_red.png"), icon);

		wrapper.getViewport().setBackground(Color.WHITE);
		wrapper.getViewport().setOpaque(true);
		setContent(wrapper);
	}

	@Override
	public void customerChanged(String newCustomer)
	{
		if (wrapper != null)
		{
			// Removes the previous customer's panels before the new rows are added.
			wrapper.getViewport().removeAll();
			jData sql = new jData();
			try
			{
				// Quotes are doubled so the customer id cannot break out of the SQL literal
				sql.query("select NAVN,ADRESSE1,ADRESSE2,ADRESSE3,POSTNRID,POSTSTED, STANDARD FROM leveringsadr where kundeid='" + String.valueOf(newCustomer).replace("'", "''") + "' order by STANDARD desc");
				// The panels are collected first because the grid needs the row count before any
				// panel is added.
				ArrayList<JComponent> c = new ArrayList<JComponent>();
				// With no rows the loop is skipped and an empty panel is shown.
				if (sql.gotoFirst())
				{
					do
					{
						JPanel myWrapper = new ZPanel();
						myWrapper.add(createHeader(sql.getPropertyNotNull("NAVN")), BorderLayout.NORTH);
						// AddressLabel shows the standard address in bold, and ordering by
						// STANDARD descending puts it at the top.
						boolean standard = sql.getPropertyboolean("STANDARD");
						String addressOne = sql.getPropertyNotNull("ADRESSE1");
						String addressTwo = sql.getPropertyNotNull("ADRESSE2");
						String addressThree = sql.getPropertyNotNull("ADRESSE3");
						String areaCode = sql.getPropertyNotNull("POSTNRID");
						String area = sql.getPropertyNotNull("POSTSTED");
						myWrapper.add(new AddressLabel(addressOne, addressTwo, addressThree, areaCode, area, standard), BorderLayout.WEST);
						c.add(myWrapper);

					}
					while (sql.gotoNext());
				}

				JPanel panel = new ZPanel();
				// One column with one row per address and a 2-pixel vertical gap, so 3 addresses
				// give a 3x1 grid; a count of 0 is accepted because GridLayout treats zero rows as
				// any number.
				panel.setLayout(new GridLayout(c.size(), 1, 0, 2));
				for (Component c1 : c)
				{
					panel.add(c1);
				}

				wrapper.getViewport().add(UiUtils.wrapInBorderLayoutPanels(panel, false));

				wrapper.updateUI();
			}
			finally
			{
				// Runs whether or not building succeeded, so the handle is released before any
				// exception propagates.
				sql.close();
			}
		}
	}

	private JLabel createHeader(String title)
	{
		JLabel l = new JLabel(title);
		l.setForeground(Color.WHITE);
		l.setBackground(Color.GRAY);
		// Without setOpaque(true) a JLabel does not paint its grey background.
		l.setOpaque(true);
		return l;
	}
}
