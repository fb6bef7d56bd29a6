/*
 * Wraps a lager record as a combo row, using its lagerid as id and its name as label, with a
 * storage icon.
 */
package com.garrevex.olfi.modules.lager.ui.storagelocation;

import com.garrevex.dataObjects.lagerObject;
import com.garrevex.gui.components.idnamecombotable.AbstractIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.icons.GarrevexIcons;

import javax.swing.Icon;

public class StorageRow
		extends AbstractIdNameRow<lagerObject>
{

	public StorageRow(lagerObject source)
	{
		super(source);
	}

	protected int compareToAbstractIdNameRow(IdNameRow<lagerObject> o)
	{
		if (o == null)
		{
			return -1;
		}
		int otherID = Integer.parseInt(o.getId());
		int thisID = Integer.parseInt(this.getId());
		// Same numeric ordering as LocationRow: ids 3 and 8 give -5, so 3 sorts first; a null
		// other returns -1.
		return thisID - otherID;
	}

	@Override
	public String getId()
	{
		return Integer.toString(source.getLagerid());
	}

	@Override
	public String getName()
	{
		return source.getNavn();
	}

	public Icon getIcon()
	{
		return GarrevexIcons.getIcon("images/16/storage.png");
	}
}
