/*
 * Builds the single-record editor for the firma (company) settings. It binds one DBService over
 * firmaObject and hands that same service to every tab, so all pages edit the same record. The
 * constructor first lets the superclass build the base layout, then adds the tabs. It removes the
 * toolbar buttons for creating, deleting, copying, navigating, searching, grid view and templates,
 * and binds the bank account and currency fields. It adds a sync button only when a web company id
 * is set. Finally it loads the record with forste() and sets focus. Several settings live in
 * remembered components or FirmaUtil rather than in the record's model.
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
import com.garrevex.sertifisering.SertifiseringInfoFrame;
import com.garrevex.sertifisering.SertifiseringUtil;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

public final class formFirma extends dataForm {

    /**
     * Business type choices. The id is the numeric code, and toString returns the display label
     * instead of the constant name.
     */
    public enum NaeringEnum {
        COMMON(0, "Alminnelig"),
        PRIMARY(1, "Primær");

        private final int id;
        private final String name;


        NaeringEnum(final int id, final String name) {
            this.id = id;
            this.name = name;
        }


        public int getId() {
            return id;
        }


        @Override
        public String toString() {
            return name;
        }
    }


    /**
     * Tabbed container that replaces the layout placeholder named "tab"; each page is a dataForm
     * or panel built over the shared data service.
     */
    private JideTabbedPane tab = null;


    public formFirma() {
        super(forms_2.getForm(forms_2.form_firma), new DBService(firmaObject.class) ,forms_2.form_firma, forms_2.form_firma);

        Gridformat = "firmaid,navn";
        setDefaultFocus("NAVN");

        sok = false;

        tab = new JideTabbedPane();
        // The name is set after replaceComponent, so the inserted pane carries the name "tab" just
        // as the placeholder did.
        replaceComponent("tab", tab);
        tab.setName("tab");
        // Each tab gets the same data instance cast to DBService, so a field edited on any tab
        // changes the one firma record.
        tab.add("Olfi", new formFirmaOlfi((DBService) data));
        tab.add("Ordre", new dataForm("forms/FIRMA_ORDRE.jfrm", (DBService) data, "Formaordre", "FirmaOrdre", false) {
            @Override
            public void customBuild() {
                // Looks up the account name for the id held in ordreperiodiseringskonto and shows
                // it in PKONTONAVN; the "?" is filled from that model field.
                putDataField("SELECT navn FROM konto where kontoid= ?", "PKONTONAVN", "ordreperiodiseringskonto", true);
                putIntCombo(zCombo.lager, "LAGERID", "lagerid", false, null, lagerObject.class);
                putIntCombo(zCombo.selger, "DEFAULT_SELGER", "default_selger", true, "Ingen", selgerObject.class);
                // Bound to the kreditlagervareaction model value: 0 takes no action, 1 adjusts
                // into the standard warehouse, and 2 adjusts in and then out as shrinkage.
                zCombo kr = new zCombo(data.getPresentation().getModel("kreditlagervareaction"));
                kr.addUnit(new comboUnit((Integer) 0, "Ingen"));
                kr.addUnit(new comboUnit((Integer) 1, "Justere inn på std. lager"));
                kr.addUnit(new comboUnit((Integer) 2, "Justere inn og justere ut som svinn"));
                replaceComponent("KREDITLAGERVAREACTION", kr);
                System.out.println(FirmaUtil.isOKSort());
                // This checkbox is not bound to the record model: its initial state comes from
                // FirmaUtil, and each click writes the new state back through FirmaUtil.setOKSort.
                JCheckBox sortOrdresByMerchandiseAndLocationInOrderPreparation = new JCheckBox("Sorter og grupper på vare og lokasjon i klargjøring", FirmaUtil.isOKSort());
                sortOrdresByMerchandiseAndLocationInOrderPreparation.addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        FirmaUtil.setOKSort(sortOrdresByMerchandiseAndLocationInOrderPreparation.isSelected());
                    }
                });
                replaceComponent("OKSORT", sortOrdresByMerchandiseAndLocationInOrderPreparation);
            }
        });
        tab.add("Frakt", new dataForm("forms/FIRMA_FRAKT.jfrm", (DBService) data, "Frakt", "Frakt", false) {
            @Override
            public void customBuild() {
                putDataField("SELECT varenavn as navn FROM varer where vareid= ?", "FRAKTVARENAVN", "fraktvare", true);
                // The search on FRAKTVARE only offers items matching both conditions, passivkode =
                // 0 and fraktvare = 1.
                List kunderefWhere = new ArrayList();
                kunderefWhere.add(new whereStatement("passivkode", 0, "="));
                kunderefWhere.add(new whereStatement("fraktvare", 1, "="));
                sokObject.addSearch(new DBService(com.garrevex.dataObjects.varerObject.class), getJTextField("FRAKTVARE"), "varer",
                        data.getPresentation().getModel("fraktvare"), kunderefWhere);
            }
        });
        tab.add("Dimensjoner", new dataForm("forms/FIRMA_DIMENSJONER.jfrm", (DBService) data, "Dimensjoner", "Dimensjoner", false));
        
        tab.add("Enhet", new dataForm("forms/FIRMA_ENHET.jfrm", (DBService) data,"id","id", false){
        	@Override
        	public void customBuild()
        	{
        		// These remembering checkboxes are keyed by their first argument rather than bound
        		// to the record model, so they do not follow the firma record.
        		RememberingCheckBox rememberingCheckBox = new RememberingCheckBox("FIRMA_ENHETS_KONTROLL", false, false, false, false, true, "Aktiver kontroll ordre/innkjøp (salgbar/bestillbar)");
        		replaceComponent("FIRMA_ENHETS_KONTROLL", rememberingCheckBox);
        		RememberingCheckBox rememberingOmkretsCheckBox = new RememberingCheckBox("FIRMA_OMKRETS_I_ORDRE", false, false, false, false, true, "Aktiver omkrets vises i registrerte linjer");
        		replaceComponent("FIRMA_OMKRETS_I_ORDRE", rememberingOmkretsCheckBox);
        	}
        });

        tab.add("MVA", new dataForm("forms/FIRMA_MVA.jfrm", (DBService) data, "MVA", "MVA", false) {
            @Override
            public void customBuild() {
            	// Termin
            	zCombo termin = new zCombo(data.getPresentation().getModel("mvatermin"));
            	// Each addUnit inserts at index 0, so the list ends up reversed: Månedlig (1), 2
            	// månedlig (2), Kvartalsvis (3), Årlig (12). Each value is the number of months in
            	// one term.
            	termin.addUnit(new comboUnit((Integer) 12, "Årlig"),0);
            	termin.addUnit(new comboUnit((Integer) 3, "Kvartalsvis"),0);
            	termin.addUnit(new comboUnit((Integer) 2, "2 månedlig"),0);
            	termin.addUnit(new comboUnit((Integer) 1, "Månedlig"),0);
                replaceComponent("MVATERMIN", termin);
                putIntCombo(zCombo.bankkonto, "BANKKONTOIDSKATT", "bankkontoidskatt", false, "bankkontoid", null, bankkontoObject.class);
                // A borderless, transparent, unfocusable 16x16 icon button that takes the place of
                // Q_MVA_KOMPENSASJON and opens an external help page when clicked.
                JButton web = new JButton();
                web.setBorder(null);
                web.setOpaque(false);
                web.setFocusable(false);
                web.setText("");
                web.setIcon(GarrevexIcons.getIcon("images/16/help.png"));
                web.setSize(16, 16);
                web.doLayout();
                web.addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        UrlLauncher.openURL("https://www.altinn.no/no/Skjema-og-tjenester/Etater/Skatteetaten/Soknad-om-kompensasjon-av-merverdiavgift-for-kommuner-og-fylkeskommuner-mv/");
                    }
                });
                replaceComponent("Q_MVA_KOMPENSASJON", web);
                // Model keys in this form are lower case, while component names are upper case, so
                // the same identifier is used in both forms.
                String LEVERANDORID_MVA = "LEVERANDORID_MVA".toLowerCase();
                putDataField("SELECT navn FROM leverandor where leverandorid= ?", "LEVERANDORNAVN_MVA", LEVERANDORID_MVA, false);
                sokObject.addSearch(new DBService(leverandorObject.class), getJTextField("LEVERANDORID_MVA"), "leverandor",
                        data.getPresentation().getModel(LEVERANDORID_MVA));
                // Næringstype
                RememberingEnumSelector naering = new RememberingEnumSelector("FirmaMvaNaering", NaeringEnum.COMMON, false, false, false);
                replaceComponent("NAERING", naering);
                
                // Test miljø
                if (Workbench.isDeveloperMode()) {
                	RememberingCheckBox rememberingCheckBox = new RememberingCheckBox("SKATTEETATEN_TEST_ENVIRONMENT", false, false, false, false, true, "Skatteetaten testmiljø");
                	add(rememberingCheckBox, BorderLayout.SOUTH);
                }
                
                
            }
        });
        tab.add("Regnskap", new dataForm("forms/FIRMA_REGNSKAP.jfrm", (DBService) data, "Regnskap", "Regnskap", false) {
            @Override
            public void customBuild() {
                putDataField("SELECT navn FROM konto where kontoid= ?", "REGNSKAPFORDELINGSKONTONAVN", "regnskapfordelingskonto", false);
            }
        });
        tab.add("Administrator", new formFirmaAdmin((DBService) data));
        tab.add("System dokumenter", new TableAttatchmentPanel(data.getPresentation()));



        // The certification tab appears only when SertifiseringUtil reports a certification
        // system.
        if (SertifiseringUtil.isSertifiseringSystem()) {
            tab.add("Sertifisering", new SertifiseringInfoFrame(data.getPresentation(), false));
        }

        // With these buttons gone, the form stays on the record loaded by forste() at the end of
        // the constructor.
        topMenu.removeButton(topMenu.menuButton_new);
        topMenu.removeButton(topMenu.menuButton_delete);
        topMenu.removeButton(topMenu.menuButton_copy);
        topMenu.removeButton(topMenu.menuButton_first);
        topMenu.removeButton(topMenu.menuButton_previous);
        topMenu.removeButton(topMenu.menuButton_next);
        topMenu.removeButton(topMenu.menuButton_last);
        topMenu.removeButton(topMenu.menuButton_search);
        topMenu.removeButton(topMenu.menuButton_grid);
        topMenu.removeButton(TopMenu.menuButton_mal);
        

        // If any of these bindings fails, the exception is only printed and construction goes on.
        // Any binding after the failing one in this block is then left unbound.
        try {
            putIntCombo(zCombo.bankkonto, "BANKKONTOIDFAKTURA", "bankkontoidfaktura", false, "bankkontoid", null, bankkontoObject.class);
            putIntCombo(zCombo.bankkonto, "BANKKONTOIDPLASSERING", "bankkontoidplassering", false, "bankkontoid", null, bankkontoObject.class);
            putDataField("SELECT navn FROM valuta where VALUTAID= ?", "VALUTANAVN", "valutaid", true);
        } catch (Exception ex) {
            System.out.println("Gåli i combo.... ! " + ex);
        }

        // A company id of 0 means no web company is set, so the sync button is left out.
        if (FakturaWebOptions.getGarrevexWsCompanyId() != 0) {
            FirmaSyncHandlerProvider s = FirmaSyncHandlerProvider.getInstance();
            SyncRegisterAction syncRegisterAction = new SyncRegisterAction(s, new SyncModuleAction.SyncCompletedCallback() {
                @Override
                public void syncCompleted(SyncReceipt receipt) {
                    // The reload is handed to the Swing event thread with invokeLater, because
                    // Swing components must be updated there.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            updatedata();
                        }
                    });
                }

                @Override
                public void beforeReport(SyncReceipt receipt, ZProgressDialog dialog) {
                }
            });
            // Passing the current button count as the index appends the sync button after all
            // remaining toolbar buttons.
            topMenu.addToolBarButton(syncRegisterAction, topMenu.getButtonCount());
        }

        // Loads the record after all tabs and bindings exist, so every bound field is filled.
        // setFocus then puts the cursor in the NAVN default field.
        forste();
        setFocus();

    }

}
