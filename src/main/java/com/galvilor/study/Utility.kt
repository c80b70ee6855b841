package com.galvilor.study

import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView

import androidx.fragment.app.Fragment

/**
 * Renders the HTML into textView and makes its links tappable. A null textView does nothing.
 */
fun Fragment.setLinkField(textView: TextView?, html: String){
    // The flags overload exists from API 24. Older devices use the single-argument form.
    val styledText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // FROM_HTML_MODE_COMPACT: more compact presentation (smaller
        //  spacings between paragraphs)
        // FROM_HTML_MODE_LEGACY: more traditional (wider spacings)
        Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(html)
    }
    textView?.text = styledText
    // Without LinkMovementMethod, link spans are drawn but taps are not dispatched.
    textView?.movementMethod = LinkMovementMethod.getInstance()
}
