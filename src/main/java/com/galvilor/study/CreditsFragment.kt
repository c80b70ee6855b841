/*
 * Shows the credits screen: after the layout is inflated, five TextViews are each filled with
 * their matching string resource through setLinkField. The same two variables are reused for each
 * view and string pair. Every lookup uses requireView, which holds here because onViewCreated runs
 * only once the view exists.
 */
package com.galvilor.study

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

class CreditsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_credits, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This first lookup gives the type argument, which fixes field as a TextView, so the later
        // findViewById calls infer their type from it.
        var field = requireView().findViewById<TextView>(R.id.credit_creative_name)
        var value = getString(R.string.credit_creative_name)
        setLinkField(field, value)

        field = requireView().findViewById(R.id.credit_composition_name)
        value = getString(R.string.credit_composition_name)
        setLinkField(field, value)

        field = requireView().findViewById(R.id.credit_ecophon_name)
        value = getString(R.string.credit_ecophon_name)
        setLinkField(field, value)

        field = requireView().findViewById(R.id.credit_design_name)
        value = getString(R.string.credit_design_name)
        setLinkField(field, value)

        field = requireView().findViewById(R.id.credit_privacy_link)
        value = getString(R.string.credit_privacy_link)
        setLinkField(field, value)
    }
}
