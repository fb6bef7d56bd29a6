/*
 * Sending tab that writes a telepay payment file to the configured output folder, either for the
 * current proposals or as a rerun of an earlier order picked from a list. An optional common
 * payment date is first written to the user's proposal lines. After a successful write, it can
 * print the order list, and it always shows a summary of transaction count and total.
 * buildForeground must run before any button action, because the handlers read the components it
 * wires up.
 */
package com.garrevex.olfi.modules.remittering;

import com.jidesoft.swing.JideSwingUtilities;
import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.remittering.io.BF04Record;
import com.garrevex.olfi.modules.remittering.io.BF23Record;
import com.garrevex.olfi.modules.remittering.io.TelepayParser;
import com.garrevex.olfi.modules.remittering.io.TelepayRecord;
import com.garrevex.olfi.modules.remittering.ny.RemitConfig;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.parameters;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SendeForm extends dataForm implements ActionListener {
   private JDatePicker betalingsdato = null;
   private JCheckBox betalePaaDato = null;
   private JCheckBox skrivUtOppdrag = null;
   private JButton danneGrunnlag = null;
   private JButton omkjoring = null;
   private JButton omkjoringUtskrift = null;
   private JComboBox oppdragsnrListe = null;

   private boolean init = false;
   private boolean skalSkriveListe = false;

   public SendeForm(DBService data) {
      super(forms_2.getForm            (forms_2.form_remittering_sending), data, forms_2.form_remittering + "2",
            forms_2.form_remittering, false);
   }

   /**
    * Wires the form's components once. The buttons share this object as their ActionListener and
    * are told apart in actionPerformed.
    */
   public void buildForeground() {
      if (!init) {
         init = true;

         betalingsdato = new JDatePicker();
         replaceComponent("BETALINGSDATO", betalingsdato);

         betalePaaDato = (JCheckBox) getComponent("FELLESBETALINGSDATO");
         // The date picker is usable only while the common-date box is ticked.
         betalePaaDato.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
               if (betalePaaDato.isSelected()) {
                  betalingsdato.setEnabled(true);
               } else {
                  betalingsdato.setEnabled(false);
               }

            }
         });

         skrivUtOppdrag = (JCheckBox) getComponent("SKRIVUT");
         // The flag mirrors the checkbox and is read after a successful file write.
         skrivUtOppdrag.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
               if (skrivUtOppdrag.isSelected()) {
                  skalSkriveListe = true;
               } else {
                  skalSkriveListe = false;
               }
            }
         });
         
         danneGrunnlag = (JButton) getComponent("GENEREROPPDRAG");
         danneGrunnlag.addActionListener(this);

         omkjoring = (JButton) getComponent("GENEREREOMKJORING");
         omkjoring.addActionListener(this);

         omkjoringUtskrift = (JButton) getComponent("SKRIVUTOMKJORIN");
         omkjoringUtskrift.addActionListener(this);

         ((JTextField) getComponent("OPPDRAGSFIL")).setText(RemitConfig.getInputFolder().getAbsolutePath());
         ((JTextField) getComponent("OPPDRAGSFILOMKJORING")).setText(RemitConfig.getInputFolder().getAbsolutePath());

         // This must follow the button lookups above, because initializeOppdragsliste enables or
         // disables the rerun buttons.
         oppdragsnrListe = initializeOppdragsliste();
         replaceComponent("OMKJORINGOPPDRAG", oppdragsnrListe);
      }
   }

   public void activate() {
      super.activate();
      ((JTextField) getComponent("OPPDRAGSFIL")).setText(RemitConfig.getInputFolder().getAbsolutePath());
      ((JTextField) getComponent("OPPDRAGSFILOMKJORING")).setText(RemitConfig.getInputFolder().getAbsolutePath());
   }

   /**
    * The new-order button passes 0 to createTelepayFile, and the rerun button passes the order
    * number chosen in the list. The list holds Integer items, which makes the casts valid.
    */
   public void actionPerformed(ActionEvent evt) {
      if (evt.getSource() == danneGrunnlag) {
         createTelepayFile(0);
      } else if (evt.getSource() == omkjoring) {
         createTelepayFile(((Integer) oppdragsnrListe.getSelectedItem()).intValue());
      } else if (evt.getSource() == omkjoringUtskrift) {
         parameters p = new parameters();
         reportQue rep = new reportQue();
         
         rep.addReport(reportUtil.oppdragsliste, "telepay.OPPDRAGSNR", ((Integer) oppdragsnrListe.getSelectedItem()).intValue(), p);
         rep.printReport();
      }
   }

   private JComboBox initializeOppdragsliste() {
      JComboBox combobox = new JComboBox();
      combobox.setName("OMKJORINGOPPDRAG");

      jData jdata = new jData();
      try {
         // Collects each order number that has lines beyond proposal status, newest first, as
         // candidates for a rerun.
         jdata.query("select distinct oppdragsnr from telepay where status!=" + RemitteringUtils.STATUS_FORSLAG + " order by oppdragsnr desc");

         if (jdata.gotoFirst()) {
            do {
               combobox.addItem(new Integer(jdata.getPropertyint("oppdragsnr")));
            } while (jdata.gotoNext());
         }
      }
      finally {
         // The connection is closed even if the query throws.
         jdata.close();
      }

      // With no sent orders, the list and both rerun buttons are disabled, so an action never
      // reads a null selection from an empty list.
      if (combobox.getItemCount() == 0) {
         combobox.setEnabled(false);
         omkjoring.setEnabled(false);
         omkjoringUtskrift.setEnabled(false);
      } else {
         combobox.setEnabled(true);
         omkjoring.setEnabled(true);
         omkjoringUtskrift.setEnabled(true);
      }

      return combobox;
   }

  
   private void createTelepayFile(int oppdragsnr) {
      
      // Two checks stop the run, each with an error dialog: no configured output folder, or a
      // folder that does not exist.
      File outputFile = RemitConfig.getOutputFile();
      if (outputFile == null) {
         MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Oppdragskatalog", "Oppdragsfil ikke angitt").showDialog();
         return;
      }

      if (!outputFile.exists()) {
         MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Oppdragskatalog",
                                          "Oppdragskatalog er ikke tilgjengelig.\r\n" + outputFile.getAbsolutePath()).showDialog();
         return;
      }

      Date betdato = null;

      // A common payment date overwrites the due date of each of the user's lines still in
      // proposal status before the file is built.
      if (betalePaaDato.isSelected()) {
         // The picker date is converted to java.sql.Date for the JDBC update.
         betdato = new java.sql.Date(betalingsdato.getSelectedDate().getTime());
         updateBetalingsdato(betdato);
      }

      RemitteringUtils remutil = new RemitteringUtils();
      // A null parser ends the run silently here, with no file, report or summary.
      TelepayParser parser = remutil.createTelepayFile(oppdragsnr, betdato);
      if (parser == null) {
         return;
      }

      try {
         // The file is always named remit.txt inside the output folder. A RuntimeException while
         // writing is shown and stops the run before printing or the summary.
         parser.writeToFile(new File(outputFile.getAbsolutePath(), "remit.txt").getAbsolutePath());
      } catch (RuntimeException e) {
         MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Oppdragskatalog", e.getMessage()).showDialog();
         return;
      }

      if (skalSkriveListe) {
         parameters p = new parameters();
         reportQue rep = new reportQue();
         
         rep.addReport(reportUtil.oppdragsliste, "telepay.OPPDRAGSNR", parser.getOppdragsnr(), p);
         rep.printReport();
      }
      
      createReportPanel(parser);
   }

   /**
    * Sets the due date of the current user's proposal lines to the chosen payment date.
    */
   private void updateBetalingsdato(Date betdato  ) {
      jData jdata = new jData();
      try {
         // Affects all the user's proposal lines, not only those of one order.
         jdata.updatePreparedStatment("update telepay set forfallsdato=? where status=? and brukerid=?",
               betdato, RemitteringUtils.STATUS_FORSLAG, Workbench.getUser().getSelgerid());
      } catch (java.sql.SQLException e) {
         e.printStackTrace();
      }
      finally {
         jdata.close();
      }
   }

   /**
    * Sums invoice amounts over BETFOR23 and BETFOR04 records and counts them; all other record
    * types are skipped. For example, BETFOR23 lines of 100.00 and 50.50 plus a BETFOR04 of 20.00
    * give 3 transactions and a total of 170.50.
    */
   private void createReportPanel(TelepayParser parser) {
      if (parser == null) {
         return;
      }
      StringBuilder sb = new StringBuilder();
      
      sb.append("Oppdragsnr: ").append(parser.getOppdragsnr()).append("\r\n");
      List  linjer  = parser.getLinjer();
      BigDecimal  sum  = BigDecimal.ZERO; 
      int  antTrans = 0;
      for (int i = 0;i < linjer.size(); i++) {
         TelepayRecord rec = (TelepayRecord)linjer.get(i);
         if (rec.getTransaksjonskode().equals("BETFOR23")) {
            BF23Record bf23 = (BF23Record) rec;
            sum = sum.add(bf23.getFakturabelop());
            antTrans++;
         } 
         if (rec.getTransaksjonskode().equals("BETFOR04")) {
            BF04Record bf04 = (BF04Record) rec;
            sum = sum.add(bf04.getFakturabelop());  
            antTrans++;
         }
      }

      sb.append("Antall transaksjoner: " + antTrans + "\r\n");
      sb.append("Totalsum: " + FormatHelper.formatDecimal(sum) +"\r\n");
      // The dialog is packed to its preferred size, centred and shown.
      ResultDialog result = new ResultDialog("Remitteringsresultat", sb.toString());
      result.pack();
      JideSwingUtilities.centerWindow(result);
      result.setVisible(true);
   }
}
