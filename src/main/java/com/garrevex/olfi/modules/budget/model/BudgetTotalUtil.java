/*
 * Loads a budget's stored amounts into a BudgetTreeTableModel, placing each amount under its
 * account in a child row named after its department. Department ids are resolved against
 * BudgetUtil.getDepartments, and amounts with no known department go under the name "Generelt".
 */
package com.garrevex.olfi.modules.budget.model;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.budsjettkontoposterObject;
import com.garrevex.db.DatabaseService;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.db.jData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BudgetTotalUtil {

	public static void fillBudgetModelWithDepartmentPeriods(
			BudgetTreeTableModel model, int budgetId) {
		List<avdelingObject> departments = BudgetUtil.getDepartments();

		try (jData sql = new jData()) {
			// Summing in SQL matters because insertValueAt replaces a period's value rather than
			// adding to it; zero amounts are left out of the query.
			String query = "select kontoid, avdeling, foringsperiode, sum(belop) as amount from budsjettkontoposter where "
					+ " belop <> 0 and budsjettid = ? group by avdeling, foringsperiode, kontoid";
			Object[] params = { budgetId };
			ResultSet rs = sql.queryPreparedStatment(query, params);
			if (rs.first()) {
				do {
					String name = "Generelt";
					try {
						name = getDepartmentName(departments,
								rs.getString("avdeling"));
					} catch (NotFoundException ex) {
						// unknown department keeps the default name
					}

					model.insertValueAt(rs.getInt("kontoid"),
							name,
							rs.getInt("foringsperiode"),
							rs.getBigDecimal("amount"));
				} while (rs.next());
			}
		} catch (SQLException ex) {
			// An SQL error is logged, and the model keeps whatever rows were inserted before the
			// error.
			Logger.getLogger("sql").log(Level.SEVERE, null, ex);
		}

	}

	public static void fillBudgetModelWithDepartmentPeriodsOld(
			BudgetTreeTableModel model, int budgetId) {
		List<avdelingObject> departments = BudgetUtil.getDepartments();
		DatabaseService<budsjettkontoposterObject> service = new DatabaseServiceImplementation<>(
				budsjettkontoposterObject.class);
		// Every stored row for the budget is inserted one by one, so when several rows share an
		// account, department and period, only the last amount remains.
		List<budsjettkontoposterObject> accounts = service
				.getAllFromWhere("budsjettid = " + budgetId);
		for (budsjettkontoposterObject account : accounts) {
			String depId = account.getAvdeling();
			String name = "Generelt";
			try {
				name = getDepartmentName(departments, depId);
			} catch (NotFoundException ex) {
				// unknown department keeps the default name
			}
			model.insertValueAt(account.getKontoid(),
					name,
					account.getForingsperiode(),
					account.getBelop());

		}
	}

	/**
	 * Matches the department id linearly; a null id or no match throws NotFoundException, which
	 * both loaders turn into the default name.
	 */
	public static String getDepartmentName(List<avdelingObject> departments,
			String departmentId) throws NotFoundException {
		if (departmentId != null) {
			for (avdelingObject department : departments) {
				if (department.getAvdelingid().equals(departmentId)) {
					return department.getNavn();
				}
			}
		}
		throw new NotFoundException("Could not find a department with the id: "
				+ departmentId);
	}
}
