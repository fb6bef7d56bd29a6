/*
 * Checks the project structure rules through ProjectStructureDatabaseUtil against the test
 * database. A section id may repeat across projects but not within one project. An activity
 * referenced by a statlinje row cannot be removed. Ids containing an apostrophe work through add,
 * list and remove. Each test builds its own project with ProjectJobTest.newProject under a fresh
 * id, so tests share no rows.
 */
package com.garrevex.olfi.modules.project;

import com.garrevex.core.exceptions.DuplicateEntryException;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.statlinjeObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.project.structure.ProjectStructureDatabaseUtil;
import com.garrevex.olfi.modules.project.structure.exceptions.IdInUseException;
import com.garrevex.testsupport.TestDatabase;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.*;

/** The rules of the structure editor: ids unique in their level, and parts in use stay. */
class ProjectStructureTest {

    @BeforeAll
    static void db() throws Exception {
        TestDatabase.ready();
    }

    @Test
    void anActivityOnAnInvoicedLineIsNotRemoved() throws Exception {
        // System.nanoTime() modulo 100000000 keeps at most eight digits, so an id such as
        // "PS56789012" stays short while each run on the same database gets a new project.
        String id = "PS" + System.nanoTime() % 100000000L;
        ProjectJobTest.newProject(id, "Fasade");
        ProjectStructureDatabaseUtil.addSectionToProject(id, "A1");
        ProjectStructureDatabaseUtil.addActivityToSection(id, "A1", "AK1");
        ProjectStructureDatabaseUtil.addActivityToSection(id, "A1", "AK2");
        statlinjeObject invoiced = new statlinjeObject();
        invoiced.setProsjektid(id);
        invoiced.setAvsnittid("A1");
        invoiced.setAktivitetid("AK1");
        // Saving a statlinje row with this project, section and activity is what marks AK1 as
        // used; AK2 gets no such row.
        EntityService.save(invoiced);

        // Removing the referenced AK1 must fail with IdInUseException, while the unreferenced AK2
        // is removed, leaving AK1 alone in the section.
        assertThrows(IdInUseException.class, () -> ProjectStructureDatabaseUtil.removeActivityFromSection(id, "A1", "AK1"));
        ProjectStructureDatabaseUtil.removeActivityFromSection(id, "A1", "AK2");
        assertEquals(Arrays.asList("AK1"), ProjectStructureDatabaseUtil.getActivityIdsForProjectAndSection(id, "A1"));
    }

    @Test
    void aSectionIdIsUniqueWithinItsProjectOnly() throws Exception {
        String a = "PS" + System.nanoTime() % 100000000L;
        String b = a + "B";
        ProjectJobTest.newProject(a, "Tak");
        ProjectJobTest.newProject(b, "Vegg");
        ProjectStructureDatabaseUtil.addSectionToProject(a, "T1");
        ProjectStructureDatabaseUtil.addSectionToProject(b, "T1");
        assertEquals(Arrays.asList("T1"), ProjectStructureDatabaseUtil.getSectionIdsForProject(a));
        assertEquals(Arrays.asList("T1"), ProjectStructureDatabaseUtil.getSectionIdsForProject(b));
        // Adding T1 again to project a is a duplicate within its level. Adding an activity to
        // section T9, which was never created, gives NotFoundException.
        assertThrows(DuplicateEntryException.class, () -> ProjectStructureDatabaseUtil.addSectionToProject(a, "T1"));
        assertThrows(NotFoundException.class, () -> ProjectStructureDatabaseUtil.addActivityToSection(a, "T9", "AK1"));
    }

    @Test
    void aSectionIdWithAnApostropheTakesActivities() throws Exception {
        String id = "PS" + System.nanoTime() % 100000000L;
        ProjectJobTest.newProject(id, "Loft");
        // The apostrophe in the section id must survive each of the util's operations used here:
        // add, list, the duplicate check and removal. After removal the project has no sections.
        ProjectStructureDatabaseUtil.addSectionToProject(id, "Kari's");
        ProjectStructureDatabaseUtil.addActivityToSection(id, "Kari's", "AK1");
        assertEquals(Arrays.asList("AK1"), ProjectStructureDatabaseUtil.getActivityIdsForProjectAndSection(id, "Kari's"));
        assertThrows(DuplicateEntryException.class, () -> ProjectStructureDatabaseUtil.addActivityToSection(id, "Kari's", "AK1"));
        ProjectStructureDatabaseUtil.removeSectionFromProject(id, "Kari's");
        assertTrue(ProjectStructureDatabaseUtil.getSectionIdsForProject(id).isEmpty());
    }
}
