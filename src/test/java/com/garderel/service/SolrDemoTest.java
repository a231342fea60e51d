/*
 * Redirects System.out to a buffer to check that demoFun prints its argument followed by the
 * platform line separator.
 */
package com.garderel.service;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class SolrDemoTest {

    @Test
    public void demoFunPrintsTheName() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            SolrDemo.demoFun("garderel");
        } finally {
            // Restored in finally, so a failing call does not leave output redirected for later
            // tests.
            System.setOut(out);
        }
        assertEquals("garderel" + System.lineSeparator(), printed.toString());
    }
}
