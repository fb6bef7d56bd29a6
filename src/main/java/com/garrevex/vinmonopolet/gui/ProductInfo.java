/*
 * Swing panel for one product record that shows the product's Vinmonopolet web page in an embedded
 * browser. It offers two actions that fetch product data from Vinmonopolet and write it into the
 * record. The view is rebuilt whenever the record's "nobbnr" property changes, and the previous
 * embedded browser is released first. Each action runs inside a progress dialog, fetches a Product
 * through VmpClient and maps it onto the record's varerObject with VmpUtil.mapProductToVarer.
 */
package com.garrevex.vinmonopolet.gui;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.browser.BrowserPanel;
import com.garrevex.vinmonopolet.VmpClient;
import com.garrevex.vinmonopolet.VmpUtil;
import com.garrevex.vinmonopolet.model.Product;
import com.garrevex.vinmonopolet.option.VmpOptionsPage;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class ProductInfo extends JPanel {

    /**
     * Source of the record. The actions read and update data.getModel(), while the view reads
     * data.getPresentation().getBean(), and the presentation also raises the "nobbnr" change
     * events.
     */
    private final ObjectData data;

    private final JButton btnGo = new JButton("Kjør");
    private final JButton btnImport = new JButton("Hente varedata OPEN");
    private final JButton btnImport2 = new JButton("Hente varedata RESTRICTED");
    private final JButton btnImportAll = new JButton("Hent/oppdater alle mine varer");
    private final JTextField txtURL = new JTextField();
    private final JProgressBar progressBar = new JProgressBar();
    private BrowserPanel browserPanel;

    public ProductInfo(ObjectData data) {
        super(new BorderLayout());
        this.data = data;
        // Field initializers run before the constructor body whatever their position in the class,
        // so both actions already exist here. setAction also replaces the button texts given at
        // construction with each action's NAME.
        this.btnImport.setAction(oppdaterFraVinponopolet);
        this.btnImport2.setAction(oppdaterFraVinponopoletRestricted);
        // Rebuild the view whenever the product number changes
        this.data.getPresentation().addPropertyChangeListener("nobbnr", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                initComponents();
            }
        });
        initComponents();
    }

    public Action oppdaterFraVinponopolet = new AbstractAction() {
        {
            putValue(Action.NAME, "Oppdater fra Vmp OPEN");
            putValue(Action.SHORT_DESCRIPTION, "Klikk her for å oppdatere fra Vinmonopolet.");
            putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/refresh.png"));
            // The menu shortcut mask makes this Ctrl+P on Windows and Linux and Cmd+P on macOS.
            putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            putValue(Action.MNEMONIC_KEY, KeyEvent.VK_P);
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            final ZProgressDialog dialog = MessageBox.createProgressBar("Oppdatere OPEN produktinformasjon fra Vinmonopolet");
            dialog.addTask(new ProgressRunnable() {
                @Override
                public void run() {
                    varerObject v = (varerObject) data.getModel();
                    // Fetches a single product by number, passing the key read from the options
                    // page; a failed or empty lookup is reported as an error instead of mapping.
                    Product p = VmpClient.getMyProductNormal(VmpOptionsPage.getRESTRICTED_primary_subscription_key(), v.getNobbnr());
                    if (p == null) {
                        dialog.addErrorMessage("Finner ikke denne varen hos Vinmonopolet");
                        return;
                    }
                    // One product is updated, so the progress range is a single step.
                    dialog.setMaximumProgress(1);
                    dialog.setProgressText("Endrer vmpvare : " + v.getNobbnr() + "-" + v.getVarenavn());
                    VmpUtil.mapProductToVarer(v, p);
                    dialog.addCompletionMessage("Vare er oppdatert med info fra Vinmonopolet");
                }
            });
            dialog.showDialog();
        }
    };

    public Action oppdaterFraVinponopoletRestricted = new AbstractAction() {
        {
            putValue(Action.NAME, "Oppdater fra Vmp RESTRICTED");
            putValue(Action.SHORT_DESCRIPTION, "Klikk her for å oppdatere fra Vinmonopolet.");
            putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/refresh.png"));
            // Same shortcut scheme as the OPEN action, with R instead of P.
            putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            putValue(Action.MNEMONIC_KEY, KeyEvent.VK_R);
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            final ZProgressDialog dialog = MessageBox.createProgressBar("Oppdatere RESTRICTED produktinformasjon fra Vinmonopolet");
            dialog.addTask(new ProgressRunnable() {
                @Override
                public void run() {
                    varerObject v = (varerObject) data.getModel();
                    // Only the product number and the two trailing arguments "1" and "0" are set;
                    // every other filter is passed as null.
                    Product[] myProducts = VmpClient.getMyProductsSpecial(VmpOptionsPage.getRESTRICTED_primary_subscription_key(), null, null, null, null, v.getNobbnr(), null, null, null, null, null, "1", "0");
                    // A failed request or an empty result means the number is not found in the
                    // special selection, which is reported as an error instead of mapping.
                    if (myProducts != null && myProducts.length > 0) {
                        // If several products come back, only the first is mapped onto the record.
                        Product p = myProducts[0];
                        dialog.setMaximumProgress(1);
                        dialog.setProgressText("Endrer vmpvare : " + v.getNobbnr() + "-" + v.getVarenavn());
                        VmpUtil.mapProductToVarer(v, p);
                        dialog.addCompletionMessage("Vare er oppdatert med info fra Vinmonopolet");
                    } else {
                        dialog.addErrorMessage("Finner ikke denne varen på spesialutvalg");
                    }
                }
            });
            dialog.showDialog();
        }
    };

    /**
     * Runs from the constructor and again on every "nobbnr" change, each time replacing the whole
     * content of this panel.
     */
    private void initComponents() {
        // Release the previous embedded browser before building a new one
        if (browserPanel != null && browserPanel.getJcefGuard() != null) {
            browserPanel.getJcefGuard().uninstall();
        }
        // Removing all children drops the previous ProgressPanel, together with its browser,
        // before the new one is added.
        removeAll();
        add(new ProgressPanel() {
            @Override
            public Component initializeContent() {
                JPanel panel = new JPanel(new BorderLayout());
                varerObject v = (varerObject) data.getPresentation().getBean();
                // With a null or empty product number the returned panel stays empty, with no
                // import buttons, browser or open button.
                if (v.getNobbnr() != null && !v.getNobbnr().isEmpty()) {
                    JPanel buttonWrapper = new JPanel(new BorderLayout());
                    panel.add(buttonWrapper, BorderLayout.NORTH);
                    buttonWrapper.add(btnImport, BorderLayout.EAST);
                    buttonWrapper.add(btnImport2, BorderLayout.WEST);
                    String url = "https://www.vinmonopolet.no/";
                    String productid = v.getNobbnr();
                    if (productid != null && !productid.isEmpty() && !"0".equalsIgnoreCase(productid)) {
                        url = "https://www.vinmonopolet.no/p/" + productid;
                    }
                    System.err.println("Creating new  browsserPanel : " + url);
                    // The field is updated so the next rebuild, and getBrowserPanel, see this
                    // instance.
                    browserPanel = new BrowserPanel("Vinmonopolet.no", url);
                    panel.add(browserPanel);
                    // The button is added only where the platform can open a URL in the system
                    // browser.
                    if (Desktop.isDesktopSupported()
                            && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                        JButton openProductWeb = new JButton("Åpne produkt i nettleser (" + v.getNobbnr() + ")", GarrevexIcons.getIcon("images/16/planet.png"));
                        openProductWeb.addActionListener(new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                try {
                                    // The number is read when the button is clicked and trimmed,
                                    // so " 12345 " opens .../p/12345. A URISyntaxException from
                                    // characters that are invalid in a URI, or a failure to launch
                                    // the browser, is only logged.
                                    Desktop.getDesktop().browse(new URI("https://www.vinmonopolet.no/p/" + v.getNobbnr().trim()));
                                } catch (Exception ex) {
                                    Logger.getLogger(ProductInfo.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        });
                        panel.add(openProductWeb, BorderLayout.SOUTH);
                    }
                    panel.setPreferredSize(new Dimension(1024, 600));

                }
                // Refreshes the layout after the content has been built.
                repaint();
                revalidate();
                return panel;
            }
        });
    }

    /**
     * Returns the browser created by the most recent build that had a product number, or null if
     * no such build has run yet.
     */
    public BrowserPanel getBrowserPanel() {
        return browserPanel;
    }
}
