/*
 * Shows four fixed store products in a list and marks rows as purchased according to what
 * BillingService reports. Tapping a row calls buy, which marks just that product when the purchase
 * call returns true and otherwise shows a billing-unavailable toast; the restore button marks
 * every id that ownedProducts returns. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.ralravex.moodboard.ui.store

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralravex.moodboard.R
import com.ralravex.moodboard.billing.BillingService
import com.ralravex.moodboard.databinding.FragmentStoreBinding

class StoreFragment : Fragment() {

    private var _binding: FragmentStoreBinding? = null
    /**
     * Throws if read while no view exists, such as after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * The adapter is made with the fragment rather than the view, and its row-click callback leads
     * to buy.
     */
    private val storeAdapter = StoreAdapter { item -> buy(item) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentStoreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.storeRecycler.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = storeAdapter
        }
        // Each time the view is created, the four products are submitted again with purchased left
        // at false.
        storeAdapter.submitList(
            listOf(
                product("premium_templates", R.string.store_premium_templates, R.string.store_premium_templates_desc, R.string.store_premium_templates_price),
                product("pro_filters", R.string.store_pro_filters, R.string.store_pro_filters_desc, R.string.store_pro_filters_price),
                product("hd_export", R.string.store_hd_export, R.string.store_hd_export_desc, R.string.store_hd_export_price),
                product("font_collection", R.string.store_font_collection, R.string.store_font_collection_desc, R.string.store_font_collection_price)
            )
        )
        binding.btnRestore.setOnClickListener {
            Toast.makeText(requireContext(), R.string.store_restoring, Toast.LENGTH_SHORT).show()
            markPurchased(BillingService.ownedProducts())
        }
    }

    /**
     * Resolves the string resources when called, so the fragment must be attached.
     */
    private fun product(id: String, title: Int, description: Int, price: Int) =
        StoreItem(id, getString(title), getString(description), getString(price))

    private fun buy(item: StoreItem) {
        if (BillingService.purchase(item.id)) {
            Toast.makeText(requireContext(), R.string.store_purchase_success, Toast.LENGTH_SHORT).show()
            markPurchased(setOf(item.id))
        } else {
            Toast.makeText(requireContext(), R.string.store_billing_unavailable, Toast.LENGTH_SHORT).show()
        }
    }

    private fun markPurchased(ids: Set<String>) {
        // Builds a new list of copies, since StoreItem is immutable; ids that are not in the
        // current list change nothing, and an empty set leaves every row as it was.
        storeAdapter.submitList(storeAdapter.currentList.map { if (it.id in ids) it.copy(purchased = true) else it })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding the destroyed view tree.
        _binding = null
    }
}
