/*
 * Hosts the editable mood board: the toolbar and element buttons send user actions to a
 * BoardViewModel shared across the activity. LiveData observers feed the ViewModel's state back
 * into the canvas and the buttons: elements, selection, background, board size and whether undo or
 * redo is possible. Save and share results arrive as events; the fragment ignores null values,
 * handles the event, then calls the matching clear method. The binding is only valid between
 * onCreateView and onDestroyView, and every setup call in onViewCreated depends on it.
 */
package com.ralravex.moodboard.ui.board

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralravex.moodboard.R
import com.ralravex.moodboard.databinding.FragmentBoardBinding
import com.ralravex.moodboard.model.AestheticPreset
import com.ralravex.moodboard.model.BoardElement
import com.ralravex.moodboard.util.CollageRenderer

/**
 * Board screen with the editable canvas, toolbar and element tools.
 */
class BoardFragment : Fragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView; the non-null getter below throws a
     * NullPointerException if it is used outside that window, for example from a late callback.
     */
    private var _binding: FragmentBoardBinding? = null
    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so the same ViewModel instance and its board state outlive this
     * fragment's view and are shared with other fragments of that activity.
     */
    private val viewModel: BoardViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBoardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setupElementTools()
        setupCanvas()
        observeViewModel()
    }

    private fun setupToolbar() {
        binding.btnUndo.setOnClickListener { viewModel.undo() }
        binding.btnRedo.setOnClickListener { viewModel.redo() }
        binding.btnClear.setOnClickListener {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.board_clear)
                .setMessage(R.string.board_clear_confirm)
                .setPositiveButton(R.string.dialog_yes) { _, _ -> viewModel.clearBoard() }
                .setNegativeButton(R.string.dialog_cancel, null)
                .show()
        }
        binding.btnSave.setOnClickListener { showSaveDialog() }
        binding.btnShare.setOnClickListener { viewModel.prepareShare() }
    }

    private fun setupElementTools() {
        binding.btnAddText.setOnClickListener { showAddTextDialog() }
        binding.btnAddSwatch.setOnClickListener {
            // Falls back to the default preset before any preset value is set; random() throws
            // NoSuchElementException if the preset's color list is empty.
            val preset = viewModel.currentPreset.value ?: AestheticPreset.DEFAULT
            val color = preset.colors.random()
            // The swatch is placed at random: x falls in [100, 300) and y in [200, 600), giving
            // for example a 180 by 180 square at (250, 410).
            val element = BoardElement(
                type = BoardElement.ElementType.COLOR_SWATCH,
                x = 100f + (Math.random() * 200).toFloat(),
                y = 200f + (Math.random() * 400).toFloat(),
                width = 180f,
                height = 180f,
                colorValue = color
            )
            viewModel.addElement(element)
        }
        binding.btnAddShape.setOnClickListener {
            val preset = viewModel.currentPreset.value ?: AestheticPreset.DEFAULT
            val color = preset.colors.random()
            // Shapes use a wider spread than swatches: x falls in [150, 450) and y in [300, 700),
            // and the size is a fixed 250 by 150.
            val element = BoardElement(
                type = BoardElement.ElementType.SHAPE,
                x = 150f + (Math.random() * 300).toFloat(),
                y = 300f + (Math.random() * 400).toFloat(),
                width = 250f,
                height = 150f,
                colorValue = color
            )
            viewModel.addElement(element)
        }
        binding.btnPreset.setOnClickListener { showPresetPicker() }
    }

    private fun setupCanvas() {
        // Fires for each position change during a drag, while the drag-complete callback below
        // fires once when the gesture ends.
        binding.boardCanvas.setOnElementMoved { element ->
            viewModel.updateElement(element)
        }

        binding.boardCanvas.setOnElementSelected { element ->
            viewModel.selectElement(element)
        }

        binding.boardCanvas.setOnDragComplete {
            viewModel.notifyElementsChanged()
        }
    }

    private fun observeViewModel() {
        viewModel.elements.observe(viewLifecycleOwner) { elements ->
            binding.boardCanvas.setElements(elements)
        }

        // Re-assigns the delete listener on each emission so it captures the currently selected
        // element; a null selection hides the button, and a click with nothing captured does
        // nothing.
        viewModel.selectedElement.observe(viewLifecycleOwner) { element ->
            binding.boardCanvas.setSelectedElement(element?.id)
            // Show/hide delete button based on selection
            binding.btnDeleteElement.visibility = if (element != null) View.VISIBLE else View.GONE
            binding.btnDeleteElement.setOnClickListener {
                element?.let { viewModel.removeElement(it.id) }
            }
        }

        viewModel.backgroundColor.observe(viewLifecycleOwner) { color ->
            binding.boardCanvas.setBackgroundColor(color)
        }

        // Each dimension observer reads the other value, or its default if that value is unset, so
        // the canvas always gets both a width and a height, 1080 by 1920 when neither is set.
        viewModel.boardWidth.observe(viewLifecycleOwner) { w ->
            val h = viewModel.boardHeight.value ?: 1920
            binding.boardCanvas.setBoardDimensions(w, h)
        }
        viewModel.boardHeight.observe(viewLifecycleOwner) { h ->
            val w = viewModel.boardWidth.value ?: 1080
            binding.boardCanvas.setBoardDimensions(w, h)
        }

        viewModel.canUndo.observe(viewLifecycleOwner) { canUndo ->
            binding.btnUndo.isEnabled = canUndo
            // Disabled buttons are also dimmed to 30% opacity as a visual cue.
            binding.btnUndo.alpha = if (canUndo) 1.0f else 0.3f
        }
        viewModel.canRedo.observe(viewLifecycleOwner) { canRedo ->
            binding.btnRedo.isEnabled = canRedo
            binding.btnRedo.alpha = if (canRedo) 1.0f else 0.3f
        }

        viewModel.saveEvent.observe(viewLifecycleOwner) { result ->
            result ?: return@observe
            // The when needs no else branch, so it covers only the Success and Error cases; the
            // event is cleared after the toast is shown.
            when (result) {
                is BoardViewModel.SaveResult.Success -> {
                    Toast.makeText(requireContext(), R.string.board_saved, Toast.LENGTH_SHORT).show()
                }
                is BoardViewModel.SaveResult.Error -> {
                    Toast.makeText(requireContext(), result.message, Toast.LENGTH_SHORT).show()
                }
            }
            viewModel.clearSaveEvent()
        }

        // Handle share event with bitmap
        viewModel.shareEvent.observe(viewLifecycleOwner) { bitmap ->
            bitmap ?: return@observe
            // Writes the bitmap to a cache file named share_board, then wraps it in a content URI.
            // The authority must match a FileProvider declared for this package, otherwise
            // getUriForFile throws IllegalArgumentException.
            val renderer = CollageRenderer(requireContext())
            val file = renderer.saveBitmapToCache(bitmap, "share_board")
            val uri = FileProvider.getUriForFile(
                requireContext(),
                "${requireContext().packageName}.fileprovider",
                file
            )
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "image/png"
                putExtra(Intent.EXTRA_STREAM, uri)
                // Without this flag the app chosen in the chooser could not read the content URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(Intent.createChooser(shareIntent, getString(R.string.board_share)))
            // Cleared only after the chooser is started, so a null emission from the clear is
            // skipped by the early return above.
            viewModel.clearShareEvent()
        }

        // Show current preset name
        viewModel.currentPreset.observe(viewLifecycleOwner) { preset ->
            binding.presetLabel.text = preset.name
        }
    }

    private fun showSaveDialog() {
        // Padding values are raw pixels, not dp, so the inset varies with screen density.
        val input = EditText(requireContext()).apply {
            hint = getString(R.string.dialog_save_hint)
            setTextColor(resources.getColor(R.color.pe_on_surface, null))
            setHintTextColor(resources.getColor(R.color.toolbar_inactive, null))
            setPadding(48, 32, 48, 32)
        }
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.dialog_save_title)
            .setView(input)
            .setPositiveButton(R.string.board_save) { _, _ ->
                val name = input.text.toString().trim()
                // A trimmed name that is empty, including one that was only whitespace, silently
                // closes the dialog without saving.
                if (name.isNotEmpty()) {
                    viewModel.saveBoard(name)
                }
            }
            .setNegativeButton(R.string.dialog_cancel, null)
            .show()
    }

    private fun showAddTextDialog() {
        val input = EditText(requireContext()).apply {
            hint = getString(R.string.board_text_hint)
            setTextColor(resources.getColor(R.color.pe_on_surface, null))
            setHintTextColor(resources.getColor(R.color.toolbar_inactive, null))
            setPadding(48, 32, 48, 32)
        }
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.board_add_text)
            .setView(input)
            .setPositiveButton(R.string.dialog_ok) { _, _ ->
                val text = input.text.toString().trim()
                if (text.isNotEmpty()) {
                    // Text elements get a random position with x in [100, 300) and y in [300,
                    // 700), a fixed 400 by 60 box, text size 32 and a fixed color, no matter which
                    // preset is active.
                    val element = BoardElement(
                        type = BoardElement.ElementType.TEXT,
                        x = 100f + (Math.random() * 200).toFloat(),
                        y = 300f + (Math.random() * 400).toFloat(),
                        width = 400f,
                        height = 60f,
                        text = text,
                        textSize = 32f,
                        colorValue = 0xFFEAEAFF.toInt()
                    )
                    viewModel.addElement(element)
                }
            }
            .setNegativeButton(R.string.dialog_cancel, null)
            .show()
    }

    private fun showPresetPicker() {
        // The index from the dialog maps back into this same list, so names must be built from
        // allPresets in the same order: built-in presets first, then premium ones.
        val allPresets = AestheticPreset.BUILT_IN + AestheticPreset.PREMIUM
        val names = allPresets.map { it.name }.toTypedArray()

        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.board_choose_preset)
            .setItems(names) { _, which ->
                val selected = allPresets[which]
                viewModel.applyPreset(selected)
            }
            .setNegativeButton(R.string.dialog_cancel, null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding when the view is destroyed, because the fragment itself can outlive
        // its view, for example on the back stack.
        _binding = null
    }
}
