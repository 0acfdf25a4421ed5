/*
 * Declares a final class with no fields or methods, so it cannot be subclassed.
 */
package com.taptap.sdk.retrofit2;

public final class m_2 {
}
