/*
 * Produces a work order report for a project, optionally narrowed to one section or one activity.
 * actionPerformed opens a StandardDialog with a text area for the job description. Its affirmative
 * button passes the text to saveAndPrintWorkOrder, which chooses a report template, fills the
 * parameters (names, barcode, team leader, text), compiles the report and shows it on screen. The
 * constructor that is chosen fixes the scope, because section and activity stay null when they are
 * not given.
 */
package com.garrevex.olfi.modules.project.structure.actions;

import com.garrevex.core.report.ReportQueryObject;
import com.garrevex.dataObjects.aktivitetObject;
import com.garrevex.dataObjects.avsnittObject;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.util.ProjectComponent;
import com.garrevex.olfi.modules.report.BlankettDispatcher;
import com.garrevex.olfi.modules.report.ReportView;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

public class CreateWorkOrderAction extends AbstractAction {

    private static final String TITLE = "Arbeidsordre";
    private static final String TOOLTIP = "Arbeidsordre";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/hammer.png");
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = 0;
    /**
     * Supplies the project object whose name, id and getAnsvarlig value feed the subtitle and the
     * report parameters.
     */
    private final ProjectComponent projectDetails;
    /**
     * Null for project scope. It must be non-null whenever activity is set, because the activity
     * branch of saveAndPrintWorkOrder also reads it.
     */
    private final avsnittObject section;
    private final aktivitetObject activity;

    /**
     * Project scope: both section and activity stay null.
     */
    public CreateWorkOrderAction(ProjectComponent projectDetails) {
        if (TITLE != null) {
            this.putValue(AbstractAction.NAME, TITLE);
        }
        if (ICON != null) {
            this.putValue(AbstractAction.SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            this.putValue(AbstractAction.SHORT_DESCRIPTION, TOOLTIP);
        }
        if (ACCELERATOR != null) {
            this.putValue(AbstractAction.ACCELERATOR_KEY, ACCELERATOR);
        }
        this.projectDetails = projectDetails;
        this.section = null;
        this.activity = null;
    }

    /**
     * Section scope: only activity stays null.
     */
    public CreateWorkOrderAction(ProjectComponent projectDetails, avsnittObject section) {
        if (TITLE != null) {
            this.putValue(AbstractAction.NAME, TITLE);
        }
        if (ICON != null) {
            this.putValue(AbstractAction.SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            this.putValue(AbstractAction.SHORT_DESCRIPTION, TOOLTIP);
        }
        if (ACCELERATOR != null) {
            this.putValue(AbstractAction.ACCELERATOR_KEY, ACCELERATOR);
        }
        this.projectDetails = projectDetails;
        this.section = section;
        this.activity = null;
    }

    /**
     * Activity scope: expects both section and activity, since the report reads section ids and
     * names together with the activity's.
     */
    public CreateWorkOrderAction(ProjectComponent projectDetails, avsnittObject section, aktivitetObject activity) {
        if (TITLE != null) {
            this.putValue(AbstractAction.NAME, TITLE);
        }
        if (ICON != null) {
            this.putValue(AbstractAction.SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            this.putValue(AbstractAction.SHORT_DESCRIPTION, TOOLTIP);
        }
        if (ACCELERATOR != null) {
            this.putValue(AbstractAction.ACCELERATOR_KEY, ACCELERATOR);
        }
        this.projectDetails = projectDetails;
        this.activity = activity;
        this.section = section;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Adds ", name" for each scope level that is present. For a project "P" and a section "S"
        // the subtitle ends with ": P, S".
        String subTitle = "Beskriv oppdraget mot : " + projectDetails.getProsjektObject().getNavn()
                + ((section != null) ? ", " + section.getNavn() : "") + ((activity != null) ? ", " + activity.getNavn() : "");
        final StandardDialog dialog = new StandardDialog("Arbeidsordre", subTitle, GarrevexIcons.getIcon("images/32/hammer.png"));
        final JTextArea textArea = new JTextArea();
        // Plain Enter inserts a newline in a JTextArea, so Ctrl+Enter is used to move focus out of
        // the text area to the next component.
        textArea.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_ENTER) {
                    textArea.transferFocus();
                }
            }
        });

        JScrollPane jScrollPane = new JScrollPane(textArea);
        // Wraps the scroll pane's own border in a 10 px top/bottom and 15 px left/right empty
        // margin.
        jScrollPane.setBorder(BorderFactory.createCompoundBorder(new EmptyBorder(10, 15, 10, 15), jScrollPane.getBorder()));
        jScrollPane.setPreferredSize(new Dimension(480, 360));
        dialog.setView(jScrollPane);
        // Builds and shows the report, then disposes the dialog. Report errors are logged inside
        // saveAndPrintWorkOrder, so the dialog closes even when the report fails.
        dialog.addAffirmativeButton(new AbstractAction("Vis på skjerm") {
            {
                putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/printer.png"));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                saveAndPrintWorkOrder(textArea.getText());
                dialog.dispose();
            }
        });
        // Aborting closes the dialog without producing any report.
        dialog.addDefaultAbortButton();
        dialog.showDialogInCenter();
    }

    private void saveAndPrintWorkOrder(String text) {
        try {
            ReportQueryObject rqo = new ReportQueryObject();

            BlankettDispatcher dispatcher = new BlankettDispatcher();
            // The dispatcher is queried for the work order report type, and getBlankett then
            // returns the configured template or null. On null the bundled jrxml path is used.
            dispatcher.getBlankettId(reportUtil.prosjekt_arbeidsordre, 0, null);
            String reportid = dispatcher.getBlankett();
            if (reportid != null) {
                rqo.setTemplatename(reportid);
            } else {
                rqo.setTemplatename("prosjekt/Arbeidsordre_prosjekt.jrxml");
            }
            Map parameters = new HashMap();
            parameters.put("projectName", projectDetails.getProsjektObject().getNavn());
            // The branches depend on the scope: activity scope sets section and activity names,
            // section scope sets only the section name, and project scope sets neither.
            if (activity != null) {
                parameters.put("sectionName", section.getAvsnittid() + " " + section.getNavn());
                parameters.put("activityName", activity.getAktivitetid() + " " + activity.getNavn());
                // The barcode always has three dot-separated fields. Project 100, section 2 and
                // activity 5 give "100.2.5", section scope gives "100.2." and project scope gives
                // "100..".
                parameters.put("barCode", projectDetails.getProsjektObject().getProsjektid() + "."
                        + section.getAvsnittid() + "." + activity.getAktivitetid());
            } else if (section != null) {
                parameters.put("sectionName", section.getAvsnittid() + " " + section.getNavn());
                parameters.put("barCode", projectDetails.getProsjektObject().getProsjektid() + "."
                        + section.getAvsnittid() + ".");
            } else {
                parameters.put("barCode", projectDetails.getProsjektObject().getProsjektid() + "..");
            }
            // teamLeader takes the first non-null, non-empty getAnsvarlig value found, checking
            // the activity, then the section, then the project. If none is found it falls back to
            // the literal "Ukjent".
            if (activity != null && activity.getAnsvarlig() != null && activity.getAnsvarlig().length() != 0) {
                parameters.put("teamLeader", activity.getAnsvarlig());
            } else if (section != null && section.getAnsvarlig() != null && section.getAnsvarlig().length() != 0) {
                parameters.put("teamLeader", section.getAnsvarlig());
            } else if (projectDetails.getProsjektObject().getAnsvarlig() != null && projectDetails.getProsjektObject().getAnsvarlig().length() != 0) {
                parameters.put("teamLeader", projectDetails.getProsjektObject().getAnsvarlig());
            } else {
                parameters.put("teamLeader", "Ukjent");
            }

            // Whatever value was chosen, including the fallback, is looked up with
            // RecordNameUtil.getSelgerNavn. When a name is found the parameter becomes "id name",
            // for example "12" plus its name gives "12 " followed by the name. Otherwise the bare
            // id stays.
            String id = (String) parameters.get("teamLeader");
            String navn = RecordNameUtil.getSelgerNavn(id);
            if (navn != null && navn.length() != 0) {
                parameters.remove("teamLeader");
                parameters.put("teamLeader", id + " " + navn);
            }

            // The dialog text goes to the report unchanged, including any newlines.
            parameters.put("arbeidsordretekst", text);
            rqo.setParameters(parameters);

            // Compiles the template with its parameters and opens the result in an on-screen
            // viewer titled "Arbeidsordre".
            JasperPrint print = ReportView.CompileReport(rqo);
            reportUtil.visRapportTilSkjerm(print, "Arbeidsordre");
        } catch (JRException ex) {
            Logger.getLogger(CreateWorkOrderAction.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
