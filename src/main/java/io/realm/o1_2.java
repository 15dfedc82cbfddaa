/*
 * Declares accessor signatures for one large Realm model, mixing primitives, boxed values,
 * strings, single links to other models and RealmList collections. Boxed Boolean, Integer and Long
 * methods can carry null, while the boolean and long ones cannot. Getters take no argument and
 * setters take one value. Most getters and setters are declared apart from each other, so a pair
 * is found by its value type rather than by its position.
 */
package io.realm;

import model.ApplicationMessage;
import model.AutomatedDiscountCode;
import model.Cart;
import model.ClearCache;
import model.ForceUpdateInfo;
import model.InstalmentConfig;
import model.MarketPermission;
import model.Notification;
import model.PaymentOption;
import model.StripeAccount;
import model.VendorMetafield;

/**
 * Field accessors of a Realm model class.
 */
public interface o1_2 {

  String T8();

  String W7();

  Boolean Z3();

  String q();

  void j2(String id);

  void pb(Integer applicationId);

  void c9(Boolean applicationLocales);

  Boolean A4();

  Boolean Ad();

  Boolean F5();

  Boolean U6();

  String y4();

  void i4(String accountLanguage);

  String Q7();

  Boolean L5();

  /**
   * The only setter taking RealmList<ApplicationMessage>; ha() is the only getter returning that
   * type.
   */
  void zc(RealmList<ApplicationMessage> animations);

  void ya(Integer appLocaleId);

  Boolean N8();

  void Ub(boolean enableScreenshots);

  void U4(String customerId);

  String Ga();

  void Fd(Boolean isArchived);

  Boolean q7();

  void td(InstalmentConfig shopifyMoneyFormats);

  boolean kb();

  void Ra(MarketPermission widgets);

  boolean r6();

  void u0(String sortCollectionBy);

  Integer lb();

  void d8(String systemCollectionId);

  String P0();

  void vc(ClearCache metafieldProductEnabledPrice);

  Boolean Sb();

  String sa();

  void w3(VendorMetafield metafieldProductEnabledVendor);

  void w4(Boolean preferScrolling);

  void d9(boolean isPosSelected);

  Boolean u2();

  void md(Boolean hasLocaleDefaultTimezone);

  Boolean r7();

  Integer l9();

  ClearCache B7();

  void b5(Boolean androidVersion10Support);

  String gb();

  void X7(String appLocale);

  void p3(ForceUpdateInfo androidBackButtonBehavior);

  /**
   * Rd() and ce(long) are the only long-typed getter and setter, so unlike D1() and x4(Long) they
   * cannot hold null.
   */
  long Rd();

  ForceUpdateInfo z2();

  String fd();

  void za(Boolean isCoreDataPopulated);

  void A1(String tabBarItems);

  /**
   * Cart is a single linked object; r8() is the only getter returning it.
   */
  void Na(Cart orientationLock);

  boolean h9();

  void p5(boolean multiCollectionFilterEnabled);

  void Fb(Boolean multiFactorAuthenticationEnabled);

  Cart r8();

  void n7(String shopifyShopId);

  void F4(StripeAccount stripeAccount);

  void y8(String pointofsaleurl);

  void P6(Boolean value);

  StripeAccount h7();

  boolean H6();

  InstalmentConfig M8();

  Boolean c7();

  void G9(String customerLookupAccessToken);

  RealmList<ApplicationMessage> ha();

  Boolean jd();

  void y5(Boolean showYotpoReviews);

  Boolean H8();

  Boolean G8();

  void m8(Boolean hideRedirectUrl);

  RealmList<AutomatedDiscountCode> w2();

  /**
   * RealmList<String> holds plain strings rather than linked objects; Ce() is the getter of that
   * type.
   */
  void C1(RealmList<String> additionalApis);

  void B6(Boolean androidVersion9Support);

  String g7();

  Boolean L3();

  void J5(RealmList<Notification> navigationTabItems);

  void h5(Boolean useShopifyBranding);

  RealmList<PaymentOption> gc();

  Boolean Z6();

  RealmList<Notification> V9();

  boolean B3();

  RealmList<String> Ce();

  void D4(String value);

  void H7(String value);

  void W4(Integer countryCode);

  void E5(Boolean enableTabBarBorder);

  void x4(Long productMain);

  void fa(Boolean value);

  void I5(boolean originalProductImageEnabled);

  Boolean tc();

  void xb(Boolean value);

  void Nc(RealmList<PaymentOption> templateSubscriptionViewAccentItem);

  void ce(long value);

  void ad(Boolean defaultCurrencyCode);

  Boolean ea();

  Long D1();

  void O3(Boolean value);

  Boolean S5();

  MarketPermission T4();

  VendorMetafield T5();

  void V7(Boolean value);

  void W8(boolean value);

  String W9();

  void Z1(Boolean value);

  Integer n6();

  void r(String value);

  /**
   * t6 and w2() are the only setter and getter using RealmList<AutomatedDiscountCode>.
   */
  void t6(RealmList<AutomatedDiscountCode> value);

  String t8();

  void z4(Boolean value);
}
