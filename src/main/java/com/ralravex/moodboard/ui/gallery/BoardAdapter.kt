/*
 * Shows a list of Board items in a RecyclerView; each row shows the name, an optional preset name
 * with the last update date, and a thumbnail decoded from a file path. Lists go through the
 * ListAdapter, which diffs them with DiffCallback and binds each row through BoardViewHolder.bind.
 * Thumbnail decoding runs as a coroutine in the caller's scope, with the decode moved to the IO
 * dispatcher. Row taps and delete-button taps pass the bound Board back through the two callbacks.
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
 * The launched loads update views after the IO step returns, so this scope is expected to dispatch
 * on the main thread.
 */
class BoardAdapter(
    private val coroutineScope: CoroutineScope,
    private val onBoardClick: (Board) -> Unit,
    private val onDeleteClick: (Board) -> Unit
) : ListAdapter<Board, BoardAdapter.BoardViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoardViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_gallery_board, parent, false)
        return BoardViewHolder(view)
    }

    override fun onBindViewHolder(holder: BoardViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class BoardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView = itemView.findViewById(R.id.board_thumbnail)
        private val name: TextView = itemView.findViewById(R.id.board_name)
        private val info: TextView = itemView.findViewById(R.id.board_info)
        private val deleteBtn: View = itemView.findViewById(R.id.btn_delete)
        /**
         * Holds the thumbnail load started by the latest bind, so a rebind can cancel it before
         * the holder shows another board.
         */
        private var loadJob: Job? = null

        fun bind(board: Board) {
            name.text = board.name
            // A new formatter is built on every bind, using the device locale for month names.
            val fmt = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())
            // Example: presetName "Warm" puts "Warm · " before the date, while an empty presetName
            // leaves only the date.
            val presetPrefix = if (board.presetName.isNotEmpty()) "${board.presetName} · " else ""
            info.text = "$presetPrefix${fmt.format(Date(board.updatedAt))}"

            // Cancelling first stops a load for the previous board from finishing after this
            // holder has been rebound.
            loadJob?.cancel()
            val path = board.thumbnailPath
            if (path != null) {
                // The tag records which path this holder now expects, and the coroutine checks it
                // before touching the image.
                itemView.tag = path
                // Clearing now keeps the previous board's image from showing while the new one
                // decodes.
                thumbnail.setImageDrawable(null)
                loadJob = coroutineScope.launch {
                    // A missing file skips decoding and falls to the placeholder branch;
                    // decodeFile also gives null for a file it cannot decode.
                    val bmp = if (File(path).exists()) {
                        withContext(Dispatchers.IO) { BitmapFactory.decodeFile(path) }
                    } else null
                    // Only apply the result if the holder still shows this thumbnail
                    if (itemView.tag == path) {
                        if (bmp != null) {
                            thumbnail.setImageBitmap(bmp)
                            thumbnail.scaleType = ImageView.ScaleType.FIT_CENTER
                        } else {
                            thumbnail.setImageDrawable(null)
                            thumbnail.setBackgroundColor(itemView.context.getColor(R.color.canvas_background))
                        }
                    }
                }
            } else {
                // Resetting the tag means no earlier path can match it.
                itemView.tag = null
                thumbnail.setImageDrawable(null)
                thumbnail.setBackgroundColor(itemView.context.getColor(R.color.canvas_background))
            }

            // Listeners are set again on each bind so they capture the current board, not one from
            // an earlier bind.
            itemView.setOnClickListener { onBoardClick(board) }
            deleteBtn.setOnClickListener { onDeleteClick(board) }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<Board>() {
        /**
         * Rows are matched by id, and a matched row is rebound only when equals reports a change.
         */
        override fun areItemsTheSame(oldItem: Board, newItem: Board) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Board, newItem: Board) = oldItem == newItem
    }
}
