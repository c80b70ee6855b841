/*
 * Checks the Credits, About and Info screens, each reached through the bottom navigation from a
 * freshly launched activity. Every text field is compared with assertLinkField against the string
 * resource it should render. For About, it also checks each pager page's logo and scale type, and
 * that the pages do not outlive the screen.
 */
package com.galvilor.study

import android.text.Html
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        activity = launch().get()
    }

    /** The field shows the string rendered from HTML, and its links are spans that take taps. */
    private fun assertLinkField(field: TextView, html: String) {
        // Compares plain text only, so the check passes only when the field renders the HTML the
        // same way the legacy mode does.
        assertEquals(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString(), field.text.toString())
        // A string containing an anchor tag must yield at least one URLSpan, and one without must
        // yield none. The cast fails unless the text was set as a Spanned.
        assertEquals(html.contains("<a "), (field.text as Spanned).getSpans(0, field.text.length, URLSpan::class.java).isNotEmpty())
        // Without LinkMovementMethod the spans are drawn, but taps on them do nothing.
        assertTrue(field.movementMethod is LinkMovementMethod)
    }

    @Test
    fun creditsShowTheFiveFieldsRendered() {
        activity.open(R.id.navigation_credits)
        val fields = mapOf(
                R.id.credit_creative_name to R.string.credit_creative_name,
                R.id.credit_composition_name to R.string.credit_composition_name,
                R.id.credit_ecophon_name to R.string.credit_ecophon_name,
                R.id.credit_design_name to R.string.credit_design_name,
                R.id.credit_privacy_link to R.string.credit_privacy_link)
        // Each entry pairs a view id with the string it should show.
        for ((id, string) in fields) {
            assertLinkField(activity.findViewById(id), activity.getString(string))
        }
    }

    @Test
    fun aboutShowsOnePageAndTabPerCompanyInOrder() {
        activity.open(R.id.navigation_about)
        val pager = activity.findViewById<ViewPager>(R.id.about_pager)
        // One page per company, and the tab layout must have the same count.
        assertEquals(3, pager.adapter!!.count)
        assertEquals(3, activity.findViewById<TabLayout>(R.id.tab_layout).tabCount)
        val logos = listOf(R.drawable.ic_soundeducation, R.drawable.ic_tsalogo, R.drawable.ic_ecophon)
        val details = listOf(R.string.about_sound_education_text, R.string.about_sound_agency_text, R.string.about_ecophon_text)
        val scales = listOf(ImageView.ScaleType.FIT_START, ImageView.ScaleType.FIT_END, ImageView.ScaleType.FIT_START)
        for (page in 0..2) {
            pager.currentItem = page
            // Idling after setting currentItem lets the pager create that page's fragment and
            // view. instantiateItem then returns that existing fragment rather than a new one
            // without a view, so requireView succeeds.
            idle()
            val view = ((pager.adapter as FragmentStatePagerAdapter).instantiateItem(pager, page) as CompanyFragment).requireView()
            val logo = view.findViewById<ImageView>(R.id.company_logo)
            // createdFromResId is the resource Robolectric loaded the drawable from, so it
            // identifies the logo.
            assertEquals(logos[page], shadowOf(logo.drawable).createdFromResId)
            assertEquals(scales[page], logo.scaleType)
            assertLinkField(view.findViewById(R.id.company_details), activity.getString(details[page]))
        }

        // The pages leave with the About screen.
        activity.open(R.id.navigation_credits)
        // Any fragment left in the activity's manager besides CreditsFragment, such as an About or
        // company fragment, makes this list differ.
        assertEquals(listOf(CreditsFragment::class.java), activity.supportFragmentManager.fragments.map { it.javaClass })
    }

    @Test
    fun infoShowsTheInfoTextRendered() {
        activity.open(R.id.navigation_info)
        assertLinkField(activity.findViewById(R.id.info_text), activity.getString(R.string.info_text))
    }
}
