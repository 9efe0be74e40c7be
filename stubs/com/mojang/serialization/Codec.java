// DataFixerUpper stand-in: a value to what a tag stores and back.
package com.mojang.serialization;

import java.util.function.Function;

public record Codec<A>(Function<A, Object> encode, Function<Object, A> decode) {
    public static final Codec<Integer> INT = new Codec<>(value -> value, saved -> (Integer) saved);
}
