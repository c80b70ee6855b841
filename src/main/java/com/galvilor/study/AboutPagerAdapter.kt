/*
 * Serves the about pages: the page count is the length of the company array, and each page is a
 * new CompanyFragment built from the Company at that position.
 */
package com.galvilor.study

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class AboutPagerAdapter(fragmentManager: FragmentManager, private val companies: Array<Company>)
    : FragmentStatePagerAdapter(fragmentManager) {

    override fun getCount(): Int  = companies.count()

    override fun getItem(position: Int): Fragment = CompanyFragment.newInstance(companies[position])
}
