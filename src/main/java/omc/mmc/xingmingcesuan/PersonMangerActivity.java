/*
 * Declares an empty class with no fields, methods or supertype beyond Object.
 */
package omc.mmc.xingmingcesuan;

public class PersonMangerActivity {}
