/*
 * Builds an export list of articles from varer, headed by the company name, organisation number
 * and build number. One query left-joins the standard EAN and two template descriptions, one for
 * blankettid and one for template 2, so articles that lack them still appear with null columns.
 * Each row with a non-blank VAREID becomes an Article whose descriptions fall back to VARENAVN.
 * Only the first row for each article number is added to the list. Weight is converted from grams
 * to kilograms, and zero or negative sizes are left unset.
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
	 * This method is deprecated.
	 * 
	 * @param where		where statement of query on varer only.
	 * @param blankettid	use description from which template
	 * 
	 */
	@Deprecated
	public static ArticleList getArticleMasterData(String where, int blankettid) {
		ArticleList articleList = new ArticleList();
		articleList.setCompanyName(Workbench.getFirma().getNavn());
		articleList.setOrganizationnbr(Workbench.getFirma().getOrgnr());
		articleList.setVersion(Workbench.getBuildNumber());

		jData d = new jData();

		try {
			// The where text is appended right after the last join, so it must be a clause that is
			// valid there, such as a WHERE on varer columns.
			d.query("SELECT\n"
					+ "varer.VAREID,\n"
					+ "varer.VARENAVN,\n"
					+ "vare_blankett_navn.VARENAVN AS BLANKETT_VARENAVN,\n"
					+ "ENG.VARENAVN AS ENG_BLANKETT_VARENAVN,\n"
					+ "varer.ENHETSALG,\n"
					+ "ean.EANID,\n"
					+ "varer.BREDDE, varer.HOYDE,varer.dybde AS LENGDE,varer.VEKT FROM\n"
					+ "varer\n"
					+ "LEFT OUTER JOIN ean ON varer.VAREID = ean.VAREID and ean.STANDARD=1\n"
					+ "LEFT OUTER JOIN vare_blankett_navn ON varer.VAREID = vare_blankett_navn.VAREID and vare_blankett_navn.BLANKETTID="
					+ blankettid + "\n"
					+ "LEFT OUTER JOIN vare_blankett_navn as ENG ON varer.VAREID = ENG.VAREID and ENG.BLANKETTID=2\n"
					+ where);

			if (d.gotoFirst()) {
				// Holds the article numbers already added, so if the joins yield more than one row
				// for a VAREID, only the first row is exported.
				List<String> articlenumbers = new ArrayList<String>();
				do {
					// Rows with a null or blank VAREID are skipped. The number is stored trimmed,
					// so " A1" and "A1" count as the same article in the duplicate check.
					if (d.getPropertyString("VAREID") != null&& !d.getPropertyString("VAREID").trim().isEmpty()) {
						Article article = new Article();
						article.setArticleNumber(d.getPropertyString("VAREID").trim());

						// The description prefers the trimmed template name for blankettid and
						// falls back to VARENAVN. If both are blank, it stays unset.
						if (d.getPropertyString("BLANKETT_VARENAVN") != null
								&& !d.getPropertyString("BLANKETT_VARENAVN").trim().isEmpty()) {
							article.setDescription(d.getPropertyString(
									"BLANKETT_VARENAVN").trim());
						} else if (d.getPropertyString("VARENAVN") != null
								&& !d.getPropertyString("VARENAVN").trim().isEmpty()) {
							article.setDescription(d.getPropertyString(
									"VARENAVN").trim());
						}
						
						// Description2 uses the same fallback, but with the template 2 name.
						if (d.getPropertyString("ENG_BLANKETT_VARENAVN") != null
								&& !d.getPropertyString("ENG_BLANKETT_VARENAVN").trim().isEmpty()) {
							article.setDescription2(d.getPropertyString(
									"ENG_BLANKETT_VARENAVN").trim());
						} else if (d.getPropertyString("VARENAVN") != null
								&& !d.getPropertyString("VARENAVN").trim().isEmpty()) {
							article.setDescription2(d.getPropertyString(
									"VARENAVN").trim());
						}

						if  (d.getPropertyString("EANID") != null&& !d.getPropertyString("EANID").trim().isEmpty()) {
							article.setEanNumber(d.getPropertyString("EANID")
									.trim());
						}
						
						// ENHETSALG is set exactly as read, and only when it is non-blank.
						if  (d.getPropertyString("ENHETSALG") != null&& !d.getPropertyString("ENHETSALG").trim().isEmpty()) {
							article.setUnitcode(d.getPropertyString("ENHETSALG"));
						}

						if (!articlenumbers.contains(article
								.getArticleNumber())) {
							articleList.getArticleList().add(article);
							articlenumbers.add(article.getArticleNumber());
						}
						
						if (d.getPropertyBigDecimal("VEKT")!=null) {
							BigDecimal weightInGram = d.getPropertyBigDecimal("VEKT");
							// Only positive weights are exported. VEKT is treated as grams, so
							// 2500 becomes 2.5 kg for both gross and net weight. Division by 1000
							// always terminates, so divide without a rounding mode cannot throw
							// here.
							if (weightInGram.compareTo(BigDecimal.ZERO)>0){
								BigDecimal weightInKg=weightInGram.divide(new BigDecimal("1000"));
								article.setGrossWeightKg(weightInKg);
								article.setNettoWeightKg(weightInKg);
							}
						}
						
						// Width, height and length are copied as stored, in millimetres, and only
						// when greater than zero. Length comes from the query's dybde column.
						if (d.getPropertyBigDecimal("BREDDE")!=null&& d.getPropertyBigDecimal("BREDDE").compareTo(BigDecimal.ZERO)>0) {
							article.setWidthInMm(d.getPropertyBigDecimal("BREDDE"));
						}
						if (d.getPropertyBigDecimal("HOYDE")!=null&& d.getPropertyBigDecimal("HOYDE").compareTo(BigDecimal.ZERO)>0) {
							article.setHeightInMm(d.getPropertyBigDecimal("HOYDE"));
						}
						if (d.getPropertyBigDecimal("LENGDE")!=null&& d.getPropertyBigDecimal("LENGDE").compareTo(BigDecimal.ZERO)>0) {
							article.setLengthInMm(d.getPropertyBigDecimal("LENGDE"));
						}

					}

				} while (d.gotoNext());
			}

		} finally {
			d.close();
		}

		return articleList;
	}

}
