/*
 * Launches MainActivity under Robolectric and checks that the app opens on the board destination,
 * with its tab highlighted in the bottom bar and the board canvas present.
 */
package com.ralravex.moodboard

import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralravex.moodboard.ui.board.BoardCanvasView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startsOnTheBoardTab() {
        // setup runs the activity through create, start and resume, so the navigation host and its
        // first fragment are in place before the checks.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = activity.findNavController(R.id.nav_host_fragment)
        assertEquals(R.id.nav_board, nav.currentDestination?.id)
        assertEquals(R.id.nav_board, activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId)
        assertNotNull(activity.findViewById<BoardCanvasView>(R.id.board_canvas))
    }
}
