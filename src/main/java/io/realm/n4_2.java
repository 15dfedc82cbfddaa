/*
 * Declares twenty accessors of one Realm model, all typed String or Integer; getters take nothing,
 * setters take one value, and Integer lets a value be null.
 */
package io.realm;

/**
 * Field accessors of a Realm model class.
 */
public interface n4_2 {

  String a();

  void b(String id);

  String n1();

  String n();

  Integer M6();

  void m4(String applicationVersionId);

  String L1();

  String L4();

  void p(String bundleId);

  void P4(String bundleUri);

  String D3();

  void I2(String bundleUri);

  void c6(String appCenter);

  String j3();

  void Q9(String campaignKey);

  void s5(Integer companyId);

  String jc();

  Integer B4();

  void pd(Integer languageId);

  void h0(String name);
}
