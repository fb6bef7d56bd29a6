/*
 * Shows the freight and forwarding data of one EDI order as three titled columns: forwarding
 * details, freight figures and a note. The constructor builds this content eagerly through
 * createContentPane and passes it to setContent, so the panel shows the order's values as they
 * were at construction. getContent assembles the same values as an HTML string of three
 * side-by-side tables, repeating the Swing panel's null handling, rounding and freight total. Both
 * must be edited together to keep showing the same figures.
 */
package com.garrevex.olfi.modules.kundesenter.ui.dashboard.gadgets;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.gui.components.dashboard2.gadgets.GarrevexGadget;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.Color;
import java.awt.GridLayout;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.border.MatteBorder;

public class ShipmentGadget extends GarrevexGadget {

    private EdiOrder edi;
    private JTextField fraktprm3;
    private JTextField antkolli;
    private IdNameJDataComboTable speditorid;
    private IdNameJDataComboTable grenseovergangid;
    private IdNameJDataComboTable levmaate;
    private IdNameJDataComboTable levbet;
    private JCheckBox levbet_beregn;
    private JTextField spedisjon_regnr;
    private JTextArea spedisjon_notat;
    private JTextField tot_weight;
    private JTextField tot_volume;

    public ShipmentGadget(EdiOrder edi) {
        super("Frakt/Spedisjon",
                "",
                GarrevexIcons.getIcon("images/32/edit.png"),
                GarrevexIcons.getIcon("images/16/edit.png"));
        this.edi = edi;
        setContent(createContentPane(edi));
    }

    private ValueHolder cubicMeter = null;
    private BigDecimal freightCost = BigDecimal.ZERO;
    private BigDecimal totalFreightCost = BigDecimal.ZERO;

    /**
     * The value includes its single quotes, so it drops straight into the bgcolor attribute of the
     * header cells in getContent as a quoted value.
     */
    static final String thBgClor = "'silver'";

    /**
     * Creates the shipping panel for the order.
     */
    public JPanel createContentPane(EdiOrder edi) {

        // A GridLayout of one row and three columns gives the three sub-panels equal widths, in
        // the order they are added.
        JPanel wrapper = new JPanel(new GridLayout(1, 3));
        JPanel spedisjonPanel = new JPanel();
        spedisjonPanel.setBackground(Color.WHITE);
        // The SpringLayout panels here are filled strictly as label/value pairs, so
        // makeCompactGrid can derive the row count from the component count.
        spedisjonPanel.setLayout(new SpringLayout());
        spedisjonPanel.add(new JLabel("Speditør"));
        // The forwarder is shown as its id, a dash and the name RecordNameUtil looks up for that
        // id.
        spedisjonPanel.add(new JLabel(edi.getSpeditorid() + "-" + RecordNameUtil.getLeverandorNavn(edi.getSpeditorid())));

        spedisjonPanel.add(new JLabel("Grense/Xing"));
        spedisjonPanel.add(new JLabel(edi.getGrenseovergangid() + ""));

        spedisjonPanel.add(new JLabel("Leveringsmåte"));
        spedisjonPanel.add(new JLabel(edi.getLeveringsmateid() + "-" + edi.getLeveringsmatetekst()));

        spedisjonPanel.add(new JLabel("Leveringsbet."));
        spedisjonPanel.add(new JLabel(edi.getLeveringsbetid() + "-" + edi.getLeveringsbettekst()));

        spedisjonPanel.add(new JLabel("RegNr"));
        // RegNr and PONummer show an empty label rather than the text null when the order has no
        // value.
        spedisjonPanel.add(new JLabel(edi.getSpedisjon_regnr() == null ? "" : edi.getSpedisjon_regnr()));

        spedisjonPanel.add(new JLabel("PONummer"));
        spedisjonPanel.add(new JLabel(edi.getPonumber() == null ? "" : edi.getPonumber()));

        spedisjonPanel.setBorder(BorderFactory.createTitledBorder(new MatteBorder(1, 0, 0, 0, Color.DARK_GRAY), "Spedision"));
        // Six pairs give 12 components, so 12 / 2 = 6 rows of 2 columns. The grid starts 4 pixels
        // in, with 12 pixels between columns and 4 between rows. Adding a component without its
        // partner would break this count.
        SpringUtilities.makeCompactGrid(spedisjonPanel, spedisjonPanel.getComponentCount() / 2, 2,
                4, 4, //initX, initY
                12, 4); //xPad, yPad

        wrapper.add(spedisjonPanel);


        JPanel fraktPanel = new JPanel();
        fraktPanel.setBackground(Color.WHITE);
        fraktPanel.setLayout(new SpringLayout());
        fraktPanel.add(new JLabel("Frakt pr m3"));
        // Each figure is rounded to two decimals with HALF_UP, so 12.345 shows as 12.35 and 12.344
        // as 12.34. These getters must return non-null values, since setScale and multiply are
        // called on them directly.
        fraktPanel.add(new JLabel(edi.getFraktkost_m3().setScale(2, RoundingMode.HALF_UP) + ""));
        fraktPanel.add(new JLabel("Tot. m3"));
        fraktPanel.add(new JLabel(edi.getBruttovolum().setScale(2, RoundingMode.HALF_UP) + ""));
        // The total is multiplied from the unrounded values and rounded once: 150.125 per m3 times
        // 2.5 m3 is 375.3125, shown as 375.31. Multiplying the displayed 150.13 and 2.50 would
        // instead give 375.33.
        BigDecimal totFrakt = edi.getFraktkost_m3().multiply(edi.getBruttovolum()).setScale(2, RoundingMode.HALF_UP);
        fraktPanel.add(new JLabel("Tot. fraktpris"));
        fraktPanel.add(new JLabel(totFrakt + ""));
        fraktPanel.add(new JLabel("Tot. vekt kg"));
        fraktPanel.add(new JLabel(edi.getBruttovekt().setScale(2, RoundingMode.HALF_UP)+ ""));
        fraktPanel.add(new JLabel("Ant. Pakker"));
        fraktPanel.add(new JLabel(edi.getAntallkolli() + ""));
        fraktPanel.add(new JLabel("Lass frakt"));
        fraktPanel.add(new JLabel(edi.getLass_frakt() + ""));
        fraktPanel.setBorder(BorderFactory.createTitledBorder(new MatteBorder(1, 0, 0, 0, Color.DARK_GRAY), "Frakt"));
        // The same six-pair rule applies here: 12 components give 6 rows.
        SpringUtilities.makeCompactGrid(fraktPanel, fraktPanel.getComponentCount() / 2, 2,
                4, 4, //initX, initY
                12, 4); //xPad, yPad
        wrapper.add(fraktPanel);

        JPanel notatPanel = new JPanel();
        notatPanel.setBackground(Color.WHITE);
        // The note panel keeps JPanel's default FlowLayout and holds a single label; a null note
        // is shown as an empty label.
        notatPanel.add(new JLabel(edi.getSpedisjon_notat() == null ? "" : edi.getSpedisjon_notat()));
        notatPanel.setBorder(BorderFactory.createTitledBorder(new MatteBorder(1, 0, 0, 0, Color.DARK_GRAY), "Notat"));
        wrapper.add(notatPanel);

        return wrapper;
    }

    /**
     * Builds an HTML page with one outer table, 600 wide, whose single row holds three top-aligned
     * cells. Each cell holds a 200-wide table headed by a two-column silver header cell:
     * Spedisjon, Frakt and Notat. Rows are label/value cell pairs, with the same values, null
     * handling and HALF_UP rounding as createContentPane.
     */
    private String getContent(EdiOrder edi) {
        StringBuilder html = new StringBuilder();

        html.append("<html>");

        html.append("<body><table width=600>");
        html.append("<tr>");
        html.append("<td valign=top>");
        html.append("<table width=200>");

        html.append("<tr>");
        html.append("<th colspan=2 bgcolor=" + thBgClor + ">Spedisjon" + "</th>");
        html.append("</tr>");

        html.append("<tr>");
        html.append("<td>" + "Speditør" + "</td>");
        html.append("<td>" + edi.getSpeditorid() + "-" + RecordNameUtil.getLeverandorNavn(edi.getSpeditorid()) + "</td>");
        html.append("</tr>");

        html.append("<tr>");
        html.append("<td>" + "Grense/Xing" + "</td>");
        html.append("<td>" + edi.getGrenseovergangid() + "</td>");
        html.append("</tr>");

        html.append("<tr>");
        html.append("<td>" + "Leveringsmåte" + "</td>");
        html.append("<td>" + edi.getLeveringsmateid() + "-" + edi.getLeveringsmatetekst() + "</td>");
        html.append("</tr>");

        html.append("<tr>");
        html.append("<td>" + "Leveringsbet." + "</td>");
        html.append("<td>" + edi.getLeveringsbetid() + "-" + edi.getLeveringsbettekst() + "</td>");
        html.append("</tr>");

        html.append("<tr>");
        html.append("<td>" + "RegNr" + "</td>");
        html.append("<td>" + (edi.getSpedisjon_regnr() == null ? "" : edi.getSpedisjon_regnr()) + "</td>");
        html.append("</tr>");

        html.append("<tr>");
        html.append("<td>" + "PONummer" + "</td>");
        html.append("<td>" + (edi.getPonumber() == null ? "" : edi.getPonumber()) + "</td>");
        html.append("</tr>");

        html.append("</table>");
        html.append("</td>");

        html.append("<td valign=top>");
        html.append("<table width=200>");

        html.append("<tr>");
        html.append("<th colspan=2 bgcolor=" + thBgClor + ">Frakt" + "</th>");
        html.append("</tr>");

        html.append("<tr>");
        html.append("<td>" + "Frakt pr m3" + "</td>");
        html.append("<td>" + edi.getFraktkost_m3().setScale(2, RoundingMode.HALF_UP) + "</td>");
        html.append("</tr>");

        html.append("<tr>");
        html.append("<td>" + "Tot. m3" + "</td>");
        html.append("<td>" + edi.getBruttovolum().setScale(2, RoundingMode.HALF_UP) + "</td>");
        html.append("</tr>");

        html.append("<tr>");
        html.append("<td>" + "Tot. fraktpris" + "</td>");
        // The steps follow the same order as the Swing panel: the unrounded price per m3 is
        // multiplied by the volume, then the product is rounded to two decimals, so both views
        // show the same total.
        BigDecimal totFrakt = edi.getFraktkost_m3().multiply(edi.getBruttovolum()).setScale(2, RoundingMode.HALF_UP);
        html.append("<td>" + totFrakt + "</td>");
        html.append("</tr>");

        html.append("<tr>");
        html.append("<td>" + "Tot.vekt kg" + "</td>");
        html.append("<td>" + edi.getBruttovekt().setScale(2, RoundingMode.HALF_UP)+ "</td>");
        html.append("</tr>");

        html.append("<tr>");
        html.append("<td>" + "Ant. Pakker" + "</td>");
        html.append("<td>" + edi.getAntallkolli() + "</td>");
        html.append("</tr>");

        html.append("<tr>");
        html.append("<td>" + "Lass frakt" + "</td>");
        html.append("<td>" + edi.getLass_frakt() + "</td>");
        html.append("</tr>");

        html.append("</table>");
        html.append("</td>");

        html.append("<td valign=top>");
        html.append("<table width=200>");

        html.append("<tr>");
        html.append("<th colspan=2 bgcolor=" + thBgClor + ">Notat" + "</th>");
        html.append("</tr>");

        html.append("<tr>");
        // The note row has a single cell, so it fills only the first column under the two-column
        // header.
        html.append("<td>" + (edi.getSpedisjon_notat() == null ? "" : edi.getSpedisjon_notat()) + "</td>");
        html.append("</tr>");

        html.append("</table>");

        html.append("</td>");
        html.append("</tr>");
        html.append("</table>");
        html.append("</body>");
        html.append("</html>");
        System.err.println(html.toString());
        return html.toString();
    }


}
