/*
 * Implements TimerService over a TimerList loaded in the constructor. When an OrdreDAO is given,
 * the service follows its presentation model: a "save" event saves the rows and regenerates order
 * lines, and a "changed" event reloads them. The count methods add tidbrukt and the sum methods
 * add salgspris times antall, each filtered by LonnsartType. The lookups query lonnsart directly.
 */
package com.garrevex.olfi.modules.timer.service;

import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.timer.exception.TimerException;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.List;

public class TimerServiceImpl implements TimerService
{

	/**
	 * Shared by getTimerObject and getNewTimerObject, and replaceable through setTimerDAO.
	 */
	private DBService timerDAO;

	private OrdreDAO ordreDAO = null;

	private DBService lonnsartDAO;

	private TimerList timer = null;

	public TimerServiceImpl(OrdreDAO ordreDAO)
	{
		this.ordreDAO = ordreDAO;

		timerDAO = new DBService<timerObject>(timerObject.class);

		timer = new TimerList(ordreDAO);
		timer.getTimelinjer();

		if (ordreDAO != null)
		{
			// Keeps the rows in step with the order: they are saved with it and reloaded when it
			// changes.
			this.ordreDAO.getPresentation().addPropertyChangeListener(new PropertyChangeListener()
			{

				public void propertyChange(PropertyChangeEvent evt)
				{
					if (evt.getPropertyName().equals("save"))
					{
						timer.save();
					}

					if (evt.getPropertyName().equals("changed"))
					{
						timer.getTimelinjer();
					}
				}
			});
		}
	}

	/**
	 * Sets prisavtaleid on every loaded row and then saves, which also regenerates order lines. An
	 * order that has an event interface is then told to update its lines.
	 */
	public void changePrisAvtale(int avtaleid)
	{
		for (int i = 0; i < timer.size(); i++)
		{
			timerObject l = timer.get(i);
			l.setPrisavtaleid(avtaleid);
		}

		save();
		if (ordreDAO.isInterface())
		{
			ordreDAO.getEventInterface().oppdaterOrdrelinjer(true, false);
		}

	}

	public BigDecimal getTotalCount()
	{
		BigDecimal total = BigDecimal.ZERO;

		for (int i = 0; i < timer.size(); i++)
		{
			total = total.add(timer.get(i).getTidbrukt());
		}

		return total;
	}

	/**
	 * Returns ENHET as an int, or -1 when no row matches. Database errors are rethrown as
	 * TimerException.
	 */
	public int getType(String lonnsartid)
	{
		jData jdata = new jData();
		int lonnsartType = -1;

		try
		{
			jdata.query("SELECT ENHET FROM lonnsart WHERE LONNSARTID='"
					+ String.valueOf(lonnsartid).replace("'", "''") + "'");
			if (jdata.gotoFirst())
			{
				lonnsartType = jdata.getPropertyint("ENHET");
			}
		} catch (Exception e)
		{
			throw new TimerException(
					"Exception in TimerServiceImpl.getType: " + e.getMessage(), e);
		} finally
		{
			jdata.close();
		}

		return lonnsartType;
	}

	public BigDecimal getHoursCount()
	{
		BigDecimal total = BigDecimal.ZERO;

		for (int i = 0; i < timer.size(); i++)
		{
			timerObject obj = timer.get(i);
			// A row counts when its lonnsartenhet equals the ordinal as text: "0" here. The
			// methods below use "3" for KILOMETER, "1" for ANNET and "4" for OVERTID.
			if (obj.getLonnsartenhet().equals("" + LonnsartType.TIMER.ordinal()))
			{
				total = total.add(obj.getTidbrukt());
			}
		}

		return total;
	}

	public BigDecimal getKilometresCount()
	{
		BigDecimal total = BigDecimal.ZERO;

		for (int i = 0; i < timer.size(); i++)
		{
			timerObject obj = timer.get(i);
			if (obj.getLonnsartenhet().equals("" + LonnsartType.KILOMETER.ordinal()))
			{
				total = total.add(obj.getTidbrukt());
			}
		}

		return total;
	}

	public BigDecimal getOtherCount()
	{
		BigDecimal total = BigDecimal.ZERO;

		for (int i = 0; i < timer.size(); i++)
		{
			timerObject obj = timer.get(i);
			if (obj.getLonnsartenhet().equals("" + LonnsartType.ANNET.ordinal()))
			{
				total = total.add(obj.getTidbrukt());
			}
		}

		return total;
	}

	public BigDecimal getOvertimeCount()
	{
		BigDecimal total = BigDecimal.ZERO;

		for (int i = 0; i < timer.size(); i++)
		{
			timerObject obj = timer.get(i);
			if (obj.getLonnsartenhet().equals("" + LonnsartType.OVERTID.ordinal()))
			{
				total = total.add(obj.getTidbrukt());
			}
		}

		return total;
	}

	/**
	 * Sums sales amounts rather than time. Example: a TIMER row with salgspris 800 and antall 2.5
	 * adds 2000.
	 */
	public BigDecimal getHoursCountSum()
	{
		BigDecimal total = BigDecimal.ZERO;

		for (int i = 0; i < timer.size(); i++)
		{
			timerObject obj = timer.get(i);
			if (obj.getLonnsartenhet().equals("" + LonnsartType.TIMER.ordinal()))
			{
				total = total.add(obj.getSalgspris().multiply(obj.getAntall()));
			}
		}

		return total;
	}

	public BigDecimal getKilometresCountSum()
	{
		BigDecimal total = BigDecimal.ZERO;

		for (int i = 0; i < timer.size(); i++)
		{
			timerObject obj = timer.get(i);
			if (obj.getLonnsartenhet().equals("" + LonnsartType.KILOMETER.ordinal()))
			{
				total = total.add(obj.getSalgspris().multiply(obj.getAntall()));
			}
		}

		return total;
	}

	public BigDecimal getOtherCountSum()
	{
		BigDecimal total = BigDecimal.ZERO;

		for (int i = 0; i < timer.size(); i++)
		{
			timerObject obj = timer.get(i);
			if (obj.getLonnsartenhet().equals("" + LonnsartType.ANNET.ordinal()))
			{
				total = total.add(obj.getSalgspris().multiply(obj.getAntall()));
			}
		}

		return total;
	}

	public BigDecimal getOvertimeCountSum()
	{
		BigDecimal total = BigDecimal.ZERO;

		for (int i = 0; i < timer.size(); i++)
		{
			timerObject obj = timer.get(i);
			if (obj.getLonnsartenhet().equals("" + LonnsartType.OVERTID.ordinal()))
			{
				total = total.add(obj.getSalgspris().multiply(obj.getAntall()));
			}
		}

		return total;
	}

	/**
	 * No row or a null SALGSPRIS gives 0.0. Database errors are rethrown as TimerException.
	 */
	public BigDecimal getPrice(int lonnsartid)
	{
		BigDecimal price = null;
		jData jdata = new jData();

		try
		{
			jdata.query("SELECT SALGSPRIS FROM lonnsart WHERE LONNSARTID='" + lonnsartid + "'");
			if (jdata.gotoFirst())
			{
				price = jdata.getPropertyBigDecimal("SALGSPRIS");
			}
		} catch (Exception e)
		{
			throw new TimerException(
					"Exception in TimerServiceImpl.getPrice: " + e.getMessage(), e);
		} finally
		{
			jdata.close();
		}

		if (price == null)
		{
			price = BigDecimal.valueOf(0.0);
		}

		return price;
	}

	/**
	 * Returns the first match, or null if there is none. Each call replaces lonnsartDAO with a new
	 * service.
	 */
	public lonnsartObject getLonnsart(String lonnsartid)
	{
		lonnsartObject lonnsart = null;
		lonnsartDAO = new DBService<lonnsartObject>(lonnsartObject.class);
		lonnsartDAO.setWhere("LONNSARTID", lonnsartid);

		List list = lonnsartDAO.getAll(false).getLinjer();

		if (list.size() > 0)
			lonnsart = (lonnsartObject) list.get(0);

		return lonnsart;
	}

	public timerObject getTimerObject(int timerid)
	{
		timerObject hours = null;
		// The filter is cleared after the query so it does not stay on the shared timerDAO for
		// later calls.
		timerDAO.setWhere("TIMERID", timerid);

		List list = timerDAO.getAll(false).getLinjer();
		timerDAO.clearWhere();

		if (list.size() > 0)
			hours = (timerObject) list.get(0);

		return hours;
	}

	/**
	 * Add a timerObject to the list and save it, unless it is already in the list.
	 *
	 */
	public void addTimerObject(timerObject time)
	{
		// contains prevents the row from being added or saved twice. Only this row is stored, and
		// no order lines are generated here.
		if (!timer.contains(time))
		{
			timer.add(time);
			timer.save(time);
		}
	}

	/**
	 * Get the timer list
	 *
	 * @return list with timerObject-s.
	 */
	public TimerList getTimerList()
	{
		return timer;
	}

	/**
	 * This method saves the time lines and creates the order lines from them.
	 *
	 */
	public void save()
	{
		timer.save();
	}

	/**
	 * The new model is not in the list until it is passed to addTimerObject.
	 */
	public timerObject getNewTimerObject()
	{
		timerDAO.ny();
		return (timerObject) timerDAO.getModel();
	}

	public void setTimerDAO(DBService timerDAO)
	{
		this.timerDAO = timerDAO;
	}

}
