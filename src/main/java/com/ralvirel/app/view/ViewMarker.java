/*
 * Empty interface declaring no methods; implementing types gain nothing but the type.
 */
package com.ralvirel.app.view;

public interface ViewMarker
{
}
