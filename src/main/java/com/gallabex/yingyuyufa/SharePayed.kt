package com.gallabex.yingyuyufa

import android.content.Context

/**
 * Stores small strings, such as the pay status "payed", in the app's SharedPreferences.
 * getString returns null for a key that was never stored.
 */
object SharePayed {
    private const val NAME = "share_payed"

    fun putString(key: String, value: String, context: Context) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    fun getString(key: String, context: Context): String? {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null)
    }
}
