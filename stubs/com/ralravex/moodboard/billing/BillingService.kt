// STAND-IN: the app store's billing service is not rebuilt here. This plain stand-in answers
// unpaid: no purchase goes through and nothing is owned, unless a test itself calls markOwned.
package com.ralravex.moodboard.billing

object BillingService {

    private val owned = mutableSetOf<String>()

    /** For tests only: what a real store would report after a completed payment. */
    fun markOwned(productId: String) {
        owned += productId
    }

    /** True when the product is owned; with no billing service nothing is bought. */
    fun purchase(productId: String): Boolean = productId in owned

    fun ownedProducts(): Set<String> = owned.toSet()
}
