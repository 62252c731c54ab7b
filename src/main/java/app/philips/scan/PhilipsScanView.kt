/*
 * Callbacks a scan screen implements to show its search and connection state.
 */
package app.philips.scan

interface PhilipsScanView {

    fun setSearching(isSearch: Boolean)

    fun setSearchVisible(isSearch: Boolean)

    fun setConnected(connect: Boolean)
}
