/*
 * Shows the info screen by inflating its layout without attaching it to the container. Once the
 * view exists, it fills the info_text field from the info_text string through setLinkField.
 */
package com.galvilor.study

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

class InfoFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_info, container, false)
    }

    /**
     * Runs after onCreateView has returned the layout, so requireView finds info_text here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setLinkField(requireView().findViewById<TextView>(R.id.info_text), getString(R.string.info_text))
    }
}
