package com.ralravex.moodboard

import android.app.Application
import com.ralravex.moodboard.data.BoardRepository

class MoodBoardApp : Application() {
    /** Made once, on first use, and shared by the view models. */
    val repository: BoardRepository by lazy { BoardRepository(this) }
}
