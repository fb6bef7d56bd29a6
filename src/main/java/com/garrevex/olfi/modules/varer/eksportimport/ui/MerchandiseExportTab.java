/*
 * Builds a tabbed view around a merchandise grid and offers several ways to send the grid's rows
 * elsewhere. The constructor assembles up to three menu groups. The main group holds one shared
 * export action. The API group holds actions that depend on developer mode or license checks. The
 * EHF catalogue group is shown only in developer mode or when EHF sending is enabled. The
 * grid-based actions read the grid's model list, cast each row to varerObject and pass the list to
 * an export helper, a JAXB marshaller or the access point client, reporting through message boxes,
 * opened temp files or console output.
 */
package com.garrevex.olfi.modules.varer.eksportimport.ui;

import com.welvotra.WelvotraExport;
import com.jgoodies.binding.beans.Model;
import com.zentano.ZentaNoClient;
import com.zentano.ZentaNoOptionPage;
import com.garrevex.core.Workbench;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.components.menu.menugroup.MenuGroup;
import com.garrevex.gui.components.menu.menugroup.VerticalBarMenuGroup;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.remembering.RememberingDateSelector;
import com.garrevex.gui.components.remembering.RememberingDecimalSelector;
import com.garrevex.gui.components.remembering.RememberingIntegerSelector;
import com.garrevex.gui.components.remembering.RememberingTextField;
import com.garrevex.gui.components.view.TabbedView;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZInputDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.export.forsendelse.validation.ValidationError;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.varer.eksportimport.ui.actions.ExportMerchandiseAction;
import com.garrevex.olfi.services.ehf.EHFShipmentHelper;
import com.garrevex.olfi.services.ehf.GarrevexEHFUtil2;
import com.garrevex.olfi.services.ehf.catalogue.EhfCatalogueFactory;
import com.garrevex.olfi.services.ehf.ui.options.EhfOptionsPage;
import com.garrevex.olfi.services.xslt.XmlToHtmlService;
import com.garrevex.zerp.ehf.bis.postaward.Catalogue_3_0;
import com.garrevex.zerp.ehf.catalouge.Catalogue;
import com.garrevex.zerp.brimezo.Profile;
import com.garrevex.zerp.brimezo.bis.postaward.Catalogue_3_1;

import meltara.no.EHFConstants;

import eu.brimezo.outbound.api.DocumentDTO;
import eu.brimezo.outbound.api.MessageDTO;
import eu.brimezo.outbound.api.MessageIdListDTO;
import eu.brimezo.outbound.client.AccessPointClient;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.datatype.DatatypeConfigurationException;

public class MerchandiseExportTab extends TabbedView {

    /**
     * Assigned once in the constructor. The anonymous actions below read it, and its d model, only
     * when they run, never while the menu groups are being built.
     */
    MerchandiseGrid grid;
    /**
     * One shared instance: it is added to the main menu group during construction and is only
     * given the grid to export afterwards.
     */
    private ExportMerchandiseAction exportAction = new ExportMerchandiseAction();

    public MerchandiseExportTab() {
        super("merchandiseExportTab");
        // The three build methods run before grid is assigned. This works because none of them
        // dereferences grid until one of their actions fires.
        addMenuGroup(buildMainMenuGroup());
        addMenuGroup(buildApiExportMenuGroup());
        // The EHF group is added in developer mode or when EhfOptionsPage reports that EHF sending
        // is allowed; otherwise the tab has only the main and API groups.
        boolean canSendEHF=EhfOptionsPage.isCanSendEHF();
        System.err.println("EhfOptionsPage.isCanSendEHF() : "+canSendEHF+"  Workbench.isDeveloperMode() :"+Workbench.isDeveloperMode());
        if (Workbench.isDeveloperMode()||canSendEHF) {
            addMenuGroup(buildEhfExportMenuGroup());
        }
        grid = new MerchandiseGrid();
        // Binds the shared action to the grid now that it exists; the action was already placed in
        // the main menu group before this point.
        exportAction.setGridToExport(grid);
        grid.setMinimumSize(new Dimension(100, 100));
        grid.setPreferredSize(new Dimension(300, 300));

        setView(grid);
    }

    /**
     * Holds only the shared export action. It is called from the constructor before that action
     * has been given the grid.
     */
    public MenuGroup buildMainMenuGroup() {
        VerticalBarMenuGroup group = new VerticalBarMenuGroup("Funksjoner", GarrevexIcons.getIcon("images/32/package_gear.png"));
        group.addAction(exportAction);
        return group;
    }

    /**
     * Each of the two actions is added only when developer mode is on or the license check for its
     * product code passes, so the group can end up with no actions at all.
     */
    public MenuGroup buildApiExportMenuGroup() {
        VerticalBarMenuGroup group = new VerticalBarMenuGroup("API", GarrevexIcons.getIcon("images/32/package_gear.png"));

        if (Workbench.isDeveloperMode() || LicenseManager.isProductBoughtWithCurrentLicense("30081")) {
            AbstractAction exportZentaNoAction = new AbstractAction("ZentaNo", GarrevexIcons.getIcon("images/16/package_gear.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The progress dialog is created first, the task is registered on it, and
                    // showDialog is called last.
                    final ZProgressDialog bar = MessageBox.createProgressBar("Eksporterer varer");
                    // The header selection is accepted before the model list is read, so the rows
                    // exported are the ones the list holds after that step.
                    grid.getGridHeader().acceptSelection();
                    // The array is fetched before the task is registered; the task itself never
                    // touches the grid.
                    final Model[] merchandiseModel = grid.d.getListFromModel();
                    bar.addTask(new Runnable() {

                        @Override
                        public void run() {

                            bar.setProgressText("Henter opp varer fra utvalget");
                            ZentaNoClient client = ZentaNoOptionPage.getClient();
                            List<varerObject> varer = new ArrayList<>();
                            // Each row is cast to varerObject, so a row of any other Model type
                            // would throw ClassCastException inside the task. An empty model gives
                            // an empty list, which is still passed on.
                            for (int i = 0; i < merchandiseModel.length; i++) {
                                varer.add((varerObject) merchandiseModel[i]);
                            }
                            // The call's result is not checked here; the progress text set above
                            // is the only feedback this task gives.
                            ZentaNoClient.putArticles(client, varer);
                        }
                    });
                    bar.showDialog();

                }
            };
            group.addAction(exportZentaNoAction);
        }
        if (Workbench.isDeveloperMode() || LicenseManager.isProductBoughtWithCurrentLicense("30086")) {
            AbstractAction exportWelvotraAction = new AbstractAction("Welvotra hylleetikett", GarrevexIcons.getIcon("images/16/package_gear.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Passed unchanged as the limit argument of postProducts; how it is applied is
                    // decided there.
                    final int MAX_RECORDS = 450;

                    // Each Remembering field is built from a key string and a starting value and
                    // is registered under the label given to addInputField.
                    ZInputDialog inputDialog = new InputDialog("WelvotraExportConfig");;

                    RememberingTextField BASE_URL = new RememberingTextField("WELVOTRA_BASE_URL", "https://demoapi.breecesystem.com/api/installations/");
                    inputDialog.addInputField("BASE_URL", BASE_URL);
                    RememberingTextField INSTALLATION_ID = new RememberingTextField("WELVOTRA_INSTALLATION_ID", "0");
                    inputDialog.addInputField("INSTALLATION_ID", INSTALLATION_ID);
                    RememberingTextField AUTH_TOKEN = new RememberingTextField("WELVOTRA_AUTH_TOKEN", "");
                    inputDialog.addInputField("AUTH_TOKEN", AUTH_TOKEN);
                    RememberingIntegerSelector FASTPRISID = new RememberingIntegerSelector("WELVOTRA_FASTPRISID", 0);
                    inputDialog.addInputField("FASTPRISID", FASTPRISID);

                    // The checkbox is inverted when passed on: checked sends false as the last
                    // argument of postProducts, and unchecked sends true.
                    RememberingCheckBox TEST = new RememberingCheckBox("WELVOTRA_send", true);
                    inputDialog.addInputField("TEST, sender ikke kun consoll", TEST);

                    // Rows are collected when the dialog opens, not when Send is pressed. The
                    // count shown and the list sent therefore stay the same even if the grid
                    // changes while the dialog is up.
                    grid.getGridHeader().acceptSelection();
                    final Model[] merchandiseModel = grid.d.getListFromModel();
                    final List<varerObject> vareList = new ArrayList<>();
                    for (int i = 0; i < merchandiseModel.length; i++) {
                        vareList.add((varerObject) merchandiseModel[i]);
                    }
                    // Shows the row count as plain text, for example 12 selected rows show "12".
                    inputDialog.addInputField("Antall varer i utvalg", new JLabel(vareList.size() + ""));
                    inputDialog.addAffirmativeButton(new AbstractAction("Send til Welvotra", GarrevexIcons.getIcon("images/16/ehf.png")) {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            try {

                                // All field values are read at click time, so edits made in the
                                // dialog take effect. Any exception from the transfer lands in the
                                // catch below.
                                WelvotraExport.postProducts(vareList, FASTPRISID.getSelectedAmount(),
                                        BASE_URL.getText(), INSTALLATION_ID.getText(), AUTH_TOKEN.getText(), MAX_RECORDS, !TEST.isSelected());
                                ZDialog d = MessageBox.createDetailsMessageBox("Welvotra", "Overføring av totalt " + vareList.size() + " varer gikk bra", "");
                                d.addDefaultCancelButton();
                                d.showDialog();
                                // Disposed only on the success path. On failure the input dialog
                                // stays open, so the fields can be corrected and Send pressed
                                // again.
                                inputDialog.dispose();
                            } catch (Exception ee) {
                                // The error box carries the exception, and the stack trace is also
                                // printed to the console.
                                MessageBox.createErrorMessageBox("Welvotra", "overføring av varer til Welvotra feilet", ee).showDialog();
                                ee.printStackTrace();
                            }

                        }
                    });
                    // Cancel is added after the affirmative button, then the dialog is shown.
                    inputDialog.addDefaultCancelButton();
                    inputDialog.showDialog();

                }
            };
            group.addAction(exportWelvotraAction);
        }

        return group;
    }

    /**
     * One action opens a dialog with eight inputs and four buttons. The first three buttons build
     * a catalogue from those inputs and the row list captured at open time. The fourth ignores
     * both and fetches messages from the access point.
     */
    public MenuGroup buildEhfExportMenuGroup() {
        VerticalBarMenuGroup group = new VerticalBarMenuGroup("Ehf Katalog", GarrevexIcons.getIcon("images/32/package_gear.png"));
        AbstractAction ehfCatalogueAction = new AbstractAction("Ehf katalog", GarrevexIcons.getIcon("images/16/ehf.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {

                ZInputDialog inputDialog = new InputDialog("EhfCatalogue");;

                // Only the customer number is stored. It is resolved through KundeUtils.getKunde
                // each time a button runs, so a changed number takes effect on the next click.
                final RememberingIntegerSelector kundeId = new RememberingIntegerSelector("EhfCatalogCustomerid", 10000);

                inputDialog.addInputField("Kunde", kundeId);
                final RememberingTextField catalogueId = new RememberingTextField("EhfCatalogCatalogueId", "1");
                inputDialog.addInputField("KatalogId", catalogueId);
                final RememberingTextField avtalenr = new RememberingTextField("EhfCatalogAgreementId", "0");
                inputDialog.addInputField("Avtalenr", avtalenr);
                final RememberingDecimalSelector leveringsdager = new RememberingDecimalSelector("EhfCatalogLeadDays", new BigDecimal("10"));
                inputDialog.addInputField("Leveringsdager", leveringsdager);
                final RememberingTextField catalogueName = new RememberingTextField("EhfCatalogCatalogueName", "TEST");
                inputDialog.addInputField("Katalognavn", catalogueName);
                final RememberingTextField actionCode = new RememberingTextField("EhfCatalogActionCode", "Replace");
                inputDialog.addInputField("ActionCode", actionCode);
                final RememberingDateSelector catFrom = new RememberingDateSelector("EhfCatalogStartDate", new Date());
                inputDialog.addInputField("Gyldig fra dato", catFrom);
                final RememberingDateSelector catTo = new RememberingDateSelector("EhfCatalogEndDate", new Date());
                inputDialog.addInputField("Gyldig til dato", catTo);

                // The row list is built once when the dialog opens and is shared by the generate,
                // preview and send buttons. Grid changes made while the dialog is open are not
                // seen.
                final Model[] merchandiseModel = grid.d.getListFromModel();
                final List<varerObject> vareList = new ArrayList<>();
                for (int i = 0; i < merchandiseModel.length; i++) {
                    vareList.add((varerObject) merchandiseModel[i]);
                }

                inputDialog.addAffirmativeButton(new AbstractAction("Generer katalog Xml", GarrevexIcons.getIcon("images/16/ehf.png")) {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        kundeObject kunde;
                        try {
                            // The customer is looked up first; its orgnr later builds the receiver
                            // participant id.
                            kunde = KundeUtils.getKunde(kundeId.getSelectedAmount());
                            String catId = catalogueId.getText();
                            String catName = catalogueName.getText();
                            String agreemnetId = avtalenr.getText();
                            BigDecimal leadDays = leveringsdager.getSelectedAmount();
                            // Every input is read at click time and passed to the factory. The
                            // factory returns the JAXB Catalogue object that is marshalled below.
                            Catalogue catalogue = EhfCatalogueFactory.createCatalogue(catId, catName, agreemnetId, kunde, catFrom.getSelectedDate(), catTo.getSelectedDate(), vareList, leadDays, actionCode.getText());

                            // A new context and marshaller are created on every click. The output
                            // is formatted, and its declared encoding comes from EHFConstants.
                            JAXBContext context = JAXBContext.newInstance(Catalogue.class);
                            Marshaller marshaller = context.createMarshaller();
                            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
                            marshaller.setProperty(Marshaller.JAXB_ENCODING, EHFConstants.CHAR_ENCODING.getValue());
                            StringWriter sw = new StringWriter();
                            // The catalogue is marshalled twice: once to standard output for the
                            // console, and once into sw, whose text is what gets validated and
                            // saved.
                            marshaller.marshal(catalogue, System.out);
                            marshaller.marshal(catalogue, sw);
                            String createCatalogue = sw.toString();
                            // Configures the access point client before the participant lookup
                            // below; the send button does the same before its own access point
                            // calls.
                            GarrevexEHFUtil2.setAPUrl();
                            String buildDefaultParticipantId3 = EHFShipmentHelper.buildDefaultParticipantId3(kunde.getOrgnr());
                            System.err.println("buildDefaultParticipantId3 : " + buildDefaultParticipantId3);
                            boolean validParticipant = false;
                            try {
                                // Asks whether the receiver accepts the 3.1 catalogue profile,
                                // using the stored EHF user and password hash. If the call throws,
                                // the exception is printed and validParticipant stays false.
                                validParticipant = AccessPointClient.isValidParticipant(buildDefaultParticipantId3, Catalogue_3_1.CATALOGUE_3_1, EhfOptionsPage.getEHFUser(), EhfOptionsPage.getEHFPasswordHash());

                                System.err.println("validParticipant 3_1 : " + validParticipant);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            // A negative or failed check shows a warning but does not stop the
                            // handler. Validation and opening of the XML below run either way.
                            if (!validParticipant) {
                                MessageBox.createErrorMessageBox("Mottaker : " + buildDefaultParticipantId3 + " har ikke aktivert mottak for EHF katalog", "Mottak ikke aktivert hos kunde").showDialog();

                            }
                            // The string is encoded as UTF-8 for validation; an empty result list
                            // means no errors were found.
                            List<ValidationError> validateXML = EhfCatalogueFactory.validateXML(createCatalogue.getBytes("UTF-8"));
                            if (validateXML.isEmpty()) {

                                try {
                                    // The temp file name begins with the catalogue id and name.
                                    // For example, id 1 and name TEST give ehfCatalogue_1_TEST
                                    // followed by a generated part and .xml. The desktop's default
                                    // handler then opens the file.
                                    Path temp = Files.createTempFile("ehfCatalogue_" + catId + "_" + catName, ".xml");
                                    Files.write(temp, createCatalogue.getBytes("UTF-8"));
                                    Desktop desktop = Desktop.getDesktop();
                                    desktop.open(temp.toFile());
                                } catch (Exception eee) {
                                    eee.printStackTrace();
                                }

                            } else {
                                // Builds one line per error. For example, errors A and B give
                                // "Message : A \nMessage : B \n".
                                String msg = "";
                                for (ValidationError validationError : validateXML) {
                                    msg += "Message : " + validationError.getErrorMessage() + " \n";
                                }

                                MessageBox.createErrorMessageBox("Ehf katalog valideringsfeil", "Melding", msg, false).showDialog();

                            }

                        } catch (DatatypeConfigurationException ex) {
                            Logger.getLogger(MerchandiseExportTab.class.getName()).log(Level.SEVERE, null, ex);
                        } catch (JAXBException ex) {
                            Logger.getLogger(MerchandiseExportTab.class.getName()).log(Level.SEVERE, null, ex);
                        } catch (IOException ex) {
                            Logger.getLogger(MerchandiseExportTab.class.getName()).log(Level.SEVERE, null, ex);
                        }

                    }

                });

                // Rebuilds the same catalogue but skips both validation and the participant check.
                // It renders the XML to HTML and opens that instead.
                inputDialog.addAffirmativeButton(new AbstractAction("Forhåndsvis Html", GarrevexIcons.getIcon("images/16/document_view.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {

                        try {
                            kundeObject kunde = KundeUtils.getKunde(kundeId.getSelectedAmount());
                            Catalogue catalogue = EhfCatalogueFactory.createCatalogue(
                                    catalogueId.getText(), catalogueName.getText(),
                                    avtalenr.getText(), kunde, catFrom.getSelectedDate(), catTo.getSelectedDate(), vareList, leveringsdager.getSelectedAmount(), actionCode.getText());

                            JAXBContext context = JAXBContext.newInstance(Catalogue.class);
                            Marshaller marshaller = context.createMarshaller();
                            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
                            marshaller.setProperty(Marshaller.JAXB_ENCODING, EHFConstants.CHAR_ENCODING.getValue());
                            StringWriter sw = new StringWriter();
                            marshaller.marshal(catalogue, sw);
                            byte[] xmlBytes = sw.toString().getBytes("UTF-8");
                            // The XML is converted to UTF-8 bytes and rendered to HTML by the XSLT
                            // service under the "ehfCatalogue" format name.
                            byte[] htmlBytes = XmlToHtmlService.getHTMLFromEhfXMLForFormat(xmlBytes, "ehfCatalogue");
                            Path temp = Files.createTempFile("ehfCatalogue_preview_" + catalogueId.getText() + "_" + catalogueName.getText(), ".html");
                            Files.write(temp, htmlBytes);
                            Desktop.getDesktop().open(temp.toFile());

                        } catch (Exception ex) {
                            Logger.getLogger(MerchandiseExportTab.class.getName()).log(Level.SEVERE, null, ex);
                        }

                    }
                });
                // Builds, validates and checks the receiver, then sends the catalogue only when
                // every check passes.
                inputDialog.addAffirmativeButton(new AbstractAction("Send til aksesspunkt", GarrevexIcons.getIcon("images/16/ehf.png")) {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        try {
                            kundeObject kunde = KundeUtils.getKunde(kundeId.getSelectedAmount());

                            Catalogue catalogue = EhfCatalogueFactory.createCatalogue(
                                    catalogueId.getText(), catalogueName.getText(),
                                    avtalenr.getText(), kunde, catFrom.getSelectedDate(), catTo.getSelectedDate(), vareList, leveringsdager.getSelectedAmount(), actionCode.getText());

                            JAXBContext context = JAXBContext.newInstance(Catalogue.class);
                            Marshaller marshaller = context.createMarshaller();
                            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
                            marshaller.setProperty(Marshaller.JAXB_ENCODING, EHFConstants.CHAR_ENCODING.getValue());
                            StringWriter sw = new StringWriter();
                            marshaller.marshal(catalogue, System.out);
                            marshaller.marshal(catalogue, sw);
                            String createCatalogue = sw.toString();
                            // Validation runs before the participant lookups, but its result is
                            // only consulted once the receiver has been accepted.
                            List<ValidationError> validateXML = EhfCatalogueFactory.validateXML(createCatalogue.getBytes("UTF-8"));

                            GarrevexEHFUtil2.setAPUrl();
                            String buildDefaultParticipantId3
                                    = EHFShipmentHelper.buildDefaultParticipantId3(kunde.getOrgnr());

                            // The 3.0 lookup, made without credentials, is only printed. Its value
                            // is replaced by the 3.1 lookup two statements later, and that second
                            // result alone decides whether to send.
                            boolean validParticipant = AccessPointClient.isValidParticipant(buildDefaultParticipantId3, Catalogue_3_0.CATALOGUE_3_0);

                            System.err.println("validParticipant 3_0 : " + validParticipant);

                            validParticipant = AccessPointClient.isValidParticipant(buildDefaultParticipantId3, Catalogue_3_1.CATALOGUE_3_1, EhfOptionsPage.getEHFUser(), EhfOptionsPage.getEHFPasswordHash());

                            System.err.println("validParticipant 3_1 : " + validParticipant);
                            // Sending needs both conditions: the receiver accepts 3.1 and the
                            // validation list is empty. Invalid XML for an accepted receiver shows
                            // the error list through its toString. A rejected receiver shows the
                            // activation warning whatever the validation result.
                            if (validParticipant) {
                                if (validateXML.isEmpty()) {
                                    // The access point URL is set again right before the document
                                    // is built and sent.
                                    GarrevexEHFUtil2.setAPUrl();
                                    DocumentDTO documentDTO = new DocumentDTO();
                                    documentDTO.setFileData(createCatalogue.getBytes("UTF-8"));
                                    documentDTO.setReceiverId(buildDefaultParticipantId3);
                                    // The sender id is built the same way as the receiver id, but
                                    // from the firm's own orgnr taken from Workbench.
                                    documentDTO.setSenderId(EHFShipmentHelper.buildDefaultParticipantId3(Workbench.getFirma().getOrgnr()));

                                    System.err.println("before send");
                                    // The response is only printed. The user gets no dialog on
                                    // success, and any failure is reported by the outer catch.
                                    String resp = AccessPointClient.send(documentDTO, EhfOptionsPage.getEHFUser(), EhfOptionsPage.getEHFPasswordHash());
                                    System.err.println("after send response : " + resp);

                                } else {
                                    MessageBox.createErrorMessageBox("Ehf katalog valideringsfeil", validateXML.toString()).showDialog();
                                }

                            } else {
                                MessageBox.createErrorMessageBox("Mottaker : " + buildDefaultParticipantId3 + " har ikke aktivert mottak for EHF katalog", "Mottak ikke aktivert hos kunde").showDialog();

                            }

                        } catch (Exception ee) {
                            MessageBox.createErrorMessageBox("Ehf katalog", "Sending av EHF katalog til aksesspunkt feilet", ee).showDialog();
                            ee.printStackTrace();
                        }

                    }
                });
                // Reads from the access point instead of building a catalogue. It uses the
                // recipient id stored in the EHF options, not the customer or catalogue fields of
                // this dialog.
                inputDialog.addAffirmativeButton(new AbstractAction("Forhåndsvis fra aksesspunkt", GarrevexIcons.getIcon("images/16/ehf.png")) {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        String receiverID = EhfOptionsPage.getEhfRecipientId();

                        System.out.println("Before getting messages...receiverID : " + receiverID);
                        try {
                            // Double-brace initialization creates an anonymous ArrayList subclass
                            // holding the 3.1 profile first, then the 3.0 profile.
                            List<Profile> profiles = new ArrayList() {
                                {
                                    add(Catalogue_3_1.CATALOGUE_3_1);
                                    add(Catalogue_3_0.CATALOGUE_3_0);
                                }
                            };
                            // Requests the message ids for this receiver under both profiles, with
                            // the two boolean flags and the stored credentials passed as given.
                            MessageIdListDTO messageIdListDto = AccessPointClient.receive(receiverID, profiles, false, true, EhfOptionsPage.getEHFUser(), EhfOptionsPage.getEHFPasswordHash());
                            List<String> messageIdList = messageIdListDto.getMessageIdList();
                            System.out.println(receiverID + "  message list size : " + messageIdList.size());
                            // Each id is fetched and opened on its own. A failure on one message
                            // is printed and the loop moves on to the next.
                            for (String messageIdFromList : messageIdList) {
                                try {
                                    MessageDTO message = AccessPointClient.getMessage(messageIdFromList, EhfOptionsPage.getEHFUser(), EhfOptionsPage.getEHFPasswordHash());
                                    System.out.println("MessageID : " + message.getMessageId() + "    get filename: " + message.getFileName() + "   error: " + message.getErrorDescription());
                                    byte[] fileData = message.getFileData();
                                    try {
                                        // Each message that loads is written to its own temp .xml
                                        // named after its id and opened by the desktop.
                                        Path temp = Files.createTempFile("ehfCatalogue_id_" + messageIdFromList, ".xml");
                                        Files.write(temp, fileData);
                                        Desktop desktop = Desktop.getDesktop();
                                        desktop.open(temp.toFile());
                                    } catch (Exception eee) {
                                        eee.printStackTrace();
                                    }
                                } catch (Exception es) {
                                    es.printStackTrace();
                                }
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                });

                // Cancel is added after the four buttons, then the dialog is shown.
                inputDialog.addDefaultCancelButton();
                inputDialog.showDialog();

            }
        };

        group.addAction(ehfCatalogueAction);

        return group;
    }

}
