/*
 * Builds a Swing panel for assigning each page image of a source document to one of several new
 * documents and to a position inside it. On the left, a grid has one row per image: a link button
 * that renders the image in the right-hand viewer, a combo choosing the target document and a
 * combo choosing the page position. Changes in either combo are written to the shared
 * ImageSplitterModel, and resetCombos then rebuilds every position combo from the model. The
 * updateModel flag is cleared around these rebuilds so that the events they fire are not written
 * back to the model.
 */
package com.garrevex.cms.imagesplitter;

import com.jidesoft.swing.JideButton;
import com.garrevex.gui.HelpComponentBuilder;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Grid with one row per page: a view button, a document choice and a position within the document.
 * updateModel suppresses listener feedback while the combos are rebuilt.
 */
public class ImageSplitterView extends WhitePanel {

    /**
     * Document-choice combos, indexed by row, where a row equals the planar image index;
     * pageChangedForDocument reads the current document choice from here.
     */
    private JComboBox[] pageIds;
    /**
     * Page-position combos, indexed by row in the same way as pageIds; resetCombos replaces their
     * models.
     */
    private JComboBox[] documentPage;
    /**
     * Labels shared by every document combo; index i holds "Dokument " followed by i + 1.
     */
    private String[] comboModel;
    private final SplitPane splitPane = new SplitPane() {

        private boolean inited = false;

        @Override
        protected void paintComponent(Graphics g) {
            // The divider is set on the first paint, when the split pane has a size.
            if (!inited) {
                inited = true;
                // Puts the first divider 290 pixels in, which gives the left grid that width.
                setDividerLocation(0, 290);
            }
            super.paintComponent(g);
        }
    };
    private final ZPanel viewer = new ZPanel();
    private final ImageSplitterModel model;
    /**
     * Stays false while the constructor runs and during each rebuild, so position-combo events in
     * those periods reach nothing in the model.
     */
    private boolean updateModel = false;

    public ImageSplitterView(ImageSplitterModel model) {
        super(new BorderLayout());
        this.model = model;
        // Both arrays are sized before buildPagePart fills them, and resetCombos needs them
        // filled.
        pageIds = new JComboBox[model.getNumberOfPlanarImages()];
        documentPage = new JComboBox[model.getNumberOfPlanarImages()];
        add(splitPane);
        ZPanel zPanel = new ZPanel();
        zPanel.add(buildPagePart(), BorderLayout.NORTH);
        splitPane.add(new ScrollPane(zPanel, 22, 31));
        splitPane.add(viewer);

        HelpComponentBuilder helpComponentBuilder = new HelpComponentBuilder();

        helpComponentBuilder.addInformationBlock("Orginal side", "Orginal side referer til side i dokumentet du vil splitte eller sl\u00e5 sammen. For \u00e5 se siden trykk p\u00e5 feltet for sidenr til venstre");
        helpComponentBuilder.addInformationBlock("Dokumentnr", "Dokumentnr forteller systemet hvilket dokument dette skal bli. Dersom to av sidene skal bli til et dokument velger du samme dokumentnr i feltet i midten");
        helpComponentBuilder.addInformationBlock("Side", "Side forteller systemet rekkef\u00f8lgen av sidene i det nye dokumentet. Velg dette i feltet til h\u00f8yre");
        viewer.add(helpComponentBuilder.buildPanel("Manipulering av dokumenter", "Velg dokumentnr og side til venstre"));
        // Runs while updateModel is still false, so the selections it sets are not written back;
        // only the next line turns listening on.
        resetCombos();
        updateModel = true;
    }

    private Component buildPagePart() {
        // One extra row holds the three header labels; there are 3 columns and 5-pixel gaps.
        ZPanel leftWrapper = new ZPanel(new GridLayout(model.getNumberOfPlanarImages() + 1, 3, 5, 5));
        leftWrapper.setBorder(new EmptyBorder(0, 0, 0, 5));

        // Offers one entry per possible document. The combo index equals the document id.
        comboModel = new String[model.getMaximumNumberOfNewDocuments()];
        // With a maximum of 3 documents this yields "Dokument 1", "Dokument 2", "Dokument 3", so
        // document id 0 is shown as "Dokument 1".
        for (int i = 1; i <= model.getMaximumNumberOfNewDocuments(); i++) {
            comboModel[i - 1] = "Dokument " + i;
        }
        leftWrapper.add(new JLabel("Orginal side"));
        leftWrapper.add(new JLabel("Dokumentnr"));
        leftWrapper.add(new JLabel("Side"));
        for (int i = 0; i < model.getNumberOfPlanarImages(); i++) {
            final int interationNo = i;
            final BufferedImage planarImage = model.getPlanarImage(i);
            final int documentId = model.getDocumentIdForPlanarImage(planarImage);
            // The page is zero-based here, while createDocumentPage treats its argument as a count
            // and a one-based selection. resetCombos corrects the selection afterwards.
            int page = model.getPageForPlanarImageInDocument(model.getDocumentIdForPlanarImage(planarImage), planarImage);

            pageIds[i] = createPageIds(documentId, planarImage);
            documentPage[i] = createDocumentPage(planarImage, i, page);

            JideButton jideButton = new JideButton(new AbstractAction("Side " + (i + 1)) {

                // Created once for each row's button by the instance initializer below, and then
                // reused on every click.
                final ViewerController documentViewer = ViewerFactory.createViewer("imagesplitter");

                {
                    documentViewer.addDefaultViewerCustomizers();
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    try {
                        // Encodes the image as PNG into memory; if this throws, the viewer has not
                        // been cleared yet.
                        ImageIO.write(model.getPlanarImage(interationNo), "png", baos);
                        viewer.removeAll();
                        // The viewer is given the name "temp.png" and the encoded bytes in memory.
                        documentViewer.viewDocument("temp.png", baos.toByteArray());
                        viewer.add(documentViewer.getViewerComponent());
                        // Revalidates the panel so that the swapped-in viewer component is laid
                        // out and shown.
                        viewer.updateUI();
                    } catch (IOException ex) {
                        Logger.getLogger(ImageSplitterView.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });
            jideButton.setHorizontalAlignment(SwingConstants.LEFT);
            jideButton.setButtonStyle(JideButton.HYPERLINK_STYLE);
            leftWrapper.add(jideButton);
            leftWrapper.add(pageIds[i]);
            leftWrapper.add(documentPage[i]);
        }
        return leftWrapper;
    }

    private JComboBox createPageIds(int documentId, final BufferedImage image) {
        final JComboBox jComboBox = new JComboBox<String>(comboModel);
        // Selects the entry whose index equals the image's current document id.
        jComboBox.setSelectedIndex(documentId);
        jComboBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Moves the image to the end of the chosen document, then rebuilds all page combos
                // with updateModel off so their change events do not write back.
                model.setDocumentForPlanarImage(image, jComboBox.getSelectedIndex(), -1);
                // This listener does not check the guard itself, so it also runs when its own
                // selection changes.
                updateModel = false;
                resetCombos();
                updateModel = true;
            }
        });
        return jComboBox;
    }

    /**
     * Builds the values 1..size; a size of 0 gives an empty array.
     */
    private Integer[] createIntArray(int size) {
        // For example, a size of 3 yields [1, 2, 3], so each shown value is its combo index plus
        // one.
        Integer[] ints = new Integer[size];
        for (int i = 0; i < size; i++) {
            ints[i] = i + 1;
        }
        return ints;
    }

    private JComboBox createDocumentPage(final BufferedImage planarImage, final int row, int initalPage) {
        final JComboBox jComboBox = new JComboBox<Integer>(createIntArray(initalPage));
        jComboBox.setSelectedIndex(initalPage - 1);
        jComboBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The guard stops events fired during resetCombos from re-entering the model.
                if (updateModel) {
                    updateModel = false;
                    // Passes the zero-based index, not the shown value; choosing the shown value 2
                    // sends 1.
                    pageChangedForDocument(planarImage, row, jComboBox.getSelectedIndex());
                    updateModel = true;
                }
            }
        });
        return jComboBox;
    }

    /**
     * The row of planarImage is used to read its document choice from pageIds.
     */
    private void pageChangedForDocument(BufferedImage planarImage, int row, int newPage) {
        // Pairs the new position with whatever document this row currently selects.
        int selectedIndex = pageIds[row].getSelectedIndex();
        model.setDocumentForPlanarImage(planarImage, selectedIndex, newPage);
        // Rebuilds the combos because moving one page can shift the positions and page counts of
        // other rows.
        resetCombos();
    }

    /**
     * Rebuilds each page combo to fit its document's current size and selects the zero-based
     * position of that page.
     */
    private void resetCombos() {
        for (int i = 0; i < model.getNumberOfPlanarImages(); i++) {
            JComboBox pageCombo = documentPage[i];
            BufferedImage planarImage = model.getPlanarImage(i);
            int documentIdForPlanarImage = model.getDocumentIdForPlanarImage(planarImage);
            // Asks the model for the size of the document again for each row, so a document's page
            // count is fetched once per page it holds.
            int numberOfPagesForDocument = model.getNumberOfPagesForDocument(documentIdForPlanarImage);
            Integer[] pageModel = createIntArray(numberOfPagesForDocument);
            pageCombo.setModel(new DefaultComboBoxModel<Integer>(pageModel));
            // For a document of 3 pages where this image sits at position 2, the combo holds [1,
            // 2, 3] and index 2 is selected, which shows 3.
            pageCombo.setSelectedIndex(model.getPageForPlanarImageInDocument(documentIdForPlanarImage, planarImage));
        }
    }
}
