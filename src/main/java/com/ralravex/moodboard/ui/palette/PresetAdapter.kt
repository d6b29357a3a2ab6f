/*
 * Renders each preset as a row that shows its name and one rounded square swatch per colour, and
 * reports a tap on the row through the supplied callback. ListAdapter diffs each submitted list
 * with DiffCallback, matching rows by name and redrawing a row when the presets are not equal.
 * Holders are recycled, so bind rebuilds the whole swatch row each time.
 */
package com.ralravex.moodboard.ui.palette

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralravex.moodboard.R
import com.ralravex.moodboard.model.AestheticPreset

class PresetAdapter(
    private val onPresetClick: (AestheticPreset) -> Unit
) : ListAdapter<AestheticPreset, PresetAdapter.PresetViewHolder>(DiffCallback()) {

    class DiffCallback : DiffUtil.ItemCallback<AestheticPreset>() {
        override fun areItemsTheSame(oldItem: AestheticPreset, newItem: AestheticPreset): Boolean {
            // Presets are matched by name only, so two presets with the same name count as one
            // row, and a renamed preset shows as a removal plus an insertion.
            return oldItem.name == newItem.name
        }

        override fun areContentsTheSame(oldItem: AestheticPreset, newItem: AestheticPreset): Boolean {
            // Relies on AestheticPreset's equals, so any difference it detects, such as a changed
            // colour list, redraws the row.
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PresetViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_preset, parent, false)
        return PresetViewHolder(view)
    }

    override fun onBindViewHolder(holder: PresetViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class PresetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val name: TextView = itemView.findViewById(R.id.preset_name)
        private val swatchContainer: ViewGroup = itemView.findViewById(R.id.swatch_container)

        fun bind(preset: AestheticPreset) {
            name.text = preset.name
            // A recycled holder still holds the previous preset's swatches, so without this clear
            // they would pile up on each bind.
            swatchContainer.removeAllViews()

            val swatchSize = itemView.context.resources.getDimensionPixelSize(R.dimen.color_swatch_size)
            val margin = itemView.context.resources.getDimensionPixelSize(R.dimen.color_swatch_margin)

            for (color in preset.colors) {
                val swatch = View(itemView.context).apply {
                    layoutParams = ViewGroup.MarginLayoutParams(swatchSize, swatchSize).apply {
                        setMargins(margin, margin, margin, margin)
                    }
                    background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        // The corner radius is 4dp turned into pixels, so at a density of 2.0 it
                        // is 8px.
                        cornerRadius = itemView.context.resources.displayMetrics.density * 4f
                        setColor(color)
                    }
                }
                swatchContainer.addView(swatch)
            }

            // The listener is replaced on each bind, so a tap reports the preset this recycled
            // view now shows and not an earlier one.
            itemView.setOnClickListener { onPresetClick(preset) }
        }
    }
}
