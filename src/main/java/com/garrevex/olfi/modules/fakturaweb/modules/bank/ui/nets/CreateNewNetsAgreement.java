/*
 * Lets the user choose which payment agreements to set up and sends the choice down one of two
 * flows. OCR on its own opens NetsOcrDialog, builds an Agreement from it and submits it through
 * NetsOcrClient. On success it stores the chosen KID format on the company; otherwise it reports
 * the returned messages and errors. Any choice that includes eGiro or Direkteremittering instead
 * opens NetsOcrControllerPDF over a NetsPdfModel preset with send and receive types, then fills a
 * PDF form with NetsPDFFormFiller and writes it to a temp file. The chooser is disposed before
 * either flow starts, and its exit value decides the method's result.
 */
package com.garrevex.olfi.modules.fakturaweb.modules.bank.ui.nets;

import com.lowagie.text.DocumentException;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.kidformatObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.netsocr.ws.Agreement;
import com.garrevex.netsocr.ws.AgreementReceipt;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.modules.bank.ui.action.CreateNewBankAgreement;
import com.garrevex.olfi.modules.firma.util.FirmaUtil;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import netsocrclient.NetsOcrClient;

public class CreateNewNetsAgreement {

  /**
   * Returns true when the chooser's showDialogInCenter result is non-null; in this method only the
   * successful OCR submission sets an exit value, and it sets true.
   */
  public static boolean showNetsAgreement() {

    JPanel jPanel = new JPanel(new VerticalLayout(2, 4, 4));
    JCheckBox ocr = new JCheckBox("OCR");
    JCheckBox egiro = new JCheckBox("eGiro");

    // UiUtils links the eGiro box to the OCR box; separately, the OK handler below lets eGiro take
    // priority over OCR.
    UiUtils.addDisableOnSelect(egiro, new JComponent[]{ocr});

    JCheckBox direkteRemitering = new JCheckBox("Direkteremittering");

    jPanel.add(ocr);
    jPanel.add(egiro);
    jPanel.add(direkteRemitering);
    StandardDialog createWrapperDialog = StandardDialog.createWrapperDialog(null, "Nets avtale", "Velg avtaler å opprette", GarrevexIcons.getIcon("images/32/question.png"), null, jPanel, true);
    // Offers a manual form instead: it opens a fixed PDF link in the desktop browser and then
    // closes the chooser. If building the URI or launching the browser fails, the error is only
    // logged and the chooser stays open.
    createWrapperDialog.addHelpButton(new AbstractAction("Manuelt skjema") {

      @Override
      public void actionPerformed(ActionEvent e) {
        try {
          Desktop.getDesktop().browse(new URL("https://updatecenter.example/UpdateCenter/Registreringskjema_Netstjenester_2018.pdf").toURI());
          createWrapperDialog.dispose();
        } catch (URISyntaxException | IOException ex) {
          Logger.getLogger(CreateNewNetsAgreement.class.getName()).log(Level.SEVERE, null, ex);
        }

      }
    });
    createWrapperDialog.addAffirmativeButton(
        new AbstractOkAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // The three boxes decide the flow. OCR alone sets both flags, while eGiro or
        // Direkteremittering clears the web-service flag and so forces the PDF flow. Example: OCR
        // plus Direkteremittering gives showWs false and showPdf true, and the PDF model later
        // gets send type DirectRemittance and receive type OCRGiro. With nothing checked both
        // flags stay false and the user is told to pick one.
        boolean showWs = false;
        boolean showPdf = false;

        if (ocr.isSelected()) {
          showWs = true;
          showPdf = true;
        }

        if (egiro.isSelected()) {
          showWs = false;
          showPdf = true;
        } else if (direkteRemitering.isSelected()) {
          showWs = false;
          showPdf = true;
        }

        if (showWs) {
          // The chooser is closed before the OCR dialog opens, so the later setExitValue call acts
          // on an already disposed dialog.
          createWrapperDialog.dispose();
          NetsOcrDialog netsOcrDialog = new NetsOcrDialog(Workbench.getMainFrame());
          StandardDialog dialog = new StandardDialog("Opprett OCR avtale", null, GarrevexIcons.getIcon("images/32/money2.png"));
          dialog.setView(netsOcrDialog);
          dialog.addDefaultAbortButton();
          AbstractOkAction abstractOkAction = new AbstractOkAction("Send inn") {
            @Override
            public void actionPerformed(ActionEvent e) {
              try {
                // Reading the form, calling the web service and reporting all sit in one try. Any
                // exception, including the one thrown when no KID format is selected, ends in a
                // single error box while the OCR dialog stays open.
                Agreement agreement = netsOcrDialog.getCurrentEditingAgreement();
                boolean beta = FakturaWebOptions.isBetaClient();
                String url = NetsOcrClient.getUrl(beta);
                AgreementReceipt createAgreement = NetsOcrClient.createAgreement(agreement, beta);

                // In beta mode the report starts with a banner line and the endpoint URL;
                // otherwise it starts empty.
                String betaString = beta ? "************BETA************\n" + url + "\n\n" : "";
                StringBuilder sb = new StringBuilder(betaString);
                if (createAgreement.isStatus()) {
                  // On success the KID format picked in the dialog is written to the company
                  // record as its KID format id and saved through EntityService; a null selection
                  // skips this step.
                  kidformatObject selectedKidformat = (kidformatObject) netsOcrDialog.getKid1().getSelectedItem();
                  if (selectedKidformat != null) {
                    System.out.println("Lagrer også valgt KID format ned i firmaopplysninger : " + selectedKidformat.getKidformatid() + "/" + selectedKidformat.getNavn());
                    firmaObject firma = FirmaUtil.getFirma();
                    firma.setKidformatid(selectedKidformat.getKidformatid());
                    EntityService.save(firma);
                    System.out.println("Lagrer Firmaopplysninger");
                  }

                  dialog.dispose();

                  // The contact name and e-mail in the confirmation come from the submitted
                  // agreement's contact person.
                  sb.append("Avtalen er registrert hos Nets \n")
                      .append("Nets følger dagens prosedyre med at banken og ").append(agreement.getContactPerson().getName()).append(" får en bekreftelsesmail på ").append(agreement.getContactPerson().getEmail()).append(".\n").append("Henvendelser når avtaler er i produksjon kan rettes til payments.no@nets.eu eller til Nets sitt call center på tlf 08989,valg 1, valg 2\n")
                      .append("Ved endring eller sletting av en avtale kan Bank eller Nets kontaktes.");

                  MessageBox.createMessageBox("Avtalen er registrert", sb.toString()).showDialog();

                  // The agreement is recorded as last used only after the confirmation box has
                  // been shown.
                  CreateNewBankAgreement.saveAgreementAsLastUsed(agreement);

                  createWrapperDialog.setExitValue(true);

                } else {
                  String title = "Regisreringen feilet!";
                  List<String> messages = createAgreement.getMessages();
                  List<String> errors = createAgreement.getErrors();
                  // Each heading is added only when its list is non-empty, and every entry goes on
                  // its own line. The raw response JSON goes to standard output.
                  if (!messages.isEmpty()) {
                    sb.append("\n\nMeldinger\n=================================\n");
                  }
                  for (String message : messages) {
                    sb.append("\n").append(message);
                  }
                  if (!errors.isEmpty()) {
                    sb.append("\n\nFeilmeldinger\n=================================\n");
                  }
                  for (String error : errors) {
                    sb.append("\n").append(error);
                  }
                  System.out.println(createAgreement.getResponseJson());
                  MessageBox.createPrintBox("Resultat", title, sb.toString()).showDialog();

                }
              } catch (Exception ex) {
                MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil ved innsending av skjema: " + ex.getMessage(), ex).showDialog();
              }
            }
          };
          dialog.addAffirmativeButton(abstractOkAction);
          dialog.showDialogInCenter();

        } else if (showPdf) {
          // PDF flow: the model carries the chosen send and receive types, and
          // NetsOcrControllerPDF adds company and contact data when bound.
          createWrapperDialog.dispose();

          NetsPdfModel netsPdfModel = new NetsPdfModel();
          // Send type is DirectRemittance only when Direkteremittering is checked. Receive type
          // prefers eGiro, then OCR, else None.
          if (direkteRemitering.isSelected()) {
            netsPdfModel.setSendType(NetsPDFFormFiller.PaymentSendTypes.DirectRemittance);
          } else {
            netsPdfModel.setSendType(NetsPDFFormFiller.PaymentSendTypes.None);
          }
          if (egiro.isSelected()) {
            netsPdfModel.setRecieveType(NetsPDFFormFiller.PaymentReceiveType.EGiro);
          } else if (ocr.isSelected()) {
            netsPdfModel.setRecieveType(NetsPDFFormFiller.PaymentReceiveType.OCRGiro);
          } else {
            netsPdfModel.setRecieveType(NetsPDFFormFiller.PaymentReceiveType.None);
          }
          // The button that fired the event is passed as the owner component.
          NetsOcrControllerPDF netsOcrControllerPDF = new NetsOcrControllerPDF((Component) e.getSource(), netsPdfModel);
          StandardDialog createWrapperDialog1 = StandardDialog.createWrapperDialog("Fyll inn", netsOcrControllerPDF);

          createWrapperDialog1.addAffirmativeButton(new AbstractOkAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

              // bind copies the form into the same model instance preset above, so the send and
              // receive types survive. If validateModel rejects the model, nothing else happens
              // and the dialog stays open.
              NetsPdfModel bind = netsOcrControllerPDF.bind();
              if (NetsPDFFormFiller.validateModel(bind)) {
                try {
                  byte[] filledPDF = NetsPDFFormFiller.getFilledPDF(bind);
                  // The filled bytes go to a new temp file with prefix netsocr and suffix .pdf.
                  // Try-with-resources closes the stream before FileUtil.executeFile receives the
                  // file.
                  File pdfFile = File.createTempFile("netsocr", ".pdf");
                  try (FileOutputStream out = new FileOutputStream(pdfFile)) {
                    out.write(filledPDF);
                  }
                  FileUtil.executeFile(pdfFile);
                  // The dialog closes only after the user acknowledges the print reminder. IO or
                  // PDF-library errors keep it open and show an error box.
                  MessageBox.showMessageBox(createWrapperDialog1, "Skjema", "Print ut følgende skjema og send til nets på payment-test-no@nets.eu.\r\n\r\nHusk på signatur");
                  createWrapperDialog1.dispose();
                } catch (IOException | DocumentException ex) {
                  MessageBox.createErrorMessageBox(createWrapperDialog1, "Feil", "Kunne ikke fylle ut nets skjema grunnet feil: " + ex.getMessage(), ex).showDialog();
                }
              }
            }
          });
          createWrapperDialog1.showDialogInCenter();
        } else {
          MessageBox.showMessageBox(jPanel, "Velg minst en tjeneste", "Du må velge minst en tjeneste");
        }
      }
    });
    return createWrapperDialog.showDialogInCenter() != null;
  }

}
