/*
 * Shows the license agreement in a read-only editor pane whose page comes from a URL resolved
 * through ResourceManager, with accept and decline radio buttons below it. Each radio action fires
 * a raw numbered button event on NEXT and then writes the shared flag. The events fired here reuse
 * the same raw codes that setupWizardButtons sends to BACK and NEXT. Decline starts out selected.
 */
package com.garrevex.db.wizard.pages;

import com.jgoodies.swing.util.UIFactory;
import com.jidesoft.wizard.AbstractWizardPage;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.db.wizard.GarrevexSetupDialog;
import com.garrevex.gui.components.ZPanel;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/**
 * License step of the setup wizard; the user must pick accept or decline, and the choice is stored
 * in the shared GarrevexSetupDialog.licenseAccepted flag.
 */
public class LicensePage extends AbstractWizardPage{

   private JEditorPane licensePane;
   private JRadioButton acceptRadio;
   private JRadioButton declineRadio;

   public LicensePage(){
      super(GarrevexSetupDialog.LICENSEPAGE,ResourceManager.getString("license.page.text"));
   }

   @Override
   public int getLeftPaneItems(){
      return 0;
   }

   @Override
   public void setupWizardButtons(){
      // Button events are sent as raw integer codes. The radio actions below send 3301 and 3302
      // again, this time to NEXT.
      fireButtonEvent(3301, "BACK");
      fireButtonEvent(3302, "NEXT");
      fireButtonEvent(3300, "FINISH");

   }

   @Override
   public JComponent createWizardContent(){
      ZPanel panel = new ZPanel();

      licensePane = new JEditorPane();
      licensePane.setBackground(UIFactory.getLightBackground());
      licensePane.setMargin(new Insets(0,10,0,5));
      licensePane.setEditable(false);
      // If the agreement URL cannot be loaded, the IOException is only printed, and the page is
      // still built with the pane left unloaded.
      try{
         String urlName = ResourceManager.getString("license.agreement.path");
         licensePane.setPage(ResourceManager.getURL(urlName));
      }catch(IOException ex){
         ex.printStackTrace();
      }
      JScrollPane pane = new JScrollPane(licensePane);
      panel.add(pane);

      panel.setBorder(getContentThinBorder());

      acceptRadio = new JRadioButton(new AbstractAction(ResourceManager.getString("license.page.accept")){

         public void actionPerformed(ActionEvent e){
            // Accept fires code 3301 on NEXT before it sets the flag to true.
            fireButtonEvent(3301, "NEXT");
            GarrevexSetupDialog.licenseAccepted = true;
         }

      });

      declineRadio = new JRadioButton(new AbstractAction(ResourceManager.getString("license.page.decline")){

         {
            // The instance initializer marks decline as selected without running actionPerformed,
            // so licenseAccepted keeps its earlier value until a radio button is actually clicked.
            putValue(Action.SELECTED_KEY, Boolean.TRUE);
         }

         public void actionPerformed(ActionEvent e){
            // Decline fires code 3302 on NEXT and clears the flag.
            fireButtonEvent(3302, "NEXT");
            GarrevexSetupDialog.licenseAccepted = false;
         }

      });

      // The group makes accept and decline mutually exclusive.
      ButtonGroup group = new ButtonGroup();
      group.add(acceptRadio);
      group.add(declineRadio);

      ZPanel radioPanel = new ZPanel();
      radioPanel.add(acceptRadio, BorderLayout.NORTH);
      radioPanel.add(declineRadio, BorderLayout.SOUTH);

      panel.add(radioPanel, BorderLayout.SOUTH);

      return panel;

   }

}
