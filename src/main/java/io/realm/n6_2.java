package io.realm;

/**
 * Field accessors of a Realm model class.
 */
public interface n6_2 {

  String Q8();

  /**
   * The parameter name does not match every getter here, so pair accessors by their
   * implementation.
   */
  void K9(String styleBackgroundColor);

  String ab();

  String Uc();

  void vb(String styleBorderColor);

  Integer Eb();

  void u1(Integer styleBorderWidth);

  Double n9();

  /**
   * Takes a Double while u1 takes an Integer for a parameter of the same name.
   */
  void Pd(Double styleBorderWidth);

  void M9(String styleForegroundColor);
}
