/*
 * Gives callers a list of whereStatement objects through one getter.
 */
package com.garrevex.dataObjects.search;

import com.garrevex.dataObjects.utils.whereStatement;

import java.util.List;

public interface selectableParametersListener
{
	public List<whereStatement> getSelectableWhereList();
}
