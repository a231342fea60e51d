/*
 * Prints the given name to standard output, followed by a line break.
 */
package com.garderel.service;

public class SolrDemo {
    public static void demoFun(String name) {
        System.out.println(name);
    }
}
