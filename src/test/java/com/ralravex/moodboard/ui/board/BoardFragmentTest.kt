/*
 * Drives the board editor through a real MainActivity under Robolectric: the tests click buttons,
 * fill in and answer dialogs, and send touches to the canvas, then check the activity's
 * BoardViewModel and the views. Each helper idles the main looper after acting, so work posted to
 * the main thread has run before any assertion. The cases cover adding elements, selecting and
 * deleting, dragging, undo and redo with a history of fifty steps, clearing with confirmation,
 * applying a preset, and the JSON round trip of elements.
 */
package com.ralravex.moodboard.ui.board

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.ralravex.moodboard.MainActivity
import com.ralravex.moodboard.R
import com.ralravex.moodboard.model.AestheticPreset
import com.ralravex.moodboard.model.BoardElement
import com.ralravex.moodboard.model.BoardElement.ElementType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BoardFragmentTest {

    private lateinit var activity: MainActivity
    private lateinit var viewModel: BoardViewModel

    @Before
    fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The tests read state from this activity-scoped instance, so their checks only hold if
        // the board screen changes the same instance.
        viewModel = ViewModelProvider(activity).get(BoardViewModel::class.java)
    }

    /**
     * Runs every task waiting on the main looper, such as posted view updates.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /**
     * The double bang fails the test if no element list has been set yet.
     */
    private fun elements() = viewModel.elements.value!!

    /**
     * Throws ClassCastException if the most recently shown dialog is not an AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun press(button: Int) {
        dialog().getButton(button).performClick()
        idle()
    }

    /**
     * Depth-first search for the first EditText in a view tree; null when there is none.
     */
    private fun editText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editText(view.getChildAt(it)) }
        else -> null
    }

    private fun addText(text: String) {
        click(R.id.btn_add_text)
        // The text field is found by searching the dialog window's whole view tree.
        editText(dialog().window!!.decorView)!!.setText(text)
        press(AlertDialog.BUTTON_POSITIVE)
    }

    private val canvas get() = activity.findViewById<BoardCanvasView>(R.id.board_canvas)

    /** Sends a touch at board coordinates, converted to the canvas's view pixels. */
    private fun touch(action: Int, x: Float, y: Float) {
        // Copies the canvas's fit scale for the default 1080 by 1920 board: on a 540 by 960 canvas
        // the scale is 0.5, so the board point (200, 300) is sent at (100, 150).
        val scale = minOf(canvas.width / 1080f, canvas.height / 1920f)
        // Going through dispatchTouchEvent lets the event reach the canvas's onTouchEvent the
        // usual way.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * scale, y * scale, 0))
        idle()
    }

    @Test
    fun addsSwatchAndShapeInCurrentPresetColours() {
        click(R.id.btn_add_swatch)
        click(R.id.btn_add_shape)

        // Destructuring expects the swatch first and the shape second, in click order, and throws
        // if fewer than two elements exist.
        val (swatch, shape) = elements()
        assertEquals(ElementType.COLOR_SWATCH, swatch.type)
        assertEquals(ElementType.SHAPE, shape.type)
        // Both colours must come from the DEFAULT preset's palette, the preset in use before any
        // is chosen.
        assertTrue(swatch.colorValue in AestheticPreset.DEFAULT.colors)
        assertTrue(shape.colorValue in AestheticPreset.DEFAULT.colors)
    }

    @Test
    fun addsTextThroughItsDialogAndIgnoresBlankText() {
        // Expects text to be trimmed and blank input to add nothing, so exactly one element,
        // "Dreamy", remains.
        addText("  Dreamy  ")
        addText("   ")

        val text = elements().single()
        assertEquals(ElementType.TEXT, text.type)
        assertEquals("Dreamy", text.text)
    }

    @Test
    fun tapSelectsElementThenDeleteRemovesIt() {
        click(R.id.btn_add_swatch)
        val swatch = elements().single()
        val delete = activity.findViewById<View>(R.id.btn_delete_element)
        // With nothing selected, the delete button stays hidden.
        assertEquals(View.GONE, delete.visibility)

        // A press 10 units inside the swatch selects it; the matching lift ends the gesture
        // without moving anything.
        touch(MotionEvent.ACTION_DOWN, swatch.x + 10, swatch.y + 10)
        touch(MotionEvent.ACTION_UP, swatch.x + 10, swatch.y + 10)
        assertEquals(swatch.id, viewModel.selectedElement.value?.id)
        assertEquals(View.VISIBLE, delete.visibility)

        click(R.id.btn_delete_element)
        assertTrue(elements().isEmpty())
        assertEquals(View.GONE, delete.visibility)
    }

    @Test
    fun tapOnEmptySpotClearsSelection() {
        click(R.id.btn_add_swatch)
        val swatch = elements().single()
        touch(MotionEvent.ACTION_DOWN, swatch.x + 1, swatch.y + 1)
        // The second press, near the top right corner, is taken to miss the swatch, so null is
        // reported and the selection clears.
        touch(MotionEvent.ACTION_DOWN, 1070f, 10f)
        assertNull(viewModel.selectedElement.value)
    }

    @Test
    fun dragMovesTheElement() {
        click(R.id.btn_add_shape)
        val shape = elements().single()

        touch(MotionEvent.ACTION_DOWN, shape.x + 20, shape.y + 20)
        // The finger travels 100 units right and 50 down, so the shape should move by the same
        // amount.
        touch(MotionEvent.ACTION_MOVE, shape.x + 120, shape.y + 70)
        touch(MotionEvent.ACTION_UP, shape.x + 120, shape.y + 70)

        val moved = elements().single()
        assertEquals(shape.id, moved.id)
        // The 2-unit tolerance allows for float error from converting between view pixels and
        // board units.
        assertEquals(shape.x + 100, moved.x, 2f)
        assertEquals(shape.y + 50, moved.y, 2f)
    }

    @Test
    fun undoAndRedoFollowHistoryAndDimTheirButtons() {
        val undo = activity.findViewById<View>(R.id.btn_undo)
        val redo = activity.findViewById<View>(R.id.btn_redo)
        // With no history, undo is disabled and dimmed to 0.3 alpha; an enabled button shows at
        // 1.0.
        assertFalse(undo.isEnabled)
        assertEquals(0.3f, undo.alpha)

        click(R.id.btn_add_swatch)
        assertTrue(undo.isEnabled)
        assertFalse(redo.isEnabled)

        click(R.id.btn_undo)
        assertTrue(elements().isEmpty())
        assertFalse(undo.isEnabled)
        assertTrue(redo.isEnabled)
        assertEquals(1.0f, redo.alpha)

        click(R.id.btn_redo)
        assertEquals(1, elements().size)
        assertFalse(redo.isEnabled)
    }

    @Test
    fun newEditDropsRedoAndHistoryKeepsFiftySteps() {
        // Fifty-one adds but only fifty undo steps kept: after fifty undos the first swatch stays
        // and undo turns off.
        repeat(51) { click(R.id.btn_add_swatch) }
        repeat(50) { click(R.id.btn_undo) }
        assertEquals(1, elements().size)
        assertFalse(activity.findViewById<View>(R.id.btn_undo).isEnabled)

        // A new edit after undoing drops the redo steps, so redo turns off.
        click(R.id.btn_add_shape)
        assertFalse(activity.findViewById<View>(R.id.btn_redo).isEnabled)
    }

    @Test
    fun clearAsksFirstAndCanBeUndone() {
        click(R.id.btn_add_swatch)
        click(R.id.btn_add_shape)

        click(R.id.btn_clear)
        // The negative button cancels the clear; only the positive one empties the board, and that
        // clear is itself one undo step.
        press(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(2, elements().size)

        click(R.id.btn_clear)
        press(AlertDialog.BUTTON_POSITIVE)
        assertTrue(elements().isEmpty())

        click(R.id.btn_undo)
        assertEquals(2, elements().size)
    }

    @Test
    fun presetDialogListsSixPresetsAndAppliesOne() {
        click(R.id.btn_preset)
        val list = dialog().listView
        assertEquals(6, list.adapter.count)
        // Finds the dialog row whose item equals the enum name; first throws
        // NoSuchElementException if no row matches.
        val y2k = (0 until 6).first { list.adapter.getItem(it) == AestheticPreset.Y2K.name }

        // A null view is passed because only the position and id matter to the click listener.
        list.performItemClick(null, y2k, y2k.toLong())
        idle()

        // Applying a preset repaints the canvas background in its colour and updates the label.
        assertEquals(AestheticPreset.Y2K.backgroundColor, (canvas.background as ColorDrawable).color)
        assertEquals("Y2K", activity.findViewById<TextView>(R.id.preset_label).text.toString())
    }

    @Test
    fun elementsRoundTripThroughJson() {
        // Fractional and negative coordinates, quotes inside the text and a half-transparent
        // colour check that escaping, sign and alpha survive; data class equality also compares
        // the generated ids.
        val elements = listOf(
            BoardElement(type = ElementType.TEXT, x = 1.5f, y = 2.25f, width = 400f, height = 60f,
                colorValue = 0xFFEAEAFF.toInt(), text = "Say \"hi\"", textSize = 28f),
            BoardElement(type = ElementType.SHAPE, x = -3f, y = 0f, width = 250f, height = 150f, colorValue = 0x80123456.toInt())
        )
        assertEquals(elements, BoardElement.deserializeList(BoardElement.serializeList(elements)))
        assertTrue(BoardElement.deserializeList("[]").isEmpty())
    }
}
