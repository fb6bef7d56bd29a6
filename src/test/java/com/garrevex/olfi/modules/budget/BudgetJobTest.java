package com.garrevex.olfi.modules.budget;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garrevex.db.SqlUtil;
import com.garrevex.olfi.modules.budget.model.BudgetUtil;
import com.garrevex.testsupport.TestDatabase;

import java.math.BigDecimal;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The budget screen (BudgetMainController): a value typed into a budget cell is stored by
 * BudgetUtil.addValueAt, per account, period and department (none in the budget without one).
 */
class BudgetJobTest {

    @BeforeAll
    static void db() throws Exception {
        TestDatabase.ready();
    }

    @Test
    void valueTypedWithoutDepartmentLeavesTheDepartmentsValue() {
        // The department's row is stored first, so the later call without a department has to add
        // a second row beside it and must not overwrite the first one.
        BudgetUtil.addValueAt(1, 3000, "10", "Salgsinntekt", 2026, 2, new BigDecimal("500"));
        BudgetUtil.addValueAt(1, 3000, null, "Salgsinntekt", 2026, 2, new BigDecimal("700"));
        assertEquals("500.00", SqlUtil.getStringFromFirstColumn("select belop from budsjettkontoposter where budsjettid=1 and kontoid=3000 and foringsperiode=2 and avdeling='10'"));
        // An absent department is stored as SQL null, so the query has to test with "is null"; "=
        // null" matches no row.
        assertEquals("700.00", SqlUtil.getStringFromFirstColumn("select belop from budsjettkontoposter where budsjettid=1 and kontoid=3000 and foringsperiode=2 and avdeling is null"));
    }
}
