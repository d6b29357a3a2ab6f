/*
 * Shows three lists: free presets, premium presets and swatches extracted from an image, each fed
 * by LiveData from PaletteViewModel. Tapping a preset in either preset list passes it to
 * BoardViewModel.applyPreset and shows a toast naming it. A label tracks
 * BoardViewModel.currentPreset. Both view models are scoped to the activity, so other fragments in
 * that activity see the same instances and state. All observers use viewLifecycleOwner, and the
 * binding is valid only from onCreateView until onDestroyView.
 */
package com.ralravex.moodboard.ui.palette

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralravex.moodboard.R
import com.ralravex.moodboard.databinding.FragmentPaletteBinding
import com.ralravex.moodboard.ui.board.BoardViewModel

/**
 * Palette browser.
 * Shows free presets, premium presets and extracted palettes.
 * Tapping any preset updates the board via BoardViewModel.
 */
class PaletteFragment : Fragment() {

    private var _binding: FragmentPaletteBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only use it while the view
     * exists.
     */
    private val binding get() = _binding!!

    /**
     * Activity scope means a preset applied here changes the same board state other fragments
     * observe.
     */
    private val paletteViewModel: PaletteViewModel by activityViewModels()
    private val boardViewModel: BoardViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPaletteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupPresetRecyclers()
        observeViewModel()
    }

    private fun setupPresetRecyclers() {
        // Free presets
        val freeAdapter = PresetAdapter { preset ->
            boardViewModel.applyPreset(preset)
            // The applied preset's name is put into the palette_applied string resource for the
            // toast.
            Toast.makeText(requireContext(), getString(R.string.palette_applied, preset.name), Toast.LENGTH_SHORT).show()
        }
        binding.recyclerFreePresets.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = freeAdapter
        }

        // Premium presets
        val premiumAdapter = PresetAdapter { preset ->
            boardViewModel.applyPreset(preset)
            Toast.makeText(requireContext(), getString(R.string.palette_applied, preset.name), Toast.LENGTH_SHORT).show()
        }
        binding.recyclerPremiumPresets.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = premiumAdapter
        }

        // Extracted palette swatches
        val extractedAdapter = ColorSwatchAdapter()
        binding.recyclerExtracted.apply {
            // Six swatches per row.
            layoutManager = GridLayoutManager(context, 6)
            adapter = extractedAdapter
        }

        // Tying observers to viewLifecycleOwner stops delivery after onDestroyView, so callbacks
        // never reach a cleared binding.
        paletteViewModel.freePresets.observe(viewLifecycleOwner) { freeAdapter.submitList(it) }
        paletteViewModel.premiumPresets.observe(viewLifecycleOwner) { premiumAdapter.submitList(it) }
        paletteViewModel.extractedPalette.observe(viewLifecycleOwner) { colors ->
            extractedAdapter.submitList(colors)
            // An empty extracted list hides the whole section instead of showing an empty grid.
            binding.extractedSection.visibility =
                if (colors.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun observeViewModel() {
        // LiveData hands its latest value to a newly active observer, so a recreated view shows
        // the current preset name right away.
        boardViewModel.currentPreset.observe(viewLifecycleOwner) { preset ->
            binding.activePresetName.text = getString(R.string.palette_active, preset.name)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding here stops it from holding
        // the destroyed views.
        _binding = null
    }
}
