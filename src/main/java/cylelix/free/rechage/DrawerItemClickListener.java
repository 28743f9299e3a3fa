/*
 * Declares an empty public class with no fields or methods.
 */
package cylelix.free.rechage;

public class DrawerItemClickListener {
}
