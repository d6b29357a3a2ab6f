/*
 * Renders a list of color ints as small square swatch views, one per color, built in code rather
 * than inflated from a layout. Each view's size and margin come from dimension resources. Binding
 * paints a rounded GradientDrawable in the item's color and labels it with its hex string. The
 * diff callback uses the color value as both identity and content.
 */
package com.ralravex.moodboard.ui.palette

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralravex.moodboard.R
import com.ralravex.moodboard.util.ColorExtractor

/** Displays a flat list of color swatches (extracted palette). */
class ColorSwatchAdapter : ListAdapter<Int, ColorSwatchAdapter.SwatchViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwatchViewHolder {
        // Width and height both use this one dimension, so every swatch is square.
        val swatchSize = parent.context.resources.getDimensionPixelSize(R.dimen.color_swatch_size)
        val margin = parent.context.resources.getDimensionPixelSize(R.dimen.color_swatch_margin)
        val v = View(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(swatchSize, swatchSize).apply {
                setMargins(margin, margin, margin, margin)
            }
        }
        return SwatchViewHolder(v)
    }

    override fun onBindViewHolder(holder: SwatchViewHolder, position: Int) {
        val color = getItem(position)
        holder.itemView.background =
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // Multiplying by density turns 4dp into pixels, so at density 2.75 the radius is
                // 11px.
                cornerRadius = holder.itemView.context.resources.displayMetrics.density * 4f
                setColor(color)
            }
        // The hex form from ColorExtractor becomes the accessibility label, since the swatch shows
        // no text.
        holder.itemView.contentDescription = ColorExtractor.colorToHex(color)
    }

    class SwatchViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class DiffCallback : DiffUtil.ItemCallback<Int>() {
        /**
         * The color is its own identity, so two equal colors count as the same item, and then
         * their contents always match too.
         */
        override fun areItemsTheSame(oldItem: Int, newItem: Int) = oldItem == newItem
        override fun areContentsTheSame(oldItem: Int, newItem: Int) = oldItem == newItem
    }
}
