/*
 * Item for a sectioned list adapter: isHeader overrides SectionEntity, and positionInfo holds the
 * nested position entries.
 */
package com.ralrenia.zshbapp.api

import com.chad.library.adapter.base.entity.SectionEntity

data class AreaPositionFirstEntity(
    override val isHeader: Boolean,
    var icon: String,
    var releaseName: String,
    var findingNum: Int,
    var allPosition: Int,
    var positionInfo : MutableList<AreaPositionSecondEntity>
) :

    SectionEntity
