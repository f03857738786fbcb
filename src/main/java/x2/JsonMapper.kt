/*
 * Gson wrapper that turns objects into JSON and back by class.
 */
package x2

import com.google.gson.Gson

class JsonMapper {
    private val gson = Gson()

    fun toJson(value: Any?) = gson.toJson(value)

    fun <T> fromJson(json: String, type: Class<T>): T = gson.fromJson(json, type)
}
