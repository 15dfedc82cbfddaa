// Stands for the Storefront GraphQL client: turns the HTTP answer into a GraphQL response, its
// data built by the given factory and its errors as ScriptError.
package app.graphql

import app.annotation.CustomerAccessRequest
import app.annotation.ScriptError
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import http.Response2
import java.io.IOException
import storefront.ApiResponse
import storefront.GraphError

class ResponseParser<T : CustomerAccessRequest<T>>(private val dataFactory: (JsonObject) -> T) {

    /**
     * Throws GraphError for an HTTP failure, an unreadable body or a body that is not a GraphQL
     * response.
     */
    fun parse(response: Response2): ApiResponse<T> {
        val text = try {
            response.string()
        } catch (e: IOException) {
            throw GraphError.NetworkError("Failed to read GraphQL http response", e)
        }
        if (!response.isSuccessful) {
            throw GraphError.HttpError(response.code, response.message ?: text)
        }
        val json = try {
            JsonParser.parseString(text)
        } catch (e: JsonParseException) {
            throw GraphError.ParseError("Failed to parse GraphQL http response", e)
        }
        if (!json.isJsonObject) {
            throw GraphError.ParseError("GraphQL response is not an object: $text", null)
        }
        val body = json.asJsonObject
        val errors = ArrayList<ScriptError>()
        val errorsJson = body.get("errors")
        if (errorsJson != null && errorsJson.isJsonArray) {
            for (error in errorsJson.asJsonArray) {
                if (error.isJsonObject) {
                    errors.add(ScriptError(error.asJsonObject))
                }
            }
        }
        val dataJson = body.get("data")
        val data = if (dataJson != null && dataJson.isJsonObject) {
            try {
                dataFactory(dataJson.asJsonObject)
            } catch (e: RuntimeException) {
                throw GraphError.ParseError("Failed to read GraphQL response data", e)
            }
        } else {
            null
        }
        if (data == null && errors.isEmpty()) {
            throw GraphError.ParseError("GraphQL response has neither data nor errors", null)
        }
        return ApiResponse(data, errors)
    }
}
