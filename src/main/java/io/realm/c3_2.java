/*
 * Declares the four accessors G, ac, t7 and Q2 that b3_2 overrides.
 */
package io.realm;

import model.DetailTabConfig;
import model.DetailTabTab;

public interface c3_2 {
    DetailTabConfig G();
    void Q2(RealmList<DetailTabTab> value);
    void ac(DetailTabConfig value);
    RealmList<DetailTabTab> t7();
}
