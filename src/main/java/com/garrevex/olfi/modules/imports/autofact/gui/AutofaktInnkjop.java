/*
 * Turns an incoming EdiOrder into a new purchase order in an embedded InnkjopForm. build first
 * checks that the seller's organisation number gives a known supplier and that checkVarer flags no
 * lines. Flagged lines are shown in an AutofaktVareForm, and closing it rebuilds everything.
 * addInnkjop then fills a fresh header and lines from the EDI order. The embedded form's
 * menuAction records the hodeid, updates stock and project links, and closes this wrapper.
 */
package com.garrevex.olfi.modules.imports.autofact.gui;

import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.IDBroker;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.importer.sourceprocessors.manualprocessing.EDIUtil;
import com.garrevex.olfi.modules.imports.ImportOrdrelinjeUtil;
import com.garrevex.olfi.modules.innkjop.InnkjopForm;
import com.garrevex.olfi.modules.innkjop.ledger.InnkjopLedgerUtil;
import com.garrevex.olfi.modules.lager.fifoUtils;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.project.util.ProjectReservationUtil;
import com.garrevex.olfi.tool.DataFormUtil;
import com.garrevex.server.utils.ExistUtils;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.commons.beanutils.BeanUtils;

public class AutofaktInnkjop extends dataForm {

  EdiOrder ao = null;
  int hodeid = 0;

  public int getHodeid() {
    return hodeid;
  }

  public void setHodeid(final int hodeid) {
    this.hodeid = hodeid;
  }

  public AutofaktInnkjop(final EdiOrder ao) {
    super("Autofakt til innkjøp", "Autofakt til innkjøp");

    this.ao = ao;
    build();
  }

  @Override
  public void lagre() {

  }

  public void build() {

    try {
      final leverandorObject supplier = leverandorUtil.getLeverandorByOrgnr(ao.getSellerOrganizationNumber());
      // A missing supplier, or one without a database key, closes the form at once. A lookup
      // exception is only reported, and the build carries on.
      if (supplier == null || supplier.getDbkey() == null) {
        // Leverandøren eksisterer ikke. Returnerer denne.
        // TODO: Opprett leverandør
        vCloseNow("Exit");
        close();
        return;
      }
    } catch (final Exception e) {
      e.printStackTrace();
      MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("ui.text.errorTitle"), ResourceManager.getString("ui.text.errorText"), e).showDialog();
    }
    // Lines returned by checkVarer are shown for correction first. Closing that view rebuilds from
    // the top, so the purchase form appears only once the list comes back empty.
    final List<EanLineObject> err = EDIUtil.checkVarer(ao);
    if (err.size() != 0) {
      final AutofaktVareForm view = new AutofaktVareForm(err) {
        @Override
        public void closeForm() {
          AutofaktInnkjop.this.buildNew();
        }
      };
      add(view, BorderLayout.CENTER);
    } else {
      // BuildOrderform
      addInnkjop();
    }
  }

  private void buildNew() {
    // Queued on the event thread. The rebuild clears this panel, reruns build (including the
    // supplier check) and repaints.
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        removeAll();
        build();
        updateUI();
      }
    });
  }

  private void vCloseNow(final String x) {
    menuAction(x);
  }

  public void addInnkjop() {
    try {

      final InnkjopForm orderForm = new InnkjopForm() {
        @Override
        public void menuAction(final String action) {
          // Saving is refused while required dimensions are missing; the message lists them and
          // the form stays open.
          final String verifyDimensions = OrdreUtils.verifyDimensions(false, getOrdreDao().getHodeModel());
          if (verifyDimensions != null && !verifyDimensions.isEmpty()) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil på dimensjoner", "Du har glemt å fylle ut alle påkrevde dimensjoner:\n\n" + verifyDimensions).showDialog();
            return;
          }
          super.menuAction(action);
          AutofaktInnkjop.this.setHodeid(getOrdreDao().getHodeModel().getHodeid());
          // Check if project and hge to link
          final List lines = getOrdreDao().getOrdreLinjer().getLinjer();
          // Stock-managed lines get purchase status 1 on their FIFO line. When the header's
          // project exists and has automatic registration on, each line's delivered quantity is
          // reserved on that project.
          for (int i = 0; i < lines.size(); i++) {
            final linjeObject lineObj = (linjeObject) lines.get(i);
            if (lineObj.getLagerstyring()) {
              fifoUtils.setinnkjopstatusOnFifoLinje(1, lineObj.getLinjeid());
            }
            final String prosjektid = getOrdreDao().getHodeModel().getProsjektid();
            if (prosjektid != null && ExistUtils.doRecordExist(prosjektid, "prosjekt")) {
              if (getOrdreDao().getHodeModel().getProsjekt_autoinnmelding()) {
                ProjectReservationUtil.addVarerFromInnkjopNonAttached(lineObj, getOrdreDao().getHodeModel(), lineObj.getAntalllevert());
              }
            }
          }
          AutofaktInnkjop.this.vCloseNow(action);
        }
      };
      DataFormUtil.removeDefaultToolbarButtons(orderForm);
      DataFormUtil.addSaveAndCloseToolbarButton(orderForm);
      orderForm.setSuperForm(getSuperForm(), null);
      orderForm.activate();
      orderForm.getOrdreDao().setAutoLagreLinje(false);
      orderForm.getOrdreDao().ny();

      // Detect if existing order
      orderForm.getOrdreDao().setInnkjop(true);
      final hodeObject hode = orderForm.getOrdreDao().getHodeModel();

      // When the order number is 0, a new purchase ID is reserved and used as both order and
      // purchase number, e.g. 5012 for both. Otherwise the purchase number copies the order
      // number.
      if (ao.getOrdrenr() == 0) {
        final int innkjopId = IDBroker.getInstance().getNextInnkjopID();
        ao.setOrdrenr(innkjopId);
        ao.setInnkjopsnr(innkjopId);
      } else {
        ao.setInnkjopsnr(ao.getOrdrenr());
      }
      // Copies same-named bean properties from the EDI order into the header. The lines below then
      // clear dbkey and force NOK with rate and factor 1, overriding any copied values.
      BeanUtils.copyProperties(hode, ao);
      hode.setDbkey(null);
      hode.setVfaktor(new BigDecimal("1"));
      hode.setOrdretypeid(10030);
      hode.setValutaid("NOK");
      hode.setValutakurs(new BigDecimal("1"));
      hode.setValutaenhettype(true);
      hode.setLevfakturanr(ao.getFakturanr() + "");

      try {
        final leverandorObject supplier = leverandorUtil.getLeverandorByOrgnr(ao.getSellerOrganizationNumber());
        if (supplier != null) {
          // The supplier's id goes into the header's kundeid and is later copied to every line's
          // leverandorid. A non-empty bank account from the EDI order is saved as the supplier's
          // account number.
          hode.setKundeid(supplier.getLeverandorid());
          if (ao.getBankAccount() != null && !ao.getBankAccount().isEmpty()) {
            InnkjopLedgerUtil.saveLeverandorKontonr(ao.getBankAccount(), supplier.getLeverandorid());
          }
        }
      } catch (final Exception e) {
        e.printStackTrace();
        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("ui.text.errorTitle"), ResourceManager.getString("ui.text.errorText"), e).showDialog();
      }

      for (int i = 0; i < ao.getOrderLines().size(); i++) {
        final linjeObject sourceLine = (linjeObject) ao.getOrderLines().get(i);
        final linjeObject line = new linjeObject();

        // An empty or null article id is taken from the supplier article id, which changes the
        // source line itself before it is copied.
        if (sourceLine.getVareid() == null || sourceLine.getVareid().length() == 0) {
          sourceLine.setVareid(sourceLine.getLeverandorvareid());
        }

        BeanUtils.copyProperties(line, sourceLine);
        line.setLeverandorid(hode.getKundeid());
        orderForm.getOrdreDao().getNewOrdreLinje(line);
        // Price, name and cost price are set again from the source after getNewOrdreLinje, so the
        // source values are what remain on the line.
        line.setEnhetspris(sourceLine.getEnhetspris());
        line.setVarenavn(sourceLine.getVarenavn());
        // print kostpris
        System.out.println("Kostpris: " + sourceLine.getKostpris());
        line.setKostpris(sourceLine.getKostpris());

        line.setLinjenr(i);
        final BigDecimal enhetspris = line.getEnhetspris();
        line.setEnhetspris(BigDecimal.ZERO); // Reset
        line.setEnhetspris(enhetspris);

        if (line.getVareid() != null) {
          ImportOrdrelinjeUtil.setCoreNoPrice(line.getVareid(), line);
        }
        try {
          // The currency unit price is the unit price divided by the currency factor, rounded half
          // up to two decimals, e.g. 100 / 3 gives 33.33. If this or the sum calculation throws,
          // the line is still added.
          line.setVenhetspris(line.getEnhetspris().divide(line.getValutafaktor(), 2, BigDecimal.ROUND_HALF_UP));
          OrdreUtils.calcLinjeSummer(line);
        } catch (final Exception e) {
        }
        orderForm.getOrdreLinjer().getLinjer().add(line);

      }

      hode.setFakturadato(ao.getFakturadato());
      hode.setForfallsdato(ao.getForfallsdato());

      add(orderForm, BorderLayout.CENTER);
      orderForm.updateUI();
      orderForm.updateTable(true, false);

    } catch (final Exception e) {
      e.printStackTrace();
      MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("ui.text.errorTitle"), ResourceManager.getString("ui.text.errorText"), e).showDialog();
    }
  }
}
