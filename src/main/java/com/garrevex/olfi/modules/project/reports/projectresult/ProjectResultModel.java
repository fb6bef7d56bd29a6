/*
 * Holds the rows of a project-result report together with maps that link each row to lower-level
 * rows and to its account postings. The report builds one instance and hands the same object to
 * every drill-down table it opens.
 */
package com.garrevex.olfi.modules.project.reports.projectresult;

import com.garrevex.dataObjects.kontoposterObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectResultModel {

  private List<ProjectResultRow> reskontroRows = new ArrayList<>();

  /**
   * Both maps are HashMaps keyed on ProjectResultRow, which keeps identity equality. A lookup
   * therefore succeeds only with the exact row instance used as the key.
   */
  private Map<ProjectResultRow, List<ProjectResultRow>> kontoRowsForReskontroRows = new HashMap<>();

  private Map<ProjectResultRow, List<kontoposterObject>> accountPostsForProjectResultRow = new HashMap<>();

  public Map<ProjectResultRow, List<ProjectResultRow>> getKontoRowsForReskontroRows() {
    return kontoRowsForReskontroRows;
  }

  public void setKontoRowsForReskontroRows(Map<ProjectResultRow, List<ProjectResultRow>> kontoRowsForReskontroRows) {
    this.kontoRowsForReskontroRows = kontoRowsForReskontroRows;
  }

  public List<ProjectResultRow> getReskontroRows() {
    return reskontroRows;
  }

  public void setReskontroRows(List<ProjectResultRow> reskontroRows) {
    this.reskontroRows = reskontroRows;
  }

  /**
   * Returns the live map, not a copy; the drill-down table reads a row's postings from it.
   */
  public Map<ProjectResultRow, List<kontoposterObject>> getAccountPostsForProjectResultRow() {
    return accountPostsForProjectResultRow;
  }

  public void setAccountPostsForProjectResultRow(Map<ProjectResultRow, List<kontoposterObject>> accountPostsForProjectResultRow) {
    this.accountPostsForProjectResultRow = accountPostsForProjectResultRow;
  }

}
