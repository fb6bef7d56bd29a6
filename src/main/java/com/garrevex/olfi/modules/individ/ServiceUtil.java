/*
 * Creates, prints, reopens and closes service orders, which are stored as projects with a linked
 * head record, an optional individ and note messages. createServiceOrder turns a
 * CreateServiceOrderModel into saved records and can print the order form and label through the
 * report helpers. mapProjectToServiceOrderModel maps a saved project back into a model.
 * finishService and avsluttService later move the same project to its finished or closed state.
 * Report lookups filter on the project id, and the closing flow looks for the solution note that
 * createServiceOrder may have written.
 */
package com.garrevex.olfi.modules.individ;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.individObject;
import com.garrevex.dataObjects.meldingObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.license.client.http.ExpectedFaultException;
import com.garrevex.olfi.modules.crm.types.CRMSystemEventTypes;
import com.garrevex.olfi.modules.crm.util.CRMService;
import com.garrevex.olfi.modules.individ.options.IndividOptionPage;
import com.garrevex.olfi.modules.individ.ui.createserviceorder.CreateServiceOrderModel;
import com.garrevex.olfi.modules.ordre.subforms.OrderNotes;
import com.garrevex.olfi.modules.ordre.utils.MeldingsType;
import com.garrevex.olfi.modules.project.ProjectSystemTypes;
import com.garrevex.olfi.modules.project.util.ContractType;
import com.garrevex.olfi.modules.project.util.ProjectComponent;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.modules.report.printer.printService;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.services.sms.SMSDialog;
import com.garrevex.olfi.services.sms.option.SMSOptionPage;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.AbstractAction;

import net.sf.jasperreports.engine.JasperPrint;

/**
 * Stateless holder of static helpers; the report names and id start value below are the only
 * shared data, and they never change.
 */
public class ServiceUtil {    
    /**
     * Passed as the start value to the ID broker for the "serviceNo" sequence, so service numbers
     * come from that sequence rather than from the general project id source.
     */
    private static final int SERVICE_ID_START = 50000;

    /**
     * Report definitions that reportQue loads; the three getters below use them for the order
     * form, the work order and the label.
     */
    static final String report_service_ordre = "service_mottak1";
    static final String report_service_arbeid = "service_arbeid1";
    static final String report_service_etikett = "service_etikett1";
    
    /**
     * Each click builds a fresh OrderNotes view for the given head id and shows it in the overlay
     * titled "Notater", so the notes are loaded anew every time the action fires.
     */
    public static AbstractAction notesAction(int hodeid, Overlayable overlay)
    {        
        return new AbstractAction("Vis notater", GarrevexIcons.getIcon("images/16/note.png"))            
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    OrderNotes notater = new OrderNotes(hodeid,true);
                    overlay.showOverlay(notater,"Notater");
                }
            };
    }
    
    /**
     * Draws numbers until one is not already a project id, so ids that are already in use are
     * skipped. For example, if the broker hands out 50000 and a project "50000" exists, the loop
     * asks again and returns "50001" when that one is free.
     */
    public static String getNextServiceNo()
    {
        String id = null;        
        do
        {
            int index = IDBroker.getInstance().getNextID("serviceNo",SERVICE_ID_START);
            id = Integer.toString(index);
            
        } while (EntityService.exist(prosjektObject.class,id));
        
        return id;
    }
    /**
     * Builds the order form print for a single project; the same where clause is used by all three
     * report getters.
     */
    public static JasperPrint getServiceOrdre(String prosjektid)
    {
        reportQue report = new reportQue();
        
        
            System.out.println("getServiceOrdre: "+report_service_ordre);
            // Single quotes are doubled so the id stays inside the SQL literal: O'Neil becomes
            // hode.prosjektid='O''Neil'. A null id becomes the text "null" through String.valueOf.
            String where = " where hode.prosjektid='"+String.valueOf(prosjektid).replace("'", "''")+"'";
            return report.addReport(report_service_ordre, where, 3);
    }    
    
    /**
     * Same lookup as getServiceOrdre, but it fills the work-order report.
     */
    public static JasperPrint getServiceWorkOrdre(String prosjektid)
    {
        reportQue report = new reportQue();
        
        
            System.out.println("getServiceWorkOrdre: "+report_service_arbeid);
            String where = " where hode.prosjektid='"+String.valueOf(prosjektid).replace("'", "''")+"'";
            return report.addReport(report_service_arbeid, where, 3);
    }    
    
    /**
     * Same lookup as getServiceOrdre, but it fills the label report.
     */
    public static JasperPrint getServiceEtikett(String prosjektid)
    {
        reportQue report = new reportQue();
        System.out.println("Skal vise etikett: "+report_service_etikett);
            String where = " where hode.prosjektid='"+String.valueOf(prosjektid).replace("'", "''")+"'";
            return report.addReport(report_service_etikett, where, 3);
    }
    
    /**
     * Prints the order form to the system's default printer with no dialog to pick one.
     */
    public static void printServiceOrdre(String prosjektid)
    {
        try {
            
            // If no default printer exists, the lookup returns null, so getName throws and the
            // catch below turns this into the printer error.
            PrintService service = PrintServiceLookup.lookupDefaultPrintService();            
            String printer = service.getName();

            JasperPrint  jasperPrint = getServiceOrdre(prosjektid);
            
            // Prints from the first page to the last: a three-page print gives pages 0 to 2.
            printService.printPages(jasperPrint,0, jasperPrint.getPages().size()-1, true,jasperPrint.getName(),printer);
        } catch (Exception ex) {            
            // Every failure, whether from the printer lookup, the report fill or the printing,
            // ends here as one RuntimeException with a fixed message and without the original
            // exception.
            throw new RuntimeException("Ikke kontakt med printer");            
        }
    }

    /**
     * Work-order twin of printServiceOrdre; it uses the same default printer and the same error
     * handling.
     */
    public static void printServiceWorkOrdre(String prosjektid)
    {
        try {            
            PrintService service = PrintServiceLookup.lookupDefaultPrintService();            
            String printer = service.getName();
            JasperPrint  jasperPrint = getServiceWorkOrdre(prosjektid);            
            printService.printPages(jasperPrint,0, jasperPrint.getPages().size()-1, true,jasperPrint.getName(),printer);
        } catch (Exception ex) {            
            throw new RuntimeException("Ikke kontakt med printer");            
        }
    }    
    
    /**
     * Label twin of printServiceOrdre; createServiceOrder calls it when printEtikett is set.
     */
    public static void printServiceOrdreEtikett(String prosjektid)
    {
        try {            
            PrintService service = PrintServiceLookup.lookupDefaultPrintService();            
            String printer = service.getName();

            JasperPrint  jasperPrint = getServiceEtikett(prosjektid);
            
            printService.printPages(jasperPrint,0, jasperPrint.getPages().size()-1, true,jasperPrint.getName(),printer);
        } catch (Exception ex) {            
            throw new RuntimeException("Ikke kontakt med printer");            
        }
    }
    
    
    
    /**
     * Opens a viewer titled "Serviceetikett" for any given print. The print's name, given the
     * jrpxml extension, is the name the object is shown under.
     */
    public static ViewerController getReportViewer(JasperPrint jasperPrint)
            
    {
        ViewerController createViewer = ViewerFactory.createViewer("Serviceetikett");
        createViewer.addDefaultViewerCustomizers();
        
        createViewer.viewObject(FileUtil.ensureFileNameExtension(jasperPrint.getName(), "jrpxml"),jasperPrint);
        
        return createViewer;
    }


    /**
     * The individ is updated first, then the project is saved. The project's head is then filled
     * and saved, and the notes are attached to that head's id. Last, the project is saved again
     * and printing may run. The model's individ must not be null, because it is read before any
     * check; the turn-in and repaired dates must not be null either.
     */
    public static prosjektObject createServiceOrder(CreateServiceOrderModel model,boolean printA4, boolean printEtikett, boolean addLines)
    {
        // The project gets its number before anything is saved, through the collision-checked loop
        // in getNextServiceNo.
        prosjektObject prosjekt = EntityService.newObject(prosjektObject.class);
        prosjekt.setProsjektid(getNextServiceNo());
        
        System.out.println("model.getIndivid().getIndividid() : "+ model.getIndivid().getIndividid()+" serienr : "+model.getSerienr()+" kundeid : " + model.getIndivid().getKundeid());
        
        // The individ is only updated and saved when it already has an id; otherwise the project
        // is created anyway and the head's individ id is set to that null id.
        if(model.getIndivid().getIndividid() != null)
        {
            individObject individ = model.getIndivid();
            individ.setSerienr(model.getSerienr());
            individ.setVareid(model.getMerchandiseId());

            // The ownership-change event is logged before the new customer is written below, so
            // kundenavnOld still holds the previous owner's name. The event is linked to the
            // individ by the pair ("individ", id).
            if(individ.getKundeid() != model.getInvoiceAddress().getCustomerNo())
            {
                System.out.println("Endring kundeid Individ getKundeid:"+model.getInvoiceAddress().getCustomerNo());
                String kundenavnNew = model.getInvoiceAddress().getCustomerName();
                String kundenavnOld = individ.getKundenavn();
                
                String eventDescription = "Gammel kunde:  "
                        + individ + " " + kundenavnOld + "\n"
                        + " Ny kunde:  "
                        + individ + " " + kundenavnNew;
                
                CRMService.addEvent(CRMSystemEventTypes.CHANGE.getEventType(), "Eierskifte individ",
                eventDescription, Collections.EMPTY_LIST,
                new Pair<String, String>("individ", individ.getIndividid()));

                
            }

            // The invoice address always overwrites the individ's owner and address, whether or
            // not the customer changed; the customer name is also stored as the location.
            individ.setKundeid(model.getInvoiceAddress().getCustomerNo());
            individ.setLokasjon(model.getInvoiceAddress().getCustomerName());
            individ.setAdresse1(model.getInvoiceAddress().getAddress1());
            individ.setAdresse2(model.getInvoiceAddress().getAddress2());
            individ.setPostnrid(model.getInvoiceAddress().getPostalCode());
            individ.setPoststed(model.getInvoiceAddress().getPostalCity());
            individ.setGaranti(model.isWarranty());
            individ.setBeskrivelse(model.getServiceName() + "\n" + model.getReference());
            individ.setIndividgruppeid(model.getIndividGroup());
            individ.setIndividtypeid(model.getIndividType());
            IndividUtil.saveIndivid(individ);
            System.out.println("Individet er lagret til db id  :" + model.getIndivid().getIndividid());
        }

        // New orders start in the ongoing-service system type, and finishService later replaces it
        // with the finished type.
        prosjekt.setSystemtypeid(ProjectSystemTypes.SERVICE_ONGOING.getTypeId());
        prosjekt.setKundeid(model.getInvoiceAddress().getCustomerNo());
        prosjekt.setNavn(model.getServiceName());
        prosjekt.setKundenavn(model.getInvoiceAddress().getCustomerName());
        prosjekt.setAdresse1(model.getInvoiceAddress().getAddress1());
        prosjekt.setAdresse2(model.getInvoiceAddress().getAddress2());
        prosjekt.setPostnrid(model.getInvoiceAddress().getPostalCode());
        prosjekt.setPoststed(model.getInvoiceAddress().getPostalCity());
        prosjekt.setEmail(model.getEmail());
        prosjekt.setTelefon(model.getPhone());
        prosjekt.setMobil(model.getPhone());
        prosjekt.setEkstern_beskrivelse(model.getReference());
        // The contract type is fixed for every service order, whatever the model holds.
        prosjekt.setKontraktstype(ContractType.RUNNING_PRICE_SALESPRICE_BASED.getDbValue());
        prosjekt.setProsjekttypeid(model.getProjectType());
        prosjekt.setProsjektgruppeid(model.getProjectGroup());        
        prosjekt.setStartdato(model.getTurnInDate());
        prosjekt.setSluttdato(model.getRepairedDate());
        // The warranty expiry is copied from the individ only for warranty jobs; otherwise the
        // field keeps the value the new object was created with.
        if(model.isWarranty())
        {
            prosjekt.setGarantiutloper(model.getIndivid().getGarantidato_slutt());
        }
        prosjekt.setAnsvarlig(model.getRepairPerson());
        prosjekt.setProsjektleder(model.getRepairPerson());
        prosjekt.setOpprettetav(Workbench.getUser().getSelgerid());
        prosjekt.setBud_salg_div_timer(model.getEstimatedHoursPrice());
        prosjekt.setBud_salg_div_matriell(model.getEstimatedMerchandisePrice());
        prosjekt.setAvdelingid(model.getAvdelingid());
       
        // The project is saved here before ProjectComponent is built from it, so the head is made
        // from the stored project.
        EntityService.save(prosjekt);
        
        
        // The head comes from the project component and gets the customer, contact and PO data;
        // the same phone number fills both telefon and mobil.
        ProjectComponent projectComponent = new ProjectComponent(prosjekt);
        hodeObject projectHode = projectComponent.getProjectHode();
        
        projectHode.setIndividid(model.getIndivid().getIndividid());
        projectHode.setKundeid(model.getInvoiceAddress().getCustomerNo());
        projectHode.setNavn(model.getInvoiceAddress().getCustomerName());
        projectHode.setAdresse1(model.getInvoiceAddress().getAddress1());
        projectHode.setAdresse2(model.getInvoiceAddress().getAddress2());
        projectHode.setPostnrid(model.getInvoiceAddress().getPostalCode());
        projectHode.setPoststed(model.getInvoiceAddress().getPostalCity());
        projectHode.setKundensref(model.getReference());
        projectHode.setEpost(model.getEmail());
        projectHode.setTelefon(model.getPhone());
        projectHode.setMobil(model.getPhone());
        projectHode.setPonumber(model.getPONumber());
        


        // The delivery fields are filled only when a work address is present with a non-zero
        // customer number; otherwise they keep whatever the component gave the head.
        if (model.getWorkAddress() != null && model.getWorkAddress().getCustomerNo() != 0 ) 
        {
            projectHode.setLevertkundeid(model.getWorkAddress().getCustomerNo());
            projectHode.setLevertnavn(model.getWorkAddress().getCustomerName());
            projectHode.setLevertadresse1(model.getWorkAddress().getAddress1());
            projectHode.setLevertadresse2(model.getWorkAddress().getAddress2());
            projectHode.setLevertpostnrid(model.getWorkAddress().getPostalCode());
            projectHode.setLevertpoststed(model.getWorkAddress().getPostalCity());
        }

        // The head's seller is replaced by the repair person only when the merged-users option is
        // on and a repair person is set.
        if (IndividOptionPage.isMergedUsersEnabled() && model.getRepairPerson() != null)
        {
            projectHode.setSelgerid(model.getRepairPerson());
        }
        // The model dates are turned into Timestamps for the head, so null dates fail here.
        projectHode.setStartdato(new Timestamp(model.getTurnInDate().getTime()));
        projectHode.setSluttdato(new Timestamp(model.getRepairedDate().getTime()));
        projectHode.setAvdelingid(model.getAvdelingid());
        projectHode.setLagerid(model.getLagerid());
        
        
        EntityService.save(projectHode);        
        System.out.println("INDIVID ID : " + model.getIndivid().getIndividid());
        // Up to three notes are saved, each only when its text is non-empty, and each points at
        // the head id saved above.
        DBService<meldingObject> meldingDBS = new DBService<>(meldingObject.class);
        String internalNote = model.getInternalNote();
        String externalNote = model.getExternalNote();
        String sollutionNote = model.getSollutionNote();
        // The internal note is the only one marked internal and is stored with the ORDRE message
        // type.
        if(internalNote!=null && internalNote.length()>0)
        {
            meldingObject ny = meldingDBS.ny();
            ny.setSelgerid(Workbench.getUser().getSelgerid());
            ny.setInternt(true);
            ny.setMeldingstypeid(MeldingsType.ORDRE.getId());
            ny.setTekst(internalNote);
            ny.setHodeid(projectHode.getHodeid());
            meldingDBS.lagre(ny);
        }
        // The external note is visible and is stored with the PROBLEM type.
        if(externalNote!=null && externalNote.length()>0)
        {
            meldingObject ny = meldingDBS.ny();
            ny.setSelgerid(Workbench.getUser().getSelgerid());
            ny.setInternt(false);
            ny.setMeldingstypeid(MeldingsType.PROBLEM.getId());
            ny.setTekst(externalNote);
            ny.setHodeid(projectHode.getHodeid());
            meldingDBS.lagre(ny);
        }
        // The solution note is stored with the SOLUTION type; avsluttService looks for exactly
        // this type before it lets a service close without asking for a note.
        if(sollutionNote!=null && sollutionNote.length()>0)
        {
            meldingObject ny = meldingDBS.ny();
            ny.setSelgerid(Workbench.getUser().getSelgerid());
            ny.setInternt(false);
            ny.setMeldingstypeid(MeldingsType.SOLUTION.getId());
            ny.setTekst(sollutionNote);
            ny.setHodeid(projectHode.getHodeid());
            meldingDBS.lagre(ny);
        }
        // The project is saved a second time after its head and notes are stored.
        EntityService.save(prosjekt);
        
        
        
        //Skriver ut skjema og etikett med en gang dersom det ikke skal legges linjer på serviceordren.
        if(!addLines)
        {
            // Printing runs after everything is saved, so a printer failure throws from here but
            // leaves the order in the database.
            if (printA4)
                printServiceOrdre(prosjekt.getProsjektid());
            if(printEtikett)
                printServiceOrdreEtikett(prosjekt.getProsjektid());
        }                        
        
        
        return prosjekt;
    }
    
    
    /**
     * Maps a project back to a form model, roughly the reverse of createServiceOrder. The phone
     * number is read from mobil, which createServiceOrder fills with the same value as telefon.
     * The estimates come from the org_ budget fields, while createServiceOrder writes the bud_
     * fields. The start and end dates must not be null.
     */
    public static CreateServiceOrderModel mapProjectToServiceOrderModel(prosjektObject project,individObject individ ) 
    {
        CreateServiceOrderModel model = new CreateServiceOrderModel();  
        model.setIndivid(individ);
        // The model's invoice address object is filled in place, so this relies on a new
        // CreateServiceOrderModel already holding one.
        model.getInvoiceAddress().setCustomerNo(project.getKundeid());
        model.setServiceName(project.getNavn());
        model.getInvoiceAddress().setCustomerName(project.getKundenavn());
        model.getInvoiceAddress().setAddress1(project.getAdresse1());
        model.getInvoiceAddress().setAddress2(project.getAdresse2());
        model.getInvoiceAddress().setPostalCode(project.getPostnrid());
        model.getInvoiceAddress().setPostalCity(project.getPoststed());
        model.setEmail(project.getEmail());
        model.setPhone(project.getMobil());
        model.setReference(project.getEkstern_beskrivelse());
        model.setProjectType(project.getProsjekttypeid());
        model.setProjectGroup(project.getProsjektgruppeid());        
        model.setTurnInDate(new Timestamp((project.getStartdato().getTime())));
        model.setRepairedDate(new Timestamp((project.getSluttdato().getTime())));
           
        // warranty is true only when the project's warranty expiry lies before the individ's warranty end.
        boolean warranty = false;
        if(project.getGarantiutloper().before(model.getIndivid().getGarantidato_slutt()))
        {
           warranty = true;
        }
        model.setWarranty(warranty);
        model.setRepairPerson(project.getProsjektleder());
        model.setEstimatedHoursPrice(project.getOrg_bud_salg_div_timer());
        model.setEstimatedMerchandisePrice(project.getOrg_bud_salg_div_matriell());
        model.setMerchandiseId(individ.getVareid());
        
        return model;
    }
    
        
        
    /**
     * The project moves to the finished system type and is saved before any SMS step, so it stays
     * finished even if the SMS part fails or is cancelled.
     */
    public static void finishService(ProjectComponent projectComponent,boolean sendSms)
    {
        prosjektObject prosjekt = projectComponent.getProsjektObject();
        prosjekt.setSystemtypeid(ProjectSystemTypes.SERIVCE_FINISHED.getTypeId());
        EntityService.save(prosjekt);
        
        
        if (sendSms)
        {
            try
            {
                // For example, project 50012 gives the message "SERVICEID:50012 ER FERDIG", sent
                // to the head's mobile number.
                String smsText = "SERVICEID:"+prosjekt.getProsjektid()+" ER FERDIG";
                String smsToNumber = projectComponent.getProjectHode().getMobil();
                List<String> smsSenderList = SMSOptionPage.getSMSSender();
                // With no configured sender the user sees an error, and no dialog opens.
                if (smsSenderList.isEmpty() == true)
                {
                    MessageBox.createErrorMessageBox("SMS Mangler avsender", "Du har ingen gyldig avsender for SMS").showDialog();                    
                }
                else
                {
                // The customer id is passed as text; the dialog lets the user send the prepared
                // message.
                SMSDialog smsDialog = new SMSDialog(smsText,smsToNumber,smsSenderList,projectComponent.getProjectHode().getKundeid()+"");
                smsDialog.showDialogInCenter();
                }
                
            }catch(IOException | ExpectedFaultException ex )
            {
                // Errors from the sender lookup or the dialog show the same missing-sender message
                // and are logged at SEVERE level.
                MessageBox.createErrorMessageBox("SMS Mangler avsender", "Du har ingen gyldig avsender for SMS").showDialog();
                Logger.getLogger(ServiceUtil.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Lists a customer's open service projects: the head must have an individ id above 0, the
     * project must not be passive, its tilbud flag must be 0 or null and its system type must be
     * 2. The integer customer id is joined straight into the filter.
     */
    public static List<prosjektObject> getServiceAktiveCustomer(int kundeid) 
    {
        DBService<prosjektObject>dbService = new DBService<>(prosjektObject.class);
        dbService.addPersistentWhere(" hode.individid>0 and prosjekt.passiv=0 and (prosjekt.tilbud = 0 or prosjekt.tilbud is null)  and prosjekt.systemtypeid=2 and hode.kundeid="+kundeid);
        return dbService.getResult();
    }




    /**
     * Closes a service: if a solution note exists, the user confirms with the note text shown;
     * otherwise the user is offered a notes editor together with a close button.
     */
    public static void avsluttService(ProjectComponent projectComponent)
    {
        final int hodeid = projectComponent.getProjectHode().getHodeid();
        // The try-with-resources block closes the jData connection on every path, including when
        // the query throws.
        try (jData sql = new jData())
        {
            // Finds notes of the SOLUTION type on this project's head, the type createServiceOrder
            // uses for the solution note.
            String query = "SELECT * FROM melding where hodeid = " + hodeid + " and MELDINGSTYPEID=" + MeldingsType.SOLUTION.getId();
            sql.query(query);
            // Only the first matching row is read, so if several solution notes exist, the one
            // shown is whichever the query returns first.
            if (sql.gotoFirst())
            {
                // The question shows the TEKST column of that first note under the project name.
                final ZDialog dialog = MessageBox.createQuestionMessageBox("Avslutte service: " + projectComponent.getProsjektObject().getNavn() + "?", "Ønsker du å avslutte serviceordre med løsning: \n\n" + sql.getPropertyNotNull("TEKST"));
                // 2 is the answer that confirms closing the service
                if (dialog.showDialog() == ZDialog.YES)
                {
                    ProjectUtil.closeProject(projectComponent.getProsjektObject());
                    dialog.dispose();
                }
            }
            else
            {
                // This dialog opens at 600 by 800 so the notes view has room for writing the
                // missing solution note.
                final StandardDialog dialog = new StandardDialog("Ingen løsningsnotat på service: " + projectComponent.getProsjektObject().getNavn(), "Lag ett notat før du avslutter servicen", GarrevexIcons.getIcon("images/16/note.png"));
                dialog.setPreferredSize(new Dimension(600, 800));
                hodeObject projectHode = projectComponent.getProjectHode();
                // The dialog is only built and shown when the head exists; otherwise the method
                // ends and nothing appears.
                if (projectHode != null)
                {
                    OrderNotes notater = new OrderNotes(projectHode.getHodeid(), true, 3);
                    dialog.setView(notater);
                    dialog.addDefaultAbortButton();
                    // The close button calls closeProject without checking whether a note was
                    // actually added while the dialog was open.
                    dialog.addAffirmativeButton(new AbstractOkAction("Avslutt service")
                    {
                        @Override
                        public void actionPerformed(ActionEvent e)
                        {
                            ProjectUtil.closeProject(projectComponent.getProsjektObject());
                            dialog.dispose();
                        }
                    });
                    dialog.showDialogInCenter();
                }
            }
        }
        catch (Exception ex)
        {
            // Any failure is logged to the "sql" logger and then dropped, so callers never learn
            // whether the close happened.
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
    }
}
