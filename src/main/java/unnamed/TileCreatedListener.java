package unnamed;

import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXProperties;
import org.andengine.extension.tmx.TMXTile;
import org.andengine.extension.tmx.TMXTileProperty;
import org.andengine.extension.tmx.TMXTiledMap;

/** Tile properties carry nothing the level reads: level objects come from the object groups. */
public final class TileCreatedListener implements TMXLoader.ITMXTilePropertiesListener {
    public final LevelScene scene;

    public TileCreatedListener(LevelScene scene) {
        this.scene = scene;
    }

    /**
     * Left empty. The loader still calls this for each tile with properties, and nothing here
     * reads them.
     */
    @Override
    public void onTMXTileWithPropertiesCreated(TMXTiledMap map, TMXLayer layer, TMXTile tile, TMXProperties<TMXTileProperty> properties) {
    }
}
