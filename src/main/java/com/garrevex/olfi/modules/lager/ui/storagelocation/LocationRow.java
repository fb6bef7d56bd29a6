/*
 * Wraps a lokasjon record as a combo row, using its lokasjonid as id and its name as label.
 */
package com.garrevex.olfi.modules.lager.ui.storagelocation;

import com.garrevex.dataObjects.lokasjonObject;
import com.garrevex.gui.components.idnamecombotable.AbstractIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.icons.GarrevexIcons;

import javax.swing.Icon;

public class LocationRow
		extends AbstractIdNameRow<lokasjonObject>
{

	public LocationRow(lokasjonObject source)
	{
		super(source);
	}

	protected int compareToAbstractIdNameRow(IdNameRow<lokasjonObject> o)
	{
		if (o == null)
		{
			return -1;
		}
		int otherID = Integer.parseInt(o.getId());
		int thisID = Integer.parseInt(this.getId());
		// Orders by numeric id: comparing 12 with 5 gives 7, so 12 sorts after 5; a null other
		// returns -1.
		return thisID - otherID;
	}

	@Override
	public String getId()
	{
		return Integer.toString(source.getLokasjonid());
	}

	@Override
	public String getName()
	{
		return source.getNavn();
	}

	public Icon getIcon()
	{
		return GarrevexIcons.getIcon("images/16/box_add.png");
	}
}
