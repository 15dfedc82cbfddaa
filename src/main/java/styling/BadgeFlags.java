/*
 * False when the badge has no styling. Otherwise it is an exact, case-sensitive match of the
 * corner style.
 */
package styling;

import badges.Badge;

/**
 * Questions about a badge's styling.
 */
public final class BadgeFlags {
    private BadgeFlags() {
    }

    public static boolean hasCornerStyle(Badge badge, String cornerStyle) {
        return badge.styling != null && cornerStyle.equals(badge.styling.cornerStyle);
    }
}
