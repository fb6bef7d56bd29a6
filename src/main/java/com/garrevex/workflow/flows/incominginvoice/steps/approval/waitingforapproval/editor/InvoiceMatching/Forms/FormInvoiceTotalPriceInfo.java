/*
 * Builds two stacked grid-bag blocks of right-aligned amount fields, each row placed by addRow
 * with one component per column. The first block places caption rows above the rows of amounts
 * they head. The second block has its own grid, so its columns are sized apart from the first
 * block's. Every label and field is a public final field created with the instance, so the owner
 * reads and writes the amounts directly.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.InvoiceMatching.Forms;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The layout of the invoice totals: the header amounts of the invoice, the amounts summed from its
 * lines and the freight and duty, in the invoice currency and (in currencyLocalPricePn) in the
 * company currency.
 */
public class FormInvoiceTotalPriceInfo extends JPanel {

    public final JLabel invoiceMainValutaLb = new JLabel();
    /**
     * Field initializers run before the constructor body, so every field exists by the time addRow
     * places it.
     */
    public final JTextField nettoInvoiceMainTF = createField();
    public final JTextField mvaInvoiceMainTF = createField();
    public final JTextField bruttoInvoiceMainTF = createField();

    public final JLabel invoiceValutaLb = new JLabel();
    public final JTextField nettoInvoiceTF = createField();
    public final JTextField mvaInvoiceTF = createField();
    public final JTextField bruttoInvoiceTF = createField();

    public final JLabel invoiceValutaExtKstLb = new JLabel();
    public final JTextField fraktInvoiceTF = createField();
    public final JTextField tollInvoiceTF = createField();

    public final JPanel currencyLocalPricePn = new JPanel(new GridBagLayout());
    public final JLabel localValutaLb = new JLabel();
    public final JTextField nettoLocalTF = createField();
    public final JTextField mvaLocalTF = createField();
    public final JTextField bruttoLocalTF = createField();
    public final JLabel basic_valuta_kursLb = new JLabel();

    public final JLabel localValutaExtKstLb = new JLabel();
    public final JTextField fraktLocalTF = createField();
    public final JTextField tollLocalTF = createField();

    public FormInvoiceTotalPriceInfo() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        JPanel invoicePricePn = new JPanel(new GridBagLayout());
        // The empty label fills column 0, where the currency labels of the rows below sit, so
        // Netto, Mva and Brutto head columns 1 to 3.
        addRow(invoicePricePn, 0, new JLabel(), new JLabel("Netto"), new JLabel("Mva"), new JLabel("Brutto"));
        addRow(invoicePricePn, 1, invoiceMainValutaLb, nettoInvoiceMainTF, mvaInvoiceMainTF, bruttoInvoiceMainTF);
        addRow(invoicePricePn, 2, invoiceValutaLb, nettoInvoiceTF, mvaInvoiceTF, bruttoInvoiceTF);
        // Frakt and Toll head columns 1 and 2, so they share their widths with the Netto and Mva
        // columns above.
        addRow(invoicePricePn, 3, new JLabel(), new JLabel("Frakt"), new JLabel("Toll"));
        addRow(invoicePricePn, 4, invoiceValutaExtKstLb, fraktInvoiceTF, tollInvoiceTF);
        add(invoicePricePn);

        // The fifth component, the rate label, lands in column 4, which exists only in this block.
        addRow(currencyLocalPricePn, 0, localValutaLb, nettoLocalTF, mvaLocalTF, bruttoLocalTF, basic_valuta_kursLb);
        addRow(currencyLocalPricePn, 1, localValutaExtKstLb, fraktLocalTF, tollLocalTF);
        add(currencyLocalPricePn);
    }

    private static JTextField createField() {
        // The ten columns set the preferred width, and right alignment lines up the amounts.
        JTextField field = new JTextField(10);
        field.setHorizontalAlignment(JTextField.RIGHT);
        return field;
    }

    private static void addRow(JPanel panel, int row, Component... components) {
        for (int column = 0; column < components.length; column++) {
            GridBagConstraints c = new GridBagConstraints();
            c.gridx = column;
            c.gridy = row;
            // The insets are 2 px above and below and 3 px at each side, so neighbouring cells are
            // 6 px apart.
            c.insets = new Insets(2, 3, 2, 3);
            c.anchor = GridBagConstraints.WEST;
            c.fill = GridBagConstraints.HORIZONTAL;
            // The label column keeps its preferred width, and extra width is split among the value
            // columns. For example, 90 extra pixels over three value columns gives 30 each.
            c.weightx = column == 0 ? 0 : 1;
            panel.add(components[column], c);
        }
    }
}
