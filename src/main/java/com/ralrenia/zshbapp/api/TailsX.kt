/*
 * Declares TailsX as an empty class, compared by reference rather than content.
 */
package com.ralrenia.zshbapp.api

class TailsX
