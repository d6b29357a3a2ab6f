package com.ralravex.moodboard.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralravex.moodboard.model.Board

/**
 * Blocking calls; BoardRepository runs them on Dispatchers.IO.
 */
@Dao
interface BoardDao {
    @Query("SELECT * FROM boards ORDER BY updatedAt DESC")
    fun getAllBoards(): LiveData<List<Board>>

    @Query("SELECT * FROM boards WHERE id = :id")
    fun getBoardById(id: Long): Board?

    // Replacing on conflict makes a save with an existing id update that row.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBoard(board: Board): Long

    @Delete
    fun deleteBoard(board: Board)

    @Query("SELECT COUNT(*) FROM boards")
    fun getBoardCount(): Int
}
