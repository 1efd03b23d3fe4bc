package com.gallabex.yingyuyufa.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gallabex.yingyuyufa.R
import thereisnospon.codeview.CodeView

/** The view binding of item_code.xml, written by hand in the form that view binding generates. */
class ItemCodeBinding private constructor(val root: View, val codeview: CodeView, val overlayView: View) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemCodeBinding {
            val root = inflater.inflate(R.layout.item_code, parent, false)
            if (attachToParent) parent?.addView(root)
            return ItemCodeBinding(root, root.findViewById(R.id.codeview), root.findViewById(R.id.overlayView))
        }
    }
}
