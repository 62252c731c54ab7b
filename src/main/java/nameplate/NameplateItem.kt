package nameplate

/** One nameplate cell of a lottery: the plate's text and whether the user lit it (won with it). */
data class NameplateItem(val name: String, val lit: Boolean)
