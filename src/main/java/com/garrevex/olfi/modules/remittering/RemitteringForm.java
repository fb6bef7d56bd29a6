/*
 * Top-level remittance form with four tabs: proposals, sending, import and overview. If no
 * domestic remittance bank account is configured, it first swaps in the setup form and shows a
 * prompt. Tabs other than the first are built on first selection, and the selected tab is
 * refreshed on each tab change and on activate.
 */
package com.garrevex.olfi.modules.remittering;

import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.formRemitteringsOppsett;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RemitteringForm extends dataForm {
   private JideTabbedPane tabPane = null;

   private ForslagForm forslagForm = null;
   private SendeForm sendeForm = null;
   private InnlesningForm innlesningForm = null;
   private OversiktForm oversiktForm = null;
   
   public RemitteringForm() {
      super(null, new DBService(telepayObject.class), forms_2.form_remittering, forms_2.form_remittering, false);
      buildForeground();
   }

   private void buildForeground() {

      // A value of 0 means no domestic account is set. The setup form replaces the main panel, and
      // the message is queued with invokeLater so it appears after the panel switch has been
      // processed.
      if (Workbench.getFirma().getRembankkontoidinnland() == 0) {
         formRemitteringsOppsett ro = new formRemitteringsOppsett();
         ro.activate();
         ro.setSuperForm(getMainForm(), null);
         getMainForm().setNewMainPanel(null, ro);

         SwingUtilities.invokeLater(new Runnable() {
            public void run() {
               MessageBox.createMessageBox("Remittering", "Fyll inn bankkonto").showDialog();
            }
         });
      }

      JPanel mainPanel = new JPanel(new BorderLayout());
      tabPane = new JideTabbedPane();

      try {
         // Only the proposal tab is built up front. It becomes selected when it is added, before
         // the change listener below exists, so no event would build it.
         forslagForm = new ForslagForm((DBService)data);
         forslagForm.buildForeground();
         tabPane.add("Opprette / vedlikeholde oppdrag", forslagForm);

         sendeForm = new SendeForm((DBService)data);
         tabPane.add("Sende oppdrag", sendeForm);

         innlesningForm = new InnlesningForm((DBService)data);
         tabPane.add("Innlesning av oppdrag", innlesningForm);

         oversiktForm = new OversiktForm((DBService)data);
         tabPane.add("Oppdragsoversikt", oversiktForm);
         
         mainPanel.add(tabPane, BorderLayout.CENTER);

         setMainComponent(mainPanel);

         // The listener is attached after all tabs are added, so adding tabs fires no builds. Each
         // branch calls buildForeground before any refresh, because the refresh methods rely on
         // components built there.
         tabPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
               if (tabPane.getSelectedComponent() == forslagForm) {
                  forslagForm.buildForeground();
                  forslagForm.updateTable();
               } else if (tabPane.getSelectedComponent() == sendeForm) {
                  sendeForm.buildForeground();
                  sendeForm.activate();
               } else if (tabPane.getSelectedComponent() == innlesningForm) {
                  innlesningForm.buildForeground();
               } else if (tabPane.getSelectedComponent() == oversiktForm) {
                  oversiktForm.buildForeground();
                  oversiktForm.updateTable();
               }

            }
         });

      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Refreshes the visible tab when the form is reactivated. The import tab has no refresh step
    * here. The null check covers calls made before buildForeground has created the tab pane.
    */
   public void activate() {
      super.activate();
      if (tabPane == null) {
         return;
      }

      if (tabPane.getSelectedComponent() == forslagForm) {
         forslagForm.updateTable();
      } else if (tabPane.getSelectedComponent() == sendeForm) {
         sendeForm.activate();
      } else if (tabPane.getSelectedComponent() == oversiktForm) {
         oversiktForm.updateTable();
      }
   }
 }
