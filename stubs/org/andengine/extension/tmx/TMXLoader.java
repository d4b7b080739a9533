// Stand-in for AndEngine's TMXLoader: parses .tmx assets (CSV layers).
package org.andengine.extension.tmx;

import android.content.res.AssetManager;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BiFunction;
import javax.xml.parsers.DocumentBuilderFactory;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TMXLoader {
    public interface ITMXTilePropertiesListener {
        void onTMXTileWithPropertiesCreated(TMXTiledMap map, TMXLayer layer, TMXTile tile, TMXProperties<TMXTileProperty> properties);
    }

    private final AssetManager assets;
    private final TextureManager tm;
    private final TextureOptions options;
    private final ITMXTilePropertiesListener listener;

    public TMXLoader(AssetManager assets, TextureManager tm, TextureOptions o, VertexBufferObjectManager v, ITMXTilePropertiesListener l) {
        this.assets = assets; this.tm = tm; options = o; listener = l;
    }

    public TMXTiledMap loadFromAsset(String path) throws TMXLoadException {
        try (InputStream in = assets.open(path)) {
            Element m = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            int tw = num(m, "tilewidth"), th = num(m, "tileheight");
            TMXTiledMap map = new TMXTiledMap(num(m, "width"), num(m, "height"), tw, th);
            HashMap<Integer, TMXProperties<TMXTileProperty>> tileProps = new HashMap<>();
            for (Element e : children(m, null)) {
                String name = e.getAttribute("name"), tag = e.getTagName();
                if (tag.equals("tileset")) {
                    int first = num(e, "firstgid");
                    Element i = children(e, "image").get(0);
                    // The atlas is empty and only sized from the image element; AndEngine loads
                    // the tileset image into it. A tileset kept in an external file has no image
                    // child here, so get(0) fails and loading ends in a TMXLoadException, where
                    // AndEngine reads that file.
                    map.tileSets.add(new TMXTileSet(name, first, new BitmapTextureAtlas(tm, num(i, "width"), num(i, "height"), options)));
                    for (Element t : children(e, "tile")) tileProps.put(first + num(t, "id"), props(t, TMXTileProperty::new));
                } else if (tag.equals("layer")) {
                    int cols = num(e, "width");
                    TMXLayer layer = new TMXLayer(name, cols, num(e, "height"), tw, th);
                    String[] gids = children(e, "data").get(0).getTextContent().trim().split("\\s*,\\s*");
                    for (int n = 0; n < gids.length; n++) {
                        TMXTile tile = new TMXTile(Integer.parseInt(gids[n]), n % cols, n / cols, tw, th);
                        layer.tiles[n / cols][n % cols] = tile;
                        TMXProperties<TMXTileProperty> p = tileProps.get(tile.getGlobalTileID());
                        // If a tile has properties but the listener is null, this call throws and
                        // the whole load fails, whereas AndEngine checks for a null listener and
                        // goes on.
                        if (p != null && !p.isEmpty()) listener.onTMXTileWithPropertiesCreated(map, layer, tile, p);
                    }
                    map.layers.add(layer);
                    map.attachChild(layer);
                } else if (tag.equals("objectgroup")) {
                    TMXObjectGroup group = new TMXObjectGroup(name);
                    for (Element o : children(e, "object")) group.objects.add(new TMXObject(num(o, "x"), num(o, "y"),
                            num(o, "width"), num(o, "height"), o.getAttribute("name"), o.getAttribute("type"), props(o, TMXObjectProperty::new)));
                    map.objectGroups.add(group);
                }
            }
            return map;
        } catch (Exception e) {
            throw new TMXLoadException(e);
        }
    }

    private static int num(Element e, String a) { return e.getAttribute(a).isEmpty() ? 0 : Math.round(Float.parseFloat(e.getAttribute(a))); }

    private static ArrayList<Element> children(Element e, String tag) {
        ArrayList<Element> list = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && (tag == null || tag.equals(n.getNodeName()))) list.add((Element) n);
        return list;
    }

    private static <T extends TMXProperty> TMXProperties<T> props(Element e, BiFunction<String, String, T> make) {
        TMXProperties<T> list = new TMXProperties<>();
        for (Element ps : children(e, "properties"))
            for (Element p : children(ps, "property")) list.add(make.apply(p.getAttribute("name"), p.getAttribute("value")));
        return list;
    }
}
