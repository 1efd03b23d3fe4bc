/*
 * Checks that a freshly started app opens on the daimaFragment tab with the bottom bar visible.
 */
package com.gallabex.yingyuyufa

import android.view.View
import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsOnTutorialTabWithBottomBar() {
        val activity = startApp()
        val bar: BottomNavigationView = activity.findViewById(R.id.bottomNavigationView)
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(R.id.daimaFragment, bar.selectedItemId)
        // Comparing both ids confirms that the bar's selected tab and the NavController's current
        // destination agree at start.
        assertEquals(R.id.daimaFragment, activity.findNavController(R.id.nav_host_fragment).currentDestination?.id)
    }
}
