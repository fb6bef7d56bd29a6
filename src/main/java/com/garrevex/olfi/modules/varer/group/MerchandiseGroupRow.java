/*
 * Models one node of a three-level group tree: each row keeps its level codes, ids and name, links
 * upward through parent, and wraps a varegruppeObject that the change-date and nobb accessors read
 * and write directly. bindToDbObject copies the row's id, parent id and name into that object.
 */
package com.garrevex.olfi.modules.varer.group;

import com.garrevex.dataObjects.varegruppeObject;

import java.sql.Timestamp;

public class MerchandiseGroupRow{

		
		private String levelOneGroup = null;
		private String levelTwoGroup = null;
		private String levelThreeGroup = null;
		private String parentId;
		private String fullId;
		private String id;
		private String name;
		private MerchandiseGroupRow parent = null;
		/**
		 * Not set in this class; it must be assigned before the Endretdato or Nobb accessors or
		 * bindToDbObject run, since they dereference it.
		 */
		public varegruppeObject groupObject;
		

		public MerchandiseGroupRow getParent() {
			return parent;
		}


		public void setParent(MerchandiseGroupRow parent) {
			this.parent = parent;
		}


		public String getLevelOneGroup() {
			return levelOneGroup;
		}


		public void setLevelOneGroup(String levelOneGroup) {
			this.levelOneGroup = levelOneGroup;
		}
		/**
		 * Names the top of the chain: the grandparent if present, else the parent, else this row.
		 * For example, a row with parent P and grandparent G gives the level-one code + " - " +
		 * G's name. A null code prints as "null".
		 */
		public String getLevelOneGroupWithName() {
			String name = null;
			if (parent != null){
				if (parent.getParent() != null){
					name = parent.getParent().getName();
				}else{
					name = parent.getName();
				}
			}else{
				name = this.getName();
			}
			
			return getLevelOneGroup() + " - " + name;
		}



		public String getLevelTwoGroup() {
			return levelTwoGroup;
		}


		public void setLevelTwoGroup(String levelTwoGroup) {
			this.levelTwoGroup = levelTwoGroup;
		}
		
		/**
		 * Top-level rows return null. Otherwise the name is the parent's for a three-deep row or
		 * this row's own, placed after the joined codes, e.g. codes "1" and "2" give "12 - name".
		 */
		public String getLevelTwoGroupWithName() {
			String name = null;
			if (parent != null){
				if (parent.getParent() != null){
					name = parent.getName();
				}else{
					name = this.getName();
				}	
				return getLevelOneGroup() + getLevelTwoGroup() + " - " + name;
				
			}else{
			return null;
			}
			
		}

		public String getLevelThreeGroup() {
			return levelThreeGroup;
		}


		public void setLevelThreeGroup(String levelThreeGroup) {
			this.levelThreeGroup = levelThreeGroup;
		}


		public String getId() {
			return id;
		}


		public void setId(String id) {
			this.id = id;
		}


		public String getFullId() {
			return fullId;
		}


		public void setFullId(String fullId) {
			this.fullId = fullId;
		}


		public String getName() {
			return name;
		}


		public void setName(String name) {
			this.name = name;
		}


		public String getParentId() {
			return parentId;
		}


		public void setParentId(String parentId) {
			this.parentId = parentId;
		}
		
		public void setEndretdato(Timestamp endretdato){
			this.groupObject.setEndretdato(endretdato);
		}
		
		public Timestamp getEndretdato(){
			return this.groupObject.getEndretdato();
		}
		
		public void setNobb(boolean nobb){
			this.groupObject.setNobb(nobb);
		}
		public boolean getNobb(){
			return this.groupObject.getNobb();
		}
		
		void bindToDbObject(){
			this.groupObject.setVaregruppeid(this.getFullId());
			
			String parentId = this.getParentId();
			System.out.println("getParentId() : " + this.getParentId());
			// A missing or empty parent id becomes "0" and is written back to this row as well, so
			// the row matches the stored object.
			if (parentId == null || parentId.isEmpty()){parentId = "0";}
			this.groupObject.setParentid(parentId);
			this.setParentId(parentId);
			
			this.groupObject.setNavn(this.getName());
			
		}
		
	}
