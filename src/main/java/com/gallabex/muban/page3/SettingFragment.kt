/*
 * Settings screen that hides the bottom bar while it is started and opens DetailFragment with the
 * instructions HTML when its instructions button is tapped.
 */
package com.gallabex.muban.page3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.gallabex.yingyuyufa.MainActivity
import com.gallabex.yingyuyufa.R

class SettingFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 使用说明：DetailFragment 从 "ziduan" 读取要显示的 HTML
        view.findViewById<Button>(R.id.button_instructions).setOnClickListener {
            val bundle = Bundle().apply {
                // The HTML text itself travels in the bundle rather than a resource id;
                // SettingTest checks that it reaches DetailFragment's WebView.
                putString("ziduan", getString(R.string.instructions_html))
            }
            findNavController().navigate(R.id.detailFragment, bundle)
        }
    }

    override fun onStart() {
        // CodeListFragment's onStart shows the bar again, so the bar follows whichever of these
        // screens started last.
        super.onStart()
        (activity as MainActivity).hideBottomNavigationView()
    }
}
