/*
 * Builds an ArticleList of article master data from one joined query. The list carries a header
 * with company name, organization number and build number, then one Article per distinct non-blank
 * VAREID. The first name comes from the vare_blankett_navn row for blankettid, falling back to
 * VARENAVN. The second name comes from the ENG row for BLANKETTID 2, with the same fallback. The
 * caller's where text is appended after the joins, so it must carry its own WHERE keyword and any
 * further clauses.
 */
package com.garrevex.olfi.services.logistikk;

import com.garrevex.core.Workbench;
import com.garrevex.db.jData;
import com.garrevex.olfi.services.logistikk.pojo.Article;
import com.garrevex.olfi.services.logistikk.pojo.ArticleList;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MasterArticleExporter {

    /**
     * The jData handle is closed in the finally block whether the query succeeds or throws. An
     * empty result returns the header with no articles.
     */
    public static ArticleList getArticleMasterData(String where, int blankettid) {
        ArticleList a = new ArticleList();
        a.setCompanyName(Workbench.getFirma().getNavn());
        a.setOrganizationnbr(Workbench.getFirma().getOrgnr());
        a.setVersion(Workbench.getBuildNumber());
        jData d = new jData();
        try {
            // Only ean rows with STANDARD=1 are joined. If a join still matches several rows, the
            // same VAREID repeats, and the check before adding handles that.
            d.query("SELECT\n" +
                    "varer.VAREID,\n" +
                    "varer.VARENAVN,\n" +
                    "vare_blankett_navn.VARENAVN AS BLANKETT_VARENAVN,\n" +
                    "ENG.VARENAVN AS ENG_BLANKETT_VARENAVN,\n" +
                    "varer.ENHETSALG,\n" +
                    "ean.EANID,\n" +
                    "varer.BREDDE, varer.HOYDE,varer.dybde AS LENGDE,varer.VEKT FROM\n" +
                    "varer\n" +
                    "LEFT OUTER JOIN ean ON varer.VAREID = ean.VAREID and ean.STANDARD=1\n" +
                    "LEFT OUTER JOIN vare_blankett_navn ON varer.VAREID = vare_blankett_navn.VAREID and vare_blankett_navn.BLANKETTID=" + blankettid + "\n" +
                    "LEFT OUTER JOIN vare_blankett_navn as ENG ON varer.VAREID = ENG.VAREID and ENG.BLANKETTID=2\n"
                    + where);
            if (d.gotoFirst()) {
                List<String> articlenumbers = new ArrayList<String>();
                do {
                    // Rows whose VAREID is null or only whitespace are skipped entirely.
                    if ((d.getPropertyString("VAREID") != null) && (d.getPropertyString("VAREID").trim().length() != 0)) {
                        Article ar = new Article();
                        ar.setArticleNumber(d.getPropertyString("VAREID").trim());
                        // A blank or whitespace-only name counts as missing and falls through to
                        // VARENAVN. If both are blank, the field stays unset.
                        if ((d.getPropertyString("BLANKETT_VARENAVN") != null) && (d.getPropertyString("BLANKETT_VARENAVN").trim().length() != 0)) {
                            ar.setDescription(d.getPropertyString("BLANKETT_VARENAVN").trim());
                        } else if ((d.getPropertyString("VARENAVN") != null) && (d.getPropertyString("VARENAVN").trim().length() != 0)) {
                            ar.setDescription(d.getPropertyString("VARENAVN").trim());
                        }
                        if ((d.getPropertyString("ENG_BLANKETT_VARENAVN") != null) && (d.getPropertyString("ENG_BLANKETT_VARENAVN").trim().length() != 0)) {
                            ar.setDescription2(d.getPropertyString("ENG_BLANKETT_VARENAVN").trim());
                        } else if ((d.getPropertyString("VARENAVN") != null) && (d.getPropertyString("VARENAVN").trim().length() != 0)) {
                            ar.setDescription2(d.getPropertyString("VARENAVN").trim());
                        }
                        if ((d.getPropertyString("EANID") != null) && (d.getPropertyString("EANID").trim().length() != 0)) {
                            ar.setEanNumber(d.getPropertyString("EANID").trim());
                        }
                        if ((d.getPropertyString("ENHETSALG") != null) && (d.getPropertyString("ENHETSALG").trim().length() != 0)) {
                            // The unit is stored as read; only the emptiness test trims it.
                            ar.setUnitcode((d.getPropertyString("ENHETSALG")));
                        }
                        
                        // Only the first row per article number is added, and later rows for that
                        // number build an Article that is dropped. Weight and sizes are still set
                        // after adding, which works because the list holds the same object.
                        if (!articlenumbers.contains(ar.getArticleNumber())) {
                            a.getArticleList().add(ar);
                            articlenumbers.add(ar.getArticleNumber());
                        }
                        if (d.getPropertyBigDecimal("VEKT")!=null) {
                            BigDecimal weightInGram = d.getPropertyBigDecimal("VEKT");
                            // Zero, negative or null weights leave both weights unset. Dividing by
                            // 1000 is always exact, so no rounding mode is needed: 2500 becomes
                            // 2.5, and that one value fills gross and net weight.
                            if (weightInGram.compareTo(BigDecimal.ZERO)>0) {
                                BigDecimal weightInKg = weightInGram.divide(new BigDecimal("1000"));
                                ar.setGrossWeightKg(weightInKg);
                                ar.setNettoWeightKg(weightInKg);
                            }
                        }
                        // Width, height and length (the dybde column aliased LENGDE) are copied
                        // unchanged when present.
                        if (d.getPropertyBigDecimal("BREDDE")!=null) {
                            ar.setWidthInMm(d.getPropertyBigDecimal("BREDDE"));
                        }
                        if (d.getPropertyBigDecimal("HOYDE")!=null) {
                            ar.setHeightInMm(d.getPropertyBigDecimal("HOYDE"));
                        }
                        if (d.getPropertyBigDecimal("LENGDE")!=null) {
                            ar.setLengthInMm(d.getPropertyBigDecimal("LENGDE"));
                        }
                    }
                } while (d.gotoNext());
            }
        } finally {
            d.close();
        }
        return a;
    }
}
