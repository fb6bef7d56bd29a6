/*
 * Designer-built layout for the approval view of a selected document. A vertical split pane holds,
 * on top, a titled panel of users that contains a horizontal split with two labels. Below it is a
 * titled comments panel holding a scroll pane that never scrolls horizontally. The class has no
 * behaviour of its own and no getters. Its components are private, and each named component gets a
 * setName value that can identify it when searching the container tree.
 */
package com.garrevex.olfi.modules.voucherapproval.ui.view;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ScrollPaneConstants;

public class DocApproveSelectedView extends JPanel {

    public DocApproveSelectedView() {
        initComponents();
    }

    private void initComponents() {
        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        mainSplitPane = new JSplitPane();
        mainPanel = new JPanel();
        userSplitPane = new JSplitPane();
        userList = new JLabel();
        userFinishedList = new JLabel();
        commentPanel = new JPanel();
        commentScrollPane = new JScrollPane();

        //======== this ========
        setName("docApproveSelectedView");

        //======== mainSplitPane ========
        {
            // The split is vertical, so the divider starts 200 pixels from the top; the user panel
            // gets that height and the comments panel gets the rest.
            mainSplitPane.setDividerLocation(200);
            mainSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);

            //======== mainPanel ========
            {
                mainPanel.setBorder(BorderFactory.createTitledBorder("Liste over brukere"));
                mainPanel.setName("mainPanel");

                //======== userSplitPane ========
                {
                    // The inner split puts userList on the left and userFinishedList on the right,
                    // with a gray line border and a 10-pixel divider. Both are labels whose text
                    // is the same as their name.
                    userSplitPane.setBorder(BorderFactory.createLineBorder(Color.gray));
                    userSplitPane.setDividerSize(10);
                    userSplitPane.setName("userSplitPane");

                    //---- userList ----
                    userList.setText("userList");
                    userList.setName("userList");
                    userSplitPane.setLeftComponent(userList);

                    //---- userFinishedList ----
                    userFinishedList.setText("userFinishedList");
                    userFinishedList.setName("userFinishedList");
                    userSplitPane.setRightComponent(userFinishedList);
                }

                GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
                mainPanel.setLayout(mainPanelLayout);
                // Horizontally, the user split pane sits between standard container gaps. It
                // prefers 361 pixels and can grow without limit.
                mainPanelLayout.setHorizontalGroup(
                    mainPanelLayout.createParallelGroup()
                        .addGroup(mainPanelLayout.createSequentialGroup()
                            .addContainerGap()
                            .addComponent(userSplitPane, GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE)
                            .addContainerGap())
                );
                // Vertically, it is aligned to the trailing edge with a gap only below it. It
                // prefers 161 pixels and can grow without limit.
                mainPanelLayout.setVerticalGroup(
                    mainPanelLayout.createParallelGroup()
                        .addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                            .addComponent(userSplitPane, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE)
                            .addContainerGap())
                );
            }
            mainSplitPane.setTopComponent(mainPanel);

            //======== commentPanel ========
            {
                commentPanel.setBorder(BorderFactory.createTitledBorder("Kommentarer"));
                commentPanel.setName("commentPanel");

                //======== commentScrollPane ========
                {
                    // Horizontal scrolling is turned off, so wide content never gets a horizontal
                    // scroll bar here.
                    commentScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
                    commentScrollPane.setName("commentScrollPane");
                }

                // Same gap pattern as the user panel; the scroll pane prefers 361 by 214 pixels
                // and can grow in both directions.
                GroupLayout commentPanelLayout = new GroupLayout(commentPanel);
                commentPanel.setLayout(commentPanelLayout);
                commentPanelLayout.setHorizontalGroup(
                    commentPanelLayout.createParallelGroup()
                        .addGroup(commentPanelLayout.createSequentialGroup()
                            .addContainerGap()
                            .addComponent(commentScrollPane, GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE)
                            .addContainerGap())
                );
                commentPanelLayout.setVerticalGroup(
                    commentPanelLayout.createParallelGroup()
                        .addGroup(GroupLayout.Alignment.TRAILING, commentPanelLayout.createSequentialGroup()
                            .addComponent(commentScrollPane, GroupLayout.DEFAULT_SIZE, 214, Short.MAX_VALUE)
                            .addContainerGap())
                );
            }
            // On a vertical split the right component is the bottom one, so the comments panel
            // sits below the user list.
            mainSplitPane.setRightComponent(commentPanel);
        }

        // The whole view is the split pane alone, preferring 395 by 458 pixels and able to grow in
        // both directions.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup()
                .addComponent(mainSplitPane, GroupLayout.DEFAULT_SIZE, 395, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup()
                .addComponent(mainSplitPane, GroupLayout.DEFAULT_SIZE, 458, Short.MAX_VALUE)
        );
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }

    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    private JSplitPane mainSplitPane;
    /**
     * Only initComponents assigns these fields, and nothing outside the class can reach them
     * directly.
     */
    private JPanel mainPanel;
    private JSplitPane userSplitPane;
    private JLabel userList;
    private JLabel userFinishedList;
    private JPanel commentPanel;
    private JScrollPane commentScrollPane;
    // JFormDesigner - End of variables declaration  //GEN-END:variables
}
