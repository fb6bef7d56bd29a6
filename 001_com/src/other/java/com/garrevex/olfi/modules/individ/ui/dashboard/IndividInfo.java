/*
 * Shows a read-only HTML summary of one individ record in an editor pane, rebuilt from the model's
 * bean on every refresh. For property records it also adds a button that opens the matching page
 * of the public property register in the desktop browser. getContent picks rows and labels by
 * record kind (alarm, property or other), and the static getHtmlHeaderStyle supplies the shared
 * style block.
 */
package com.garrevex.olfi.modules.individ.ui.dashboard;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.individObject;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.olfi.modules.eiendom.EiendomUtil;
import com.garrevex.olfi.modules.individ.IndividUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.apache.commons.lang.StringUtils;

public class IndividInfo extends JPanel implements Refreshable {

    /**
     * Only the model is kept; the bean is fetched again on each refresh, so a new bean in the
     * model is picked up.
     */
    private final PresentationModel<individObject> presentationModel;

    public IndividInfo(PresentationModel<individObject> presentationModel) {
        super(new BorderLayout());
        this.presentationModel = presentationModel;
        // Called from the constructor so the panel has content before any outside refresh.
        refresh();
    }


    @Override
    public void refresh() {
        // Clearing first keeps repeated refreshes from stacking editors and buttons.
        removeAll();
        final individObject i = ((individObject) presentationModel.getBean());
        String content = getContent(i);

        final JEditorPane editor = new JEditorPane();
        // The content type is set before setText so the string is parsed as HTML rather than shown
        // as plain text.
        editor.setContentType("text/html");
        editor.setText(content);
        editor.setEditable(false);
        // With no constraint the editor goes into BorderLayout's centre.
        add(editor);
        if (i.getEiendom()) {
            final JButton button = new JButton("Se eiendom");
            button.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        // The lease number is added to the path only when positive; e.g. kommunenr
                        // 1234, gnr 12, bnr 5 gives /1234/12/5, and festenr 3 makes it
                        // /1234/12/5/3.
                        String festenr = "";
                        if (((individObject) i).getFestenummer() > 0) {
                            festenr = "/" + ((individObject) i).getFestenummer();
                        }
                        Desktop.getDesktop().browse(new URL("https://seeiendom.kartverket.no/eiendom/" + i.getKommunenr() + "/" + ((individObject) i).getGardsnummer() + "/" + ((individObject) i).getBruksnummer() + festenr).toURI());
                    } catch (Exception eee) {
                        eee.printStackTrace();
                    }
                }
            });
            add(button, BorderLayout.SOUTH);
        }
        // Needed after changing the children of a panel already on screen, or the new layout may
        // not appear.
        revalidate();
        repaint();
    }

    private String getContent(individObject i) {
        final StringBuilder c = new StringBuilder();
        String typeHeader = "Type";
        String serienrLabel = "Serienr";
        // For alarm individs the type row is labelled as the alarm centre and the serial row as
        // the transfer number.
        if (IndividUtil.isAlarmIndivid(((individObject) i).getIndividgruppeid())) {
            typeHeader = "Alarmsentral";
            serienrLabel = "OverføringsNr.";
        }
        c.append("<html>");
        c.append(getHtmlHeaderStyle());
        //Show info of individ

        c.append("<body><table>");

        c.append("<tr><td>Id</td><td>" + ((individObject) i).getIndividid() + "</td></tr>");
        c.append("<tr><td>Navn</td><td>" + ((individObject) i).getNavn() + "</td></tr>");
        c.append("<tr><td>Lok.Navn</td><td>" + ((individObject) i).getLokasjon() + "</td></tr>");
        // A null Adr1 or Adr2 becomes a single space; Navn and Lok.Navn are not checked, and
        // string concatenation prints a null there as the text null.
        c.append("<tr><td>Adr1</td><td>" + (((individObject) i).getAdresse1() == null ? " " : ((individObject) i).getAdresse1()) + "</td></tr>");
        c.append("<tr><td>Adr2</td><td>" + (((individObject) i).getAdresse2() == null ? " " : ((individObject) i).getAdresse2()) + "</td></tr>");
        // The Adr3 row is left out when the value is null.
        if (((individObject) i).getAdresse3() != null) {
            c.append("<tr><td>Adr3</td><td>" + (((individObject) i).getAdresse3() == null ? " " : ((individObject) i).getAdresse3()) + "</td></tr>");
        }
        // Postal code and place are defaulted separately, so one can be blank while the other
        // shows.
        c.append("<tr><td>Postnr/Sted</td><td>" + (((individObject) i).getPostnrid() == null ? " " : ((individObject) i).getPostnrid()) + " / " + (((individObject) i).getPoststed() == null ? " " : ((individObject) i).getPoststed()) + "</td></tr>");

        // Serial and registration-number rows are shown only for non-property records, with the
        // registration number linked to an outside lookup page.
        if (!((individObject) i).getEiendom()) {
            c.append("<tr><td>" + serienrLabel + "</td><td>" + ((individObject) i).getSerienr() + "</td></tr>");
            c.append("<tr><td>Reg.Nr</td><td><a href='https://www.bilregnr.info/regnr/" + ((individObject) i).getRegnr() + "'>" + ((individObject) i).getRegnr() + "</a></td></tr>");
        }

        c.append("<tr><td>Kundeid</td><td>" + ((individObject) i).getKundeid() + "</td></tr>");
        c.append("<tr><td>Gruppe</td><td>" + RecordNameUtil.getIndividGruppeNavn(((individObject) i).getIndividgruppeid()) + " (" + ((individObject) i).getIndividgruppeid() + ")" + "</td></tr>");
        c.append("<tr><td>" + typeHeader + "</td><td>" + RecordNameUtil.getIndividTypeNavn(((individObject) i).getIndividtypeid()) + " (" + ((individObject) i).getIndividtypeid() + ")" + "</td></tr>");

        // The response-station section appears only for alarm individs and shows the station name
        // with its id, plus key and instruction ids.
        if (IndividUtil.isAlarmIndivid(((individObject) i).getIndividgruppeid())) {
            c.append("<tr><th colspan=2>Responsstation</th></tr>");
            c.append("<tr><td>Navn</td><td>" + RecordNameUtil.getIndividAlarmRespStationNavn(((individObject) i).getAlarm_resp_station_id()) + " (" + ((individObject) i).getAlarm_resp_station_id() + ")" + "</td></tr>");
            c.append("<tr><td>Nøkkel</td><td>" + ((individObject) i).getAlarm_resp_station_nokkel_id() + "</td></tr>");
            c.append("<tr><td>Instruks</td><td>" + ((individObject) i).getAlarm_resp_station_instruks_id() + "</td></tr>");
        }

        if (Workbench.isDeveloperMode()) {
        }

        if (((individObject) i).getEiendom()) {
            // The section header carries the cadastral number built by EiendomUtil.
            final String nr = EiendomUtil.getMatrikkelnr(((individObject) i));
            c.append("<tr><th colspan=2>Eiendom " + nr + "</th></tr>");
            // defaultString turns a null into an empty cell for the text fields; the numeric
            // fields are printed as is.
            c.append("<tr><td>Kommunenr</td><td>" + StringUtils.defaultString(((individObject) i).getKommunenr()) + "</td></tr>");
            c.append("<tr><td>Gnr</td><td>" + ((individObject) i).getGardsnummer() + "</td></tr>");
            c.append("<tr><td>Bnr</td><td>" + ((individObject) i).getBruksnummer() + "</td></tr>");
            c.append("<tr><td>Festenr</td><td>" + ((individObject) i).getFestenummer() + "</td></tr>");
            c.append("<tr><td>Hyttenr</td><td>" + StringUtils.defaultString(((individObject) i).getHyttenummer()) + "</td></tr>");
        }

        c.append("</table></body></html>");
        return c.toString();
    }

    /**
     * Public and static so other panels can reuse the same 10px Arial table style.
     */
    public static String getHtmlHeaderStyle() {
        final StringBuilder c = new StringBuilder();
        c.append("<header><style>");
        c.append(":root{font-family:Arial;font-size: 10px;padding:0;margin:0;}");
        c.append("body, root{font-family:Arial;font-size: 10px;padding:0;margin:0;}");
        c.append("table{font-size: 10px;padding:0;margin:0; width:100%}");
        c.append("th{font-size: 10px;background:grey; font-weight:bold;text-align:left;color:white;}");
        c.append("td{font-size: 10px;text-align:left;color:black;}");
        c.append("</style></header>");
        return c.toString();
    }


    /**
     * Always true, so the gadget holding this panel may refresh it at any time.
     */
    @Override
    public boolean isRefreshable() {
        return true;
    }
}
