/*
 * Builds the report start page once, in the constructor, as a banner above a panel holding two
 * columns. The west column holds admin shortcuts and report groups; the east column holds a legend
 * of report types and the user's favourites. Each section is a ZPanel with a bold heading, a
 * heading icon and an etched line below, and its entries are stacked in one column by
 * SpringUtilities.makeCompactGrid. Favourite and group buttons call setReport and
 * setReportGroupObject, which have empty bodies here. Admin shortcuts switch UpdateManager's
 * current view by name.
 */
package com.garrevex.olfi.view.forms;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.PartialEtchedBorder;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.report.group.ReportGroup;
import com.garrevex.olfi.modules.report.group.ReportGroupUtil;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.favorites.FavoritesItem;
import com.garrevex.olfi.tool.favorites.FavoritesObject;
import com.garrevex.olfi.tool.favorites.FavoritesUtil;

import com.jidesoft.swing.PartialSide;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;

public class ReportWelcome extends JPanel {
    public ReportWelcome(){
        // False turns off double buffering for this panel.
        super(false);
        setBorder(null);
        setLayout(new SpringLayout());
        setBackground(Color.white);

        ZBanner banner = new ZBanner("Rapporter");

        // SpringLayout ignores a String constraint, so NORTH has no effect here. The banner ends
        // up on top because it is added first and the grid at the end stacks the children in the
        // order they were added.
        add(banner, BorderLayout.NORTH);
        // ZPanel's own layout decides how the EAST and WEST constraints place the two columns.
        JPanel t = new ZPanel();
        JPanel east = new ZPanel(new SpringLayout());
        JPanel west = new ZPanel(new SpringLayout());
        t.add(east,BorderLayout.EAST);
        t.add(west,BorderLayout.WEST);
        // Add order is row order: in the east column the legend sits above the favourites, and in
        // the west column the shortcuts sit above the groups.
        east.add(getIconDescriptionPanel());
        east.add(getFavorites());
        east.add(new ZPanel());
        west.add(getShortcuts());
        west.add(getGroups());
        west.add(new ZPanel());
        // Each grid call takes its row count from getComponentCount, so it must run after every
        // child has been added; it gives as many rows as children and one column.
        SpringUtilities.makeCompactGrid(east, east.getComponentCount(), 1, 0, 0, 0, 0);
        SpringUtilities.makeCompactGrid(west, west.getComponentCount(), 1, 0, 0, 0, 0);
        add(t);
        // Stacks the banner and the column panel, so it has to come after both are added.
        SpringUtilities.makeCompactGrid(this, this.getComponentCount(), 1, 0, 0, 0, 0);
    }

    /**
     * Builds the favourites section with one hyperlink button per item in the current user's
     * favourites. Each button is named after its item, uses the item's toString as tooltip, and
     * sits in a white scroll pane.
     */
    private JPanel getFavorites(){
        JPanel container = new ZPanel();
        FavoritesObject f = FavoritesUtil.getUserFavorites();
        final List favList = f.getFavoritesItemList();

        JLabel label;
        // The same heading pattern repeats in every section: a bold 14-point title, an icon label,
        // and an etched line along the bottom edge only; in three of them the icon is set 10
        // pixels off the title.
        JPanel header = new ZPanel();
        header.add(label = new JLabel("Mine favoritter:"));
        label.setFont(new Font("SansSerif", Font.BOLD, 14));
        header.add(label = new JLabel(),BorderLayout.EAST);
        label.setIcon(GarrevexIcons.getIcon("images/16/star_yellow.png"));
        label.setBorder(new EmptyBorder(0,10,0,0));
        header.setBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED, PartialSide.SOUTH));
        container.add(header, BorderLayout.NORTH);
        JPanel p = new ZPanel(new SpringLayout());
        // The list is raw, so each element is cast; anything other than a FavoritesItem throws and
        // stops the page from being built.
        for(int i=0;i<favList.size();i++){
            Object element = favList.get(i);
            final
            FavoritesItem favoritesItem = (FavoritesItem)element;
            JideButton button;
            p.add(button = new JideButton(favoritesItem.getName()));
            button.setToolTipText(favoritesItem.toString());
            button.addActionListener(new AbstractAction()  {
                public void actionPerformed(ActionEvent e) {
                    setReport(favoritesItem.getKey());
                }
            });
            formatButton(button);
        }
        JPanel p2 = new ZPanel();
        JScrollPane scrollPane = new ScrollPane(p);

        p2.add(scrollPane);
        container.add(scrollPane);
        container.setOpaque(false);
        scrollPane.getViewport().setBackground(Color.white);
        scrollPane.setPreferredSize(new Dimension(200,10000));
        SpringUtilities.makeCompactGrid(p, p.getComponentCount(), 1, 0, 0, 0, 0);
        container.setBorder(new EmptyBorder(25,10,5,10));
        return container;
    }
    /**
     * Builds the report-group section from ReportGroupUtil with one button per group, named after
     * it and with its description as tooltip. Clicking a button passes that group to
     * setReportGroupObject.
     */
    private JPanel getGroups(){
        JPanel container = new ZPanel();
        ReportGroup[] groupList =  ReportGroupUtil.getReportGroups();

        JLabel label;
        JPanel header = new ZPanel();
        header.add(label = new JLabel("Grupperapporter:"));
        label.setFont(new Font("SansSerif", Font.BOLD, 14));
        header.add(label = new JLabel(),BorderLayout.EAST);
        label.setIcon(GarrevexIcons.getIcon("images/16/books.png"));
        label.setBorder(new EmptyBorder(0,10,0,0));
        header.setBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED, PartialSide.SOUTH));
        JPanel p = new ZPanel(new SpringLayout());
        container.add(header, BorderLayout.NORTH);
        // An empty group array leaves the section without buttons.
        for(int i=0;i<groupList.length;i++){
            final
            ReportGroup group = groupList[i];
            JideButton button;
            p.add(button = new JideButton(group.getName()));
            button.setToolTipText(group.getDescription());
            button.addActionListener(new AbstractAction()  {
                public void actionPerformed(ActionEvent e) {
                    setReportGroupObject(group);
                }
            });
            formatButton(button);
        }
        container.add(p);
        SpringUtilities.makeCompactGrid(p, p.getComponentCount(), 1, 0, 0, 0, 0);
        JPanel p2 = new ZPanel();
        ScrollPane scrollPane = new ScrollPane(p);
        // The viewport is transparent but given a white background, like the scroll pane itself,
        // to match the white page.
        scrollPane.getViewport().setOpaque(false);
        scrollPane.getViewport().setBackground(Color.white);
        scrollPane.setBackground(Color.white);
        p2.add(scrollPane);
        container.add(scrollPane);
        scrollPane.setPreferredSize(new Dimension(200,10000));
        container.setBorder(new EmptyBorder(45,10,5,10));
        container.setOpaque(false);
        return container;
    }
    /**
     * Builds the shortcuts section, whose three buttons exist only for administrators.
     */
    private JPanel getShortcuts(){
        JPanel container = new ZPanel();
        JPanel header = new ZPanel();
        JLabel label;
        header.add(label = new JLabel("Snarveier"));
        label.setFont(new Font("SansSerif", Font.BOLD, 14));
        header.add(label = new JLabel(),BorderLayout.EAST);
        label.setIcon(GarrevexIcons.getIcon("images/16/shortcut.png"));
        label.setBorder(new EmptyBorder(0,10,0,0));
        header.setBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED, PartialSide.SOUTH));
        container.add(header, BorderLayout.NORTH);
        JPanel s = new ZPanel(new SpringLayout());
        // The admin check runs once while the page is built. For other users the section shows
        // just its heading and an empty grid of zero rows.
        if(SecurityUtils.isUserAdmin()){
            JideButton button;
            s.add(button = new JideButton("Opprett ny gruppe"));
            formatButton(button);
            button.setToolTipText("Opprett en ny grupperapport");
            button.addActionListener(new AbstractAction()  {
                public void actionPerformed(ActionEvent e) {
                    // Passes a new ReportGroup, not an existing one, to the group hook.
                    setReportGroupObject(new ReportGroup());
                }
            });
            s.add(button = new JideButton("Blankettadministrasjon"));
            button.setToolTipText("Administer blanketter");
            formatButton(button);
            button.addActionListener(new AbstractAction()  {
                public void actionPerformed(ActionEvent e) {
                    UpdateManager.INSTANCE.setCurrentView("Blankett");
                }
            });
            s.add(button = new JideButton("Rapportadministrasjon"));
            formatButton(button);
            button.setToolTipText("Administrer rapporter");
            button.addActionListener(new AbstractAction()  {
                public void actionPerformed(ActionEvent e) {
                    UpdateManager.INSTANCE.setCurrentView("Rapport administrasjon");
                }
            });
        }
        SpringUtilities.makeCompactGrid(s, s.getComponentCount(), 1, 0, 0, 0, 0);
        container.add(s);
        container.setBorder(new EmptyBorder(5,10,5,10));
        return container;
    }
    /**
     * Builds a fixed legend of seven report types. Each type is a label with one of reportUtil's
     * icons, a short name and an explanatory tooltip, and the labels are not clickable.
     */
    private JPanel getIconDescriptionPanel(){
        JPanel container = new ZPanel();
        JPanel header = new ZPanel();
        JLabel label;
        header.add(label = new JLabel("Rapporttyper"));
        label.setFont(new Font("SansSerif", Font.BOLD, 14));
        header.add(label = new JLabel(),BorderLayout.EAST);
        label.setIcon(GarrevexIcons.getIcon("images/16/column-chart.png"));
        header.setBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED, PartialSide.SOUTH));
        JPanel p = new ZPanel(new SpringLayout());
        container.add(header, BorderLayout.NORTH);

        // The single label variable is reused: each p.add(label = new JLabel()) both adds a fresh
        // label and makes it the one that the following lines configure.
        p.add(label = new JLabel());
        label.setIcon(reportUtil.plainIcon);
        label.setText("Standard");
        label.setToolTipText("Standard rapport som egner seg til utskrift");

        p.add(label = new JLabel());
        label.setIcon(reportUtil.graphIcon);
        label.setText("Grafisk");
        label.setToolTipText("Grafiske rapporter lar deg visualisere data for å lette kunne forstå hva inneholdet betyr");

        p.add(label = new JLabel());
        label.setIcon(reportUtil.tableIcon);
        label.setText("Tabell");
        label.setToolTipText("Tabell rapporter lar deg se rådata uformatert");

        p.add(label = new JLabel());
        label.setIcon(reportUtil.excelIcon);
        label.setText("Excel");
        label.setToolTipText("Excelrapporter krever program som kan lese xls filer");

        p.add(label = new JLabel());
        label.setIcon(reportUtil.pivotIcon);
        label.setText("Pivot");
        label.setToolTipText("Avansert databehandling");

        p.add(label = new JLabel());
        label.setIcon(reportUtil.groupIcon);
        label.setText("Rapportgruppe");
        label.setToolTipText("Grupperapportene lar deg samle sammen andre rapporter for hurtig utskrivning og rapportering");

        p.add(label = new JLabel());
        label.setIcon(reportUtil.favoriteIcon);
        label.setText("Favoritt");
        label.setToolTipText("Å sette en rapport som favoritt innebærer at den er lette å finne i menystrukturen");

        p.add(label);
        container.add(p);
        // Runs after the last label is added, so every report type gets its own row.
        SpringUtilities.makeCompactGrid(p, p.getComponentCount(), 1, 0, 0, 0, 0);
        container.setBorder(new EmptyBorder(5,10,5,10));
        return container;
    }
    /**
     * Shared styling for every section button: hyperlink look, left-aligned text, transparent
     * background and a blue foreground, so all entries look like links.
     */
    private void formatButton(JideButton j){
        j.setButtonStyle(JideButton.HYPERLINK_STYLE);
        j.setHorizontalAlignment(JideButton.LEFT);
        j.setOpaque(false);
        j.setForeground(new Color(30,22,255));

    }

    /**
     * Called by favourite buttons with the item's key. The body is empty, so clicks change nothing
     * unless a subclass overrides it.
     */
    public void setReport(String key) {

    }

    /**
     * Called by group buttons and by the new-group shortcut; like setReport, it has an empty body
     * here.
     */
    public void setReportGroupObject(ReportGroup group) {

    }
}
