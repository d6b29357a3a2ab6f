/*
 * Describes one item placed on a board and turns a list of items into a JSON array string and
 * back, one object per element carrying every field, so a whole board's contents fit in one
 * string.
 */
package com.ralravex.moodboard.model

import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/**
 * One item placed on a board, in board coordinates. Swatches and shapes leave text and textSize at
 * their defaults.
 */
data class BoardElement(
    val id: String = UUID.randomUUID().toString(),
    val type: ElementType,
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float,
    val colorValue: Int,
    val text: String = "",
    val textSize: Float = 32f
) {
    /**
     * The JSON stores these constant names, so renaming a constant makes earlier JSON fail to
     * load.
     */
    enum class ElementType { COLOR_SWATCH, SHAPE, TEXT }

    companion object {
        /**
         * Floats are written as doubles because JSONObject has no float overload; widening is
         * exact, so 2.25f becomes 2.25 and reads back as 2.25f, and the round trip gives equal
         * elements, ids included.
         */
        fun serializeList(elements: List<BoardElement>): String {
            val array = JSONArray()
            for (e in elements) {
                array.put(
                    JSONObject()
                        .put("id", e.id)
                        .put("type", e.type.name)
                        .put("x", e.x.toDouble())
                        .put("y", e.y.toDouble())
                        .put("width", e.width.toDouble())
                        .put("height", e.height.toDouble())
                        .put("colorValue", e.colorValue)
                        .put("text", e.text)
                        .put("textSize", e.textSize.toDouble())
                )
            }
            return array.toString()
        }

        /**
         * Every field is read with a throwing getter, so a missing key or wrong type raises
         * JSONException and an unknown type name makes valueOf throw IllegalArgumentException;
         * "[]" gives an empty list.
         */
        fun deserializeList(json: String): List<BoardElement> {
            val array = JSONArray(json)
            return (0 until array.length()).map { i ->
                val o = array.getJSONObject(i)
                BoardElement(
                    id = o.getString("id"),
                    type = ElementType.valueOf(o.getString("type")),
                    x = o.getDouble("x").toFloat(),
                    y = o.getDouble("y").toFloat(),
                    width = o.getDouble("width").toFloat(),
                    height = o.getDouble("height").toFloat(),
                    colorValue = o.getInt("colorValue"),
                    text = o.getString("text"),
                    textSize = o.getDouble("textSize").toFloat()
                )
            }
        }
    }
}
