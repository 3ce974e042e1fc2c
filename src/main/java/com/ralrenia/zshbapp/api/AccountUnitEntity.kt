/*
 * Carries a unit price and a balance as mutable doubles, with value-based equality.
 */
package com.ralrenia.zshbapp.api

data class AccountUnitEntity(var unitPrice: Double, var balance: Double)
