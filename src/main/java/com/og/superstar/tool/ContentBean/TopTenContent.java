/*
 * Declares an empty class with no fields or methods.
 */
package com.og.superstar.tool.ContentBean;

public class TopTenContent {
}
