/*
 * Orders Category objects by name, lowercasing both names and comparing them with the comparator
 * obtained from b_2.a. A non-Category argument throws ClassCastException, and a null name throws
 * NullPointerException.
 */
package app.callbacks2;

import model.Category;

import java.util.Comparator;

public final class CaseInsensitiveNameComparator implements Comparator {

	public static final CaseInsensitiveNameComparator INSTANCE = new CaseInsensitiveNameComparator();

	@Override
	public final int compare(Object arg0, Object arg1) {
		Category first = (Category) arg0;
		Category second = (Category) arg1;
		return androidx.constraintlayout.motion.widget.b_2.a("", "")
				.compare(first.getName().toLowerCase(), second.getName().toLowerCase());
	}
}
