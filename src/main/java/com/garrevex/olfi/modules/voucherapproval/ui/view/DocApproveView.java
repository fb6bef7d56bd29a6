/*
 * Designer-built panel with a tabbed pane of two tabs. The first tab holds a scrollable comment
 * text area of five rows and twenty columns. The second tab is an empty panel with a BorderLayout,
 * so a component added to its centre fills the whole tab. The panel has a minimum size of 300 by
 * 200 pixels. The class has no behaviour or getters, and its named components can be found by
 * their setName values.
 */
package com.garrevex.olfi.modules.voucherapproval.ui.view;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

public class DocApproveView extends JPanel {

    public DocApproveView() {
        initComponents();
    }

    private void initComponents() {
        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        documentTabs = new JTabbedPane();
        invoiceViewerPanel = new JPanel();
        commentScrollPane = new JScrollPane();
        commentTextArea = new JTextArea();
        OCRIPanel = new JPanel();

        //======== this ========
        setMinimumSize(new Dimension(300, 200));

        //======== documentTabs ========
        {
            documentTabs.setName("documentTabs");

            //======== invoiceViewerPanel ========
            {
                invoiceViewerPanel.setName("invoiceViewerPanel");

                //======== commentScrollPane ========
                {
                    // The scroll pane is named "commentPanel", not "commentScrollPane", so a
                    // lookup by name must use that string.
                    commentScrollPane.setName("commentPanel");

                    //---- commentTextArea ----
                    commentTextArea.setColumns(20);
                    commentTextArea.setRows(5);
                    commentTextArea.setName("commentTextArea");
                    commentScrollPane.setViewportView(commentTextArea);
                }

                GroupLayout invoiceViewerPanelLayout = new GroupLayout(invoiceViewerPanel);
                invoiceViewerPanel.setLayout(invoiceViewerPanelLayout);
                // The scroll pane has standard container gaps on every side, prefers 679 by 223
                // pixels and can grow without limit in both directions.
                invoiceViewerPanelLayout.setHorizontalGroup(
                    invoiceViewerPanelLayout.createParallelGroup()
                        .addGroup(invoiceViewerPanelLayout.createSequentialGroup()
                            .addContainerGap()
                            .addComponent(commentScrollPane, GroupLayout.DEFAULT_SIZE, 679, Short.MAX_VALUE)
                            .addContainerGap())
                );
                invoiceViewerPanelLayout.setVerticalGroup(
                    invoiceViewerPanelLayout.createParallelGroup()
                        .addGroup(invoiceViewerPanelLayout.createSequentialGroup()
                            .addContainerGap()
                            .addComponent(commentScrollPane, GroupLayout.DEFAULT_SIZE, 223, Short.MAX_VALUE)
                            .addContainerGap())
                );
            }
            // Tabs appear in the order of the addTab calls: the comment tab at index 0 and the
            // document values tab at index 1.
            documentTabs.addTab("Kommentar til dokument", invoiceViewerPanel);


            //======== OCRIPanel ========
            {
                OCRIPanel.setName("ocriPanel");
                OCRIPanel.setLayout(new BorderLayout());
            }
            documentTabs.addTab("Bilagsverdier", OCRIPanel);

        }

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The tabbed pane alone fills the view, trailing-aligned horizontally, preferring 704 by
        // 273 pixels and able to grow.
        layout.setHorizontalGroup(
            layout.createParallelGroup()
                .addComponent(documentTabs, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 704, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup()
                .addComponent(documentTabs, GroupLayout.DEFAULT_SIZE, 273, Short.MAX_VALUE)
        );
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }

    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    private JTabbedPane documentTabs;
    private JPanel invoiceViewerPanel;
    private JScrollPane commentScrollPane;
    private JTextArea commentTextArea;
    private JPanel OCRIPanel;
    // JFormDesigner - End of variables declaration  //GEN-END:variables
}
