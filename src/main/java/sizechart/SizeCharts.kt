package sizechart

// A size chart of the size chart integration, as the product page names it.

typealias BadgeInfo = catalog.SizeChart
