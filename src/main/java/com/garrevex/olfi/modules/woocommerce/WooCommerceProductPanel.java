/*
 * Shows the WooCommerce product data for the item that the ObjectData presentation currently
 * holds, and rebuilds the whole panel each time that item's "vareid" changes. load() clears the
 * panel and finds the WooCommerce id, either from a stored CMS property or by asking the client
 * with the vareid. It then picks the starting short and long description texts and builds two
 * JavaFX HTML editors on the FX thread, which are placed into Swing holders afterwards on the EDT.
 * The save button writes the id and both texts back through WcActions and, when an id is known,
 * sends a PUT to the store.
 */
package com.garrevex.olfi.modules.woocommerce;

import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.woocommerce.actions.WcActions;
import com.garrevex.olfi.modules.woocommerce.model.Product_;
import com.garrevex.olfi.modules.woocommerce.options.WooCommerceOptionPage;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.web.HTMLEditor;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class WooCommerceProductPanel extends JPanel {

    /**
     * Supplies the bean, which is cast to varerObject, and fires the "vareid" change events that
     * trigger a rebuild.
     */
    private final ObjectData data;
    /**
     * Written on the JavaFX thread inside load() and read by the save handler on the EDT, so
     * volatile makes a finished editor visible across threads.
     */
    private volatile HTMLEditor shortDescHtmlFx;
    private volatile HTMLEditor descHtmlFx;

    public WooCommerceProductPanel(ObjectData data) {
        super(new BorderLayout());
        this.data = data;
        // Every vareid change rebuilds the whole panel; IOException and ParseException from load()
        // are only logged, so the panel can be left partly built.
        data.getPresentation().addPropertyChangeListener("vareid", new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                System.out.println("endrer vare");
                try {
                    load();
                } catch (IOException ex) {
                    Logger.getLogger(WooCommerceProductPanel.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ParseException ex) {
                    Logger.getLogger(WooCommerceProductPanel.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });

        // Builds the panel for the item that is present at construction time.
        try {
            load();
        } catch (IOException ex) {
            Logger.getLogger(WooCommerceProductPanel.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ParseException ex) {
            Logger.getLogger(WooCommerceProductPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Rebuilds from scratch; removeAll() stops repeated loads (one per vareid change) from
     * stacking rows.
     */
    private void load() throws IOException, ParseException {
        removeAll();
        // The client is fetched again on each load; both the product lookup and the save handler's
        // PUT use it.
        WooCommerceClient client = WooCommerceOptionPage.getClient();

        // makeCompactGrid lays this panel out in two columns, so components are added in
        // label/value pairs.
        JPanel zpanel = new JPanel(new SpringLayout());
        add(zpanel, BorderLayout.NORTH);

        int wcId = 0;

        varerObject v = (varerObject) data.getPresentation().getBean();

        final String vareid = v.getVareid();
        // An item with no vareid gets an empty grid and nothing else.
        if (vareid != null) {
            final WcActions wcActions = new WcActions(v);

            zpanel.add(new JLabel("", WcActions.WC32, SwingConstants.CENTER));
            zpanel.add(new JButton(wcActions.updateCreateProductWoocommerce));

            // A missing property (parseInt(null)) or non-numeric text throws, and wcId falls back
            // to 0, meaning no known store product.
            try {
                wcId = Integer.parseInt(WcActions.getWooProperty(vareid, WcActions.WC_ID));
                System.out.println("Har WcId : " + wcId);
            } catch (Exception e) {
                wcId = 0;
            }
            System.out.println("Vareid/SKU: " + vareid);

            final Product_ product = new Product_();
            product.setId(wcId);

            // The store is queried with the vareid only when no stored id exists; a found product
            // supplies its id and both descriptions, otherwise the id stays 0.
            if (wcId > 0) {
                product.setId(wcId);
            } else {
                Product_ product1 = client.getProduct(vareid + "");
                if (product1 != null) {
                    product.setId(product1.getId());
                    product.setShortDescription(product1.getShortDescription());
                    product.setDescription(product1.getDescription());
                } else {
                    product.setId(0);
                }
            }

            zpanel.add(new JLabel("", WcActions.WC32, SwingConstants.CENTER));
            // The header shows id 0 when no store product is known.
            zpanel.add(new JLabel(v.getVareid() + "-" + v.getVarenavn() + "   WoocommerceID : " + product.getId() + ""));

            zpanel.add(new JLabel("Kort beskrivelse"));

            // Priority: stored CMS text first; then the product's text when the id is above 0 and
            // the stored value is null, empty or the literal "null"; then sokenavn if it is still
            // null. Example: stored "" and product id 42 → the product's short description.
            String wooShortDescription = WcActions.getWooProperty(vareid, WcActions.WC_SHORT_DESCRIPTION);
            if ((wooShortDescription == null || wooShortDescription.isEmpty() || "null".equalsIgnoreCase(wooShortDescription))
                    && product.getId() > 0) {
                wooShortDescription = product.getShortDescription();
            }

            if (wooShortDescription == null) {
                wooShortDescription = v.getSokenavn();
            }
            // Final copies, so the FX runnable can capture the initial texts.
            final String shortDescInit = wooShortDescription + "";
            final JPanel shortDesc = new JPanel();
            final JPanel desc = new JPanel();

            // Fixed preferred sizes reserve room in the grid before the FX panels are added later,
            // asynchronously.
            shortDesc.setPreferredSize(new Dimension(600, 180));
            desc.setPreferredSize(new Dimension(600, 300));

            final JFXPanel fxPanelShortDesc = new JFXPanel();
            zpanel.add(shortDesc);

            zpanel.add(new JLabel("Vanlig beskrivelse"));

            System.out.println(" product.getDescription() :" + product.getDescription());

            // Same priority as the short description, with notater as the last fallback.
            String wooDescription = WcActions.getWooProperty(vareid, WcActions.WC_DESCRIPTION);
            if ((wooDescription == null || wooDescription.isEmpty() || "null".equalsIgnoreCase(wooDescription))
                    && product.getId() > 0) {
                wooDescription = product.getDescription();
            }
            if (wooDescription == null) {
                wooDescription = v.getNotater();
            }

            final String descInit = wooDescription + "";

            final JFXPanel fxPanelDesc = new JFXPanel();
            // The editors are built asynchronously. Until this runs, shortDescHtmlFx and
            // descHtmlFx are null.
            shortDescHtmlFx = null;
            descHtmlFx = null;
            // HTMLEditor must be created on the JavaFX thread; the JFXPanels are then added on the
            // EDT, and the panel is revalidated because this happens after load() has returned.
            Platform.runLater(new Runnable() {
                @Override
                public void run() {

                    shortDescHtmlFx = new HTMLEditor();
                    shortDescHtmlFx.setPrefHeight(160);
                    shortDescHtmlFx.setHtmlText(shortDescInit);
                    Scene scene = new Scene(shortDescHtmlFx);
                    fxPanelShortDesc.setScene(scene);

                    descHtmlFx = new HTMLEditor();
                    descHtmlFx.setPrefHeight(280);
                    descHtmlFx.setHtmlText(descInit);
                    Scene scene2 = new Scene(descHtmlFx);
                    fxPanelDesc.setScene(scene2);

                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            desc.add(fxPanelDesc);
                            shortDesc.add(fxPanelShortDesc);
                            revalidate();
                            repaint();
                        }
                    });
                }
            });

            zpanel.add(desc);
            zpanel.add(new JLabel(""));
            JButton saveButton = new JButton(new AbstractAction("Lagre i WooCommerce", WcActions.WC16) {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Clicks are ignored until both editors exist.
                    if (shortDescHtmlFx == null || descHtmlFx == null) {
                        return;
                    }
                    // All three properties are written to the CMS first, whatever the id; an id of
                    // 0 is stored as "0".
                    WcActions.saveWooProperty(vareid, product.getId() + "" + "", WcActions.WC_ID);
                    WcActions.saveWooProperty(vareid, shortDescHtmlFx.getHtmlText(), WcActions.WC_SHORT_DESCRIPTION);
                    WcActions.saveWooProperty(vareid, descHtmlFx.getHtmlText(), WcActions.WC_DESCRIPTION);

                    // The store is updated only when a product id is known; otherwise the save
                    // stays local.
                    if (product.getId() > 0) {
                        try {
                            // The JSON body is built from the editors' current HTML.
                            String json = WooCommerceFactory.buildProductDescription(descHtmlFx.getHtmlText(), shortDescHtmlFx.getHtmlText());

                            String url = client.getEndpointUrl();
                            //Bytter ut wc-api med wp-json/wc

                            if (url.contains("wc-api")) {
                                // For example, a path part "wc-api/v3/" becomes "wp-json/wc/v3/".
                                url = url.replaceAll("wc-api", "wp-json/wc");
                            }
                            System.out.println("Ny url : " + url);
                            // No slash is added, so the endpoint text must end in one; with id 42
                            // this gives ".../products/42".
                            client.getJsonFromHttps(url + "products/" + product.getId() + "", null, "PUT", json);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        System.out.println("Lagrer ikke til WC har ikke wcID : " + product.getId());
                    }
                }
            });
            zpanel.add(saveButton);
        }

        // Rows are half the component count: 12 components give 6 label/value rows, and an item
        // without a vareid gives 0.
        SpringUtilities.makeCompactGrid(zpanel,
                zpanel.getComponentCount() / 2, 2,
                10, 10,
                10, 10);

        revalidate();
        repaint();

    }
}
