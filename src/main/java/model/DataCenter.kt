package model

enum class DataCenter(val value: String) {
    DATA_CENTER_1("data_center_1"),
}
