/*
 * Robolectric tests of the tutorial list on the start tab. They cover row order by category,
 * search through the text field, opening a tutorial as rendered markdown with the bar hidden until
 * back, and how the stored pay value sets DaimaFragment's payed flag. rows creates and binds a
 * fresh view holder for every adapter position, so it sees all items, not only those laid out on
 * screen.
 */
package com.gallabex.yingyuyufa

import android.text.Spanned
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gallabex.muban.page3.DaimaFragment
import com.gallabex.muban.page3.MdFragmentFragment
import io.noties.markwon.ext.tables.TableRowSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TutorialsTest {
    private val activity = startApp()
    private val list: RecyclerView = activity.findViewById(R.id.recyclerView3)

    /** Each row as "category/title", read from the views that TutorialAdapter binds. */
    private fun rows() = (0 until list.adapter!!.itemCount).map { position ->
        val holder = list.adapter!!.createViewHolder(list, 0)
        @Suppress("UNCHECKED_CAST")
        (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, position)
        holder.itemView.findViewById<TextView>(R.id.categoryTextView).text.toString() + "/" +
                holder.itemView.findViewById<TextView>(R.id.fileNameTextView).text
    }

    private fun search(text: String): List<String> {
        // No looper idle follows setText, so these tests expect the filter to apply synchronously.
        activity.findViewById<EditText>(R.id.searchEditText).setText(text)
        return rows()
    }

    @Test
    fun rowsFollowCategoryOrder() {
        assertEquals(
            listOf("名词/名词的数", "冠词/不定冠词", "动词的时态/一般现在时", "动词的时态/一般过去时", "IT 的用法/It 作形式主语"),
            rows()
        )
    }

    @Test
    fun searchMatchesTitleOrCategoryIgnoringCaseAndEmptyRestores() {
        val all = rows()
        // "it" matches the category "IT 的用法" and the title "It 作形式主语" regardless of case, and no
        // other row.
        assertEquals(listOf("IT 的用法/It 作形式主语"), search("it"))
        assertEquals(listOf("动词的时态/一般现在时", "动词的时态/一般过去时"), search("时态"))
        // Empty text brings back every row in its original category order.
        assertEquals(all, search(""))
    }

    @Test
    fun tappedTutorialIsRenderedWithItsTableAndBarHidesUntilBack() {
        val bar = activity.findViewById<View>(R.id.bottomNavigationView)
        // Position 2 is "动词的时态/一般现在时", as rowsFollowCategoryOrder fixes. A laid-out holder is
        // needed here because the click goes through the real item view.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val text = activity.screen().view!!.findViewById<TextView>(R.id.markdown_text_view).text as Spanned
        assertTrue(activity.screen() is MdFragmentFragment)
        assertTrue(text.startsWith("一般现在时"))
        // A TableRowSpan shows that the markdown table was rendered through Markwon's tables
        // extension.
        assertTrue(text.getSpans(0, text.length, TableRowSpan::class.java).isNotEmpty())
        assertEquals(View.GONE, bar.visibility)

        // Back pops MdFragmentFragment, and the start tab shows the bar again.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.screen() is DaimaFragment)
        assertEquals(View.VISIBLE, bar.visibility)
    }

    @Test
    fun storedPayedMissingOrBlankIsUnpaidAnythingElsePaid() {
        val context = RuntimeEnvironment.getApplication()
        // The cases run in order and share stored values. null comes first, meaning nothing stored
        // yet, then a blank " ", then "1". A new app is started for each case, so DaimaFragment
        // reads the stored value afresh.
        for ((stored, paid) in listOf(null to false, " " to false, "1" to true)) {
            if (stored != null) SharePayed.putString("payed", stored, context)
            assertEquals(paid, (startApp().screen() as DaimaFragment).payed)
        }
    }
}
