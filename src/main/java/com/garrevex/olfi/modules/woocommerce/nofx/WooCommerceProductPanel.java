/*
 * Shows one vare's WooCommerce link: create and update buttons, the remote ID, type and parent,
 * and two HTML editors for the short and long description. load resolves the ID from the CMS cache
 * and then from the shop client, picks each editor's text from shop, cache or vare fields, and
 * lets a ValueHolder's positive or zero value decide which controls are enabled or shown. The save
 * action stores both texts and the ID through WcActions and, with a positive ID, PUTs them to the
 * shop's REST endpoint. Create and failed saves call load again to rebuild everything.
 */
package com.garrevex.olfi.modules.woocommerce.nofx;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.woocommerce.WooCommerceClient;
import com.garrevex.olfi.modules.woocommerce.WooCommerceFactory;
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

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.SpringLayout;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

public class WooCommerceProductPanel extends JPanel {
    
    private final varerObject vare;
    private HtmlEditorPanel shortDescEditor;
    private HtmlEditorPanel descEditor;

    /**
     * Builds the content immediately; an IO or parse failure is only logged, which leaves whatever
     * load had added up to that point.
     */
    public WooCommerceProductPanel(varerObject vare) {

        super(new BorderLayout());
        this.vare = vare;

        try {
            load();
        } catch (IOException ex) {
            Logger.getLogger(WooCommerceProductPanel.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ParseException ex) {
            Logger.getLogger(WooCommerceProductPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void load() throws IOException, ParseException {

        // load runs again after a create and after a failed save, so the old children must be
        // cleared first or the grid would hold two copies.
        removeAll();

        final WooCommerceClient client = WooCommerceOptionPage.getClient();
        
        JPanel zpanel = new JPanel(new SpringLayout());
        add(zpanel, BorderLayout.NORTH);

        // Holds the WooCommerce ID; a value above 0 means the vare exists in the shop, and it
        // drives button and editor visibility below.
        ValueHolder wcIdVh = new ValueHolder(0);

        String vareid = vare.getVareid();

        // Without a vare ID nothing can be looked up, so the panel keeps an empty grid.
        if (vareid == null) {
            revalidate();
            repaint();
            return;
        }

        // Filled in further down; the actions read it when clicked, so they see the ID, type and
        // parent resolved by this load.
        final Product_ product = new Product_();
       
        final WcActions wcActions = new WcActions(vare);
        
        zpanel.add(new JLabel("", WcActions.WC32, JLabel.CENTER));


        // When postProduct returns true the panel reloads so the new ID and the editors appear; a
        // false result leaves the panel unchanged.
        Action createProductWoocommerce = new AbstractAction("Opprett i WooCommerce", WcActions.WC32) {
            @Override
            public void actionPerformed(ActionEvent evt) {
                try {
                    boolean postProduct = WooCommerceFactory.postProduct(vare,
                            WooCommerceOptionPage.getLagerid(), 2,
                            WooCommerceOptionPage.getClient(),
                            WooCommerceOptionPage.getFatsprisavtaleid());                    
                                       
                    if(postProduct) {
                        
                        load();
                        
                    }
                    
                } catch (Exception ex) {
                    MessageBox.createErrorMessageBox("Feil ved synkroniosering", "Noe gikk feil ved synkronisering av varen", ex).showDialog();
                }
            }
        };
        
        AbstractAction saveText = new AbstractAction("NB! Denne oppdaterer kun varetekster til WooCommerce", WcActions.WC16) {

            @Override
            public void actionPerformed(ActionEvent e) {


                // All three values are written to the CMS before the ID check, so they are kept
                // locally even without a WooCommerce ID; the ID is stored as its string form, e.g.
                // "0" or "null".
                wcActions.saveWooProperty(vareid, product.getId()+"", WcActions.WC_ID);
                wcActions.saveWooProperty(vareid, shortDescEditor.getHtmlText(), WcActions.WC_SHORT_DESCRIPTION);
                wcActions.saveWooProperty(vareid, descEditor.getHtmlText(), WcActions.WC_DESCRIPTION);
                
                // Without a positive ID there is no product URL to PUT to, so only the local save
                // happens.
                if(product.getId()==null || product.getId()<=0){
                    System.out.println("Lagrer ikke til WC har ikke wcID : " + product.getId()); 
                    return;
                }
                
                try {
                    
                    String description = WooCommerceFactory.buildProductDescription(descEditor.getHtmlText(), shortDescEditor.getHtmlText(), product.getType());
                    
                    String endpoint = client.getEndpointUrl();
                    
                    // Rewrites the older base path to the WordPress REST base, e.g.
                    // ".../wc-api/v3/" becomes ".../wp-json/wc/v3/"; replaceAll takes a regex, but
                    // this pattern has no special characters.
                    if(endpoint.contains("wc-api"))
                        endpoint=endpoint.replaceAll("wc-api", "wp-json/wc");
                    
                    // Variations are addressed under their parent, so the URL is
                    // products/{parentId}/variations/{id}, e.g. parent 10 and id 42 give
                    // products/10/variations/42; any other type uses products/{id}.
                    if("variation".equalsIgnoreCase(product.getType())){
                         client.getJsonFromHttps(endpoint+"products/"+
                                         product.getParentId()+"/variations/"+product.getId()
                                 , null, "PUT", description );
                    }else{
                         client.getJsonFromHttps(endpoint+"products/"+product.getId()
                                 , null, "PUT", description );
                    }
                }catch(Exception ex){
                    // After a failed PUT the cached ID is reset to "0" and the panel is rebuilt,
                    // so the shop lookup in load decides which ID is shown.
                    wcActions.saveWooProperty(vareid, "0", WcActions.WC_ID);
                    ex.printStackTrace();
                    MessageBox.createErrorMessageBox("Feil ved lagring", "Noe gikk feil ved oppdatering av varetekster i WooCommerce", ex).showDialog();
                    try{
                        load();
                    }catch(Exception ex1) {
                        ex1.printStackTrace();
                        
                    }
                }
                
               
            }
        };


        // Unlike create, this action does not reload afterwards, so the labels and editors keep
        // their current content.
        Action updateProductWoocommerce = new AbstractAction("Oppdater i WooCommerce", WcActions.WC32) {

            @Override
            public void actionPerformed(ActionEvent evt) {
                try {
                    WooCommerceFactory.postProduct(vare,
                            WooCommerceOptionPage.getLagerid(), 2,
                            WooCommerceOptionPage.getClient(),
                            WooCommerceOptionPage.getFatsprisavtaleid());
                } catch (Exception ex) {
                    MessageBox.createErrorMessageBox("Feil ved synkroniosering", "Noe gikk feil ved synkronisering av varen", ex).showDialog();
                }
            }
        };

        JButton updateButton = new JButton(updateProductWoocommerce);
        JButton createButton = new JButton(createProductWoocommerce);
        // Create sits on the right and update on the left, both within one grid cell.
        JPanel buttonWrapper = new JPanel(new BorderLayout());
        buttonWrapper.add(createButton, BorderLayout.EAST);
        buttonWrapper.add(updateButton, BorderLayout.WEST);
        zpanel.add(buttonWrapper);

        // Load cached WooCommerce ID
        try {
            // A missing document leaves the holder at 0; a non-numeric value makes parseInt throw,
            // which is caught below and also gives 0.
            String wooProperty = wcActions.getWooProperty(vareid, wcActions.WC_ID);
            if (wooProperty != null) {
                wcIdVh.setValue(Integer.parseInt(wooProperty));
            }
        } catch (Exception e) {
            e.printStackTrace();
            wcIdVh.setValue(0);
        }

        product.setId((Integer) wcIdVh.getValue());
        // The live lookup overrides the cached ID in both branches. A found product supplies its
        // ID (null becomes 0) plus texts, type and parent, and no product sets 0. Example: cache
        // "57" and no shop product give ID 0 and hidden editors.
        Product_ fetchedProduct = client.getProduct(vareid);
        if (fetchedProduct != null) {
            Integer fetchedId = fetchedProduct.getId();
            product.setId(fetchedId == null ? 0 : fetchedId);
            product.setShortDescription(fetchedProduct.getShortDescription());
            product.setDescription(fetchedProduct.getDescription());
            product.setType(fetchedProduct.getType());
            product.setParentId(fetchedProduct.getParentId());
            wcIdVh.setValue(product.getId());
        } else {
            product.setId(0);
            wcIdVh.setValue(0);
        }

        zpanel.add(new JLabel("", WcActions.WC32, JLabel.CENTER));

        zpanel.add(new JLabel(vare.getVareid() + "-" + vare.getVarenavn() + "   WoocommerceID : " + product.getId()
                + " Type : " + safeText(product.getType()) + " parentid : " + product.getParentId()));

        zpanel.add(new JLabel("Kort beskrivelse"));

        // Precedence: shop text when the product has a positive ID and non-blank text, else the
        // CMS copy, else the vare's search name (empty if null).
        String wooShortDescription = wcActions.getWooProperty(vareid, WcActions.WC_SHORT_DESCRIPTION);

        if (product.getId() != null && product.getId() > 0 && hasText(product.getShortDescription())) {
            wooShortDescription = product.getShortDescription();
        }

        if (wooShortDescription == null) {
            wooShortDescription = safeText(vare.getSokenavn());
        }

        JPanel shortDescPanel = new JPanel(new BorderLayout());
        shortDescPanel.setPreferredSize(new Dimension(600, 180));
        shortDescEditor = new HtmlEditorPanel(wooShortDescription, 8);
        shortDescPanel.add(shortDescEditor, BorderLayout.CENTER);
        zpanel.add(shortDescPanel);

        zpanel.add(new JLabel("Vanlig beskrivelse"));

        // Uses the same order for the long description, with the vare's notes as the last
        // fallback.
        String wooDescription = wcActions.getWooProperty(vareid, WcActions.WC_DESCRIPTION);

        if (product.getId() != null && product.getId() > 0 && hasText(product.getDescription())) {
            wooDescription = product.getDescription();
        }

        if (wooDescription == null) {
            wooDescription = safeText(vare.getNotater());
        }

        JPanel descPanel = new JPanel(new BorderLayout());
        descPanel.setPreferredSize(new Dimension(600, 300));
        descEditor = new HtmlEditorPanel(wooDescription, 12);
        descPanel.add(descEditor, BorderLayout.CENTER);
        zpanel.add(descPanel);

        // Blank filler so the save button lands in the right-hand column of the last row.
        zpanel.add(new JLabel(""));

        JButton saveButton = new JButton(saveText);

        zpanel.add(saveButton);

        // On a positive new ID this enables update, disables create and shows the save button and
        // both editors; zero or null does the reverse. It changes the save button's visibility but
        // never its enabled state.
        wcIdVh.addValueChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {

                Integer newValue = (Integer) evt.getNewValue();
                boolean hasWcId = newValue != null && newValue > 0;

                createButton.setEnabled(!hasWcId);
                updateButton.setEnabled(hasWcId);
                saveButton.setVisible(hasWcId);
                shortDescPanel.setVisible(hasWcId);
                descPanel.setVisible(hasWcId);
            }
        });

        // The listener was added after the last setValue, so the initial state has to be applied
        // here by hand.
        boolean hasWcId = ((Integer) wcIdVh.getValue()) > 0;
        createButton.setEnabled(!hasWcId);
        updateButton.setEnabled(hasWcId);
        saveButton.setEnabled(hasWcId);
        saveButton.setVisible(hasWcId);
        shortDescPanel.setVisible(hasWcId);
        descPanel.setVisible(hasWcId);

        // Ten components are added above, giving 5 rows of 2: icon/buttons, icon/info, label/short
        // editor, label/long editor, filler/save. Adding a component without its pair would break
        // this count.
        SpringUtilities.makeCompactGrid(zpanel,
                zpanel.getComponentCount() / 2, 2, //rows, cols
                10, 10, //initX, initY
                10, 10);//xPad, yPad

        revalidate();
        repaint();
    }

    private static String safeText(String value) {

        if (value == null) {
            return "";
        }

        return value;
    }

    /**
     * Treats null, whitespace-only text and the literal text "null" in any case as empty, e.g. "
     * NULL " gives false.
     */
    private static boolean hasText(String value) {

        return value != null && !value.trim().isEmpty() && !"null".equalsIgnoreCase(value.trim());
    }

    /**
     * Editable HTML view whose toolbar buttons insert markup at the selection through the kit's
     * insertHTML, instead of typing tags in as text.
     */
    private static final class HtmlEditorPanel extends JPanel {

        private final JTextPane editor;
        private final HTMLEditorKit editorKit;

        HtmlEditorPanel(String initialHtml, int rows) {

            super(new BorderLayout());

            editorKit = new HTMLEditorKit();
            editor = new JTextPane();
            editor.setEditorKit(editorKit);
            // Gives the pane an HTMLDocument, which replaceSelection casts to.
            editor.setDocument(editorKit.createDefaultDocument());
            editor.setText(safeText(initialHtml));
            // Height is rows × 20 pixels, e.g. 8 rows give 160 and 12 give 240.
            editor.setPreferredSize(new Dimension(600, rows * 20));

            JToolBar toolbar = new JToolBar();
            toolbar.setFloatable(false);

            JButton boldButton = new JButton(new AbstractAction("B") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    wrapSelection(editor, "<b>", "</b>");
                }
            });
            boldButton.setToolTipText("Bold text");
            toolbar.add(boldButton);

            JButton italicButton = new JButton(new AbstractAction("I") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    wrapSelection(editor, "<i>", "</i>");
                }
            });
            italicButton.setToolTipText("Italic text");
            toolbar.add(italicButton);

            JButton underlineButton = new JButton(new AbstractAction("U") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    wrapSelection(editor, "<u>", "</u>");
                }
            });
            underlineButton.setToolTipText("Underline text");
            toolbar.add(underlineButton);

            JButton ulButton = new JButton(new AbstractAction("UL") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    wrapSelection(editor, "<ul><li>", "</li></ul>");
                }
            });
            ulButton.setToolTipText("Unordered list");
            toolbar.add(ulButton);

            JButton olButton = new JButton(new AbstractAction("OL") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    wrapSelection(editor, "<ol><li>", "</li></ol>");
                }
            });
            olButton.setToolTipText("Ordered list");
            toolbar.add(olButton);

            JButton h2Button = new JButton(new AbstractAction("H2") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    wrapSelection(editor, "<h2>", "</h2>");
                }
            });
            h2Button.setToolTipText("Heading level 2");
            toolbar.add(h2Button);

            JButton paragraphButton = new JButton(new AbstractAction("P") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    wrapSelection(editor, "<p>", "</p>");
                }
            });
            paragraphButton.setToolTipText("Paragraph");
            toolbar.add(paragraphButton);

            JButton breakButton = new JButton(new AbstractAction("BR") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    replaceSelection(editor, "<br/>");
                }
            });
            breakButton.setToolTipText("Line break");
            toolbar.add(breakButton);

            JButton linkButton = new JButton(new AbstractAction("Link") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // A cancelled or blank prompt ends here without changing the text.
                    String url = JOptionPane.showInputDialog(editor, "URL");
                    if (!hasText(url)) {
                        return;
                    }

                    String selected = editor.getSelectedText();
                    // The selection becomes the link text; with no selection the URL itself is
                    // shown.
                    String text = hasText(selected) ? selected : url;

                    int openInNewPage = JOptionPane.showConfirmDialog(
                            editor,
                            "Open link in new page/tab?",
                            "Link target",
                            JOptionPane.YES_NO_OPTION
                    );

                    boolean targetBlank = openInNewPage == JOptionPane.YES_OPTION;
                    // Choosing Yes adds the target and rel attributes; No or closing the dialog
                    // gives a plain link.
                    String target = targetBlank ? " target=\"_blank\" rel=\"noopener noreferrer\"" : "";

                    replaceSelection(editor, "<a href=\"" + url + "\"" + target + ">" + text + "</a>");
                }
            });
            linkButton.setToolTipText("Insert hyperlink (optionally open in new page/tab)");
            toolbar.add(linkButton);

            JButton clearButton = new JButton(new AbstractAction("X") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    String selected = editor.getSelectedText();
                    if (!hasText(selected)) {
                        return;
                    }

                    // Strips anything shaped like a tag from the selected text, e.g. "a<b>c"
                    // becomes "ac", then inserts the result in its place.
                    String plain = selected.replaceAll("<[^>]+>", "");
                    replaceSelection(editor, plain);
                }
            });
            clearButton.setToolTipText("Remove HTML tags from selected text");
            toolbar.add(clearButton);

            add(toolbar, BorderLayout.NORTH);
            add(new JScrollPane(editor), BorderLayout.CENTER);
        }

        /**
         * The HTML kit serializes the whole document, so the result includes the html and body
         * wrapper, not only the edited fragment.
         */
        String getHtmlText() {

            return editor.getText();
        }

        private static void wrapSelection(JTextPane pane, String prefix, String suffix) {

            String selected = pane.getSelectedText();

            // With no usable selection an empty tag pair is inserted and the caret is moved back
            // by the closing tag's length (4 for "</b>"), never below 0.
            if (!hasText(selected)) {
                replaceSelection(pane, prefix + suffix);
                pane.setCaretPosition(Math.max(0, pane.getCaretPosition() - suffix.length()));
                return;
            }

            replaceSelection(pane, prefix + selected + suffix);
        }

        private static void replaceSelection(JTextPane pane, String replacement) {
            int start = pane.getSelectionStart();
            int end = pane.getSelectionEnd();

            HTMLDocument doc = (HTMLDocument) pane.getDocument();
            HTMLEditorKit kit = (HTMLEditorKit) pane.getEditorKit();

            try {
                // The selection is removed first so that inserting at start lands where it was; a
                // bare caret (end equal to start) skips removal.
                if (end > start) {
                    doc.remove(start, end - start);
                }

                // Pop and push depths of 0 mean no enclosing tags are closed or opened before the
                // markup is inserted at start.
                kit.insertHTML(doc, start, replacement, 0, 0, null);
                // Clamps the caret to the range 0 to the document length so setCaretPosition gets
                // a valid offset.
                int safeCaret = Math.min(doc.getLength(), Math.max(0, start));
                pane.setCaretPosition(safeCaret);
            } catch (BadLocationException ex) {
                Logger.getLogger(HtmlEditorPanel.class.getName()).log(Level.WARNING, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(HtmlEditorPanel.class.getName()).log(Level.WARNING, null, ex);
            } catch (IllegalArgumentException ex) {
                Logger.getLogger(HtmlEditorPanel.class.getName()).log(Level.WARNING, null, ex);
            }
        }
    }

}
