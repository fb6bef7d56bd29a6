/*
 * Builds an Offer from a project, its head record and its loaded structure, then turns that offer
 * into XML. generateOfferXml walks the project, its sections and their activities. It makes one
 * detail node per level and one per merchandise line, and numbers them with a single running
 * counter that becomes each node's sorting key. A section or activity is added only after its
 * children, and only when it has a non-zero sum or children, so the list is sorted by that key at
 * the end to restore top-down order. The helpers fetch the project's external messages,
 * merchandise notes, dotted ids and level sums, and offerToXml serialises the result with fixed
 * date and number formats.
 */
package com.garrevex.olfi.modules.project.reports.offer;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.core.util.xml.strategy.DateObjectStringConverter;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.meldingObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.project.structure.ProjectActivity;
import com.garrevex.olfi.modules.project.structure.ProjectSection;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;
import com.garrevex.olfi.modules.project.structure.ProjectStructureMerchandise;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.betwixt.io.BeanWriter;

public class OfferXMLGenerator {

    /**
     * The project and projectHead are dereferenced at once, and the structure as soon as
     * sub-levels are shown, so none of them may be null in those cases. When the project hides its
     * sub-levels, the offer holds only the project node and no sort happens.
     */
    public static Offer generateOfferXml(prosjektObject project, hodeObject projectHead, ProjectStructure structure) {

        Offer offer = new Offer();
        offer.setCompany(Workbench.getFirma());
        offer.setProjectHead(projectHead);
        offer.setProject(project);
        // The customer is looked up in the database by the head's customer id, not taken from the
        // project.
        kundeObject customer = new DBService<>(kundeObject.class).getObjectbyId(projectHead.getKundeid());
        offer.setCustomer(customer);

        // One counter is shared by every level, and each node takes the next value in creation
        // order. The project gets 0 and its own merchandise 1..n, then each section is followed by
        // its merchandise, its activities and their merchandise. Nodes dropped later still use up
        // a value, and the gaps this leaves do not affect sorting.
        int idGenerationTracker = 0;

        // TODO project sum
        ProjectDetailsNode projectDetailsNode = new ProjectDetailsNode();
        projectDetailsNode.setType("Project");
        projectDetailsNode.setGeneratedId(generateId(project.getProsjektid(), null, null));
        projectDetailsNode.setSortingKey(idGenerationTracker++);
        projectDetailsNode.setStartDate(project.getStartdato());
        projectDetailsNode.setEndDate(project.getSluttdato());
        projectDetailsNode.setProjectId(project.getProsjektid());
        projectDetailsNode.setName(project.getNavn());
        projectDetailsNode.setProjectName(project.getNavn());
        // The project note is built from the head's non-internal messages, while sections and
        // activities use their own external description.
        projectDetailsNode.setNote(getMessageForProject(projectHead));
        projectDetailsNode.setMaterialAmount_(project.getBud_salg_materiell());
        projectDetailsNode.setDivMaterialAmount_(project.getBud_salg_div_matriell());
        projectDetailsNode.setDivHourAmount_(project.getBud_salg_div_timer());
        projectDetailsNode.setChildAmount_(project.getBud_salg_sub_level());
        projectDetailsNode.setChildAmountAddition_(project.getBud_salg_sub_level_tillegg());

        projectDetailsNode.setSum(createSum(projectDetailsNode, project.getSkjul_undernivaa()));
        // The project node is always added, even with a zero sum, unlike the sections and
        // activities below.
        offer.addDetails(projectDetailsNode);

        // With sub-levels hidden, none of the structure is read.
        if (!project.getSkjul_undernivaa()) {

            // do the lowest level first
            List<ProjectStructureMerchandise> merchandise = structure.getMerchandise();
            // Project-level merchandise gets no section or activity id, so its generated id is the
            // bare project id.
            if (merchandise != null)
                for (ProjectStructureMerchandise m : merchandise) {
                    ProjectDetailsNode projectStructureMerchandise = createMerchandiseDetails(m, project.getProsjektid(),
                            null, null, project.getNavn(), null, null, idGenerationTracker++);
                    offer.addDetails(projectStructureMerchandise);
                }

            List<ProjectSection> sections = structure.getSections();
            if (sections != null) {

                for (ProjectSection section : sections) {

                    ProjectDetailsNode sectionNode = new ProjectDetailsNode();
                    // The tillegg flag selects the Addition variant of the type, and activities
                    // below follow the same rule.
                    sectionNode.setType(section.getSectionObject().getTillegg() ? "SectionAddition" : "Section");
                    sectionNode
                            .setGeneratedId(generateId(section.getSectionObject().getProsjektid(), section.getSectionObject().getAvsnittid(), null));
                    sectionNode.setSortingKey(idGenerationTracker++);
                    sectionNode.setStartDate(section.getSectionObject().getStartdato());
                    sectionNode.setEndDate(section.getSectionObject().getSluttdato());
                    sectionNode.setProjectId(section.getSectionObject().getProsjektid());
                    sectionNode.setSectionId(section.getSectionObject().getAvsnittid());

                    sectionNode.setName(section.getSectionObject().getNavn());
                    sectionNode.setProjectName(project.getNavn());
                    sectionNode.setSectionName(section.getSectionObject().getNavn());
                    sectionNode.setNote(section.getSectionObject().getEkstern_beskrivelse());
                    sectionNode.setMaterialAmount_(section.getSectionObject().getBud_salg_materiell());
                    sectionNode.setDivMaterialAmount_(section.getSectionObject().getBud_salg_div_matriell());
                    sectionNode.setDivHourAmount_(section.getSectionObject().getBud_salg_div_timer());
                    sectionNode.setChildAmount_(section.getSectionObject().getBud_salg_sub_level());
                    sectionNode.setChildAmountAddition_(section.getSectionObject().getBud_salg_sub_level_tillegg());

                    sectionNode.setSum(createSum(sectionNode, section.getSectionObject().getSkjul_undernivaa()));

                    // Set by any section merchandise line, whatever its amount, or by any activity
                    // that is kept. It lets a section whose own sum is zero still appear.
                    boolean sectionHasChildrenWithAmounts = false;
                    // A section that hides its sub-levels contributes only its own node, and its
                    // material amount is then counted in its sum.
                    if (!section.getSectionObject().getSkjul_undernivaa()) {

                        // do the lowest level first
                        List<ProjectStructureMerchandise> sectionMerchandise = section.getMerchandise();
                        if (sectionMerchandise != null)
                            for (ProjectStructureMerchandise m : sectionMerchandise) {
                                sectionHasChildrenWithAmounts = true;
                                ProjectDetailsNode projectStructureMerchandise = createMerchandiseDetails(m, project.getProsjektid(),
                                        section.getSectionObject().getAvsnittid(), null, project.getNavn(),
                                        section.getSectionObject().getNavn(), null, idGenerationTracker++);
                                offer.addDetails(projectStructureMerchandise);
                            }

                        List<ProjectActivity> activities = section.getActivities();
                        if (activities != null) {
                            for (ProjectActivity activity : activities) {

                                ProjectDetailsNode activitityNode = new ProjectDetailsNode();
                                activitityNode.setType(activity.getActivityObject().getTillegg() ? "ActivityAddition" : "Activity");
                                activitityNode.setGeneratedId(generateId(activity.getActivityObject().getProsjektid(),
                                        activity.getActivityObject().getAvsnittid(), activity.getActivityObject().getAktivitetid()));
                                activitityNode.setSortingKey(idGenerationTracker++);
                                activitityNode.setStartDate(activity.getActivityObject().getStartdato());
                                activitityNode.setEndDate(activity.getActivityObject().getSluttdato());
                                activitityNode.setProjectId(activity.getActivityObject().getProsjektid());
                                activitityNode.setSectionId(activity.getActivityObject().getAvsnittid());
                                activitityNode.setActivityId(activity.getActivityObject().getAktivitetid());

                                activitityNode.setName(activity.getActivityObject().getNavn());
                                activitityNode.setProjectName(project.getNavn());
                                activitityNode.setSectionName(section.getSectionObject().getNavn());
                                activitityNode.setActivityName(activity.getActivityObject().getNavn());
                                activitityNode.setNote(activity.getActivityObject().getEkstern_beskrivelse());
                                activitityNode.setMaterialAmount_(activity.getActivityObject().getBud_salg_materiell());
                                activitityNode.setDivMaterialAmount_(activity.getActivityObject().getBud_salg_div_matriell());
                                activitityNode.setDivHourAmount_(activity.getActivityObject().getBud_salg_div_timer());
                                // Activity nodes carry no child amounts. Their sum comes from the
                                // material amount (only when sub-levels are hidden), the div
                                // material amount and the div hour amount.
                                activitityNode.setSum(createSum(activitityNode, activity.getActivityObject().getSkjul_undernivaa()));

                                boolean activityHasChildren = false;
                                // now process merchandise
                                if (!activity.getActivityObject().getSkjul_undernivaa()) {

                                    // do the lowest level first
                                    List<ProjectStructureMerchandise> activityMerchandise = activity.getMerchandise();
                                    if (activityMerchandise != null)
                                        for (ProjectStructureMerchandise m : activityMerchandise) {
                                            activityHasChildren = true;
                                            ProjectDetailsNode projectStructureMerchandise = createMerchandiseDetails(m,
                                                    project.getProsjektid(), activity.getActivityObject().getAvsnittid(),
                                                    activity.getActivityObject().getAktivitetid(), project.getNavn(),
                                                    section.getSectionObject().getNavn(), activity.getActivityObject().getNavn(),
                                                    idGenerationTracker++);
                                            offer.addDetails(projectStructureMerchandise);
                                        }
                                }
                                // An activity with a sum of 0.00 and no merchandise is dropped.
                                // compareTo is used, so 0.00 and 0 both count as zero. Because &&
                                // binds before ||, a null sum falls through to the children flag.
                                if (activitityNode.getSum() != null && activitityNode.getSum().compareTo(BigDecimal.ZERO) != 0
                                        || activityHasChildren) {
                                    sectionHasChildrenWithAmounts = true;
                                    offer.addDetails(activitityNode);
                                }
                            }
                        }

                    }
                    // The section is added only now, after its merchandise and activities, so it
                    // sits below them until the final sort.
                    if (sectionNode.getSum() != null && sectionNode.getSum().compareTo(BigDecimal.ZERO) != 0
                            || sectionHasChildrenWithAmounts) {
                        offer.addDetails(sectionNode);
                    }
                }
            }

            // Sorting by ascending key puts each parent back before its children. For example, a
            // section with key 3, its merchandise with key 4 and its activity with key 5 were
            // added in the order 4, 5, 3 and come out as 3, 4, 5.
            Collections.sort(offer.getDetails(), new Comparator<ProjectDetailsNode>() {
                @Override
                public int compare(ProjectDetailsNode o1, ProjectDetailsNode o2) {
                    return o1.getSortingKey() - o2.getSortingKey();
                }
            });

        }

        return offer;
    }

    public static String offerToXml(Offer offer) {
        // The anonymous mapper installs a converter on the writer's binding configuration, built
        // from the date pattern dd.MM.yyyy and the number pattern #####0.00#. The writeXML
        // override only delegates to the parent.
        CleanXMLBeanMapper xm = new CleanXMLBeanMapper() {
            public void initCustomConverter(BeanWriter writer) {
                writer.getBindingConfiguration()
                        .setObjectStringConverter(new DateObjectStringConverter("dd.MM.yyyy", "#####0.00#"));
            }

            @Override
            public String writeXML(Object object) {
                return super.writeXML(object);
            }
        };
        return xm.writeXML(offer);
    }

    private static String getMessageForProject(hodeObject projectHead) {
        DBService<meldingObject> dbService = new DBService<>(meldingObject.class);
        // Only messages for this head with internt = 0 are read, oldest registration date first.
        dbService.addPersistentWhere("hodeid = " + projectHead.getHodeid() + " and internt = 0");
        dbService.setOrderBy("regdato");
        List<meldingObject> result = dbService.getResult();
        StringBuilder stringBuilder = new StringBuilder();
        // The first flag suppresses the separator before the first message, so separators appear
        // only between entries. With no messages, the note is an empty string.
        boolean first = true;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        for (meldingObject m : result) {
            if (!first) {
                stringBuilder.append("\r\n\r\n ---- \r\n\r\n");
            } else {
                first = false;
            }
            // Each entry is headed by the seller id, the seller name and the registration date as
            // yyyy-MM-dd, in the form "id name (date):", followed by a CRLF and the message text.
            stringBuilder
                    .append(m.getSelgerid())
                    .append(" ")
                    .append(RecordNameUtil.getSelgerNavn(m.getSelgerid()))
                    .append(" (")
                    .append(simpleDateFormat.format(m.getRegdato()))
                    .append("):");
            stringBuilder.append("\r\n").append(m.getTekst());
        }
        return stringBuilder.toString();
    }

    /**
     * Builds one leaf node for a merchandise line. The caller passes the parent's project, section
     * and activity ids, so the line gets the same generated id as its parent, with null ids for
     * levels above the parent.
     */
    private static ProjectDetailsNode createMerchandiseDetails(ProjectStructureMerchandise m, String projectId, String sectionId, String activityId, String projectName, String sectionName, String activityName, int sortingId) {
        ProjectDetailsNode projectDetailsNode = new ProjectDetailsNode();
        projectDetailsNode.setType("Merchandise");
        projectDetailsNode.setGeneratedId(generateId(projectId, sectionId, activityId));
        projectDetailsNode.setSortingKey(sortingId);
        projectDetailsNode.setStartDate(m.getLeveringsdato());
        // A merchandise line has only a delivery date, which becomes the start date, so its end
        // date is left null.
        projectDetailsNode.setEndDate(null);
        projectDetailsNode.setProjectId(projectId);
        projectDetailsNode.setSectionId(sectionId);
        projectDetailsNode.setActivityId(activityId);

        projectDetailsNode.setName(m.getVarenavn());

        // The note is read per line from the varer table by merchandise id, and a missing row
        // leaves the note unset. The finally block closes sql even when the query throws.
        jData sql = new jData();
        try {
            // quotes are doubled so the id cannot end the string literal
            sql.query("select notater from varer where vareid = '" + String.valueOf(m.getVareid()).replace("'", "''") + "'");
            if (sql.gotoFirst()) {
                projectDetailsNode.setNote(sql.getPropertyString("notater"));
            }
        } finally {
            sql.close();
        }

        projectDetailsNode.set_MerchandiseId(m.getVareid());
        projectDetailsNode.set_UnitCount(m.getAntall());
        projectDetailsNode.set_UnitDiscount(m.getRabattprosent());
        projectDetailsNode.set_UnitPrice(m.getEnhetspris());
        projectDetailsNode.set_VatPercent(m.getMvaprosent());

        // The line's sum is taken as given by getBelopeksrabatt, not recomputed from count, price
        // and discount.
        projectDetailsNode.setSum(m.getBelopeksrabatt());

        return projectDetailsNode;
    }

    /**
     * Joins the ids with dots, going down a level only while that level is present. For example,
     * (P1, S2, A3) gives P1.S2.A3, while (P1, null, A3) gives P1, because the activity is checked
     * only inside the section branch. An empty string counts as absent.
     */
    private static String generateId(String projectId, String sectionId, String activityId) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(projectId);
        if (sectionId != null && !sectionId.isEmpty()) {
            stringBuilder.append(".").append(sectionId);
            if (activityId != null && !activityId.isEmpty()) {
                stringBuilder.append(".").append(activityId);
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Adds the node's own budget amounts, treating any null amount as zero.
     */
    private static BigDecimal createSum(ProjectDetailsNode projectDetailsNode, boolean hideMerchandise) {
        BigDecimal sum = BigDecimal.ZERO;

        // The material amount counts only when sub-levels are hidden. For example, material 100,
        // div material 20 and div hours 30 give 150 when hidden and 50 when shown.
        if (projectDetailsNode.getMaterialAmount_() != null && hideMerchandise) {
            sum = sum.add(projectDetailsNode.getMaterialAmount_());
        }
        if (projectDetailsNode.getDivMaterialAmount_() != null) {
            sum = sum.add(projectDetailsNode.getDivMaterialAmount_());
        }
        if (projectDetailsNode.getDivHourAmount_() != null) {
            sum = sum.add(projectDetailsNode.getDivHourAmount_());
        }

        if (projectDetailsNode.getChildAmount_() != null) {
            // TODO subprojects
        }

        return sum;
    }

}
