/*
 * Shows one search hit (a kundeObject) as a panel built from a form layout: a bold name row, then
 * address, phone, mobile and fax rows in two HTML columns, plus labels that open detail views or a
 * map. The constructor checks once whether the record already exists as a customer and as a
 * supplier. Those two flags drive the type label, the logo and which items the popup menu offers.
 * Menu actions open a prefilled customer or supplier form inside a progress dialog, start an
 * update, export the contact or start an order. Detail views are handed to the owning
 * MainSearchPanel as a sub form.
 */
package com.garrevex.olfi.modules.eniro;

import com.jeta.forms.components.image.ImageComponent;
import com.jeta.forms.components.panel.FormPanel;
import com.garrevex.cms.viewer.MapViewer;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.leverandor.formLeverandor;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreGuiTools;
import com.garrevex.olfi.tool.ConvertObject;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.UrlLauncher;
import com.garrevex.olfi.tool.Vcard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class SearchDetail extends FormPanel {

    /**
     * Left column (name and address) and right column (phones); addData appends to both together
     * so their rows stay aligned.
     */
    private StringBuffer one = new StringBuffer();
    private StringBuffer two = new StringBuffer();
    private JButton menu = null;
    public kundeObject ko = null;
    /**
     * Both flags are set only in the constructor; showMenu and the TYPE label read them.
     */
    boolean existAsKunde = false;
    boolean existAsLeverandor = false;
    public MainSearchPanel master;

    /**
     * Opens the detail view on content index 0, the same one the INFO label opens.
     */
    public final Action detaljer = new AbstractAction("Detaljer") {

        {
            putValue(SHORT_DESCRIPTION, "Detaljer");
        }

        public void actionPerformed(ActionEvent evt) {
            openDetails(0);
        }
    };
    public final Action vcard = new AbstractAction("Lagre eksternt") {

        {
            putValue(SHORT_DESCRIPTION, "Lagre eksternt");
            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/id_cards.png"));
        }

        public void actionPerformed(ActionEvent evt) {
            Vcard.getVCard(ko);
        }
    };
    public final Action nyordre = new AbstractAction("Ny ordre") {

        {
            putValue(SHORT_DESCRIPTION, "Ny ordre");
            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
        }

        public void actionPerformed(ActionEvent evt) {
            // Uses the id of the shown record; showMenu offers this only when existAsKunde is
            // true.
            OrdreGuiTools.nyOrdre(null, ko.getKundeid());
        }
    };
    public final Action lagrekunde = new AbstractAction("Lagre som kunde") {

        {
            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/businessmen.png"));
        }

        // The form is built as a task queued on a progress dialog; addTask runs before showDialog
        // so the task is in place when the dialog appears.
        public void actionPerformed(ActionEvent evt) {
                ZProgressDialog dialog = MessageBox.createProgressBar("Opprette Kunde");
                dialog.addTask(new CreateCustomer(dialog));
                dialog.showDialog();
        }

        private class CreateCustomer extends ProgressRunnable {

            public CreateCustomer(ZProgressDialog... dialog) {
                super("Oppretter kunde fra Eniro", dialog);
            }

            public void run() {
                setProgressText("Oppretter kunde fra Eniro...");
                // A stopped dialog skips building the form, and a null ko leaves the new form
                // activated but empty.
                if (!isStop()) {
                    formKunde kunde = new formKunde();
                    kunde.activate();
                    if (ko != null) {
                        // Clears the key on the panel's own ko, not on a copy, so later actions
                        // from this panel see the null key too.
                        ko.setDbkey(null);
                        MalStore.setMalOnObject(ko);
                        kunde.data.setCurrentModel(ko);
                        kunde.tittel = "Ny kunde, " + ko.getNavn();
                        UpdateManager.INSTANCE.setCurrentView(kunde);
                    }

                }
            }
        }
    };
    public final Action leverandor = new AbstractAction("Lagre som leverandør") {

        {
            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/factory.png"));
        }

        public void actionPerformed(ActionEvent evt) {
                ZProgressDialog dialog = MessageBox.createProgressBar("Opprette Leverandør");
                dialog.addTask(new CreateSupplier(dialog));
                dialog.showDialog();
        }

        private class CreateSupplier extends ProgressRunnable {

            public CreateSupplier(ZProgressDialog... dialog) {
                super("Opprette Leverandør", dialog);
            }

            public void run() {
                setProgressText("Oppretter Leverandør...");
                if (!isStop()) {
                    formLeverandor levform = new formLeverandor();
                    levform.activate();
                    if (ko != null) {
                        // The supplier form gets a converted leverandorObject rather than ko
                        // itself.
                        leverandorObject supplier = ConvertObject.kundeObjectToLeverandorObject(ko);
                        MalStore.setMalOnObject(supplier);
                        levform.data.setCurrentModel(supplier);
                        levform.tittel = "Ny leverandør, " + ko.getNavn();
                        UpdateManager.INSTANCE.setCurrentView(levform);
                    }

                }
            }
        }
    };
    public final Action oppdaterkunde = new AbstractAction("Oppdater eksisterende kunde") {

        {
            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/businessmen.png"));
        }

        public void actionPerformed(final ActionEvent evt) {
            // Runs the shared update action at once with the same event; the customer variant
            // passes true and fetches the stored customer again by the shown record's id.
            new EniroUpdateAction(true){
                public kundeObject getKundeObject() {
                    return KundeUtils.getKunde(ko.getKundeid());
                }
                
            }.actionPerformed(evt);
        }
    };
    public final Action oppdaterlev = new AbstractAction("Oppdater eksisterende leverandør") {

        {
            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/factory.png"));
        }

        public void actionPerformed(final ActionEvent evt) {
            new EniroUpdateAction(false){

                // The log line prints the customer id, but the supplier is looked up by org
                // number.
                public leverandorObject getLeverandorObject() {
                    System.out.println("Henter leverandør... "+ko.getKundeid());
                    return leverandorUtil.getLeverandorByOrgnr(ko.getOrgnr());
                }
                
            }.actionPerformed(evt);
        }

        
    };

    public SearchDetail(kundeObject kunde, MainSearchPanel master) {
        // Loads the form layout first; every getFormAccessor lookup below depends on it.
        super("forms/ENIROSEARCHDETAILS.jfrm");

        this.ko = kunde;
        this.master = master;

        //Get status kunde eller leverandør
        existAsKunde = com.garrevex.olfi.modules.kunder.util.KundeUtils.isKundeExist(ko);
        existAsLeverandor = leverandorUtil.isLeverandorExist(ko.getOrgnr());

        JLabel content = ((JLabel) getFormAccessor("RESULT").getComponentByName("CONTENT"));
        JLabel content2 = ((JLabel) getFormAccessor("RESULT").getComponentByName("CONTENT2"));
        JLabel info = ((JLabel) getFormAccessor("BUNN").getComponentByName("INFO"));
        JLabel regnskap = ((JLabel) getFormAccessor("BUNN").getComponentByName("REGNSKAP"));
        JLabel roller = ((JLabel) getFormAccessor("BUNN").getComponentByName("ROLLER"));
        JLabel kart = ((JLabel) getFormAccessor("BUNN").getComponentByName("KART"));

        // The four link labels need an org number; null or "" hides all of them.
        if (kunde.getOrgnr() != null && kunde.getOrgnr().length() != 0) {
            info.setVisible(true);
            regnskap.setVisible(true);
            roller.setVisible(true);
            kart.setVisible(true);
        } else {
            info.setVisible(false);
            regnskap.setVisible(false);
            roller.setVisible(false);
            kart.setVisible(false);

        }


        // Content indexes: INFO opens 0, REGNSKAP opens 1 and ROLLER opens 2 in DetailForm.
        info.addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent event) {
                openDetails(0);
            }
        });

        regnskap.addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent event) {
                openDetails(1);
            }
        });

        roller.addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent event) {
                openDetails(2);
            }
        });

        kart.addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent event) {
                // On Windows the map opens in an in-app MapViewer keyed "c_" plus the source id;
                // on other systems the same id goes into a browser URL.
                String osName = System.getProperty("os.name");
                if (osName.startsWith("Windows")) {
                    UpdateManager.INSTANCE.setCurrentView(new MapViewer("c_" + ko.getKildeid()), "Kart");
                } else {
                    UrlLauncher.openURL("http://www.proff.no/proff/map.c?imgt=MAP&id=c_" + ko.getKildeid());
                }
            }
        });




        // Name row in bold with an empty phone cell, so both columns gain one row.
        addData(kunde.getNavn(), "", true);

        String adresse = "";
        String telefon = "";

        menu = ((JButton) getFormAccessor("RESULT").getComponentByName("ENIRO"));
        // The menu is rebuilt on each click from the current flags and ko.
        menu.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                showMenu(menu, ko);
            }
        });

        if (kunde == null) {
            return;
        }

        // Null or any unknown code stays "Bedrift"; "p" or "P" gives Privatperson and "o" or "O"
        // gives Offentlig org. The label shows the raw code in brackets, e.g. "(P) Privatperson".
        String virkekode = "Bedrift";
        if (kunde.getVirkekode() != null) {
            if (kunde.getVirkekode().equalsIgnoreCase("P")) {
                virkekode = "Privatperson";
            }
            if (kunde.getVirkekode().equalsIgnoreCase("O")) {
                virkekode = "Offentlig org";
            }
        }

        String garrevex = "";
        // Suffix for both flags: " ,(Z)= Kunde , Leverandør  "; customer only: " ,(Z)= Kunde ".
        if (existAsKunde || existAsLeverandor) {
            garrevex = " ,(Z)= ";
            if (existAsKunde) {
                garrevex = garrevex + "Kunde ";
                if (existAsLeverandor) {
                    garrevex = garrevex + ", ";
                }
            }
            if (existAsLeverandor) {
                garrevex = garrevex + "Leverandør  ";
            }
        }

        ((JLabel) getFormAccessor("TOP").getComponentByName("TYPE")).setText("(" + kunde.getVirkekode() + ") " + virkekode + garrevex);

        // The logo shows only for records already known as customer or supplier.
        if (!existAsKunde && !existAsLeverandor) {
            getFormAccessor("TOP").getComponentByName("LOGO").setVisible(false);
        } else {
            ((ImageComponent) getFormAccessor("TOP").getComponentByName("LOGO")).setIcon(GarrevexIcons.getIcon("images/logos/logo_16x16.png"));

        }

        String bransje = "";
        if (kunde.getBransjenavn() != null) {
            bransje = kunde.getBransjenavn();
        }
        ((JLabel) getFormAccessor("TOP").getComponentByName("BRANSJE")).setText(bransje);

        // Joins only non-empty parts; e.g. adresse1 "X", postnr "1234", poststed "Y" gives "X,
        // 1234 Y ".
        if (kunde.getAdresse1() != null && kunde.getAdresse1().length() != 0) {
            adresse = kunde.getAdresse1() + ", ";
        }
        if (kunde.getAdresse2() != null && kunde.getAdresse2().length() != 0) {
            adresse = adresse + kunde.getAdresse2() + " ,";
        }
        if (kunde.getAdresse3() != null && kunde.getAdresse3().length() != 0) {
            adresse = adresse + kunde.getAdresse3() + " ,";
        }
        if (kunde.getPostnrid() != null && kunde.getPostnrid().length() != 0) {
            adresse = adresse + kunde.getPostnrid() + " ";
        }
        if (kunde.getPoststed() != null && kunde.getPoststed().length() != 0) {
            adresse = adresse + kunde.getPoststed() + " ";
        }


        if (kunde.getTelefon() != null && kunde.getTelefon().length() != 0) {
            telefon = kunde.getTelefon();

        }

        // Address row paired with the main phone, which is "" when missing.
        addData(adresse, telefon, false);

        // Mobile and fax rows appear only when set, label on the left and number on the right.
        if (kunde.getMobil() != null && kunde.getMobil().length() != 0) {
            addData("  Mobil", kunde.getMobil(), false);
        }

        if (kunde.getTelefax() != null && kunde.getTelefax().length() != 0) {
            addData("  Fax", kunde.getTelefax(), false);
        }

        // HTML wrapping makes the JLabels render the <BR> breaks and <B> bolding from addData.
        content2.setText("<HTML>" + two.toString() + "</HTML>");
        content.setText("<HTML>" + one.toString() + "</HTML>");

        // Non-opaque so the parent's background shows through.
        this.setOpaque(false);

    }

    /**
     * Each call adds exactly one row to each column; cap bolds both cells of that row.
     */
    private void addData(String text, String phone, boolean cap) {

        if (!cap) {
            one.append(text + "<BR>");
            two.append(phone + "<BR>");
        } else {
            one.append("<B>" + text + "</B><BR>");
            two.append("<B>" + phone + "</B><BR>");
        }
    }

    /**
     * Details appears only with an org number; export is always offered. It is followed by create
     * or update for customer, then create or update for supplier, then new order for existing
     * customers only.
     */
    private void showMenu(JButton anker, final kundeObject kunde) {

        final JPopupMenu contacts = new JPopupMenu("Menu");
        if (kunde.getOrgnr() != null && kunde.getOrgnr().length() != 0) {
            contacts.add(new JMenuItem(detaljer));
            contacts.addSeparator();
        }
        contacts.add(new JMenuItem(vcard));
        contacts.addSeparator();
        if (!existAsKunde) {
            contacts.add(new JMenuItem(lagrekunde));
        } else {
            contacts.add(new JMenuItem(oppdaterkunde));
        }
        if (!existAsLeverandor) {
            contacts.add(new JMenuItem(leverandor));
        } else {
            contacts.add(new JMenuItem(oppdaterlev));
        }
        if (existAsKunde) {
            contacts.add(new JMenuItem(nyordre));
        }


        // Pops up 20 pixels right of the anchor button's top-left corner.
        contacts.show(anker, 20, 0);

    }

    private void openDetails(int contentID) {

        // Builds a DetailForm on the shown record with this panel and the chosen content index,
        // and the master panel shows it under the record's name.
        DetailForm form = new DetailForm(ko, "Kundedetaljer, " + ko.getNavn(), contentID, this, true);
        master.setSubForm(form, ko.getNavn());

    }
}
