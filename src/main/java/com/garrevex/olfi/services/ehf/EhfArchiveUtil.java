/*
 * Stores EHF XML as a CMS node named by filename under a fixed imports folder, tags it with the
 * "EHF" category and returns the node entity.
 */
package com.garrevex.olfi.services.ehf;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.utilities.TextUtil;

public class EhfArchiveUtil
{
	public static rep_nodeObject saveEhfToCms( byte[] xml, String filename )
	{
		rep_nodeObject entity = new rep_nodeObject();
		entity.setName( filename );
		entity.setDescription( TextUtil.escapeIllegalJcrChars( "" ) );
		entity.setParentpath( "/garrevexRoot/imports/system/ehf" );
		// The path is the parent folder plus the given name, e.g. "a.xml" gives
		// "/garrevexRoot/imports/system/ehf/a.xml".
		entity.setPath("/garrevexRoot/imports/system/ehf/" + entity.getName());

		CmsDbTools.saveCmsNode( entity, xml );
		// The category is added after the node has been saved.
		CmsDbTools.addCategory( entity, "EHF" );
		return entity;
	}
}
