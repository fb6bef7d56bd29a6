package com.garrevex.handyman.wrapper.ADODB.enums;

/**
 * A Long value that lets you set transaction attributes
 * 
 * Constant					Value			Description
 * 
 * adXactCommitRetaining	131072 (0x20000)	Performs retaining commits, that is, calling CommitTrans automatically starts a new transaction. Not all providers support this method.
 * adXactAbortRetaining		262144 (0x40000)	Performs retaining aborts, that is, calling RollbackTrans automatically starts a new transaction. Not all providers support this method.
 * adXactAsyncPhaseOne		524288 (0x80000)	Perform asynchronous commit. Returns early at phase one of the two-phase commit.
 * adXactSyncPhaseOne		1048576 (0x100000)	Perform normal (synchronous) commit.
 * 
 * ----------------------------------------------------------------------------------------------------------------------------------------------------------------------------
 * 
 * When the value for the CommitRetaining property is True the AbortRetaining constant is always presumed to be True and is set automatically. 
 * In other words, if CommitRetaining is set to True but AbortRetaining remains False, neither value will be changed.
 * 
 * ----------------------------------------------------------------------------------------------------------------------------------------------------------------------------
 * 
 * Setting SyncPhaseOne begins committing a transaction.
 * Setting AsyncPhaseOne directs the commit to return immediately from the transaction coordinator when the first phase of the commit has succeeded.
 */
public interface XactAttributeEnum
{
	/**
	 * Each value is a single bit (0x20000, 0x40000, 0x80000, 0x100000), so attributes can be
	 * combined with bitwise OR, for example 131072 | 262144 = 393216.
	 */
	public static final int	adXactCommitRetaining = 131072;
	public static final int	adXactAbortRetaining = 262144;
	/**
	 * AsyncPhaseOne and SyncPhaseOne are separate bits; the shown code does nothing to stop both
	 * being set.
	 */
	public static final int	adXactAsyncPhaseOne = 524288;
	public static final int	adXactSyncPhaseOne = 1048576;
}
