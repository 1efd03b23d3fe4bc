/*
 * Shows code snippets as syntax-highlighted rows in a RecyclerView and reports a tapped row's text
 * to the onItemClicked lambda given at construction. Every list change, including removeItem, goes
 * through submitList, where ListAdapter diffs it against the previous list using DiffCallback.
 * ViewHolder binds each row.
 */
package com.gallabex.muban.page2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.gallabex.yingyuyufa.databinding.ItemCodeBinding
import thereisnospon.codeview.CodeViewTheme

class CodeAdapter(private val onItemClicked: (String) -> Unit) : ListAdapter<CodeItem, CodeAdapter.ViewHolder>(DiffCallback()) {

    inner class ViewHolder(private val binding: ItemCodeBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(codeItem: CodeItem) {
            // The theme is applied on every bind because holders are recycled across items.
            binding.codeview.setTheme(CodeViewTheme.ANDROIDSTUDIO).fillColor()
            binding.codeview.showCode(codeItem.codeContent)
        }

        fun getOverlayView(): View = binding.overlayView
    }

    fun removeItem(position: Int) {
        val item = getItem(position)
        // Subtracting builds a new list without the first element equal to item, and submitList
        // diffs it against the old one. A position outside currentList makes getItem throw before
        // anything changes.
        submitList(currentList - item)
    }


    fun getCodeItemAt(position: Int): CodeItem {
        return getItem(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemCodeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val codeItem = getItem(position)
        holder.bind(codeItem)

        // 为每个item设置点击事件
        holder.itemView.setOnClickListener {
            onItemClicked(codeItem.codeContent)
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<CodeItem>() {
        override fun areItemsTheSame(oldItem: CodeItem, newItem: CodeItem): Boolean {
            // Rows are matched by id alone. areContentsTheSame then uses equals to decide whether
            // a matched row must be rebound.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: CodeItem, newItem: CodeItem): Boolean {
            return oldItem == newItem
        }
    }
}
