/*
 * Holds the time rows of an OrdreDAO head in memory as an editable list and writes them back.
 * getTimelinjer reloads the rows, and the list methods edit them in place. save stores the changed
 * rows, regenerates order lines for each hodeid found, and then notifies the head model's
 * listeners.
 */
package com.garrevex.olfi.modules.timer.service;

import com.garrevex.dataObjects.timerObject;
import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.timer.util.TimerUtil;

import java.beans.PropertyChangeEvent;
import java.util.AbstractList;
import java.util.List;
import java.util.Vector;

public class TimerList extends AbstractList
{

	private List timeLinjer = null;
	private OrdreDAO ordreDAO = null;

	public TimerList(OrdreDAO ordreDAO)
	{
		super();
		timeLinjer = new Vector();
		this.ordreDAO = ordreDAO;
	}

	/**
	 * Replaces the whole list with the stored rows, so rows that were added but not saved are
	 * dropped. Without an OrdreDAO, the rows with HODEID 0 are loaded.
	 */
	public void getTimelinjer()
	{
		DBService timerDAO = new DBService<timerObject>(timerObject.class);
		if (ordreDAO != null)
		{
			timerDAO.addPersistentWhere("HODEID", "" + ordreDAO.getHodeModel().getHodeid(), "=");
			if (ordreDAO.getHodeModel().getHodeid() == 0)
			{
				timerDAO.addPersistentWhere("HODEID", "" + ordreDAO.getHodeModel().getHodeid(), "<>");
			}
		} else
		{
			timerDAO.addPersistentWhere("HODEID", "0", "=");
		}
		timeLinjer = new Vector<timerObject>();
		timeLinjer.addAll(timerDAO.getAll(false).getLinjer());
	}

	public void refresh()
	{
	}

	@Override
	public boolean add(Object obj)
	{
		timeLinjer.add(obj);
		return true;
	}

	@Override
	public void add(int idx, Object obj)
	{
		timeLinjer.add(idx, obj);
	}

	@Override
	public timerObject remove(int idx)
	{
		return (timerObject) timeLinjer.remove(idx);
	}

	@Override
	public timerObject get(int idx)
	{
		return (timerObject) timeLinjer.get(idx);
	}

	@Override
	public int size()
	{
		return timeLinjer.size();
	}

	/**
	 * Returns a timerObject array rather than a plain Object array, even when the list is empty.
	 */
	@Override
	public Object[] toArray()
	{
		if (timeLinjer.size() == 0)
			return new timerObject[0];
		timerObject[] arr = new timerObject[timeLinjer.size()];
		for (int i = 0; i < timeLinjer.size(); i++)
		{
			arr[i] = get(i);
		}
		return arr;
	}

	/**
	 * Set the time object. The timerObject existing on the old index position is returned.
	 *
	 * NB! No order lines are generated at this point. Use save to generate them.
	 */
	@Override
	public Object set(int idx, Object obj)
	{
		timerObject t = (timerObject) timeLinjer.get(idx);
		timeLinjer.set(idx, obj);
		return t;
	}

	/**
	 * Writes the row only when it has no original hash or its current hash differs, so unchanged
	 * rows cause no database write.
	 */
	public void save(timerObject time)
	{
		if (time.getOrginalHash() == null
				|| !time.getOrginalHash().equalsIgnoreCase(GarrevexModel.calculateHash(time)))
		{
			DBService timerDAO = new DBService<timerObject>(timerObject.class);
			timerDAO.lagre(time);
		}

	}

	public void save()
	{
		if (timeLinjer.size() == 0)
		{
			return;
		}
		// Collects distinct hodeids, compared by Integer equality. Example: rows with heads 5, 5
		// and 8 give 5 and 8.
		List hodeids = new Vector();
		for (int i = 0; i < timeLinjer.size(); i++)
		{
			timerObject obj = (timerObject) timeLinjer.get(i);
			save(obj);
			if (!hodeids.contains(new Integer(obj.getHodeid())))
			{
				hodeids.add(new Integer(obj.getHodeid()));
			}
		}
		if (ordreDAO == null)
		{
			return;
		}
		for (int j = 0; j < hodeids.size(); j++)
		{
			int nextHodeid = (Integer) hodeids.get(j);
			// Loads each other head before generating its lines. The EnkelTimeGruppering is
			// created after loading, so it reads the current hodeid.
			if (ordreDAO.getHodeModel().getHodeid() != nextHodeid)
			{
				ordreDAO.hente(ModelObject.DATA_EQUAL, "" + nextHodeid);
			}
			TimerUtil.generateOrdrelinjer(ordreDAO, new EnkelTimeGruppering(ordreDAO));
			ordreDAO.getPresentation().resetChanged();
		}

		// Manually change the modified property in the header data model
		try
		{
			// Sends timerEndret, changing from false to true, straight to every listener of the
			// head model.
			int ant = ordreDAO.getHodeModel().getPropertyChangeListeners().length;
			for (int i = 0; i < ant; i++)
			{
				ordreDAO.getHodeModel()
						.getPropertyChangeListeners()[i]
						.propertyChange(new PropertyChangeEvent(ordreDAO.getModel(),
								"timerEndret", false, true));
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
