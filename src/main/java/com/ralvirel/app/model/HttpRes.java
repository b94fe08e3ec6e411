/*
 * Generic response wrapper that pairs a Header with a typed body.
 */
package com.ralvirel.app.model;

public class HttpRes<T> {
   public Header header;
   public T body;
}
