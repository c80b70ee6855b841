/*
 * Hosts the app's bottom-navigation shell. onCreate installs the splash screen and sets the
 * layout. It shows a usage dialog until the user picks its don't-show button, which stores a flag
 * in the activity's private preferences. Each navigation tap goes through handleNavigationItem,
 * which swaps the matching fragment into the container. The study page is kept in a field and
 * reused, while the other pages are created anew on every tap. onResume reselects the study tab
 * when it is selected but no study fragment exists yet, and the listener then loads it.
 */
package com.galvilor.study

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.Fragment

import com.google.android.material.bottomnavigation.BottomNavigationView

class MainActivity : AppCompatActivity() {
    /**
     * Created on the first study tap and then reused, so every later replace receives the same
     * instance.
     */
    private var studyFragment: Fragment? = null
    private lateinit var preferences: SharedPreferences

    /**
     * Returning true marks the tapped item as selected, while false for an unknown id leaves the
     * selection unchanged.
     */
    private fun handleNavigationItem(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.navigation_study -> {
                if (studyFragment == null) {
                    studyFragment = StudyFragment()
                }
                loadFragment(studyFragment)
                true
            }
            R.id.navigation_credits -> {
                loadFragment(CreditsFragment())
                true
            }
            R.id.navigation_about -> {
                loadFragment(AboutFragment())
                true
            }
            R.id.navigation_info -> {
                loadFragment(InfoFragment())
                true
            }
            else -> false
        }
    }

    private val onNavigationItemSelectedListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item ->
            return@OnNavigationItemSelectedListener handleNavigationItem(item)
        }

    private fun loadFragment(fragment: Fragment?): Boolean {
        //switching fragment
        return if (fragment != null) {
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit()
            true
        } else {
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen must run before super.onCreate for the splash screen library to take
        // over the launch theme.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        preferences = getPreferences(Context.MODE_PRIVATE)
        // A missing key reads as false, so the dialog keeps appearing on each creation; the OK
        // button only closes it for now.
        if (!preferences.getBoolean(getString(R.string.study_usage_shown_key), false)) {
            val alert = AlertDialog.Builder(this, R.style.AlertDialogCustom)
                    .setTitle(R.string.study_usage_title)
                    .setMessage(R.string.study_usage)
                    .setPositiveButton(R.string.study_usage_ok) { _, _ -> }
                    .setNegativeButton(R.string.study_usage_dont_show) { _, _ ->
                        with (preferences.edit()) {
                            putBoolean(getString(R.string.study_usage_shown_key), true)
                            commit()
                        }
                    }
                    .create()
            alert.show()
        }
        val navigation = findViewById<BottomNavigationView>(R.id.navigation)
        navigation.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener)
    }

    override fun onResume() {
        super.onResume()
        if (studyFragment == null && findViewById<BottomNavigationView>(R.id.navigation).selectedItemId == R.id.navigation_study) {
            findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_study
        }
    }
}

/**
 * True when running on API level 23 (Marshmallow) or newer.
 */
fun isAtLeastMarshmallow() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
