package com.ralravex.moodboard.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.ralravex.moodboard.model.BoardElement
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Draws board elements, for the canvas on screen and for the bitmaps that are saved and shared.
 */
class CollageRenderer(private val context: Context) {

    /** Draws the elements in board coordinates, in list order, so later ones lie on top. */
    fun drawElements(canvas: Canvas, elements: List<BoardElement>) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        for (e in elements) {
            paint.color = e.colorValue
            val rect = RectF(e.x, e.y, e.x + e.width, e.y + e.height)
            when (e.type) {
                BoardElement.ElementType.COLOR_SWATCH -> canvas.drawRoundRect(rect, 16f, 16f, paint)
                BoardElement.ElementType.SHAPE -> canvas.drawOval(rect, paint)
                BoardElement.ElementType.TEXT -> {
                    paint.textSize = e.textSize
                    canvas.drawText(e.text, e.x, e.y + e.textSize, paint)
                }
            }
        }
    }

    fun renderFull(elements: List<BoardElement>, width: Int, height: Int, backgroundColor: Int): Bitmap =
        render(elements, width, height, backgroundColor, 1f)

    /** The same picture, scaled so that its longer side is THUMBNAIL_SIZE pixels. */
    fun renderThumbnail(elements: List<BoardElement>, width: Int, height: Int, backgroundColor: Int): Bitmap =
        render(elements, width, height, backgroundColor, THUMBNAIL_SIZE / max(width, height).toFloat())

    private fun render(
        elements: List<BoardElement>,
        width: Int,
        height: Int,
        backgroundColor: Int,
        scale: Float
    ): Bitmap {
        val bitmap = Bitmap.createBitmap(
            max(1, (width * scale).roundToInt()),
            max(1, (height * scale).roundToInt()),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        canvas.drawColor(backgroundColor)
        canvas.scale(scale, scale)
        drawElements(canvas, elements)
        return bitmap
    }

    /** Writes into the cache folder that the FileProvider shares (res/xml/file_paths). */
    fun saveBitmapToCache(bitmap: Bitmap, name: String): File =
        writePng(File(context.cacheDir, "shared"), name, bitmap)

    /** Writes into the app's own files/exports. */
    fun saveBitmapToPng(bitmap: Bitmap, name: String): File =
        writePng(File(context.filesDir, "exports"), name, bitmap)

    private fun writePng(dir: File, name: String, bitmap: Bitmap): File {
        dir.mkdirs()
        val file = File(dir, "${name.replace(' ', '_').replace('/', '_')}.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    companion object {
        const val THUMBNAIL_SIZE = 360f
    }
}
