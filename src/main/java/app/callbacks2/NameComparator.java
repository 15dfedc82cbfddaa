/*
 * Comparator that orders Category2 objects by lowercased name, passing the string comparison to a
 * comparator from a helper; INSTANCE is a shared instance.
 */
package app.callbacks2;

import model.Category2;

import java.util.Comparator;

public final class NameComparator implements Comparator {
    public static final NameComparator INSTANCE = new NameComparator();

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Category2 first = (Category2) obj;
        Category2 second = (Category2) obj2;
        return androidx.constraintlayout.motion.widget.b_2.a("", "").compare(first.getName().toLowerCase(), second.getName().toLowerCase());
    }
}
