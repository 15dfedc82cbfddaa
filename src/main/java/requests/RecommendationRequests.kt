package requests

// The query of a product's recommendations: productRecommendations(productId:"..."){...}.

typealias RecommendationsQuery = app.adapters.ReviewCallback
