/*
 * Holds the editable state of one mood board for the UI: canvas size, background color, element
 * list, selection and preset, each exposed read-only as LiveData over a private mutable field.
 * Adding, removing and clearing elements first snapshot the list into a bounded undo stack, and
 * undo and redo swap snapshots between two stacks while refreshing the canUndo and canRedo flags.
 * Saving, loading and share-bitmap rendering run in viewModelScope through the repository taken
 * from the application object. They report back through one-shot save and share LiveData that the
 * UI resets with the clear methods.
 */
package com.ralravex.moodboard.ui.board

import android.app.Application
import android.graphics.Bitmap

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.ralravex.moodboard.MoodBoardApp
import com.ralravex.moodboard.data.BoardRepository
import com.ralravex.moodboard.model.AestheticPreset
import com.ralravex.moodboard.model.BoardElement

import kotlinx.coroutines.launch

class BoardViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The cast throws if the running Application is not MoodBoardApp, so construction requires
     * that application class.
     */
    private val repository: BoardRepository =
        (application as MoodBoardApp).repository

    // Board canvas size
    private val _boardWidth = MutableLiveData(1080)
    val boardWidth: LiveData<Int> = _boardWidth

    private val _boardHeight = MutableLiveData(1920)
    val boardHeight: LiveData<Int> = _boardHeight

    private val _backgroundColor = MutableLiveData(0xFF0A0A0F.toInt())
    val backgroundColor: LiveData<Int> = _backgroundColor

    // All elements on the board
    private val _elements = MutableLiveData<List<BoardElement>>(emptyList())
    val elements: LiveData<List<BoardElement>> = _elements

    // Currently selected element
    private val _selectedElement = MutableLiveData<BoardElement?>()
    val selectedElement: LiveData<BoardElement?> = _selectedElement

    // Current preset
    private val _currentPreset = MutableLiveData(AestheticPreset.DEFAULT)
    val currentPreset: LiveData<AestheticPreset> = _currentPreset

    // Undo/Redo history
    private val undoStack = ArrayDeque<List<BoardElement>>()
    private val redoStack = ArrayDeque<List<BoardElement>>()
    /**
     * Caps the undo stack, so at most 50 undo steps are kept.
     */
    private val maxHistorySize = 50

    // UI events
    private val _canUndo = MutableLiveData(false)
    val canUndo: LiveData<Boolean> = _canUndo

    private val _canRedo = MutableLiveData(false)
    val canRedo: LiveData<Boolean> = _canRedo

    private val _saveEvent = MutableLiveData<SaveResult?>()
    val saveEvent: LiveData<SaveResult?> = _saveEvent

    private val _shareEvent = MutableLiveData<Bitmap?>()
    val shareEvent: LiveData<Bitmap?> = _shareEvent

    /**
     * newBoard resets this to 0L; after a successful save it holds the id the repository returned,
     * which is passed back on the next save.
     */
    private var currentBoardId: Long = 0L
    private var currentBoardName: String = ""

    /**
     * Delivered once per save through saveEvent; Error carries the exception message, or a fixed
     * fallback text when the message is null.
     */
    sealed class SaveResult {
        data class Success(val id: Long, val name: String) : SaveResult()
        data class Error(val message: String) : SaveResult()
    }

    // ==================== Preset ====================

    fun applyPreset(preset: AestheticPreset) {
        // Changing the preset records no undo snapshot and leaves the elements untouched.
        _currentPreset.value = preset
        _backgroundColor.value = preset.backgroundColor
    }

    // ==================== Element Management ====================

    fun addElement(element: BoardElement) {
        // The snapshot is taken before the change, so undo restores the list as it was before this
        // add.
        pushUndoState()
        // Building a new list rather than mutating the current one means LiveData emits a distinct
        // list instance.
        val current = (_elements.value ?: emptyList()).toMutableList()
        current.add(element)
        _elements.value = current
    }

    fun removeElement(elementId: String) {
        pushUndoState()
        val current = (_elements.value ?: emptyList()).toMutableList()
        // Removes every element with this id; the snapshot above is pushed even when nothing
        // matches.
        current.removeAll { it.id == elementId }
        _elements.value = current
        if (_selectedElement.value?.id == elementId) {
            _selectedElement.value = null
        }
    }

    /**
     * No undo snapshot is taken here; pushUndoState is public, so a caller can snapshot before a
     * run of updates.
     */
    fun updateElement(updated: BoardElement) {
        val current = (_elements.value ?: emptyList()).toMutableList()
        val index = current.indexOfFirst { it.id == updated.id }
        // An unknown id leaves the list unchanged, though the selection check below still runs.
        if (index != -1) {
            current[index] = updated
            _elements.value = current
        }
        // Keeps the selection pointing at the new instance so observers of selectedElement see the
        // updated values.
        if (_selectedElement.value?.id == updated.id) {
            _selectedElement.value = updated
        }
    }

    fun selectElement(element: BoardElement?) {
        _selectedElement.value = element
    }

    // ==================== Undo/Redo ====================

    fun pushUndoState() {
        // Each element is copied, so later replacements in the live list do not alter the stored
        // snapshot.
        val currentState = _elements.value?.map { it.copy() } ?: emptyList()
        undoStack.addLast(currentState)
        // On the 51st push the oldest snapshot is dropped.
        if (undoStack.size > maxHistorySize) {
            undoStack.removeFirst()
        }
        // Any new edit discards redo history.
        redoStack.clear()
        _canUndo.value = undoStack.isNotEmpty()
        _canRedo.value = false
    }

    fun undo() {
        if (undoStack.isEmpty()) return
        // The current list goes onto the redo stack before restoring: after adding A to an empty
        // board and undoing, undo holds nothing and redo holds [A].
        val currentState = _elements.value?.map { it.copy() } ?: emptyList()
        redoStack.addLast(currentState)
        val previousState = undoStack.removeLast()
        _elements.value = previousState
        _canUndo.value = undoStack.isNotEmpty()
        _canRedo.value = redoStack.isNotEmpty()
    }

    fun redo() {
        if (redoStack.isEmpty()) return
        val currentState = _elements.value?.map { it.copy() } ?: emptyList()
        // Mirrors undo: the current list moves to the undo stack so a later undo can return to it.
        undoStack.addLast(currentState)
        val nextState = redoStack.removeLast()
        _elements.value = nextState
        _canUndo.value = undoStack.isNotEmpty()
        _canRedo.value = redoStack.isNotEmpty()
    }

    // ==================== Board Operations ====================

    fun clearBoard() {
        // Unlike newBoard, clearing can be undone.
        pushUndoState()
        _elements.value = emptyList()
        _selectedElement.value = null
    }

    /**
     * Canvas size, background color and preset are left as they were; only elements, selection,
     * board identity and history are reset.
     */
    fun newBoard() {
        _elements.value = emptyList()
        _selectedElement.value = null
        currentBoardId = 0L
        currentBoardName = ""
        undoStack.clear()
        redoStack.clear()
        _canUndo.value = false
        _canRedo.value = false
    }

    fun saveBoard(name: String) {
        // Values are read before launching, so the save uses the state at the moment of the call.
        val elements = _elements.value ?: emptyList()
        val width = _boardWidth.value ?: 1080
        val height = _boardHeight.value ?: 1920
        val bgColor = _backgroundColor.value ?: 0xFF0A0A0F.toInt()
        val preset = _currentPreset.value?.name ?: ""

        viewModelScope.launch {
            try {
                val boardId = repository.saveBoard(
                    name,
                    elements,
                    width,
                    height,
                    bgColor,
                    preset,
                    currentBoardId
                )
                // These are updated only on success; a failed save leaves the previous id and
                // name.
                currentBoardId = boardId
                currentBoardName = name
                _saveEvent.value = SaveResult.Success(boardId, name)
            } catch (e: Exception) {
                _saveEvent.value = SaveResult.Error(e.message ?: "Save failed")
            }
        }
    }

    fun loadBoard(boardId: Long) {
        viewModelScope.launch {
            // A null result ends silently and leaves the current board untouched.
            val result = repository.loadBoard(boardId) ?: return@launch
            val (board, elements) = result

            _boardWidth.value = board.width
            _boardHeight.value = board.height
            _backgroundColor.value = board.backgroundColor
            // The board's own preset comes back too, so a later save keeps it.
            (AestheticPreset.BUILT_IN + AestheticPreset.PREMIUM).find { it.name == board.presetName }
                ?.let { _currentPreset.value = it }
            // If no built-in or premium preset matches the stored name, the preset from before the
            // load stays in place.
            _elements.value = elements
            _selectedElement.value = null
            currentBoardId = board.id
            currentBoardName = board.name

            // A loaded board starts with empty history, so undo cannot return to the previous
            // board.
            undoStack.clear()
            redoStack.clear()
            _canUndo.value = false
            _canRedo.value = false
        }
    }

    fun prepareShare() {
        val elements = _elements.value ?: emptyList()
        val width = _boardWidth.value ?: 1080
        val height = _boardHeight.value ?: 1920
        val bgColor = _backgroundColor.value ?: 0xFF0A0A0F.toInt()

        viewModelScope.launch {
            try {
                val bitmap = repository.getShareBitmap(elements, width, height, bgColor)
                _shareEvent.value = bitmap
            } catch (e: Exception) {
                // Failure emits null, the same value clearShareEvent sets, so observers see no
                // difference between a failure and a reset.
                _shareEvent.value = null
            }
        }
    }

    /**
     * LiveData replays its last value to new observers, so resetting stops a save result from
     * being handled twice.
     */
    fun clearSaveEvent() {
        _saveEvent.value = null
    }

    fun clearShareEvent() {
        _shareEvent.value = null
    }

    fun notifyElementsChanged() {
        // Reassigning the same list makes observers run again without changing content or undo
        // history.
        _elements.value = _elements.value
    }
}
