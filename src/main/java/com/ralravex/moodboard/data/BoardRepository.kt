package com.ralravex.moodboard.data

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import com.ralravex.moodboard.model.Board
import com.ralravex.moodboard.model.BoardElement
import com.ralravex.moodboard.util.CollageRenderer
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BoardRepository(private val context: Context) {

    private val dao = AppDatabase.getInstance(context).boardDao()
    private val renderer = CollageRenderer(context)

    val allBoards: LiveData<List<Board>> = dao.getAllBoards()

    /**
     * Save a board and its elements to the database.
     * Also generates and stores a thumbnail.
     */
    suspend fun saveBoard(
        name: String,
        elements: List<BoardElement>,
        width: Int = 1080,
        height: Int = 1920,
        backgroundColor: Int = 0xFF0A0A0F.toInt(),
        presetName: String = "",
        existingId: Long = 0
    ): Long = withContext(Dispatchers.IO) {
        val elementsJson = BoardElement.serializeList(elements)
        val thumbnailBitmap = renderer.renderThumbnail(elements, width, height, backgroundColor)
        val thumbnailPath = saveThumbnail(thumbnailBitmap, name)

        // An existingId of 0 marks a new board; otherwise createdAt is read from the stored row,
        // falling back to now when no row has that id.
        val existing = if (existingId != 0L) dao.getBoardById(existingId) else null
        val board = Board(
            id = existingId,
            name = name,
            width = width,
            height = height,
            elementsJson = elementsJson,
            presetName = presetName,
            backgroundColor = backgroundColor,
            thumbnailPath = thumbnailPath,
            // Preserve original creation date for updates
            createdAt = existing?.createdAt ?: System.currentTimeMillis(),
            updatedAt = System.currentTimeMillis()
        )

        dao.insertBoard(board).also {
            // A re-save replaces the stored row, so its previous thumbnail file is dropped after it.
            existing?.thumbnailPath?.takeIf { path -> path != thumbnailPath }?.let { path -> File(path).delete() }
        }
    }

    /**
     * Load a board and deserialize its elements.
     */
    suspend fun loadBoard(id: Long): Pair<Board, List<BoardElement>>? =
        withContext(Dispatchers.IO) {
            // Returns null for an unknown id before any JSON is parsed.
            val board = dao.getBoardById(id) ?: return@withContext null
            val elements = BoardElement.deserializeList(board.elementsJson)
            board to elements
        }

    /**
     * Delete a board and its thumbnail file.
     */
    suspend fun deleteBoard(board: Board) {
        withContext(Dispatchers.IO) {
            // A null path skips file removal; a failed delete only returns false, so the row is
            // still deleted.
            board.thumbnailPath?.let { path ->
                File(path).delete()
            }
            dao.deleteBoard(board)
        }
    }

    /**
     * Export the board as a full resolution PNG.
     */
    suspend fun exportAsPng(
        name: String,
        elements: List<BoardElement>,
        width: Int,
        height: Int,
        backgroundColor: Int
    ): File = withContext(Dispatchers.IO) {
        val bitmap = renderer.renderFull(elements, width, height, backgroundColor)
        renderer.saveBitmapToPng(bitmap, name)
    }

    /**
     * Render the board as a shareable bitmap.
     */
    suspend fun getShareBitmap(
        elements: List<BoardElement>,
        width: Int,
        height: Int,
        backgroundColor: Int
    ): Bitmap = withContext(Dispatchers.IO) {
        // Renders at full size but, unlike exportAsPng, writes nothing to disk.
        renderer.renderFull(elements, width, height, backgroundColor)
    }

    private fun saveThumbnail(bitmap: Bitmap, name: String): String {
        val thumbDir = File(context.filesDir, "thumbnails")
        if (!thumbDir.exists()) thumbDir.mkdirs()

        // Appending the current time keeps repeated saves under the same name in separate files;
        // "My Board" becomes "My_Board_<millis>.png", and a slash becomes '_' so the file stays here.
        val file = File(
            thumbDir,
            "${name.replace(' ', '_').replace('/', '_')}_${System.currentTimeMillis()}.png"
        )
        // use closes the stream even if compress throws; PNG is lossless, so the quality value of
        // 100 has no effect.
        FileOutputStream(file).use { fos ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
        }
        return file.absolutePath
    }

    suspend fun getBoardCount(): Int = withContext(Dispatchers.IO) {
        dao.getBoardCount()
    }
}
