/*
 * Builds the query that groups time rows for order-line generation. It filters on a hodeid and/or
 * a prosjektid, and picks antall or tidbrukt as the cost quantity from HoursSettings. It then
 * appends the company's grouping clause from TimerUtil.
 */
package com.garrevex.olfi.modules.timer.service;

import com.garrevex.config.ConfigUtil;
import com.garrevex.core.Workbench;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.timer.util.TimerUtil;
import com.garrevex.options.pages.controller.hours.HoursSettings;

/**
 * The Enkel Time Gruppering class builds the SQL that groups approved, not invoiced time rows per employee,
 * limited to an order head and/or a project.
 *
 */
public class EnkelTimeGruppering implements TimeGruppering
{
	private OrdreDAO ordreDAO = null;
	private int hodeid = 0;
	private String prosjektid = null;

	public EnkelTimeGruppering(OrdreDAO ordreDAO)
	{
		this.ordreDAO = ordreDAO;
		// The hodeid is read once here, so a later change of head in the OrdreDAO needs a new
		// instance.
		this.hodeid = ordreDAO.getHodeModel().getHodeid();
	}

	public EnkelTimeGruppering(int hodeid)
	{
		this.hodeid = hodeid;
	}

	public EnkelTimeGruppering(String prosjektid)
	{
		this.prosjektid = prosjektid;
	}

	public String getSQL()
	{
		// Without a hodeid or a prosjektid there is no filter to build, so the caller gets null.
		if (hodeid == 0 && prosjektid == null)
		{
			return null;
		}
		String kost = "antall";
		if (ConfigUtil.getClientConfig(false, false, "hoursSettings", HoursSettings.class).isUseHoursCountAsCostPrice())
		{
			kost = "tidbrukt";

		}
		String hodeid_s = "";
		if (hodeid != 0)
		{
			// Each filter ends with "and " so that it chains onto the fixed conditions. Example:
			// hodeid 42 with prosjektid P1 gives " hodeid=42 and  t.prosjektid='P1' and ".
			hodeid_s = " hodeid=" + hodeid + " and ";
		}
		if (prosjektid != null)
		{
			hodeid_s += " t.prosjektid='" + prosjektid.replace("'", "''") + "' and ";
		}

		return "select count(regdato) as antl, t.selgerid, s.navn as selgernavn,"
				+ " t.lonnsartid,t.kostpris, l.navn as lonnsartnavn,t.rabattprosent,  t.salgspris"
				+ " ,regdato, sum(antall) as totant, sum(t.antall*t.salgspris) as belop "
				+ ", sum(t.kostpris*t." + kost + ") as kostbelop, l.enhet as enhet"
				+ ", t.avdelingid, t.prosjektid, t.dimensjon1id, t.dimensjon2id"
				+ " from timer t, lonnsart l, selger s "
				+ "where "
				+ hodeid_s
				+ " t.godkjent=1 and t.fakturert=0 and t.lonnsartid=l.lonnsartid and t.selgerid=s.selgerid "
				+ " "
				+ TimerUtil.getTimeGruppeSql(Workbench.getFirma().getTimegruppering());

	}

}
