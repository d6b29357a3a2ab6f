/*
 * Tests saving, listing, loading, deleting, sharing and exporting boards from end to end. Actions
 * on a real MainActivity pass through the board view model and the application's BoardRepository
 * into the Room database, and results are read back through the repository's LiveData list, its
 * count, toasts, dialogs and files. Since repository work runs off the main thread, the tests poll
 * with waitUntil, idling the main looper between short sleeps, instead of checking right after a
 * click. Each test starts from empty tables. A second class turns on native graphics so that saved
 * PNGs can be decoded and their pixels checked.
 */
package com.ralravex.moodboard.ui.gallery

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralravex.moodboard.MainActivity
import com.ralravex.moodboard.MoodBoardApp
import com.ralravex.moodboard.R
import com.ralravex.moodboard.data.AppDatabase
import com.ralravex.moodboard.databinding.ItemBoardBinding
import com.ralravex.moodboard.databinding.ItemColorSwatchBinding
import com.ralravex.moodboard.model.AestheticPreset
import com.ralravex.moodboard.model.Board
import com.ralravex.moodboard.model.BoardElement
import com.ralravex.moodboard.model.BoardElement.ElementType.COLOR_SWATCH
import com.ralravex.moodboard.model.BoardElement.ElementType.SHAPE
import com.ralravex.moodboard.ui.board.BoardViewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Idles the main looper, checks, and sleeps 20 ms per try, so the default 250 tries wait at most
 * about 5 seconds; returning false rather than throwing lets a short wait such as waitUntil(10)
 * confirm that something did not happen.
 */
private fun waitUntil(tries: Int = 250, cond: () -> Boolean): Boolean {
    repeat(tries) { shadowOf(getMainLooper()).idle(); if (cond()) return true; Thread.sleep(20) }
    return false
}

/**
 * Clicks the view and then runs whatever the click posted to the main thread.
 */
private fun Activity.click(id: Int) {
    findViewById<View>(id).performClick()
    shadowOf(getMainLooper()).idle()
}

private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

/**
 * The same activity-scoped view model the board screen uses, read for its current elements,
 * colours and size.
 */
private fun boardViewModel(activity: MainActivity) = ViewModelProvider(activity)[BoardViewModel::class.java]

@RunWith(RobolectricTestRunner::class)
class SaveGalleryShareTest {

    private val app get() = RuntimeEnvironment.getApplication() as MoodBoardApp
    private val repo get() = app.repository
    /**
     * The latest list emitted by the repository; empty until the observer first fires.
     */
    private var boards: List<Board> = emptyList()

    @Before
    fun emptyDatabase() {
        // clearAllTables runs on the IO dispatcher because Room rejects it on the main thread; it
        // leaves every test starting from zero boards.
        runBlocking(Dispatchers.IO) { AppDatabase.getInstance(app).clearAllTables() }
        // observeForever has no lifecycle, so the LiveData stays active and keeps delivering every
        // change to the boards field for the whole test.
        repo.allBoards.observeForever { boards = it }
    }

    private fun count() = runBlocking { repo.getBoardCount() }

    /**
     * Opens the save dialog, types the name into its first text field and confirms with the
     * positive button.
     */
    private fun saveViaDialog(activity: MainActivity, name: String) {
        activity.click(R.id.btn_save)
        val dialog = latestDialog()
        fun View.editText(): EditText? = this as? EditText
            ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).editText() } }
        dialog.window!!.decorView.editText()!!.setText(name)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()
    }

    private fun seed(name: String, preset: String, w: Int, h: Int, bg: Int, vararg elements: BoardElement): Board {
        Thread.sleep(5) // distinct updatedAt stamps
        // saveBoard returns the new row's id, and the first part of loadBoard's result is the
        // stored Board, so callers get the timestamps and thumbnail path that the repository set.
        return runBlocking { repo.loadBoard(repo.saveBoard(name, elements.toList(), w, h, bg, preset))!!.first }
    }

    private fun galleryRow(activity: MainActivity, position: Int) =
        activity.findViewById<RecyclerView>(R.id.gallery_recycler).row(position)

    /**
     * Measuring and laying out at a fixed 1080 by 1920 makes the RecyclerView bind its visible
     * rows; the double bang fails when the requested row was not laid out.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun openGallery(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.click(R.id.nav_gallery)
        return activity
    }

    /**
     * Each test instance gets fresh random ids, which are saved with the elements, so loaded
     * elements compare equal to these.
     */
    private val swatch = BoardElement(type = COLOR_SWATCH, x = 10f, y = 20f, width = 30f, height = 40f, colorValue = 0xFF112233.toInt())
    private val shape = BoardElement(type = SHAPE, x = 50f, y = 60f, width = 70f, height = 80f, colorValue = 0xFF445566.toInt())

    @Test
    fun saveStoresBoardWithThumbnail_resaveUpdatesSameRow_blankNameSavesNothing() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val vm = boardViewModel(activity)
        activity.click(R.id.btn_add_swatch)
        activity.click(R.id.btn_add_shape)
        activity.click(R.id.btn_preset)
        latestDialog().listView.performItemClick(null, 1, 1L) // Dark Academia
        shadowOf(getMainLooper()).idle()

        // A blank name must save nothing and show no toast within about 200 ms.
        saveViaDialog(activity, "   ")
        assertFalse(waitUntil(10) { ShadowToast.shownToastCount() > 0 })
        assertEquals(0, count())

        saveViaDialog(activity, "First")
        // Waits for both the stored row and its toast, since they can arrive in either order.
        assertTrue(waitUntil { boards.size == 1 && ShadowToast.shownToastCount() == 1 })
        assertEquals("Board saved", ShadowToast.getTextOfLatestToast())
        val first = boards.single()
        assertEquals("First", first.name)
        // The stored JSON must decode to exactly the elements in the view model.
        assertEquals(vm.elements.value, BoardElement.deserializeList(first.elementsJson))
        assertEquals(2, vm.elements.value!!.size)
        assertEquals(1080 to 1920, first.width to first.height)
        assertEquals(AestheticPreset.DARK_ACADEMIA.backgroundColor, first.backgroundColor)
        assertEquals("Dark Academia", first.presetName)
        val thumb = File(first.thumbnailPath!!)
        assertTrue(thumb.isFile)
        // lifecycle 2.3's AndroidViewModelFactory is a static singleton holding the first test's Application,
        // so the view model's (the saving repository's) application is the one to compare with.
        assertEquals(File(vm.getApplication<MoodBoardApp>().filesDir, "thumbnails"), thumb.parentFile)
        assertEquals(1, count())

        activity.click(R.id.btn_add_swatch)
        Thread.sleep(5) // a recomputed createdAt would differ
        saveViaDialog(activity, "Second")
        assertTrue(waitUntil { boards.singleOrNull()?.name == "Second" && ShadowToast.shownToastCount() == 2 })
        val second = boards.single()
        // Saving again from the same editor keeps the row's id and createdAt, so it updates the
        // board instead of adding a second one.
        assertEquals(first.id, second.id)
        assertEquals(first.createdAt, second.createdAt)
        assertEquals(3, BoardElement.deserializeList(second.elementsJson).size)
        assertEquals(1, count())

        saveViaDialog(activity, "Moods/Tones") // a slash stays in the name, not in the thumbnail's folder
        assertTrue(waitUntil { boards.singleOrNull()?.name == "Moods/Tones" && ShadowToast.shownToastCount() == 3 })
        assertEquals("Board saved", ShadowToast.getTextOfLatestToast())
        assertEquals(thumb.parentFile, File(boards.single().thumbnailPath!!).parentFile)
    }

    @Test
    fun galleryShowsEmptyStateThenListsBoardsNewestFirst() {
        val activity = openGallery()
        val rv = activity.findViewById<RecyclerView>(R.id.gallery_recycler)
        // With no boards, the empty state shows and the list is hidden.
        assertTrue(waitUntil { activity.findViewById<View>(R.id.empty_state).visibility == View.VISIBLE })
        assertEquals(View.GONE, rv.visibility)

        seed("Older", "Cottagecore", 1080, 1920, 0xFF000000.toInt(), swatch)
        val newer = seed("Newer", "Y2K", 1080, 1920, 0xFF000000.toInt(), shape)
        assertTrue(waitUntil { rv.adapter?.itemCount == 2 })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.empty_state).visibility)
        assertEquals(View.VISIBLE, rv.visibility)
        val row0 = galleryRow(activity, 0)
        // The newest board comes first; the info line joins the preset name and the updatedAt date
        // with a middle dot.
        assertEquals("Newer", row0.findViewById<TextView>(R.id.board_name).text.toString())
        val date = SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(Date(newer.updatedAt))
        assertEquals("Y2K · $date", row0.findViewById<TextView>(R.id.board_info).text.toString())
        assertEquals("Older", galleryRow(activity, 1).findViewById<TextView>(R.id.board_name).text.toString())
    }

    @Test
    fun tappingGalleryBoardLoadsItIntoEditorOnBoardTab() {
        // The older board uses a non-default size and colour so that loading it can be told apart
        // from the defaults.
        seed("Older", "Y2K", 800, 600, 0xFF123456.toInt(), swatch, shape)
        seed("Newer", "Y2K", 1080, 1920, 0xFF000000.toInt())
        val activity = openGallery()
        assertTrue(waitUntil { activity.findViewById<RecyclerView>(R.id.gallery_recycler).adapter?.itemCount == 2 })
        val vm = boardViewModel(activity)

        // Row 1 is the older board, since the list is ordered newest first.
        galleryRow(activity, 1).performClick()
        assertTrue(waitUntil { vm.elements.value == listOf(swatch, shape) })
        assertEquals(0xFF123456.toInt(), vm.backgroundColor.value)
        assertEquals(800 to 600, vm.boardWidth.value to vm.boardHeight.value)
        assertEquals(AestheticPreset.Y2K, vm.currentPreset.value) // so a re-save keeps the board's preset
        // Opening a board switches to the board tab, both in the navigation graph and in the
        // bottom bar.
        assertEquals(R.id.nav_board, activity.findNavController(R.id.nav_host_fragment).currentDestination?.id)
        assertEquals(R.id.nav_board, activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId)
    }

    @Test
    fun deleteAsksThenRemovesBoardAndThumbnail() {
        seed("Keep", "Y2K", 1080, 1920, 0xFF000000.toInt())
        val doomed = seed("Doomed", "Y2K", 1080, 1920, 0xFF000000.toInt(), swatch)
        assertTrue(File(doomed.thumbnailPath!!).isFile)
        val activity = openGallery()
        val rv = activity.findViewById<RecyclerView>(R.id.gallery_recycler)
        assertTrue(waitUntil { rv.adapter?.itemCount == 2 })

        // Row 0 is "Doomed", as the most recent save.
        galleryRow(activity, 0).findViewById<View>(R.id.btn_delete).performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals(2, count()) // only asked so far
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits for the list to shrink and for a toast, as the delete finishes off the main
        // thread.
        assertTrue(waitUntil { rv.adapter?.itemCount == 1 && ShadowToast.getTextOfLatestToast() != null })
        assertEquals("Board deleted", ShadowToast.getTextOfLatestToast())
        assertEquals("Keep", galleryRow(activity, 0).findViewById<TextView>(R.id.board_name).text.toString())
        // Deleting the board also deletes its thumbnail file.
        assertFalse(File(doomed.thumbnailPath!!).exists())
        assertEquals(1, count())
    }

    @Test
    fun galleryAdapterRowShowsBoardAndReportsClickAndLongPress() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val board = seed("Dreamy", "Y2K", 1080, 1920, 0xFF000000.toInt(), swatch)
        val clicked = mutableListOf<Board>()
        val longPressed = mutableListOf<Board>()
        val rv = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            // The adapter gets a main-thread coroutine scope and separate click and long-press
            // callbacks, so each can be checked on its own.
            adapter = GalleryAdapter(CoroutineScope(Dispatchers.Main), { clicked += it }, { longPressed += it })
                .also { it.submitList(listOf(board)) }
        }
        shadowOf(getMainLooper()).idle()
        val row = rv.row(0)
        assertEquals("Dreamy", row.findViewById<TextView>(R.id.board_name).text.toString())
        val date = SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(Date(board.updatedAt))
        assertEquals("Y2K · $date", row.findViewById<TextView>(R.id.board_date).text.toString())
        // The thumbnail loads asynchronously, so this polls until the image view has a drawable.
        assertTrue(waitUntil { row.findViewById<ImageView>(R.id.board_thumbnail).drawable != null })

        row.performClick()
        // A plain click must only reach the click callback, and a long press only the long-press
        // one.
        assertEquals(listOf(board) to emptyList<Board>(), clicked to longPressed)
        row.performLongClick()
        assertEquals(listOf(board) to listOf(board), clicked to longPressed)

        val inflater = activity.layoutInflater
        // Inflating the row layouts checks that their bindings expose views with these ids.
        assertEquals(R.id.board_date, ItemBoardBinding.inflate(inflater).boardDate.id)
        assertEquals(R.id.swatch_color, ItemColorSwatchBinding.inflate(inflater).swatchColor.id)
    }
}

/**
 * Native graphics mode makes bitmaps hold real pixels, so PNGs can be encoded, decoded and read
 * pixel by pixel.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShareExportPixelsTest {

    @Test
    fun shareStartsChooserWithFullSizePngThroughFileProvider() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.click(R.id.btn_add_swatch)
        activity.click(R.id.btn_share)
        assertTrue(waitUntil { shadowOf(activity).peekNextStartedActivity() != null })

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The board is shared through a chooser whose inner intent sends one PNG.
        assertEquals("Share board", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString())
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/png", send.type)
        // The read-grant flag lets the receiving app open the content URI.
        assertNotEquals(0, send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        // The authority must match the FileProvider declared for the app, or the URI cannot be
        // opened.
        assertEquals("com.ralravex.moodboard.fileprovider", uri.authority)

        val png = activity.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        // Sharing uses the full 1080 by 1920 size, not the thumbnail scale.
        assertEquals(1080 to 1920, png.width to png.height)
        val vm = boardViewModel(activity)
        // The corner pixel should show the background, taking the new swatch to lie away from the
        // corner.
        assertEquals(vm.backgroundColor.value, png.getPixel(0, 0))
        val e = vm.elements.value!!.single()
        // The element's centre pixel must carry its colour, showing it was drawn at board scale 1.
        assertEquals(e.colorValue, png.getPixel((e.x + e.width / 2).toInt(), (e.y + e.height / 2).toInt()))
    }

    @Test
    fun exportAsPngWritesBoardAtFullSize() {
        val repo = (RuntimeEnvironment.getApplication() as MoodBoardApp).repository
        // At scale 1, this swatch covers x 50 to 150 and y 40 to 120 of a 300 by 200 image.
        val swatch = BoardElement(type = COLOR_SWATCH, x = 50f, y = 40f, width = 100f, height = 80f, colorValue = 0xFFFF0000.toInt())
        val file = runBlocking { repo.exportAsPng("My Export", listOf(swatch), 300, 200, 0xFF00FF00.toInt()) }
        val png = BitmapFactory.decodeFile(file.path)
        assertEquals(300 to 200, png.width to png.height)
        assertEquals(0xFF00FF00.toInt(), png.getPixel(5, 5))
        // (100, 80) lies inside the swatch, so it is red, while (5, 5) lies outside it and shows
        // the green background.
        assertEquals(0xFFFF0000.toInt(), png.getPixel(100, 80))
        val slashed = runBlocking { repo.exportAsPng("Moods/Tones", listOf(swatch), 300, 200, 0xFF00FF00.toInt()) }
        // The slash in the name must not create a subfolder, so both exports land in the same
        // folder.
        assertEquals(file.parentFile, slashed.parentFile)
    }
}
