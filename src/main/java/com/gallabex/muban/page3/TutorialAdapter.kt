/*
 * Binds a list of tutorials to rows that show each item's title and category, and passes row taps
 * to a listener with the tapped position and tutorial. updateData replaces the whole list and
 * redraws every row. The click handler indexes the list at tap time, so it uses whatever list is
 * current.
 */
package com.gallabex.muban.page3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gallabex.yingyuyufa.R
import com.gallabex.yingyuyufa.page3.Tutorial

class TutorialAdapter(
    private var tutorials: List<Tutorial>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<TutorialAdapter.ViewHolder>() {
    fun updateData(newTutorials: List<Tutorial>) {
        this.tutorials = newTutorials
        notifyDataSetChanged() // 通知适配器数据已更改
    }
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val fileNameTextView: TextView = itemView.findViewById(R.id.fileNameTextView)
        val categoryTextView: TextView = itemView.findViewById(R.id.categoryTextView)

        init {
            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION for a row with no current place in the data, for
                // example right after notifyDataSetChanged until the next layout. Such taps are
                // ignored rather than used to index the list.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val tutorial = tutorials[position]
                    listener.onItemClick(position, tutorial)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_md_file, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tutorial = tutorials[position]
        holder.fileNameTextView.text = tutorial.title
        holder.categoryTextView.text = tutorial.category
    }

    override fun getItemCount(): Int {
        return tutorials.size
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, tutorial: Tutorial)
    }
}
