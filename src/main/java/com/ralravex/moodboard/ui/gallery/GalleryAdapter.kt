/*
 * Binds Board items into RecyclerView rows that show a name, an optional preset name with the
 * update date, and a thumbnail read from disk. Lists go through the ListAdapter, which uses
 * BoardDiffCallback to decide which rows to add, remove or rebind, and each rebind calls
 * BoardViewHolder.bind. The thumbnail is decoded in a coroutine on the supplied scope, with the
 * file read moved to the IO dispatcher. A tap opens the board through onBoardClick and a long
 * press sends it to onDeleteClick.
 */
package com.ralravex.moodboard.ui.gallery

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralravex.moodboard.R
import com.ralravex.moodboard.model.Board
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Results of the launched loads are applied to views, so this scope is expected to run on the main
 * thread.
 */
class GalleryAdapter(
    private val coroutineScope: CoroutineScope,
    private val onBoardClick: (Board) -> Unit,
    private val onDeleteClick: (Board) -> Unit
) : ListAdapter<Board, GalleryAdapter.BoardViewHolder>(BoardDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoardViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_board, parent, false)
        return BoardViewHolder(view)
    }

    override fun onBindViewHolder(holder: BoardViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class BoardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView = itemView.findViewById(R.id.board_thumbnail)
        private val name: TextView = itemView.findViewById(R.id.board_name)
        private val date: TextView = itemView.findViewById(R.id.board_date)
        /**
         * Keeps the load from the latest bind so it can be cancelled when the holder is recycled
         * for another board.
         */
        private var loadJob: Job? = null

        fun bind(board: Board) {
            name.text = board.name
            
            // The formatter is created per bind and follows the device locale.
            val sdf = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())
            // With presetName "Warm" the text starts "Warm · " and then the date; an empty
            // presetName gives the date alone.
            val presetPrefix = if (board.presetName.isNotEmpty()) "${board.presetName} · " else ""
            date.text = "$presetPrefix${sdf.format(Date(board.updatedAt))}"

            // Without this cancel, a slow decode for the old board could keep running after the
            // holder is rebound.
            loadJob?.cancel()
            
            val path = board.thumbnailPath
            if (path != null) {
                // The tag marks the path this holder is waiting for, so a result for any other
                // path is dropped.
                itemView.tag = path
                // Clearing the image first hides the last board's thumbnail during the decode.
                thumbnail.setImageDrawable(null)
                
                loadJob = coroutineScope.launch {
                    // A file that does not exist yields null without decoding, and decodeFile
                    // returns null for data it cannot decode.
                    val bitmap = if (File(path).exists()) {
                        withContext(Dispatchers.IO) { BitmapFactory.decodeFile(path) }
                    } else null
                    
                    // Only apply the result if the holder still shows this thumbnail
                    if (itemView.tag == path) {
                        if (bitmap != null) {
                            thumbnail.setImageBitmap(bitmap)
                            thumbnail.scaleType = ImageView.ScaleType.FIT_CENTER
                        } else {
                            thumbnail.setImageDrawable(null)
                            thumbnail.setBackgroundColor(itemView.context.getColor(R.color.canvas_background))
                        }
                    }
                }
            } else {
                // Clearing the tag stops any earlier path from matching.
                itemView.tag = null
                thumbnail.setImageDrawable(null)
                thumbnail.setBackgroundColor(itemView.context.getColor(R.color.canvas_background))
            }

            // The listener is replaced each bind so it captures this board and not an earlier one.
            itemView.setOnClickListener { onBoardClick(board) }
            // Returning true consumes the long press, and the long press is the only path to
            // onDeleteClick in this adapter.
            itemView.setOnLongClickListener { onDeleteClick(board); true }
        }
    }

    class BoardDiffCallback : DiffUtil.ItemCallback<Board>() {
        /**
         * Identity is the board id, while content equality decides whether a matched row is
         * rebound.
         */
        override fun areItemsTheSame(oldItem: Board, newItem: Board) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Board, newItem: Board) = oldItem == newItem
    }
}
