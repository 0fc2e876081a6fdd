/*
 * Holds the fill of a collage background: a shape id, a colour, an optional texture id or image,
 * and an optional frame id. The setters keep the fill sources partly exclusive: setColor clears
 * texture and image, setTexture clears the image, and setImage clears the texture. The colour is
 * never cleared, so it stays as the fallback value. clone and equals both cover all five fields,
 * and clone gives the copy its own image.
 */
package com.ixneren.common.android.collagemaker.model;

import com.ixneren.common.Proguard;
import com.ixneren.common.android.media.model.Image;

public class Background implements Proguard.Keep{
    /**
     * Reference width in design units; Hole divides every coordinate it receives by this, so 256
     * becomes 0.5.
     */
    public static final int STARTDARD_UNITS_WIDTH = 512;

    private String shapeId;
    private int color;
    private String textureId;
    private String frameId = null;
    private Image image = null;

    /**
     * Default fill is shape "rect0" with a fixed colour and neither texture nor image.
     */
    public Background() {
        this.shapeId = "rect0";
        this.color = 0xffc0c0c0;
        this.textureId = null;
        this.image = null;
    }

    /**
     * Texture and image stay null, so the colour is the only fill source.
     */
    public Background(String shapeId, int color) {
        this.shapeId = shapeId;
        this.color = color;
    }
    
    /**
     * The colour is left at 0 here, because only the texture id is given.
     */
    public Background(String shapeId, String textureName) {
        this.shapeId = shapeId;
        this.textureId = textureName;
    }

    public int getColor() {
        return color;
    }

    public String getTextureId() {
        return textureId;
    }

    public String getShapeId() {
        return shapeId;
    }

    public Image getImage() {
        return image;
    }

    /**
     * Clears both other sources, so the colour becomes the only active fill.
     */
    public void setColor(int color) {
        this.color = color;
        this.textureId = null;
        this.image = null;
    }
    
    /**
     * The colour is kept but the image is dropped, so a texture and an image are never both set
     * after this call.
     */
    public void setTexture(String textureId) {
        this.textureId = textureId;
        this.image = null;
    }

    /**
     * The image replaces any texture; the colour is left as it was.
     */
    public void setImage(Image image) {
        this.image = image;
        this.textureId = null;
    }

    public void setShapeId(String shapeId) {
        this.shapeId = shapeId;
    }

    public void setFrameId(String frameId) {
        this.frameId = frameId;
    }

    public String getFrameId() {
        return frameId;
    }

    @Override
    public Background clone() {
        // Strings are shared because they are immutable, but the image is cloned so that editing
        // the copy leaves this background unchanged.
        Background c = new Background(shapeId, color);
        c.textureId = this.textureId;
        c.frameId = frameId;
        c.image = image == null ? null : image.clone();
        
        return c;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        
        Background bg = (Background) o;
        
        // shapeId is dereferenced directly, so it must be non-null on this object; the other three
        // fields count as equal when both are null or when they match by equals.
        return 
            shapeId.equals(bg.shapeId) && 
            color == bg.color &&
            (frameId == null && bg.frameId == null || frameId != null && frameId.equals(bg.frameId)) &&
            (image == null && bg.image ==null || image != null && image.equals(bg.image)) &&
            (textureId == null && bg.textureId == null || textureId !=null && textureId.equals(bg.textureId));

    }

	
}
