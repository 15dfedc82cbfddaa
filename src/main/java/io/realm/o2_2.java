package io.realm;

import model.TabEntry;
import model.TabIcon;

/**
 * Field accessors of a Realm model class.
 */
public interface o2_2 {

  String i8();

  void T3(String tabBarIconInactivePath);

  TabIcon P2();

  /**
   * Primitive int, so the value is never null; ta sets it.
   */
  int Sc();

  void H3(TabIcon value);

  void ta(int value);

  /**
   * Replaces the list of tab entries that Bd returns.
   */
  void Ua(RealmList<TabEntry> list);

  RealmList<TabEntry> Bd();
}
