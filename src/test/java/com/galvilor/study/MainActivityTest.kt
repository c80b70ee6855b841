/*
 * Checks the usage dialog shown at launch against the flag stored in the activity's preferences.
 * launch() drives the activity, getLatestDialog returns the dialog shown last, and getShownDialogs
 * counts every dialog shown in one test, so a count after a second launch tells whether that
 * launch showed one.
 */
package com.galvilor.study

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * The cast is needed for getButton and fails if the latest dialog is not an AppCompat
     * AlertDialog.
     */
    private fun usageDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun firstLaunchShowsUsageAndStudyAndOkOnlyDismisses() {
        val activity = launch().get()
        assertTrue(usageDialog().isShowing)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is StudyFragment)
        assertTrue(activity.findViewById<android.view.View>(R.id.playpause).isShown)

        usageDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(usageDialog().isShowing)

        launch()
        // Two dialogs, one per launch: OK closed the first without storing the flag, so the second
        // launch showed it again.
        assertEquals(2, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun dontShowStoresTheFlagAndTheNextLaunchShowsNoDialog() {
        val activity = launch().get()
        usageDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(usageDialog().isShowing)
        assertTrue(activity.getPreferences(0).getBoolean(activity.getString(R.string.study_usage_shown_key), false))

        launch()
        // Only the first launch's dialog: the stored flag kept the second launch from showing one.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }
}
