/*
 * Session-cached department names, looked up by string id through RecordNameUtil and held in one
 * lazily created instance.
 */
package com.garrevex.olfi.services.cache;

import com.garrevex.olfi.tool.RecordNameUtil;

public class DepartmentNameCache extends AbstractNameCache<String> {

	private static class SingletonHolder {
		private static final DepartmentNameCache INSTANCE = new DepartmentNameCache();
	}
	
	public static DepartmentNameCache getInstance(){
		return SingletonHolder.INSTANCE;
	}
	
	private DepartmentNameCache(){
		
	}
	
	@Override
	protected String lookupName(String id) {
		return RecordNameUtil.getAvdelingNavn(id);
	}

}
