package com.belrito.theme5.fragment

import java.util.Locale

/**
 * Upper case in the device's language, e.g. "favorites" gives "FAVORITES" (and "FAVORİTES" on a
 * Turkish device), as the list's titles and buttons show it.
 */
internal fun String.toUpperCase(): String = uppercase(Locale.getDefault())
