/*
 * Provides the client options page for freight and forwarding settings: the KGH customer and
 * agreement ids and FTP connection details. getViewComponents builds a panel of labelled text
 * fields, each pre-filled from the config property store under the FRAKT category. save writes the
 * field texts back under the same keys. The static getters let other code read these settings
 * without creating a page. The text fields exist only between getViewComponents and
 * destroyViewComponents, and save writes nothing outside that window.
 */
package com.garrevex.frakt;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class FraktOptionPage implements GarrevexOptionsPage {

	/**
	 * Every getter and setter passes this category, so each key is stored and looked up within it.
	 */
	private static final String CATEGORY = "FRAKT";
        
	private static final String KGH_ID = "KGH_ID" ;
	private static final String KGH_AGREEMENT_ID = "KGH_AGREEMENT_ID" ;
        private static final String KGH_FTP_ADRESS = "KGH_FTP_ADRESS" ;
        private static final String KGH_FTP_PORT = "KGH_FTP_PORT" ;
        private static final String KGH_FTP_PATH = "KGH_FTP_PATH" ;
        private static final String KGH_FTP_USERNAME = "KGH_FTP_USERNAME" ;
        private static final String KGH_FTP_PASSWORD = "KGH_FTP_PASSWORD" ;
        
        
	/**
	 * These are null until getViewComponents runs and again after destroyViewComponents.
	 */
	private JTextField kghID, kghAGreementID, kghFtpAdress, kghFtpPort, kghFtpPath, kghFtpUsername, kghFtpPassword;
	

	public FraktOptionPage() {
	}

	public String getName() {
		return "Frakt/spedisjon";
	}

	public Icon getSmallIcon() {
		return GarrevexIcons.getIcon("images/16/help.png");
		
	}

	public OptionsPageType getOptionsPageType() {
		return OptionsPageType.CLIENT_OPTIONS_PAGE;
	}

	public String getTooltip() {
		return "Frakt/spedisjon instillinger";
	}

	public Pair<String, JComponent>[] getViewComponents() {
		List<Pair<String, JComponent>> componentList = new ArrayList<Pair<String, JComponent>>();
		JPanel optionsPanel = new JPanel(new SpringLayout());
		optionsPanel.setBorder(new TitledBorder("KGH instillinger")); //$NON-NLS-1$

		// Components are added as label and field pairs, in the order the grid below lays them out
		// row by row.
		kghID = new JTextField(getKghID()+"");
		optionsPanel.add(new JLabel("KGH kundeid"));
		optionsPanel.add(kghID);
                
		kghAGreementID = new JTextField(getKghAgreementID()+"");
                
		optionsPanel.add(new JLabel("KGH avtaleid"));
                optionsPanel.add(kghAGreementID);
                
                kghFtpAdress = new JTextField(getKghFtpAdress()+"");
		optionsPanel.add(new JLabel("Ftp adresse"));
		optionsPanel.add(kghFtpAdress);
                
                kghFtpPath = new JTextField(getKghFtpPath()+"");
		optionsPanel.add(new JLabel("Ftp path"));
		optionsPanel.add(kghFtpPath);
                
                // The stored port is an int, so the concatenation turns it into text, e.g. 21
                // becomes "21".
                kghFtpPort = new JTextField(getKghFtpPort()+"");
		optionsPanel.add(new JLabel("Ftp port"));
		optionsPanel.add(kghFtpPort);
                
                kghFtpUsername = new JTextField(getKghFtpUsername()+"");
		optionsPanel.add(new JLabel("Ftp brukernavn"));
		optionsPanel.add(kghFtpUsername);
                
                kghFtpPassword = new JTextField(getKghFtpPassword()+"");
		optionsPanel.add(new JLabel("Ftp passord"));
		optionsPanel.add(kghFtpPassword);
                

		// Rows are the component count halved, with two columns: seven label/field pairs make 14
		// components and 7 rows, with 2-pixel padding and gaps.
		SpringUtilities.makeCompactGrid(optionsPanel, optionsPanel
                                .getComponentCount() / 2, 2, 2, 2, 2, 2);

                // This replaces the titled border set above with an empty border, leaving only a
                // 30-pixel right margin.
                optionsPanel.setBorder(new EmptyBorder(0, 0, 0, 30));

		componentList.add(new Pair<String, JComponent>("Frakt", optionsPanel));

		// A raw Pair array is passed because Java cannot create an array of a generic type; the
		// result holds the single "Frakt" tab.
		return componentList.toArray(new Pair[componentList.size()]);
	}

	public void destroyViewComponents() {

		// After this, save skips writing because its null check on kghID fails.
		kghID = null;
		kghAGreementID = null;
                kghFtpAdress = null;
                kghFtpPort = null;
                kghFtpPath = null;
                kghFtpUsername = null;
                kghFtpPassword = null;
	}

	public GarrevexOptionsCategory getCategory() {
		return GarrevexOptionsCategory.ORDERS;
	}

	public SaveResult save() throws SaveException {
		System.out.println("skal lagre Frakt/spedisjon oppsett");
		// Only kghID is checked because getViewComponents creates all seven fields together and
		// destroyViewComponents clears them together.
		if (kghID != null) {
			setKghID(kghID.getText());
			setKghAgreementID(kghAGreementID.getText());
                        setKghFtpAdress(kghFtpAdress.getText());
                        setKghFtpPath(kghFtpPath.getText());
                        // falls back to the default FTP port when the input is not a number
                        try{
                        // Integer.parseInt rejects surrounding spaces and empty text, so " 2121 "
                        // and "" both store 21, while "2121" stores 2121.
                        setKghFtpPort(Integer.parseInt(kghFtpPort.getText()));
                        }catch(Exception e){
                            setKghFtpPort(21);
                        }
                        setKghFtpUsername(kghFtpUsername.getText());
                        setKghFtpPassword(kghFtpPassword.getText());
                        
			System.out.println("Frakt KGHID/AVTALEID : " + kghID.getText() + "/" + kghAGreementID.getText());
                        
		}
                
		return SaveResult.OK;
	}

	/**
	 * Reads the stored value for this key in the FRAKT category; the two false flags are passed
	 * the same way for every key.
	 */
	public static String getKghID() {
		return ConfigManager.getPropertyStore().getValue(
				false, false, KGH_ID, CATEGORY);
	}
	public void setKghID(String kghID) {
		ConfigManager.getPropertyStore().putValue(
				false, false, KGH_ID, kghID, CATEGORY);
	}
	
        public static String getKghAgreementID() {
		return ConfigManager.getPropertyStore().getValue(
				false, false, KGH_AGREEMENT_ID, CATEGORY);
	}
	public void setKghAgreementID(String kghAgreementID) {
		ConfigManager.getPropertyStore().putValue(
				false, false, KGH_AGREEMENT_ID, kghAgreementID, CATEGORY);
	}
        
        public static String getKghFtpAdress() {
		return ConfigManager.getPropertyStore().getValue(
				false, false, KGH_FTP_ADRESS, CATEGORY);
	}
	public void setKghFtpAdress(String kghFtpAdress) {
		ConfigManager.getPropertyStore().putValue(
				false, false, KGH_FTP_ADRESS, kghFtpAdress, CATEGORY);
	}
        
        /**
         * Unlike the text getters, this one supplies 21 as the default when no port is stored.
         */
        public static int getKghFtpPort() {
		return ConfigManager.getPropertyStore().getInt(
				false, false, KGH_FTP_PORT, CATEGORY, 21);
	}
	/**
	 * Stored with putInt, matching the getInt read above, rather than as text.
	 */
	public void setKghFtpPort(int kghFtpPort) {
		ConfigManager.getPropertyStore().putInt(
				false, false, KGH_FTP_PORT, kghFtpPort, CATEGORY);
	}
        
        public static String getKghFtpPath() {
		return ConfigManager.getPropertyStore().getValue(
				false, false, KGH_FTP_PATH, CATEGORY);
	}
	public void setKghFtpPath(String kghFtpPath) {
		ConfigManager.getPropertyStore().putValue(
				false, false, KGH_FTP_PATH, kghFtpPath, CATEGORY);
	}
        
        public static String getKghFtpUsername() {
		return ConfigManager.getPropertyStore().getValue(
				false, false, KGH_FTP_USERNAME, CATEGORY);
	}
	public void setKghFtpUsername(String kghFtpUsername) {
		ConfigManager.getPropertyStore().putValue(
				false, false, KGH_FTP_USERNAME, kghFtpUsername, CATEGORY);
	}
        
        public static String getKghFtpPassword() {
		return ConfigManager.getPropertyStore().getValue(
				false, false, KGH_FTP_PASSWORD, CATEGORY);
	}
	public void setKghFtpPassword(String kghFtpPassword) {
		ConfigManager.getPropertyStore().putValue(
				false, false, KGH_FTP_PASSWORD, kghFtpPassword, CATEGORY);
	}
        

}
