/*
 * Shows a single about page with a logo image and a details text. newInstance packs a Company's
 * three fields into the argument bundle, and onCreate unpacks them into fields. onViewCreated runs
 * once onCreateView has inflated the layout; it passes the text to setLinkField and sets the logo
 * image and its alignment. Because the data travels in arguments rather than a constructor, a
 * fragment recreated by the system gets the same content back.
 */
package com.galvilor.study

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

/**
 * These keys are shared by newInstance and onCreate, so each value must be written and read under
 * the same one.
 */
private const val ARG_LOGO = "logo"
private const val ARG_LOGO_RIGHT = "logo_right"
private const val ARG_DETAILS = "details"

class CompanyFragment : Fragment() {
    private var logo: Int? = null
    private var logoRight = false
    private var details: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            logo = it.getInt(ARG_LOGO)
            logoRight = it.getBoolean(ARG_LOGO_RIGHT)
            details = it.getString(ARG_DETAILS)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_company, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setLinkField(requireView().findViewById<TextView>(R.id.company_details), details!!)

        logo?.let {
            requireView().findViewById<ImageView>(R.id.company_logo).setImageResource(it)
            // FIT_END scales the image to fit and pins it to the end edge of the view; otherwise
            // the layout's own scale type stays.
            if (logoRight) {
                requireView().findViewById<ImageView>(R.id.company_logo).scaleType = ImageView.ScaleType.FIT_END
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(company: Company) =
                CompanyFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean(ARG_LOGO_RIGHT, company.logoRight)
                        putInt(ARG_LOGO, company.logo)
                        putString(ARG_DETAILS, company.details)
                    }
                }
    }
}
