// Stand-in for AndEngine's TMXTileProperty: a tile property.
package org.andengine.extension.tmx;

public class TMXTileProperty extends TMXProperty {
    public TMXTileProperty(String name, String value) { super(name, value); }
}
