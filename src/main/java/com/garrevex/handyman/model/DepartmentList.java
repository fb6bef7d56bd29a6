/*
 * Keeps Department objects in the order addDepartment receives them; getDepartments returns the
 * backing ArrayList itself, which is empty until the first add.
 */
package com.garrevex.handyman.model;

import java.util.ArrayList;
import java.util.Collection;

public class DepartmentList {

	private Collection departmentList;
	
	public DepartmentList(){
		departmentList = new ArrayList();
	}
	
	public void addDepartment(Department department){
		departmentList.add(department);
	}
	
	public Collection getDepartments(){
		return departmentList;
	}
	
}
