// Stand-in for AndEngine's TMXLayer: a grid of tiles.
package org.andengine.extension.tmx;

import org.andengine.entity.Entity;

/**
 * Extends plain Entity, unlike AndEngine, whose TMXLayer is a SpriteBatch.
 */
public class TMXLayer extends Entity {
    private final String name;
    final TMXTile[][] tiles;

    public TMXLayer(String name, int columns, int rows, int tileWidth, int tileHeight) {
        super(columns * tileWidth / 2f, rows * tileHeight / 2f, columns * tileWidth, rows * tileHeight);
        this.name = name;
        tiles = new TMXTile[rows][columns];
    }

    public String getName() { return name; }
    public TMXTile getTMXTile(int column, int row) { return tiles[row][column]; }
}
