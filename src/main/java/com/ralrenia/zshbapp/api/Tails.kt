/*
 * Declares Tails as an empty class with no fields or members.
 */
package com.ralrenia.zshbapp.api

class Tails
