/*
 * Groups four option lists: education, work experience, work type and labels.
 */
package com.ralrenia.zshbapp.api

data class EduAndWorkYearEntity(
    var education: List<EduWEntity>,
    var workEx: List<EduWEntity>,
    var workType: List<LabelWEntity>,
    var workLable: List<LabelWEntity>
)
