/*
 * Builds a palette from a bitmap by shrinking it to a 100x100 grid, keeping the mostly opaque
 * pixels as RGB triples, then splitting that set at the median of its widest channel until enough
 * groups exist. Each group's average becomes one palette color. The remaining functions are
 * standalone color helpers: weighted brightness, a black-or-white text choice based on it, hex
 * conversion, and blending toward white or black that keeps alpha.
 */
package com.ralravex.moodboard.util

import android.graphics.Bitmap
import android.graphics.Color
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Extracts dominant color palettes from images using a simplified median-cut approach.
 */
object ColorExtractor {

    /**
     * Extracts up to [colorCount] dominant colors from the given [bitmap].
     * Returns them as ARGB ints.
     */
    fun extractPalette(bitmap: Bitmap, colorCount: Int = 6): List<Int> {
        val sampleSize = 100
        // A fixed 100x100 target caps the work at 10,000 pixels for any source size and ignores
        // its aspect ratio.
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, sampleSize, sampleSize, true)

        val pixels = mutableListOf<IntArray>()
        for (y in 0 until sampleSize) {
            for (x in 0 until sampleSize) {
                val pixel = scaledBitmap.getPixel(x, y)
                val alpha = Color.alpha(pixel)
                // Only pixels with alpha above 128 are sampled, so a fully transparent image falls
                // through to the white fallback below.
                if (alpha > 128) {
                    pixels.add(intArrayOf(Color.red(pixel), Color.green(pixel), Color.blue(pixel)))
                }
            }
        }

        if (pixels.isEmpty()) return listOf(Color.WHITE)

        val result = medianCut(pixels, colorCount)
        return result.map { (r, g, b) -> Color.rgb(r, g, b) }
    }

    private fun medianCut(pixels: MutableList<IntArray>, targetCount: Int): List<IntArray> {
        if (pixels.isEmpty()) return listOf(intArrayOf(255, 255, 255))
        if (targetCount <= 1 || pixels.size <= 1) return listOf(averageColor(pixels))

        val buckets = mutableListOf(pixels.toMutableList())

        // The palette can end up shorter than targetCount. Splitting stops once no bucket can be
        // divided, so 4 distinct pixels with a target of 6 give at most 4 colors.
        while (buckets.size < targetCount) {
            // Find the bucket with the largest range
            var maxRange = -1
            var maxBucketIndex = 0
            for (i in buckets.indices) {
                // Buckets with fewer than two pixels cannot be split. If every bucket is that
                // small, maxRange stays at -1 and the loop breaks.
                if (buckets[i].size < 2) continue
                val range = maxChannelRange(buckets[i])
                if (range > maxRange) {
                    maxRange = range
                    maxBucketIndex = i
                }
            }

            // A range of zero means every splittable bucket holds identical pixels, so further
            // splits would only duplicate colors.
            if (maxRange <= 0) break

            val bucket = buckets.removeAt(maxBucketIndex)
            val channel = dominantChannel(bucket)
            val sorted = bucket.sortedBy { it[channel] }
            // For a bucket of 5 pixels, mid is 2, which gives halves of 2 and 3. Both halves are
            // non-empty because the bucket has at least two pixels.
            val mid = sorted.size / 2
            buckets.add(sorted.subList(0, mid).toMutableList())
            buckets.add(sorted.subList(mid, sorted.size).toMutableList())
        }

        return buckets.map { averageColor(it) }
    }

    private fun dominantChannel(pixels: List<IntArray>): Int {
        var maxRange = -1
        var channel = 0
        for (c in 0..2) {
            val min = pixels.minOf { it[c] }
            val max = pixels.maxOf { it[c] }
            val range = max - min
            // The strict comparison breaks ties toward the lower index, so red wins over green,
            // and green wins over blue.
            if (range > maxRange) {
                maxRange = range
                channel = c
            }
        }
        return channel
    }

    private fun maxChannelRange(pixels: List<IntArray>): Int {
        var maxRange = 0
        for (c in 0..2) {
            val min = pixels.minOf { it[c] }
            val max = pixels.maxOf { it[c] }
            maxRange = maxOf(maxRange, max - min)
        }
        return maxRange
    }

    private fun averageColor(pixels: List<IntArray>): IntArray {
        if (pixels.isEmpty()) return intArrayOf(128, 128, 128)
        val r = pixels.map { it[0].toLong() }.sum()
        val g = pixels.map { it[1].toLong() }.sum()
        val b = pixels.map { it[2].toLong() }.sum()
        val n = pixels.size
        // Integer division truncates, so channel values 10 and 11 average to 10.
        return intArrayOf(
            (r / n).toInt().coerceIn(0, 255),
            (g / n).toInt().coerceIn(0, 255),
            (b / n).toInt().coerceIn(0, 255)
        )
    }

    /**
     * Calculates perceived brightness of a color (0.0 to 1.0).
     */
    fun brightness(color: Int): Float {
        val r = Color.red(color) / 255f
        val g = Color.green(color) / 255f
        val b = Color.blue(color) / 255f
        // The weights sum to 1, so white gives 1.0 and black gives 0.0.
        return 0.299f * r + 0.587f * g + 0.114f * b
    }

    /**
     * Returns black or white depending on which provides better contrast.
     */
    fun contrastTextColor(background: Int): Int {
        return if (brightness(background) > 0.5f) Color.BLACK else Color.WHITE
    }

    /**
     * Converts a color Int to a hex string.
     */
    fun colorToHex(color: Int): String {
        // The mask drops alpha, so 0x80FF0000 becomes "#FF0000".
        return String.format("#%06X", 0xFFFFFF and color)
    }

    /**
     * Parses a hex string back to a color Int.
     */
    fun hexToColor(hex: String): Int {
        return Color.parseColor(if (hex.startsWith("#")) hex else "#$hex")
    }

    /**
     * Returns a lighter shade of the given color.
     */
    fun lighten(color: Int, factor: Float): Int {
        val f = factor.coerceIn(0f, 1f)
        // Each channel moves the fraction f of the way toward 255. For example, red 100 with f 0.5
        // gives 100 + 155 × 0.5 = 177.5, which rounds to 178.
        val r = min(255, (Color.red(color) + (255 - Color.red(color)) * f).roundToInt())
        val g = min(255, (Color.green(color) + (255 - Color.green(color)) * f).roundToInt())
        val b = min(255, (Color.blue(color) + (255 - Color.blue(color)) * f).roundToInt())
        return Color.argb(Color.alpha(color), r, g, b)
    }

    /**
     * Returns a darker shade of the given color.
     */
    fun darken(color: Int, factor: Float): Int {
        val f = 1f - factor.coerceIn(0f, 1f)
        // Each channel is scaled by 1 - factor, so 200 with a factor of 0.25 becomes 150.
        val r = max(0, (Color.red(color) * f).roundToInt())
        val g = max(0, (Color.green(color) * f).roundToInt())
        val b = max(0, (Color.blue(color) * f).roundToInt())
        return Color.argb(Color.alpha(color), r, g, b)
    }
}
