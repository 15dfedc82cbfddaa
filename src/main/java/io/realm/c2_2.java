/*
 * Declares bodiless accessors: getters Q1, f and l; setters V3, g and g3.
 */
package io.realm;

public interface c2_2 {
    String Q1();
    void V3(boolean value);
    String f();
    void g(String value);
    void g3(String value);
    boolean l();
}
