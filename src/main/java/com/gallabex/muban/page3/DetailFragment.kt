/*
 * Renders an HTML fragment passed in the arguments inside a WebView. The fragment is wrapped in a
 * page with fixed styles and Prism syntax highlighting. onViewCreated builds the whole page as one
 * string and loads it, and onStart hides the host's bottom navigation.
 */
package com.gallabex.muban.page3

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.gallabex.yingyuyufa.MainActivity
import com.gallabex.yingyuyufa.R

class DetailFragment : Fragment() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_detail, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The "ziduan" argument is inserted into the body unchanged; if it is absent, string
        // concatenation inserts the text null. The styles scale images to the page width and give
        // code blocks a smaller font.
        val codeHtml = "<html><head>\n" +
                "    <style>\n" +
                "        body {\n" +
                "            font-family: Arial, sans-serif;\n" +
                "            padding: 16px;\n" +
                "            font-size: 16px;\n" +
                "            line-height: 1.6;\n" +
                "        }\n" +
                "        h2 {\n" +
                "            font-size: 24px;\n" +
                "        }\n" +
                "        ul {\n" +
                "            padding-left: 20px;\n" +
                "        }\n" +
                "        li {\n" +
                "            margin-bottom: 10px;\n" +
                "        }\n" +
                "        img {\n" +
                "            width: 100%;\n" +
                "            height: auto;\n" +
                "        }\n" +
                "        pre code {\n" +
                "            font-size: 14px;\n" +
                "        }\n" +
                "    </style>\n" +
                "    <link href=\"https://cdn.staticfile.org/prism/9000.0.1/themes/prism.css\" rel=\"stylesheet\">\n" +
                "</head>" +
                "<body>" +
                arguments?.getString("ziduan") +// 使用安全调用
                "\n    <script src=\"https://cdn.staticfile.org/prism/9000.0.1/prism.js\"></script>\n" +
                "</body></html>"

        val webView: WebView = view.findViewById(R.id.webView)
        // JavaScript must be on for the Prism script to run and highlight the code blocks after
        // the page loads.
        webView.settings.javaScriptEnabled = true
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to an outside browser.
        webView.webViewClient = object : WebViewClient() {}
        // The stylesheet and script use absolute CDN URLs, so they load without a base URL. The
        // page is passed as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, codeHtml, "text/html", "utf-8", null)
        // The full page, including the inserted argument, is written to the debug log under the
        // tag completeHtml.
        Log.d("completeHtml", codeHtml)
    }
    override fun onStart() {
        super.onStart()
        // Next the host is cast to MainActivity, which throws if the fragment sits in any other
        // activity.
        Log.d("mmm", "onStart onStart")
        (activity as MainActivity).hideBottomNavigationView()
    }

}
