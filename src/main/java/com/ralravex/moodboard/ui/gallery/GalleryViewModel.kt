/*
 * Exposes the repository's board list and deletes boards on viewModelScope. The outcome of a
 * delete is published as a nullable event: true on success, false if the repository throws, and
 * null once the observer has handled it and called clearDeleteEvent.
 */
package com.ralravex.moodboard.ui.gallery

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralravex.moodboard.MoodBoardApp
import com.ralravex.moodboard.data.BoardRepository
import com.ralravex.moodboard.model.Board
import kotlinx.coroutines.launch

class GalleryViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Works only if the application class is MoodBoardApp; otherwise the cast throws.
     */
    private val repository: BoardRepository =
        (application as MoodBoardApp).repository

    val allBoards = repository.allBoards

    private val _deleteEvent = MutableLiveData<Boolean?>()
    val deleteEvent: LiveData<Boolean?> = _deleteEvent

    fun deleteBoard(board: Board) {
        viewModelScope.launch {
            try {
                repository.deleteBoard(board)
                _deleteEvent.value = true
            } catch (e: Exception) {
                _deleteEvent.value = false
            }
        }
    }

    fun clearDeleteEvent() {
        // Null marks the event as consumed, and the observer ignores null.
        _deleteEvent.value = null
    }
}
