package com.garrevex.handyman.wrapper.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.ComLib;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.util.Guid;
import com.garrevex.handyman.wrapper.ADODB.jcw._StreamJCW;

/**
 * <p>
 * {@code _Stream} coclass wrapper.
 * </p>
 * 
 * @see _Stream
 * @see _StreamJCW
 *
 */
public class Stream extends _StreamJCW implements _Stream {

	public static Guid ClassID = new Guid(0x00000566, (short) 0x0000, (short) 0x0010,
			new char[] {'\u0080', '\u0000', '\u0000', '\u00aa', '\u0000', '\u006d', '\u002e', '\u00a4'});

	/**
	 * <p>
	 * Wraps a COM pointer in a {@code Stream}.
	 * </p>
	 * 
	 * @param comPtr   Pointer to the COM interface.
	 * @param bAddRef  Specifies whether the reference count of interface should be
	 *                 incremented ({@code true}) or not ({@code false}).
	 * @return Instance of type {@code Stream}, or null if {@code comPtr} is 0.
	 * @throws ComJniException
	 */
	public static Stream getStreamFromComPtr(int comPtr, boolean bAddRef) throws ComJniException {
		return (comPtr == 0) ? null : new Stream(comPtr, bAddRef);
	}

	/**
	 * <p>
	 * Takes an interface and returns an instance of {@code Stream}
	 * associated with the coclass {@code Stream}.
	 * </p>
	 * 
	 * @param comPtr Pointer to the COM interface.
	 * @return Instance of type {@code Stream}, or null if {@code comPtr} is 0.
	 * @throws ComJniException
	 */
	public static Stream getStreamFromComPtr(int comPtr) throws ComJniException {
		return (comPtr == 0) ? null : new Stream(comPtr);
	}

	/**
	 * <p>
	 * Takes an instance that implements {@link IUnknown} and returns an instance of
	 * {@code Stream} associated with the coclass {@code Stream}.
	 * </p>
	 * 
	 * @param unk Instance that implements {@link IUnknown} interface.
	 * @return Instance of type {@code Stream}, or null if {@code unk} is null.
	 * @throws ComJniException
	 */
	public static Stream getStreamFromUnknown(IUnknown unk) throws ComJniException {
		return (unk == null) ? null : new Stream(unk);
	}

	/**
	 * <p>
	 * Wraps a COM pointer in a {@code Stream}, optionally releasing the pointer.
	 * </p>
	 * 
	 * @param comPtr Pointer to the COM interface.
	 * @param releaseComPtr Specifies whether the {@code comPtr} should be released.
	 * @return Instance of type {@code Stream}, if {@code comPtr} is 0 then 
	 * returns null.
	 * @throws ComJniException
	 */
	public static Stream convertComPtrToStream(int comPtr, boolean releaseComPtr) throws ComJniException {
		return (comPtr == 0) ? null : new Stream(comPtr, true, releaseComPtr);
	}

	/**
	 * <p>
	 * Use {@link Stream#getStreamFromComPtr(int, boolean)} instead.
	 * </p>
	 */
	protected Stream(int comPtr, boolean bAddRef) throws ComJniException {
		super(comPtr, bAddRef);
	}

	/**
	 * <p>
	 * Use {@link Stream#getStreamFromComPtr(int)} instead.
	 * </p>
	 */
	protected Stream(int comPtr) throws ComJniException {
		super(comPtr);
	}

	/**
	 * <p>
	 * Use {@link Stream#getStreamFromUnknown(IUnknown)} instead.
	 * </p>
	 */
	protected Stream(IUnknown unk) throws ComJniException {
		super(unk);
	}

	/**
	 * <p>
	 * Use {@link Stream#convertComPtrToStream(int, boolean)} instead.
	 * </p>
	 */
	protected Stream(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException {
		super(comPtr, useQI, releaseComPtr);
	}

	/**
	 * <p>
	 * Creates a new instance of {@code Stream}.
	 * </p>
	 * 
	 * @param Context One of the {@code CLSCTX_*} flags.
	 * @throws ComJniException
	 */
	public Stream(short Context) throws ComJniException {
		super(ComLib.coCreateInstance(ClassID, IDispatch.IID, Context), false);
	}

	/**
	 * <p>
	 * Creates a new instance of {@code Stream}.
	 * </p>
	 * 
	 * @throws ComJniException
	 */
	public Stream() throws ComJniException {
		super(ComLib.coCreateInstance(ClassID, IDispatch.IID), false);
	}
}
