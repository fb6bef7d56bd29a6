/*
 * Builds the goods receipt form for one purchase. It shows a header with order details and tabs
 * for registration, remaining and delivered lines. Extra tabs show delivery documents stored with
 * the purchase. Status figures are updated before the tabs are built. Switching tabs refreshes
 * either the remaining and delivered tabs together or the registration grid. Closing saves the
 * registration only after the package number duplicate check passes. Documents named as EHF
 * despatch advice get an HTML rendering beside their raw XML.
 */
package com.garrevex.olfi.modules.innkjop.reception;

import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.viewers.viewers.ViewerImplementation;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.TabbedDataForm;
import com.garrevex.olfi.modules.innkjop.reception.model.Phurcase;
import com.garrevex.olfi.services.ehf.ui.options.EhfOptionsPage;
import com.garrevex.olfi.services.xslt.XmlToHtmlService;

import java.awt.Component;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MerchandiseReception extends TabbedDataForm {

    private MerchandiseRegistrationTab registration;
    private MerchandiseReceptionTab rest;
    private MerchandiseReceptionHistoryTab delivered;
    /**
     * Purchase shown and saved by this form; set once in the constructor.
     */
    private Phurcase phurcase = null;

    public MerchandiseReception(Phurcase p) {
        super("varemottak", "Varemottak", "Registrering av varer", GarrevexIcons.getIcon("images/32/shoppingcart_full_new.png"));
        phurcase = p;

        addNorthernContent(getHeader(p));

        //Tving i gang oppdatering av status tall
        ReceptionHandler.updateStatus(p);


        // The three fixed tabs share the same purchase and differ only by reception type.
        registration = new MerchandiseRegistrationTab(ReceptionType.registration, p);
        rest = new MerchandiseReceptionTab(ReceptionType.rest, p);
        delivered = new MerchandiseReceptionHistoryTab(ReceptionType.delivered, p);
        addTab("Registrering", registration);
        addTab("Resterende", rest);
        addTab("Leverte", delivered);

        // Document tabs are added when receiving despatch advice or wood delivery messages is
        // turned on, and always in developer mode.
        if (EhfOptionsPage.isReceiveDesadv() || EhfOptionsPage.isReceiveDeliveryMessageWood() || Workbench.isDeveloperMode()) {
            System.out.println("desadv active");


            Collection<rep_nodeObject> childFolderList = null;
            // Finds documents stored against the purchase header by its id and table. Only names
            // with the four prefixes tested, with or without a leading #, get a tab.
            childFolderList = CmsDbTools.getRelatedNodesTooObject(p.getHode().getHodeid() + "", p.getHode().getTable());
            for (rep_nodeObject r : childFolderList) {
                if (r.getName().startsWith("EHFDesadvAp")||r.getName().startsWith("#EHFDesadvAp")||r.getName().startsWith("TrelastPakkseddelTilInnkjop")||r.getName().startsWith("#TrelastPakkseddelTilInnkjop")) {
                    try {
                        addTab(r.getName(), createReceptionDocumentViewer(r));
                    } catch (DataFormatException ex) {
                        // A document that cannot be read still gets a tab, which shows the error
                        // text instead.
                        addTab(r.getName(), new JLabel(ex.getMessage()));
                    }
                    // Only the wood packing slip name without a leading # switches the form to the
                    // remaining tab.
                    if (r.getName().startsWith("TrelastPakkseddelTilInnkjop")) {
                        getTabbedPane().setSelectedComponent(rest);
                    }
                }

            }
        }



        addTabbedPaneChangedListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {

                JideTabbedPane pane = getTabbedPane();

                if (pane != null) {

                    Component selected = getSelectedTab();

                    //Se om vi skifter fra eller til resterende.
                    if (selected != null) {
                        //resterende eller leverte
                        if (selected == rest || selected == delivered) {
                            rest.update();
                            delivered.update();
                        } //registrering
                        else {
                            registration.updateGrid();
                        }
                    }
                }

            }
        });

    }



    @Override
    public void saveAndClose() {
        System.out.println("Lukker og lagrer");
        
        //sjekk at det ikke er brukt samme pakkenr 2 ganger
        if (!ReceptionHandler.checkPakkenrDuplication(phurcase)) {
            // A false result from the duplicate check leaves the form open and unsaved.
            return;
        }
        
        
        
        // A failed save is printed and shown to the user, and the form stays open.
        try {
            ReceptionHandler.saveRegistration(phurcase);
        } catch (Exception ex) {
            ex.printStackTrace();
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Lagring feilet", "Varemottaket kunne ikke lagres:", ex).showDialog();
            return;
        }
        // The base close runs only after the save has succeeded.
        super.saveAndClose();
    }

    public JComponent getHeader(Phurcase p) {
        // Each header value replaces a placeholder component in ReceptionHeaderUI, looked up by
        // name; concatenation with "" turns numbers and dates into label text.
        ReceptionHeaderUI rh = new ReceptionHeaderUI();
        GroupUtil.replaceComponent(rh, "innkjopnr", new JLabel(p.getHode().getInnkjopsnr() + ""));
        GroupUtil.replaceComponent(rh, "leverandor", new JLabel(p.getHode().getKundeid() + " " + p.getHode().getNavn()));
        GroupUtil.replaceComponent(rh, "ref", new JLabel(p.getHode().getVaaresref()));
        GroupUtil.replaceComponent(rh, "bestdato", new JLabel(DateUtil.formatDate(p.getHode().getOrdredato()) + ""));
        GroupUtil.replaceComponent(rh, "levmaate", new JLabel(p.getHode().getLeveringsmatetekst() + ""));
        return rh;
    }

    private JComponent createReceptionDocumentViewer(rep_nodeObject document) throws DataFormatException {
        byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(document);

        //Desadv vises i tillegg som html
        ViewerImplementation xmlViewer = createViewer("MerchandiseReceptionXml", document.getName(), binaryFromDocument);

        // Only EHF despatch advice is converted. If conversion or viewing fails, the error is
        // logged and the plain XML viewer is returned instead.
        if (document.getName().startsWith("EHFDesadvAp")||document.getName().startsWith("#EHFDesadvAp")) {
            try {
                // Konverterer XML til HTML
                byte[] htmlFromEhfXML = XmlToHtmlService.getHTMLFromEhfXMLForFormat(binaryFromDocument, "ehf30Desadv");
                ViewerImplementation htmlViewer = createViewer("MerchandiseReceptionDesadvHtml", "despatchadvice-preview.html", htmlFromEhfXML);

                // Legger dem i faner
                JideTabbedPane pane = new JideTabbedPane();
                pane.addTab("Html", htmlViewer.getViewerComponent());
                pane.addTab("Xml", xmlViewer.getViewerComponent());
                pane.setSelectedIndex(0);
                return pane;
            } catch (Exception ex) {
                Logger.getLogger(MerchandiseReception.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return xmlViewer.getViewerComponent();
    }

    private ViewerImplementation createViewer(String viewerId, String fileName, byte[] bytes) {
        // Creates a viewer with default customizers and loads the bytes under the given file name.
        ViewerImplementation viewer = new ViewerImplementation(viewerId);
        viewer.addDefaultViewerCustomizers();
        viewer.viewDocument(fileName, bytes);
        return viewer;
    }
}
