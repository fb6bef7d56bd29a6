/*
 * Swing panel for the online OCR agreement. It prefills company data, the invoice bank account,
 * the user's name, e-mail and mobile number, and the company's KID format.
 * getCurrentEditingAgreement builds a web-service Agreement from the current values.
 * CreateNewNetsAgreement calls it on submit and reads getKid1 to store the chosen format on the
 * company. Construction mirrors NetsOcrControllerPDF, with a phone field in place of the bank
 * contact fields.
 */
package com.garrevex.olfi.modules.fakturaweb.modules.bank.ui.nets;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.kidformatObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.netsocr.ws.Agreement;
import com.garrevex.netsocr.ws.AgreementContact;
import com.garrevex.netsocr.ws.KidParameter;
import com.garrevex.netsocr.ws.KidSetup;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class NetsOcrDialog extends JPanel {

  private final NetsOcrView view = new NetsOcrView();
  private final JLabel firmaNavn;
  private final JLabel kunde_adresse;
  private final JLabel kunde_postnr;
  private final JLabel kunde_poststed;
  private final JLabel orgNummer;
  private final JComboBox kontoNummer;
  private final JTextField contactName;
  private final JTextField contactEmail;
  private final JTextField contactPhone;
  private JComboBox<kidformatObject> kid1 = new JComboBox<>();

  public NetsOcrDialog(Component owner) {
    super(new BorderLayout());
    firmaNavn = new JLabel(Workbench.getFirma().getNavn());
    kunde_adresse = new JLabel(Workbench.getFirma().getAdresse1());
    kunde_postnr = new JLabel(Workbench.getFirma().getPostnrid());
    kunde_poststed = new JLabel(Workbench.getFirma().getPoststed());
    orgNummer = new JLabel(Workbench.getFirma().getOrgnr());
    // The default account and KID format are matched by id against the loaded entries, and each
    // loop stops at the first match; with no match the initial selection stays.
    bankkontoObject defaultbankkonto = EntityService.get(bankkontoObject.class, Workbench.getFirma().getBankkontoidfaktura());
    List<bankkontoObject> kontos = EntityService.getAll(bankkontoObject.class);
    kontoNummer = new JComboBox<>(kontos.toArray());
    if (defaultbankkonto != null) {
      for (bankkontoObject konto : kontos) {
        if (defaultbankkonto.getBankkontoid() == konto.getBankkontoid()) {
          kontoNummer.setSelectedItem(konto);
          break;
        }
      }
    }
    // A null entry keeps the default text; any other entry shows the account name followed by its
    // number in angle brackets.
    kontoNummer.setRenderer(new DefaultListCellRenderer() {
      @Override
      public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        bankkontoObject p = (bankkontoObject) value;
        if (p != null) {
          l.setText(p.getNavn() + "<" + p.getBankkontonr() + ">");
        }
        return l;
      }
    });
    contactName = new JTextField(Workbench.getUser().getNavn());
    contactEmail = new JTextField(Workbench.getUser().getEmail());
    // The phone field is prefilled from the user's mobile number, which only this dialog sends.
    contactPhone = new JTextField(Workbench.getUser().getMobil());

    kidformatObject defaultFirmaKid = EntityService.get(kidformatObject.class, Workbench.getFirma().getKidformatid());
    List<kidformatObject> kids = EntityService.getAll(kidformatObject.class);
    kid1 = new JComboBox(kids.toArray());
    if (defaultFirmaKid != null) {
      for (kidformatObject kid : kids) {
        if (defaultFirmaKid.getKidformatid() == kid.getKidformatid()) {
          kid1.setSelectedItem(kid);
          break;
        }
      }
    }
    kid1.setRenderer(new DefaultListCellRenderer() {
      @Override
      public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        kidformatObject p = (kidformatObject) value;
        if (p != null) {
          String modulus = p.getModulus() ? "11" : "10";
          String kidformat = p.getKidformat() + "";
          int lengde = kidformat.length();
          l.setText(p.getNavn() + " mod " + modulus + " Lengde " + lengde);
        }
        return l;
      }
    });

    // Called once every component field exists, so the view receives the finished components.
    GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
    add(view);
  }

  /**
   * Builds a fresh Agreement on each call, always of type OCR. The account number is set only when
   * an account is selected, and the organisation number is taken untrimmed from the label.
   */
  public Agreement getCurrentEditingAgreement() {

    Agreement agreement = new Agreement();
    agreement.setAgreementType("OCR");
    agreement.setOrganisationNumber(orgNummer.getText());
    bankkontoObject selectedItem = (bankkontoObject) kontoNummer.getSelectedItem();
    if (selectedItem != null) {
      agreement.setAccountNumber(selectedItem.getBankkontonr());
    }
    AgreementContact agreementContact = new AgreementContact();
    // Each text is concatenated with an empty string, so the contact always receives a String.
    agreementContact.setName(contactName.getText() + "");
    agreementContact.setEmail(contactEmail.getText() + "");
    agreementContact.setTelephone(contactPhone.getText() + "");
    agreement.setContactPerson(agreementContact);
    KidSetup kidSetup = new KidSetup();
    KidParameter kidParameter = new KidParameter();
    // Precondition: a KID format is selected. With none, the next line throws, and the submit
    // handler's catch shows the error.
    kidformatObject kid = (kidformatObject) kid1.getSelectedItem();
    String modulus = kid.getModulus() ? "11" : "10";
    String kidformat = kid.getKidformat() + "";
    // The length sent is the kidformat text length plus one, one more than the renderer displays.
    // Example: kidformat 12345 shows Lengde 5 but sends length 6; modulus true sends 11, false
    // sends 10.
    String lengde = (kidformat.length() + 1) + "";
    kidParameter.setLength(lengde);
    kidParameter.setModulus(modulus);
    // Exactly one KID parameter is added to the KidSetup's list.
    kidSetup.getKidParameters().add(kidParameter);
    agreement.setKidSetup(kidSetup);
    return agreement;

  }

  public JComboBox getKid1() {
    return kid1;
  }

  public void setKid1(JComboBox kid1) {
    this.kid1 = kid1;
  }

}
