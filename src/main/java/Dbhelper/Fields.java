/*
 * Declares an empty public class with no fields or methods.
 */
package Dbhelper;

public class Fields {
}
