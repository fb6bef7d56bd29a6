/*
 * Builds the service view for one project: a dashboard in a scroll pane, with collapsible
 * right-side menus of routines, reports and service options whose actions open overlays, dialogs
 * or printouts. The project and its order live in the shared ProjectComponent. refresh() reloads
 * both from the database and then notifies the outer Refreshable, and closing any overlay triggers
 * both the outer refresh and this one. The menu content is fixed when the constructor runs
 * buildMenues, including whether Aktiver or Avslutt service appears and whether the Velreza and
 * Prilaren entries exist. showEstimatedMerchandiseUse marks the project as a passive offer while
 * its dialog is open, then saves it as active.
 */
package com.garrevex.olfi.modules.individ.service;

import com.jeta.forms.gui.form.FormAccessor;
import com.prilaren.PrilarenOrdreHode;
import com.garrevex.cms.gui.CmsDocumentsPanel;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.ZButtonPanel;
import com.garrevex.gui.components.overlay.OverlayListener;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.license.client.http.ExpectedFaultException;
import com.garrevex.olfi.modules.velreza.VelrezaOrdreHode;
import com.garrevex.olfi.modules.individ.IndividUtil;
import com.garrevex.olfi.modules.individ.ServiceUtil;
import com.garrevex.olfi.modules.individ.ui.IndividMainComponent;
import com.garrevex.olfi.modules.ordre.subforms.OrderNotes;
import com.garrevex.olfi.modules.project.gui.actions.RegisterSimpleTimeLineHours;
import com.garrevex.olfi.modules.project.gui.partialinvoice.PartialInvoiceDialog;
import com.garrevex.olfi.modules.project.gui.subforms.MaterialRegistrering;
import com.garrevex.olfi.modules.project.gui.subforms.ProjectEditHeader;
import com.garrevex.olfi.modules.project.gui.subforms.hourlist.HourlistTab;
import com.garrevex.olfi.modules.project.gui.subforms.invoice.ProjectInvoiceComponent;
import com.garrevex.olfi.modules.project.gui.subforms.materiallist.MaterialListFactory;
import com.garrevex.olfi.modules.project.merchandise.purchase.ui.PurchaseView;
import com.garrevex.olfi.modules.project.merchandise.ui.ProjectStructureMerchandiseView;
import com.garrevex.olfi.modules.project.structure.ProjectCostUtil;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;
import com.garrevex.olfi.modules.project.structure.ProjectStructureDatabaseUtil;
import com.garrevex.olfi.modules.project.structure.ui.ProjectStructureTreeModel;
import com.garrevex.olfi.modules.project.structure.ui.ProjectStructureView;
import com.garrevex.olfi.modules.project.structure.ui.ProjectTypeTreeNode;
import com.garrevex.olfi.modules.project.util.ProjectComponent;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.modules.regnskap.forms.formKotoPosterSporring;
import com.garrevex.olfi.modules.timer.form.timeregistrering.TimeRegistreringForm;
import com.garrevex.olfi.services.belmeno.ui.options.BelmenoOptionsPage;
import com.garrevex.olfi.services.sms.SMSDialog;
import com.garrevex.olfi.services.sms.option.SMSOptionPage;

import belmeno.api.SmsDTO;
import belmeno.service.client.PrintServiceClient;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JasperPrint;

/**
 * The content pane is the menu wrapper; views opened through the inherited showOverlay cover it
 * until closeOverlay or a close by the user.
 */
public class ServiceComponent extends OverlayPanel implements Refreshable
    {

    /**
     * Holds the dashboard; the wrapper lays the menus out around this panel.
     */
    private final JPanel                  panel         = new JPanel(new BorderLayout());
    private final VerticalMenusWrapper menuWrapper = new VerticalMenusWrapper(panel);
    /**
     * Each menu is fetched from the wrapper's right menu by its key, so the three keys must stay
     * distinct.
     */
    private final CollapsibleMenu settingsMenu = menuWrapper.getRightMenu().getCollapsibleMenu("ServiceRoutines", "Rutiner", GarrevexIcons.getIcon("images/32/wrench.png"));
    private final CollapsibleMenu reportMenu = menuWrapper.getRightMenu().getCollapsibleMenu("ServiceReports", "Oppslag/Rapporter", GarrevexIcons.getIcon("images/32/column-chart.png"));
    private final CollapsibleMenu optionsMenu = menuWrapper.getRightMenu().getCollapsibleMenu("ServiceActions", "Service valg", GarrevexIcons.getIcon("images/32/column-chart.png"));
    /**
     * Shared holder for the project, its head and its order. refresh() swaps in newly loaded
     * objects, so actions read getProsjektObject() when clicked rather than keeping a copy.
     */
    private final ProjectComponent        projectComponent;
    /**
     * Outer view that is told to refresh after this component reloads the project.
     */
    private final Refreshable refreshable;

    public ServiceComponent(ProjectComponent details, Refreshable refreshable)
        {
        projectComponent = details;
        // The wrapper becomes the content pane, and the dashboard panel sits inside the wrapper.
        setContentPane(menuWrapper);
        // The dashboard controller gets this component so it can call back into it, for example to
        // open overlays or refresh.
        panel.add(new JScrollPane(new ServiceDashboardController(this, projectComponent)));
        // Menus are built once here, so every build-time condition inside buildMenues is read only
        // at construction.
        buildMenues();
        // The listener uses the constructor parameter, not the field, which is still unset at this
        // point. refresh() itself ends with another call to the outer Refreshable.
        addOverlayListener(new OverlayListener()
            {
            public void overlayOpened(JComponent openedComponent)
                {
                }

            public void overlayClosed(JComponent closedComponent)
                {
                refreshable.refresh();
                refresh();
                }
            });
        // The field is assigned last. Nothing reads it until a user event, and those come only
        // after construction has finished.
        this.refreshable = refreshable;
        }

    /**
     * The two flags affect only the "Lagre og skriv ut" button; with both false that button just
     * closes the dialog. saveNewService and the deferred refresh run after showDialogInCenter
     * returns, whichever button closed the dialog.
     */
    public void showEstimatedMerchandiseUse(boolean printEtikett, boolean printServiceOrdre)
        {

        final StandardDialog standardDialog = new StandardDialog(this, "Estimert vareforbruk", "Fyll inn estimert vareforbruk under", GarrevexIcons.getIcon("images/32/package_add.png"), true);

        // These flags are set only on the in-memory project while the dialog shows; saveNewService
        // clears both before anything is saved.
        getProject().setTilbud(true);
        getProject().setPassiv(true);
        // The structure view is built only so its cost utility can be handed to the merchandise
        // view.
        ProjectStructureView projectStructureView = new ProjectStructureView(ProjectStructureDatabaseUtil.getProjectStructure(getProject()));

        standardDialog.setPreferredSize(new Dimension(1024, 600));

        standardDialog.setView(new ProjectStructureMerchandiseView(projectComponent, null, null, projectStructureView.getCostUtil()));
        // Prints by project id: the label first if printEtikett is set, then the service order if
        // printServiceOrdre is set, and then the dialog closes.
        standardDialog.addAffirmativeButton(new AbstractAction("Lagre og skriv ut", GarrevexIcons.getIcon("images/16/printer.png"))
            {

            public void actionPerformed(ActionEvent e)
                {
                if (printEtikett)
                    ServiceUtil.printServiceOrdreEtikett(ServiceComponent.this.getProject().getProsjektid());
                if (printServiceOrdre)
                    ServiceUtil.printServiceOrdre(ServiceComponent.this.getProject().getProsjektid());
                standardDialog.dispose();
                }
            });
        // Only closes; the saving happens in saveNewService once the dialog has returned.
        standardDialog.addAffirmativeButton(new AbstractAction("Lagre og lukk", GarrevexIcons.getIcon("images/16/disk_blue.png"))
            {
            public void actionPerformed(ActionEvent e)
                {
                standardDialog.dispose();
                }
            });
        standardDialog.showDialogInCenter();
        // Runs for either button and also when the dialog is closed by other means.
        saveNewService();

        // Queued on the event thread, so the reload runs after the current event has finished.
        SwingUtilities.invokeLater(new Runnable()
            {
            public void run()
                {
                refresh();
                }
            });
        }

    /**
     * Clears the passive, offer and non-accepted-offer flags and transfers budget amounts before
     * one save, so the transferred values go out in that same save.
     */
    private void saveNewService()
        {
// Lagre servicen som aktiv og ikke tilbud
        getProject().setPassiv(false);
        getProject().setTilbud(false);
        getProject().setIkkeaksepterttilbud(false);
        ProjectUtil.transferBudgetAmounts(getProject());
        EntityService.save(getProject());
        System.out.println("Har lagret serviceprosjekt");
        }

    /**
     * Always reads through projectComponent, because refresh() replaces the project instance.
     */
    private prosjektObject getProject()
        {
        return projectComponent.getProsjektObject();
        }

    /**
     * Reloads the project by its id first, because the order lookup that follows needs the freshly
     * loaded project; the outer view is told last.
     */
    public void refresh()
        {
        projectComponent.setProsjektObject(EntityService.get(prosjektObject.class, projectComponent.getProsjektObject().getProsjektid()));
        projectComponent.setProsjektOrdre(ProjectUtil.getOrderObjectForProject(projectComponent.getProsjektObject()));
        refreshable.refresh();
        }

    /**
     * Delegates the decision to the outer Refreshable.
     */
    public boolean isRefreshable()
        {
        return refreshable.isRefreshable();
        }

    public ProjectComponent getProjectComponent()
        {
        return projectComponent;
        }

    private void buildMenues()
        {
        settingsMenu.addMenuAction(new AbstractAction("Servicedetaljer", GarrevexIcons.getIcon("images/16/individ.png"))
            {


            public void actionPerformed(ActionEvent e)
                {
                // The header subclass closes this component's overlay after its own
                // save-and-close, returning the user to the dashboard.
                ProjectEditHeader editHeader = new ProjectEditHeader(ProjectUtil.getOrderObjectForProject(projectComponent.getProsjektObject().getProsjektid()), projectComponent.getProsjektObject())
                        {

                        public void saveAndClose()
                            {
                            super.saveAndClose();
                            ServiceComponent.this.closeOverlay();


                            }
                        };
                // The save-and-close button is added only for active projects; passive ones get
                // the header without it. The state is read at click time.
                if (!projectComponent.getProsjektObject().getPassiv())
                    editHeader.addSaveAndCose();

                showOverlay(editHeader, "Servicedetaljer");
                }
            });
        settingsMenu.addMenuAction(new AbstractAction("Deltagere", GarrevexIcons.getIcon("images/16/user1.png"))
            {


            public void actionPerformed(ActionEvent e)
                {
                // The view reloads only when the participant dialog reports a true exit value.
                ServiceDeltagere changeUserDialog = new ServiceDeltagere(projectComponent.getProsjektObject());
                changeUserDialog.showDialogInCenter();
                boolean exitValue = changeUserDialog.getExitValue();
                if (exitValue)
                    refresh();
                }
            });
        settingsMenu.addMenuAction(new AbstractAction("Vis individ", GarrevexIcons.getIcon("images/16/individ.png"))
            {


            public void actionPerformed(ActionEvent e)
                {
                // The individ id comes from the project head, not from the project object.
                showOverlay(new IndividMainComponent(IndividUtil.getIndivid(projectComponent.getProjectHode().getIndividid())), "Individ");
                }
            });
        settingsMenu.addMenuAction(new AbstractAction("Registrer matriell", GarrevexIcons.getIcon("images/16/package.png"))
            {


            public void actionPerformed(ActionEvent e)
                {
                final MaterialRegistrering materialRegistrering = new MaterialRegistrering(projectComponent.getProjectOrder(), false);

                ZButtonPanel buttonPanel = materialRegistrering.getButtonPanel();

                // Adds an approve button that calls godkjenn and then closes the overlay,
                // alongside the regular save-and-close.
                buttonPanel.addAffirmativeButton(new AbstractOkAction("Godkjenn og lukk")
                    {


                    public void actionPerformed(ActionEvent e)
                        {
                        materialRegistrering.godkjenn();
                        ServiceComponent.this.closeOverlay();
                        }
                    });
                materialRegistrering.addSaveAndCose();

                // Toolbar icons are removed, so the buttons above are the form's only actions
                // inside the overlay.
                materialRegistrering.removeAllToolbarIcons();
                showOverlay(materialRegistrering, "Materialregistrering");
                }
            });
        settingsMenu.addMenuAction(new AbstractAction("Estimert vareforbruk", GarrevexIcons.getIcon("images/16/line-chart.png"))
            {


            public void actionPerformed(ActionEvent e)
                {
                // Builds a new tree model from the stored structure on each click and binds the
                // cost utility to it, so the estimate reflects the current database state. Nothing
                // is saved by this action itself.
                ProjectCostUtil costUtil = new ProjectCostUtil();
                ProjectStructure projectStructure = ProjectStructureDatabaseUtil.getProjectStructure(projectComponent.getProsjektObject());
                ProjectTypeTreeNode node = new ProjectTypeTreeNode(projectStructure);
                JTree jTree = new JTree();
                ProjectStructureTreeModel projectStructureTreeModel = new ProjectStructureTreeModel(node, jTree);
                jTree.setModel(projectStructureTreeModel);
                costUtil.setModel(projectStructureTreeModel);
                showOverlay(new ProjectStructureMerchandiseView(projectComponent, null, null, costUtil), "Estimert vareforbruk");
                }
            });
        settingsMenu.addMenuAction(new AbstractAction("Registrer timer", GarrevexIcons.getIcon("images/16/clock.png"))
            {


            public void actionPerformed(ActionEvent e)
                {
                // updateTable adds the project filter and the unapproved filter every time before
                // it delegates to the base reload.
                final TimeRegistreringForm timeForm = new TimeRegistreringForm()
                    {
                    public void updateTable()
                        {
                        // The project id is turned into a string for the where clause; for
                        // example, project 42 gives prosjektid = "42".
                        data.addPersistentWhere("prosjektid", "" + ServiceComponent.this.projectComponent.getProsjektObject().getProsjektid(), "=");
                        data.addPersistentWhere("godkjent", "0", "=");
                        super.updateTable();
                        }
                    };

                timeForm.setSimpleProjectTimeLinje();

                // If the bottom panel cannot be found, the error is printed and the form is still
                // shown.
                try
                    {

                    FormAccessor formAccessor = timeForm.panel.getFormAccessor();
                    formAccessor.getComponentByName("BUNNPANEL").setVisible(false);
                    } catch (Exception eee)
                    {
                    eee.printStackTrace();
                    }

                // The same filters are set on the form's data before the overlay opens, so the
                // first load is also limited to this project's unapproved lines.
                timeForm.data.addPersistentWhere("godkjent", "0", "=");
                timeForm.data.addPersistentWhere("prosjektid", "" + projectComponent.getProsjektObject().getProsjektid(), "=");



                // Prefills new lines with the logged-in user's seller id, this project's id, and
                // the department and dimensions of the project head.
                timeForm.data.getPresentation().getModel("selgerid").setValue(Workbench.getUser().getSelgerid());
                timeForm.data.getPresentation().getModel("prosjektid").setValue(projectComponent.getProsjektObject().getProsjektid());
                timeForm.data.getPresentation().getModel("avdelingid").setValue(projectComponent.getProjectHode().getAvdelingid());
                timeForm.data.getPresentation().getModel("dimensjon1id").setValue(projectComponent.getProjectHode().getDimensjon1id());
                timeForm.data.getPresentation().getModel("dimensjon2id").setValue(projectComponent.getProjectHode().getDimensjon2id());

                showOverlay(timeForm, "Timeregistrering");
                // Wait briefly for the overlay to show before focusing the date field
                Thread t = new Thread(new Runnable()
                    {


                    public void run()
                        {
                        try
                            {
                            Thread.sleep(100);
                            SwingUtilities.invokeLater(new Runnable()
                                {


                                public void run()
                                    {
                                    timeForm.getLinjePanel().GetField("REGDATO").requestFocusInWindow();
                                    }
                                });

                            } catch (InterruptedException ex)
                            {
                            Logger.getLogger(RegisterSimpleTimeLineHours.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    });
                t.start();
                }
            });
        settingsMenu.addMenuAction(new AbstractAction("Innkjøp", GarrevexIcons.getIcon("images/16/shoppingcart_full.png"))
            {


            public void actionPerformed(ActionEvent e)
                {
                PurchaseView purchaseView = new PurchaseView(projectComponent);
                showOverlay(purchaseView, "Innkjøp");
                }
            });

    // Both invoicing actions require the company's partial-invoice item id. A null or empty id
    // shows the not-found error instead.
    settingsMenu.addMenuAction(new AbstractAction("Opprett fakturagrunnlag", GarrevexIcons.getIcon("images/16/edit.png"))
            {


            public void actionPerformed(ActionEvent e)
                {

                if (Workbench.getFirma().getDelfakturavareid() != null && Workbench.getFirma().getDelfakturavareid().length() != 0)
                    {
                    PartialInvoiceDialog partialInvoiceDialog = new PartialInvoiceDialog(projectComponent);
                    partialInvoiceDialog.setTitle("Fakturagrunnlag");
                    partialInvoiceDialog.showDialogInCenter();
                    // Reloads after the dialog returns so that any invoice basis it created is
                    // reflected.
                    refresh();
                    } else
                    {
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.o.partInvoice.notFound.title"), ResourceManager.getString("olfi.o.partInvoice.notFound.message")).showDialog();
                    }
                }
            });
        settingsMenu.addMenuAction(new AbstractAction("Ordre/Faktura", GarrevexIcons.getIcon("images/16/edit.png"))
            {


            public void actionPerformed(ActionEvent e)
                {

                if (Workbench.getFirma().getDelfakturavareid() != null && Workbench.getFirma().getDelfakturavareid().length() != 0)
                    {
                    ProjectInvoiceComponent invoiceComponent = new ProjectInvoiceComponent(projectComponent);
                    showOverlay(invoiceComponent, "Fakturering");
                    } else
                    {
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.o.partInvoice.notFound.title"), ResourceManager.getString("olfi.o.partInvoice.notFound.message")).showDialog();
                    }
                }
            });
        settingsMenu.addMenuAction(new AbstractAction("Dokumenter", GarrevexIcons.getIcon("images/16/document.png"))
            {


            public void actionPerformed(ActionEvent e)
                {
                CmsDocumentsPanel documentsPanel = new CmsDocumentsPanel(projectComponent.getProsjektObject());
                showOverlay(documentsPanel, "Vedlegg");
                }
            });

        // Only reloads the project and the outer view.
        settingsMenu.addMenuAction(new AbstractAction("Hendelser", GarrevexIcons.getIcon("images/16/history.png"))
            {
            public void actionPerformed(ActionEvent e)
                {
                refresh();
                }
            });

        // Notes are keyed by the head id; if the project has no head, the click does nothing.
        settingsMenu.addMenuAction(new AbstractAction("Notater", GarrevexIcons.getIcon("images/16/note.png"))
            {
            public void actionPerformed(ActionEvent ev)
                {
                hodeObject projectHode = projectComponent.getProjectHode();

                if (projectHode != null)
                    {
                    OrderNotes notater = new OrderNotes(projectHode.getHodeid(), true);
                    showOverlay(notater, "Notater");
                    }
                }
            });
        // Chooses between Aktiver and Avslutt service once, at build time. refresh() does not
        // rebuild the menus, so the entry stays the same until this component is created again.
        if (projectComponent.getProsjektObject().getPassiv())
            {
            settingsMenu.addMenuAction(new AbstractAction("Aktiver", GarrevexIcons.getIcon("images/16/undo.png"))
                {
                public void actionPerformed(ActionEvent e)
                    {
                    // Clears the passive flag, saves, and then reloads, so the in-memory project
                    // is replaced by the stored one.
                    projectComponent.getProsjektObject().setPassiv(false);
                    EntityService.save(projectComponent.getProsjektObject());
                    refresh();
                    }
                });
            } else
            {
            settingsMenu.addMenuAction(new AbstractAction("Avslutt service", GarrevexIcons.getIcon("images/16/close.gif"))
                {
                public void actionPerformed(ActionEvent e)
                    {
                    ServiceUtil.avsluttService(projectComponent);
                    refresh();
                    }
                });
            }

        reportMenu.addMenuAction(new AbstractAction("Matrialliste", GarrevexIcons.getIcon("images/16/column-chart.png"))
            {
            public void actionPerformed(ActionEvent e)
                {
                // The material list is built from the project and the order that is looked up
                // again by project id.
                showOverlay(MaterialListFactory.createTable(projectComponent.getProsjektObject(), ProjectUtil.getOrderObjectForProject(projectComponent.getProsjektObject().getProsjektid())).getView(), "Materiallister");
                }
            });
        reportMenu.addMenuAction(new AbstractAction("Timeliste", GarrevexIcons.getIcon("images/16/column-chart.png"))
            {
            public void actionPerformed(ActionEvent e)
                {
                showOverlay(new HourlistTab(projectComponent.getProsjektObject()), "Timelister");
                }
            });
        reportMenu.addMenuAction(new AbstractAction("Hovedboksposter", GarrevexIcons.getIcon("images/16/column-chart.png"))
            {
            public void actionPerformed(ActionEvent e)
                {

                // The ledger query's persistent filters are cleared and replaced by a single
                // project filter, and the grid is updated before it is shown.
                formKotoPosterSporring posterQuery = new formKotoPosterSporring(false, false);
                posterQuery.kd.clearPersistentWhere();
                posterQuery.kd.addPersistentWhere("prosjekt", "" + getProject().getProsjektid(), "=");
                posterQuery.data.UpdateGrid();
                showOverlay(posterQuery, "Hovedboksposter");
                }
            });
        reportMenu.addMenuAction(new AbstractAction("Serviceordre", GarrevexIcons.getIcon("images/16/individ.png"))
            {


            public void actionPerformed(ActionEvent e)
                {

                // The overlay title is the report name plus the project id in parentheses; a
                // report named N for project 42 gives "N(42)". The two reports that follow use the
                // same pattern.
                JasperPrint jasperPrint = ServiceUtil.getServiceOrdre(getProject().getProsjektid());
                ServiceComponent.this.showOverlay(ServiceUtil.getReportViewer(jasperPrint).getViewerComponent(), jasperPrint.getName() + "(" + getProject().getProsjektid() + ")");
                }
            });
        reportMenu.addMenuAction(new AbstractAction("Arbeidsordre", GarrevexIcons.getIcon("images/16/individ.png"))
            {


            public void actionPerformed(ActionEvent e)
                {

                JasperPrint jasperPrint = ServiceUtil.getServiceWorkOrdre(getProject().getProsjektid());
                ServiceComponent.this.showOverlay(ServiceUtil.getReportViewer(jasperPrint).getViewerComponent(), jasperPrint.getName() + "(" + getProject().getProsjektid() + ")");
                }
            });
        reportMenu.addMenuAction(new AbstractAction("Serviceetikett", GarrevexIcons.getIcon("images/16/individ.png"))
            {


            public void actionPerformed(ActionEvent e)
                {

                JasperPrint jasperPrint = ServiceUtil.getServiceEtikett(getProject().getProsjektid());
                ServiceComponent.this.showOverlay(ServiceUtil.getReportViewer(jasperPrint).getViewerComponent(), jasperPrint.getName() + "(" + getProject().getProsjektid() + ")");
                }
            });


           // Sends the fixed ready-for-pickup text to the mobile number on the project head;
           // project 42 gives "SERVICEID:42 ER KLAR TIL HENTING". An empty sender list, an
           // IOException and an ExpectedFaultException all show the same missing-sender error, and
           // the exceptions are also logged.
           optionsMenu.addMenuAction(new AbstractAction("Send Sms", GarrevexIcons.getIcon("images/16/mobilephone1.png"))
            {


            public void actionPerformed(ActionEvent e)
                {

                    try
                    {
                    String smsText = "SERVICEID:" + getProject().getProsjektid() + " ER KLAR TIL HENTING";

                    String smsToNumber = getProjectComponent().getProjectHode().getMobil();
                    List<String> smsSenderList = SMSOptionPage.getSMSSender();
                    if(smsSenderList.isEmpty()) {
                        MessageBox.createErrorMessageBox("SMS Mangler avsender", "Du har ingen gyldig avsender for SMS").showDialog();
                    } else {
                        // The customer id is passed as a string by concatenating it with "".
                        SMSDialog smsDialog = new SMSDialog(smsText,smsToNumber,smsSenderList, getProjectComponent().getProjectHode().getKundeid() + "");
                        smsDialog.showDialogInCenter();
                    }
                    } catch (IOException ex)
                    {
                    MessageBox.createErrorMessageBox("SMS Mangler avsender", "Du har ingen gyldig avsender for SMS").showDialog();
                    Logger.getLogger(ServiceComponent.class.getName()).log(Level.SEVERE, null, ex);
                    }   catch (ExpectedFaultException ex)
                    {
                    MessageBox.createErrorMessageBox("SMS Mangler avsender", "Du har ingen gyldig avsender for SMS").showDialog();
                    Logger.getLogger(ServiceComponent.class.getName()).log(Level.SEVERE, null, ex);
                    }

                }
            });


           // The SMS setting is read before anything is asked, and the SMS question appears only
           // when SMS is enabled and the user has confirmed readying. Declining the first question
           // leaves the status unchanged and only prints a note. refresh() runs on every path.
           optionsMenu.addMenuAction(new AbstractAction("Sett klargjort", GarrevexIcons.getIcon("images/16/check.png"))
            {


            public void actionPerformed(ActionEvent e)
                {
                    boolean smsEnabled = SMSOptionPage.isSMSEnabled();
                    if(QuestionDialogHelper.showQuestionMessageBox("Klargjør Service","Ønsker du å sette Service til klargjort?")) {
                        if(smsEnabled && QuestionDialogHelper.showQuestionMessageBox("SMS","Ønsker du å sende SMS til kunde?")) {
                            ServiceUtil.finishService(getProjectComponent(), true);
                        }
                            ServiceUtil.finishService(getProjectComponent(), false);

                                } else {
                                System.out.println("Lar service ligge på status 2");
                       }

                    refresh();
                }
            });





        // Shown only when the Velreza flag is set at build time. The form opens on the project's
        // order with a save button; project 42 named Pump gets the title "Velreza: 42 ,Pump".
        if (Workbench.isVelreZa())
            {
            optionsMenu.addMenuAction(new AbstractAction("Velreza", GarrevexIcons.getIcon("images/16/pda.png"))
                {
                public void actionPerformed(ActionEvent e)
                    {

                    VelrezaOrdreHode velreza = new VelrezaOrdreHode(ProjectUtil.getOrderObjectForProject(getProject().getProsjektid()));
                    velreza.addSave();
                    velreza.tittel = "Velreza: " + getProject().getProsjektid() + " ," + getProject().getNavn();
                    showOverlay(velreza, "Handyman");
                    }
                });
            }
        // Same pattern as the Velreza entry, gated by the Prilaren flag and titled "Prilaren: <id>
        // ,<name>".
        if (Workbench.isPrilaren())
            {
            optionsMenu.addMenuAction(new AbstractAction("Prilaren", GarrevexIcons.getIcon("images/16/prilaren.png"))
                {
                public void actionPerformed(ActionEvent e)
                    {

                    PrilarenOrdreHode sp = new PrilarenOrdreHode(ProjectUtil.getOrderObjectForProject(getProject().getProsjektid()));
                    sp.addSave();
                    sp.tittel = "Prilaren: " + getProject().getProsjektid() + " ," + getProject().getNavn();
                    showOverlay(sp, "Prilaren");
                    }
                });
            }


        }

    /**
     * A standalone SMS send with fixed test values. It uses the configured Belmeno user and
     * password hash. Any failure is printed and logged.
     */
    public static void main(String[] args)
        {
        String smsText = "TEST SMS SERVICEID:";
      String smsFrom = "SENDER";
      String smsToNumber = "40000000";
      String sender = "SENDER TEST";
      // The DTO carries the recipient, the sender label, the user id and the message text.
      SmsDTO smsDTO =  new SmsDTO ();
       smsDTO.setCellular(smsToNumber);
        smsDTO.setSender(sender);
        smsDTO.setUserId("USER_ID");
       smsDTO.setMsg(smsText);
        try
            {
              // The shared client instance sends the message with the user and password hash from
              // the Belmeno options page.
              PrintServiceClient instance = PrintServiceClient.getInstance();
              String host = "http://sms.example/belmeno/sendSms";
              instance.sendSms(smsDTO, BelmenoOptionsPage.getBelmenoUser(),BelmenoOptionsPage.getBelmenoPasswordHash());

            }  catch (Exception ex)
            {
            ex.printStackTrace();
            Logger.getLogger(ServiceComponent.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }
