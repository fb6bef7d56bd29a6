/*
 * Builds a dialog for ordering a service. The constructor checks whether product "40000" is
 * already on the license. If it is not, the constructor fetches that product's cost from the
 * server and shows it with a consent checkbox. It then adds a price grid built by getPriceView
 * from a second server call, plus an order button. The button needs both checkboxes ticked. It
 * sends an order request and, if the server reports success, refreshes the license, fires a
 * license-changed event and disposes the dialog.
 */
package com.garrevex.olfi.services.belmeno.ui;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.MultilineLabel;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.util.UrlLauncher;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.license.GarrevexLicense;
import com.garrevex.license.client.http.ExpectedFaultException;
import com.garrevex.license.client.http.PurchaseHTTPClient;
import com.garrevex.license.client.http.belmeno.BelmenoLicenseHTTPClient;
import com.garrevex.license.client.http.belmeno.request.OrderBelmenoRequest;
import com.garrevex.license.client.http.belmeno.response.BelmenoPrice;
import com.garrevex.license.client.http.belmeno.response.BelmenoPriceResponse;
import com.garrevex.license.client.http.responses.PurchaseResponseObject;
import com.garrevex.license.client.http.responses.purchase.PriceResponseObject;
import com.garrevex.license.exceptions.InvalidIDException;
import com.garrevex.license.exceptions.InvalidUserException;
import com.garrevex.olfi.services.belmeno.ui.options.BelmenoOptionsPage;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class BelmenoSendInvoiceOrderingDialog extends StandardDialog {
	
    /**
     * Row model for the price table, with one instance per region holding basis and extra-sheet
     * prices for postage types A and B. A price that no server row supplied stays null. The table
     * recipe in getPriceView refers to these properties by name, so renaming a getter breaks the
     * column binding.
     */
    public static class BelmenoPriceGridItem {
    	
		private String country;
		private BigDecimal APostCost;
		private BigDecimal BPostCost;
		private BigDecimal APostExtraSheetCost;
		private BigDecimal BPostExtraSheetCost;
		
		public BelmenoPriceGridItem(String country) {
			this.country = country;
		}
		
		public void setCountry(String country) {
			this.country = country;
		}
		public String getCountry() {
			return country;
		}
		public BigDecimal getAPostCost() {
			return APostCost;
		}
		public void setAPostCost(BigDecimal APostCost) {
			this.APostCost = APostCost;
		}
		public BigDecimal getBPostCost() {
			return BPostCost;
		}
		public void setBPostCost(BigDecimal BPostCost) {
			this.BPostCost = BPostCost;
		}
		public BigDecimal getAPostExtraSheetCost() {
			return APostExtraSheetCost;
		}
		public void setAPostExtraSheetCost(BigDecimal APostExtraSheetCost) {
			this.APostExtraSheetCost = APostExtraSheetCost;
		}
		public BigDecimal getBPostExtraSheetCost() {
			return BPostExtraSheetCost;
		}
		public void setBPostExtraSheetCost(BigDecimal BPostExtraSheetCost) {
			this.BPostExtraSheetCost = BPostExtraSheetCost;
		}
	}
    
    /**
     * Must be ticked before the order button does anything.
     */
    private JCheckBox acceptLicense = new JCheckBox("Godta lisensvilkår");
	/**
	 * Pre-ticked in the constructor when product "40000" is already bought. In that case it is
	 * never added to the layout, so the order check passes without user input.
	 */
	private JCheckBox eniro = new JCheckBox("Godta kjøp av Nordvik Online modul");
	
	private final String user;
	/**
	 * Holds the constructor's password argument unchanged. The order request takes it from this
	 * field, while the order call itself passes the captured constructor parameter, which has the
	 * same value.
	 */
	private final String passwordHash;
	private final GarrevexLicense license;

	/**
	 * The server calls below run on the calling thread, so construction blocks until they return.
	 * Errors from the module cost lookup propagate out of the constructor, and so does an
	 * IOException from getPriceView.
	 */
	public BelmenoSendInvoiceOrderingDialog(final String user, final String password, final GarrevexLicense license) throws IOException, InvalidIDException, InvalidUserException {
		super("Bestilling av Belmeno", "Godta lisensavtalen og velg avtaletype", GarrevexIcons.getIcon("images/logos/logo_32x32.png"));
		
		this.user = user;
		this.passwordHash = password;
		
		// Decides whether the cost section and its checkbox are shown at all.
		final boolean onlineBought = LicenseManager.isProductBought(license, "40000");
		this.license = license;
		
		eniro.setSelected(onlineBought);
		
		acceptLicense.setOpaque(false);
		eniro.setOpaque(false);
		
		UiUtils.enterNextFocus(acceptLicense, eniro);
		
		JPanel root = new JPanel(new VerticalLayout(5, VerticalLayout.BOTH, VerticalLayout.TOP));
		root.setBorder(new EmptyBorder(10, 10, 10, 10));
		
		JideButton jideButton = new JideButton(new AbstractAction("Trykk her for å lese lisensvilkår") {
			@Override
			public void actionPerformed(ActionEvent e) {
			  UrlLauncher.openURL("https://license-terms.example/belmeno");
			}
		});
		jideButton.setButtonStyle(JideButton.HYPERLINK_STYLE);
		jideButton.setAlwaysShowHyperlink(true);
		jideButton.setForeground(Color.BLUE);
		jideButton.setHorizontalAlignment(SwingConstants.LEFT);
		
		root.add(jideButton);
		root.add(acceptLicense);
		
		if(!onlineBought) {
			PriceResponseObject moduleCost = PurchaseHTTPClient.getModuleCost(BelmenoOptionsPage.serverURL, user, password, "40000");
			StringBuilder stringBuilder = new StringBuilder();
			JLabel jLabel = new JLabel("");
			jLabel.setBorder(UiUtils.createTopTitleBorder("Bestilling av Eniro"));
			
			stringBuilder.append("I tillegg til Itellakostnad vil et NordvikOnline abonnement bli kjøpt.").append("\n\n");
			// A user count of zero suppresses every price line, leaving only the introductory
			// sentence. A negative count skips the user line but still lists the prices.
			if(moduleCost.getNumberOfUsersAffected() != 0) {
				if(moduleCost.getNumberOfUsersAffected() > 0) {
					stringBuilder.append("Antall brukere: ").append(moduleCost.getNumberOfUsersAffected()).append("\n");
				}
				
				// Each price line appears only when the value is non-null and positive, and it is
				// rounded half-up to two decimals. For example, 99.995 is shown as 100.00.
				if(moduleCost.getCostPerMonth() != null && moduleCost.getCostPerMonth().compareTo(BigDecimal.ZERO) > 0) {
					stringBuilder.append("Total månedspris: ").append(moduleCost.getCostPerMonth().setScale(2, BigDecimal.ROUND_HALF_UP)).append(" Kroner\n");
				}
				
				if(moduleCost.getCostPerQuarter() != null && moduleCost.getCostPerQuarter().compareTo(BigDecimal.ZERO) > 0) {
					stringBuilder.append("Total kvartalspris: ").append(moduleCost.getCostPerQuarter().setScale(2, BigDecimal.ROUND_HALF_UP)).append(" Kroner\n");
				}
				
				if(moduleCost.getCostPerYear() != null && moduleCost.getCostPerYear().compareTo(BigDecimal.ZERO) > 0) {
					stringBuilder.append("Total årspris: ").append(moduleCost.getCostPerYear().setScale(2, BigDecimal.ROUND_HALF_UP)).append(" Kroner\n");
				}
				
				if(moduleCost.getOneTimeCost() != null && moduleCost.getOneTimeCost().compareTo(BigDecimal.ZERO) > 0) {
					stringBuilder.append("Engangspris ").append(moduleCost.getOneTimeCost().setScale(2, BigDecimal.ROUND_HALF_UP)).append(" Kroner\n");
				}
			}
			
			
			root.add(new JLabel(" "));
			root.add(jLabel);
			// trim drops the trailing newline after the last price line, or the blank line when no
			// prices were appended.
			root.add(new MultilineLabel(stringBuilder.toString().trim()));
			root.add(eniro);
		}
		
		root.add(new JLabel(" "));
		
		JLabel jLabel = new JLabel("");
		jLabel.setBorder(UiUtils.createTopTitleBorder("Bestilling av Belmeno"));
		// The 440 width matches the scroll pane width set in getPriceView.
		jLabel.setPreferredSize(new Dimension(440, 15));
		root.add(jLabel);
		
		// Only ExpectedFaultException is caught here. When it occurs, neither the price view nor
		// the order button is added, and because the button panel is hidden the user can only
		// close the window.
		try {
			JComponent priceView = getPriceView();
			
			root.add(priceView);
			root.add(new JLabel(" "));
			root.add(new JButton(new AbstractAction("Bestill", GarrevexIcons.getIcon("images/16/arrow_right_blue.png")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					// License acceptance is checked first, then the second checkbox. Either
					// failure returns without contacting the server.
					if(!acceptLicense.isSelected()) {
						MessageBox.createErrorMessageBox("Lisens", "Du må godta lisensavtalen før du kan bestille Belmeno").showDialog();
						return;
					}
					
					if(!eniro.isSelected()) {
						MessageBox.createErrorMessageBox("Nordvik Online", "Du må godta kjøp av Nordvik Online for å benytte Belmeno").showDialog();
						return;
					}
					
					
					
					try {
						// The user, company and machine information beans are each serialized to
						// XML and turned into strings, then sent along with the license number.
						OrderBelmenoRequest orderBelmenoRequest = new OrderBelmenoRequest(user, passwordHash, license.getLicenseDetails().getLicenseNumber(), new String(XMLSerialization.getXMLFromBean(SystemProperties.getUserInformation())),
								new String(XMLSerialization.getXMLFromBean(SystemProperties.getCompanyInformation())),
								new String(XMLSerialization.getXMLFromBean(SystemProperties.getMachineInformation())));
						PurchaseResponseObject orderBelmeno = BelmenoLicenseHTTPClient.orderBelmeno(BelmenoOptionsPage.serverURL, user, password, orderBelmenoRequest);
						
						// isModuleBought alone decides success. Otherwise the server's message is
						// shown and the dialog stays open, so the user can try again.
						if(orderBelmeno.isModuleBought()) {
							MessageBox.createMessageBox("Bestilling mottat", "Nordvik har mottatt din bestilling. Du vil motta faktura for bruk og eventuellte fast gebyrer på din vanlige fakturamåte.\n\nFremtidige faktura uten forsendelse vil nå sendes direkte til kunden på papir").showDialog();
							// A failed license refresh is only logged. The change event is still
							// fired and the dialog disposed, so listeners may see the license as
							// it was before the order.
							try {
								LicenseManager.getInstance().updateCurrentLicense();
							} catch (Exception ex) {
								System.err.println("Kunne ikke oppdatere lisens!");
								ex.printStackTrace();
							}
							LicenseManager.getInstance().fireLicenseChangedEvent();
							
							dispose();
						} else {
							MessageBox.createErrorMessageBox("Bestilling feilet", "Server rapporterte følgende:\n\n:" + orderBelmeno.getMessage() + ".").showDialog();
						}
					} catch (Exception ex) {
						// Catches anything thrown during serialization or the request. The dialog
						// stays open after the message.
						MessageBox.createErrorMessageBox("Feil oppstod", "Det oppstod en feil under bestilling:\n\n" + ex.toString(), ex, true).showDialog();
					}
				}
			}));
		} catch (ExpectedFaultException ex) {
			MessageBox.createErrorMessageBox("Feil oppstod", "Det oppstod en feil under kommunikasjon med server. Lukk vinduet og prøv igjen. \n\nFeilen var::\n" + ex.toString(), ex, true).showDialog();
		}
		
		setView(root);
		
		// The order button inside the view is the dialog's only action, so the standard button
		// panel is hidden.
		setButtonPanelVisible(false);
		
		System.out.println(root.getPreferredSize());
		System.out.println(getPreferredSize());
		
		
	}
	
	/**
	 * Static and independent of dialog state. It makes one price request and returns a panel
	 * holding the sorted price table and two footnote labels. Server faults are thrown to the
	 * caller rather than shown here.
	 */
	public static JComponent getPriceView() throws IOException, ExpectedFaultException {
	    final JPanel priceGridRoot = new JPanel(new VerticalLayout(2, VerticalLayout.BOTH, VerticalLayout.TOP));
	    
	    final BelmenoPriceResponse belmenoPrice = BelmenoLicenseHTTPClient.getBelmenoPrice(BelmenoOptionsPage.serverURL);
	    List<BelmenoPrice> priceList = belmenoPrice.getPriceList();
		
		Map<String, BelmenoPriceGridItem> gridItems = new HashMap<>();
		
		// Merges the per-postage-type rows into one item per region. For example, rows (X, "A",
		// 10, 2) and (X, "B", 8, 1) yield a single X item with A=10, B=8, A extra=2 and B extra=1.
		// Any type other than "A", ignoring case, fills the B fields. A later row with the same
		// region and type overwrites the earlier one.
		for(BelmenoPrice i : priceList) {
			BelmenoPriceGridItem get = gridItems.get(i.getRegion());
			if(get == null) {
				get = new BelmenoPriceGridItem(i.getRegion());
				gridItems.put(i.getRegion(), get);
			}
			
			if(i.getPostType().equalsIgnoreCase("A")) {
				get.setAPostCost(i.getBasisPrice());
				get.setAPostExtraSheetCost(i.getExtraSheet());
			} else {
				get.setBPostCost(i.getBasisPrice());
				get.setBPostExtraSheetCost(i.getExtraSheet());
			}
		}
		
		List<BelmenoPriceGridItem> values = new ArrayList<>(gridItems.values());
		// Sorts ascending by A cost, then B cost, then A extra sheet, then B extra sheet. It calls
		// compareTo on each field directly, so every region must have both an A and a B row.
		// Region is not compared, so rows with identical prices keep the arbitrary HashMap
		// iteration order.
		Collections.sort(values, new Comparator<BelmenoPriceGridItem>() {

			@Override
			public int compare(BelmenoPriceGridItem o1, BelmenoPriceGridItem o2) {
				int i = o1.getAPostCost().compareTo(o2.getAPostCost());
				if(i == 0) {
					i = o1.getBPostCost().compareTo(o2.getBPostCost());
					if(i == 0) {
						i = o1.getAPostExtraSheetCost().compareTo(o2.getAPostExtraSheetCost());
						if(i == 0) {
							i = o1.getBPostExtraSheetCost().compareTo(o2.getBPostExtraSheetCost());
						}
					}
				}
				
				return i;
			}
			
		});
		
		final GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("belmenoPriceList");
		// These names must match the BelmenoPriceGridItem property names, and their order is the
		// column order.
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("country");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("APostCost");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("BPostCost");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("APostExtraSheetCost");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("BPostExtraSheetCost");

		// Grouping, filtering, averaging and summing are all disabled, so the table is just a
		// plain read-only listing.
		garrevexTablePersistableRecipe.setAllowColumnGrouping(false);
		garrevexTablePersistableRecipe.setAllowFiltering(false);
		garrevexTablePersistableRecipe.setAllowRowAveraging(false);
		garrevexTablePersistableRecipe.setAllowRowGrouping(false);
		garrevexTablePersistableRecipe.setAllowRowSumming(false);
		
		final GarrevexTable<BelmenoPriceGridItem> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, values, new BelmenoPriceGridItem(""));
		createTable.getQuickTableFilterField().setVisible(false);
		
		JScrollPane jScrollPane = new JScrollPane(createTable.getMainTable());
		// The 75-pixel height shows only a few rows, and the scroll pane takes over beyond that.
		jScrollPane.setPreferredSize(new Dimension(440, 75));
		priceGridRoot.add(jScrollPane);
		priceGridRoot.add(new JLabel("* Ekstra ark betyr a4 ark som må printes etter det første i en faktura"));
		priceGridRoot.add(new JLabel("** Ved store volum ta kontakt for pris"));
		
		return priceGridRoot;
	}

}
