// Stand-in for AndEngine's TMXObjectProperty: an object property.
package org.andengine.extension.tmx;

public class TMXObjectProperty extends TMXProperty {
    public TMXObjectProperty(String name, String value) { super(name, value); }
}
