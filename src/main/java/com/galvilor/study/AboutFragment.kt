/*
 * Builds the about screen as a swipeable pager with a tab strip, one page for each entry of a
 * fixed three-item array of logo, alignment and text records. onCreateView reads the three detail
 * strings from resources and wraps each in a Company. It then hands the array to
 * AboutPagerAdapter, attaches that adapter to the pager, and links the tab strip to the pager.
 */
package com.galvilor.study

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

class AboutFragment : Fragment() {
    private lateinit var pagerAdapter: AboutPagerAdapter
    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout
    private lateinit var companies: Array<Company>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_about, container, false)

        // The pages belong to this fragment, so they leave with it and are restored into its pager.
        val fragmentManager = childFragmentManager

        val soundEducationDetails = getString(R.string.about_sound_education_text)
        val soundAgencyDetails = getString(R.string.about_sound_agency_text)
        val ecophonDetails = getString(R.string.about_ecophon_text)

        // Array order is page order, and only the second entry has its logo aligned to the end.
        companies = arrayOf(
                Company(R.drawable.ic_soundeducation, false, soundEducationDetails),
                Company(R.drawable.ic_tsalogo, true, soundAgencyDetails),
                Company(R.drawable.ic_ecophon, false, ecophonDetails))

        viewPager = view.findViewById(R.id.about_pager)
        tabLayout = view.findViewById(R.id.tab_layout)

        // A new adapter is made on each view creation, so the pages show the strings read just
        // above.
        pagerAdapter = AboutPagerAdapter(fragmentManager, companies)

        viewPager.adapter = pagerAdapter
        // This runs after the adapter is set, so the tab strip can build its tabs from the
        // adapter's pages.
        tabLayout.setupWithViewPager(viewPager)

        return view
    }
}
