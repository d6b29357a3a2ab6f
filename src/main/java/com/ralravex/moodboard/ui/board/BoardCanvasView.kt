/*
 * Draws board elements through CollageRenderer under one uniform scale that fits the whole board
 * into the view, outlines the selected element, and maps touches back to board units. Callers push
 * the elements, the selected id and the board size through setters and listen through three
 * callbacks. A touch-down reports the element under the finger, or null, as the selection; each
 * move reports a shifted copy; lifting or cancelling reports that a drag ended. The view never
 * edits its own list, so a drag shows on screen only when the caller passes back updated elements.
 */
package com.ralravex.moodboard.ui.board

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.ralravex.moodboard.model.BoardElement
import com.ralravex.moodboard.util.CollageRenderer
import kotlin.math.min

/**
 * Shows the board's elements, scaled so the whole board fits the view, and lets the user select
 * and drag them. Positions stay in board coordinates.
 */
class BoardCanvasView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val renderer = CollageRenderer(context)
    private val selectionPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6f
        color = Color.WHITE
    }

    private var elements: List<BoardElement> = emptyList()
    private var selectedId: String? = null
    /**
     * The board is taken as 1080 by 1920 units until setBoardDimensions gives another size.
     */
    private var boardWidth = 1080
    private var boardHeight = 1920

    private var onElementSelected: ((BoardElement?) -> Unit)? = null
    private var onElementMoved: ((BoardElement) -> Unit)? = null
    private var onDragComplete: (() -> Unit)? = null

    /**
     * The grabbed element as last reported, kept apart from elements so that each move adds to the
     * previous shifted copy even before the caller sends new elements.
     */
    private var dragged: BoardElement? = null
    private var lastX = 0f
    private var lastY = 0f

    fun setElements(list: List<BoardElement>) {
        elements = list
        invalidate()
    }

    fun setSelectedElement(id: String?) {
        selectedId = id
        invalidate()
    }

    fun setBoardDimensions(width: Int, height: Int) {
        boardWidth = width
        boardHeight = height
        invalidate()
    }

    fun setOnElementSelected(listener: (BoardElement?) -> Unit) {
        onElementSelected = listener
    }

    fun setOnElementMoved(listener: (BoardElement) -> Unit) {
        onElementMoved = listener
    }

    fun setOnDragComplete(listener: () -> Unit) {
        onDragComplete = listener
    }

    /** View pixels per board unit; 1 until the view is laid out. */
    private fun scale(): Float {
        if (width == 0 || height == 0) return 1f
        // The smaller ratio lets the whole board fit: a 540 by 1200 view on a 1080 by 1920 board
        // gives min(0.5, 0.625) = 0.5, leaving space below the board.
        return min(width / boardWidth.toFloat(), height / boardHeight.toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val s = scale()
        // save and restore keep the scale from reaching anything drawn after the elements.
        canvas.save()
        canvas.scale(s, s)
        renderer.drawElements(canvas, elements)
        elements.find { it.id == selectedId }?.let {
            // The outline is drawn in board units, so its 6-unit stroke scales too, showing 3
            // pixels wide at scale 0.5.
            canvas.drawRect(it.x, it.y, it.x + it.width, it.y + it.height, selectionPaint)
        }
        canvas.restore()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val s = scale()
        // Dividing by the same scale turns view pixels into board units: at 0.5, a touch at (100,
        // 200) becomes (200, 400).
        val x = event.x / s
        val y = event.y / s
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The topmost element under the finger, i.e. the last one drawn there.
                dragged = elements.lastOrNull {
                    // All four edges count as inside.
                    x >= it.x && x <= it.x + it.width && y >= it.y && y <= it.y + it.height
                }
                lastX = x
                lastY = y
                // Fires on every touch-down, with null when the finger lands on an empty spot, so
                // the caller can clear the selection.
                onElementSelected?.invoke(dragged)
            }
            MotionEvent.ACTION_MOVE -> dragged?.let {
                // Moves by the finger's travel since the last event: grabbed at x 120 and now at
                // 220, an element at x 100 goes to 200.
                val moved = it.copy(x = it.x + x - lastX, y = it.y + y - lastY)
                dragged = moved
                lastX = x
                lastY = y
                onElementMoved?.invoke(moved)
            }
            // A touch that grabbed nothing ends without a drag-complete call.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragged != null) {
                dragged = null
                onDragComplete?.invoke()
            }
        }
        // Claiming every event, even when nothing was hit, keeps the later move and up events of
        // the gesture coming to this view.
        return true
    }
}
