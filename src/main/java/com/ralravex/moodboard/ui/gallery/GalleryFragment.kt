/*
 * Shows every saved board in a two-column grid and lets the user open or delete one. Both view
 * models are scoped to the activity, so the board picked here is loaded into the same
 * BoardViewModel that the board screen reads after navigation. The board list LiveData drives the
 * adapter and switches between the grid and the empty state. Deletion goes through a confirm
 * dialog, the view model runs it, and its one-shot result event shows a toast and is then cleared.
 */
package com.ralravex.moodboard.ui.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralravex.moodboard.R
import com.ralravex.moodboard.databinding.FragmentGalleryBinding
import com.ralravex.moodboard.model.Board
import com.ralravex.moodboard.ui.board.BoardViewModel

class GalleryFragment : Fragment() {

    private var _binding: FragmentGalleryBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * activityViewModels returns the instance held by the host activity, shared with any other
     * fragment that asks for it.
     */
    private val galleryViewModel: GalleryViewModel by activityViewModels()
    private val boardViewModel: BoardViewModel by activityViewModels()

    private lateinit var boardAdapter: BoardAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGalleryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The scope handed to the adapter is cancelled when this fragment's view is destroyed, not
        // when the fragment itself is.
        boardAdapter = BoardAdapter(
            coroutineScope = viewLifecycleOwner.lifecycleScope,
            onBoardClick = { board ->
                boardViewModel.loadBoard(board.id)
                findNavController().navigate(R.id.nav_board)
            },
            onDeleteClick = { board ->
                confirmDelete(board)
            }
        )

        binding.galleryRecycler.apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = boardAdapter
        }

        observeViewModel()
    }

    private fun observeViewModel() {
        galleryViewModel.allBoards.observe(viewLifecycleOwner) { boards ->
            boardAdapter.submitList(boards)
            // An empty list shows the empty state and hides the grid; otherwise the reverse, so
            // exactly one of the two is visible.
            binding.emptyState.visibility = if (boards.isEmpty()) View.VISIBLE else View.GONE
            binding.galleryRecycler.visibility = if (boards.isEmpty()) View.GONE else View.VISIBLE
        }

        // One-shot event: handled once, then reset so it does not fire again on re-observe
        galleryViewModel.deleteEvent.observe(viewLifecycleOwner) { success ->
            if (success != null) {
                // A false result (failed delete) shows nothing but is still cleared below.
                if (success) {
                    Toast.makeText(requireContext(), R.string.gallery_board_deleted, Toast.LENGTH_SHORT).show()
                }
                galleryViewModel.clearDeleteEvent()
            }
        }
    }

    /**
     * The board is deleted only from the positive button; cancel passes a null listener and just
     * dismisses the dialog.
     */
    private fun confirmDelete(board: Board) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.gallery_delete)
            .setMessage(R.string.gallery_delete_confirm)
            .setPositiveButton(R.string.dialog_yes) { _, _ ->
                galleryViewModel.deleteBoard(board)
            }
            .setNegativeButton(R.string.dialog_cancel, null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to stop holding the
        // destroyed view hierarchy.
        _binding = null
    }
}
