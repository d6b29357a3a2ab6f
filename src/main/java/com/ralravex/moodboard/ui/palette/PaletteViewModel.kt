package com.ralravex.moodboard.ui.palette

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralravex.moodboard.model.AestheticPreset
import com.ralravex.moodboard.util.ColorExtractor

/**
 * ViewModel exposing built-in preset palettes, premium presets, and image-extracted colours.
 */
class PaletteViewModel(application: Application) : AndroidViewModel(application) {

    private val _freePresets = MutableLiveData<List<AestheticPreset>>(AestheticPreset.BUILT_IN)
    val freePresets: LiveData<List<AestheticPreset>> = _freePresets

    private val _premiumPresets = MutableLiveData<List<AestheticPreset>>(AestheticPreset.PREMIUM)
    val premiumPresets: LiveData<List<AestheticPreset>> = _premiumPresets

    // Colours extracted from the currently selected image (empty until a bitmap is processed)
    private val _extractedPalette = MutableLiveData<List<Int>>(emptyList())
    val extractedPalette: LiveData<List<Int>> = _extractedPalette

    // Currently selected preset (null until one is selected)
    private val _selectedPreset = MutableLiveData<AestheticPreset?>()
    val selectedPreset: LiveData<AestheticPreset?> = _selectedPreset

    /**
     * Extracts a color palette from the given bitmap on the calling thread.
     * Sets the result on [extractedPalette].
     */
    fun extractColors(bitmap: Bitmap, colorCount: Int = 6) {
        // Runs synchronously, and value is set with setValue, so call this on the main thread:
        // LiveData throws on a background thread, and a large bitmap will block the UI while it
        // runs.
        val palette = ColorExtractor.extractPalette(bitmap, colorCount)
        _extractedPalette.value = palette
    }

    /** Selects a preset. */
    fun selectPreset(preset: AestheticPreset) {
        _selectedPreset.value = preset
    }

    /** Clears the image-extracted palette. */
    fun clearExtractedPalette() {
        // Resets to an empty list rather than null, matching the initial state, so observers never
        // need a null check.
        _extractedPalette.value = emptyList()
    }
}
