/*
 * Filter group codes 0 to 5, consecutive and compared with ==; adFilterNone is 0, so an unset int
 * field equals it.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface FilterGroupEnum {
  static final int adFilterNone = 0 ;
  static final int adFilterPendingRecords = 1 ;
  static final int adFilterAffectedRecords = 2 ;
  static final int adFilterFetchedRecords = 3 ;
  static final int adFilterPredicate = 4 ;
  static final int adFilterConflictingRecords = 5 ;  
}
