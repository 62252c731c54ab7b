/*
 * Holds whether one progress segment is filled and white-styled.
 */
package app.progress

data class Progress(val isSelect:Boolean,val isWhiteStyle: Boolean)
