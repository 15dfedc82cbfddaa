/*
 * Declares accessors for a contact's first and last name, email, phone, street, city, zip, age,
 * and archived and favorite flags. favorite is a boxed Boolean that may be null, and address is a
 * link to an Upload object rather than a string.
 */
package io.realm;

import model.Upload;

public interface ContactRealmProxyInterface {
  public int getAge();
  public void setCity(String city);
  public void setFavorite(Boolean favorite);
  public Boolean getFavorite();
  public void setAddress(Upload address);
  public Upload getAddress();
  public void setPhone(String phone);
  public String getPhone();
  public String getCity();
  public void setArchived(boolean archived);
  public void setZip(String zip);
  public boolean isArchived();
  public String getFirstName();
  public void setFirstName(String firstName);
  public String getLastName();
  public void setLastName(String lastName);
  public String getZip();
  public String getEmail();
  public void setAge(int age);
  public String getStreet();
  public void setStreet(String street);
  public void setEmail(String email);
}
