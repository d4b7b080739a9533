// Stand-in for AndEngine's TMXObject: a map object (y from the top).
package org.andengine.extension.tmx;

public class TMXObject {
    private final int x, y, width, height;
    private final String name, type;
    private final TMXProperties<TMXObjectProperty> properties;

    public TMXObject(int x, int y, int width, int height, String name, String type, TMXProperties<TMXObjectProperty> properties) {
        this.x = x; this.y = y; this.width = width; this.height = height; this.name = name; this.type = type; this.properties = properties;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public String getName() { return name; }
    public String getType() { return type; }
    public TMXProperties<TMXObjectProperty> getTMXObjectProperties() { return properties; }
}
