/*
 * Follows the path from the settings button to the help page. The button opens SettingFragment,
 * which hides the bottom bar, and its instructions entry opens DetailFragment, whose WebView has
 * JavaScript enabled and shows the instructions HTML.
 */
package com.gallabex.yingyuyufa

import android.view.View
import android.webkit.WebView
import com.gallabex.muban.page3.DetailFragment
import com.gallabex.muban.page3.SettingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingTest {
    @Test
    fun settingButtonOpensSettingsWhoseEntryShowsHelpPage() {
        val activity = startApp()
        activity.findViewById<View>(R.id.button_setting).performClick()
        assertTrue(activity.screen() is SettingFragment)
        // SettingFragment's onStart has run by now, because screen idled the main looper.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bottomNavigationView).visibility)

        activity.findViewById<View>(R.id.button_instructions).performClick()
        assertTrue(activity.screen() is DetailFragment)
        val webView = activity.findViewById<WebView>(R.id.webView)
        assertTrue(webView.settings.javaScriptEnabled)
        // Only a leading piece of instructions_html is matched, so edits to the rest of that text
        // leave this test unaffected.
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.contains("<h2>使用说明</h2><ul><li>教程："))
    }
}
