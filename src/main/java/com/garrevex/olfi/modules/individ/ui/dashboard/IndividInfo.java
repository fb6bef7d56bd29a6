/*
 * Renders a read-only fact sheet about the individ as HTML in a JavaFX browser. Each refresh
 * builds a new browser controller, loads the HTML from getContent into it, hides its status bar
 * and puts its view in place of the old one. getContent reads the bean every time it runs. When
 * the individ's group is an alarm group, it swaps two row labels and appends a response station
 * section. Free-text values pass through escapeHtml, while ids and looked-up names are inserted as
 * they are.
 */
package com.garrevex.olfi.modules.individ.ui.dashboard;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.individObject;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.javafx.browser.JavaFXBrowserController;
import com.garrevex.olfi.modules.individ.IndividUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class IndividInfo extends JPanel implements Refreshable {

    private final PresentationModel<individObject> presentationModel;

    public IndividInfo(final PresentationModel<individObject> presentationModel) {

        super(new BorderLayout());

        this.presentationModel = presentationModel;
        // The model is assigned before this call because getContent reads it, so the panel is
        // filled as soon as it is constructed.
        refresh();
    }

    @Override
    public void refresh() {

        removeAll();

        // A new controller is created on every refresh. The previous view was already removed by
        // removeAll, so only the newest browser is shown.
        final JavaFXBrowserController javaFXBrowserController = new JavaFXBrowserController();
        javaFXBrowserController.openContent(getContent());
        javaFXBrowserController.getStatusBar().setVisible(false);

        add(javaFXBrowserController.getView());

        revalidate();
        repaint();

    }

    private String getContent() {

        final StringBuilder c = new StringBuilder();

        final individObject individ = presentationModel.getBean();

        // These are the labels for an ordinary individ. For example, an alarm individ gets
        // "Alarmsentral" and "OverføringsNr." instead.
        String typeHeader = "Type";
        String serienrLabel = "Serienr";

        if (IndividUtil.isAlarmIndivid(individ.getIndividgruppeid())) {

            typeHeader = "Alarmsentral";
            serienrLabel = "OverføringsNr.";
        }

        // Start the html content to be added to the browser.
        c.append("<html>");
        c.append(getHtmlHeaderStyle());

        c.append("<body><table>");
        c.append("<tr><td>IndividID</td><td>" + individ.getIndividid() + "</td></tr>");
        // escapeHtml turns a null name into the literal text "null", whereas the address rows
        // below substitute a single space.
        c.append("<tr><td>Individnavn</td><td>" + escapeHtml(individ.getNavn()) + "</td></tr>");

        // The post address
        c.append("<tr><td>Lok.Navn</td><td>" + escapeHtml(individ.getLokasjon()) + "</td></tr>");
        // A null address line becomes a space, so the cell stays empty instead of showing "null".
        c.append("<tr><td>Adr1</td><td>" + escapeHtml(individ.getAdresse1() == null ? " " : individ.getAdresse1()) + "</td></tr>");
        c.append("<tr><td>Adr2</td><td>" + escapeHtml(individ.getAdresse2() == null ? " " : individ.getAdresse2()) + "</td></tr>");

        // The third address row is written only when adresse3 is non-null. Individs without it
        // therefore get no Adr3 row at all.
        if (individ.getAdresse3() != null) {
            c.append("<tr><td>Adr3</td><td>" + escapeHtml(individ.getAdresse3() == null ? " " : individ.getAdresse3()) + "</td></tr>");
        }

        // Postnr and poststed default to a space each. For example, postnr 1234 with a null
        // poststed renders as "1234 /  " followed by a space.
        c.append("<tr><td>Postnr/Sted</td><td>"
                + escapeHtml(individ.getPostnrid() == null ? " " : individ.getPostnrid()) + " / "
                + escapeHtml(individ.getPoststed() == null ? " " : individ.getPoststed()) + "</td></tr>");

        c.append("<tr><td>" + serienrLabel + "</td><td>" + escapeHtml(individ.getSerienr()) + "</td></tr>");

        // The regnr is escaped both inside the single-quoted href and in the link text. escapeHtml
        // encodes the single quote as &#39;, so a quote in the value cannot end the attribute.
        c.append("<tr><td>Reg.Nr</td><td><a href='https://www.bilregnr.info/regnr/" + escapeHtml(individ.getRegnr()) + "'>"
                + escapeHtml(individ.getRegnr()) + "</a></td></tr>");

        c.append("<tr><td>Kundeid</td><td>" + individ.getKundeid() + "</td></tr>");

        // The looked-up group name is followed by the raw id in parentheses. For example, a group
        // named "Bil" with id 12 shows as "Bil (12)".
        c.append("<tr><td>Gruppe</td><td>" + RecordNameUtil.getIndividGruppeNavn(individ.getIndividgruppeid()) + " ("
                + individ.getIndividgruppeid() + ")</td></tr>");

        c.append("<tr><td>" + typeHeader + "</td><td>" + RecordNameUtil.getIndividTypeNavn(individ.getIndividtypeid()) + " ("
                + individ.getIndividtypeid() + ")</td></tr>");

        if (IndividUtil.isAlarmIndivid(individ.getIndividgruppeid())) {

            // This header row uses the th style from getHtmlHeaderStyle, a grey bar with white
            // bold text, to start the alarm section.
            c.append("<tr><th colspan=2>Responsstation</th></tr>");
            c.append("<tr><td>Navn</td>" + "<td>" + RecordNameUtil.getIndividAlarmRespStationNavn(individ.getAlarm_resp_station_id()) + " ("
                    + individ.getAlarm_resp_station_id() + ")</td></tr>");

            c.append("<tr><td>Nøkkel</td>" + "<td>" + individ.getAlarm_resp_station_nokkel_id() + "</td></tr>");
            c.append("<tr><td>Instruks</td>" + "<td>" + individ.getAlarm_resp_station_instruks_id() + "</td></tr>");
        }

        if (Workbench.isDeveloperMode()) {
        }

        // End the html body and html tags.
        c.append("</table></body></html>");
        return c.toString();
    }

    // Escapes a value so it can be placed in the generated html as text or attribute value.
    private static String escapeHtml(final Object value) {

        // String.valueOf turns null into "null", so this method never fails on a null value.
        final String text = String.valueOf(value);
        final StringBuilder escaped = new StringBuilder(text.length());

        // Each character is handled exactly once in a single pass, so a produced entity is never
        // escaped again. For example, "A&B<1>" becomes "A&amp;B&lt;1&gt;".
        for (final char ch : text.toCharArray()) {
            switch (ch) {
                case '<':
                    escaped.append("&lt;");
                    break;
                case '>':
                    escaped.append("&gt;");
                    break;
                case '&':
                    escaped.append("&amp;");
                    break;
                case '"':
                    escaped.append("&quot;");
                    break;
                case '\'':
                    escaped.append("&#39;");
                    break;
                default:
                    escaped.append(ch);
            }
        }
        return escaped.toString();
    }

    /**
     * Returns one style block that sets Arial at 10px for the root, body, table and cells. It is
     * public and static, so it can be called without an instance of this panel.
     */
    public static String getHtmlHeaderStyle() {

        // The string builder that builds the html style header.
        final StringBuilder c = new StringBuilder();

        // Start the header.
        c.append("<header><style>");

        c.append(":root{font-family:Arial;font-size: 10px;padding:0;margin:0;}");
        c.append("body, root{font-family:Arial;font-size: 10px;padding:0;margin:0;}");
        c.append("table{font-size: 10px;padding:0;margin:0; width:100%}");
        c.append("th{font-size: 10px;background:grey; font-weight:bold;text-align:left;color:white;}");
        c.append("td{font-size: 10px;text-align:left;color:black;}");

        // Header end.
        c.append("</style></header>");

        // Returns the complete html header string.
        return c.toString();
    }

    @Override
    public boolean isRefreshable() {
        // This always returns true, so the panel always reports itself as refreshable.
        return true;
    }

}
