/*
 * Turns a subscription's linked projects into order lines. For each project it fetches uninvoiced
 * goods lines and hours, and drops those outside the period that the subscription group's flags
 * allow. It then merges matching goods lines and appends them to the given order, after optional
 * separator and free-text lines. The order header is saved part-way through so its hodeid can be
 * stamped on the hours, which are turned into order lines; goods and hours are then marked as
 * invoiced against that hodeid.
 */
package com.garrevex.olfi.modules.abo;

import com.garrevex.dataObjects.aboObject;
import com.garrevex.dataObjects.abo_prosjektObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.project.util.LopendeProsjektUtil;
import com.garrevex.olfi.modules.timer.service.EnkelTimeGruppering;
import com.garrevex.olfi.modules.timer.util.TimerUtil;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

public class AboProsjektUtil
	{

	/**
	 * Loads the abo_prosjekt rows with this subscription's aboid and handles each project
	 * separately. An exception on one project is logged and the rest still run, so an order can
	 * hold lines from only some of its projects.
	 */
	public static void addAboProsjektLinjerToOrdre(aboObject ao, OrdreDAO f, boolean projectAbo)
		{
		DBService<abo_prosjektObject> s = new DBService(abo_prosjektObject.class);
		s.addPersistentWhere("aboid", ao.getAboid(), "=");
		List<abo_prosjektObject> result = s.getResult();
		
		for (abo_prosjektObject object : result)
			{		
			try
				{
				addAboProsjektLinjerToOrdre(f, object, ao, projectAbo);
				} catch (Exception ex)
				{
				Logger.getLogger(AboProsjektUtil.class.getName()).log(Level.SEVERE, null, ex);
				}
			}

		}

	/**
	 * Line numbers start at 900 and rise by one for every line added, including separators and
	 * headings. varerIkkeFakturert holds merged copies made with cloneBean, while
	 * varerIkkeFakturert2 keeps the fetched project lines, and those are the ones marked invoiced
	 * at the end.
	 */
	private static void addAboProsjektLinjerToOrdre(OrdreDAO f, abo_prosjektObject ap, aboObject ao,
			boolean projectAbo) throws IllegalAccessException, InstantiationException,
			InvocationTargetException, NoSuchMethodException
		{
		int teller = 900;
		List<linjeObject> varerIkkeFakturert = new ArrayList();
		List<linjeObject> varerIkkeFakturert2 = LopendeProsjektUtil.getVarerIkkeFakturert(ap.getProsjektid());
		List<timerObject> timerIkkeFakturert = LopendeProsjektUtil.getTimerIkkeFakturert(ap.getProsjektid());
		// With PROJLASTMONTH set, d is 23:59 on the last day of the previous month, with seconds
		// taken from now. A run mid-month therefore keeps only goods and hours dated up to the end
		// of the previous month.
		if (isProjNotThisMonth(ao))
			{
			Calendar c = Calendar.getInstance();
			c.set(Calendar.DATE, 1);
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.add(Calendar.MINUTE, -1);
			Date d = c.getTime();
			List<linjeObject> remove1 = new ArrayList<>();
			List<timerObject> remove2 = new ArrayList<>();
			varerIkkeFakturert2.stream().filter((object) -> (object.getLeveringsdato().after(d))).forEachOrdered((object) -> {
				remove1.add(object);
				});
			varerIkkeFakturert2.removeAll(remove1);
			timerIkkeFakturert.stream().filter((object) -> (object.getRegdato().after(d))).forEachOrdered((object) -> {
					remove2.add(object);
					});
			timerIkkeFakturert.removeAll(remove2);

			}
		// date is the last day of the previous month at the current time of day. MAANEDABO lines
		// dated on or after it are removed; lines with any other supplier item id pass untouched.
		if (projectAbo)
			{
			List<linjeObject> slettes = new ArrayList<>();
			Calendar c = Calendar.getInstance();
			c.set(Calendar.DATE, 1);
			c.add(Calendar.DATE, -1);
			Date date = c.getTime();
			for (linjeObject o : varerIkkeFakturert2)
				{
				if (o.getLeverandorvareid() != null && o.getLeverandorvareid().equalsIgnoreCase("MAANEDABO"))
					{
					if (!o.getLeveringsdato().before(date))
						{
						slettes.add(o);
						}
					else
						{
						System.out.println("Denne går greit: " + date + " " + o.getLeveringsdato());
						}
					}
				}
			varerIkkeFakturert2.removeAll(slettes);

			}
		// Example: two lines with the same vareid, price 100 and discount 0, names differing only
		// in case and quantities 2 and 3, become one line with quantity 5. For partner
		// subscriptions ref3 must also match (both null, or equal ignoring case); otherwise ref3
		// is ignored.
		for (linjeObject object : varerIkkeFakturert2)
			{
			if (varerIkkeFakturert.isEmpty())
				{
				linjeObject nyLinje = (linjeObject) BeanUtils.cloneBean(object);
				f.getNewOrdreLinje(nyLinje);
				varerIkkeFakturert.add(nyLinje);
				continue;
				}
			boolean found = false;
			for (linjeObject eksisterendeLinje : varerIkkeFakturert)
				{
				if (eksisterendeLinje.getVareid().equals(object.getVareid())
						&& eksisterendeLinje.getSalgsenhetspris().compareTo(object.getSalgsenhetspris()) == 0
						&& eksisterendeLinje.getRabattprosent().compareTo(object.getRabattprosent()) == 0
						&& eksisterendeLinje.getVarenavn().equalsIgnoreCase(object.getVarenavn())
						&& (!isPartnerAbo(ao)
						|| (eksisterendeLinje.getFremmedref3() == null && object.getFremmedref3() == null)
						|| (object.getFremmedref3() != null
						&& object.getFremmedref3().equalsIgnoreCase(eksisterendeLinje.getFremmedref3()))))
					{
					eksisterendeLinje.setAntall_1(eksisterendeLinje.getAntall_1().add(object.getAntall_1()));
					found = true;
					break;
					}
				}
			if (!found)
				{
				linjeObject nyLinje = (linjeObject) BeanUtils.cloneBean(object);
				f.getNewOrdreLinje(nyLinje);
				varerIkkeFakturert.add(nyLinje);
				}
			}
		// With nothing left after filtering, the project adds no lines and the header is not saved
		// here.
		if (varerIkkeFakturert.isEmpty() && timerIkkeFakturert.isEmpty())
			{
			return;
			}
		String fri_tekst = ap.getFri_tekst();
		// A blank line separates these project lines from lines already on the order.
		if (!f.getOrdreLinjer().linjer.isEmpty())
			{
			linjeObject l = f.getLinjeObject();
			l.setAboid(ao.getAboid());
			AboPeriode.setPeriodePaaLinje(l, ao);
			l.setVareid("");
			l.setVarenavn("");
			l.setLinjenr(teller++);
			f.getOrdreLinjer().addLinje(f.getLinjeObject());
			f.getEventOrdrelinje().setInLinjer(true);
			f.getOrdreLinjePresentationModel().setBean(f.getNewOrdreLinje());
			}
		if (fri_tekst != null && fri_tekst.length() != 0)
			{
			linjeObject l = f.getLinjeObject();
			l.setAboid(ao.getAboid());
			AboPeriode.setPeriodePaaLinje(l, ao);
			l.setVareid("");
			l.setVarenavn(fri_tekst);
			l.setLinjenr(teller++);
			f.getOrdreLinjer().addLinje(f.getLinjeObject());
			f.getEventOrdrelinje().setInLinjer(true);
			f.getOrdreLinjePresentationModel().setBean(f.getNewOrdreLinje());
			}
		// The header is saved first so that hodeid is known, and each hour record is stored with
		// it.
		f.lagre(f.getHodeModel());
		int hodeid = f.getHodeModel().getHodeid();
		DBService s = new DBService(timerObject.class);
		for (timerObject o : timerIkkeFakturert)
			{
			o.setHodeid(hodeid);
			s.lagre(o);
			}
		// Null ref3 is replaced by an empty string so the equalsIgnoreCase calls below cannot
		// fail, and distinct ref3 values are kept in first-seen order. Each group gets a heading
		// built from ref3 and ref4 of its first line, followed by its lines.
		if (isPartnerAbo(ao))
			{
			List<String> refnr3 = new ArrayList<>();
			for (linjeObject o : varerIkkeFakturert)
				{
				if (o.getFremmedref3() == null)
					{
					o.setFremmedref3("");
					}
				if (o.getFremmedref3() != null && !refnr3.contains(o.getFremmedref3()))
					refnr3.add(o.getFremmedref3());
				}
			for (String string : refnr3)
				{
				if (!f.getOrdreLinjer().linjer.isEmpty())
					{
					linjeObject l = f.getLinjeObject();
					l.setAboid(ao.getAboid());
					AboPeriode.setPeriodePaaLinje(l, ao);
					l.setVareid("");
					l.setVarenavn("");
					l.setLinjenr(teller++);
					f.getOrdreLinjer().addLinje(f.getLinjeObject());
					f.getEventOrdrelinje().setInLinjer(true);
					f.getOrdreLinjePresentationModel().setBean(f.getNewOrdreLinje());
					}
				linjeObject l = f.getLinjeObject();
				l.setAboid(ao.getAboid());
				AboPeriode.setPeriodePaaLinje(l, ao);
				l.setVareid("");
				for (linjeObject object : varerIkkeFakturert)
					{
					if (object.getFremmedref3().equalsIgnoreCase(string))
						{
						l.setVarenavn(object.getFremmedref3() + " " + object.getFremmedref4());
						break;
						}
					}
				l.setLinjenr(teller++);
				f.getOrdreLinjer().addLinje(f.getLinjeObject());
				f.getEventOrdrelinje().setInLinjer(true);
				f.getOrdreLinjePresentationModel().setBean(f.getNewOrdreLinje());
				for (linjeObject o : varerIkkeFakturert)
					{
					if (o.getFremmedref3().equalsIgnoreCase(string))
						{
						linjeObject object = o;
						// A zero linjeid and null dbkey make the line count as a new row on this
						// order.
						object.setLinjeid(0);
						object.setDbkey(null);
						object.setLinjenr(teller++);
						object.setHodeid(f.getHodeModel().getHodeid());
						AboPeriode.setPeriodePaaLinje(object, ao);
						object.setAboid(ao.getAboid());
						// A pure markup becomes a negative discount: markup 10 with discount 0
						// turns into discount -10 and markup 0.
						if (object.getRabattprosent().compareTo(BigDecimal.ZERO) == 0 && object.getPaaslagprosent()
								.compareTo(BigDecimal.ZERO) != 0)
							{
							object.setRabattprosent(object.getPaaslagprosent().negate());
							object.setPaaslagprosent(BigDecimal.ZERO);
							}
						OrdreUtils.calcLinjeSummer(object);
						f.getOrdreLinjer().addLinje(object);
						}
					}
				}
			}
		else
			{
			for (linjeObject o : varerIkkeFakturert)
				{
				linjeObject object = o;
				object.setLinjeid(0);
				object.setDbkey(null);
				object.setLinjenr(teller++);
				object.setHodeid(f.getHodeModel().getHodeid());
				AboPeriode.setPeriodePaaLinje(object, ao);
				object.setAboid(ao.getAboid());
				OrdreUtils.calcLinjeSummer(object);
				f.getOrdreLinjer().addLinje(object);
				}
			}
		// The fetched lines, not the merged clones, are flagged as invoiced on this order.
		LopendeProsjektUtil.setFakturertOnVarer(varerIkkeFakturert2, hodeid);
		if (!timerIkkeFakturert.isEmpty())
			{
			// Hour lines are generated only when hours remain after filtering.
			TimerUtil.generateOrdrelinjerNoValidation(f, new EnkelTimeGruppering(hodeid));
			f.getPresentation().resetChanged();
			}
		for (timerObject object : timerIkkeFakturert)
			{
			object.setHodeid(hodeid);
			}
		LopendeProsjektUtil.setFakturertOnTimer(timerIkkeFakturert, hodeid);
		}

	/**
	 * True when the subscription's group has REF3GROUP=1, which switches on ref3 matching and
	 * grouping.
	 */
	private static boolean isPartnerAbo(aboObject o)
		{
		jData d = new jData();
		try
			{
			d.query("select 1 from abogruppe where REF3GROUP=1 and ABOGRUPPEID=" + o.getAbogruppeid());
			if (!d.gotoFirst())
				{
				return false;
				}
			else
				{
				return true;
				}
			} finally
			{
			d.close();
			}
		}

	/**
	 * True when the group has PROJLASTMONTH=1, which limits project items to those dated before
	 * the current month.
	 */
	private static boolean isProjNotThisMonth(aboObject o)
		{
		jData d = new jData();
		try
			{
			d.query("select 1 from abogruppe where PROJLASTMONTH=1 and ABOGRUPPEID=" + o.getAbogruppeid());
			if (!d.gotoFirst())
				{
				return false;
				}
			else
				{
				return true;
				}
			} finally
			{
			d.close();
			}
		}
	}
