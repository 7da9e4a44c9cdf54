// Stands in for an AppLovin SDK internal (com.applovin.impl.s3_2): b_2 is its value mapper
// interface.
package com.applovin.impl

class s3_2 {
    interface b_2 {
        fun a(o: Any?): Any?
    }
}
