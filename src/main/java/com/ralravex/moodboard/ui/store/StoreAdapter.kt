/*
 * Lists store items with a title, a description and a buy button, and passes taps on that button
 * to the supplied callback. ListAdapter diffs lists by id and redraws a row when the items are not
 * equal. The button shows the price and takes taps only while the item is not purchased.
 */
package com.ralravex.moodboard.ui.store

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.ralravex.moodboard.R

class StoreAdapter(
    private val onBuyClick: (StoreItem) -> Unit
) : ListAdapter<StoreItem, StoreAdapter.ProductViewHolder>(DiffCallback()) {

    class DiffCallback : DiffUtil.ItemCallback<StoreItem>() {
        /**
         * Rows are matched by id, so when an item with the same id becomes purchased, its row is
         * redrawn in place rather than removed and re-added.
         */
        override fun areItemsTheSame(oldItem: StoreItem, newItem: StoreItem): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: StoreItem, newItem: StoreItem): Boolean =
            oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_store_product, parent, false)
        return ProductViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(R.id.store_item_title)
        private val description: TextView = itemView.findViewById(R.id.store_item_description)
        private val buyButton: MaterialButton = itemView.findViewById(R.id.btn_buy)

        fun bind(item: StoreItem) {
            title.text = item.title
            description.text = item.description

            // Both branches set the text, enabled state, alpha and listener, because a recycled
            // holder keeps whatever the last bind set.
            if (item.purchased) {
                buyButton.text = itemView.context.getString(R.string.store_purchased)
                buyButton.isEnabled = false
                buyButton.alpha = 0.5f
                // Clearing the listener drops the item captured by an earlier bind of this holder.
                buyButton.setOnClickListener(null)
            } else {
                buyButton.text = item.price
                buyButton.isEnabled = true
                buyButton.alpha = 1f
                // Each bind captures the current item, so the callback receives the item as it was
                // when the row was bound.
                buyButton.setOnClickListener { onBuyClick(item) }
            }
        }
    }
}
