/*
 * Stand-in for thereisnospon's CodeView library, which no reachable registry serves: a WebView
 * that shows the code, HTML-escaped, in the colours of the chosen theme. It holds only the members
 * that this app calls.
 */
package thereisnospon.codeview

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.webkit.WebView

enum class CodeViewTheme(val background: String, val foreground: String) {
    ANDROIDSTUDIO("#2B2B2B", "#A9B7C6")
}

class CodeView(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    private var codeTheme = CodeViewTheme.ANDROIDSTUDIO

    fun setTheme(theme: CodeViewTheme): CodeView {
        codeTheme = theme
        return this
    }

    fun fillColor(): CodeView {
        setBackgroundColor(Color.parseColor(codeTheme.background))
        return this
    }

    fun showCode(code: String) {
        val html = "<body style=\"margin:8px;background:${codeTheme.background};color:${codeTheme.foreground}\">" +
                "<pre>${TextUtils.htmlEncode(code)}</pre></body>"
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
    }
}
