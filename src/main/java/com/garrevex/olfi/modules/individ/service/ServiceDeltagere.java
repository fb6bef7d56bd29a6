/*
 * A dialog for editing who takes part in a service job and its estimated start and finish times.
 * It works on a project object and on the header record reached through ProjectComponent. The
 * constructor fills two user pickers and two date fields from the header and project, and a
 * listener recomputes the finish time whenever the start time changes. The save button and the
 * calendar-mail button both call saveDeltagere first. That method writes the choices back, saves
 * the header and the project, and sets the exit value to TRUE. The merged-users option decides
 * whether a separate project-manager picker is shown and saved.
 */
package com.garrevex.olfi.modules.individ.service;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.components.datefield.DateFieldComponent;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.individ.CalendarUtil;
import com.garrevex.olfi.modules.individ.options.IndividOptionPage;
import com.garrevex.olfi.modules.project.util.ProjectComponent;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.apache.commons.validator.EmailValidator;

public class ServiceDeltagere extends StandardDialog<Boolean> {

    private IdNameJDataComboTable selger;
    private IdNameJDataComboTable prosjektleder;
    private ProjectComponent projectComponent;

    private final DateFieldComponent turnInDate;
    private final DateFieldComponent repairedDate;


    public ServiceDeltagere(final prosjektObject p) {
        super("Deltagere på servicejobb " + p.getProsjektid(), "", GarrevexIcons.getIcon("images/16/user1.png"), true);
        // FALSE is the starting result. Only a saveDeltagere run that completes sets TRUE, so
        // closing through the abort button reports FALSE.
        setExitValue(Boolean.FALSE);
        projectComponent = new ProjectComponent(p);

        // Both pickers list the same source, with SELGERID as the id and NAVN as the shown text.
        // This one is preselected from the header's seller id and the next from the project's
        // manager id.
        selger = new IdNameJDataComboTable("SELGERID", "NAVN", "selger", "", true,
                GarrevexIcons.getIcon("images/16/user1.png"), projectComponent.getProjectHode().getSelgerid(), false);
        prosjektleder = new IdNameJDataComboTable("SELGERID", "NAVN", "selger", "", true,
                GarrevexIcons.getIcon("images/16/user1.png"), p.getProsjektleder(), false);

        turnInDate = new DateFieldComponent(DateFieldComponent.DateFormat.DATE_HOUR_MINUTE, projectComponent.getProjectHode().getStartdato());
        repairedDate = new DateFieldComponent(DateFieldComponent.DateFormat.DATE_HOUR_MINUTE, projectComponent.getProjectHode().getSluttdato());

        // Reacts only to events named "date". The finish time is the start time plus the
        // service-job length option in hours: a start of 08:00 with the option "4" sets the finish
        // to 12:00. If the option is not numeric, parseInt throws, the exception is printed and
        // the finish time keeps its old value.
        turnInDate.addValueChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                System.out.println("evt.getPropertyName() : " + evt.getPropertyName());
                if ("date".equals(evt.getPropertyName())) {
                    System.out.println("Editing service time");
                    try {
                        final Calendar cal = Calendar.getInstance();
                        cal.setTime(turnInDate.getDate());
                        cal.add(Calendar.HOUR, Integer.parseInt(IndividOptionPage.getServiceJobLengthInHours()));
                        cal.getTime();
                        System.out.println("cal.getTime() : " + cal.getTime());
                        repairedDate.setDate(cal.getTime());
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // In merged mode only four label-and-field pairs are added instead of five.
        JPanel panel = new JPanel(new GridLayout(5, 2));
        panel.setBorder(new EmptyBorder(20, 20, 20, 20));
        panel.add(new JLabel("Opprettet av"));
        panel.add(new JLabel(p.getOpprettetav() + " - " + RecordNameUtil.getSelgerNavn(p.getOpprettetav())));

        // In merged mode one picker stands for both seller and project manager, and saveDeltagere
        // copies its id to both fields.
        if (IndividOptionPage.isMergedUsersEnabled()) {
            panel.add(new JLabel("Selger/Serviceleder"));
            panel.add(selger);
        }
        else {
            panel.add(new JLabel("Selger/Serviceleder"));
            panel.add(selger);

            panel.add(new JLabel("Prosjektleder/Utførers av"));
            panel.add(prosjektleder);
        }
        panel.add(new JLabel("Est. Starttid"));
        panel.add(turnInDate);

        panel.add(new JLabel("Est. Ferdig"));
        panel.add(repairedDate);

        setView(panel);
        addAffirmativeButton(new AbstractSaveAndCloseAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // saveDeltagere catches NotFoundException itself, so the dialog closes even when
                // saving failed; the exit value then stays FALSE.
                saveDeltagere(p);

                ServiceDeltagere.this.dispose();
            }
        });

        addAffirmativeButton(new AbstractAction("Send kalender mail", GarrevexIcons.getIcon("images/16/mail.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Saving first means the mail is built from a header that holds the current
                // choices. The seller is then loaded by the header's seller id, and its email is
                // checked with the Commons EmailValidator before sending. This button leaves the
                // dialog open.
                saveDeltagere(p);

                selgerObject selger = EntityService.get(selgerObject.class, ServiceDeltagere.this.projectComponent.getProjectHode().getSelgerid());
                String email = selger.getEmail();
                System.out.println("epost på bruker " + selger.getNavn() + " :  " + email);
                if (EmailValidator.getInstance().isValid(email)) {
                    CalendarUtil.SendServiceCalendarMail(p, ServiceDeltagere.this.projectComponent.getProjectHode());
                }
                else {
                    MessageBox.createErrorMessageBox("Ugyldig epost", "Epost på bruker " + selger.getNavn() + " mangeler eller er ugyldig. Epost: " + email).showDialog();
                }
            }
        });

        addDefaultAbortButton();
    }

    /**
     * Copies the picker ids and both dates into the header and the project, then saves the header
     * before the project. Only NotFoundException is caught: it is printed and logged, and the exit
     * value is not changed.
     */
    private void saveDeltagere(final prosjektObject p) {
        try {
            if (IndividOptionPage.isMergedUsersEnabled()) {
                projectComponent.getProjectHode().setSelgerid(selger.getSelectedId());
                p.setProsjektleder(selger.getSelectedId());

                System.out.println("BRUKER MERGED USERES");
            }
            else {
                projectComponent.getProjectHode().setSelgerid(selger.getSelectedId());
                p.setProsjektleder(prosjektleder.getSelectedId());
            }

            // The picked dates are converted to Timestamps through their epoch milliseconds.
            projectComponent.getProjectHode().setStartdato(new Timestamp(turnInDate.getDate().getTime()));
            projectComponent.getProjectHode().setSluttdato(new Timestamp(repairedDate.getDate().getTime()));

            EntityService.save(projectComponent.getProjectHode());
            EntityService.save(p);

            System.out.println("Lagrer deltagere på hode og prosjekt");
            setExitValue(Boolean.TRUE);
        }
        catch (NotFoundException ex) {
            ex.printStackTrace();
            Logger.getLogger(ServiceDeltagere.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
