package com.garrevex.olfi.modules.klargjoring;

/**
 * One order type with its successor, visibility flags and optional group membership.
 */
public class Ordretype {
	private int ordretypeid;
	private int nesteid;
	private String navn;
	private boolean synlig;
	private boolean system;
	private boolean utfor;
        /**
         * Marks this order type as a group that other order types can belong to.
         */
        private boolean is_group;
        /**
         * ordretypeid of the owning group, per setMember_of_group's own comment.
         */
        private int member_of_group;

        public boolean isIs_group() {
            return is_group;
        }

        public void setIs_group(boolean is_group) {
            this.is_group = is_group;
        }

        public int getMember_of_group() {
            return member_of_group;
        }

        /**
         * @param member_of_group the ordretypeid of the group this belongs to
         */
        public void setMember_of_group(int member_of_group) {
            this.member_of_group = member_of_group;
        }
        
        
        
        
	/**
	 * @return Returns the navn.
	 */
	public String getNavn() {
		return navn;
	}
	/**
	 * @param navn The navn to set.
	 */
	public void setNavn(String navn) {
		this.navn = navn;
	}
	/**
	 * @return Returns the nesteid.
	 */
	public int getNesteid() {
		return nesteid;
	}
	/**
	 * @param nesteid The nesteid to set.
	 */
	public void setNesteid(int nesteid) {
		this.nesteid = nesteid;
	}
	/**
	 * @return Returns the ordretypeid.
	 */
	public int getOrdretypeid() {
		return ordretypeid;
	}
	/**
	 * @param ordretypeid The ordretypeid to set.
	 */
	public void setOrdretypeid(int ordretypeid) {
		this.ordretypeid = ordretypeid;
	}
	/**
	 * @return Returns the synlig.
	 */
	public boolean isSynlig() {
		return synlig;
	}
	/**
	 * @param synlig The synlig to set.
	 */
	public void setSynlig(boolean synlig) {
		this.synlig = synlig;
	}
	/**
	 * @return Returns the system.
	 */
	public boolean isSystem() {
		return system;
	}
	/**
	 * @param system The system to set.
	 */
	public void setSystem(boolean system) {
		this.system = system;
	}
	/**
	 * @return Returns the utfor.
	 */
	public boolean isUtfor() {
		return utfor;
	}
	/**
	 * @param utfor The utfor to set.
	 */
	public void setUtfor(boolean utfor) {
		this.utfor = utfor;
	}
}
