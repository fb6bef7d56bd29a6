/*
 * Shows one delivery address as a multi-line label and offers a right-click menu to look the
 * address up on a map or to copy it. The constructor stores the five address parts and the
 * standard flag, installs the popup listener and renders the text once through buildLabel. The
 * fields are final, so the shown text never changes after construction. Each popup action reads
 * the same fields but assembles its own string, so the label text, the map query and the copied
 * text are built separately.
 */
package com.garrevex.olfi.modules.dashboardgadgets.customer.deliveryaddress;

import com.jidesoft.swing.MultilineLabel;
import com.garrevex.core.clipboard.ClipboardUtil;
import com.garrevex.gui.adapters.PopupTrigger;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.tool.UrlLauncher;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;

public class AddressLabel extends MultilineLabel
{
	/**
	 * When true, buildLabel renders the whole label in bold.
	 */
	private final boolean standard;
	private final String addressOne;
	private final String addressTwo;
	private final String addressThree;
	private final String areaCode;
	private final String area;
	/**
	 * Reused by buildLabel, which clears it first; the popup actions use their own local builders
	 * instead.
	 */
	final StringBuilder builder = new StringBuilder();

	public AddressLabel(String addressOne, String addressTwo, String addressThree, String areaCode, String area, boolean standard)
	{
		this.addressOne = addressOne;
		this.addressTwo = addressTwo;
		this.addressThree = addressThree;
		this.areaCode = areaCode;
		this.area = area;
		this.standard = standard;
		this.addMouseListener(new PopupListener());
		buildLabel();
	}

	/**
	 * @return the standard
	 */
	public boolean isStandard()
	{
		return standard;
	}

	/**
	 * @return the addressOne
	 */
	public String getAddressOne()
	{
		return addressOne;
	}

	/**
	 * @return the addressTwo
	 */
	public String getAddressTwo()
	{
		return addressTwo;
	}

	/**
	 * @return the addressThree
	 */
	public String getAddressThree()
	{
		return addressThree;
	}

	/**
	 * @return the areaCode
	 */
	public String getAreaCode()
	{
		return areaCode;
	}

	/**
	 * @return the area
	 */
	public String getArea()
	{
		return area;
	}

	/**
	 * Joins the non-empty address lines with single newlines, then adds the postal line after a
	 * blank line: "areaCode - area", the area code alone, or the area alone. For example,
	 * ("Storgata 1", "", "", "0150", "Oslo") gives "Storgata 1\n\n0150 - Oslo". An area code of
	 * "0" counts as absent, so ("Storgata 1", "", "", "0", "Oslo") gives "Storgata 1\n\nOslo".
	 */
	private void buildLabel()
	{
		if (standard == true)
		{
			// deriveFont keeps the current family and size and changes only the style.
			setFont(getFont().deriveFont(Font.BOLD));
		}
		builder.setLength(0);
		if (addressOne != null && !addressOne.isEmpty())
		{
			builder.append(addressOne);
		}
		if (addressTwo != null && !addressTwo.isEmpty())
		{
			builder.append("\n").append(addressTwo);
		}
		if (addressThree != null && !addressThree.isEmpty())
		{
			builder.append("\n").append(addressThree);
		}
		if (areaCode != null && !areaCode.isEmpty() && !areaCode.equals("0"))
		{
			builder.append("\n\n").append(areaCode);
			if (area != null && !area.isEmpty())
			{
				builder.append(" - ").append(area);
			}
		}
		else if (area != null && !area.isEmpty())
		{
			builder.append("\n\n").append(area);
		}
		setText(builder.toString());
	}

	/**
	 * Builds a new menu on each popup trigger. When addressOne is null or empty, no menu is shown,
	 * since both actions start from it.
	 */
	class PopupListener extends PopupTrigger
	{
		final static String url = "http://maps.google.com/maps?q=";

		@Override
		public void triggerPopup(MouseEvent e)
		{
			if (addressOne != null && !addressOne.isEmpty())
			{

				JPopupMenu menu = new JPopupMenu();
				menu.add(new AbstractAction("Vis i google maps")
				{
					{
						putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/document_view.png"));
					}

					@Override
					public void actionPerformed(ActionEvent e)
					{
						// The map query joins addressOne, addressTwo, the area code and the area
						// with ", " and leaves out addressThree and any empty part; for example
						// "Storgata 1, 0150, Oslo" is appended to the base URL.
						StringBuilder builder = new StringBuilder();
						builder.append(url);
						builder.append(addressOne);
						if (addressTwo != null && !addressTwo.isEmpty())
						{
							builder.append(", ").append(addressTwo);
						}
						if (areaCode != null && !areaCode.isEmpty())
						{
							builder.append(", ").append(areaCode);
						}
						if (area != null && !area.isEmpty())
						{
							builder.append(", ").append(area);
						}
						UrlLauncher.openURL(builder.toString());
					}
				});
				menu.add(new AbstractAction("Kopier")
				{
					{
						putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/copy.png"));
					}

					@Override
					public void actionPerformed(ActionEvent e)
					{
						// Uses CRLF line breaks. When there is an area code, the postal line comes
						// after a blank line; an area without an area code follows after a single
						// line break.
						StringBuilder builder = new StringBuilder();
						builder.append(addressOne);
						if (addressTwo != null && !addressTwo.isEmpty())
						{
							builder.append("\r\n").append(addressTwo);
						}
						if (addressThree != null && !addressThree.isEmpty())
						{
							builder.append("\r\n").append(addressThree);
						}
						if (areaCode != null && !areaCode.isEmpty())
						{
							builder.append("\r\n\r\n").append(areaCode);
							if (area != null && !area.isEmpty())
							{
								builder.append(" - ").append(area);
							}
						}
						else if (area != null && !area.isEmpty())
						{
							builder.append("\r\n").append(area);
						}
						ClipboardUtil.putStringInClipboard(builder.toString());
					}
				});
				// Coordinates are relative to this label, so the menu opens at the mouse position.
				menu.show(AddressLabel.this, e.getX(), e.getY());
			}
		}
	}
}
