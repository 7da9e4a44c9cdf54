package viewstate

import org.json.JSONObject

object ViewStateJson {
    /** A view's state as JSON, starting from its position and size. */
    @JvmStatic
    fun create(x: Int, y: Int, width: Int, height: Int): JSONObject =
        JSONObject().put("x", x).put("y", y).put("width", width).put("height", height)
}
