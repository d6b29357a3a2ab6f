/*
 * Exercises the palette screen and the colour helpers under Robolectric with native graphics, so
 * real Bitmap pixels can be read. The UI tests build MainActivity and switch to the palette tab
 * through the navigation view. They then lay the window out on a tall fixed canvas so each
 * RecyclerView binds all its rows, and read row text or drive clicks. Results are checked through
 * BoardViewModel, the active label and toasts, and asynchronous work is awaited by repeatedly
 * draining the main looper. The last two tests call ColorExtractor directly on synthetic
 * two-colour bitmaps, with no activity.
 */
package com.ralravex.moodboard.ui.palette

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.ralravex.moodboard.MainActivity
import com.ralravex.moodboard.R
import com.ralravex.moodboard.model.AestheticPreset
import com.ralravex.moodboard.ui.board.BoardViewModel
import com.ralravex.moodboard.util.ColorExtractor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaletteTest {

    /**
     * Runs every task queued on the main looper, so posted view updates, adapter binds and toasts
     * land before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(cond: () -> Boolean) {
        // Polls up to 50 times, 20 ms apart (about one second), draining the looper each pass; on
        // timeout it returns quietly, so the caller's next assertion is what fails.
        repeat(50) { idle(); if (cond()) return; Thread.sleep(20) }
    }

    private fun openPalette(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling after the click lets the tab switch finish before callers look up palette views.
        activity.findViewById<View>(R.id.nav_palette).performClick()
        idle()
        return activity
    }

    /** Lays the activity out tall enough for every row, then returns the rows of [id]. */
    private fun rows(activity: MainActivity, id: Int): List<View> {
        val root = activity.window.decorView
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 10000)
        val recycler = activity.findViewById<RecyclerView>(id)
        // Each call lays out again, so rows rebound since the last call are picked up too.
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
    }

    /**
     * A row without a preset_name view fails with a null pointer exception rather than yielding a
     * blank name.
     */
    private fun names(rows: List<View>) = rows.map { it.findViewById<TextView>(R.id.preset_name).text.toString() }

    /**
     * Builds a 100 x 100 bitmap whose left 50 columns are halves[0] and right 50 columns
     * halves[1]; 5000 = 50 x 100 pixels per half, written with stride 50. Only the first two
     * arguments are read, and fewer than two throws.
     */
    private fun bitmap(vararg halves: Int) = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply {
        setPixels(IntArray(5000) { halves[0] }, 0, 50, 0, 0, 50, 100)
        // Starting the second write at x = 50 gives each colour exactly half the pixels, which is
        // why the one-colour average in the extraction test lands midway, at 127.
        setPixels(IntArray(5000) { halves[1] }, 0, 50, 50, 0, 50, 100)
    }

    @Test
    fun paletteTabListsFreeAndPremiumPresetsWithEightSwatches() {
        val activity = openPalette()
        val free = rows(activity, R.id.recycler_free_presets)
        val premium = rows(activity, R.id.recycler_premium_presets)
        // The expected order is the order the adapters show presets in: four free and two premium.
        assertEquals(listOf("Cottagecore", "Dark Academia", "Y2K", "Vaporwave"), names(free))
        assertEquals(listOf("Minimalist", "Neon Nights"), names(premium))
        (free + premium).forEach { assertEquals(8, it.findViewById<ViewGroup>(R.id.swatch_container).childCount) }
    }

    @Test
    fun tappingPresetRowsAppliesThemToTheBoard() {
        val activity = openPalette()
        val board = ViewModelProvider(activity)[BoardViewModel::class.java]
        val active = activity.findViewById<TextView>(R.id.active_preset_name)
        // Vaporwave is what a freshly built activity shows as active, so each later check proves a
        // change away from it.
        assertEquals("Active: Vaporwave", active.text.toString())

        // Index 1 in the free list is Dark Academia, per the order asserted in the first test.
        rows(activity, R.id.recycler_free_presets)[1].performClick()
        idle()
        assertEquals(AestheticPreset.DARK_ACADEMIA, board.currentPreset.value)
        assertEquals(AestheticPreset.DARK_ACADEMIA.backgroundColor, board.backgroundColor.value)
        assertEquals("Dark Academia applied", ShadowToast.getTextOfLatestToast())
        assertEquals("Active: Dark Academia", active.text.toString())

        rows(activity, R.id.recycler_premium_presets)[0].performClick()
        idle()
        assertEquals(AestheticPreset.MINIMALIST, board.currentPreset.value)
        // Checked against plain white rather than the preset's own field, pinning Minimalist's
        // concrete background value.
        assertEquals(Color.WHITE, board.backgroundColor.value)
        assertEquals("Minimalist applied", ShadowToast.getTextOfLatestToast())
        assertEquals("Active: Minimalist", active.text.toString())

        // Returning to the board tab shows the choice outlives the palette screen, since it is
        // held in the BoardViewModel scoped to the activity.
        activity.findViewById<View>(R.id.nav_board).performClick()
        idle()
        assertEquals("Minimalist", activity.findViewById<TextView>(R.id.preset_label).text.toString())
    }

    @Test
    fun extractedSectionShowsColoursFoundInBitmapUntilCleared() {
        val activity = openPalette()
        val section = activity.findViewById<View>(R.id.extracted_section)
        // The section stays hidden until something has been extracted.
        assertEquals(View.GONE, section.visibility)

        // This is the activity-scoped PaletteViewModel the screen observes, so calling it directly
        // drives the UI.
        val palette = ViewModelProvider(activity)[PaletteViewModel::class.java]
        palette.extractColors(bitmap(Color.RED, Color.BLUE))
        // The extraction result arrives asynchronously, so the test polls for rows instead of
        // idling once.
        waitFor { rows(activity, R.id.recycler_extracted).isNotEmpty() }
        assertEquals(View.VISIBLE, section.visibility)
        val shown = rows(activity, R.id.recycler_extracted).map { it.contentDescription.toString() }
        // Sorted because extraction order is not under test; each row's content description
        // carries its hex string.
        assertEquals(listOf("#0000FF", "#FF0000"), shown.sorted())

        palette.clearExtractedPalette()
        // One idle is enough here: clearing takes effect on the main looper with no background
        // wait.
        idle()
        assertEquals(View.GONE, section.visibility)
    }

    @Test
    fun extractPaletteSkipsTransparentPixelsAndStopsAtDistinctColours() {
        val clear = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        // A freshly created bitmap is fully transparent, so there are no opaque pixels and the
        // extractor falls back to a single white.
        assertEquals(listOf(Color.WHITE), ColorExtractor.extractPalette(clear))
        // Opaque half is all red: median cut stops at one bucket; the alpha-0x40 blue half is dropped.
        assertEquals(listOf(Color.RED), ColorExtractor.extractPalette(bitmap(Color.RED, 0x400000FF)))
        // One colour asked for: the average of all opaque pixels.
        assertEquals(listOf(Color.rgb(127, 0, 127)), ColorExtractor.extractPalette(bitmap(Color.RED, Color.BLUE), 1))
    }

    @Test
    fun hexConversionAndContrastTextColour() {
        // Alpha is dropped, so half-transparent red gives the same six digits as opaque red. Small
        // channels are zero-padded to two digits.
        assertEquals("#FF0000", ColorExtractor.colorToHex(0x80FF0000.toInt()))
        assertEquals("#00000A", ColorExtractor.colorToHex(0xFF00000A.toInt()))
        // The leading # is optional on input.
        assertEquals(Color.GREEN, ColorExtractor.hexToColor("00FF00"))
        assertEquals(Color.BLUE, ColorExtractor.hexToColor("#0000FF"))
        // Input with fewer than six hex digits is rejected with an exception rather than padded.
        assertThrows(IllegalArgumentException::class.java) { ColorExtractor.hexToColor("#12") }

        // Grey 128 gets black text and grey 127 gets white, so the switch point lies between those
        // two brightness levels.
        assertEquals(Color.BLACK, ColorExtractor.contrastTextColor(Color.rgb(128, 128, 128)))
        assertEquals(Color.WHITE, ColorExtractor.contrastTextColor(Color.rgb(127, 127, 127)))
        // Green weighs most: plain channel averaging would give 0.33 and white text.
        assertEquals(Color.BLACK, ColorExtractor.contrastTextColor(Color.GREEN))
    }
}
