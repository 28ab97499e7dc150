/*
 * Empty public class with no fields, methods or declared supertype.
 */
package androidx.lifecycle;

public class z_2 {
}
