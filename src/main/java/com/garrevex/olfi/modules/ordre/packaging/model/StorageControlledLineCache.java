/*
 * Loads, per vareid, whether the LAGERSTYRING column of that varer row equals 1; any other value
 * gives false.
 */
package com.garrevex.olfi.modules.ordre.packaging.model;

import com.garrevex.db.SqlUtil;
import com.garrevex.olfi.services.cache.AbstractCache;

public class StorageControlledLineCache extends AbstractCache<String, Boolean>
{
	@Override
	protected Boolean loadObject(String key)
	{
		return SqlUtil.getIntFromFirstColumn("select LAGERSTYRING from varer where vareid = ?", key) == 1;
	}
}
