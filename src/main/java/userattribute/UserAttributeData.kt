package userattribute

/** A user attribute an in-app action sets. */
class UserAttributeData(val name: String, val value: Any?) {
    override fun toString(): String = "UserAttributeData(name=$name, value=$value)"
}
