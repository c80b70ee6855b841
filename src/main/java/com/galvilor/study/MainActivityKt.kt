package com.galvilor.study

import android.os.Build

/**
 * Marshmallow is API level 23.
 */
fun isAtLeastMarshmallow() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
