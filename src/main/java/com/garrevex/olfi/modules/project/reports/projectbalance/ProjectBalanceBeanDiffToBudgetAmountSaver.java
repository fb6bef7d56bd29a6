/*
 * Stores a row's diffToBudgetAmount in the property store under the bean id and reads it back,
 * writing null as zero and reading a missing or unreadable value as zero.
 */
package com.garrevex.olfi.modules.project.reports.projectbalance;

import com.garrevex.core.config.ConfigManager;

import java.math.BigDecimal;

public class ProjectBalanceBeanDiffToBudgetAmountSaver {

	public static void saveNewAmount(ProjectBalanceBean bean) {
		BigDecimal newAmount = bean.getDiffToBudgetAmount();
		if (newAmount == null) {
			newAmount = BigDecimal.ZERO;
		}
		// The amount is kept as its BigDecimal string, which getSavedAmount parses back with new
		// BigDecimal.
		ConfigManager.getPropertyStore().putValue(false, false, bean.getId(), newAmount.toString(), "ProjectBalanceDiffToBudgetAmount");
	}

	public static BigDecimal getSavedAmount(ProjectBalanceBean bean) {
		try {
			return new BigDecimal(ConfigManager.getPropertyStore().getValueNotNull(false, false, bean.getId(), "ProjectBalanceDiffToBudgetAmount", "0"));
		} catch (Exception e) {
			return BigDecimal.ZERO;
		}
	}

}
