/*
 * Builds a white panel of empty, transparent placeholder panels and two captions, arranged by
 * GroupLayout in four rows: useCache alone, then the folder caption with path and browse, then the
 * size caption with maxSize, then checkFolderForWriteRights beside folderHelp. The constructor
 * does all the work through initComponents, so nothing is added later. The placeholders carry
 * names so other code can find them by name, and they are transparent so the white background
 * shows until they are replaced.
 */
package com.garrevex.cms.cache.options;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * The layout of the settings for the local document cache. The options page puts its components in
 * place of the named placeholders.
 */
class RepNodeCacheOptionsView extends JPanel
{
    /**
     * Caption of the folder row; setLabelFor below binds it to the path placeholder.
     */
    private JLabel jLabel1;
    /**
     * Caption of the size row, bound to the maxSize placeholder.
     */
    private JLabel jLabel2;
    /**
     * Stands on a row of its own above the folder row and stretches across the full width.
     */
    private JPanel useCache;
    private JPanel path;
    private JPanel browse;
    private JPanel maxSize;
    private JPanel checkFolderForWriteRights;
    private JPanel folderHelp;

    /**
     * Package-private, so only code in this package can create the view; it is fully laid out when
     * the constructor returns.
     */
    RepNodeCacheOptionsView(){
        this.initComponents();
    }

    /**
     * Each placeholder is an empty panel named after the controller field that replaces it, and
     * each caption is a label bound to its field.
     */
    private void initComponents()
    {
        this.jLabel1 = new JLabel();
        this.jLabel2 = new JLabel();
        this.useCache = new JPanel();
        this.path = new JPanel();
        this.browse = new JPanel();
        this.maxSize = new JPanel();
        this.checkFolderForWriteRights = new JPanel();
        this.folderHelp = new JPanel();

        // White background; the placeholders below are made transparent so this colour shows
        // through them.
        this.setBackground(new Color(255, 255, 255));

        // setLabelFor binds the placeholder object itself, so assistive tools announce the caption
        // for that component.
        this.jLabel1.setLabelFor(this.path);
        this.jLabel1.setText("Mappe");

        this.jLabel2.setLabelFor(this.maxSize);
        this.jLabel2.setText("Maks størrelse (MB)");

        // Keep each name equal to the field it stands for; the layout never reads the names, only
        // code that looks the placeholders up does.
        this.useCache.setName("useCache");
        // Transparent, so an empty placeholder shows the panel's white instead of the
        // look-and-feel's default background.
        this.useCache.setOpaque(false);
        this.path.setName("path");
        this.path.setOpaque(false);
        this.browse.setName("browse");
        this.browse.setOpaque(false);
        this.maxSize.setName("maxSize");
        this.maxSize.setOpaque(false);
        this.checkFolderForWriteRights.setName("checkFolderForWriteRights");
        this.checkFolderForWriteRights.setOpaque(false);
        this.folderHelp.setName("folderHelp");
        this.folderHelp.setOpaque(false);

        // GroupLayout must be set on the same container it was built for, and every component must
        // appear in both the horizontal and the vertical group, or laying out fails with an
        // IllegalStateException.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally one leading column sits between container gaps; useCache, path and maxSize
        // stretch to Short.MAX_VALUE and take the spare width, while the captions, browse,
        // checkFolderForWriteRights and folderHelp keep their preferred widths.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.useCache, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.path, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.browse, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.maxSize, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.checkFolderForWriteRights, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.folderHelp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    )
                )
                .addContainerGap())
        );
        // Vertically the rows stack from the top with related gaps, and the members of each
        // captioned row are centred on one line. The closing gap can grow to Short.MAX_VALUE, so
        // extra height collects below the last row; in a 400 px tall panel, everything beyond the
        // rows' preferred heights and gaps ends up there.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.useCache, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel1)
                    .addComponent(this.path, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.browse, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel2)
                    .addComponent(this.maxSize, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.checkFolderForWriteRights, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.folderHelp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The captions share one width, so the fields line up.
        layout.linkSize(SwingConstants.HORIZONTAL, this.jLabel1, this.jLabel2);
    }
}
