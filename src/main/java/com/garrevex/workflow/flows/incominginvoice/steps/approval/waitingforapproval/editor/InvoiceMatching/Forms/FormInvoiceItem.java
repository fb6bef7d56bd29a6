/*
 * Builds the invoice line editor as a vertical stack of seven titled sections, each made by
 * section from a table of rows. Each row gives a caption and then either a real component or a
 * string that becomes an empty placeholder with that name. The five sections kept in public fields
 * are the ones the dialog can reach. The other two, accounting and the invoice line, are added
 * without a field. The order of the add calls is the order of the sections on screen.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.InvoiceMatching.Forms;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The layout of the invoice line editor. The dialog puts its fields in place of the placeholders
 * named after them; the sections (item, basis unit, extra costs, price in the company currency and
 * matched quantities) are shown or hidden by the dialog.
 */
public class FormInvoiceItem extends JPanel {

    public final JPanel vareInfoPanel;
    public final JPanel basisInfoPanel;
    public final JPanel ekstrakostnadsPn;
    public final JPanel invoicelinePriceInfoPnL;
    public final JPanel kobledeInfoPanel;
    /**
     * These labels are created before the constructor runs, so the same instances can be placed
     * inside a section and still be reached through these fields.
     */
    public final JLabel invoicePrisEnhetLb = new JLabel();
    public final JLabel invoicePrisEnhetLbL = new JLabel();
    public final JLabel basic_valuta_kursLb = new JLabel();
    /**
     * The single space gives the label a text line of height before any text is set, so the last
     * row of its section does not collapse.
     */
    public final JLabel matchedremoveLb = new JLabel(" ");

    public FormInvoiceItem() {
        // BoxLayout on the Y axis stacks the sections from top to bottom in the order they are
        // added.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        // The second row has a third entry: a placeholder after the name field, held at its
        // preferred width.
        vareInfoPanel = section("Vare", new Object[][]{
            {"Leverandørs varenr", "sellersvareidTF"},
            {"Leverandørs varenavn", "sellersvarenavnTF", "copyVareInfoBtn"},
            {"Varenr", "vareidTF"},
            {"Varenavn", "varenavnTF"}});
        add(vareInfoPanel);

        add(section("Regnskap", new Object[][]{
            {"Hovedbok", "hovedbokTF"},
            {"Mva", "mvaTF"}}));

        add(section("Fakturalinje", new Object[][]{
            {"Valuta", invoicePrisEnhetLb},
            {"Antall", "antallTF"},
            {"Enhetspris", "enhetsprisTF"},
            {"Rabatt %", "rabattTF"},
            {"Prisrabatt", "prisrabattTF"},
            {"Pris eks. mva", "priseksmvaTF"},
            {"Mva per enhet", "prismvabelopTF"},
            {"Pris ink. mva", "prisinkmvaTF"},
            {"Total rabatt", "totalrabattTF"},
            {"Total eks. mva", "totaleksmvaTF"},
            {"Total mva", "totalmvabelopTF"},
            {"Total ink. mva", "totalinkmvaTF"}}));

        // The Valuta row holds two labels, so the first one stretches and the rate label after it
        // keeps its preferred width.
        invoicelinePriceInfoPnL = section("Firmavaluta", new Object[][]{
            {"Valuta", invoicePrisEnhetLbL, basic_valuta_kursLb},
            {"Enhetspris", "enhetsprisLTF"},
            {"Rabatt %", "rabattLTF"},
            {"Prisrabatt", "prisrabattLTF"},
            {"Pris eks. mva", "priseksmvaLTF"},
            {"Mva per enhet", "prismvabelopLTF"},
            {"Pris ink. mva", "prisinkmvaLTF"},
            {"Total rabatt", "totalrabattLTF"},
            {"Total eks. mva", "totaleksmvaLTF"},
            {"Total mva", "totalmvabelopLTF"},
            {"Total ink. mva", "totalinkmvaLTF"}});
        add(invoicelinePriceInfoPnL);

        // The quantity row ends with a placeholder held at its preferred width, beside the
        // stretching quantity field.
        basisInfoPanel = section("Basisenhet", new Object[][]{
            {"Antall", "antallbasisTF", "faktorlbasisLb"},
            {"Enhet", "enhetbasisTF"}});
        add(basisInfoPanel);

        ekstrakostnadsPn = section("Ekstrakostnader", new Object[][]{
            {"Frakt", "fraktTF"},
            {"Toll", "tollTF"}});
        add(ekstrakostnadsPn);

        // The last row has a null caption, so an empty caption keeps the column layout and
        // matchedremoveLb sits in the field column.
        kobledeInfoPanel = section("Koblet mot innkjøp", new Object[][]{
            {"Koblet antall", "kobledeantallTF", "kobledeenhetLb"},
            {"Koblet eks. mva", "kobledeeksmvaTF", "kobledevalutatLb"},
            {"Rest antall", "restantallTF", "restenhetLb"},
            {"Rest eks. mva", "resteksmvaTF", "restvalutatLb"},
            {null, matchedremoveLb}});
        add(kobledeInfoPanel);
    }

    /**
     * A titled section laid out with a GroupLayout, one row per entry: a caption (or null), then
     * components or the names of placeholders the dialog replaces.
     */
    private static JPanel section(String title, Object[][] rows) {
        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createTitledBorder(title));
        GroupLayout layout = new GroupLayout(panel);
        panel.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);

        // Horizontally there are two columns: all captions share one parallel group, so they take
        // the widest caption's width, and each row's fields form a sequential line in the other
        // group.
        GroupLayout.ParallelGroup captions = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.ParallelGroup fields = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
        for (Object[] row : rows) {
            // A null caption becomes an empty label. Any other value must be a String, or the cast
            // throws ClassCastException.
            JLabel caption = new JLabel(row[0] != null ? (String) row[0] : "");
            captions.addComponent(caption);
            GroupLayout.SequentialGroup line = layout.createSequentialGroup();
            GroupLayout.ParallelGroup rowGroup = layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(caption);
            for (int i = 1; i < row.length; i++) {
                // Entries from index 1 on that are not Components are cast to String and become
                // placeholders. Any other type throws ClassCastException.
                Component c = row[i] instanceof Component ? (Component) row[i] : placeholder((String) row[i]);
                // Only the first entry may stretch. For example, in the row {"Antall",
                // "antallbasisTF", "faktorlbasisLb"}, antallbasisTF takes the extra width and
                // faktorlbasisLb stays at its preferred width.
                line.addComponent(c, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, i == 1 ? Short.MAX_VALUE : GroupLayout.PREFERRED_SIZE);
                // Vertically, each component is held at its preferred height and CENTER-aligned
                // with its caption, so a row never grows taller than its tallest entry.
                rowGroup.addComponent(c, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
            }
            fields.addGroup(line);
            vertical.addGroup(rowGroup);
        }
        // The automatic gaps set at the top of this method space the caption column from the field
        // column and the rows from one another.
        layout.setHorizontalGroup(layout.createSequentialGroup().addGroup(captions).addGroup(fields));
        layout.setVerticalGroup(vertical);
        return panel;
    }

    /**
     * An empty, transparent panel whose name is its only handle, so the section's background shows
     * until something fills it.
     */
    private static JPanel placeholder(String name) {
        JPanel placeholder = new JPanel();
        placeholder.setName(name);
        placeholder.setOpaque(false);
        return placeholder;
    }
}
