/*
 * Holds an article's barcodes, one each for the item, the package and the pallet, plus a list of
 * alternative codes; Gson maps each field to the JSON key in its annotation. The fluent methods
 * set the same field as the matching setter and return this for chaining. Equality, hashing and
 * toString all use the same four fields.
 */
package com.zentano.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PostArticleBarCodeInfo implements Serializable {
	/**
	 * Changing this value stops instances written by Java serialization under the old value from
	 * being read back.
	 */
	private static final long serialVersionUID = 1L;

	@SerializedName("barCode")

	private String barCode = null;

	@SerializedName("barCodePackage")

	private String barCodePackage = null;

	@SerializedName("barCodePallet")

	private String barCodePallet = null;

	@SerializedName("alternativeBarCodes")

	private List<PostArticleAlternativeBarCode> alternativeBarCodes = null;

	public PostArticleBarCodeInfo barCode(String barCode) {
		this.barCode = barCode;
		return this;
	}

	public String getBarCode() {
		return barCode;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	public PostArticleBarCodeInfo barCodePackage(String barCodePackage) {
		this.barCodePackage = barCodePackage;
		return this;
	}

	public String getBarCodePackage() {
		return barCodePackage;
	}

	public void setBarCodePackage(String barCodePackage) {
		this.barCodePackage = barCodePackage;
	}

	public PostArticleBarCodeInfo barCodePallet(String barCodePallet) {
		this.barCodePallet = barCodePallet;
		return this;
	}

	public String getBarCodePallet() {
		return barCodePallet;
	}

	public void setBarCodePallet(String barCodePallet) {
		this.barCodePallet = barCodePallet;
	}

	public PostArticleBarCodeInfo alternativeBarCodes(List<PostArticleAlternativeBarCode> alternativeBarCodes) {
		this.alternativeBarCodes = alternativeBarCodes;
		return this;
	}

	/**
	 * Creates the list on first use, so adding works while the field is still null; a list passed
	 * in earlier is kept and appended to, so the caller's list sees the new item, and an
	 * unmodifiable list throws.
	 */
	public PostArticleBarCodeInfo addAlternativeBarCodesItem(PostArticleAlternativeBarCode alternativeBarCodesItem) {
		if (this.alternativeBarCodes == null) {
			this.alternativeBarCodes = new ArrayList<>();
		}
		this.alternativeBarCodes.add(alternativeBarCodesItem);
		return this;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes to it change this object.
	 */
	public List<PostArticleAlternativeBarCode> getAlternativeBarCodes() {
		return alternativeBarCodes;
	}

	public void setAlternativeBarCodes(List<PostArticleAlternativeBarCode> alternativeBarCodes) {
		this.alternativeBarCodes = alternativeBarCodes;
	}

	@Override
	public boolean equals(java.lang.Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		PostArticleBarCodeInfo postArticleBarCodeInfo = (PostArticleBarCodeInfo) o;
		// A null list and an empty list count as different here, since Objects.equals(null,
		// emptyList) is false.
		return Objects.equals(this.barCode, postArticleBarCodeInfo.barCode) &&
				Objects.equals(this.barCodePackage, postArticleBarCodeInfo.barCodePackage) &&
				Objects.equals(this.barCodePallet, postArticleBarCodeInfo.barCodePallet) &&
				Objects.equals(this.alternativeBarCodes, postArticleBarCodeInfo.alternativeBarCodes);
	}

	@Override
	public int hashCode() {
		return Objects.hash(barCode, barCodePackage, barCodePallet, alternativeBarCodes);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class PostArticleBarCodeInfo {\n");

		sb.append("    barCode: ").append(toIndentedString(barCode)).append("\n");
		sb.append("    barCodePackage: ").append(toIndentedString(barCodePackage)).append("\n");
		sb.append("    barCodePallet: ").append(toIndentedString(barCodePallet)).append("\n");
		sb.append("    alternativeBarCodes: ").append(toIndentedString(alternativeBarCodes)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	private String toIndentedString(java.lang.Object o) {
		if (o == null) {
			return "null";
		}
		// Shifts every line after the first right by four spaces, so a nested object's multi-line
		// text, such as an alternative barcode, lines up under its field label.
		return o.toString().replace("\n", "\n    ");
	}
}
