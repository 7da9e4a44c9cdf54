package card

/** The cards module's entry, present only when the app ships that module. */
interface CardHandler
