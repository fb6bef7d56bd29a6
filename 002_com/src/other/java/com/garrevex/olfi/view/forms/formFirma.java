/*
 * Builds the company settings editor as a dataForm over one firmaObject DBService, and passes that
 * same data service to each tab so they all edit one record. Tabs are added in order. Several are
 * anonymous dataForm subclasses whose customBuild swaps named placeholders for combos, lookups and
 * checkboxes. The constructor then removes the navigation and record-creation buttons, wires the
 * bank-account and currency lookups on the outer form, and adds a sync button when a company id is
 * set. It ends by loading the first record with forste and setting focus.
 */
package com.garrevex.olfi.view.forms;

import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.cms.gui.TableAttatchmentPanel;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.lagerObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.remembering.RememberingEnumSelector;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncModuleAction;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncRegisterAction;
import com.garrevex.olfi.modules.firma.util.FirmaUtil;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.FirmaSyncHandlerProvider;
import com.garrevex.olfi.tool.UrlLauncher;
import com.garrevex.olfi.tool.forms_2;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

public final class formFirma extends dataForm {

	/**
	 * Pane that replaces the layout placeholder named "tab" and holds every sub-form built in the
	 * constructor.
	 */
	private JideTabbedPane tab = null;
	
	public formFirma() {
		super(forms_2.getForm(forms_2.form_firma), new DBService(firmaObject.class), forms_2.form_firma,
				forms_2.form_firma);
		// Columns shown in grid view: firmaid and navn.
		this.Gridformat = "firmaid,navn";
		this.setDefaultFocus("NAVN");
		this.sok = false;

		tab = new JideTabbedPane();
		this.replaceComponent("tab", tab);
		// Gives the replacement pane the same name as the placeholder it took over.
		tab.setName("tab");

		tab.add("Olfi", new formFirmaOlfi(data));
		tab.add("Ordre", new dataForm("forms/FIRMA_ORDRE.jfrm", data, "Formaordre", "FirmaOrdre", false) {

			@Override
			public void customBuild() {
				// Shows the account name next to ordreperiodiseringskonto, with the ? filled from
				// that field's value.
				putDataField("SELECT navn FROM konto where kontoid= ?", "PKONTONAVN", "ordreperiodiseringskonto", true);

				putIntCombo(zCombo.lager, "LAGERID", "lagerid", false, null, lagerObject.class);


				// "Ingen" is the label offered for having no default seller.
				putIntCombo(zCombo.selger, "DEFAULT_SELGER", "default_selger", true, "Ingen", selgerObject.class);

				// Stored values are 0, 1 and 2, each mapped to one of the three credit-stock
				// actions.
				zCombo kr = new zCombo(data.getPresentation().getModel("kreditlagervareaction"));
				kr.addUnit(new comboUnit(0, "Ingen"));
				kr.addUnit(new comboUnit(1, "Justere inn på std. lager"));
				kr.addUnit(new comboUnit(2, "Justere inn og justere ut som svinn"));
				this.replaceComponent("KREDITLAGERVAREACTION", kr);
				
				// Writes the current sort setting to standard output.
				System.out.println(FirmaUtil.isOKSort());
				// This checkbox is not bound to the firma record. Its start state comes from
				// FirmaUtil.isOKSort, and each click writes the new state straight through
				// setOKSort.
				final JCheckBox sortOrdresByMerchandiseAndLocationInOrderPreparation = new JCheckBox("Sorter og grupper på vare og lokasjon i klargjøring", FirmaUtil.isOKSort());
				sortOrdresByMerchandiseAndLocationInOrderPreparation.addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent e) {
						FirmaUtil.setOKSort(sortOrdresByMerchandiseAndLocationInOrderPreparation.isSelected());
					}
				});
				
				this.replaceComponent("OKSORT", sortOrdresByMerchandiseAndLocationInOrderPreparation);
			}
		});

		tab.add("Frakt", new dataForm("forms/FIRMA_FRAKT.jfrm", data, "Frakt", "Frakt", false) {

			@Override
			public void customBuild() {
				putDataField("SELECT varenavn as navn FROM varer where vareid= ?", "FRAKTVARENAVN", "fraktvare", true);
				// Limits the freight-item search to varer rows with passivkode = 0 and fraktvare =
				// 1.
				List kunderefWhere = new ArrayList();
				kunderefWhere.add(new whereStatement("passivkode", Integer.valueOf(0), "="));
				kunderefWhere.add(new whereStatement("fraktvare", Integer.valueOf(1), "="));
				sokObject.addSearch(new DBService(varerObject.class), this.getJTextField("FRAKTVARE"), "varer",
						data.getPresentation().getModel("fraktvare"), kunderefWhere);

			}

		});
		
		
		tab.add("Dimensjoner", new dataForm("forms/FIRMA_DIMENSJONER.jfrm", data, "Dimensjoner", "Dimensjoner", false));
		
		// Advarsel dersom varer er satt til bestillbar og ikke-salgbar og omvendt
		tab.add("Enhet", new dataForm("forms/FIRMA_ENHET.jfrm", data, "id", "id", false) {

			@Override
			public void customBuild() {

				final RememberingCheckBox rememberingCheckBox = new RememberingCheckBox("FIRMA_ENHETS_KONTROLL", false, false, false, false, true, "Aktiver kontroll ordre/innkjøp (salgbar/bestillbar)");
				replaceComponent("FIRMA_ENHETS_KONTROLL", rememberingCheckBox);
			}

		});

		tab.add("MVA", new dataForm("forms/FIRMA_MVA.jfrm", data, "MVA", "MVA", false) {
			@Override
			public void customBuild() {
				// Each unit is inserted at index 0, so the list ends up reversed: Månedlig (1), 2
				// månedlig (2), Kvartalsvis (3), Årlig (12). Each id matches the number of months
				// in its period.
				zCombo termin = new zCombo(data.getPresentation().getModel("mvatermin"));
				termin.addUnit(new comboUnit(12, "Årlig"), 0);
				termin.addUnit(new comboUnit(3, "Kvartalsvis"), 0);
				termin.addUnit(new comboUnit(2, "2 månedlig"), 0);
				termin.addUnit(new comboUnit(1, "Månedlig"), 0);
				this.replaceComponent("MVATERMIN", termin);

				this.putIntCombo(zCombo.bankkonto, "BANKKONTOIDSKATT", "bankkontoidskatt", false, "bankkontoid", null, bankkontoObject.class);

				// Icon-only 16x16 help button with no border or focus. Clicking it opens the
				// compensation form page in the browser.
				JButton web = new JButton();
				web.setBorder(null);
				web.setOpaque(false);
				web.setFocusable(false);
				web.setText("");
				web.setIcon(GarrevexIcons.getIcon("images/16/help.png"));
				web.setSize(16, 16);
				web.doLayout();
				web.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						UrlLauncher.openURL("https://www.altinn.no/no/Skjema-og-tjenester/Etater/Skatteetaten/Soknad-om-kompensasjon-av-merverdiavgift-for-kommuner-og-fylkeskommuner-mv/");
					}
				});
				this.replaceComponent("Q_MVA_KOMPENSASJON", web);

				// Ikkemvapost
				String LEVERANDORID_MVA = "LEVERANDORID_MVA".toLowerCase();
				this.putDataField("SELECT navn FROM leverandor where leverandorid= ?", "LEVERANDORNAVN_MVA", LEVERANDORID_MVA, false);
				sokObject.addSearch(new DBService(leverandorObject.class), this.getJTextField("LEVERANDORID_MVA"),
						"leverandor", data.getPresentation().getModel(LEVERANDORID_MVA));

				// Remembered selector that defaults to NaeringEnum.COMMON.
				RememberingEnumSelector naering = new RememberingEnumSelector("FirmaMvaNaering", NaeringEnum.COMMON, false, false, false);
				this.replaceComponent("NAERING", naering);
				
				// Brukes for skatteetaten tesing fra GUI
				if (Workbench.isDeveloperMode()) {
					// Added at the bottom of the MVA tab only in developer mode.
					final RememberingCheckBox rememberingCheckBox = new RememberingCheckBox("SKATTEETATEN_TEST_ENVIRONMENT", false, false, false, false, true, "Skatteetaten testmiljø");
					this.add(rememberingCheckBox, BorderLayout.SOUTH);
				}
			}
		});

		tab.add("Regnskap", new dataForm("forms/FIRMA_REGNSKAP.jfrm", data, "Regnskap", "Regnskap", false) {

			@Override
			public void customBuild() {
				this.putDataField("SELECT navn FROM konto where kontoid= ?", "REGNSKAPFORDELINGSKONTONAVN",
						"regnskapfordelingskonto", false);

			}

		});
		tab.add("Administrator", new formFirmaAdmin(data));

		// Attachment panel works on the same presentation model as the other tabs.
		tab.add("System dokumenter", new TableAttatchmentPanel(this.data.getPresentation()));

		// With these buttons gone the form cannot create, delete, copy, step through, search or
		// switch to grid. It stays on the record that forste loads.
		topMenu.removeButton(TopMenu.menuButton_new);
		topMenu.removeButton(TopMenu.menuButton_delete);
		topMenu.removeButton(TopMenu.menuButton_copy);
		topMenu.removeButton(TopMenu.menuButton_first);
		topMenu.removeButton(TopMenu.menuButton_previous);
		topMenu.removeButton(TopMenu.menuButton_next);
		topMenu.removeButton(TopMenu.menuButton_last);
		topMenu.removeButton(TopMenu.menuButton_search);
		topMenu.removeButton(TopMenu.menuButton_grid);
		topMenu.removeButton(TopMenu.menuButton_mal);

		// A failure here is only printed. Construction continues, and any lookups not yet set up
		// are left unwired.
		try {
			this.putIntCombo(zCombo.bankkonto, "BANKKONTOIDFAKTURA", "bankkontoidfaktura", false, "bankkontoid", null, bankkontoObject.class);
			this.putIntCombo(zCombo.bankkonto, "BANKKONTOIDPLASSERING", "bankkontoidplassering", false, "bankkontoid", null, bankkontoObject.class);
			this.putDataField("SELECT navn FROM valuta where VALUTAID= ?", "VALUTANAVN", "valutaid", true);
		} catch (Exception ex) {
			System.out.println("Gåli i combo.... ! " + ex);
		}
		
		

		// The sync button exists only when a non-zero company id is configured.
		if (FakturaWebOptions.getGarrevexWsCompanyId() != 0){
			final SyncRegisterAction syncRegisterAction = new SyncRegisterAction(FirmaSyncHandlerProvider.getInstance(),
					new SyncModuleAction.SyncCompletedCallback() {
						@Override
						public void syncCompleted(SyncReceipt receipt) {
							// Move to EDT:
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									formFirma.this.updatedata();
								}
							});
						}
	
						@Override
						public void beforeReport(SyncReceipt syncReceipt, ZProgressDialog dialog) {
							/* no-op */
						}
					});
			this.topMenu.addToolBarButton(syncRegisterAction, this.topMenu.getButtonCount());
		}
		
		

		// Loads the first record once every tab and lookup is attached.
		this.forste();
		this.setFocus();

	}
	
	/**
	 * getId gives the numeric code and toString gives the label the selector displays, e.g.
	 * PRIMARY is 1, shown as "Primær".
	 */
	public static enum NaeringEnum {
		COMMON(0, "Alminnelig"),
		PRIMARY(1, "Primær");
		
		private final int id;
		private final String name;
		
		private NaeringEnum(int id, String name) {
			this.id = id;
			this.name = name;
		}
		
		public int getId() {
			return id;
		}
		public String toString() {
			return name;
		}
	}
}
