/*
 * Holds one about page's content: a drawable id, whether the logo aligns to the end, and the
 * details text.
 */
package com.galvilor.study

data class Company(
        val logo: Int,
        val logoRight: Boolean,
        val details: String)
