/*
 * Holds only a public mutable int field set to 1024.
 */
package hu.dratetec.plugin.utils;

public class Updater {

    public int BYTE_SIZE = 1024;

}
