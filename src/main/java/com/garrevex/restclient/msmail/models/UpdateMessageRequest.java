/*
 * Request-body model serialized with Gson: four nullable fields under the JSON keys given by
 * @SerializedName, each with a fluent setter and a plain getter/setter pair. equals, hashCode and
 * toString all cover the same four fields, so two requests compare equal exactly when every field
 * matches by Objects.equals.
 */
package com.garrevex.restclient.msmail.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

public class UpdateMessageRequest {
  @SerializedName("partyDetails")
  private PartyDetails partyDetails = null;

  @SerializedName("mailMessage")
  private MailMessage mailMessage = null;

  @SerializedName("isDraft")
  private Boolean isDraft = null;

  @SerializedName("emailProvider")
  private String emailProvider = null;

  /**
   * The fluent setters return this so fields can be set in one chain, for example new
   * UpdateMessageRequest().isDraft(false).emailProvider(p).
   */
  public UpdateMessageRequest partyDetails(PartyDetails partyDetails) {
    this.partyDetails = partyDetails;
    return this;
  }

   /**
   * Get partyDetails
   * @return partyDetails
  **/
  @Schema(description = "")
  public PartyDetails getPartyDetails() {
    return partyDetails;
  }

  public void setPartyDetails(PartyDetails partyDetails) {
    this.partyDetails = partyDetails;
  }

  public UpdateMessageRequest mailMessage(MailMessage mailMessage) {
    this.mailMessage = mailMessage;
    return this;
  }

   /**
   * Get mailMessage
   * @return mailMessage
  **/
  @Schema(description = "")
  public MailMessage getMailMessage() {
    return mailMessage;
  }

  public void setMailMessage(MailMessage mailMessage) {
    this.mailMessage = mailMessage;
  }

  public UpdateMessageRequest isDraft(Boolean isDraft) {
    this.isDraft = isDraft;
    return this;
  }

   /**
   * Get isDraft
   * @return isDraft
  **/
  @Schema(example = "false", description = "")
  public Boolean isIsDraft() {
    // Returns the Boolean wrapper, so null stands for an unset flag rather than false; the getter
    // keeps the is-prefix form, hence the name isIsDraft.
    return isDraft;
  }

  public void setIsDraft(Boolean isDraft) {
    this.isDraft = isDraft;
  }

  public UpdateMessageRequest emailProvider(String emailProvider) {
    this.emailProvider = emailProvider;
    return this;
  }

   /**
   * Get emailProvider
   * @return emailProvider
  **/
  @Schema(description = "")
  public String getEmailProvider() {
    return emailProvider;
  }

  public void setEmailProvider(String emailProvider) {
    this.emailProvider = emailProvider;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing with getClass instead of instanceof means a subclass instance never equals an
    // UpdateMessageRequest, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UpdateMessageRequest updateMessageRequest = (UpdateMessageRequest) o;
    return Objects.equals(this.partyDetails, updateMessageRequest.partyDetails) &&
        Objects.equals(this.mailMessage, updateMessageRequest.mailMessage) &&
        Objects.equals(this.isDraft, updateMessageRequest.isDraft) &&
        Objects.equals(this.emailProvider, updateMessageRequest.emailProvider);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, so equal objects always have equal hash
    // codes. Changing a field after the object is put in a hash-based collection changes its hash.
    return Objects.hash(partyDetails, mailMessage, isDraft, emailProvider);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class UpdateMessageRequest {\n");
    
    sb.append("    partyDetails: ").append(toIndentedString(partyDetails)).append("\n");
    sb.append("    mailMessage: ").append(toIndentedString(mailMessage)).append("\n");
    sb.append("    isDraft: ").append(toIndentedString(isDraft)).append("\n");
    sb.append("    emailProvider: ").append(toIndentedString(emailProvider)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Only continuation lines are indented: "a\nb" becomes "a\n    b", so a nested object's own
    // lines sit four spaces deeper under its field label.
    return o.toString().replace("\n", "\n    ");
  }
}
