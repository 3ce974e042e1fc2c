/*
 * Holds a bank's display name and logo, both empty by default.
 */
package com.ralrenia.zshbapp.workbench.bean

data class BankListBean(var name: String = "", var logo: String = "")
