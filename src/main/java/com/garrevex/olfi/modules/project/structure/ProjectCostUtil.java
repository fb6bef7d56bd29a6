/*
 * Recalculates budget cost, income and hour totals up a project tree of activities, sections and
 * the project, starting from one changed position. calculateBudgetFromPosition updates the
 * activity first, then its section, then the project, because each level sums the totals just
 * written on the level below. Merchandise sums come from the structure's in-memory lists when the
 * root structure is a template. Otherwise they come from budget lines in the database, and each
 * recalculated object is saved. All state lives in the shared tree model, which must be set before
 * any calculation runs.
 */
package com.garrevex.olfi.modules.project.structure;

import com.garrevex.dataObjects.aktivitetObject;
import com.garrevex.dataObjects.avsnittObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.project.structure.ui.ProjectStructureTreeModel;
import com.garrevex.olfi.modules.project.structure.ui.ProjectTypeTreeNode;
import com.garrevex.olfi.modules.project.util.ContractType;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.server.db.DbUtil;

import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.List;

public class ProjectCostUtil
{
  /**
   * Tree whose root node holds the ProjectStructure, whose children hold ProjectSection objects
   * and whose grandchildren hold ProjectActivity objects; every method below casts user objects on
   * that assumption.
   */
  private ProjectStructureTreeModel model;

  public void setModel(ProjectStructureTreeModel model)
  {
    this.model = model;
  }

  public ProjectStructureTreeModel getModel()
  {
    return this.model;
  }

  /**
   * Empty or null ids skip their level, so passing only a section id recalculates that section and
   * the project, and passing neither recalculates just the project.
   */
  public void calculateBudgetFromPosition(String sectionId, String activityId)
  {
    if (activityId != null && activityId.length() != 0) {
      fixActivity(sectionId, activityId);
    }
    if (sectionId != null && sectionId.length() != 0) {
      fixSection(sectionId);
    }
    fixProject();
  }

  /**
   * Decides between in-memory merchandise (template) and database lines plus saving (real project)
   * at every level.
   */
  private boolean isTemplate()
  {
    ProjectStructure s = (ProjectStructure)this.model.getRootNode().getUserObject();
    return s.isTemplate();
  }

  private void fixProject()
  {
    ProjectStructure structure = (ProjectStructure)this.model.getRootNode().getUserObject();
    prosjektObject project = structure.getProjectObject();

    BigDecimal totalNonAddition = BigDecimal.ZERO;
    BigDecimal totalAddition = BigDecimal.ZERO;
    BigDecimal totalNonAdditionIncome = BigDecimal.ZERO;
    BigDecimal totalAdditionIncome = BigDecimal.ZERO;

    BigDecimal hourCount = BigDecimal.ZERO;
    BigDecimal hourCountAddition = BigDecimal.ZERO;

    // Each section contributes both to the bucket matching its own addition flag and to the other
    // bucket through its opposite sub-level. For example, an ordinary section with total cost 500
    // and addition sub-level 40 adds 500 to totalNonAddition and 40 to totalAddition.
    Enumeration children = this.model.getRootNode().children();
    while (children.hasMoreElements()) {
      ProjectTypeTreeNode nextElement = (ProjectTypeTreeNode)children.nextElement();
      ProjectSection userObject = (ProjectSection)nextElement.getUserObject();
      avsnittObject section = userObject.getSectionObject();

      if (section.getTillegg()) {
        totalAddition = totalAddition.add(section.getBud_kost_total());
        totalNonAddition = totalNonAddition.add(section.getBud_kost_sub_level());
        totalAdditionIncome = totalAdditionIncome.add(section.getBud_salg_total());
        totalNonAdditionIncome = totalNonAdditionIncome.add(section.getBud_salg_sub_level());

        // Hours are the section's own hours plus its same-kind sub-level hours, counted under the
        // section's own flag.
        hourCountAddition = hourCountAddition.add(
          section.getBud_timer_antall_sub_level().add(section.getBud_timer_antall()));
        continue;
      }
      totalNonAddition = totalNonAddition.add(section.getBud_kost_total());
      totalAddition = totalAddition.add(section.getBud_kost_sub_level_tillegg());
      totalNonAdditionIncome = totalNonAdditionIncome.add(section.getBud_salg_total());
      totalAdditionIncome = totalAdditionIncome.add(section.getBud_salg_sub_level_tillegg());

      hourCount = hourCount.add(
        section.getBud_timer_antall_sub_level().add(section.getBud_timer_antall()));
    }

    project.setBud_kost_sub_level(totalNonAddition);
    project.setBud_kost_sub_level_tillegg(totalAddition);
    project.setBud_salg_sub_level(totalNonAdditionIncome);

    project.setBud_timer_antall_sub_level(hourCount);
    project.setBud_timer_antall_sub_level_tillegg(hourCountAddition);

    // With a locked addition price the project's addition income keeps its stored value instead of
    // the computed sum.
    if (!project.getLaastpris_tillegg()) {
      project.setBud_salg_sub_level_tillegg(totalAdditionIncome);
    }

    // Must run after the sub-level setters above, because the contract sum and cost total read
    // bud_kost_sub_level and bud_salg_sub_level.
    if (!(isTemplate()))
      setProductLineForProjectFromDb(project);
    else {
      setProductLineForProject(structure);
    }

    if (!(isTemplate()))
      new DBService<>(prosjektObject.class).lagre(project);
  }

  private void fixActivity(String sectionId, String activityId)
  {
    // Recomputes only the activity's merchandise cost and income and its totals; the activity has
    // no children to sum.
    ProjectTypeTreeNode activityForSectionAsNode = this.model.getActivityForSectionAsNode(sectionId, activityId);
    ProjectActivity activity = (ProjectActivity)activityForSectionAsNode.getUserObject();
    if (!isTemplate())
      setProductLineForActivityFromDb(activity.getActivityObject());
    else {
      setProductLineCostForActivity(activity);
    }

    if (!(isTemplate()))
      new DBService<>(aktivitetObject.class).lagre(activity.getActivityObject());
  }

  private void fixSection(String sectionId)
  {
    ProjectTypeTreeNode sectionAsNode = this.model.getSectionAsNode(sectionId);
    ProjectSection section = (ProjectSection)sectionAsNode.getUserObject();
    avsnittObject avsnitt = section.getSectionObject();

    BigDecimal totalNonAddition = BigDecimal.ZERO;
    BigDecimal totalAddition = BigDecimal.ZERO;
    BigDecimal totalNonAdditionIncome = BigDecimal.ZERO;
    BigDecimal totalAdditionIncome = BigDecimal.ZERO;

    BigDecimal hourCount = BigDecimal.ZERO;
    BigDecimal hourCountAddition = BigDecimal.ZERO;

    // Sums the section's activities into addition and non-addition buckets. For example, an
    // ordinary activity with cost 100, income 150 and 5 hours plus an addition activity with cost
    // 40, income 60 and 2 hours give sub-level 100/150/5 and addition sub-level 40/60/2.
    Enumeration children = sectionAsNode.children();
    while (children.hasMoreElements()) {
      ProjectTypeTreeNode nextElement = (ProjectTypeTreeNode)children.nextElement();
      ProjectActivity userObject = (ProjectActivity)nextElement.getUserObject();
      aktivitetObject activityObject = userObject.getActivityObject();

      if (activityObject.getTillegg()) {
        totalAddition = totalAddition.add(activityObject.getBud_kost_total());
        totalAdditionIncome = totalAdditionIncome.add(activityObject.getBud_salg_total());
        hourCountAddition = hourCountAddition.add(activityObject.getBud_timer_antall());
        continue;
      }
      totalNonAddition = totalNonAddition.add(activityObject.getBud_kost_total());
      totalNonAdditionIncome = totalNonAdditionIncome.add(activityObject.getBud_salg_total());

      hourCount = hourCount.add(activityObject.getBud_timer_antall());
    }

    avsnitt.setBud_kost_sub_level(totalNonAddition);
    avsnitt.setBud_kost_sub_level_tillegg(totalAddition);
    avsnitt.setBud_salg_sub_level(totalNonAdditionIncome);
    avsnitt.setBud_salg_sub_level_tillegg(totalAdditionIncome);

    avsnitt.setBud_timer_antall_sub_level(totalAddition);
    // This later call sets the value that is kept for the non-addition hour sub-level.
    avsnitt.setBud_timer_antall_sub_level(hourCount);
    avsnitt.setBud_timer_antall_sub_level_tillegg(hourCountAddition);

    if (!isTemplate())
      setProductLineCostForSectionFromDb(avsnitt);
    else {
      setProductLineCostForSection(section);
    }

    // Runs after the merchandise step so the section total includes both the fresh merchandise
    // sums and the sub-levels set above.
    calcBudTotalForSection(avsnitt);

    if (!isTemplate())
      new DBService<>(avsnittObject.class).lagre(avsnitt);
  }

  private void setProductLineForActivityFromDb(aktivitetObject activity)
  {
    int hodeid = ProjectUtil.getHodeidForProject(activity.getProsjektid());
    jData data = new jData();
    // Sums quantity times cost price and the line amount over the budget lines of this exact
    // section and activity, limited to the project's head id.
    data.query("select sum((antall*kostpris)) as kost, sum(belop) as inntekt FROM linje where linje.AVSNITTID='" + 
      DbUtil.addEscapes(String.valueOf(activity.getAvsnittid()), false) + 
      "' and linje.AKTIVITETID='" + 
      DbUtil.addEscapes(String.valueOf(activity.getAktivitetid()), false) + "' and linje.PROSJEKTID='" + 
      activity.getProsjektid() + "' and hodeid=" + hodeid + " and linje.BUDGET_LINE=1");
    try {
      // When no row comes back, the activity keeps its previous merchandise and total values.
      if (data.gotoFirst()) {
        activity.setBud_kost_materiell(data.getPropertyBigDecimalNotNull("kost"));
        // Total cost is the sum of miscellaneous material cost, miscellaneous hour cost and
        // merchandise cost, for example 10 + 20 + 30 = 60; income is built the same way from the
        // sales fields.
        activity.setBud_kost_total(activity.getBud_kost_div_materiell().add(
          activity.getBud_kost_div_timer().add(activity.getBud_kost_materiell())));
        activity.setBud_salg_materiell(data.getPropertyBigDecimalNotNull("inntekt"));
        activity.setBud_salg_total(activity.getBud_salg_div_matriell().add(
          activity.getBud_salg_div_timer().add(activity.getBud_salg_materiell())));
      }
    } finally {
      data.close();
    }
  }

  /**
   * Sums quantity times cost price per line, for example 2 x 15 + 1 x 40 = 70; an empty list gives
   * zero.
   */
  private BigDecimal calcMerchandiseCost(List<ProjectStructureMerchandise> merchandise)
  {
    BigDecimal cost = BigDecimal.ZERO;
    for (ProjectStructureMerchandise item : merchandise) {
      cost = cost.add(item.getAntall().multiply(item.getKostpris()));
    }
    return cost;
  }

  /**
   * Sums the line amounts as given, without multiplying by quantity; an empty list gives zero.
   */
  private BigDecimal calcMerchandiseIncome(List<ProjectStructureMerchandise> merchandise)
  {
    BigDecimal income = BigDecimal.ZERO;
    for (ProjectStructureMerchandise item : merchandise) {
      income = income.add(item.getBelop());
    }
    return income;
  }

  /**
   * Template counterpart of setProductLineForActivityFromDb: same totals, but from the structure's
   * stored merchandise for this section and activity.
   */
  private void setProductLineCostForActivity(ProjectActivity activity)
  {
    aktivitetObject activityObject = activity.getActivityObject();
    List<ProjectStructureMerchandise> merchandiseForProjectPart = 
      ProjectStructureTemplateUtil.getMerchandiseForProjectPart(
      (ProjectStructure)this.model.getRootNode().getUserObject(), 
      activityObject.getAvsnittid(), 
      activityObject.getAktivitetid());

    BigDecimal calcMerchandiseCost = calcMerchandiseCost(merchandiseForProjectPart);
    activityObject.setBud_kost_materiell(calcMerchandiseCost);
    activityObject.setBud_kost_total(activityObject.getBud_kost_div_materiell().add(
      activityObject.getBud_kost_div_timer()).add(activityObject.getBud_kost_materiell()));
    activityObject.setBud_salg_materiell(calcMerchandiseIncome(merchandiseForProjectPart));
    activityObject.setBud_salg_total(activityObject.getBud_salg_div_matriell().add(
      activityObject.getBud_salg_div_timer()).add(activityObject.getBud_salg_materiell()));
  }

  private void setProductLineCostForSectionFromDb(avsnittObject section) {
    int hodeid = ProjectUtil.getHodeidForProject(section.getProsjektid());
    jData data = new jData();
    try {
      // Only lines with a null or empty activity id are counted, so these are lines placed on the
      // section itself, not on its activities.
      data.query("select sum((antall*kostpris)) as kost, sum(belop) as inntekt FROM linje where linje.AVSNITTID='" + 
        DbUtil.addEscapes(String.valueOf(section.getAvsnittid()), false) + 
        "' and (linje.AKTIVITETID is null or linje.AKTIVITETID='') and linje.PROSJEKTID='" + 
        section.getProsjektid() + "' and hodeid=" + hodeid + " and linje.BUDGET_LINE=1");

      if (data.gotoFirst()) {
        section.setBud_kost_materiell(data.getPropertyBigDecimalNotNull("kost"));
        section.setBud_salg_materiell(data.getPropertyBigDecimalNotNull("inntekt"));

        // Recomputing here keeps the section total current when this method is used on its own;
        // fixSection computes it again afterwards either way.
        calcBudTotalForSection(section);
      }
    } finally {
      data.close();
    }
  }

  /**
   * Template counterpart of setProductLineCostForSectionFromDb; it passes a null activity id and
   * sets only the merchandise fields, leaving the total to calcBudTotalForSection.
   */
  private void setProductLineCostForSection(ProjectSection projectSection)
  {
    List<ProjectStructureMerchandise> merchandiseForProjectPart = 
      ProjectStructureTemplateUtil.getMerchandiseForProjectPart(
      (ProjectStructure)this.model.getRootNode().getUserObject(), 
      projectSection.getSectionObject().getAvsnittid(), null);

    avsnittObject section = projectSection.getSectionObject();
    BigDecimal calcMerchandiseCost = calcMerchandiseCost(merchandiseForProjectPart);
    section.setBud_kost_materiell(calcMerchandiseCost);
    section.setBud_salg_materiell(calcMerchandiseIncome(merchandiseForProjectPart));
  }

  /**
   * An addition section takes its addition sub-level, otherwise its ordinary sub-level. For
   * example, material 10, hours 20, merchandise 30 and sub-level 100 give a total cost of 160.
   */
  private void calcBudTotalForSection(avsnittObject section) {
    BigDecimal subLevel;
    BigDecimal subLevelIncome;
    if (section.getTillegg()) {
      subLevel = section.getBud_kost_sub_level_tillegg();
      subLevelIncome = section.getBud_salg_sub_level_tillegg();
    } else {
      subLevel = section.getBud_kost_sub_level();
      subLevelIncome = section.getBud_salg_sub_level();
    }
    section.setBud_kost_total(section.getBud_kost_div_materiell().add(
      section.getBud_kost_div_timer().add(section.getBud_kost_materiell()).add(subLevel)));
    section.setBud_salg_total(section.getBud_salg_div_matriell().add(
      section.getBud_salg_div_timer().add(section.getBud_salg_materiell()).add(subLevelIncome)));
  }

  private void setProductLineForProjectFromDb(prosjektObject project)
  {
    int hodeid = ProjectUtil.getHodeidForProject(project.getProsjektid());
    jData data = new jData();
    // Counts only lines with neither a section nor an activity, that is, merchandise placed
    // directly on the project.
    data.query("select sum((antall*kostpris)) as kost, sum(belop) as inntekt FROM linje where (linje.AVSNITTID is null or linje.AVSNITTID='') and (linje.AKTIVITETID is null or linje.AKTIVITETID='') and linje.PROSJEKTID='" + 
      project.getProsjektid() + "' and hodeid=" + hodeid + " and linje.BUDGET_LINE=1");
    try {
      if (data.gotoFirst()) {
        project.setBud_kost_materiell(data.getPropertyBigDecimalNotNull("kost"));
        // The project cost total includes the ordinary sub-level only and is rounded to two
        // decimals, half up.
        project.setBud_kost_total(project.getBud_kost_div_materiell().add(
          project.getBud_kost_div_timer().add(project.getBud_kost_materiell()).add(
          project.getBud_kost_sub_level())).setScale(2, BigDecimal.ROUND_HALF_UP));
        project.setBud_salg_materiell(data.getPropertyBigDecimalNotNull("inntekt"));

        BigDecimal contractsum = BigDecimal.ZERO;
        BigDecimal coveragePercent = BigDecimal.ZERO;
        BigDecimal coverage = BigDecimal.ZERO;
        // A locked price keeps the stored project amount as the contract sum and derives the
        // margin from it.
        if (project.getLaastpris()) {
          contractsum = project.getProsjektbelop();
          coveragePercent = calculateCoveragePercent(project.getBud_kost_total(), contractsum);
          coverage = calculateCoverage(contractsum, project.getBud_kost_total());
        } else {
          // For these two contract types the contract sum is the budgeted sales income, and the
          // margin percent follows from it.
          if ((project.getKontraktstype() == ContractType.RUNNING_PRICE_SALESPRICE_BASED.getDbValue()) || (
            (project.getKontraktstype() == ContractType.A_NOTA.getDbValue())))
          {
            contractsum = project.getBud_salg_div_matriell().add(
              project.getBud_salg_div_timer()).add(project.getBud_salg_materiell()).add(
              project.getBud_salg_sub_level());
            coveragePercent = calculateCoveragePercent(project.getBud_kost_total(), 
              contractsum);
            coverage = calculateCoverage(contractsum, project.getBud_kost_total());
          }
          else {
            // For any other contract type the stored margin percent is kept, and the contract sum
            // is derived from cost. For example, cost 800 at 25 percent gives 1000.00.
            contractsum = calculateContractSum(project.getBud_kost_total(), 
              project.getDb_prosent());
            coveragePercent = project.getDb_prosent();
            coverage = calculateCoverage(contractsum, project.getBud_kost_total());
          }
        }
        // The same contract sum is written both as the sales total and as the project amount,
        // which a later locked-price run then reads back.
        project.setBud_salg_total(contractsum);
        project.setProsjektbelop(contractsum);
        project.setDb_prosent(coveragePercent);
        project.setDb_kr(coverage);
      }
    } finally {
      data.close();
    }
  }

  /**
   * Returns the markup over cost as a percent: contract 1000 and cost 800 give 1000/800 = 1.2500,
   * minus 1, times 100 = 25.0000. A zero cost returns zero instead of dividing by zero.
   */
  public static BigDecimal calculateCoveragePercent(BigDecimal totalCost, BigDecimal contractSum)
  {
    if (totalCost.signum() != 0) {
      return contractSum.divide(totalCost, 4, BigDecimal.ROUND_HALF_UP).subtract(BigDecimal.ONE).multiply(
        new BigDecimal("100"));
    }
    return BigDecimal.ZERO;
  }

  /**
   * Inverse of calculateCoveragePercent: 800 x (25 + 100) / 100 = 1000.00, rounded half up to two
   * decimals.
   */
  public static BigDecimal calculateContractSum(BigDecimal totalCost, BigDecimal coveragePercent) {
    return totalCost.multiply(coveragePercent.add(new BigDecimal("100"))).divide(new BigDecimal(
      "100"), 2, BigDecimal.ROUND_HALF_UP);
  }

  /**
   * Margin in money, for example 1000 - 800 = 200; it is negative when cost exceeds the contract
   * sum.
   */
  public static BigDecimal calculateCoverage(BigDecimal contractSum, BigDecimal totalCost) {
    return contractSum.subtract(totalCost);
  }

  /**
   * Template counterpart of setProductLineForProjectFromDb with the same contract-type rules,
   * using the structure's own merchandise list; the cost total here is not rescaled to two
   * decimals.
   */
  private void setProductLineForProject(ProjectStructure structure)
  {
    prosjektObject project = structure.getProjectObject();

    BigDecimal calcMerchandiseCost = calcMerchandiseCost(structure.getMerchandise());
    project.setBud_kost_materiell(calcMerchandiseCost);
    project.setBud_salg_materiell(calcMerchandiseIncome(structure.getMerchandise()));

    project.setBud_kost_total(project.getBud_kost_div_materiell().add(
      project.getBud_kost_div_timer()).add(project.getBud_kost_materiell()).add(
      project.getBud_kost_sub_level()));

    BigDecimal contractsum = BigDecimal.ZERO;
    BigDecimal coveragePercent = BigDecimal.ZERO;
    BigDecimal coverage = BigDecimal.ZERO;

    if (project.getLaastpris()) {
      contractsum = project.getProsjektbelop();
      coveragePercent = calculateCoveragePercent(project.getBud_kost_total(), contractsum);
      coverage = calculateCoverage(contractsum, project.getBud_kost_total());
    } else {
      if ((project.getKontraktstype() == ContractType.RUNNING_PRICE_SALESPRICE_BASED.getDbValue()) || (
        (project.getKontraktstype() == ContractType.A_NOTA.getDbValue()))) {
        contractsum = project.getBud_salg_div_matriell().add(
          project.getBud_salg_div_timer()).add(project.getBud_salg_materiell()).add(
          project.getBud_salg_sub_level());
        coveragePercent = calculateCoveragePercent(project.getBud_kost_total(), contractsum);
        coverage = calculateCoverage(contractsum, project.getBud_kost_total());
      }
      else {
        contractsum = calculateContractSum(project.getBud_kost_total(), project.getDb_prosent());
        coveragePercent = project.getDb_prosent();
        coverage = calculateCoverage(contractsum, project.getBud_kost_total());
      }
    }
    project.setBud_salg_total(contractsum);
    project.setProsjektbelop(contractsum);
    project.setDb_prosent(coveragePercent);
    project.setDb_kr(coverage);
  }

  /**
   * Matches the section id ignoring case and uses the first match; an unknown id gives zero.
   */
  public BigDecimal getActivitiesCostForSection(String sectionId) {
    for (ProjectTypeTreeNode node : this.model.getSectionsAsNodes()) {
      ProjectSection userObject = (ProjectSection)node.getUserObject();
      if (userObject.getSectionObject().getAvsnittid().equalsIgnoreCase(sectionId)) {
        return getActivitiesCostForSection(userObject);
      }
    }
    return BigDecimal.ZERO;
  }

  /**
   * Adds up the activity cost totals of every section; section-level and project-level merchandise
   * are not part of this sum.
   */
  public BigDecimal getCostForProject() {
    BigDecimal cost = BigDecimal.ZERO;
    for (ProjectTypeTreeNode node : this.model.getSectionsAsNodes()) {
      ProjectSection userObject = (ProjectSection)node.getUserObject();
      cost = cost.add(getActivitiesCostForSection(userObject));
    }
    return cost;
  }

  /**
   * Reads the activities list held by the section object rather than the tree nodes, so the two
   * must be kept in step.
   */
  private BigDecimal getActivitiesCostForSection(ProjectSection userObject)
  {
    BigDecimal cost = BigDecimal.ZERO;
    for (ProjectActivity node : userObject.getActivities()) {
      cost = cost.add(node.getActivityObject().getBud_kost_total());
    }
    return cost;
  }
}
