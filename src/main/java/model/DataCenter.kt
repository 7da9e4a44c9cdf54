/*
 * A serializable enum of data centers, each carrying its string value.
 */
package model

@kotlinx.serialization.Serializable
enum class DataCenter(val value: String) {
    DATA_CENTER_1("data_center_1"),
}
