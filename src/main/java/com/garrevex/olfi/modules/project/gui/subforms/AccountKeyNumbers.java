/*
 * Builds a key-figures panel for the accounting entries of one dimension value. The constructor
 * runs one grouped query and walks its rows once as a control-break report, adding a text label
 * and an amount label for each output line before laying them out. Rows are per-account sums for
 * accounts with resultatbalanse 2, joined through parent links to up to three levels of kontosort
 * report groups. Every amount shown is negated before it is formatted, and the local rows counter
 * must match the number of label pairs, because the grid layout is sized from it.
 */
package com.garrevex.olfi.modules.project.gui.subforms;

import com.jidesoft.swing.StyledLabel;
import com.jidesoft.swing.StyledLabelBuilder;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.tool.FormatterTool;

import java.awt.Dimension;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class AccountKeyNumbers extends JPanel {

    /**
     * kontoposterdimensjonfelt goes into the SQL as a column name of kontoposter, and
     * dimensjonValue is the value that column must equal.
     */
    public AccountKeyNumbers(String kontoposterdimensjonfelt, String dimensjonValue) {
        // Counts output lines, and each line adds exactly two components.
        int rows = 0;
        setOpaque(false);
        setMinimumSize(new Dimension(200, 80));
        jData jdat = new jData();
        try {
            // Quotes in the value are doubled so it stays inside the SQL string literal
            String safeValue = dimensjonValue == null ? null : dimensjonValue.replace("'", "''");
            // The ORDER BY keeps the accounts of one report group together, and keeps groups with
            // the same parent together, which the break checks below rely on.
            String query = "SELECT"
                    + "\n"
                    + "	kontoposter.kontoid,"
                    + "\n"
                    + "	konto.navn AS navn,"
                    + "\n"
                    + "	kontoposter.art,"
                    + "\n"
                    + "	kontoposter.prosjekt,"
                    + "\n"
                    + "	sum( kontoposter.belop ) AS belop,"
                    + "\n"
                    + "	konto.resultatbalanse,"
                    + "\n"
                    + "	rapportgruppeid,"
                    + "\n"
                    + "	a.navn AS lev3_navn,"
                    + "\n"
                    + "	a.parent AS lev3_id,"
                    + "\n"
                    + "	b.navn AS lev2_navn,"
                    + "\n"
                    + "	b.parent AS lev2_id,"
                    + "\n"
                    + "	c.navn AS lev1_navn,"
                    + "\n"
                    + "	c.parent AS lev1_id "
                    + "\n"
                    + "FROM"
                    + "\n"
                    + "	kontoposter"
                    + "\n"
                    + "	inner join konto on (kontoposter.kontoid = konto.kontoid 	AND konto.resultatbalanse = 2 )"
                    + "\n"
                    + "	left outer join kontosort as a on (konto.RAPPORTGRUPPEID = a.kontosortid  )"
                    + "\n"
                    + "	left outer join kontosort as b on (a.parent = b.kontosortid)"
                    + "\n"
                    + "	left outer join kontosort as c on (b.parent = c.kontosortid)"
                    + "\n"
                    + "WHERE"
                    + "\n"
                    + "kontoposter." + kontoposterdimensjonfelt + " = '" + safeValue + "' \n"
                    + "GROUP BY"
                    + "\n" + "kontoposter.kontoid \n"
                    + "ORDER BY"
                    + "\n"
                    + "	lev1_id,"
                    + "\n"
                    + "	lev2_id,"
                    + "\n"
                    + "	lev3_id,"
                    + "\n"
                    + "	lev3_navn,"
                    + "\n"
                    + "	kontoposter.kontoid";
            jdat.query(query);
            // Running state for the control break: lev3 tracks the current report group
            // (rapportgruppeid), lev2 tracks its parent (lev3_id), and result holds the grand
            // total. An id of 0 means no group has been seen yet, so the first row prints nothing.
            String lev2Navn = "", lev3Navn = "";
            int lev2Id = 0, lev3Id = 0;
            BigDecimal lev2 = BigDecimal.ZERO, lev3 = BigDecimal.ZERO;
            BigDecimal result = BigDecimal.ZERO;
            if (jdat.gotoFirst()) {
                do {
                    // The group line is printed before the parent sum, so a group appears above
                    // the Sum line that includes it. Trace with sums -150 (group 10, parent 5),
                    // -30 (group 11, parent 5) and -20 (group 20, parent 6): reaching group 11
                    // prints 150 for group 10; reaching group 20 prints 30 for group 11 and then
                    // Sum 180 for parent 5.
                    if (lev3Id != 0 && lev3Id != jdat.getPropertyint("rapportgruppeid")) {
                        rows++;
                        add(createStyledLabel("{" + lev3Navn + ":p}"));
                        add(createLabel(FormatterTool.formatBigDecimal(lev3.negate()), JLabel.RIGHT));
                        lev3 = BigDecimal.ZERO;
                    }
                    if (lev2Id != 0 && lev2Id != jdat.getPropertyint("lev3_id")) {
                        rows++;
                        add(createStyledLabel("{Sum " + lev2Navn + ":b}"));
                        add(createLabel(FormatterTool.formatBigDecimal(lev2.negate()), JLabel.RIGHT));
                        lev2 = BigDecimal.ZERO;
                    }
                    // The current row is added to the totals only after the break checks, so its
                    // amount counts toward the new group rather than the one just printed.
                    lev3Id = jdat.getPropertyint("rapportgruppeid");
                    lev3Navn = jdat.getPropertyString("lev3_navn");
                    lev3 = lev3.add(jdat.getPropertyBigDecimalNotNull("belop"));
                    lev2Id = jdat.getPropertyint("lev3_id");
                    lev2Navn = jdat.getPropertyString("lev2_navn");
                    lev2 = lev2.add(jdat.getPropertyBigDecimalNotNull("belop"));
                    result = result.add(jdat.getPropertyBigDecimalNotNull("belop"));
                } while (jdat.gotoNext());
                // A group is only printed when the next one starts, so the last group line and the
                // last parent line are written here, followed by an empty spacer row and the grand
                // total. In the trace above this prints 20, 20 and Resultat 200.
                rows++;
                add(createStyledLabel("{" + lev3Navn + ":p}"));
                add(createLabel(FormatterTool.formatBigDecimal(lev3.negate()), JLabel.RIGHT));
                rows++;
                add(createStyledLabel("{" + lev2Navn + ":b}"));
                add(createLabel(FormatterTool.formatBigDecimal(lev2.negate()), JLabel.RIGHT));
                rows++;
                add(createStyledLabel(""));
                add(createLabel(" ", JLabel.RIGHT));
                rows++;
                add(createStyledLabel("{Resultat:b}"));
                add(createLabel(FormatterTool.formatBigDecimal(result.negate()), JLabel.RIGHT));
                setVisible(true);
            }
        } finally {
            // close runs in finally, so it happens even when the query or a read throws.
            jdat.close();
        }
        // The layout is set after the labels exist; makeCompactGrid arranges them as rows by 2
        // columns, and when the query returns no rows it gets zero rows.
        setLayout(new SpringLayout());
        SpringUtilities.makeCompactGrid(this, rows, 2, 0, 0, 15, 5);
        setBorder(BorderUtil.createRoundCornerBorder("Nøkkeltall, regnskap"));
    }

    /**
     * StyledLabelBuilder markup: {text:b} is bold and {text:p} is plain, as used for the parent
     * lines and the group lines.
     */
    private StyledLabel createStyledLabel(String text) {
        return StyledLabelBuilder.createStyledLabel(text);
    }

    private JLabel createLabel(String text, int alignment) {
        return new JLabel(text, alignment);
    }
}
