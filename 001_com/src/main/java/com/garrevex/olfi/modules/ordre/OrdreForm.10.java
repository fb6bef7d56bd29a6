package com.garrevex.olfi.modules.ordre;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.leveringsadrObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.export.forsendelse.actions.AutoCreateEHFInvoiceJobAction;
import com.garrevex.olfi.modules.firma.util.FirmaUtil;
import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDateUtil;
import com.garrevex.olfi.modules.innkjop.subforms.SubInnkjopAdresser;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.ordre.actions.DeleteLines;
import com.garrevex.olfi.modules.ordre.bunn.OrdreSumTable;
import com.garrevex.olfi.modules.ordre.dialogs.UseExistingOrder;
import com.garrevex.olfi.modules.ordre.subforms.SubAdresser;
import com.garrevex.olfi.modules.ordre.subforms.SubHode;
import com.garrevex.olfi.modules.ordre.subforms.SubformVarelinje;
import com.garrevex.olfi.modules.ordre.utils.OrdreHodeEventInterface;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.services.ehf.discoverer.EHFInvoiceTargetDiscoverer;
import com.garrevex.olfi.services.ehf.ui.options.EhfOptionsPage;
import com.garrevex.olfi.tool.ContextPopupMenuListener;
import com.garrevex.olfi.tool.Messages;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;
import com.garrevex.options.pages.controller.orders.OrderVisualController;
import java.awt.Color;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.Action;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class OrdreForm extends dataForm implements ContextPopupMenuListener, ItemListener, OrdreHodeEventInterface, OrdreFormInterface {

   private int wtfLolCheckToFixTwoEventBug = 0;
   private Action delete = new DeleteLines(this);
   private TabbedPane tab = null;
   public JTextField kundeid = null;
   private SubHode subHode = null;
   private SubInnkjopAdresser subInnkjopadresser = null;
   private SubAdresser subAdresser = null;
   private OrdreSumTable ordresumTable = null;
   public OrdreDAO hodedata = null;
   public boolean sporre = true;
   private SubformVarelinje varelinje = null;
   private boolean projectReservation = false;
   private boolean UpdateSum = true;
   private Map<Integer, Boolean> customerSupportEHF = new HashMap<Integer, Boolean>();
   private boolean saveSuccessfull = false;

   @Override
   public void linjeEvtIkkeNokVarer(BigDecimal antall, linjeObject l) {

      //Ny linje med antall 1 sjekkes ikke mot lagerbeholdningen
      if ((l.getDbkey() == null) && (l.getAntall().compareTo(BigDecimal.ONE) == 0)) {
         return;
      }

      // When no quantity is passed in, the stock quantity comes from the warehouse. It may still
      // be null after this, which is why the subtraction below is guarded.
      if (antall == null) {
         antall = lager.getAntallpaaLager(l);
      }
      // Stock is only compared when something has actually been ordered on the line.
      if (l.getAntallbestilt().compareTo(BigDecimal.ZERO) > 0) {
         BigDecimal antallIInnkjop = lager.antallIInnkjop(l.getVareid(), l.getLagerid(), l.getEnhet(), false);
         if (antall != null) {
            antall = antall.subtract(antallIInnkjop);
         }

         BigDecimal antBest = l.getAntallbestilt();
         // For timber package goods the ordered amount is divided by the unit factor to one
         // decimal with HALF_UP, so it is compared in the same unit as the stock. For example, 25
         // ordered with factor 10 becomes 2.5.
         if (TrelastUtil.isTrelastPakkeVare(l.getVareid(), l.getVenhetid())) {
            antBest = antBest.divide(l.getEnhetsfaktor(), 1, RoundingMode.HALF_UP);
         }
         // The warning compares available stock, minus the amount in purchases when stock was
         // known, against the ordered amount.
         if (antall.compareTo(antBest) < 0) {
            warnAboutNoMerchandiseInStorage(l, false, antall, antallIInnkjop);
         }
      }
   }

   @Override
   public void valutaEndring(String valutakode) {
      if (valutakode != null) {
         ordresumTable.sumLinjer();
      }
   }

   @Override
   public void setterNyOrdre() {

         if (tab != null)
         {
            tab.setSelectedComponent(getSubHode());
         }
         if (!hodedata.isInnkjoplinjer()) {
            // The order type can only be changed once a customer is chosen.
            if (getHodeModel().getKundeid() == 0) {
               getSubHode().getComponent("ORDRETYPEID").setEnabled(false);
            } else {
               getSubHode().getComponent("ORDRETYPEID").setEnabled(true);
            }
         if (!hodedata.isInnkjop()) {
            // The create button is shown only for an order that has a number but no customer.
            if (getHodeModel().getOrdrenr() != 0 && getHodeModel().getKundeid() == 0) {
               getSubHode().getComponent("OPPRETT").setVisible(true);
            } else {
               getSubHode().getComponent("OPPRETT").setVisible(false);
            }
         }
      }
         // Focus is set in a later event so it runs after the current event has been handled. The
         // inner invokeLater calls push it back one more round.
         SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
               if (!hodedata.isInnkjoplinjer()) {
                  // A customer id of "0" means no customer is chosen yet. Focus then goes to the
                  // order number when the company uses its own order numbers, otherwise to the
                  // customer field.
                  if (kundeid.getText().equals("0")) {

                     SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                           if (com.garrevex.core.Workbench.getFirma().getEgendefordrenr() && !hodedata.isInnkjop()) {
                              subHode.getComponent("ORDRENR").requestFocusInWindow();
                           } else {
                              focusKundeid();
                           }
                        }
                     });

                  } else {
                     SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                           if (!hodedata.isInnkjop())
                           {
                              focusMerchandiseId();
                           }
                        }
                     });
                  }
               }
               // A purchase with no supplier always sends focus to the supplier field.
               if (hodedata.isInnkjop() && hodedata.getHodeModel().getKundeid() == 0) {
                     System.err.println("Innkjøp kundeid=0 focus supplier");
                  focusKundeid();
                  }
            }
         });
   }

   @Override
    public void eventFantKunde(boolean ok) {
      // The background step does nothing. The worker is only used so that done() runs on the event
      // thread after this method returns, and the focus change happens after the lookup below.
      SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {

         @Override
         protected Void doInBackground() throws Exception {
            return null;
         }

         @Override
         protected void done() {
            if (ok) {
               setLevertAddressInfoForInnkjop();

               if (hodedata.getHodeModel().getKundensref() != null && !hodedata.getHodeModel().getKundensref().isEmpty()) {
                  //Set focus to merchandise
                  focusMerchandiseId();
               } else {
                  //Set focus to kundensRef if it is empty...
                  focusKundensRef();
               }
            } else {
               focusKundeid();
            }
         }
      };
      sw.execute();

      if (!hodedata.isInnkjop()) {

         int customer = hodedata.getHodeModel().getKundeid();

         jData sql = new jData();
         try {
            sql.query("SELECT HOVEDKONTOR FROM kunde WHERE KUNDEID = " + customer);
            if (sql.gotoFirst()) {
               boolean chain = sql.getPropertyboolean("HOVEDKONTOR");
               // By default orders are listed in the status range 0 to 500.
               int startStatus = 0;
               int limitStatus = 500;
               if (Workbench.isTrelast()) {
                  try {
                     // For timber companies, order types from 200 up start the search at the
                     // configured status. Lower types end the search one past the won-offer type,
                     // so won offers are included. If reading these settings fails, the defaults
                     // stay.
                     if (hodedata.getHodeModel().getOrdretypeid() >= 200) {
                        startStatus = OrderVisualController.getSokfraOrdretype();
                     } else {
                        limitStatus = OrderVisualController.getOfferOrdertypeIdWon() + 1;
                     }

                  } catch (Exception ex) {
                  }
               }
               Object[] orders;
               if (chain) {
                  // The counter makes every odd-numbered call return here, so only every second
                  // event for a chain customer goes on to look up orders: the first call raises it
                  // to 1 and returns, the second raises it to 2 and continues. The finally block
                  // still closes the query on this early return.
                  if ((++wtfLolCheckToFixTwoEventBug % 2) == 1) {
                     return; // Don't ask to use the same order two times when events are raised
                  }
                  // For a chain head office whose deliver-to customer is another customer with an
                  // id above 0, the orders are listed for that chain pair. In every other case
                  // they are listed for the customer alone.
                  if (hodedata.getHodeModel().getLevertkundeid() != customer) {
                     if (hodedata.getHodeModel().getLevertkundeid() > 0) {
                        orders = OrdreUtils.getOrderListForKjedeKunde(customer, hodedata.getHodeModel().getLevertkundeid(), startStatus, limitStatus);
                     } else {
                        orders = OrdreUtils.getOrderListForKunde(customer, startStatus, limitStatus);
                     }
                  } else {
                     orders = OrdreUtils.getOrderListForKunde(customer, startStatus, limitStatus);
                  }
               } else {
                  orders = OrdreUtils.getOrderListForKunde(customer, startStatus, limitStatus);
               }
               // Existing orders are only offered while the current order still has no lines, and
               // only when the company setting allows the warning.
               if (orders.length != 0 && hodedata.getOrdreLinjer().getLinjer().size() == 0) {
                  if(FirmaUtil.displayMultipleOrderWarning()) {
                  ZDialog dialog = new UseExistingOrder(orders, hodedata);
                  dialog.showDialog();
                  }
               }
            }
         } finally {
            sql.close();
         }
      }

   }

    private void setLevertAddressInfoForInnkjop() {

        if (hodedata.isInnkjop()) {
            try {
                int leverandorId = hodedata.getHodeModel().getKundeid();

            DBService<leveringsadrObject> db = new DBService<>(leveringsadrObject.class);
                db.addPersistentWhere("kundeid", leverandorId, "=");
                List<leveringsadrObject> result = db.getResult();
                // A supplier with no delivery address gets the company's own address, with country
                // NO, as its only candidate.
                if (result.isEmpty()) {
                    firmaObject firmaObject = Workbench.getFirma();
                    leveringsadrObject leveringsadrObject =  new leveringsadrObject();

                    leveringsadrObject.setNavn(firmaObject.getNavn());
                    leveringsadrObject.setAdresse1(firmaObject.getAdresse1());
                    leveringsadrObject.setAdresse2(firmaObject.getAdresse2());
                    leveringsadrObject.setAdresse3(firmaObject.getAdresse3());
                    leveringsadrObject.setPostnrid(firmaObject.getPostnrid());
                    leveringsadrObject.setPoststed(firmaObject.getPoststed());
                    leveringsadrObject.setLandid("NO");

                    result.add(leveringsadrObject);
                }

                int cnt = result.size() - 1;

                // With more than one address, only those marked as standard are kept. The loop
                // runs backwards so that removing an entry does not shift the ones still to be
                // checked. If none is standard the list ends up empty and null is passed on.
                if (result.size() > 1) {
                    for (int i = cnt; i >= 0; i--) {
                        if (!result.get(i).getStandard()) {
                            result.remove(i);
                        }
                    }
                }
                subInnkjopadresser.setLevertAddress(leverandorId, result.isEmpty() ? null : result.get(0));
                }catch(Exception ex) {
                   ex.printStackTrace();
                }
        }
    }

   @Override
   public void eventOrdreRabatt(boolean gyldig) {
      // The discount is applied to lines and sum first. The field background is white in both
      // cases, and an invalid value also takes the focus back to the field.
      setRabattPaaLinjeOgSum();
      if (gyldig) {
         getSubBetaling().getComponent("RABATTPROSENT").setBackground(Color.WHITE);
      } else {
         getSubBetaling().getComponent("RABATTPROSENT").setBackground(Color.WHITE);
         getSubBetaling().getComponent("RABATTPROSENT").requestFocus();
      }
   }

   @Override
   public void eventOrdretype(int ordretype) {

   }

   @Override
   public void eventKundetype(boolean diversekunde) {
      // Purchase-line forms keep their fields as they are. Otherwise, fields are editable only for
      // a miscellaneous customer.
      if (!hodedata.isInnkjoplinjer()) {
         if (diversekunde == true) {
            enableFields(true);
            enableAdresseFields(true);
         } else {
            enableFields(false);
            enableAdresseFields(false);
         }
      }
   }

   public void enableAdresseFields(boolean b) {
      // Orders use the order address subform and purchases use the purchase address subform.
      if (!hodedata.isInnkjop()) {
         subAdresser.enableFields(b);
      } else {
         subInnkjopadresser.enableFields(b);
      }
   }

   @Override
    public void setLevMaateEditable() {
       if (getSubHode() != null) {
          JTextField levmate = (JTextField) getSubHode().getComponent("LEVERINGSMATETEKST");
          getSubHode().getComponent("LEVERINGSMATEID").setBackground(Color.WHITE);
          levmate.setFocusable(true);
          levmate.setEditable(true);
          levmate.setEnabled(true);
          // Focus moves on from the id field so that the now editable text field can be filled in.
          getSubHode().getComponent("LEVERINGSMATEID").transferFocus();
          levmate.selectAll();

       }
    }

   @Override
   public void setLevMaateError() {
      getSubHode().getComponent("LEVERINGSMATEID").setBackground(Color.RED);
      getSubHode().getComponent("LEVERINGSMATEID").requestFocusInWindow();
   }

   @Override
   public void setLevMaateOk() {
      getSubHode().getComponent("LEVERINGSMATEID").setBackground(Color.WHITE);
      getSubHode().getComponent("LEVERINGSMATETEKST").setFocusable(false);
      getSubHode().getComponent("LEVERINGSMATEID").transferFocus();

   }

   @Override
    public void setLevBetEditable() {
       if (getSubHode() != null) {
          JTextField levbet = (JTextField) getSubHode().getComponent("LEVERINGSBETTEKST");
          levbet.setFocusable(true);
          levbet.setEditable(true);
          levbet.setEnabled(true);
          getSubHode().getComponent("LEVERINGSBETID").setBackground(Color.WHITE);
          levbet.selectAll();

       }
       }

   @Override
   public void setLevBetError() {
      getSubHode().getComponent("LEVERINGSBETID").setBackground(Color.RED);
      getSubHode().getComponent("LEVERINGSBETID").requestFocusInWindow();
   }

   @Override
   public void setLevBetOk() {
      if (getSubHode() != null && getSubHode().getComponent("LEVERINGSBETID") != null) {
         getSubHode().getComponent("LEVERINGSBETID").setBackground(Color.WHITE);
         getSubHode().getComponent("LEVERINGSBETTEKST").setFocusable(false);
         getSubHode().getComponent("LEVERINGSBETID").transferFocus();
      }

   }

   @Override
   public boolean putPrisavtaleidToLinje() {
      returValue retur = new returValue();
      // When sporre is false no question is asked and the answer is false.
      if (sporre == true) {
         ZDialog dialog = Messages.getAvtaleIDMessageBox();
         dialog.showDialog();
         // A dialog result of 2 is taken as yes.
         if (dialog.getResult() == 2) {
            retur.setRetur(true);
         } else {
            retur.setRetur(false);
         }
      }
      return retur.isRetur();
   }

   @Override
   public boolean putLageridToLinje() {
      returValue retur = new returValue();
      ZDialog dialog = Messages.getLagerIDMessageBox();
      dialog.showDialog();
      if (dialog.getResult() == 2) {
         retur.setRetur(true);
      } else {
         retur.setRetur(false);
      }
      return retur.isRetur();
   }

   /**
    * A small holder for the dialog answer, which starts as false.
    */
   private class returValue {
      private boolean retur = false;

      returValue() {
      }

      public void setRetur(boolean retur) {
         this.retur = retur;
      }

      public boolean isRetur() {
         return this.retur;
      }
   }

   public void setVarelinje(SubformVarelinje varelinje) {
      this.varelinje = varelinje;
   }

   public void setUpdateSum(boolean UpdateSum) {
      this.UpdateSum = UpdateSum;
   }

   @Override
   public void slett() {
      // The dbkey is read before deleting and compared with what is shown afterwards. If the form
      // now shows nothing or another record, the parent form goes back to its earlier panel.
      String x = ((ObjectDataKey)data.getModel()).getDbkey();
      delete();
         String y = ((ObjectDataKey)data.getPresentation().getBean()).getDbkey();
         if (superForm != null && (y == null || !y.equals(x))) {
            superForm.setOldMainPanel();
         }
   }

   protected void checkForEhf() {
      if (!EhfOptionsPage.isCheckForNewEHFCustomers()) {
         return;
      }
      int kundeid1 = hodedata.getHodeModel().getKundeid();
      if (kundeid1 != 0) {
         // Reading the flag also resets it to false, so the EHF question is asked at most once for
         // each time the flag was set to true for this customer.
         Boolean get = customerSupportEHF.get(kundeid1);
         customerSupportEHF.put(kundeid1, false);
         if (get != null && get) {

            if (EhfOptionsPage.isCanSendEHF()) {
               if (EHFInvoiceTargetDiscoverer.isAskAboutCustomer(kundeid1)) {
                  if (QuestionDialogHelper.showQuestionMessageBox("EHF Forsendelse", "Denne kunden kan motta EHF. Ønsker du å opprette en forsendelse?")) {
                     new AutoCreateEHFInvoiceJobAction(kundeid1).actionPerformed(null);
                  }
               } else {
                  // When the customer should not be asked, it is ignored from then on, and the
                  // user is told how to create the shipment by hand.
                  EHFInvoiceTargetDiscoverer.setIgnoreCustomerInTheFuture(kundeid1);
                  MessageBox.createErrorMessageBox("Ehf forsendelse", "Du kan når som helst manuelt opprette en ehf forsendelse mot kunden fra kundebilde").showDialog();
               }
            } else if (EHFInvoiceTargetDiscoverer.isAllowOrderEhf()) {
               if (QuestionDialogHelper.showQuestionMessageBox("EHF Forsendelse", "Denne kunden kan motta elektronisk faktura på EHF formatet, ønsker du å bestille EHF nå?")) {
                  new ShowOptionsAction(GarrevexOptionsCategory.GENERAL, EhfOptionsPage.NAME, false).actionPerformed(null);
                  if (EhfOptionsPage.isCanSendEHF()) {
                     new AutoCreateEHFInvoiceJobAction(kundeid1).actionPerformed(null);
                  } else {
                     MessageBox.createMessageBox("Bestill EHF", "Du kan når som helst bestille EHF ved å besøke Fil->Klient Innstillinger-Generlt->EHF").showDialog();
                  }
               } else {
                  // Declining to order EHF turns off future offers to order it.
                  EHFInvoiceTargetDiscoverer.setAllowOrderEhf(false);
                  MessageBox.createMessageBox("Bestill EHF", "Du kan når som helst bestille EHF ved å besøke Fil->Klient Innstillinger-Generlt->EHF").showDialog();
   
               }
            }
         }
      }
   }

   protected boolean verifyDimensions() {
      String verifyDimensions = OrdreUtils.verifyDimensions(hodedata.isInnkjop(), (hodeObject) data.getModel());
      if (verifyDimensions != null && !verifyDimensions.isEmpty()) {
         MessageBox.createMessageBox("Feil på dimensjoner", "Du har glemt å fylle ut alle påkrevde dimensjoner:\n\n" + verifyDimensions).showDialog();
         tab.setSelectedIndex(1);
         // The result is stored in saveSuccessfull as well as returned. Tab 1 is selected so the
         // missing dimensions can be filled in.
         return saveSuccessfull = false;
      }
      // When the dimensions are complete, the outcome depends on the shipment check.
      return saveSuccessfull = verifyShipments();
   }

   @Override
   public void lagreEndring() {
      hodedata.getHodeModel();
      updateDeliveryTime(hodedata.getHodeModel());
      super.lagreEndring();
   }

   @Override
   public void lagre() {
      // A blocked customer stops the save before anything is written.
      if (!verifyCustomerOrderBlock()) {
         return;
      }
      // The estimated delivery date is updated before saving so that it is stored with the header.
      updateDeliveryTime(hodedata.getHodeModel());
      super.lagre();
      // Dimensions are checked after the save has run, and EHF is then offered.
      if (verifyDimensions()) {
      }
      checkForEhf();
   }

   public void setOrdreDao(OrdreDAO hodedata) {
      this.hodedata = hodedata;
   }

   @Override
   public OrdreDAO getOrdreDao() {
      return this.hodedata;
   }

   public void closeAndShowError(int hodeid) {
      // Changes are reset first so that closing does not ask to save the stale edits.
      data.getPresentation().resetChanged();
      // Shows the other user's change time as day.month.year hours:minutes.
      SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");
      MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil på endring", "Denne orderen har blitt endret etter du åpnet den av:\n"
            + OrderConcurrentUtil.getOrderChangedByAsUserName(hodeid) + " ved tidspunktet "
            + sdf.format(OrderConcurrentUtil.getOrderChangedDate(hodeid)) + "."
            + "\nDu må gjøre dine endringer på nytt.").showDialog();
      // Inside a parent form the parent is refreshed and shows its earlier panel. A standalone
      // form is closed.
      if (superForm != null) {
         updateSuperForm();
         superForm.setOldMainPanel();
      } else {
         close();
      }
   }

   private void updateDeliveryTime(hodeObject h) {
      // Only sales orders get an estimated delivery date. Purchases are left unchanged.
      if (!hodedata.isInnkjop()) {
         DeliveryDateUtil.updateEstimatedDeliverydateForOrdre(h);
      }
   }

   private OrdreForm getOrdreForm() {
      return this;
   }

   @Override
   public boolean isProjectReservation() {
      return projectReservation;
   }

   public void setProjectReservation(boolean projectReservation) {
      this.projectReservation = projectReservation;
   }
   
}
