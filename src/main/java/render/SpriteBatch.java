/*
 * Declares a 2D drawing batch. Draws of textures, texture regions and raw vertex arrays go between
 * begin and end, and flush is also declared. The batch holds a tint color, opacity and projection
 * and transform matrices, and dispose comes from libGDX Disposable. setTexture and getTexture take
 * and return a Color.
 */
package render;

import com.badlogic.gdx.math.Matrix4;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;

public interface SpriteBatch extends Disposable {
    void begin();

    void drawRegion(Texture buffer, float x, float y, float width, float height, float u, float v, float u2, float v2);

    void drawTexture(TextureRegion viewport, float x, float y, float width, float height);

    void drawTextureRect(TextureRegion viewport, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation);

    void drawVertices(Texture buffer, float[] vertices, int offset, int count);

    void end();

    void setColor(float r, float g, float b, float a);

    void setTexture(Color color2);

    void setTransformMatrix(Matrix4 matrix4);

    float getPackedColor();

    Matrix4 getProjectionMatrix();

    Color getTexture();

    void flush();

    void setOpacity(float opacity);

    void setProjectionMatrix(Matrix4 matrix);
}
