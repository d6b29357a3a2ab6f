/*
 * One store row: product id, shown texts, and a purchased flag that starts false.
 */
package com.ralravex.moodboard.ui.store

data class StoreItem(
    val id: String,
    val title: String,
    val description: String,
    val price: String,
    val purchased: Boolean = false
)
