// Stand-in for a string-building helper that the shrinker put in the Adpopcorn SDK's package: it
// appends its arguments, in order, to a new StringBuilder.
package com.igaworks.adpopcorn.activity.a;

public final class b_2 {

    public static StringBuilder l(long number, String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(number);
        builder.append(first);
        builder.append(second);
        return builder;
    }
}
