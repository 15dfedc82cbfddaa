package pagequeries

// The query of one page by its handle: page(handle:"..."){body,handle,title,onlineStoreUrl}.

typealias PageByHandleQuery = app.dispatch2.TaskCallback
