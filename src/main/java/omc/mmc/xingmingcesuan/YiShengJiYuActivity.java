/*
 * Declares an empty class with no members and no supertype besides Object.
 */
package omc.mmc.xingmingcesuan;

public class YiShengJiYuActivity{
}
