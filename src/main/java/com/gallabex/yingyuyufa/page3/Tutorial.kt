package com.gallabex.yingyuyufa.page3

/** One markdown file from assets/tutorials/<category>/<title>.md. */
data class Tutorial(val title: String, val category: String, val content: String)
