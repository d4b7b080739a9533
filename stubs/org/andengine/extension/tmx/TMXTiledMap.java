// Stand-in for AndEngine's TMXTiledMap: the map entity.
package org.andengine.extension.tmx;

import java.util.ArrayList;
import org.andengine.entity.Entity;

public class TMXTiledMap extends Entity {
    private final int columns, rows, tileWidth, tileHeight;
    final ArrayList<TMXTileSet> tileSets = new ArrayList<>();
    final ArrayList<TMXLayer> layers = new ArrayList<>();
    final ArrayList<TMXObjectGroup> objectGroups = new ArrayList<>();

    public TMXTiledMap(int columns, int rows, int tileWidth, int tileHeight) {
        super(0, 0, columns * tileWidth, rows * tileHeight);
        this.columns = columns; this.rows = rows; this.tileWidth = tileWidth; this.tileHeight = tileHeight;
    }

    public int getTileColumns() { return columns; }
    public int getTileRows() { return rows; }
    public int getTileWidth() { return tileWidth; }
    public int getTileHeight() { return tileHeight; }
    public ArrayList<TMXObjectGroup> getTMXObjectGroups() { return objectGroups; }
    public ArrayList<TMXTileSet> getTMXTileSets() { return tileSets; }
    public ArrayList<TMXLayer> getTMXLayers() { return layers; }
}
