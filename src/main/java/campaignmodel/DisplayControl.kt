package campaignmodel

/** A campaign's display rules and its delay before showing (-1: none). */
class DisplayControl(val rules: Rules, val delay: Long) {
    override fun toString(): String = "DisplayControl(rules=$rules, delay=$delay)"
}
