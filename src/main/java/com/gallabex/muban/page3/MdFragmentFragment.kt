/*
 * Renders a markdown string, passed in the fragment arguments under the key "content", into one
 * TextView, with table support. It also hides the host activity's bottom navigation whenever the
 * fragment starts. onCreate reads the argument once, and onCreateView builds the renderer and
 * applies it. If the argument is missing, the text view keeps its inflated content.
 */
package com.gallabex.muban.page3

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.gallabex.yingyuyufa.MainActivity
import com.gallabex.yingyuyufa.R

import io.noties.markwon.Markwon
import io.noties.markwon.ext.tables.TablePlugin

class MdFragmentFragment : Fragment() {
    private var markdownContent: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            markdownContent = it.getString("content")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_md_fragment, container, false)
        val markdownTextView: TextView = view.findViewById(R.id.markdown_text_view)
        val markwon = Markwon.builder(requireContext())
            .usePlugin(TablePlugin.create(requireContext()))
            .build()
        markdownContent?.let {
            markwon.setMarkdown(markdownTextView, it)
        }
        return view
    }

    /**
     * Runs on every start, including a return from the back stack. The cast to MainActivity throws
     * if the fragment is hosted by any other activity.
     */
    override fun onStart() {
        super.onStart()
        Log.d("mmm", "onStart onStart")
        (activity as MainActivity).hideBottomNavigationView()
    }
}
