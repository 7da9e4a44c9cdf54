package enums

/** How a rating widget shows its choices: as stars or as numbers. */
enum class RatingType {
    STAR,
    NUMBER
}
