/*
 * Final class with no members; it holds no state and defines no behaviour.
 */
package com.garmelio.kolesov.plasticinebeach;

public final class EmptyStub {
}
