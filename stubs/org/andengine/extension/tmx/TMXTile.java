// Stand-in for AndEngine's TMXTile: one cell (y from the top).
package org.andengine.extension.tmx;

/**
 * Holds no texture region, unlike AndEngine's TMXTile.
 */
public class TMXTile {
    private final int gid, column, row, tileWidth, tileHeight;

    public TMXTile(int gid, int column, int row, int tileWidth, int tileHeight) {
        this.gid = gid; this.column = column; this.row = row; this.tileWidth = tileWidth; this.tileHeight = tileHeight;
    }

    public int getGlobalTileID() { return gid; }
    public int getTileColumn() { return column; }
    public int getTileRow() { return row; }
    public int getTileX() { return column * tileWidth; }
    public int getTileY() { return row * tileHeight; }
    public int getTileWidth() { return tileWidth; }
    public int getTileHeight() { return tileHeight; }
}
