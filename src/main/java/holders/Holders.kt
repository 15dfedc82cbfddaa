package holders

// The shared flag of the product page services, in refs.

typealias BooleanHolder = refs.BooleanHolder
