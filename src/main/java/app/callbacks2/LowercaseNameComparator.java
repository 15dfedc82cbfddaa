/*
 * Sorts Category objects by lowercased name, using the comparator obtained from b_2.a.
 * SearchFilterRefreshRunnable2 uses its INSTANCE to order categories.
 */
package app.callbacks2;

import model.Category;

import java.util.Comparator;

public final class LowercaseNameComparator implements Comparator {

	public static final LowercaseNameComparator INSTANCE = new LowercaseNameComparator();

	@Override
	public final int compare(Object arg0, Object arg1) {
		Category o1 = (Category) arg0;
		Category o2 = (Category) arg1;
		return androidx.constraintlayout.motion.widget.b_2.a("", "").compare(o1.getName().toLowerCase(), o2.getName().toLowerCase());
	}
}
