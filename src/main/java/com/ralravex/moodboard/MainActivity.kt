/*
 * Inflates the main layout through view binding and links the bottom navigation bar to the
 * navigation host's controller, so picking a tab changes the shown destination and navigating
 * elsewhere moves the highlighted tab.
 */
package com.ralravex.moodboard

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.ralravex.moodboard.databinding.ActivityMainBinding

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The lookup must follow setContentView, since the host lives in that layout; the cast
        // throws if the fragment with this id is not a NavHostFragment.
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        binding.bottomNavigation.setupWithNavController(navHost.navController)
    }
}
