package model

enum class DataCenter {
    DATA_CENTER_1,
}
