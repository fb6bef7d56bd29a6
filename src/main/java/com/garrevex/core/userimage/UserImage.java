/*
 * Process-wide holder for the one active UserImageProvider, built lazily by the nested holder
 * class on the first getInstance call.
 */
package com.garrevex.core.userimage;

/**
 * Singleton holding the active user image provider.
 */
public class UserImage{
		
	private static class SingletonHolder {    
		private static final UserImage INSTANCE = new UserImage();    
	}   

	public static UserImage getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private UserImage() {
	}

	/**
	 * Null until setProvider runs; getProvider returns whatever was last set.
	 */
	private UserImageProvider provider;

	public UserImageProvider getProvider() {
		return provider;
	}

	public void setProvider(UserImageProvider provider) {
		this.provider = provider;
	}
}
