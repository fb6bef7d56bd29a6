/*
 * Edits customer records, one at a time, through the inherited dataForm, using a DBService over
 * kundeObject as the shared `data`. The constructor adds toolbar actions, address subforms and a
 * list of tabs. Most tabs are bound to the presentation's "kundeid" value model, so changing the
 * loaded customer refreshes contacts, delivery addresses, ledger entries, events, shipments and
 * documents together. Tabs must all be collected in tabList before initStaticTabbedPane builds
 * them, and customBinding runs after that. Deleting a customer goes through menuAction, which
 * checks references and attachments first; propertyChange then removes dependent rows when the
 * presentation reports "delete". A Rutiner menu installed by removeMalBar offers order creation,
 * balance refresh, reports, price adjustment, imports and optional Vinmonopolet updates.
 */
package com.garrevex.olfi.modules.kunder;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.looks.BorderStyle;
import com.jgoodies.looks.HeaderStyle;
import com.jgoodies.swing.ExtMenu;
import com.jgoodies.uif.component.ToolBarButton;
import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.swing.SelectAllUtils;
import com.garrevex.cms.gui.TableAttatchmentPanel;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.landObject;
import com.garrevex.dataObjects.postnrObject;
import com.garrevex.dataObjects.search.ContactSearcher;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.developertools.Search2011OptionsPage;
import com.garrevex.efaktura.forsendelse.AutoCreateEfakturaInvoiceJobAction;
import com.garrevex.efaktura.options.EfakturaOptions;
import com.garrevex.gui.ToolbarBorder;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTableModel;
import com.garrevex.gui.components.inputverifiers.EmailInputVerifier;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.statictabbedpane.NonLazyTabComponentConstructor;
import com.garrevex.gui.components.statictabbedpane.StaticTabbedPane;
import com.garrevex.gui.components.statictabbedpane.TabComponentConstructor;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.filefilters.XlsFileFilter;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.hourtracking.shared.Customer;
import com.garrevex.hourtracking.shared.IDName;
import com.garrevex.olfi.modules.abo.FormAbo;
import com.garrevex.olfi.modules.addressbook.AddressBookUtil;
import com.garrevex.olfi.modules.crm.types.CRMEventTarget;
import com.garrevex.olfi.modules.crm.types.CRMTargetType;
import com.garrevex.olfi.modules.crm.ui.CRMEventView;
import com.garrevex.olfi.modules.crm.ui.manualentry.CRMManualEntryEditorDialog;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.dataForms.subFieldEvent;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.modules.eniro.EniroDetailAction;
import com.garrevex.olfi.modules.eniro.EniroUpdateAction;
import com.garrevex.olfi.modules.export.forsendelse.actions.AutoCreateEHFInvoiceJobAction;
import com.garrevex.olfi.modules.export.forsendelse.actions.AutoCreateEmailCustomerJobAction;
import com.garrevex.olfi.modules.export.forsendelse.ui.JobListGui;
import com.garrevex.olfi.modules.export.forsendelse.ui.creation.ehfshipmentsfromcustomers.CreateEHFFromCustomersDialog;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncModuleAction;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncRegisterAction;
import com.garrevex.olfi.modules.kunder.report.details.DetailsReportBuilder;
import com.garrevex.olfi.modules.kunder.report.pricelist.ShowExcelAction;
import com.garrevex.olfi.modules.kunder.report.pricelist.ShowReportAction;
import com.garrevex.olfi.modules.kunder.util.FakturaHistorikkAction;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.label.LabelEntityTypes;
import com.garrevex.olfi.modules.label.ui.LabelEditor;
import com.garrevex.olfi.modules.ordre.utils.OrdreGuiTools;
import com.garrevex.olfi.modules.timer.android.actions.AddToAndroidHourSyncAction;
import com.garrevex.olfi.modules.timer.android.ui.sync.SyncElementType;
import com.garrevex.olfi.modules.utvalg.MainUtvalgPanel;
import com.garrevex.olfi.modules.varer.altvarenr.AltMerchNumberView;
import com.garrevex.olfi.modules.varer.pris.customer.CustomerPriceUtil;
import com.garrevex.olfi.modules.varer.pris.customer.xml.PriceAgreement;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.KundeSyncHandlerProvider;
import com.garrevex.olfi.services.regnskap.NaceImportAction;
import com.garrevex.olfi.services.rowcolumndataimporter.ImportSource;
import com.garrevex.olfi.services.rowcolumndataimporter.importers.customers.CustomerImporter;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.ImportType;
import com.garrevex.olfi.services.rowcolumndataimporter.ui.ImporterUI;
import com.garrevex.olfi.tool.LicenseServer;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.UrlLauncher;
import com.garrevex.olfi.tool.Vcard;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.tool.intellihints.EmailIntelliHints;
import com.garrevex.olfi.view.forms.formAbo;
import com.garrevex.olfi.view.forms.formLeveringsadr;
import com.garrevex.olfi.view.forms.formReskontrosporring;
import com.garrevex.olfi.view.forms.formVedlegg;
import com.garrevex.vinmonopolet.VmpClient;
import com.garrevex.vinmonopolet.VmpUtil;
import com.garrevex.vinmonopolet.model.Stores;
import com.garrevex.vinmonopolet.option.VmpOptionsPage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Registers itself on the presentation in the constructor, so propertyChange below receives the
 * presentation's events, including "delete".
 */
public class formKunde extends dataForm implements PropertyChangeListener {

  /**
   * Holds the Notater tab, which is built from an empty dataForm whose main panel is cleared and
   * refilled with the notes text area and the order checkbox.
   */
  private dataForm notes = null;
  /**
   * Opens a new order for the customer loaded at click time; it is added as the first item of the
   * Rutiner menu.
   */
  private Action nyordre =
      new AbstractAction("Ny ordre") {
        {
          putValue(SHORT_DESCRIPTION, "Ny ordre");
          putValue(
              SMALL_ICON,
              GarrevexIcons.getIcon("images/16/edit.png"));
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
          nyOrdre();
        }
      };
  /**
   * Recomputes the balance of every customer with a progress display, then recomputes the
   * currently loaded customer and saves that model through data.lagre, so the open record is not
   * left holding its old saldo.
   */
  private Action oppdSaldo =
      new AbstractAction("Oppdater saldo p\u00e5 alle kunder") {
        {
          putValue(SHORT_DESCRIPTION, "Oppdater saldo");
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
          KundeUtils.updateSaldoOnAllCustomersWithProgress();
          KundeUtils.updateSaldoOnCustomer((kundeObject) data.getModel());
          formKunde.this.data.lagre(formKunde.this.data.getModel());
        }
      };
  /**
   * Assigned in customBinding; it stays null until then, which is why lagre and lagreEndring check
   * it before reading the text.
   */
  private JTextField emailField = null;
  /**
   * Only created when the company has subscriptions enabled; otherwise it stays null and no
   * Abonnement tab exists.
   */
  private FormAbo vl = null;
  /**
   * The tab layout key depends on developer mode, so developer sessions keep a separate tab
   * configuration.
   */
  private StaticTabbedPane tab =
      new StaticTabbedPane(
          (!Workbench.isDeveloperMode()) ? "CustomerTabs" : "CustomerTabsDev",
          JTabbedPane.TOP,
          false);
  /**
   * Collects tab constructors during construction; it is read once by tab.initStaticTabbedPane, so
   * anything added after that call never becomes a tab.
   */
  private final ArrayList<TabComponentConstructor> tabList =
      new ArrayList<TabComponentConstructor>();
  /**
   * Holds the Rutiner menu bar on the left and the normal toolbar in the centre; removeMalBar
   * fills it and removeMenuBar takes it out of tpanel.
   */
  private JPanel toolbarWrapper = new JPanel(new BorderLayout());
  /**
   * Content of the Forsendelser tab, emptied and refilled by updateShipments on every kundeid
   * change.
   */
  private final ZPanel shipmentWrapper = new ZPanel();
  /**
   * Created near the end of the constructor, after all tabs exist, and put in place of the form
   * file's KUNDEID component.
   */
  private final JFormattedTextField customerIdField;

  /**
   * Builds the whole form in a fixed order: toolbar actions, first record, tab pane and address
   * subforms, tab list, tab initialisation, field bindings, menu bar, listeners, a second record
   * load, and finally the replacement id field with its popup menu.
   */
  public formKunde() {

    super(
        forms_2.getForm(forms_2.form_kunder),
        new DBService(kundeObject.class),
        forms_2.form_kunder,
        forms_2.form_kunder);
    // Each toolbar button is inserted at the current button count, so buttons appear in the order
    // they are added here. Every anonymous action reads data.getModel() when it runs, so it always
    // works on the customer shown at that moment.
    topMenu.addToolBarButton(
        new ToolBarButton(
            new FakturaHistorikkAction() {

              @Override
              public kundeObject getKundeObject() {

                return (kundeObject) data.getModel();
              }
            }),
        topMenu.getButtonCount());
    topMenu.addToolBarButton(
        new ToolBarButton(
            new EniroUpdateAction(true) {

              @Override
              public kundeObject getKundeObject() {

                return (kundeObject) data.getModel();
              }
            }),
        topMenu.getButtonCount());
    topMenu.addToolBarButton(
        new ToolBarButton(
            new EniroDetailAction() {

              @Override
              public kundeObject getKundeObject() {

                return (kundeObject) data.getModel();
              }
            }),
        topMenu.getButtonCount());

    // The action is built with id 0, but getCustomerId is overridden to return the live kundeid.
    // After the job is created, updateShipments refreshes the Forsendelser tab so the new job
    // shows up.
    topMenu.addToolBarButton(
        new AutoCreateEmailCustomerJobAction(0) {

          @Override
          public int getCustomerId() {

            return ((kundeObject) data.getModel()).getKundeid();
          }

          @Override
          public void actionPerformed(ActionEvent e) {
            super.actionPerformed(e);
            updateShipments();
          }
        },
        topMenu.getButtonCount());
    // Same pattern as the email job: a live customer id and a shipment refresh after the base
    // action has run.
    topMenu.addToolBarButton(
        new AutoCreateEHFInvoiceJobAction(0) {

          @Override
          public int getCustomerId() {

            return ((kundeObject) data.getModel()).getKundeid();
          }

          @Override
          public void actionPerformed(ActionEvent e) {

            super.actionPerformed(e);
            updateShipments();
          }
        },
        topMenu.getButtonCount());
    // Hands the Android hour sync a Customer built from the current model, with the integer
    // kundeid converted to a string and the name taken from navn.
    topMenu.addToolBarButton(
        new AddToAndroidHourSyncAction(SyncElementType.CUSTOMER) {
          @Override
          public IDName getIdNameReperesentation() {
            IDName customer = new Customer();
            customer.setId(Integer.toString(((kundeObject) data.getModel()).getKundeid()));
            customer.setName(((kundeObject) data.getModel()).getNavn());
            return customer;
          }
        },
        topMenu.getButtonCount());

    // The e-invoice button is only added when e-invoicing is active at the moment the form is
    // constructed; enabling it later needs a new form instance.
    if (EfakturaOptions.isEfakturaActivated()) {
      topMenu.addToolBarButton(
          new AutoCreateEfakturaInvoiceJobAction(0) {

            @Override
            public int getCustomerId() {

              return ((kundeObject) data.getModel()).getKundeid();
            }

            @Override
            public void actionPerformed(ActionEvent e) {
              super.actionPerformed(e);
              updateShipments();
            }
          },
          topMenu.getButtonCount());
    }

    // Comma-separated kundeObject field names assigned to the inherited Gridformat.
    Gridformat = "kundeid,navn,adresse1,adresse2,adresse3,postnrid,poststed";

    // Loads the first record before components are swapped and bound. forste is called again near
    // the end, once all tabs and listeners exist, so they all see a loaded record.
    forste();

    // Swaps the form file's "tab" placeholder for the StaticTabbedPane that later receives every
    // entry of tabList.
    replaceComponent("tab", this.tab);
    // Both the next-focus target and the default focus point at the customer id component, which
    // keeps the name "KUNDEID" even after it is replaced further down.
    focusNext = "KUNDEID";
    setDefaultFocus("KUNDEID");

    // Focus is requested later on the event thread, after the form is realised. Asking for it
    // inside the constructor would have no effect.
    SwingUtilities.invokeLater(
        new Runnable() {
          @Override
          public void run() {
            getComponent("KUNDEID").requestFocus();
          }
        });
    data.getPresentation().addPropertyChangeListener(this);
    // Shift+F9 in the customer id field opens the contact person search
    getComponent("KUNDEID")
        .addKeyListener(
            new KeyAdapter() {
              @Override
              public void keyPressed(KeyEvent e) {
                // Only Shift+F9 is handled here. The component this listener sits on is replaced
                // by customerIdField near the end of the constructor, which gets its own copy of
                // this listener.
                if (e.getExtendedKeyCode() == KeyEvent.VK_F9 && e.isShiftDown()) {
                  searchContactPerson();
                }
              }
            });

    // The street and postal address subforms share the parent's data object, so edits in either
    // tab go straight into the same kundeObject.
    JideTabbedPane p = new JideTabbedPane();

    p.add(
        "Gateadresse",
        new dataForm("forms/GATEADRESSE.jfrm", data, "Gateadresse", "Gateadresse", false) {
          // Attaches subFieldEvent listeners to the street address fields. Changes to postnrid are
          // routed through a postnrObject service with poststed as target, and changes to
          // land_kode through a landObject service with navn as target.
          @Override
          public void customBuild() {

            // Postnr and poststeds value models
            ValueModel postnr = data.getPresentation().getModel("postnrid");
            ValueModel poststed = data.getPresentation().getModel("poststed");

            // postnrObject event watcher
            postnr.addValueChangeListener(
                new subFieldEvent(data, poststed, new DBService(postnrObject.class), "poststed"));

            // land event watcher
            ValueModel landkode = data.getPresentation().getModel("land_kode");

            ValueModel land_navn = data.getPresentation().getModel("land");

            landkode.addValueChangeListener(
                new subFieldEvent(data, land_navn, new DBService(landObject.class), "navn"));
          }
        });

    p.add(
        "Postadresse",
        new dataForm("forms/POSTADRESSE.jfrm", data, "Postadresse", "Postadresse", false) {
          // Mirrors the street address setup for the postal address, using the p-prefixed fields
          // ppostnrid, ppoststed, pland_kode and pland.
          @Override
          public void customBuild() {
            // Postnr and poststeds value models
            ValueModel postnrx = data.getPresentation().getModel("ppostnrid");

            ValueModel poststedx = data.getPresentation().getModel("ppoststed");

            // postnrObject event watcher
            postnrx.addValueChangeListener(
                new subFieldEvent(
                    data, poststedx, new DBService(postnrObject.class), "poststed"));

            // land event watcher
            ValueModel landkode = data.getPresentation().getModel("pland_kode");

            ValueModel land_navn = data.getPresentation().getModel("pland");

            landkode.addValueChangeListener(
                new subFieldEvent(data, land_navn, new DBService(landObject.class), "navn"));
          }
        });

    // The two-tab address pane takes the place of the form file's "ADRESSER" component.
    replaceComponent("ADRESSER", p);

    // The invoice details and accounting details tabs are built on the same data object, so they
    // show and edit the loaded customer directly.
    subformKundefaktopplys b = new subformKundefaktopplys(data);

    tabList.add(new NonLazyTabComponentConstructor("Fakturaopplysninger", b));

    KundeRegnskapsopplysninger x = new KundeRegnskapsopplysninger(data);
    tabList.add(new NonLazyTabComponentConstructor("Opplysninger", x));

    // If the agreements form fails to build, the stack trace is printed and the tab is left out,
    // while the rest of the form is still built.
    try {
      formKundeAvtaler mnkk = new formKundeAvtaler(data, tab, this);

      tabList.add(new NonLazyTabComponentConstructor("Priser, kundeavtale", mnkk));
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The alternative item number tab exists only when the company setting is on. Its table is
    // reloaded through updateTable on every kundeid change, because the view is created with the
    // model that was loaded at construction.
    if (Workbench.getFirma().getKundevarenr()) {
      final AltMerchNumberView amnv = new AltMerchNumberView((kundeObject) data.getModel());
      tabList.add(new NonLazyTabComponentConstructor("Alternative varenummer", amnv));
      data.getPresentation()
          .getModel("kundeid")
          .addValueChangeListener(
              new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {

                  amnv.updateTable(data.getModel());
                }
              });
    }

    // The contact person form gets its own data object; its kundeid model is tied to the parent's
    // kundeid through bindSubForm, and the form is told its parent.
    formKontaktpersoner c = new formKontaktpersoner();

    try {
      ValueModel model1 = ((DBService) c.data).getPresentation().getModel("kundeid");

      // The filter uses the kundeid value at build time. bindSubForm then keeps the contact list
      // following the parent's kundeid.
      c.data.addPersistentWhere("kundeid", "'" + model1.getValue() + "'", "=");

      ValueModel kundemodel = data.getPresentation().getModel("kundeid");

      c.bindSubForm(kundemodel, model1, "kundeid", tab);
      c.setParentDataForm(this);
    } catch (Exception e) {
      e.printStackTrace();
    }

    tabList.add(new NonLazyTabComponentConstructor("Kontaktpersoner", c));

    // The delivery addresses form uses the same binding pattern as contacts. Any exception while
    // binding leaves this tab out.
    try {
      formLeveringsadr form = new formLeveringsadr();

      ValueModel model1 = ((DBService) form.data).getPresentation().getModel("kundeid");

      ValueModel kundemodel = data.getPresentation().getModel("kundeid");

      form.bindSubForm(kundemodel, model1, "kundeid", tab);
      form.setParentDataForm(this);
      tabList.add(new NonLazyTabComponentConstructor("Leveringsadresser", form));
    } catch (Exception e) {
      e.printStackTrace();
    }

    // The subscription tab shares the parent's data and gets this form as its owner.
    if (Workbench.getFirma().getAbonement()) {

      vl = new FormAbo(data, this);

      tabList.add(new NonLazyTabComponentConstructor("Abonnement", vl));
    }

    // The Poster tab shows ledger entries whose reskontrotype is 0 and whose reskontronr equals
    // the loaded customer's id. Rows with reskontronr 0 are excluded, so an unsaved customer (id
    // 0) lists nothing.
    try {

      ValueModel kundemodel = data.getPresentation().getModel("kundeid");
      formReskontrosporring cx =
          new formReskontrosporring(kundemodel) {
            @Override
            public int getType() {

              return 0;
            }

            @Override
            public void addWhere(ObjectData d) {

              d.addPersistentWhere("reskontrotype", "0", "=");
              d.addPersistentWhere("reskontronr", "" + formKunde.this.getKundeId(), "=");
              d.addPersistentWhere("reskontronr", "0", "<>");
            }
          };
      cx.setTab(tab);
      // The type filter is also set on the form's own data, in addition to addWhere.
      cx.data.addPersistentWhere("reskontrotype", "0", "=");

      tabList.add(new NonLazyTabComponentConstructor("Poster", cx));
    } catch (Exception e) {
      e.printStackTrace();
    }

    // The licence tab only exists on a licence server. Its form loads its first record with forste
    // before it is bound to kundeid.
    if (LicenseServer.isServer()) {

      formAbo a = new formAbo();

      a.forste();

      try {
        ValueModel model1 = ((DBService) a.data).getPresentation().getModel("kundeid");

        ValueModel kundemodel = data.getPresentation().getModel("kundeid");

        a.bindSubForm(kundemodel, model1, "kundeid", tab);
        a.setParentDataForm(this);
      } catch (Exception e) {
        e.printStackTrace();
      }

      tabList.add(new NonLazyTabComponentConstructor("Lisenser", a));
    }

    ValueModel xg = data.getPresentation().getModel("kundeid");
    // Chooses one of two document tab implementations from the workbench setting; both are titled
    // "Dokumenter" and both follow the customer through the presentation or the kundeid model.
    if (Workbench.isNewVedlegg()) {
      TableAttatchmentPanel vedlegg = new TableAttatchmentPanel(data.getPresentation());
      tabList.add(new NonLazyTabComponentConstructor("Dokumenter", vedlegg));
    } else {
      formVedlegg v = new formVedlegg(tab, xg, data.getTable());
      tabList.add(new NonLazyTabComponentConstructor("Dokumenter", v));
    }
    final JPanel logWrapper = new JPanel(new BorderLayout());
    // The same kundeid value model feeds both the initial log target lookup below and the change
    // listener that rebuilds it.
    final ValueModel kundemodel = data.getPresentation().getModel("kundeid");
    // The event log target is rebuilt whenever kundeid changes. When no target exists for an id,
    // the Hendelser tab is left empty rather than showing the previous customer.
    CRMEventTarget logTargetForPrimaryKey =
        CRMTargetType.CUSTOMER.getTargetProvider().getLogTargetForPrimaryKey("" + kundemodel.getValue());


      if (logTargetForPrimaryKey != null) {
          CRMEventView c1 = new CRMEventView(logTargetForPrimaryKey, null, null);
          logWrapper.add(c1);
      }
    // The rebuild always empties logWrapper first, so a customer without a log target never shows
    // the previous customer's events.
    kundemodel.addValueChangeListener(
        new PropertyChangeListener() {
          @Override
          public void propertyChange(PropertyChangeEvent evt) {

            logWrapper.removeAll();
            CRMEventTarget logTargetForPrimaryKey =
                CRMTargetType.CUSTOMER.getTargetProvider().getLogTargetForPrimaryKey("" + kundemodel.getValue());
              if (logTargetForPrimaryKey != null) {
                  CRMEventView c1 = new CRMEventView(logTargetForPrimaryKey, null, null);
                  logWrapper.add(c1);
              }
            // Children are replaced after layout, so revalidate and repaint are needed for the new
            // view to appear.
            logWrapper.revalidate();
            logWrapper.repaint();
          }
        });
    tabList.add(new NonLazyTabComponentConstructor("Hendelser", logWrapper));

    // The shipment tab is only a wrapper; updateShipments decides its content.
    tabList.add(new NonLazyTabComponentConstructor("Forsendelser", shipmentWrapper));
    data.getPresentation()
        .getModel("kundeid")
        .addValueChangeListener(
            new PropertyChangeListener() {
              @Override
              public void propertyChange(PropertyChangeEvent evt) {

                updateShipments();
              }
            });
    // Fills the shipment tab once for the initial record. After that, the kundeid listener above
    // keeps it current.
    updateShipments();

    // The notes text area and the "Vis notat i ordre" checkbox are bound to notater and
    // visnotatiordre on the main presentation, so saving the customer saves them too.
    final JTextArea jt =
        CustomComponentFactory.createTextArea(data.getPresentation().getModel("notater"));
    JScrollPane sc = new JScrollPane(jt);
    notes = new dataForm("Notat", "Notat");
    notes.getMainPanel().removeAll();
    notes.add(sc, BorderLayout.CENTER);
    notes.add(
        CustomComponentFactory.createCheckBox(
            data.getPresentation().getModel("visnotatiordre"), "Vis notat i ordre"),
        BorderLayout.SOUTH);

    NonLazyTabComponentConstructor nonLazyTabComponentConstructor =
        new NonLazyTabComponentConstructor("Notater", notes);
    tabList.add(nonLazyTabComponentConstructor);

    // Sync with the web invoicing service is offered only when a company id other than 0 is
    // configured.
    if (FakturaWebOptions.getGarrevexWsCompanyId() != 0L) {
      KundeSyncHandlerProvider kundeSyncHandlerProvider = KundeSyncHandlerProvider.getInstance();
      SyncRegisterAction syncRegisterAction =
          new SyncRegisterAction(kundeSyncHandlerProvider, new SyncModuleAction.SyncCompletedCallback() {
            @Override
            public void beforeReport(SyncReceipt receipt, ZProgressDialog dialog) {

            }

            @Override
            public void syncCompleted(SyncReceipt receipt) {
              // The sync callback may arrive off the event thread, so the form is reloaded on the
              // Swing thread.
              SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                  updatedata();
                }
              });
            }
          });
      topMenu.addToolBarButton(syncRegisterAction,topMenu.getButtonCount());
    }

    // Tabs are created only here. Every tab constructor has to be added to tabList before this
    // call.
    tab.initStaticTabbedPane(tabList);

    // Has to run after the form file components exist, because it looks up the URL, VCARD and MAIL
    // buttons and the EMAIL field by name.
    customBinding(); // common option for frontpage binding of the fields

    // Installs the Rutiner menu and the toolbar wrapper at the top of the form panel.
    removeMalBar();

    super.data
        .getPresentation()
        .addPropertyChangeListener(
            new PropertyChangeListener() {
              @Override
              public void propertyChange(PropertyChangeEvent evt) {
                // On each "changed" event the Notater tab gets a note icon while notater is
                // non-empty, and no icon when it is null or empty.
                if (evt.getPropertyName().equals("changed")) {

                  AbstractValueModel model = data.getPresentation().getModel("notater");
                  String no = (String) model.getValue();

                  // Tabs are found by title, compared case-insensitively, so the icon logic
                  // depends on the tab keeping the title "Notater".
                  for (int i = 0; i < tab.getTabCount(); i++) {
                    System.out.println(tab.getTitleAt(i));
                    if (tab.getTitleAt(i) != null && tab.getTitleAt(i).equalsIgnoreCase("Notater")) {
                      if (no == null || no.length() == 0) {
                        tab.setIconAt(i, null);
                      } else {
                        tab.setIconAt(i, GarrevexIcons.getIcon("images/16/note.png"));
                      }
                    }
                  }
                }
              }
            });
    forste();
    // Moves focus onto the form's focus target once the second record load is done.
    setFocus();

    // The KUNDEID component from the form file is replaced with an integer field bound to kundeid.
    // It keeps the name "KUNDEID" so that getComponent and addSearch still find it.
    customerIdField =
        CustomComponentFactory.createIntegerField(data.getPresentation().getModel("kundeid"));
    // Gets the same Shift+F9 handler as the replaced component, so the contact search still works
    // from the new field.
    customerIdField.addKeyListener(
        new KeyAdapter() {
          @Override
          public void keyPressed(KeyEvent e) {
            if (e.getExtendedKeyCode() == KeyEvent.VK_F9 && e.isShiftDown()) {
              searchContactPerson();
            }
          }
        });

    // The name keeps getComponent("KUNDEID") working, and replaceComponent puts the field into the
    // layout where the old component was.
    customerIdField.setName("KUNDEID");
    customerIdField.putClientProperty("NO_SEARCH_VISUALIZER", Boolean.TRUE);
    replaceComponent("KUNDEID", customerIdField, false);

    // Attaches a search on the kundeObject class to the new id field, writing its result into the
    // kundeid value model.
    addSearch("KUNDEID", kundeObject.class.getName(), data.getPresentation().getModel("kundeid"), "kundeid", null, null, false);

    // The toolbar border gives the field both its border and a popup menu; the same menu is also
    // used as the field's context menu and receives the two search entries below.
    ToolbarBorder toolbarBorder = new ToolbarBorder(customerIdField);
    customerIdField.setBorder(toolbarBorder);
    customerIdField.setComponentPopupMenu(toolbarBorder.getMenu());

    JPopupMenu menu = toolbarBorder.getMenu();
    menu.setBackground(Color.white);
    menu.add(
        new AbstractAction("S\u00f8k", GarrevexIcons.getIcon("images/16/find.png")) {
          {
            // The F9 accelerator is only shown in the menu; the actual handling depends on the key
            // listeners that the synthetic event reaches.
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0));
          }

          @Override
          public void actionPerformed(ActionEvent e) {
            // The menu's "Søk" entry synthesises an F9 key press and feeds it to every key
            // listener on the id field. This reuses whatever search is attached to F9 without
            // calling it directly.
            KeyEvent ev =
                new KeyEvent(
                    customerIdField,
                    0,
                    Calendar.getInstance().getTimeInMillis(),
                    0,
                    KeyEvent.VK_F9);
            ev.setKeyCode(KeyEvent.VK_F9);
            for (KeyListener l : customerIdField.getKeyListeners()) {
              // The synthetic event has no modifiers, so the Shift+F9 listeners installed in this
              // constructor ignore it. Only listeners that react to a plain F9 press act on it.
              if (l != null) {
                l.keyPressed(ev);
              }
            }
          }
        });
    menu.add(
        new AbstractAction("S\u00f8k kontaktperson", GarrevexIcons.getIcon("images/16/find.png")) {
          {
            // Displays Shift+F9 as the shortcut and calls searchContactPerson directly, without
            // going through the key listeners.
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F9, KeyEvent.SHIFT_DOWN_MASK));
          }

          @Override
          public void actionPerformed(ActionEvent e) {
            searchContactPerson();
          }
        });
  }

  /**
   * A copied customer starts with zero balance and no Eniro id. Without this, the copy would
   * inherit the source's saldo and external link.
   */
  @Override
  public void afterCopyDataobject(Model m) {
    kundeObject k = (kundeObject) m;
    k.setSaldo(BigDecimal.ZERO);
    k.setEniroid(null);
  }

  /**
   * Exposes the wrapper that holds the Rutiner menu and the normal toolbar.
   */
  public JPanel getToolbarWrapper() {
    return toolbarWrapper;
  }

  @Override
  public void lagre() {
    // The inherited save runs first; the e-mail text is only read afterwards, so the address is
    // taken from the field as it is after saving.
    super.lagre();
    // After a successful save, an address longer than 3 characters is added to the address book
    // for the email hints. Shorter or empty text is ignored.
    if (emailField != null && emailField.getText() != null && emailField.getText().length() > 3) {
      AddressBookUtil.addEmail(emailField.getText());
    }
  }

  @Override
  public void lagreEndring() {
    // Same address book update as in lagre, but for saving changes to an existing customer.
    super.lagreEndring();
    if (emailField != null && emailField.getText() != null && emailField.getText().length() > 3) {
      AddressBookUtil.addEmail(emailField.getText());
    }
  }

  /**
   * Turns the URL, VCARD and MAIL buttons into borderless, unfocusable 16x16 icon buttons and
   * wires them to the web page, vCard and mail composer actions. It also equips the EMAIL field
   * with verification, select-all behaviour and address hints.
   */
  private void customBinding() {

    // URL and sendmail image
    JButton web = getJButton("URL");

    web.setBorder(null);

    web.setOpaque(false);

    web.setFocusable(false);

    web.setText("");

    web.setIcon(
        GarrevexIcons.getIcon("images/16/url.png"));

    web.setSize(16, 16);

    web.doLayout();

    web.addActionListener(
        new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent evt) {

            openWebPage();
          }
        });

    JButton vcard = getJButton("VCARD");

    vcard.setBorder(null);

    vcard.setOpaque(false);

    vcard.setFocusable(false);

    vcard.setText("");

    vcard.setIcon(
        GarrevexIcons.getIcon("images/16/id_cards.png"));

    vcard.setSize(16, 16);

    vcard.doLayout();

    vcard.addActionListener(
        new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent evt) {
            // Builds the vCard from the model loaded at click time.
            Vcard.getVCard((kundeObject) data.getModel());
          }
        });

    vcard.setToolTipText("Hent VCard for kunde");

    JButton email = getJButton("MAIL");

    email.setBorder(null);
    email.setOpaque(false);
    email.setFocusable(false);
    email.setText("");
    email.setIcon(
        GarrevexIcons.getIcon("images/16/mail.png"));
    email.setSize(16, 16);
    email.doLayout();
    email.addActionListener(
        new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent evt) {
            openMail();
          }
        });

    // The EMAIL component is expected to be a JTextField; the reference is kept so the save
    // methods can feed the address book.
    emailField = (JTextField) getComponent("EMAIL");
    emailField.setInputVerifier(new EmailInputVerifier());
    SelectAllUtils.install(emailField);
    EmailIntelliHints emailIntelliHints = new EmailIntelliHints(emailField);
    // The hints popup is set to move focus on after a choice, and its Enter-to-next-focus handling
    // is removed.
    emailIntelliHints.setTransferFocus(true);
    emailIntelliHints.removeEnterNextFocus();
  }

  /**
   * Reads the id from the current model, not from a captured value. The Poster filter therefore
   * uses whichever customer is loaded when the query runs.
   */
  private int getKundeId() {

    return ((kundeObject) data.getModel()).getKundeid();
  }

  /**
   * Prefills the recipient with the current text of the EMAIL field, even if it has not been saved
   * yet, and opens the composer over this form with file drop and the default attachment adders
   * enabled.
   */
  private void openMail() {

    EmailComposerController emailComposerController = new EmailComposerController("generalEmail");
    emailComposerController.addDNDFileDrop();
    emailComposerController.addDefaultAttachmentAdders();
    emailComposerController.getEmailMessageController().addToAddress(getJTextField("EMAIL").getText());
    emailComposerController.showComposer(this);

  }

  private void openWebPage() {

    // Does nothing when the web address field is empty.
    if (getJTextField("WEBADRESSE").getText().length() != 0) {
      UrlLauncher.openURL(getJTextField("WEBADRESSE").getText());
    }
  }

  /**
   * Shows an error box on the main frame, with the title and message read from resource keys.
   */
  public static void lagreMessage() {

    MessageBox.createErrorMessageBox(
            Workbench.getMainFrame(),
            ResourceManager.getString("ui.text.save.title"),
            ResourceManager.getString("olfi.customer.savePrompt.message"))
        .showDialog();
  }

  @Override
  public void menuAction(String action) {

    // Only "delete" on a normal, non-template record is handled here; every other action and
    // deletes on templates go to the inherited menuAction.
    if (action.equals("delete")) {
      if (!isMal()) {
        // The id comes from the presentation's kundeid model rather than the kundeObject, so it
        // reflects what is bound in the form.
        int kundeid = data.getPresentation().getModel("kundeid").intValue();
        boolean fantVedlegg = false;
        int counter = 0;

        // A customer that still has orders or ledger entries cannot be deleted. checkKundeRefs
        // shows its own error, so this method just returns.
        if (!checkKundeRefs(kundeid)) {
          return;
        }

        // Attachments are looked up by the customer id with register 'kunde'; the connection is
        // closed in the finally block, even when the query fails.
        jData jdata = new jData();
        try {
          jdata.query("SELECT vedleggid FROM vedlegg WHERE id=" + kundeid + " and register = 'kunde'");
          // The first row sets fantVedlegg and each further row adds one to counter. With 3
          // attachments the message therefore says 2; with 1 attachment it says 0.
          if (jdata.gotoFirst()) {
            fantVedlegg = true;
            while (jdata.gotoNext()) {
              counter++;
            }
          }
        } finally {
          jdata.close();
        }

        // The confirmation text is extended with an attachment count line only when at least one
        // attachment row was found.
        String melding = "\u00d8nsker du \u00e5 slette?";
        if (fantVedlegg) {
          melding += "\r\nDet er " + counter + " vedlegg knyttet til denne kunden.";
        }

        ZDialog dialog =
            MessageBox.createQuestionMessageBox(Workbench.getMainFrame(), "Bekreft sletting", melding);
        dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garbage.png"));
        dialog.showDialog();
        // A result of 2 is treated as confirmation. Any other answer leaves the customer
        // untouched.
        if (dialog.getResult() == ZDialog.YES) {
          // The delete itself runs without a further prompt, since the confirmation was already
          // shown above.
          slettNoWarning();
        }
      } else {
        super.menuAction(action);
      }
    } else {
      super.menuAction(action);
    }
  }

  /**
   * Overridden with an empty body, so impNy does nothing for this form.
   */
  @Override
  public void impNy(String a) {}

  /**
   * Returns true when deleting is allowed. Both the order header query and the ledger query always
   * run, and the error box is shown at most once, even when both find rows.
   */
  private boolean checkKundeRefs(int kundeID) {

    // Id 0 is an unsaved customer, so it can have no references and the database is not queried.
    // Any exception during the check counts as "has references" and blocks the delete.
    if (kundeID == 0) {
      return true;
    }
    // Starts as allowed, and each query that finds a row turns it false.
    boolean ret = true;
    jData jdata = new jData();
    try {
      try {
        jdata.query("SELECT kundeid FROM hode WHERE kundeid=" + kundeID);
        if (jdata.gotoFirst()) {
          ret = false;
        }
        // Only ledger rows of type 0 are checked here, which is the same type the "Poster" tab
        // filters on.
        jdata.query("SELECT reskontroposterid FROM reskontroposter WHERE reskontronr=" + kundeID + " AND reskontrotype=0");
        if (jdata.gotoFirst()) {
          ret = false;
        }
        if (!ret) {
          MessageBox.createErrorMessageBox(
                  Workbench.getMainFrame(), "Kan ikke slette kunde", "Det er knyttet ordrer/poster til denne kunden.")
              .showDialog();
        }
        return ret;
      } catch (Exception e) {
        e.printStackTrace();
        return false;
      }
    } finally {
      jdata.close();
    }
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {

    // On a "delete" event from the presentation, removes the customer's contact persons, delivery
    // addresses and customer attachments. The event's new value is cast to String and is expected
    // to hold the deleted kundeid.
    if (evt.getPropertyName().equals("delete")) {
      jData jdata = new jData();
      String kundeid = (String) evt.getNewValue();

      try {

        // Contact persons, delivery addresses and customer attachments are removed in that order
        // on one jData, which is closed in the finally block whether or not a statement fails.
        jdata.queryUpdateInt("DELETE FROM kontaktpers WHERE kundeid=" + kundeid);
        jdata.queryUpdateInt("DELETE FROM leveringsadr WHERE kundeid=" + kundeid);
        jdata.queryUpdateInt("DELETE FROM vedlegg WHERE id=" + kundeid + " AND register='kunde'");

      } finally {

        jdata.close();
      }
    }
  }

  /**
   * Replaces the template bar with a wrapper that holds the Rutiner menu on the left and the
   * normal toolbar in the centre. removeMenuBar undoes this by taking the wrapper out again.
   */
  @Override
  public void removeMalBar() {

    // The client properties give the bar the JGoodies header style and separator border used by
    // the look and feel.
    JMenuBar menu = new JMenuBar();
    menu.putClientProperty("jgoodies.headerStyle", HeaderStyle.BOTH);
    menu.putClientProperty("jgoodies.windows.borderStyle", BorderStyle.SEPARATOR);
    menu.putClientProperty("Plastic.borderStyle", BorderStyle.SEPARATOR);
    menu.add(buildRutinerMenu());

    // On the first call there may be no template bar yet, so it is only removed when present.
    if (malBar != null) {
      tpanel.remove(malBar);
    }

    toolbarWrapper.removeAll();
    toolbarWrapper.add(menu, BorderLayout.WEST);
    // normalBar is taken out of tpanel before it is added to the wrapper, because a Swing
    // component can only have one parent.
    tpanel.remove(this.normalBar);
    toolbarWrapper.add(normalBar, BorderLayout.CENTER);
    tpanel.add(toolbarWrapper, BorderLayout.NORTH);
    // updateUI refreshes the panel after its north component has been swapped.
    tpanel.updateUI();
  }

  @Override
  public void removeMenuBar() {
    try {
      // The template bar is built lazily on first use and reused afterwards.
      if (malBar == null) {
        malBar = getMalBar();
      }
      tpanel.remove(toolbarWrapper);
      tpanel.add(malBar, BorderLayout.NORTH);
      tpanel.updateUI();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds the Rutiner menu fresh each time removeMalBar runs. Event and label entries appear only
   * for experimental users, the NACE import and price XML only in developer mode, and the two
   * store update entries only for Vinmonopolet setups.
   */
  private JMenu buildRutinerMenu() {

    JMenu menu = new ExtMenu("Rutiner", 'R');
    JMenuItem m = new JMenuItem(nyordre);
    JMenuItem m2 = new JMenuItem(oppdSaldo);

    menu.add(m);
    if(Workbench.isExperimentalUser()){

        menu.add(new AbstractAction("Ny hendelse", GarrevexIcons.getIcon("images/16/history.png")) {
          @Override
          public void actionPerformed(ActionEvent e) {
            // Opens the manual event editor for a target built from the current customer's id and
            // name.
            new CRMManualEntryEditorDialog(formKunde.this, new CRMEventTarget(CRMTargetType.CUSTOMER, ((kundeObject) data.getModel()).getKundeid(), ((kundeObject) data.getModel()).getNavn())).showDialogInCenter();

          }
        });

        menu.add(new AbstractAction("Legg til etikett",GarrevexIcons.getIcon("images/16/add.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                kundeObject kunde = (kundeObject) data.getModel();
                StandardDialog standardDialog = new StandardDialog();
                // The label editor is keyed by the kunde entity type name and the customer id as a
                // string.
                LabelEditor labelEditor = new LabelEditor(LabelEntityTypes.kunde.name(),kunde.getKundeid()+"");
                labelEditor.setPreferredSize(new Dimension(500,400));
                standardDialog.setView(labelEditor);
                standardDialog.showDialogInCenter();
            }
        });

    }


    menu.addSeparator();
    menu.add(
        new AbstractAction("Opprett EHF fakturaforsendelser") {
          @Override
          public void actionPerformed(ActionEvent e) {
            new CreateEHFFromCustomersDialog().showDialogInCenter();
          }
        });
    menu.add(m2);
    // The price agreement report lets the user narrow the items through a selection panel over
    // varerObject, whose own OK button is hidden. The checkbox state is remembered under
    // "prisavtaleAll". Both the Excel and the report button get the panel, the checkbox, the
    // dialog and the current customer.
    menu.add(
        new JMenuItem(
            new AbstractAction("Prisavtalerapport", GarrevexIcons.getIcon("images/16/money2.png")) {
              @Override
              public void actionPerformed(ActionEvent e) {

                StandardDialog standardDialog =
                    new StandardDialog(
                        "Prisavtalerapport",
                        "Fyll inn utvalg dersom du vil begrense rapportens omfang",
                        GarrevexIcons.getIcon(
                                "images/32/money_envelope.png"),
                        true);
                standardDialog.setPreferredSize(new Dimension(450, 300));
                DBService<varerObject> kd = new DBService<varerObject>(varerObject.class);
                MainUtvalgPanel mainUtvalgPanel = new MainUtvalgPanel(kd, null);
                standardDialog.setView(mainUtvalgPanel);
                mainUtvalgPanel.getOk().setVisible(false);
                mainUtvalgPanel.setUseHeader(false);
                mainUtvalgPanel.setOpaque(false);
                mainUtvalgPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
                RememberingCheckBox rememberingCheckBox =
                    new RememberingCheckBox(
                        "prisavtaleAll",
                        false,
                        false,
                        false,
                        false,
                        "Inkluder veiledende pris");
                standardDialog.addHelpComponent(rememberingCheckBox);

                ShowExcelAction showExelAction =
                    new ShowExcelAction(
                        mainUtvalgPanel, rememberingCheckBox, standardDialog, (kundeObject) data.getModel());
                standardDialog.addAffirmativeButton(showExelAction);

                ShowReportAction showReportAction =
                    new ShowReportAction(
                        mainUtvalgPanel, rememberingCheckBox, standardDialog, (kundeObject) data.getModel());
                standardDialog.addAffirmativeButton(showReportAction);

                standardDialog.addDefaultAbortButton();
                standardDialog.showDialogInCenter();
              }
            }));
    menu.add(
        new AbstractAction("Beta kundedetaljer rapport ") {
          @Override
          public void actionPerformed(ActionEvent e) {
            // The report is built and shown inside the progress task, so the progress dialog stays
            // up while customer data is loading.
            ZProgressDialog dialog = MessageBox.createProgressBar("Laster kundedata. Kan ta litt tid!");
            dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/column-chart.png"));
            dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/businessmen.png"));
            dialog.addTask(
                new ProgressRunnable(new ProgressWorker[] {dialog}) {
                  @Override
                  public void run() {
                    Component testComponent = DetailsReportBuilder.createReport().getView();
                    testComponent.setPreferredSize(new Dimension(1024, 768));
                    JDialog reportDialog = new JDialog();
                    reportDialog.getContentPane().add(testComponent);
                    reportDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                    reportDialog.pack();
                    reportDialog.setVisible(true);
                  }
                });
            dialog.showDialog();
          }
        });

    if (Workbench.isDeveloperMode()) {
      menu.add(new JMenuItem(new NaceImportAction()));

      menu.add(
          new JMenuItem(
              new AbstractAction("Varepris xml") {
                @Override
                public void actionPerformed(ActionEvent e) {

                  // Developer-only export: a save dialog starting in C:\ picks the file, and
                  // nothing happens unless the choice is approved.
                  final FileChooserAction fca = new FileChooserAction("debug test", "C:\\");

                  fca.setSaveDialog(true);
                  fca.setSelectionMode(JFileChooser.FILES_ONLY);

                  fca.actionPerformed(null);

                  if (fca.isResultApproved()) {
                    ZProgressDialog d = MessageBox.createProgressBar("Genererer rapportgrunnlag");

                    d.addTask(
                        new Runnable() {
                          @Override
                          public void run() {
                            // The pricing agreement for the current customer is converted to
                            // Jasper XML and written to the chosen file; write errors are only
                            // printed.
                            PriceAgreement pa =
                                CustomerPriceUtil.getPricingAgreement(
                                    ((kundeObject) data.getModel()).getKundeid());

                            String xml = CustomerPriceUtil.toJasperXML(pa);

                            try {
                              System.out.println("skirver xml fil");
                              FileUtil.writeString(fca.getJFileChooser().getSelectedFile(), xml);
                            } catch (IOException ex) {
                              ex.printStackTrace();
                            }
                          }
                        });
                    d.showDialog();
                  }
                }
              }));
    }

    menu.add(
        new AbstractAction("Abonnement prisjustering", GarrevexIcons.getIcon("images/16/money_envelope.png")) {
          @Override
          public void actionPerformed(ActionEvent e) {

            // Group selector over the abogruppe table; its selected id decides whether the update
            // is limited to one subscription group.
            IdNameJDataComboTable idNameJDataComboTable =
                new IdNameJDataComboTable("ABOGRUPPEID", "NAVN", "abogruppe", true, GarrevexIcons.getIcon("images/16/history2.png"), null);
            // Row 0 of the group combo is relabelled "Alle" and given its own icon. This cast
            // assumes the first row of this model is always a NotAnyRowInternal.
            IdNameComboTableModel.NotAnyRowInternal elementAt =
                    (IdNameComboTableModel.NotAnyRowInternal)
                            idNameJDataComboTable.getModel().getElementAt(0);

            elementAt.setName("Alle");
            elementAt.setIcon(GarrevexIcons.getIcon("images/16/books.png"));

            // Holds the percentage typed into the dialog, starting at zero.
            final ValueHolder valueHolder = new ValueHolder(BigDecimal.ZERO);
            InputDialog createInputBox = InputBox.createInputBox("Abonnement prisjustering");
            createInputBox.addInputField("Abonnmentsgruppe:", idNameJDataComboTable);
            createInputBox.addInputField(
                "Justeringsprosent:", CustomComponentFactory.createBigDecimalField(valueHolder));
            createInputBox.getBannerPanel().setSubtitle("Justerer alle abovarer med l\u00e5st pris");

            // A result of 3 is the only result that runs the update. Any other way of closing the
            // dialog changes nothing.
            if (createInputBox.showDialog() == ZDialog.OK) {
              try {
                // getSelectedId can throw NotFoundException; it is logged below, and the update
                // task is then never added.
                final String group = idNameJDataComboTable.getSelectedId();
                // Converts a percentage entry to a multiplier, rounded to 4 decimals with rounding
                // mode 4 (HALF_UP). For example, 5 becomes 0.0500 + 1 = 1.0500 and -10 becomes
                // 0.9000. An entry of 0 leaves prices unchanged.
                final BigDecimal percent =
                    ((BigDecimal) valueHolder.getValue()).divide(new BigDecimal("100"), 4, BigDecimal.ROUND_HALF_UP).add(BigDecimal.ONE);
                ZProgressDialog createProgressBar =
                    MessageBox.createProgressBar("Oppdaterer abovarer");
                createProgressBar.addTask(
                    new ProgressRunnable(new ProgressWorker[] {createProgressBar}) {
                      @Override
                      public void run() {
                        setProgressText("Oppdaterer pris");
                        StringBuilder stringBuilder = new StringBuilder();
                        // The multiplier goes into the SQL text through BigDecimal.toString. Only
                        // rows with LAASTPRIS = 1 that are joined to their abo through aboid are
                        // scaled.
                        stringBuilder
                            .append("update abovarer, abo SET abovarer.LPRIS = LPRIS*")
                            .append(percent);
                        stringBuilder.append(
                            " where abovarer.LAASTPRIS = 1 and abovarer.aboid = abo.aboid");
                        // An empty id from the group selector means the "Alle" row. In that case
                        // no group filter is added, so every locked-price abovarer row on any
                        // subscription is updated.
                        if (!group.isEmpty()) {
                          stringBuilder.append(" AND abo.ABOGRUPPEID=").append(group);
                        }

                        System.out.println(stringBuilder.toString());
                        jData sql = new jData();
                        try {
                          int queryUpdateInt = sql.queryUpdateInt(stringBuilder.toString());
                          addCompletionMessage(
                              "Oppdatering fullf\u00f8rt\n\n " + queryUpdateInt + " varer ble oppdatert");
                        } finally {
                          sql.close();
                        }
                      }
                    });
                createProgressBar.showDialog();
              } catch (NotFoundException ex) {
                Logger.getLogger(formKunde.class.getName()).log(Level.SEVERE, null, ex);
              }
            }
          }
        });

    // The store refresh entries are only added for Vinmonopolet setups; the second one works on
    // the loaded customer.
    if (Workbench.isVinmonopolet()){
      menu.add(new JMenuItem(VmpUtil.oppdaterStoresFraVinponopolet));
      menu.add(new JMenuItem(oppdaterFraVinponopolet));
    }

    // Imports customers from an Excel 97 file chosen by the user; a cancelled or empty choice
    // returns without doing anything.
    menu.add(
        new AbstractAction("XLS", GarrevexIcons.getExternalFileTypeIcon("xls", false)) {
          @Override
          public void actionPerformed(ActionEvent e) {
            FileChooserAction fileChooserAction = new FileChooserAction("kundeimport_xls");
            fileChooserAction.setSaveDialog(false);
            fileChooserAction.setFileFilter(new XlsFileFilter());
            fileChooserAction.actionPerformed(e);
            final File file = fileChooserAction.getSelectedFile();

            if (file == null || !fileChooserAction.isResultApproved()) {
              return;
            }

            try {
              // The file is read fully into memory, so each getInputStream call returns a fresh
              // stream over the same bytes.
              final byte[] bytes = FileUtil.readBytes(file);
              ImportSource importSource =
                  new ImportSource() {
                    @Override
                    public InputStream getInputStream() {
                      return new ByteArrayInputStream(bytes);
                    }

                    @Override
                    public String getSourceIdentifier() {
                      return file.getAbsolutePath();
                    }
                  };

              ImporterUI.showImportUI(ImportType.EXCEL97, new CustomerImporter(), importSource);
            } catch (IOException ex) {
              // Read failures are shown to the user together with the exception.
              MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil ved import av filen", ex).showDialog();
            }
          }
        });

    return menu;
  }

  /**
   * Public action that refreshes the loaded customer from the store data; it is used as a Rutiner
   * menu entry.
   */
  public Action oppdaterFraVinponopolet =
          new AbstractAction() {
            {

              putValue(NAME, "Oppdater fra Vinmonopolet");
              putValue(SHORT_DESCRIPTION, "Klikk her for \u00e5 oppdatere fra Vinmonopolet.");
              putValue(SMALL_ICON,
                      GarrevexIcons.getIcon("images/16/refresh.png"));
            }

            @Override
            public void actionPerformed(ActionEvent evt) {
              ZProgressDialog dialog = MessageBox.createProgressBar("Oppdatere kundeinfo fra Vinmonopolet");
              // The model is captured when the action fires, so the task updates that customer
              // even if the form moves on to another record meanwhile.
              final kundeObject v = (kundeObject) data.getModel();

              // The store number has to be exactly three characters before it is parsed with
              // Integer.parseInt. A non-numeric value of length 3 still reaches the parse inside
              // the task. Only the first store returned is mapped onto the customer.
              if (v.getEdilokasjon() != null && !v.getEdilokasjon().isEmpty() && v.getEdilokasjon().length()==3 ) {
                dialog.addTask(
                        new ProgressRunnable(new ProgressWorker[0]) {
                          @Override
                          public void run() {
                            // Only the first store in the returned array is used for the update.
                            Stores[] p = VmpClient.getStoreDetails(Integer.parseInt(v.getEdilokasjon()),null,null, VmpOptionsPage.getOPEN_primary_subscription_key());
                            dialog.setProgressText("Oppdaterer butikk : " + v.getEdilokasjon() +  "-" + v.getNavn());
                            VmpUtil.mapStoresToKunde(v, p[0]);
                            dialog.addCompletionMessage("Kunde er oppdatert med info fra Vinmonopolet");
                          }
                        });
                dialog.showDialog();
              } else {
                MessageBox.createErrorMessageBox("Feil i grunndata kunde!", "Mangler EDILokasjon/Butikknr").showDialog();
              }
            }
          };

  /**
   * Shipments can only be listed for a saved customer. Id 0 shows a "save first" label instead of
   * the job list.
   */
  private void updateShipments() {
    shipmentWrapper.removeAll();
    int intValue = data.getPresentation().getModel("kundeid").intValue();
    if(intValue!=0) {
      shipmentWrapper.add(new JobListGui("kunde", Integer.toString(intValue), "customer"));
    } else{
      shipmentWrapper.add(new JLabel("Kunden m\u00e5 lagres f\u00f8rst!"));
    }
    // updateUI is called after the wrapper's only child has been replaced.
    shipmentWrapper.updateUI();
  }

  /**
   * Starts a new order for the loaded customer id, with this form as owner.
   */
  private void nyOrdre() {
    OrdreGuiTools.nyOrdre(this, ((kundeObject) data.getModel()).getKundeid());
  }

  /**
   * Show a contact person search window
   */
  private void searchContactPerson() {
    // The search dialog is created for the KUNDEID component, with its button panel hidden, and
    // closes on Escape or on a click outside.
    StandardDialog standardDialog = new StandardDialog(getComponent("KUNDEID"), "S\u00f8k kontaktperson", null,
                                                       GarrevexIcons.getIcon("images/32/find.png"), false);
    // Choosing a contact person sets kundeid on the current model, which loads that person's
    // customer through the kundeid bindings.
    ContactSearcher contactSearcher = new ContactSearcher(new ValueHolder(0), standardDialog) {
      @Override
      protected void contactSelected(ContactPerson focusedRow) {
        ((kundeObject) formKunde.this.data.getModel()).setKundeid(focusedRow.getKundeid());
      }
    };
    standardDialog.setButtonPanelVisible(false);
    standardDialog.setView(contactSearcher);
    // The dialog height is a fraction of the main frame height. Unless the full width option is
    // on, the dialog's width and x position are reduced by the module list width plus 5 pixels.
    int height = (int) (Workbench.getMainFrame().getHeight() * Search2011OptionsPage.getSearchDialogHeight());
    standardDialog.setPreferredSize(
        new Dimension(Workbench.getMainFrame().getWidth() - (Search2011OptionsPage.isFillEntireWidth() ? 0 :
                                                             (UpdateManager.INSTANCE.getMainPage()
                                                               .getGarrevexModuleListMenuWidth() + 5)), height));
    standardDialog.pack();
    // Without the id field, the dialog is anchored to the bottom of the main frame. Otherwise it
    // is placed relative to the field inside its window.
    if (getComponent("KUNDEID") == null) {
      // The y position is the frame's top on screen plus frame height minus dialog height. For
      // example 0 + 1000 - 500 = 500, which puts the dialog flush with the frame's bottom edge.
      standardDialog.setLocation(Workbench.getMainFrame().getLocationOnScreen().x +
                                 (Search2011OptionsPage.isFillEntireWidth() ? 0 :
                                  (UpdateManager.INSTANCE.getMainPage().getGarrevexModuleListMenuWidth() + 5)),
                                 Workbench.getMainFrame().getHeight() - height + Workbench.getMainFrame()
                                     .getLocationOnScreen().y);
    } else {
      // Uses the field's window for x, and a helper computes y so the dialog of this size is
      // placed next to the id field on the same screen.
      Window findWindow = UiUtils.findWindow(getComponent("KUNDEID"));
      standardDialog.setLocation(findWindow.getLocationOnScreen().x +
                                 (Search2011OptionsPage.isFillEntireWidth() ? 0 :
                                  (UpdateManager.INSTANCE.getMainPage().getGarrevexModuleListMenuWidth() + 5)),
                                 UiUtils.getYLocationRelativeToComponentInsideGraphicsDevice(standardDialog.getPreferredSize(),
                                                                                             getComponent("KUNDEID")));
    }
    standardDialog.setCloseOnClickOutside(true);
    standardDialog.setEscapeEnabled(true);
    standardDialog.showDialog();
  }
}
