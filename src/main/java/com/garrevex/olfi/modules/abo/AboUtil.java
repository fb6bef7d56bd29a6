/*
 * Picks subscriptions that are due for renewal and builds one new order for each. generateAbo(int)
 * chooses the groups and calls generateAbo(int,int) for each one. That method filters active
 * subscriptions and skips any aboid already found on an order line. For each subscription whose
 * period ends within the look-ahead window, it fills an order with text lines, item lines or
 * project lines and copies header references; all orders are saved together at the end by
 * LagreOrdre.
 */
package com.garrevex.olfi.modules.abo;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.aboObject;
import com.garrevex.dataObjects.abogruppeObject;
import com.garrevex.dataObjects.abovarerObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.user.utils.UserUtil;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Klasse for utplukk av abonnemneter som skal genereres.
 */
public class AboUtil
	{

	/**
	 * With type 0, subscriptions in group 0 are handled first with the company's default day
	 * count. Then, since no filter was added, every group is handled with its own lopedager. A
	 * non-zero type handles only that group.
	 */
	public static void generateAbo(int type)
		{
		DBService<abogruppeObject> s = new DBService<>(abogruppeObject.class);
		if (type != 0)
			s.addPersistentWhere("abogruppeid", type, "=");
		else
			{
			generateAbo(0,0);
			}
		List<abogruppeObject> result = s.getResult();
		for (abogruppeObject object : result)
			{
			generateAbo(object.getAbogruppeid(),object.getLopedager());
			
			}
		}

	/**
	 * Genererer abonnementmedlemmer som skal fornyes
	 *
	 */
	public static void generateAbo(int type, int lopedager)
		{
		// lopedager 0 falls back to the company setting. Example: lopedager 14 puts the cutoff 14
		// days from now, so a periodetil 10 days ahead is renewed and one 20 days ahead is not.
		// Workbench.setServer(true) holds for the whole run and is reset in the finally block.
		try
			{
			Workbench.setServer(true);
			if (lopedager == 0)
				lopedager = Workbench.getFirma().getAboantgrunnlagdager();
			List ordre = new ArrayList();
			DBService<aboObject> d = new DBService<aboObject>(aboObject.class);
			d.useLimit(false);
			d.addPersistentWhere("aktiv", "1", "=");
			d.addPersistentWhere("evaluering", "0", "=");
			// Only subscriptions not yet expired, whose expiry lies beyond the current period end,
			// qualify, so there is still a period left to bill.
			d.addPersistentWhere("utgdato", "now()", ">");
			d.addPersistentWhere("abo.utgdato > abo.periodetil");
			d.addPersistentWhere("abogruppeid", "" + type, "=");
			//Lagrer kommer etter avsluttet behandling.. Summerne først, deretter lagring.
			ModelList list = d.getAll();
			Calendar idag = Calendar.getInstance();
			idag.add(Calendar.DAY_OF_YEAR, lopedager);
			// Every aboid already present on any order line is collected once. Such subscriptions
			// are skipped below, so a subscription is generated only while no line carries its
			// aboid.
			List<Integer> existingAbo = new ArrayList<>();
			jData ds = new jData();
			try
				{
				ds.query("select distinct aboid from linje where aboid!=0");
				if (ds.gotoFirst())
					{
					do
						{
						existingAbo.add(ds.getPropertyint("aboid"));
						} while (ds.gotoNext());
					}
				} finally
				{
				ds.close();
				}

			for (int i = 0; i < list.getAntLinjer(); i++)
				{
				try
					{
					aboObject ao = (aboObject) list.getLinje(i);
					if (!existingAbo.contains(ao.getAboid()))
						{
						Calendar aoc = Calendar.getInstance();
						aoc.setTime(ao.getPeriodetil());
						// Calendar.compareTo returns 1 only when periodetil is after the cutoff,
						// so end dates equal to or before it pass.
						if (aoc.compareTo(idag) != 1)
							{
							OrdreDAO f = getOrdre(ordre, ao.getKundeid());
							f.getHodeModel().setOpprettetav(SystemProperties.getUser().getSelgerid());
							f.getHodeModel().setOpprettetdato(new Timestamp(System.currentTimeMillis()));
							f.getHodeModel().setEndretav(SystemProperties.getUser().getSelgerid());
							f.getHodeModel().setEndretdato(new Timestamp(System.currentTimeMillis()));
							f.getHodeModel().setFaktperiode(ao.getFaktperiode());
							AboPeriode.setPeriodePaaOrdre(f, ao);
							addAboOgFritextPeriodelinjeToOrdre(ao, f);
							// Subscriptions in a transfer_to_project group get no item lines of
							// their own. Their project lines are still added, and the flag makes
							// the project code filter MAANEDABO lines.
							boolean aboProject = idProsjektAboGruppe(ao.getAboid());
							if (!aboProject)
								{
								addAbolinjerToOrdre(ao, f);
								}
							AboProsjektUtil.addAboProsjektLinjerToOrdre(ao, f, aboProject);
							//Setter selgerid, avdeling, prosjekt, dimensjon1 og dimensjon2
							if (ao.getSelgerid() != null && ao.getSelgerid().length() != 0 && UserUtil.doSelgerExist(ao.getSelgerid()))
								f.getHodeModel().setSelgerid(ao.getSelgerid());
							if (ao.getAvdelingid() != null && ao.getAvdelingid().length() != 0)
								f.getHodeModel().setAvdelingid(ao.getAvdelingid());
							if (ao.getProsjektid() != null && ao.getProsjektid().length() != 0)
								f.getHodeModel().setProsjektid(ao.getProsjektid());
							if (ao.getDimensjon1id() != null && ao.getDimensjon1id().length() != 0)
								f.getHodeModel().setDimensjon1id(ao.getDimensjon1id());
							if (ao.getDimensjon2id() != null && ao.getDimensjon2id().length() != 0)
								f.getHodeModel().setDimensjon2id(ao.getDimensjon2id());
							if (ao.getPonumber() != null && ao.getPonumber().length() != 0)
								f.getHodeModel().setPonumber(ao.getPonumber());
							if (ao.getVaaresref() != null && ao.getVaaresref().length() != 0)
								f.getHodeModel().setVaaresref(ao.getVaaresref());
							if (ao.getKundensref() != null && ao.getKundensref().length() != 0)
								f.getHodeModel().setKundensref(ao.getKundensref());
							if (ao.getEpost() != null && ao.getEpost().length() != 0)
								f.getHodeModel().setEpost(ao.getEpost());
							if (ao.getAnnenref1() != null && ao.getAnnenref1().length() != 0)
								f.getHodeModel().setAnnenref1(ao.getAnnenref1());
							if (ao.getAnnenref2() != null && ao.getAnnenref2().length() != 0)
								f.getHodeModel().setAnnenref2(ao.getAnnenref2());
							// An order that ended with no lines is dropped from the list before
							// saving.
							if (f.getOrdreLinjer().linjer.size() == 0)
								ordre.remove(f);
							}
						}
					} catch (Exception e)
					{
					// A failure on one subscription is printed and the loop moves on to the next.
					System.err.println("Går i feil: " + e);
					e.printStackTrace();
					}
				}
			LagreOrdre(ordre);
			} finally
			{
			Workbench.setServer(false);
			}
		}

	/**
	 * True when any order line already carries this aboid.
	 */
	private static boolean eksistererAbopFaktura(int aboid)
		{
		boolean retur = false;
		jData jdata = new jData();
		try
			{
			jdata.query("SELECT aboid  FROM linje  where aboid = " + aboid);
			if (jdata.gotoFirst())
				retur = true;
			} finally
			{
			jdata.close();
			}
		return retur;
		}

	/**
	 * True when the subscription's group has transfer_to_project=1.
	 */
	private static boolean idProsjektAboGruppe(int aboid)
		{
		boolean retur = false;

		jData jdata = new jData();
		try
			{
			jdata.query("select 1 from abo, abogruppe where abo.ABOGRUPPEID=abogruppe.ABOGRUPPEID and  transfer_to_project=1 and aboid=" + aboid);
			if (jdata.gotoFirst())
				retur = true;

			} finally
			{
			jdata.close();
			}
		return retur;
		}

	/**
	 * Always creates a fresh order, so two due subscriptions for the same customer get separate
	 * orders. The order is put into the list before any lines are added.
	 */
	private static OrdreDAO getOrdre(List ordre, int kundeid)
		{
		OrdreDAO f = new OrdreDAO();
		f.ny();
		((hodeObject) f.getModel()).setKundeid(kundeid);
		((hodeObject) f.getModel()).setOrdretypeid(160);
		ordre.add(f);
		return f;
		}

	/**
	 * Sums are computed from the lines and saved, then recomputed from the header and saved again.
	 * A failing order is printed and the remaining orders are still saved.
	 */
	private static void LagreOrdre(List ordre)
		{
		for (int i = 0; i < ordre.size(); i++)
			{
			try
				{
				OrdreDAO ao = (OrdreDAO) ordre.get(i);
				OrdreUtils.calcOrdreSummer(ao.getHodeModel(), ao.getOrdreLinjer().getLinjer());
				ao.lagre(ao.getModel());
				OrdreUtils.calcOrdreSummer(ao.getHodeModel());
				ao.lagre(ao.getModel());
				} catch (Exception e)
				{
				e.printStackTrace();
				}
			}
		}

	/**
	 * Adds up to three text lines in this order: the group's free text, the group's period line
	 * and the subscription's own free text. Texts longer than 60 characters are cut to their first
	 * 59. Group lines are added only when the group row was found, meaning its dbkey is non-null.
	 */
	private static void addAboOgFritextPeriodelinjeToOrdre(aboObject ao, OrdreDAO f)
		{

		DBService agd = new DBService(abogruppeObject.class);
		agd.hente(ModelObject.DATA_EQUAL, "" + ao.getAbogruppeid());
		if (((abogruppeObject) agd.getModel()).getDbkey() != null)
			{
			String ff = ((abogruppeObject) agd.getModel()).getFritextlinje();
			if (ff != null && ff.length() != 0)
				{
				if (ff.length() > 60)
					{
					ff = ff.substring(0, 59);
					}
				linjeObject l = f.getLinjeObject();
				l.setVarenavn(ff);
				f.getOrdreLinjer().addLinje(f.getLinjeObject());
				f.getEventOrdrelinje().setInLinjer(true);
				f.getOrdreLinjePresentationModel().setBean(f.getNewOrdreLinje());
				l.setAboid(ao.getAboid());
				AboPeriode.setPeriodePaaLinje(l, ao);
				}
			try
				{
				if (((abogruppeObject) agd.getModel()).getUseperiodelinje())
					{
					linjeObject l = f.getLinjeObject();
					String ll = ((abogruppeObject) agd.getModel()).getPeriodetext();
					// Without a template the period line reads "XF til XT". XF and XT are replaced
					// by the order's abofra and abotil in dd.MM.yyyy form, so the markers must
					// appear literally in any custom template.
					if (ll == null || ll.length() == 0)
						ll = "XF til XT";
					l.setAboid(ao.getAboid());
					AboPeriode.setPeriodePaaLinje(l, ao);
					ll = ll.replaceAll("XF", new SimpleDateFormat("dd.MM.yyyy").format(f.getHodeModel().getAbofra()));
					ll = ll.replaceAll("XT", new SimpleDateFormat("dd.MM.yyyy").format(f.getHodeModel().getAbotil()));
					if (ll.length() > 60)
						ll = ll.substring(0, 59);
					l.setVarenavn(ll);
					f.getOrdreLinjer().addLinje(f.getLinjeObject());
					f.getEventOrdrelinje().setInLinjer(true);
					f.getOrdreLinjePresentationModel().setBean(f.getNewOrdreLinje());
					}
				} catch (Exception e)
				{
				// A failure while building the period line is printed, and the subscription's own
				// free text is still added.
				e.printStackTrace();
				}

			}
		if (ao.getFritextlinje() != null)
			{
			String hh = ao.getFritextlinje().trim();
			if (hh != null && hh.trim().length() != 0)
				{
				if (hh.length() > 60)
					hh = hh.substring(0, 59);
				linjeObject l = f.getLinjeObject();
				l.setVarenavn(hh);
				f.getOrdreLinjer().addLinje(f.getLinjeObject());
				f.getEventOrdrelinje().setInLinjer(true);
				f.getOrdreLinjePresentationModel().setBean(f.getNewOrdreLinje());
				l.setAboid(ao.getAboid());
				AboPeriode.setPeriodePaaLinje(l, ao);
				}
			}
		}

	/**
	 * Reads the subscription's abovarer rows in sortid order. A row with tekst gets a text line
	 * just before its item line.
	 */
	private static void addAbolinjerToOrdre(aboObject ao, OrdreDAO f)
		{
		DBService d = new DBService(abovarerObject.class);
		d.addPersistentWhere("aboid", (ao.getAboid() + ""), "=");
		d.setOrderBy("sortid");
		ModelList list = d.getAll();
		if (list.getAntLinjer() == 0)
			{
			return;
			}
		for (int i2 = 0; i2 < list.getAntLinjer(); i2++)
			{
			abovarerObject aov = ((abovarerObject) list.getLinje(i2));

			if (aov != null && aov.getTekst() != null && aov.getTekst().length() != 0)
				{
				linjeObject l = f.getLinjeObject();
				l.setAboid(ao.getAboid());
				AboPeriode.setPeriodePaaLinje(l, ao);
				l.setVareid("");
				l.setVarenavn(aov.getTekst());
				f.getOrdreLinjer().addLinje(f.getLinjeObject());
				f.getEventOrdrelinje().setInLinjer(true);
				f.getOrdreLinjePresentationModel().setBean(f.getNewOrdreLinje());
				}

			linjeObject l = f.getLinjeObject();
			// The invoice discount is cleared, and the row's discount is copied only when set.
			// With laastpris, lpris becomes both unit and sales unit price; otherwise prices stay
			// as the line has them. The quantity goes into both antall_1 and antallbestilt.
			l.setFakturarabattprosent(BigDecimal.ZERO);
			l.setVareid(aov.getVareid());
			AboPeriode.setPeriodePaaLinje(l, ao);
			if (aov.getRabattprosent() != null)
				l.setRabattprosent(aov.getRabattprosent());
			l.setAntall_1(aov.getAntall());
			l.setAntallbestilt(aov.getAntall());
			l.setAboid(ao.getAboid());
			if (aov.getLaastpris())
				{
				l.setEnhetspris(aov.getLpris());
				l.setSalgsenhetspris(aov.getLpris());
				}
			OrdreUtils.calcLinjeSummer(l);
			f.getOrdreLinjer().addLinje(f.getLinjeObject());
			f.getEventOrdrelinje().setInLinjer(true);
			f.getOrdreLinjePresentationModel().setBean(f.getNewOrdreLinje());
			}
		}

	/**
	 * Returns the group's name, or an empty string when no group has this id.
	 */
	public static String getAboGruppeNavn(int id)
		{
		jData jdata = new jData();
		try
			{
			jdata.query("SELECT navn FROM abogruppe where abogruppeid =" + id + "");
			if (!jdata.gotoFirst())
				{
				return "";
				}
			else
				{
				return jdata.getPropertyString("navn");
				}
			} finally
			{
			jdata.close();
			}
		}
	}
