/*
 * Shows the app's code snippets as a swipe-to-delete list whose rows open CodeFragment with the
 * tapped snippet's text. The adapter lives as long as the fragment, not its view. onCreate fills
 * it once from the code_snippets string array, and each later onViewCreated only attaches it to
 * the new RecyclerView, so swiped-away rows stay gone after a trip to CodeFragment and back. On
 * start the fragment shows the activity's bottom bar again, since SettingFragment and PayFragment
 * hide it.
 */
package com.gallabex.muban.page2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallabex.yingyuyufa.MainActivity
import com.gallabex.yingyuyufa.R

class CodeListFragment : Fragment() {
    // Kept by the fragment, so rows swiped away stay gone when the view comes back from CodeFragment.
    private val codeAdapter = CodeAdapter { codeContent ->
        findNavController().navigate(R.id.codeFragment, CodeFragment.newInstance(codeContent).arguments)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 每个代码片段的 id 就是它在数组中的位置
        val snippets = resources.getStringArray(R.array.code_snippets)
        // Ids are fixed here and never renumbered, so after removing the middle of three snippets
        // the others keep ids 0 and 2.
        codeAdapter.submitList(snippets.mapIndexed { index, code -> CodeItem(index, code) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_code_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView: RecyclerView = view.findViewById(R.id.codeRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = codeAdapter

        // 左右滑动删除
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // Returning false refuses any drag move; the drag-direction argument of the
                // callback is 0 anyway.
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // adapterPosition is the row's place in the adapter's current list at the moment
                // of the swipe, for either direction.
                codeAdapter.removeItem(viewHolder.adapterPosition)
            }
        }).attachToRecyclerView(recyclerView)
    }

    override fun onStart() {
        super.onStart()
        (activity as MainActivity).apply {
            if (!isShowing()) {
                showBottomNavigationView()
            }
        }
    }
}
