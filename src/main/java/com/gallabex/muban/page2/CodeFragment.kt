/*
 * Shows one code snippet full-screen with a button that copies it to the clipboard. newInstance
 * stores the text in the arguments under "code", and onCreate reads it back into codeContent.
 * onViewCreated then renders that text highlighted and copies the same text when the button is
 * pressed. onStart hides the host activity's bottom navigation while this screen is visible.
 */
package com.gallabex.muban.page2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.gallabex.yingyuyufa.MainActivity
import com.gallabex.yingyuyufa.R
import thereisnospon.codeview.CodeView
import thereisnospon.codeview.CodeViewTheme

class CodeFragment : Fragment() {
    private var codeContent: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments codeContent stays null, and onViewCreated shows an empty string
        // instead.
        arguments?.let { codeContent = it.getString("code") }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_code, container, false)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val codeViewDetail: CodeView = view.findViewById(R.id.codeDetailCodeView)
        codeViewDetail.setTheme(CodeViewTheme.ANDROIDSTUDIO).fillColor()
        codeViewDetail.showCode(codeContent ?: "")

        // 复制按钮点击事件
        val copyButton: Button = view.findViewById(R.id.copyCodeButton)
        copyButton.setOnClickListener {
            val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The label is "code", and the clip holds the raw snippet text, not the rendered view.
            val clip = ClipData.newPlainText("code", codeContent)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, "代码已复制到剪切板", Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        /**
         * Passing the text through the arguments bundle rather than a constructor lets it survive
         * re-creation, because the framework restores a fragment's arguments.
         */
        fun newInstance(codeContent: String): CodeFragment {
            val fragment = CodeFragment()
            val args = Bundle()
            args.putString("code", codeContent)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onStart() {
        super.onStart()
        // After logging, the host is cast to MainActivity; any other host activity makes the cast
        // throw ClassCastException.
        Log.d("mmm", "onStart onStart")
        (activity as MainActivity).hideBottomNavigationView()
    }
}
