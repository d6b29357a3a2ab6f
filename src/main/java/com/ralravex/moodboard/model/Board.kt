/*
 * Stores each board as a row in the Room table "boards", with its elements kept as one JSON string
 * and timestamp converters nested inside.
 */
package com.ralravex.moodboard.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverter

/**
 * An id of 0 lets Room generate the key on insert.
 */
@Entity(tableName = "boards")
data class Board(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val name: String,
    val width: Int = 1080,
    val height: Int = 1920,
    val elementsJson: String = "[]",
    val presetName: String = "",
    val backgroundColor: Int = 0xFF0A0A0F.toInt(),
    val thumbnailPath: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
) {
    class Converters {
        // A missing timestamp falls back to the current time
        @TypeConverter
        fun fromTimestamp(value: Long?): Long = value ?: System.currentTimeMillis()

        /**
         * Writes the timestamp unchanged, so only reading can alter a value.
         */
        @TypeConverter
        fun toTimestamp(value: Long): Long = value
    }
}
