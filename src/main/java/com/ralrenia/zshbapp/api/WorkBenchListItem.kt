/*
 * Gives WorkBenchListItemItem lists their own type. Each override only calls the ArrayList
 * version, so the list behaves like a plain ArrayList.
 */
package com.ralrenia.zshbapp.api

class WorkBenchListItem : ArrayList<WorkBenchListItemItem>(){
    override val size: Int
        get() = super.size

    override fun contains(element: WorkBenchListItemItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: WorkBenchListItemItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: WorkBenchListItemItem): Int {
        return super.lastIndexOf(element)
    }

    /**
     * Removes only the first equal element and reports whether one was found, unlike removeAt,
     * which goes by index.
     */
    override fun remove(element: WorkBenchListItemItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): WorkBenchListItemItem {
        return super.removeAt(index)
    }
}
