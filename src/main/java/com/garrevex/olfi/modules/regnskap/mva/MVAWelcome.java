/*
 * Builds the welcome panel for the VAT returns screen. It places a read-only text area across the
 * top, a legend of term status icons on the left and an Altinn settings or licence box on the
 * right. The constructor calls init once, so AltinnUtil's use and licence checks are read only
 * while the panel is being built. A later change to those settings shows only in a newly created
 * panel. Every section is a ZPanel placed with BorderLayout constraints, and the two lists use
 * SpringUtilities compact grids.
 */
package com.garrevex.olfi.modules.regnskap.mva;

import com.jgoodies.swing.panels.GradientBackgroundPanel;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideTitledBorder;
import com.jidesoft.swing.PartialEtchedBorder;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.altinn.AltinnUtil;
import com.garrevex.olfi.modules.altinn2.ui.AltinnOptionsPage;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;

import com.jidesoft.swing.PartialSide;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;

public class MVAWelcome extends GradientBackgroundPanel{
	
	public MVAWelcome(){
		init();
	}
	
	/**
	 * Each side column is wrapped in its own ZPanel and placed under NORTH, so its content sits at
	 * the top of the column.
	 */
	public void init(){
	
		ZPanel panel = new ZPanel();
		ZPanel temp;
		
		panel.add(getMVAText(), BorderLayout.NORTH);
		// The assignment inside the add call reuses temp, so the next line fills the column panel
		// that was just added.
		panel.add(temp = new ZPanel(), BorderLayout.WEST);
		temp.add(getIconTypes(), BorderLayout.NORTH);
		panel.add(temp = new ZPanel(), BorderLayout.EAST);
		temp.add(getSettingsInfo(), BorderLayout.NORTH);
		
		// Insets are 4 top, 2 left, 0 bottom and 2 right.
		panel.setBorder(new EmptyBorder(4,2,0,2));
		
		
		add(panel);
		
	}
	
	public JPanel getBanner(){
		return new ZBanner("Omsetningsoppgaver");
	}
	
	/**
	 * Returns a one-column grid of two titled groups, normal terms and extra terms, each listing a
	 * status label with its icon. With Altinn in use, each group has three rows (open, approved,
	 * sent) with icons from altinn.* keys. Otherwise each group has two rows (open, finished) with
	 * icons from mva.* keys.
	 */
	public JPanel getIconTypes(){
		// This instance is used only by the non-Altinn branch for its first group; the Altinn
		// branch replaces it before adding anything.
		ZPanel a = new ZPanel(new SpringLayout());
		ZPanel temp;
		JLabel temp2;
		
			
		temp = new ZPanel(new SpringLayout());
	
			if(AltinnUtil.isUseAltinn()){
				temp.add(a = new ZPanel(new SpringLayout()));
				a.setBorder(BorderFactory.createCompoundBorder(new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED,PartialSide.NORTH),"Normale terminer",JideTitledBorder.LEADING,JideTitledBorder.ABOVE_TOP), BorderFactory.createEmptyBorder(3,0,2,2)));
				a.add(temp2 = new JLabel("Åpen termin"));
				temp2.setIcon(GarrevexIcons.getIcon("images/16/information.png"));
				a.add(temp2 = new JLabel("Godkjent termin"));
				temp2.setIcon(ResourceManager.getIcon("altinn.approved"));
				a.add(temp2 = new JLabel("Termin sent til alltin"));
				temp2.setIcon(ResourceManager.getIcon("altinn.receipt"));
				// The grid must be built after the last label is added, because the row count
				// comes from the current component count; three labels give a 3 by 1 grid with no
				// padding.
				SpringUtilities.makeCompactGrid(a, a.getComponentCount(), 1, 0, 0, 0, 0);
				
				
				temp.add(a = new ZPanel(new SpringLayout()));
				a.setBorder(BorderFactory.createCompoundBorder(new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED,PartialSide.NORTH),"Ekstraterminer",JideTitledBorder.LEADING,JideTitledBorder.ABOVE_TOP), BorderFactory.createEmptyBorder(3,0,2,2)));
				a.add(temp2 = new JLabel("Åpen ekstratermin"));
				temp2.setIcon(ResourceManager.getIcon("altinn.openE"));
				a.add(temp2 = new JLabel("Fullført ekstratermin"));
				temp2.setIcon(ResourceManager.getIcon("altinn.approvedE"));
				a.add(temp2 = new JLabel("Innsent ekstratermin til Altinn"));
				temp2.setIcon(ResourceManager.getIcon("altinn.receiptE"));
				SpringUtilities.makeCompactGrid(a, a.getComponentCount(), 1, 0, 0, 0, 0);
			
			}else{
				
				temp.add(a);
				a.setBorder(BorderFactory.createCompoundBorder(new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED,PartialSide.NORTH),"Normale terminer",JideTitledBorder.LEADING,JideTitledBorder.ABOVE_TOP), BorderFactory.createEmptyBorder(3,0,2,2)));
				a.add(temp2 = new JLabel("Åpen termin"));
				temp2.setIcon(ResourceManager.getIcon("mva.open"));
				a.add(temp2 = new JLabel("Fullført termin"));
				temp2.setIcon(ResourceManager.getIcon("mva.approved"));
				SpringUtilities.makeCompactGrid(a, a.getComponentCount(), 1, 0, 0, 0, 0);
				
				
				temp.add(a = new ZPanel(new SpringLayout()));
				a.setBorder(BorderFactory.createCompoundBorder(new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED,PartialSide.NORTH),"Ekstraterminer",JideTitledBorder.LEADING,JideTitledBorder.ABOVE_TOP), BorderFactory.createEmptyBorder(3,0,2,2)));
				a.add(temp2 = new JLabel("Åpen ekstratermin"));
				temp2.setIcon(ResourceManager.getIcon("mva.openE"));
				a.add(temp2 = new JLabel("Fullført ekstratermin"));
				temp2.setIcon(ResourceManager.getIcon("mva.approvedE"));
				SpringUtilities.makeCompactGrid(a, a.getComponentCount(), 1, 0, 0, 0, 0);
			}
			
		// Both branches add two group panels, so the outer grid is always 2 rows by 1 column.
		SpringUtilities.makeCompactGrid(temp, temp.getComponentCount(), 1, 0, 0, 0, 0);
		return temp;
	}
	
	/**
	 * The area is made transparent, read-only and non-focusable, so it reads like a label over the
	 * gradient background.
	 */
	public JPanel getMVAText(){
		ZPanel panel = new ZPanel();
		JTextArea text = new JTextArea();
		
		panel.add(text);
		text.setOpaque(false);
		text.setEditable(false);
		text.setFocusable(false);
		text.setText(
				"");
		
		return panel;
	}
	
	/**
	 * Builds the titled Altinn box. With a valid licence, the text lists the Altinn settings and a
	 * hyperlink button opens the Altinn options page. Without one, the text reports the missing
	 * licence and a button switches to the order form.
	 */
	public JPanel getSettingsInfo(){
		ZPanel panel = new ZPanel();
		JTextArea text = new JTextArea();
		
		
		text.setOpaque(false);
		text.setEditable(false);
		text.setFocusable(false);
		// Set only on the no-licence path; it decides below whether the text goes straight into
		// the box or into a nested panel beside the order button.
		boolean test = false;
		ZPanel settingsPanel = new ZPanel();
		settingsPanel.setBorder(BorderFactory.createCompoundBorder(new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED,PartialSide.NORTH),"Altinn ",JideTitledBorder.LEADING,JideTitledBorder.ABOVE_TOP), BorderFactory.createEmptyBorder(3,0,2,2)));

		
		String disp;
		if(AltinnUtil.isLicenseOk()){
			AlertHandler.showDebug("Altinn", "Altinn lisens ok");
			//Vi har lisens, fortsette
			
			disp = "";
			
			// Each status line ends in CRLF. For example, Altinn on with signing off gives Bruk
			// altinn: Ja, Ferdigstill data: Nei, and then the System ID line.
			if(!AltinnUtil.useAltinn()){
				disp+="Bruk altinn: Nei\r\n";
			}else{
				disp+="Bruk altinn: Ja\r\n";
				disp+="Ferdigstill data: ";
				
				if(AltinnOptionsPage.isSign()){
					disp+="Ja\r\n";
				}else{
					disp+="Nei\r\n";
				}
				disp+="System ID: "+AltinnUtil.getSystemID()+"\r\n";
			}
			
			
			// The line of two spaces adds one more text row below the status lines.
			disp+="  \r\n";
			
			panel.add(settingsPanel);
			
			JideButton button;
			// With a licence the settings button takes the WEST slot, and the text goes into NORTH
			// on the else branch below.
			settingsPanel.add(button = new JideButton(),BorderLayout.WEST);
			button.setIcon(GarrevexIcons.getIcon("images/16/preferences.png"));
			button.setButtonStyle(JideButton.HYPERLINK_STYLE);
			button.setText("Innstillinger for altinn");
			
			button.addActionListener(new ShowOptionsAction(GarrevexOptionsCategory.ACCOUNTING, "Altinn", true));
	
		}else{
			AlertHandler.showDebug("Altinn", "Mangler lisens for altinn");
			//Mangler lisens, linker til bestillings skjema
			disp = "Du har ikke lisens for Altinn  ";
			test = true;
		}
		
		text.setText(disp);
		// Without a licence, the nested panel holds the message under NORTH and the order button
		// under EAST, and takes the box's NORTH slot itself.
		if(test){
			JPanel temp = new ZPanel();
			
			settingsPanel.add(temp, BorderLayout.NORTH);
			
			temp.add(text,BorderLayout.NORTH);
			
			JideButton button;
			temp.add(button = new JideButton("Bestill online pakke her!"), BorderLayout.EAST);
			button.addActionListener(new AbstractAction() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					// Switches the application's current view through the UpdateManager singleton
					// to the order form.
					UpdateManager.INSTANCE.setCurrentView(forms_2.form_1880best);
				}
			});
			button.setButtonStyle(JideButton.HYPERLINK_STYLE);
			button.setForeground(Color.blue);
			
		}else{
			settingsPanel.add(text, BorderLayout.NORTH);
		}
		
		panel.add(settingsPanel);
		
		JLabel temp;
		// The empty label's 170-pixel right inset gives the box a width of at least that much,
		// whatever the length of the text.
		settingsPanel.add(temp = new JLabel(), BorderLayout.SOUTH);
		temp.setBorder(new EmptyBorder(0, 0, 0, 170));
		return panel;
	}

}
