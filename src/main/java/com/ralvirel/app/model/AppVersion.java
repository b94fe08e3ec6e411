/*
 * Describes an app version: type, version string, url and update notes.
 */
package com.ralvirel.app.model;

public class AppVersion {
    public String type;
    public String version;
    public String url;
    public String text; //版本更新说明
}
