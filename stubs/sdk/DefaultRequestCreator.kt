// Stand-in for the Facebook SDK's Graph request creator (com.facebook.GraphRequestCreator and its
// default implementation): a POST of a graph object through com.facebook.GraphRequest.
package sdk

import com.facebook.AccessToken
import com.facebook.GraphRequest
import org.json.JSONObject

interface RequestCreator {
    fun createPostRequest(accessToken: AccessToken?, publishUrl: String, publishParams: JSONObject?, callback: GraphRequest.b_2?): GraphRequest
}

class DefaultRequestCreator : RequestCreator {
    override fun createPostRequest(accessToken: AccessToken?, publishUrl: String, publishParams: JSONObject?, callback: GraphRequest.b_2?): GraphRequest =
        GraphRequest.j.i(accessToken, publishUrl, publishParams, callback)
}
