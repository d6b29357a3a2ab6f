/*
 * Drives the store tab of MainActivity under Robolectric and checks how product rows react to the
 * process-wide BillingService. Each test builds a fresh activity, switches to the store tab, then
 * lays out the store RecyclerView on a tall canvas to read every row's title and buy button. A
 * purchase or restore counts as owned only for ids first passed to BillingService.markOwned. Owned
 * rows rebind asynchronously, so the tests poll until the buy button turns disabled.
 */
package com.ralravex.moodboard.ui.store

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralravex.moodboard.MainActivity
import com.ralravex.moodboard.R
import com.ralravex.moodboard.billing.BillingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

// BillingService is process-wide: each test marks a product id that no other test uses.
@RunWith(RobolectricTestRunner::class)
class StoreTest {

    /**
     * Set by openStore, and every helper below reads it, so openStore must run first in each test.
     */
    private lateinit var activity: MainActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openStore() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the tab click.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.nav_store).performClick()
        idle()
    }

    /** Lays the list out tall enough for every product and returns its rows. */
    private fun rows(): List<View> {
        val recycler = activity.findViewById<RecyclerView>(R.id.store_recycler)
        recycler.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY)
        )
        // A 10000 px tall exact layout binds all four products rather than only those that fit a
        // screen.
        recycler.layout(0, 0, 1080, 10000)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
    }

    /**
     * Looks the row up afresh on each call, because rebinding may put a different view at that
     * position.
     */
    private fun buyButton(row: Int): Button = rows()[row].findViewById(R.id.btn_buy)

    /** The list is re-diffed off the main thread after a purchase, so wait for the row to rebind. */
    private fun waitUntilPurchased(row: Int): Button {
        // A disabled buy button marks the purchased state. After 50 tries 20 ms apart it returns
        // the button anyway, so assertPurchased reports the failure.
        repeat(50) { idle(); if (!buyButton(row).isEnabled) return buyButton(row); Thread.sleep(20) }
        return buyButton(row)
    }

    /**
     * Both checks are needed: the text alone would pass a row that still accepts clicks.
     */
    private fun assertPurchased(button: Button) {
        assertEquals("Purchased", button.text.toString())
        assertFalse(button.isEnabled)
    }

    @Test
    fun storeTabListsFourProductsWithPrices() {
        openStore()
        val rows = rows()
        assertEquals(
            listOf("Premium Templates", "Pro Filters", "HD Export", "Font Collection"),
            rows.map { it.findViewById<TextView>(R.id.store_item_title).text.toString() }
        )
        // Before any purchase, each button shows its product's price.
        assertEquals(listOf("$2.99", "$1.99", "$0.99", "$1.49"), rows.map { it.findViewById<Button>(R.id.btn_buy).text.toString() })
        assertTrue(rows.all { it.findViewById<Button>(R.id.btn_buy).isEnabled })
    }

    @Test
    fun buyingWithoutBillingSaysUnavailableAndBuysNothing() {
        openStore()
        // Row 0's product was never marked owned, so the purchase is refused.
        buyButton(0).performClick()
        idle()
        assertEquals("Billing is not available", ShadowToast.getTextOfLatestToast())
        // The row keeps its price and stays enabled, so nothing was recorded as bought.
        assertEquals("$2.99", buyButton(0).text.toString())
        assertTrue(buyButton(0).isEnabled)
    }

    @Test
    fun restoreMarksOwnedProductsPurchased() {
        // hd_export is the third row (index 2) in the displayed order.
        BillingService.markOwned("hd_export")
        openStore()
        activity.findViewById<View>(R.id.btn_restore).performClick()
        // The toast is checked straight after the click, before any idling.
        assertEquals("Restoring purchases…", ShadowToast.getTextOfLatestToast())
        assertPurchased(waitUntilPurchased(2))
        // Row 1 was not marked owned, so restoring leaves it priced and enabled.
        assertEquals("$1.99", buyButton(1).text.toString())
        assertTrue(buyButton(1).isEnabled)
    }

    @Test
    fun buyingOwnedProductSucceedsAndRowCannotBeBoughtAgain() {
        BillingService.markOwned("font_collection")
        openStore()
        // purchase answers true for an owned id, so the success toast is already there without
        // idling.
        buyButton(3).performClick()
        assertEquals("Purchase successful", ShadowToast.getTextOfLatestToast())
        val button = waitUntilPurchased(3)
        assertPurchased(button)

        // Clears recorded toasts, so any toast from the second click would be the only one seen.
        ShadowToast.reset()
        button.performClick()
        idle()
        // A click on a disabled view does not reach its listener, so no toast appears at all.
        assertNull(ShadowToast.getLatestToast())
    }
}
