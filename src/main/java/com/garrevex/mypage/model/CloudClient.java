/*
 * Describes a cloud customer company, with id, name, orgnr, logo and cloud name, on top of the
 * properties it inherits from Server. The full constructor first copies the given server's bean
 * properties onto itself and then sets the company fields. The no-argument constructor leaves
 * everything unset so the object can be filled through setters.
 */
package com.garrevex.mypage.model;

import com.garrevex.db.Server;

import java.lang.reflect.InvocationTargetException;

import javax.swing.Icon;

import org.apache.commons.beanutils.BeanUtils;

public class CloudClient extends Server {
	
	private int companyId;
	private String companyName;
	private String orgnr;
	private Icon logo;
	private String cloud;
	
	private Server server;
	private String pass;

	public CloudClient(int companyId, String companyName, String orgnr, Icon logo, String cloud, Server server) throws IllegalAccessException, InvocationTargetException {
		// Copies matching readable properties of server onto this object and passes on the
		// reflection exceptions a failing getter or setter raises.
		BeanUtils.copyProperties(this, server);
		
		this.companyId = companyId;
		this.companyName = companyName;
		this.orgnr = orgnr;
		this.logo = logo;
		this.cloud = cloud;
	}
	
	public CloudClient() {
		
	}

	public int getCompanyId() {
		return companyId;
	}
	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getOrgnr() {
		return orgnr;
	}
	public void setOrgnr(String orgnr) {
		this.orgnr = orgnr;
	}
	public Icon getLogo() {
		return logo;
	}
	public void setLogo(Icon logo) {
		this.logo = logo;
	}
	public String getCloud() {
		return cloud;	
	}
	public void setCloud(String cloud) {
		this.cloud = cloud;
	}
	
	/**
	 * Returns a fixed mask instead of the pass field, so anything reading the pass property
	 * through this getter sees only asterisks.
	 */
	public String getPass() {
		return "*******";
	}
}
