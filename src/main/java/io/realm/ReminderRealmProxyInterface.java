/*
 * Declares accessors for a reminder's note, color, label and a nullable boxed Boolean done flag.
 */
package io.realm;

public interface ReminderRealmProxyInterface {
  public Boolean getDone();
  public String getNote();
  public void setNote(String note);
  public void setDone(Boolean done);
  public void setColor(String color);
  public String getColor();
  public String getLabel();
  public void setLabel(String label);
}
