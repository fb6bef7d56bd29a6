/*
 * Lifts an expired hold: an ON_HOLD case with no hold date, or one in the past, returns to its
 * last status and yields false; any other case, null included, yields true.
 */
package com.garrevex.creno.utils;

import com.garrevex.creno.data.CaseStatus;
import com.garrevex.creno.data.CrenoCase;

import java.util.Date;

public class CrenoEventUtil 
{

	public boolean checkHoldDate(CrenoCase crenoCase) 
	{
		if (crenoCase != null && crenoCase.getStatus() == CaseStatus.ON_HOLD && 
				(crenoCase.getOnHoldDate() == null || crenoCase.getOnHoldDate().compareTo(new Date()) < 0)) 
		{			
			crenoCase.setStatus(crenoCase.getLastStatus());
			return false;
		}

		return true;
	}
}
