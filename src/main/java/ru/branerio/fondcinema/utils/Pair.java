/*
 * Holds two values in final fields, with equality and hash taken from both parts, so a pair can
 * serve as a map key or set member.
 */
package ru.branerio.fondcinema.utils;

/**
 * Two immutable values. Plain Java, so code using it runs on the JVM without Android.
 */
public class Pair<F, S> {

    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public static <A, B> Pair<A, B> create(A a, B b) {
        return new Pair<>(a, b);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only the raw Pair type is checked, because generic types are erased at run time: a
        // Pair<String, Integer> equals a Pair<Object, Object> whose parts are equal. A null part
        // matches only a null part.
        if (!(o instanceof Pair)) return false;
        Pair<?, ?> p = (Pair<?, ?>) o;
        return (first == null ? p.first == null : first.equals(p.first))
                && (second == null ? p.second == null : second.equals(p.second));
    }

    @Override
    public int hashCode() {
        // XOR of the two hashes, with null counted as 0, so (a, b) and (b, a) hash alike and (x,
        // x) hashes to 0.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "Pair{" + first + " " + second + "}";
    }
}
