/*
 * An OrdreForm set up for project reservation that hosts the punch line's line editor on the
 * project order. Its constructor makes it the only head listener on the DAO and turns on
 * auto-saving of lines. It also hides dimensions, clears the toolbar, loads the head's existing
 * lines and activates. When a new order line is added and its item is serial-number controlled, it
 * opens a serial-number reservation dialog.
 */
package com.garrevex.olfi.modules.project.merchandise.ui;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.OrdreLinjeTable;
import com.garrevex.olfi.modules.ordre.event.HodeEvent;
import com.garrevex.olfi.modules.ordre.event.HodeEventInterface;
import com.garrevex.olfi.modules.varer.serienr.dialogs.ReserveSeriesNumberDialog;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

class ProjectStructurePunchLineOrdreFormWrapper extends OrdreForm implements HodeEventInterface
{
	private int hodeid = 0;

	ProjectStructurePunchLineOrdreFormWrapper(OrdreDAO dao)
	{
		super(dao);
		setProjectReservation(true);
		this.setOrdreDao(dao);
		// Drops every other head listener on this DAO, so only this wrapper reacts to its head
		// events.
		dao.getHodeEventHandler().clearListeners();
		dao.getHodeEventHandler().addHodeListener(this);
		dao.setAutoLagreLinje(true);
		// A static flag, so dimensions are hidden in every OrdreLinjeTable, not just this one.
		OrdreLinjeTable.VIS_DIMENSJONER = false;
		this.topMenu.getToolBar().removeAll();

		dao.getOrdreLinjer().fetchLinjer(dao.getHodeModel().getHodeid(), false);

		this.hodeid = dao.getHodeModel().getHodeid();

		activate();
	}

	@Override
	public void activate()
	{
		super.activate();
	}

	@Override
	public void HodeEventOccurred(HodeEvent evt)
	{
		// Only new-order-line events are handled. Other event types, and a null source, are
		// ignored.
		if (evt.getEventtype() == HodeEvent.event_nyordrelinje_added)
		{
			linjeObject l = (linjeObject) evt.getSource();
			if (l != null)
			{
				// Serial-number controlled items need a reservation
				if (vareUtil.isSerienrStyrt(l.getVareid()))
				{
					new ReserveSeriesNumberDialog(this, this.getHodeModel(), l)
							.showDialog();
				}
			}
		}
	}
}
