/*
 * Declares accessors without bodies: getters with no arguments returning String, Boolean, Integer,
 * Date, Upload or RealmList<ShowcaseChild>, and setters taking one value of those same types. The
 * names do not show which getter pairs with which setter; only an implementing class ties a name
 * to a stored field. For example, me returns RealmList<ShowcaseChild> and B8 accepts one, X3
 * returns Upload and Ja accepts one, and Date is read by i and j and written by k and m.
 */
package io.realm;

import java.util.Date;

import model.ShowcaseChild;
import model.Upload;

public interface b6_2 {
    Integer A();
    void B(Integer value);
    Boolean B1();
    void B8(RealmList<ShowcaseChild> value);
    Boolean C5();
    String D8();
    void Db(String value);
    void E3(Boolean value);
    String F6();
    void G0(String value);
    Boolean G7();
    void H(String value);
    String H0();
    String I();
    void Id(Boolean value);
    void Ja(Upload value);
    Integer Jc();
    void K2(Boolean value);
    Boolean K5();
    void K7(String value);
    Boolean Ka();
    void L6(Boolean value);
    void Ma(Boolean value);
    String N0();
    String Oa();
    void Sa(String value);
    Boolean U3();
    void U8(String value);
    void V0(String value);
    Upload X3();
    String a();
    void a1(String value);
    Boolean a2();
    Boolean a9();
    void b(String value);
    String b3();
    Boolean b9();
    String ba();
    String c();
    void d(String value);
    void d4(Integer value);
    String dd();
    String f();
    void f6(Boolean value);
    String f8();
    void g(String value);
    String gd();
    String h2();
    Date i();
    Date j();
    void k(Date value);
    void k2(Boolean value);
    Boolean k9();
    void ke(String value);
    Boolean l();
    void l7(String value);
    void m(Date value);
    RealmList<ShowcaseChild> me();
    void nd(Boolean value);
    void o(Boolean value);
    String o0();
    String pc();
    String q();
    void qe(String value);
    void r(String value);
    void r4(String value);
    void ra(String value);
    void re(Boolean value);
    String s();
    void t(String value);
    void v4(String value);
    void v8(String value);
    void x1(Boolean value);
    String xa();
}
