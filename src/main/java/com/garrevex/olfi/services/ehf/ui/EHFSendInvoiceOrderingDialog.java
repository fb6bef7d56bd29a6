/*
 * Builds a dialog for ordering EHF sending. It fetches a subscription price list and checks
 * whether module "40000" is already bought. It then lays out a terms link, an acceptance checkbox,
 * a purchase notice with the eniro checkbox when the module is missing, a radio-button price grid
 * and an optional order button. The radio group is shared state: buildPriceGrid fills it, and
 * ordering reads its selected action command as the subscription id. bestillEhfForsendelse checks
 * both checkboxes, sends the order and, on success, refreshes the license and fires a
 * license-changed event, as buildPurchaseButton does for one fixed subscription.
 */
package com.garrevex.olfi.services.ehf.ui;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.MultilineLabel;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.util.UrlLauncher;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.license.client.http.EHFLicenseHTTPClient;
import com.garrevex.license.client.http.ExpectedFaultException;
import com.garrevex.license.client.http.PurchaseHTTPClient;
import com.garrevex.license.client.http.requests.OrderEHFSendRequestObject;
import com.garrevex.license.client.http.responses.PurchaseResponseObject;
import com.garrevex.license.client.http.responses.ehf.EHFPriceListResponse;
import com.garrevex.license.client.http.responses.ehf.EHFSubscriptionType;
import com.garrevex.license.client.http.responses.purchase.PriceResponseObject;
import com.garrevex.license.exceptions.InvalidIDException;
import com.garrevex.license.exceptions.InvalidUserException;
import com.garrevex.olfi.services.ehf.ui.options.EhfOptionsPage;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class EHFSendInvoiceOrderingDialog extends StandardDialog {
		public JCheckBox acceptLicense = new JCheckBox("Godta lisensvilkår");
		public JideButton bestillButtonFromradio = new JideButton("Bestill",GarrevexIcons.getIcon("images/16/arrow_right_blue.png"));
	    public JCheckBox eniro = new JCheckBox("Godta kjøp av Garrevex Online modul");
		/**
		 * These credentials serve only the module "40000" check after an order. The order request
		 * itself takes its credentials from EhfOptionsPage.
		 */
		private final String user;
		private final String passwordHash;
	

	    /**
	     * Holds one radio button per subscription type. The action command of the selected button
	     * is the subscription id sent when ordering.
	     */
	    ButtonGroup group = new ButtonGroup();
		
		public EHFSendInvoiceOrderingDialog(String user, String password, boolean showBestillButton) throws IOException, InvalidIDException, InvalidUserException {
			super("Bestilling av EHF-Forsendelse", "Godta lisensavtalen og velg avtaletype", GarrevexIcons.getIcon("images/logos/logo_32x32.png"));
			this.user = user;
			this.passwordHash = password;
			
			// Starts from a default-built list, so that after an ExpectedFaultException the error
			// box is shown and the dialog still builds its grid from this object.
			EHFPriceListResponse priceList = new EHFPriceListResponse();
			try {
				priceList = EHFLicenseHTTPClient.getEHFPriceList(LicenseManager.licenseServer);
			}
			catch(ExpectedFaultException e) {
				com.garrevex.gui.utilities.MessageBox.createErrorMessageBox("Feil", e.getMessage(), e, false).showDialog();
			}
			
			
			// The answer preselects the eniro checkbox. So when the module is already bought, the
			// eniro check passes even though the checkbox is never added to the panel.
			boolean onlineBought = PurchaseHTTPClient.isModuleBought(LicenseManager.licenseServer, user, password, "40000");
			this.eniro.setSelected(onlineBought);
			
			acceptLicense.setOpaque(false);
			eniro.setOpaque(false);			
			UiUtils.enterNextFocus(acceptLicense, eniro);
			
			
			
			VerticalLayout layout = new VerticalLayout(5, VerticalLayout.BOTH);
			WhitePanel panel = new WhitePanel(layout);
			panel.setBorder(new EmptyBorder(10,10,10,10));

            JideButton readLicenceButton = new JideButton(new AbstractAction("Trykk her for å lese lisensvilkår") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    UrlLauncher.openURL("https://docs.google.com/document/pub?id=1gOnpCMSflsgnPGg7p6z3O-WF12dJgujyxk56Q39YQLE");
                }
            });
            readLicenceButton.setButtonStyle(JideButton.HYPERLINK_STYLE);
            readLicenceButton.setAlwaysShowHyperlink(true);
            readLicenceButton.setForeground(Color.BLUE);
            readLicenceButton.setHorizontalAlignment(SwingConstants.LEFT);

            panel.add(readLicenceButton);
            panel.add(acceptLicense);

			// Without the Online module, show its cost and ask to accept buying it
			if(!onlineBought) {
				PriceResponseObject responseObject = PurchaseHTTPClient.getModuleCost(LicenseManager.licenseServer, user, password, "40000");
				
				StringBuilder info = new StringBuilder();
				info.append("I tillegg til EHF kostnad vil et Garrevex Online abonnement bli kjøpt.").append("\n");
				
				
				// A user count of zero skips every price line, leaving only the first sentence. A
				// negative count skips the user line but still lists the prices.
				if(responseObject.getNumberOfUsersAffected() != 0) {
					if(responseObject.getNumberOfUsersAffected() > 0) {
						info.append("Antall brukere: ").append(responseObject.getNumberOfUsersAffected()).append("\n");
					}
					// Each price line appears only when the amount is non-null and above zero. For
					// example, a monthly cost of 0 is left out, while 150 adds "Total månedspris:
					// 150".
					if( responseObject.getCostPerMonth() != null && responseObject.getCostPerMonth().compareTo(BigDecimal.ZERO) > 0) {
						info.append("Total månedspris: ").append(responseObject.getCostPerMonth()).append("\n");
					}
					if( responseObject.getCostPerQuarter() != null &&responseObject.getCostPerQuarter().compareTo(BigDecimal.ZERO) > 0) {
						info.append("Total kvartalspris: ").append(responseObject.getCostPerQuarter()).append("\n");
					}
					if(responseObject.getCostPerYear() != null &&  responseObject.getCostPerYear().compareTo(BigDecimal.ZERO) > 0) {
						info.append("Total årspris: ").append(responseObject.getCostPerYear()).append("\n");
					}
					if(responseObject.getOneTimeCost() != null &&  responseObject.getOneTimeCost().compareTo(BigDecimal.ZERO) > 0) {
						info.append("Engangspris ").append(responseObject.getOneTimeCost()).append("\n");
					}
				}
				
				
				
				// trim drops the trailing newline left by the last appended line.
				panel.add(new MultilineLabel(info.toString().trim()));
				
				panel.add(eniro);
				
			}
			
			panel.add(new JLabel(" "));
			panel.add(buildPriceGrid(priceList));
			panel.add(new JLabel(" "));
			// When the order button is not shown, only a hint label is added, and no order is sent
			// from this dialog's own controls.
			if(showBestillButton) {
				this.bestillButtonFromradio.setPreferredSize(new Dimension(100, 30));
				this.bestillButtonFromradio.addActionListener(new AbstractAction("Bestill", GarrevexIcons.getIcon("images/16/arrow_right_blue.png")) {
		            public void actionPerformed(ActionEvent e) {
		            	// The action command was set to the subscription id in buildPriceGrid. The
		            	// dialog closes only when the order succeeds, so after a failed check or
		            	// error it stays open for another try.
		            	boolean ok = bestillEhfForsendelse(group.getSelection().getActionCommand(),acceptLicense.isSelected(), eniro.isSelected());
		            	if(ok)
		            		dispose();
		            }
		        });
				
				panel.add(bestillButtonFromradio);
			} else {
				panel.add(new JLabel("Godta lisensvilkår og Trykk på Neste knappen for å bestille\n\n"));
				
			}
			JLabel info = new JLabel("* Fri bruk opptil 1000 transaksjoner per måned, 0.8 NOK per trans over 1000 ");
			UiUtils.deriveAndSetFontStyle(Font.ITALIC, info);
			panel.add(info);
			
			
			setView(panel);
			// The view carries its own order button or hint, so the dialog's standard button panel
			// is hidden.
			setButtonPanelVisible(false);
			
		}
		
		private JComponent buildPriceGrid(EHFPriceListResponse priceList) {
			// Builds a three-column grid: a bold header row, then one row per subscription with a
			// radio button, the monthly fee and the transaction fee.
			ZPanel gridPanel = new ZPanel(new SpringLayout());
			gridPanel.add(buildTitleLabel("Avtaletype"));
			gridPanel.add(buildTitleLabel("Fastpris per mnd."));
			gridPanel.add(buildTitleLabel("Transaksjonsavgift")); 
			
			int numRows = 0;
			
			for(EHFSubscriptionType  p : priceList.getSubscriptionTypes()) {
				final JRadioButton bestillButton = buildPurchaseRadioButton(p);
				
				
				// Preselecting the first row means the group has a selection whenever at least one
				// subscription type exists.
				if(numRows==0) {
					bestillButton.setSelected(true);
				}
				
				
				// The id becomes the action command that the order button reads back.
				bestillButton.setActionCommand(p.getId());
				group.add(bestillButton);
				gridPanel.add(bestillButton);
				gridPanel.add(buildBigDecimalLabel(p.getMonthlyFee()));
				gridPanel.add(buildBigDecimalLabel(p.getTransactionFee()));
				numRows++;
				
			}
			
			
			// The row count is the types plus the header, so three types give four rows of three
			// cells. The remaining arguments are the initial x and y offsets (5, 5) and the
			// horizontal and vertical padding (43, 3).
			SpringUtilities.makeCompactGrid(gridPanel, priceList.getSubscriptionTypes().size()+1, 3, 5, 5, 43, 3);
		
			return gridPanel;
		}
		
		private JComponent buildTitleLabel(String text) {
			JLabel titleLabel = new JLabel(text);
			UiUtils.deriveAndSetFontStyle(Font.BOLD, titleLabel);
			return titleLabel;
		}
		
		private JComponent buildNameLabel(String text) {
			return new JLabel(text);
		}
		
		private JComponent buildBigDecimalLabel(BigDecimal number) {
			// Rounds half up to two decimals, so 12.345 shows as "12.35 NOK" and 5 shows as "5.00
			// NOK". Right alignment lines the amounts up in their column.
			JLabel value = new JLabel(number.setScale(2, BigDecimal.ROUND_HALF_UP) + " NOK");
			value.setHorizontalAlignment(SwingConstants.RIGHT);
			return value;
		}
		
		/**
		 * Builds a button that orders one fixed subscription with the same checks and server calls
		 * as bestillEhfForsendelse. On success it closes the dialog itself instead of returning a
		 * result.
		 */
		private JComponent buildPurchaseButton(final EHFSubscriptionType modulePurchase) {
			JButton bestillButton = new JButton(new AbstractAction("Bestill", GarrevexIcons.getIcon("images/16/arrow_right_blue.png")) {

		            public void actionPerformed(ActionEvent e) {
		            	
		            	// Both checkboxes are checked before any request is built, so a missing
		            	// acceptance never reaches the server.
		            	if(!acceptLicense.isSelected()) {
		            		MessageBox.createErrorMessageBox("Lisens", "Du må godta lisensavtalen før du kan bestille EHF").showDialog();
		            		return;
		            	}
		            	
		            	if(!eniro.isSelected()) {
		            		MessageBox.createErrorMessageBox("Garrevex Online", "Du må godta kjøp av Garrevex Online for å benytte EHF").showDialog();
		            		return;
		            	}
		            	
		            	OrderEHFSendRequestObject requestObject = new OrderEHFSendRequestObject();
		            	requestObject.setLicenseUser(EhfOptionsPage.getEHFUser());
		            	requestObject.setLicensePasswordHash(EhfOptionsPage.getEHFPasswordHash());
		            	requestObject.setSubscriptionIdOrdered(modulePurchase.getId());
		            	
		            	try {
		            		PurchaseResponseObject responseObject = EHFLicenseHTTPClient.orderEHFSendForCompany(LicenseManager.licenseServer, requestObject);
		            		
		            		// Only a response reporting the module as bought counts as success.
		            		// Any other response shows the server's message and leaves the dialog
		            		// open.
		            		if(responseObject.isModuleBought()) {
		            			MessageBox.createMessageBox("Bestilling mottat", "Garrevex har mottatt din bestilling. Du vil motta faktura for bruk og eventuellte fast gebyrer på din vanlige fakturamåte.\n\nDu kan begynne å sende EHF faktura nå").showDialog();
		            			
		            			try {
			            			boolean onlineBought = PurchaseHTTPClient.isModuleBought(LicenseManager.licenseServer, user, passwordHash, "40000");
				                    LicenseManager.getInstance().updateCurrentLicense();
				                    if(!onlineBought)
				                    	MessageBox.createMessageBox("Lisens endring", "For å få full utnyttelse av Online modulen må du logge ut og inn av systemet").showDialog();
			            		} catch (Exception e3) {
			            			System.err.println("Kunne ikke oppdatere lisens!");
			            			e3.printStackTrace();
			            		}
			                    
			            		
			            		LicenseManager.getInstance().fireLicenseChangedEvent();
		            			
		            			dispose();
		            			
		            		} else {
		            			MessageBox.createErrorMessageBox("Bestilling feilet", "Server rapporterte følgende:\n\n:"+responseObject.getMessage()+".").showDialog();
		            		}
		            		
		            	} catch (Exception e2) {
							MessageBox.createErrorMessageBox("Feil oppstod", "Det oppstod en feil under bestilling:\n\n"+e2.toString(), e2, true);
						}
		            	
		            	
		            }
		        });
			return bestillButton;
		
		}
		
		
		
	    /**
	     * The radio's own action only prints the choice. The order reads the group's selection
	     * instead.
	     */
	    private JRadioButton buildPurchaseRadioButton(final EHFSubscriptionType modulePurchase) {
			JRadioButton bestillButton =  new JRadioButton((new AbstractAction("Bestill "+modulePurchase.getName(), GarrevexIcons.getIcon("images/16/arrow_right_blue.png")) {

		            public void actionPerformed(ActionEvent e) {

		            	System.out.println("Valgt : "+modulePurchase.getName() + "  --> "+modulePurchase.getId());
		            	
		            }
		        }));
			return bestillButton;
		
		}
		
		/**
		 * Returns true only after the server reports the module bought. A missing acceptance, a
		 * server refusal or any exception shows a message and yields false, so the caller keeps
		 * the dialog open.
		 */
		public boolean bestillEhfForsendelse(String selectedPriceId, boolean acceptLicense, boolean eniro) {
			
        	
        	
        	if(!acceptLicense) {
        		MessageBox.createErrorMessageBox("Lisens", "Du må godta lisensavtalen før du kan bestille EHF").showDialog();
        		return false;
        	}
        	
        	if(!eniro) {
        		MessageBox.createErrorMessageBox("Garrevex Online", "Du må godta kjøp av Garrevex Online for å benytte EHF").showDialog();
        		return false ;
        	}
        	
        	// The order request uses the EhfOptionsPage credentials, while user and passwordHash
        	// are used only for the module check after a successful order.
        	OrderEHFSendRequestObject requestObject = new OrderEHFSendRequestObject();
        	requestObject.setLicenseUser(EhfOptionsPage.getEHFUser());
        	requestObject.setLicensePasswordHash(EhfOptionsPage.getEHFPasswordHash());
        	// selectedPriceId is the subscription id taken from the radio group's action command.
        	requestObject.setSubscriptionIdOrdered(selectedPriceId);
        	
        	try {
        		PurchaseResponseObject responseObject = EHFLicenseHTTPClient.orderEHFSendForCompany(LicenseManager.licenseServer, requestObject);
        		
        		if(responseObject.isModuleBought()) {
        			MessageBox.createMessageBox("Bestilling mottat", "Garrevex har mottatt din bestilling. Du vil motta faktura for bruk og eventuellte fast gebyrer på din vanlige fakturamåte.\n\nDu kan begynne å sende EHF faktura nå").showDialog();
        			
        			// A failure while checking the module or refreshing the license is only
        			// printed. The order still counts as done, and the change event below still
        			// fires.
        			try {
            			boolean onlineBought = PurchaseHTTPClient.isModuleBought(LicenseManager.licenseServer, user, passwordHash, "40000");
	                    LicenseManager.getInstance().updateCurrentLicense();
	                    // If module "40000" is still not bought after the order, the user is told
	                    // to log out and back in.
	                    if(!onlineBought)
	                    	MessageBox.createMessageBox("Lisens endring", "For å få full utnyttelse av Online modulen må du logge ut og inn av systemet").showDialog();
            		} catch (Exception e3) {
            			System.err.println("Kunne ikke oppdatere lisens!");
            			e3.printStackTrace();
            		}
	                    
            		
            		// Fires after the license refresh attempt, whether or not that refresh threw.
            		LicenseManager.getInstance().fireLicenseChangedEvent();
            		
            		return true;
        		} else {
        			// A server refusal falls through to the final return false.
        			MessageBox.createErrorMessageBox("Bestilling feilet", "Server rapporterte følgende:\n\n:"+responseObject.getMessage()+".").showDialog();
        		}
        		
        	} catch (Exception e2) {
				MessageBox.createErrorMessageBox("Feil oppstod", "Det oppstod en feil under bestilling:\n\n"+e2.toString(), e2, true);
			}
        	
        	return false;
			
		}
}
