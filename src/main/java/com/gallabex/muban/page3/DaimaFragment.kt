/*
 * Lists grammar tutorials read from the app's assets and lets the user filter them with a search
 * box and open one in a markdown screen. loadTutorials walks the assets once, keeps the sorted
 * result in tutorials and creates the adapter. A text watcher then calls filterTutorials on every
 * edit, passing the adapter a filtered view of that same list. onCreateView also reads a stored
 * value into payed, and a settings button navigates to the settings screen. onStart brings back
 * the bottom navigation that the detail screens hide.
 */
package com.gallabex.muban.page3

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallabex.yingyuyufa.MainActivity
import com.gallabex.yingyuyufa.R
import com.gallabex.yingyuyufa.SharePayed
import com.gallabex.yingyuyufa.page3.Tutorial
import java.io.IOException

class DaimaFragment : Fragment() {
    var payed= false

    private lateinit var tutorialAdapter: TutorialAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var settingButton: Button
    /**
     * Kept unfiltered so that clearing the search restores every item.
     */
    private var tutorials: List<Tutorial> = listOf() // 存储原始的教程列表
    /**
     * Display order of categories; each tutorial's category, taken from its folder name, is
     * matched against these strings exactly.
     */
    val sortOrder = arrayOf("名词", "冠词", "代词", "数词", "动词的时态", "被动语态", "助动词和情态动词", "虚拟语气", "不定式", "动名词", "现在分词", "过去分词", "形容词和副词", "介词", "并列连词", "名词性从句", "定语从句", "状语从句", "倒装", "一致关系", "省略", "IT 的用法", "强调结构", "附录")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {


        // 取出内部的存储数据payed
        val storedPayed = SharePayed.getString("payed",requireContext())
        Log.d("aaa",storedPayed.toString())
        // payed becomes true for any non-blank stored value, and false when nothing is stored or
        // the value is only whitespace.
        if (storedPayed.isNullOrBlank())
        {
            Log.d("aaa","没付费")
            payed = false
        } else {
            Log.d("aaa", "付费了")
            payed = true
        }
        return inflater.inflate(R.layout.fragment_daima, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.recyclerView3)
        recyclerView.layoutManager = LinearLayoutManager(context)

        // 设置按钮
        settingButton = view.findViewById(R.id.button_setting)
        settingButton.setOnClickListener {
            findNavController().navigate(R.id.action_daimaFragment_to_settingFragment)
        }

        // This must run before the text watcher is added, because filterTutorials uses
        // tutorialAdapter, which loadTutorials initializes.
        loadTutorials()

        val searchEditText: EditText = view.findViewById(R.id.searchEditText)
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                filterTutorials(s.toString())
            }
        })
    }

    private fun loadTutorials() {

        val tutorialList = mutableListOf<Tutorial>()
        try {
            // The expected layout is tutorials/<category>/<title>.md. If the context or the folder
            // is missing, the array is empty and the list is simply empty.
            val directories = context?.assets?.list("tutorials") ?: arrayOf()
            for (directory in directories) {
                val files = context?.assets?.list("tutorials/$directory") ?: arrayOf()
                for (file in files) {
                    // Files without the .md suffix are skipped.
                    if (file.endsWith(".md")) {
                        // use closes the asset stream after reading. If open gives no stream,
                        // content is null and the tutorial is stored with an empty string.
                        val content = context?.assets?.open("tutorials/$directory/$file")?.use {
                            it.reader().readText()
                        }
                        val title = file.removeSuffix(".md")
                        tutorialList.add(Tutorial(title, directory, content ?: ""))
                    }
                }
            }
            // indexOf returns -1 for a category missing from sortOrder, so such tutorials sort
            // ahead of 名词. For example, a 冠词 item (index 1) comes before a 代词 item (index 2).
            // sortedBy is stable, so within a category the asset listing order is kept.
            tutorials = tutorialList.sortedBy { tutorial -> sortOrder.indexOf(tutorial.category) }
                val listener = object : TutorialAdapter.OnItemClickListener {
                    override fun onItemClick(position: Int, tutorial: Tutorial) {
                        // The markdown screen receives only the tutorial text, under the key
                        // "content".
                        val bundle = Bundle().apply {
                            putString("content", tutorial.content)
                        }
                        findNavController().navigate(
                            R.id.mdFragmentFragment,
                            bundle
                        )
                    }
                }
                tutorialAdapter = TutorialAdapter(tutorials, listener)
                recyclerView.adapter = tutorialAdapter


        } catch (e: IOException) {
            // An IOException from any listing or read abandons the whole load, so no partial list
            // is shown.
            e.printStackTrace()
        }
    }

    private fun filterTutorials(text: String) {
        // A tutorial matches when its title or category contains the text, ignoring case. Typing
        // 从句 keeps the 名词性从句, 定语从句 and 状语从句 categories.
        val filteredList = if (text.isNotEmpty()) {
            tutorials.filter { tutorial ->
                tutorial.title.contains(text, ignoreCase = true) ||
                        tutorial.category.contains(text, ignoreCase = true)
            }
        } else {
            tutorials
        }
        tutorialAdapter.updateData(filteredList)
    }


    override fun onStart() {
        super.onStart()
        Log.d("mmm", "onStart onStart")
        (activity as MainActivity).apply {
            // The check skips the call when the bar is already visible.
            if(!isShowing()) {
                showBottomNavigationView()
            }
        }
    }
}
