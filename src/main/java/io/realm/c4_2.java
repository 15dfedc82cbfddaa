/*
 * Declares bodiless getters and setters over strings, booleans, boxed numbers, dates, a Location,
 * and RealmLists of Attachment, Comment, Upload, Group, Media, Photo, CartItem, VariantType and
 * String. Both primitive boolean and boxed Boolean appear, so boxed getters such as Vc may return
 * null while primitive ones such as Z cannot. Several list types have two getters and two setters:
 * Upload lists are returned by a0 and y0 and accepted by P and m0, Group lists are returned by R6
 * and tb and accepted by d7 and j9, and String lists are returned by U and y3 and accepted by Q
 * and lc. Double and Integer likewise each have two getters and two setters.
 */
package io.realm;

import com.belrito.base.model.Media;

import java.util.Date;

import model.Attachment;
import model.CartItem;
import model.Comment;
import model.Group;
import model.Location;
import model.Photo;
import model.Upload;
import model.VariantType;

public interface c4_2 {
    void A2(String value);
    RealmList<Attachment> B0();
    void B2(String value);
    String C0();
    String E1();
    void E2(boolean value);
    void F0(RealmList<Comment> value);
    Integer Gd();
    void Hd(boolean value);
    void J1(String value);
    String J8();
    String K();
    Double L2();
    void Lb(Double value);
    void Ld(Integer value);
    void M(String value);
    void N(String value);
    String O();
    void P(RealmList<Upload> value);
    void Q(RealmList<String> value);
    void Q0(String value);
    String R5();
    RealmList<Group> R6();
    void Rb(String value);
    void Ta(String value);
    boolean Tb();
    void Tc(String value);
    RealmList<String> U();
    void V6(RealmList<Media> value);
    Boolean Vc();
    void W(boolean value);
    String W2();
    boolean Z();
    void Z8(String value);
    void Zb(RealmList<Photo> value);
    String a();
    RealmList<Upload> a0();
    void a4(String value);
    void aa(Boolean value);
    void b(String value);
    void b2(String value);
    Integer be();
    void c1(String value);
    void c3(boolean value);
    void c5(String value);
    String cc();
    void d7(RealmList<Group> value);
    void e(String value);
    void e0(Location value);
    void e5(String value);
    boolean e9();
    void ec(Boolean value);
    String f0();
    void f4(String value);
    String f7();
    String fe();
    String g5();
    boolean g9();
    String h();
    Date i();
    String i5();
    void i7(String value);
    Boolean ib();
    Date j();
    void j9(RealmList<Group> value);
    void k(Date value);
    Boolean l();
    void l1(RealmList<Attachment> value);
    void l8(Integer value);
    void lc(RealmList<String> value);
    void m(Date value);
    void m0(RealmList<Upload> value);
    void m1(RealmList<CartItem> value);
    String ma();
    String n();
    String n0();
    Double na();
    void o(Boolean value);
    void o7(String value);
    void p(String value);
    RealmList<Comment> p1();
    void q4(String value);
    RealmList<Media> qa();
    Location r0();
    void rb(Double value);
    String s();
    RealmList<CartItem> s0();
    String s3();
    RealmList<Photo> s4();
    String sb();
    void t(String value);
    RealmList<Group> tb();
    void wa(RealmList<VariantType> value);
    String we();
    String x0();
    RealmList<Upload> y0();
    RealmList<String> y3();
    RealmList<VariantType> z5();
}
