// Stand-in for AndEngine's ITextureAtlasBuilder: a packing strategy.
package org.andengine.opengl.texture.atlas.buildable.builder;

public interface ITextureAtlasBuilder<T, S> {
    class TextureAtlasBuilderException extends Exception {
        public TextureAtlasBuilderException(String message) { super(message); }
    }
}
