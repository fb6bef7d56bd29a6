/*
 * Looks up a seller name for a record id through RecordNameUtil.
 */
package com.garrevex.olfi.modules.login;

import com.garrevex.olfi.tool.RecordNameUtil;

public class userUtil
{
	public static String getNameForUser(final String id)
	{
		return RecordNameUtil.getSelgerNavn(id);
	}
}
