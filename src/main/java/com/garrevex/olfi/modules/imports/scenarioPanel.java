/*
 * Swing form for picking a drive, a client directory and CSV files, then starting an imports task
 * in a progress dialog. The drive combo lists the file roots after a blank first entry; picking a
 * drive rebuilds the client combo from three-letter subdirectories of NORWIN that contain an "ut"
 * folder. Picking a client fills the checkbox list with that folder's .csv files. Start parses the
 * storage id and passes the checked files and the client's ut path to imports.
 */
package com.garrevex.olfi.modules.imports;

import com.jidesoft.swing.CheckBoxListWithSelectable;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class scenarioPanel extends dataForm {

  private JComboBox driveBox;

  private JComboBox klientBox;

  /**
   * Replaced by byggFileList; the ALLE and INGEN listeners read this field when clicked, so they
   * act on whichever list is current.
   */
  private CheckBoxListWithSelectable filelist = new CheckBoxListWithSelectable();

  private JScrollPane listScroll = new JScrollPane(filelist);

  private JTextField lagerIdTextField;

  public scenarioPanel() {
    super("ScenarioImport", "Scenario import", forms_2.getForm(
        forms_2.form_importscenario));

    replaceComponent("LISTE", listScroll);
    File[] roots = File.listRoots();
    driveBox = new JComboBox(roots);
    // The blank entry at index 0 stands for no drive; hentKlienter and its listener test for index
    // 0.
    driveBox.insertItemAt("", 0);
    driveBox.setSelectedIndex(0);
    replaceComponent("DRIVE", driveBox);

    hentKlienter();

    this.lagerIdTextField = (JTextField) getComponent("LAGERID");
    // Default storage id, matching the fallback used in startImport.
    this.lagerIdTextField.setText("1");

    driveBox.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        hentKlienter();
        listScroll.getViewport().removeAll();
      }
    });

    JButton start = (JButton) getComponent("START");
    start.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        // UpdateManager's pricechange is false while startImport runs and is set back to true
        // afterwards.
        UpdateManager.INSTANCE.pricechange = false;
        startImport();
        UpdateManager.INSTANCE.pricechange = true;
      }
    });

    JButton alle = (JButton) getComponent("ALLE");
    alle.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        filelist.selectAll();
      }

    });

    JButton ingen = (JButton) getComponent("INGEN");
    ingen.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        filelist.selectNone();
      }

    });

  }

  private void hentKlienter() {
    klientBox = new JComboBox();
    if (driveBox.getSelectedIndex() != 0) {
      try {
        File root = (File) driveBox.getSelectedItem();
        File norwinDir = new File(root.getAbsolutePath() + "NORWIN\\");
        if (norwinDir.exists() && norwinDir.isDirectory()) {
          File[] children = norwinDir.listFiles();
          klientBox.insertItemAt("", 0);
          for (int i = 0; i < children.length; i++) {
            File child = children[i];
            if (child.getName().length() == 3) {
              File utDir = new File(child.getAbsoluteFile() + "\\ut\\");
              if (utDir.exists()) {
                klientBox.addItem(new myFile(utDir, child.getName()));
              }
            }
          }
        }
      } catch (Exception e) {
      }
    }
    replaceComponent("NAVN", klientBox);
    klientBox.setName("NAVN");
    klientBox.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Index 0 is the blank entry added above.
        if (klientBox.getSelectedIndex() != 0) {
          myFile selected = (myFile) klientBox.getSelectedItem();
          byggFileList();

        } else {
          listScroll.getViewport().removeAll();

        }
      }

    });
  }

  /**
   * Keeps entries whose text after the first dot is exactly "csv", using the text before that dot
   * as the name: "hode.csv" becomes "hode", while "a.b.csv" has extension "b.csv" and is dropped.
   * If the directory is empty, the old list stays shown.
   */
  private void byggFileList() {
    myFile selected = (myFile) klientBox.getSelectedItem();
    File[] files = selected.getFile().listFiles();
    if (files.length != 0) {
      try {
        listScroll.getViewport().removeAll();
      } catch (Exception ex) {
      }
      File file;
      myFile fileList[] = new myFile[files.length];
      for (int i = 0; i < files.length; i++) {
        file = files[i];
        String name = file.getName();
        int dotIndex = name.indexOf(".");
        String fileExtension = name.substring(dotIndex + 1, name.length());
        if (fileExtension.equals("csv")) {
          name = name.substring(0, dotIndex);
          myFile csvFile = new myFile(file, name);
          fileList[i] = csvFile;
        }
      }
      // Non-csv entries were left null in their slots and are dropped here.
      fileList = resizeList(fileList);
      filelist = new CheckBoxListWithSelectable(fileList);
      listScroll.getViewport().add(filelist);

    }

  }

  /**
   * Removes null slots and keeps the order, e.g. [a, null, b] becomes [a, b]; when no slot is
   * null, the same array is returned.
   */
  private myFile[] resizeList(myFile[] fileList) {
    int oldSize = fileList.length;
    int newSize = 0;
    myFile[] resizedList = null;

    for (int i = 0; i < oldSize; i++) {
      if (fileList[i] != null)
        ++newSize;
    }

    if (newSize == oldSize) {
      return fileList;
    }
    resizedList = new myFile[newSize];
    newSize = 0;
    for (int i = 0; i < oldSize; i++) {
      if (fileList[i] != null)
        resizedList[newSize++] = fileList[i];
    }
    return resizedList;
  }

  /**
   * Text that is not an integer falls back to storage id 1.
   */
  private void startImport() {
    String id = this.lagerIdTextField.getText().trim();
    int lagerId = 0;
    if (id != null) {
      if (id != "") {
        try {
          lagerId = Integer.parseInt(id);
        } catch (NumberFormatException e) {
          lagerId = 1;
        }
      } else {
        lagerId = 1;
      }
    }

    // The blank entry is a String, so nothing happens until a real client directory is chosen.
    if (!(klientBox.getSelectedItem() instanceof myFile)) {
      return;
    }
    ZProgressDialog progressDialog = MessageBox.createProgressBar(
        Workbench.getMainFrame(), "Import av Scenario data");
    imports i = new imports(filelist.getSelectedObjects(),
        ((myFile) klientBox.getSelectedItem()).getFile().getAbsolutePath(),
        lagerId, new ProgressWorker[] { progressDialog });

    progressDialog.addTask(i);
    progressDialog.showDialog();
  }
}
