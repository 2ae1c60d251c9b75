/*
 * Lazily resolves a texture region on the first call to getTextureRegion and caches it. With no
 * region name it wraps the whole texture from TextureManager; otherwise it looks up the named
 * region in AtlasManager's entry for packFile.
 */
package lennon.library.libgdx;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import lennon.library.cache.AtlasManager;
import lennon.library.cache.TextureManager;

public class PackTexture {
	private TextureRegion textureRegion;
	private String region;
	private String packFile;
	
	private Texture.TextureWrap u;
	private Texture.TextureWrap v;

	public PackTexture(String packFile, String region) {
		this.packFile = packFile;
		this.region = region;
	}
	
	public void setWrap(Texture.TextureWrap u, Texture.TextureWrap v) {
		this.u = u;
		this.v = v;
	}

	public TextureRegion getTextureRegion() {
		if (textureRegion == null) {
			if (region == null) {
				textureRegion = new TextureRegion(TextureManager.getTextureManager().get(packFile));
			} else {
				textureRegion = AtlasManager.getAtlasManager().get(packFile).findRegion(region);
			}
			
			// Wrap modes apply only when both are set, and only at first resolution. A null lookup
			// isn't cached, so the next call tries again.
			if (textureRegion != null && u != null && v != null) {
				textureRegion.getTexture().setWrap(u, v);
			}
		}

		return textureRegion;
	}
}
