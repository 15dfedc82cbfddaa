/*
 * Declares accessors for a document's id, name, descr, url, documentType, isActive flag and
 * product link, plus throwOnPrimaryKeyChange taking a document id.
 */
package io.realm;

import model.Product;

public interface DocumentRealmProxyInterface {
  public void throwOnPrimaryKeyChange(int documentId);
  public String getDocumentType();
  public Product getProduct();
  public void setIsActive(boolean isActive);
  public String getDescr();
  public void setName(String name);
  public String getName();
  public void setProduct(Product product);
  public void setDescr(String descr);
  public int id();
  public String getUrl();
  public void setUrl(String url);
  public void setDocumentType(String documentType);
  public boolean isActive();
}
