/*
 * Window for editing the header and body text used when a commission note is printed. The
 * constructor first loads both texts as CMS nodes at fixed paths, or makes unsaved nodes for the
 * missing ones, and then builds a banner and a DynaTextEditor in the panel. The editor's save
 * writes the body to tekst.txt and the subject to header.txt. getText and getHeader must run
 * before build, because the editor's initial load and its save both read those two nodes.
 */
package com.garrevex.olfi.modules.provisjon;

import com.jidesoft.dialog.BannerPanel;
import com.garrevex.beanproperty.BeanModelWrapper;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.provisjonsjournalObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

/**
 * Konfigurasjonsvindu som styrer teksten for provisjonsnota
 *
 */
public class ProvisjonsNotaConfig extends dataForm {

    /**
     * CMS node that holds the subject/header text; it is set by getHeader and written by the
     * editor's save.
     */
    rep_nodeObject header = null;

    rep_nodeObject txt = null;
    /**
     * Created in build; the anonymous save override reads this field to get the edited texts.
     */
    DynaTextEditor w;
    
    /**
     * Constructor
     */
    public ProvisjonsNotaConfig() {

        super("Provisjonsnota config", "Provisjonsnota config", true);
        // Fills txt, and getHeader fills header, before build uses them.
        getText();
        getHeader();
        build();
        activate();
    }

    /**
     * Loads the text node, or prepares a new one if it does not exist yet
     */
    public void getText() {
        // When the node does not exist yet, the fields set below describe where it will be stored,
        // so that the first save creates it at that path.
        txt = CmsDbTools.getNodeByPath("/garrevexRoot/provisjon/leverndor/tekst.txt");
        if (txt == null) {
            txt = new rep_nodeObject();
            txt.setParentpath("/garrevexRoot/provisjon/leverndor");
            txt.setPath("/garrevexRoot/provisjon/leverndor/tekst.txt");
            txt.setName("tekst.txt");
        }
    }

    public void getHeader() {
        header = CmsDbTools.getNodeByPath("/garrevexRoot/provisjon/leverndor/header.txt");
        if (header == null) {
            header = new rep_nodeObject();
            header.setParentpath("/garrevexRoot/provisjon/leverndor");
            header.setPath("/garrevexRoot/provisjon/leverndor/header.txt");
            header.setName("header.txt");
        }
    }

    /**
     * Build and add items
     */
    private void build() {

        // Clears whatever the superclass put into the panel and lays the window out again as a
        // banner on top and the editor in the centre.
        this.tpanel.removeAll();
        this.tpanel.setLayout(new BorderLayout(10, 10));
        this.tpanel.setBackground(Color.WHITE);

        BannerPanel headerPanel = new BannerPanel("Provisjonsnota tekst konfigurasjon", "Legg inn ønsket tekst. Dette blir brukt ved utskrift av provisjonsnota.");
        headerPanel.setTitleIcon(GarrevexIcons.getIcon("images/16/address_book.png"));
        headerPanel.setTitleIconLocation(3);
        headerPanel.setFont(new Font("Tahoma", Font.PLAIN, 13));
        headerPanel.setGradientPaint(Color.WHITE, new Color(0, 0, 128), false);

        tpanel.add(headerPanel, BorderLayout.NORTH);

         // The editor is offered the supplier bean under the label "Leverandør", along with an
         // empty journal object, as the data available to the text.
         BeanModelWrapper ws = new BeanModelWrapper(new leverandorObject(),null,"Leverandør");
        provisjonsjournalObject journal = new provisjonsjournalObject();
        BeanModelWrapper wrapers[] = {ws};

         // Overrides save so that it writes both texts back to the CMS nodes; any exception is
         // only printed, so a failed save leaves no sign in the window.
         w = new DynaTextEditor(journal,"Provisjon",null,wrapers){

            @Override
            public void save() {
                try {
                    // The body goes to tekst.txt and the subject to header.txt; getBytes and new
                    // String below both use the platform default charset, so the stored text and
                    // the shown text match on the same machine.
                    CmsDbTools.saveCmsNode(txt, w.getBodyText().getBytes());
                     CmsDbTools.saveCmsNode(header, w.getSubjectText().getBytes());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
         };
          try {
                // For a node that was just made in getText and never saved, this read can throw;
                // the empty catch then leaves the editor blank, and if the body already loaded,
                // the subject stays unset.
                w.setBodyText(new String(CmsDbTools.getBinaryFromDocument(txt)));
                w.setSubjectText(new String(CmsDbTools.getBinaryFromDocument(header)));
            } catch (Exception e) {}
        tpanel.add(w, BorderLayout.CENTER);

    }
}
