package com.gallabex.muban.page2

/** One code snippet. A data class, so CodeAdapter.DiffCallback can compare contents by equality. */
data class CodeItem(val id: Int, val codeContent: String)
