/*
 * Shows one report as a chart, or as a chart and a table, and lets a drill-down swap the view for
 * a titled sub-frame that can be closed again. init builds the chart from the SQL that UtvalgUtil
 * derives from the selection and the report id; with table set, chart and GridViewer share that
 * same SQL in a tabbed pane with tabs on the left. mainPanel holds the original view all along:
 * setNewMainPanel detaches it and shows the drill-down report in a SimpleInternalFrame, and the
 * close action adds mainPanel back. getController and getImage pass through to the chart panel
 * made in init.
 */
package com.garrevex.olfi.modules.report.graph;

import com.jgoodies.swing.panels.SimpleInternalFrame;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.olfi.modules.report.graph.GraphDataMaker.DrillDownData;
import com.garrevex.olfi.modules.report.grid.GridViewer;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;
import com.garrevex.olfi.modules.utvalg.UtvalgUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public class GraphViewer extends JPanel {

  private VisualizationDataProcessor graphPanel;

  private JComponent gridPanel;

  private rapporterObject ro;

  private UtvalgObject u;

  /**
   * Passed on to each drill-down report, so a drilled view keeps the same chart-only or
   * chart-and-table layout.
   */
  boolean table = false;

  private JPanel mainPanel = new JPanel(new BorderLayout());

  public GraphViewer(rapporterObject ro, UtvalgObject u, boolean table) {

    this.ro = ro;

    this.u = u;

    this.table = table;

    setLayout(new BorderLayout());

    add(mainPanel, BorderLayout.CENTER);

    init(table);

  }

  public GraphViewer(rapporterObject ro, UtvalgObject u) {
    this(ro, u, false);
  }

  /**
   * Any exception is printed and swallowed, so a failed query leaves mainPanel empty instead of
   * failing the constructor.
   */
  private void init(boolean table) {

    try {

      setOpaque(false);

      String sql = UtvalgUtil.getDataSql(u, ro.getRapporterid());

      graphPanel = new VisualizationDataProcessor(ro.getNavn(), ro);

      graphPanel.createChart(sql);

      if (table) {

        JideTabbedPane tab = new JideTabbedPane(JideTabbedPane.LEFT);

        tab.addTab("", GarrevexIcons.getIcon("images/16/pie-chart.png"), graphPanel);

        gridPanel = new GridViewer(sql, ro, true);

        tab.addTab("", GarrevexIcons.getIcon("images/16/table.png"), gridPanel);

        mainPanel.add(tab, BorderLayout.CENTER);

      } else {

        mainPanel.add(graphPanel, BorderLayout.CENTER);

      }

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  public ViewerController getController() {
    return graphPanel.getController();
  }

  /**
   * The event source must be a DrillDownData; the drilled report is built from it together with
   * the current selection u, and then takes over the display.
   */
  public AbstractAction drillDown = new AbstractAction() {

    @Override
    public void actionPerformed(ActionEvent e) {

      DrillDownData dDData = (DrillDownData) e.getSource();
      // Fyll ut kritereobjektet med ytterligere kriterier
      GraphViewer DrillDownReport = UtvalgUtil.addDrillDownData(dDData, u, table);
      setNewMainPanel(DrillDownReport, DrillDownReport.ro.getNavn());
      
    }
  };

  public void setNewMainPanel(final JComponent newMain, String newName) {

    // Only mainPanel is detached, and it stays in its field, so setOldMainPanel can add the very
    // same panel back.
    this.remove(mainPanel);

    // For a report named "Sales" drilled into "Sales per month", the title reads "Sales -> Sales
    // per month".
    SimpleInternalFrame internal = new SimpleInternalFrame(ro.getNavn() + " -> " + newName);

    internal.setSelected(true);

    JToolBar bar = new ToolBar();

    Action b = new closeSub("Steng tittel", GarrevexIcons.getIcon("images/16/close.gif"));

    bar.add(b);

    internal.setToolBar(bar);

    internal.add(newMain);

    this.add(internal, BorderLayout.CENTER);

    // updateUI resets the UI delegate, which revalidates and repaints the panel after the children
    // have been swapped.
    this.updateUI();
  }

  class closeSub extends AbstractAction {
    public closeSub(String text, Icon icon) {
      super(text, icon);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      setOldMainPanel();
    }
  }

  private void setOldMainPanel() {

    // removeAll is used because the internal frame is only a local in setNewMainPanel, so this
    // panel holds no reference to it.
    this.removeAll();

    this.add(mainPanel, BorderLayout.CENTER);

    this.updateUI();
  }

  public BufferedImage getImage() {
    return graphPanel.getImage();
  }

}
