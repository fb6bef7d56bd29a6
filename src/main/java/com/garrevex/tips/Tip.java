package com.garrevex.tips;

/**
 * One tip of the day: its id in the tips bundle, a title and the message.
 */
public class Tip {

  private String id;
  private String title;
  private String message;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  /**
   * Null fields show as the word null, so a new tip prints as Tip[null: null - null].
   */
  @Override
  public String toString() {
    return "Tip[" + id + ": " + title + " - " + message + "]";
  }
}
