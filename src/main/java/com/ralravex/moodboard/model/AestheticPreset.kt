package com.ralravex.moodboard.model

/**
 * Colors are ARGB Ints. In Kotlin, hex literals above 0x7FFFFFFF are Long, so each one is narrowed
 * with toInt(). The bits are kept and opaque colors become negative, e.g. 0xFFFFFFFF.toInt() is
 * -1.
 */
data class AestheticPreset(
    val name: String,
    val colors: List<Int>,
    val backgroundColor: Int,
    val isPremium: Boolean = false
) {
    companion object {
        /**
         * Each preset lists eight colors. The background is a separate value and need not appear
         * among them.
         */
        val COTTAGECORE = AestheticPreset(
            name = "Cottagecore",
            colors = listOf(
                0xFFF5E6CC.toInt(), // Cream
                0xFF8B7355.toInt(), // Warm Brown
                0xFF6B8E4E.toInt(), // Sage Green
                0xFFD4A574.toInt(), // Tan
                0xFFF0C4A8.toInt(), // Peach
                0xFF8FBE7B.toInt(), // Moss Green
                0xFFE8D5B7.toInt(), // Wheat
                0xFF9B8B7A.toInt()  // Taupe
            ),
            backgroundColor = 0xFFF5F0E8.toInt()
        )

        val DARK_ACADEMIA = AestheticPreset(
            name = "Dark Academia",
            colors = listOf(
                0xFF2C1810.toInt(), // Dark Mahogany
                0xFF4A3728.toInt(), // Rich Brown
                0xFF8B6914.toInt(), // Aged Bronze
                0xFF3D2B1F.toInt(), // Espresso
                0xFF6B4423.toInt(), // Sepia
                0xFFD4AF37.toInt(), // Gold
                0xFF1C1410.toInt(), // Deep Void
                0xFF8B7D6B.toInt()  // Stone
            ),
            backgroundColor = 0xFF1C1410.toInt()
        )

        val Y2K = AestheticPreset(
            name = "Y2K",
            colors = listOf(
                0xFFFF69B4.toInt(), // Hot Pink
                0xFF00FFFF.toInt(), // Cyan
                0xFFFF1493.toInt(), // Deep Pink
                0xFF7FFF00.toInt(), // Chartreuse
                0xFFFF00FF.toInt(), // Magenta
                0xFF00FF7F.toInt(), // Spring Green
                0xFFFFD700.toInt(), // Gold
                0xFFC0C0C0.toInt()  // Silver
            ),
            backgroundColor = 0xFFFFE4F0.toInt()
        )

        val VAPORWAVE = AestheticPreset(
            name = "Vaporwave",
            colors = listOf(
                0xFF01CDFE.toInt(), // Neon Blue
                0xFF71A9F7.toInt(), // Light Blue
                0xFFB967FF.toInt(), // Purple
                0xFFFFCAFB.toInt(), // Pastel Pink
                0xFFFFFB96.toInt(), // Pale Yellow
                0xFF05FFA1.toInt(), // Mint
                0xFFFF71CE.toInt(), // Pink
                0xFF7AFDD6.toInt()  // Aqua
            ),
            backgroundColor = 0xFF1A0A2E.toInt()
        )

        val MINIMALIST = AestheticPreset(
            name = "Minimalist",
            colors = listOf(
                0xFFFFFFFF.toInt(), // White
                0xFF000000.toInt(), // Black
                0xFF808080.toInt(), // Gray
                0xFFC0C0C0.toInt(), // Silver
                0xFFF5F5F5.toInt(), // Off White
                0xFF333333.toInt(), // Dark Gray
                0xFFE0E0E0.toInt(), // Light Gray
                0xFF666666.toInt()  // Medium Gray
            ),
            backgroundColor = 0xFFFFFFFF.toInt()
        )

        val NEON_NIGHTS = AestheticPreset(
            name = "Neon Nights",
            colors = listOf(
                0xFFC77DFF.toInt(), // Lavender
                0xFFFF2D78.toInt(), // Neon Pink
                0xFF00F5FF.toInt(), // Cyan
                0xFF39FF14.toInt(), // Neon Green
                0xFFB026FF.toInt(), // Purple
                0xFFFFD700.toInt(), // Gold
                0xFFFF6B35.toInt(), // Orange
                0xFFFF1493.toInt()  // Deep Pink
            ),
            backgroundColor = 0xFF0A0A0F.toInt()
        )

        /**
         * These lists read the vals above, so they must stay declared after them. Companion
         * properties initialize in declaration order, so lists moved earlier would capture nulls.
         */
        val BUILT_IN = listOf(COTTAGECORE, DARK_ACADEMIA, Y2K, VAPORWAVE)
        val PREMIUM = listOf(MINIMALIST, NEON_NIGHTS)
        /**
         * DEFAULT is the same instance held in BUILT_IN.
         */
        val DEFAULT = VAPORWAVE
    }
}
