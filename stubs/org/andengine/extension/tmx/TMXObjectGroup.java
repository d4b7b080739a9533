// Stand-in for AndEngine's TMXObjectGroup: named objects.
package org.andengine.extension.tmx;

import java.util.ArrayList;

/**
 * Keeps no group properties, unlike AndEngine's TMXObjectGroup.
 */
public class TMXObjectGroup {
    private final String name;
    final ArrayList<TMXObject> objects = new ArrayList<>();

    public TMXObjectGroup(String name) { this.name = name; }

    public String getName() { return name; }
    public ArrayList<TMXObject> getTMXObjects() { return objects; }
}
