/*
 * Maps each postal class to its text label, read back through getPostType.
 */
package belmeno.api;

public enum PostType {

	A_POST("A-post"),
	B_POST("B-post");

	private final String postType;

	PostType(String postType) {
		this.postType = postType;
	}

	public String getPostType() {
		return this.postType;
	}
}
