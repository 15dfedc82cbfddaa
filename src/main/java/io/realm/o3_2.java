/*
 * Declares ten getter and setter pairs under the names n3_2 overrides; by parameter name, d sets
 * title and c0 sets bodyHtml, which are the columns n3_2 writes them to.
 */
package io.realm;

import java.util.Date;

/**
 * Field accessors of the FooterElement model.
 */
public interface o3_2 {

  String a();

  void b(String id);

  String q();

  void r(String applicationId);

  String I();

  void H(String applicationVersionId);

  String J();

  void d(String title);

  Date i();

  void m(Date createDate);

  String S();

  void T(String link);

  Long k1();

  void o4(Long shopifyPageId);

  String c();

  void c0(String bodyHtml);

  Date j();

  void k(Date updateDate);

  Boolean l();

  void o(Boolean active);
}
