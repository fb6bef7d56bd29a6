/*
 * Fills the unbilled cost, unbilled income, margin and invoiced totals on a list of project
 * objects, using one union query over hours, item lines, postings and invoice statistics. The
 * query is only run when one of the unbilled columns is visible or the service flag is set. Each
 * result row is matched to a project by id, and its amounts are added to what the object already
 * holds. Markup is applied to some income types before the margin percentage is recomputed.
 */
package com.garrevex.olfi.modules.project.gui;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.project.settings.ProjectOptionsPage;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class ProjectTableUtil {

    public static void fixCostCalc(List<prosjektObject> projects, List<String> visibleColumns) {
        // Runs with the service flag off, so nothing is computed unless an unbilled column is
        // shown.
        fixCostCalc(projects, visibleColumns, false);
    }

    public static void fixCostCalc(List<prosjektObject> projects, List<String> visibleColumns, boolean service) {
        // service forces the calculation even when none of the three columns is in the visible
        // list.
        if (visibleColumns.contains("kostnader_ikke_fakturert") ||
                visibleColumns.contains("inntekter_ikke_fakturert") ||
                visibleColumns.contains("dg_inntekter_ikke_fakturert") || service) {

            // Excludes the company's deposit item from invoiced project lines
            String spesialWhereInnestaaende = "";
            if (Workbench.getFirma().getInnestaaendevarenr() != null && Workbench.getFirma().getInnestaaendevarenr().length() > 0) {
                // Single quotes in the item number are doubled before it goes into the SQL text;
                // this filter applies only to the faktura branch.
                spesialWhereInnestaaende = " statlinje.VAREID !='" + Workbench.getFirma().getInnestaaendevarenr().replace("'", "''") + "' and ";
            }

            // Each branch yields one row per project with a type tag, a kost and an innt. timer
            // and varer sum unbilled approved hours and accepted lines of active projects. The two
            // bilag branches split project postings not yet re-invoiced into cost or income.
            // faktura and faktura_tillegg sum invoice statistics lines with and without the
            // project order flag. A project can therefore appear in several rows.
            String sql = "select timer.PROSJEKTID, \"timer\" as type,sum(timer.kostpris * timer.TIDBRUKT) as kost, sum(timer.SALGSPRIS * timer.TIDFAKTURERT) as innt from " +
                    "timer, prosjekt where timer.PROSJEKTID=prosjekt.PROSJEKTID and prosjekt.PASSIV=0 and timer.GODKJENT=1 and timer.FAKTURERT=0 group by timer.PROSJEKTID\n" +
                    "union\n" +
                    "select  linje.PROSJEKTID, \"varer\" as type , sum(linje.ANTALL*linje.KOSTPRIS) as kost, sum(linje.BELOP) as innt from linje, hode, prosjekt where linje.HODEID=hode.HODEID " +
                    "and linje.PROSJEKTID=prosjekt.PROSJEKTID and prosjekt.PASSIV=0 and linje.FAKTURERT=0 \n" +
                    "and linje.PROSJEKTRES=0 and linje.ACCEPTED=1 group by linje.PROSJEKTID\n" +
                    "union\n" +
                    "select  kontoposter.PROSJEKT, \"bilag\" as type, sum(belop) as kost, 0 as innt from kontoposter, prosjekt, bilagsart where  kontoposter.PROSJEKT=prosjekt.PROSJEKTID and prosjekt.PASSIV=0 and kontoposter.VIDREFAKTURERT=0 and kontoposter.art=bilagsart.BILAGSARTID and bilagsart.PROSKEKT_BILAG=1\n" +
                    "group by kontoposter.PROSJEKT having kost <> 0\n" +
                    "union\n" +
                    "select  kontoposter.PROSJEKT,  \"bilag\" as type, 0 as kost, sum(belop) as innt from kontoposter, prosjekt, bilagsart where  kontoposter.PROSJEKT=prosjekt.PROSJEKTID and prosjekt.PASSIV=0 and kontoposter.VIDREFAKTURERT=0 and kontoposter.art=bilagsart.BILAGSARTID and bilagsart.PROSJEKT_INNTEKT=1\n" +
                    "group by kontoposter.PROSJEKT having innt <> 0\n" +
                    "union\n" +
                    "select prosjekt.PROSJEKTID as PROSJEKT,  \"faktura\" as type, 0 as kost, sum(statlinje.belop)  as innt from statlinje,stathode,prosjekt  where " + spesialWhereInnestaaende +
                    " statlinje.prosjektid=prosjekt.prosjektid and statlinje.JOURNALNR=stathode.JOURNALNR and statlinje.STATHODEID=stathode.STATHODEID and stathode.PROSJEKTORDRE=1 group by prosjekt.PROSJEKTID having innt <> 0 \n" +
                    "union\n" +
                    "select prosjekt.PROSJEKTID as PROSJEKT,  \"faktura_tillegg\" as type, 0 as kost, sum(statlinje.belop)  as innt from statlinje,stathode,prosjekt where  statlinje.prosjektid=prosjekt.prosjektid and statlinje.JOURNALNR=stathode.JOURNALNR and statlinje.STATHODEID=stathode.STATHODEID and stathode.PROSJEKTORDRE=0 group by prosjekt.PROSJEKTID having innt <> 0\n" +
                    "order by PROSJEKTID";

            System.out.println(sql);

            jData data = new jData();

            // Company-wide markup, used when a project's own standard_paaslag is zero.
            BigDecimal bstandard_paaslag = ProjectOptionsPage.getStdPaaslag();

            try {
                data.query(sql);
                // gotoFirst is false on an empty result, so no project is changed.
                if (data.gotoFirst()) {
                    do {
                        String projectId = data.getPropertyString("PROSJEKTID");
                        // Linear search for each row: rows for projects not in the list are
                        // ignored, and break stops at the first match.
                        for (prosjektObject prosjekt : projects) {
                            if (prosjekt.getProsjektid().equals(projectId)) {
                                // Cost is added for every type; faktura, faktura_tillegg and
                                // income-only bilag rows carry zero.
                                prosjekt.setKostnader_ikke_fakturert(prosjekt.getKostnader_ikke_fakturert().add(data.getPropertyBigDecimalNotNull("kost")));
                                BigDecimal belop = BigDecimal.ZERO;
                                String type2 = data.getPropertyString("type");
                                // bilag income is multiplied by the effective markup when that
                                // markup is above zero. For example, innt 1000 with markup 1.25
                                // gives 1250.00. A zero or negative markup leaves the amount
                                // unchanged.
                                if (type2.equals("bilag")) {
                                    BigDecimal standard_paaslag = prosjekt.getStandard_paaslag();
                                    if (standard_paaslag.compareTo(BigDecimal.ZERO) == 0) {
                                        standard_paaslag = bstandard_paaslag;
                                    }
                                    if (standard_paaslag.compareTo(BigDecimal.ZERO) == 1) {
                                        belop = data.getPropertyBigDecimalNotNull("innt").multiply(standard_paaslag).setScale(2, RoundingMode.HALF_UP);
                                    } else {
                                        belop = data.getPropertyBigDecimalNotNull("innt");
                                    }

                                } else if (type2.equals("faktura")) {
                                    // The row's amount is added to the running value of fakturert,
                                    // and only this row's amount is added to the total.
                                    BigDecimal fakturert = data.getPropertyBigDecimalNotNull("innt").add(prosjekt.getFakturert());
                                    prosjekt.setFakturert(fakturert);
                                    // Invoiced amounts go only to fakturert or fakturert_tillegg
                                    // and to fakturert_totalt; belop stays zero, so they do not
                                    // raise unbilled income.
                                    prosjekt.setFakturert_totalt(prosjekt.getFakturert_totalt().add(data.getPropertyBigDecimalNotNull("innt")));
                                } else if (type2.equals("faktura_tillegg")) {

                                    BigDecimal tillegg = data.getPropertyBigDecimalNotNull("innt").add(prosjekt.getFakturert_tillegg());
                                    prosjekt.setFakturert_tillegg(tillegg);
                                    prosjekt.setFakturert_totalt(prosjekt.getFakturert_totalt().add(data.getPropertyBigDecimalNotNull("innt")));
                                } else {
                                    // Hours and item lines get the markup only for contract type
                                    // 1; other contract types take the summed amount as is.
                                    if (prosjekt.getKontraktstype() == 1) {
                                        BigDecimal standard_paaslag = prosjekt.getStandard_paaslag();
                                        if (standard_paaslag.compareTo(BigDecimal.ZERO) == 0) {
                                            standard_paaslag = bstandard_paaslag;
                                        }
                                        if (standard_paaslag.compareTo(BigDecimal.ZERO) == 1) {
                                            belop = data.getPropertyBigDecimalNotNull("innt").multiply(standard_paaslag).setScale(2, RoundingMode.HALF_UP);
                                        } else {
                                            belop = data.getPropertyBigDecimalNotNull("innt");
                                        }
                                    } else {
                                        belop = data.getPropertyBigDecimalNotNull("innt");
                                    }
                                }
                                prosjekt.setInntekter_ikke_fakturert(prosjekt.getInntekter_ikke_fakturert().add(belop));

                                // The margin is only recomputed when both sums are non-zero;
                                // otherwise the previous value stays. For example, income 1250 and
                                // cost 1000 give (1250 - 1000) * 100 / 1250 = 20.00.
                                if (prosjekt.getInntekter_ikke_fakturert().compareTo(BigDecimal.ZERO) != 0 && prosjekt.getKostnader_ikke_fakturert().compareTo(BigDecimal.ZERO) != 0) {
                                    BigDecimal dg = ((prosjekt.getInntekter_ikke_fakturert().subtract(prosjekt.getKostnader_ikke_fakturert())).multiply(new BigDecimal(100))).divide(prosjekt.getInntekter_ikke_fakturert(), 2, RoundingMode.HALF_UP);
                                    prosjekt.setDg_inntekter_ikke_fakturert(dg);
                                }
                                break;
                            }
                        }
                    }
                    while (data.gotoNext());
                }
            } finally {
                // The data object is closed even when the query or a getter throws.
                data.close();
            }

        }
    }
}
