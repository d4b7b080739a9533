// Stand-in for AndEngine's TMXProperty: name and value.
package org.andengine.extension.tmx;

public class TMXProperty {
    private final String name, value;

    public TMXProperty(String name, String value) { this.name = name; this.value = value; }

    public String getName() { return name; }
    public String getValue() { return value; }
}
