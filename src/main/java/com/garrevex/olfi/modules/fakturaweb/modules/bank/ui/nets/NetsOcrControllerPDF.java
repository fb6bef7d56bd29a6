/*
 * Swing panel that collects the data the paper agreement form needs and writes it into a
 * NetsPdfModel supplied by the caller. The constructor reads the current company and user from
 * Workbench and loads every bank account and KID format through EntityService. It preselects the
 * company's invoice account and KID format and installs renderers for both combo boxes. GroupUtil
 * then places these components into NetsOcrViewPDF, which becomes the panel's only child. bind()
 * copies the current values, trimmed, into that same model and returns it.
 */
package com.garrevex.olfi.modules.fakturaweb.modules.bank.ui.nets;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.kidformatObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.utilities.GroupUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class NetsOcrControllerPDF extends JPanel {

  private final NetsOcrViewPDF view = new NetsOcrViewPDF();
  private final JLabel firmaNavn;
  private final JLabel kunde_adresse;
  private final JLabel kunde_postnr;
  private final JLabel kunde_poststed;
  private final JLabel orgNummer;
  private final JComboBox kontoNummer;
  private final JTextField contactName;
  private final JTextField contactEmail;
  private final JTextField bankContactName;
  private final JTextField bankContactEmail;
  private JComboBox<kidformatObject> kid1 = new JComboBox<>();
  /**
   * Shared with the caller: bind mutates and returns this instance rather than a new one, so
   * values set on it beforehand, such as send and receive types, are kept.
   */
  private final NetsPdfModel model;

  public NetsOcrControllerPDF(Component owner, NetsPdfModel model) {

    super(new BorderLayout());
    this.model = model;
    firmaNavn = new JLabel(Workbench.getFirma().getNavn());
    kunde_adresse = new JLabel(Workbench.getFirma().getAdresse1());
    kunde_postnr = new JLabel(Workbench.getFirma().getPostnrid());
    kunde_poststed = new JLabel(Workbench.getFirma().getPoststed());
    orgNummer = new JLabel(Workbench.getFirma().getOrgnr());
    // The default account is matched by bankkontoid against the entries from getAll, and the loop
    // stops at the first match. With no default or no match the combo box keeps its initial
    // selection.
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
    // Assumes every non-null list entry is a bankkontoObject; a null value, as with an empty list,
    // is shown blank.
    kontoNummer.setRenderer(new DefaultListCellRenderer() {
      @Override
      public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value == null) {
          return l;
        }
        bankkontoObject p = (bankkontoObject) value;
        l.setText(p.getNavn() + "<" + p.getBankkontonr() + ">");
        return l;
      }
    });

    contactName = new JTextField(Workbench.getUser().getNavn());
    contactEmail = new JTextField(Workbench.getUser().getEmail());
    // The bank contact fields start empty; company and user data prefill the rest.
    bankContactName = new JTextField("");
    bankContactEmail = new JTextField("");

    // The KID format preselection follows the same id-matching rule as the account.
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
    // Shows name, modulus and digit count. Example: kidformat 12345 with modulus true renders as
    // the name followed by "mod 11 Lengde 5"; modulus false shows mod 10.
    kid1.setRenderer(new DefaultListCellRenderer() {
      @Override
      public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value == null) {
          return l;
        }
        kidformatObject p = (kidformatObject) value;
        String modulus = p.getModulus() ? "11" : "10";
        String kidformat = p.getKidformat() + "";
        int lengde = kidformat.length();
        l.setText(p.getNavn() + " mod " + modulus + " Lengde " + lengde);
        return l;
      }
    });

    // Runs after every component field has been assigned, so the view receives the finished
    // components; under BorderLayout the view is then added to the center.
    GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
    add(view);

  }

  /**
   * Labels are bound as well, so the organisation number, name and address reach the model as read
   * from the company at construction, trimmed. The casts assume the combo boxes hold the entity
   * types, and an empty list yields a null account or KID format.
   */
  public NetsPdfModel bind() {
    model.setAccount((bankkontoObject) kontoNummer.getSelectedItem());
    model.setKidFormat((kidformatObject) kid1.getSelectedItem());
    model.setContactPersonName(contactName.getText().trim());
    model.setContactPersonEmail(contactEmail.getText().trim());
    model.setContactPersonBank(bankContactName.getText().trim());
    model.setContactPersonBankEmail(bankContactEmail.getText().trim());
    model.setOrganizationNumber(orgNummer.getText().trim());
    model.setName(firmaNavn.getText().trim());
    model.setKunde_adresse(kunde_adresse.getText().trim());
    model.setKunde_postnr(kunde_postnr.getText().trim());
    model.setKunde_poststed(kunde_poststed.getText().trim());
    return model;

  }

  public JComboBox getKid1() {
    return kid1;
  }

  /**
   * Only the field is reassigned and the view is not touched; from then on bind and getKid1 read
   * the new combo box.
   */
  public void setKid1(JComboBox kid1) {
    this.kid1 = kid1;
  }

}
