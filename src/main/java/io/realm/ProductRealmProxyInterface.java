/*
 * Declares accessors for a product's title, code, priority, count, a RealmList of Step objects and
 * a Product link, read through getProduct and written through setItem.
 */
package io.realm;

import model.Product;
import model.Step;

public interface ProductRealmProxyInterface {
  public RealmList<Step> getSteps();
  public Product getProduct();
  public void setSteps(RealmList<Step> steps);
  public String getTitle();
  public void setTitle(String title);
  public String getCode();
  public void setCode(String code);
  public void setPriority(int priority);
  public void setItem(Product item);
  public int getPriority();
  public void setCount(int count);
  public int getCount();
}
