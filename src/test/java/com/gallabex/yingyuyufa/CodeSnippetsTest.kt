/*
 * Robolectric tests of the code tab. One test taps the second snippet and checks that CodeFragment
 * renders it and that its copy button fills the clipboard and shows a toast. The other test
 * removes a row and waits for the adapter's background diff to land. codeList reaches the tab by
 * selecting its bottom bar item, which NavigationUI turns into navigation.
 */
package com.gallabex.yingyuyufa

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.gallabex.muban.page2.CodeAdapter
import com.gallabex.muban.page2.CodeFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import thereisnospon.codeview.CodeView

@RunWith(RobolectricTestRunner::class)
class CodeSnippetsTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts its own activity.
     */
    private val activity = startApp()
    private val snippets = activity.resources.getStringArray(R.array.code_snippets).toList()

    private fun codeList(): RecyclerView {
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.codeListFragment
        // screen idles the main looper first, so the tab's fragment view exists when it is read.
        return activity.screen().view!!.findViewById(R.id.codeRecyclerView)
    }

    @Test
    fun tappedSnippetOpensWithCopyButton() {
        val list = codeList()
        assertEquals(snippets, (list.adapter as CodeAdapter).currentList.map { it.codeContent })
        // Position 1 is the second snippet; the click runs the adapter's listener, which navigates
        // with that snippet's text.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val screen = activity.screen()
        assertTrue(screen is CodeFragment)
        val codeView = screen.view!!.findViewById<CodeView>(R.id.codeDetailCodeView)
        // The loaded HTML wraps the snippet in body and pre elements, so the check tests
        // containment, not equality.
        assertTrue(shadowOf(codeView).lastLoadDataWithBaseURL.data.contains(snippets[1]))

        screen.view!!.findViewById<Button>(R.id.copyCodeButton).performClick()
        val clip = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("code", clip.description.label)
        assertEquals(snippets[1], clip.getItemAt(0).text)
        assertEquals("代码已复制到剪切板", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun removedRowLeavesTheOthers() {
        val adapter = codeList().adapter as CodeAdapter
        adapter.removeItem(1)
        // ListAdapter diffs the new list on a background thread, then applies it on the main thread.
        val end = System.currentTimeMillis() + 5000
        // The loop ends once the count leaves 3 or after five seconds; with three snippets,
        // removing position 1 leaves ids 0 and 2.
        while (adapter.itemCount == 3 && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(0, 2), adapter.currentList.map { it.id })
    }
}
