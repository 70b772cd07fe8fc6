package message

/**
 * A result for the screens: a code (200 or 0 for success, a negative or HTTP error code
 * otherwise) and the text to show.
 */
data class AppMessage(val code: Int, val message: String)
