/*
 * Declares the Room database for Board rows, using Board's converters for its column types, and
 * hands out a single lazily built instance per process.
 */
package com.ralravex.moodboard.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.ralravex.moodboard.model.Board

@Database(entities = [Board::class], version = 1, exportSchema = false)
@TypeConverters(Board.Converters::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun boardDao(): BoardDao

    companion object {
        /**
         * Volatile lets threads that read outside the lock see a finished instance; the second
         * null check inside synchronized stops two racing first callers from each building a
         * database.
         */
        @Volatile
        private var instance: AppDatabase? = null

        /** One database per process. */
        fun getInstance(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                // The application context is passed so that no activity given as the context is
                // held for the life of the process.
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "moodboard.db"
                ).build().also { instance = it }
            }
    }
}
